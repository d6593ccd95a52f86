/*
 * Exercises the car map screen's fill step and its hand-off to the create and calling steps under
 * Robolectric. Each test routes in from a plain activity through the router and builds the map
 * activity from the started intent. It then feeds the screen activity results, taps and dialog
 * clicks, and reads the shared data pool and the requests recorded by the local gateway. setUp
 * primes the car level, fare estimate and order creation answers, and resets the factory singleton
 * and the static call fragment so nothing carries over between tests. tearDown stops the gateway
 * and clears the location and geocode system properties some tests set. Helpers build places and
 * time-relative flights, detect the visible create step, and run the shared order-then-poll check.
 */
package com.na517.car;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.activity.SelectAddressActivity;
import com.na517.car.activity.YCFlightNumberSearchActivity;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.fragment.CarCallFragment;
import com.na517.car.fragment.CarCreateOrderFragment;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.bean.ShuttleModel;
import com.tools.common.BaseApplication;
import com.tools.common.router.RoterUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The fill step of the airport rides. Pick-up: the flight searched by number (request 2006)
 * makes its airport the start. Drop-off, as the flight pay-success page opens it (entry type 3,
 * shuttle type 4 with the flight): the airport is the destination and the departure is now
 * floored to ten minutes plus fifty. With both ends set the create step opens; a flight too near
 * or too far cannot be booked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CarFillShuttleTest {

    /**
     * Milliseconds in a minute; every offset below is built from it, for example 3 * 60 * MINUTE
     * is three hours.
     */
    private static final long MINUTE = 60 * 1000L;
    /**
     * Account JSON handed to the router on each entry; unlike the one in CarOrderListTest, it also
     * lists the enterprise number under the user info.
     */
    private static final String ACCOUNT = "{\"mCompanyID\":\"E1\",\"telePhone\":\"13800000000\",\"mStaffIDForPay\":\"S9\","
            + "\"mInfoTo\":{\"userNO\":\"U1\",\"entAndTmcShorInfo\":[{\"enterpriseNum\":\"E1\"}]}}";

    /**
     * Order creation path, primed in setUp and taken back in createAndSeeTheTimeOnTheCallingStep.
     */
    private static final String CREATE = "transportOrder/callOrderDetail";

    private MainServer gateway;
    /**
     * Both are set by open; the pool is read from the factory after the map screen is built, so it
     * is the pool that screen uses.
     */
    private Na517CarMapActivity map;
    private IDataPoolManage pool;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start();
        // Answers for the create step are primed for every test; tests that never reach that step
        // leave them unused.
        gateway.answer("transportUser/getCarLevels", "[[{\"innerCarLevelID\":1,\"innerCarLevelName\":\"经济型\",\"platformID\":4,\"useType\":1,"
                + "\"innerRuleID\":7,\"innerRuleName\":\"R7\"}]]");
        gateway.answer("transportUser/getPredictFee", "{\"ptid\":4,\"carlevels\":[{\"levelid\":1,\"levelname\":\"经济型\",\"orgprice\":\"45\",\"discountprice\":\"38\"}]}");
        gateway.answer(CREATE, "{\"keyID\":\"K9\",\"saleorderid\":\"S9\",\"saleordercreatetime\":\"2026-01-02 10:00:00\"}");
        // The factory and the static fragment outlive an activity, so without this reset a pool or
        // fragment from an earlier test would reach the next one.
        Na517CarFactory.getInstance().destory();
        CarCallFragment.mCarCallFragment = null;
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
        // These are the keys the tests below set to give a location and geocode results.
        for (String key : new String[] {"amap.location", "amap.location.city", "amap.location.poiName", "amap.geocode.首都机场T3", "amap.geocode.国贸"}) {
            System.clearProperty(key);
        }
    }

    /**
     * Routes from a bare activity so the map gets the router's intent, with the entry type and
     * account, and settles pending work before reading the pool.
     */
    private void open(int entryType, Bundle bundle) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RoterUtils.entryCarComponent(from, entryType, bundle, ACCOUNT);
        Intent intent = shadowOf(from).getNextStartedActivity();
        map = Robolectric.buildActivity(Na517CarMapActivity.class, intent).setup().get();
        // Lets posted work and answers run, so the pool already reflects the entry bundle when the
        // test reads it.
        MainServer.settle();
        pool = Na517CarFactory.getInstance().getDataPoolManage();
    }

    /** Opens the map screen as the flight pay-success page does for a drop-off. */
    private void openDropOff(String flight) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("shuttleType", 4);
        bundle.putString("shuttleInfo", flight);
        open(3, bundle);
        // The drop-off entry sets travel type 4, the same value the 送机 tab gives in the pick-up
        // test.
        assertEquals(4, pool.getTravelType());
    }

    /**
     * Every place lies in 北京 at longitude 116.6; only the name and latitude vary, which keeps a
     * start and an end apart.
     */
    private static PoiAddressModel place(String name, double lat) {
        PoiAddressModel poi = new PoiAddressModel();
        poi.setCityname("北京");
        poi.setPoiname(name);
        poi.setPoilat(lat);
        poi.setPoilng(116.6);
        return poi;
    }

    /**
     * Times are offsets from now: flight(5h, 7h) departs in five hours and lands in seven, always
     * from 首都机场T3. The model is serialized to JSON, the form the map takes from a bundle or a
     * result intent.
     */
    private static String flight(long departsIn, long landsIn) {
        ShuttleModel flight = new ShuttleModel();
        flight.flightNo = "CA1234";
        flight.timeStart = System.currentTimeMillis() + departsIn;
        flight.timeArr = System.currentTimeMillis() + landsIn;
        flight.poiAddressModel = place("首都机场T3", 40.08);
        return JSON.toJSONString(flight);
    }

    /**
     * Settles first so that a pending fragment transaction is applied, then counts only a visible
     * create fragment, since it may be absent or hidden behind the fill step.
     */
    private boolean createStepShown() throws Exception {
        MainServer.settle();
        return map.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CarCreateOrderFragment && f.isVisible());
    }

    /** A view of the create step (the hidden fill step holds views of the same ids). */
    private android.view.View createStep(int id) {
        // Looked up by the CREATE tag, because a findViewById on the activity could return the
        // hidden fill step's view of the same id.
        return map.getSupportFragmentManager().findFragmentByTag("CREATE").getView().findViewById(id);
    }

    /**
     * Taps 确认叫车 on the create step: the order goes out with its departure as a date and time,
     * the calling step polls with the order's creation time and shows the departure time.
     */
    private JSONObject createAndSeeTheTimeOnTheCallingStep() throws Exception {
        // tv_start_travel is the 确认叫车 button; the creation request and then the poll are taken in
        // that order.
        AppHost.tap(map.findViewById(R.id.tv_start_travel));
        JSONObject order = JSON.parseObject(gateway.take(CREATE).getBody().readUtf8());
        String departure = order.getString("departureTime");
        // The pattern is yyyy-MM-dd HH:mm:ss, so characters 11 to 16 are the HH:mm the calling
        // step must show.
        assertTrue(departure, departure.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        JSONObject poll = JSON.parseObject(gateway.take("transportOrder/queryConductBuyOrder").getBody().readUtf8());
        // The poll carries the creation time from the primed create answer, so the calling step
        // takes it from that response.
        assertEquals("2026-01-02 10:00:00", poll.getString("saleOrderCreateTime"));
        String shown = ((TextView) map.findViewById(R.id.fra_tv_start_time)).getText().toString();
        assertTrue(shown, shown.contains(departure.substring(11, 16)));
        return order;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void pickUpStartsAtTheSearchedFlightsAirport() throws Exception {
        // Entry type 0 with an empty bundle opens the plain fill step.
        open(0, new Bundle());
        AppHost.tap(map, "接送机"); // the chosen type stands on its bar; 现在 no longer does
        // 接送机 starts on pick-up, travel type 2.
        assertEquals(2, pool.getTravelType());
        assertTrue(!((android.widget.RadioButton) map.findViewById(R.id.rb_order_type_now)).isChecked());
        // the chosen 接机/送机 reads on its indicator: 送机 then 接机 again, by their words
        AppHost.tap(map, "送机");
        // 送机 gives travel type 4 and 接机 brings back 2.
        assertEquals(4, pool.getTravelType());
        AppHost.tap(map, "接机");
        assertEquals(2, pool.getTravelType());
        AppHost.shot(map);
        // The end cannot be chosen before a flight is given, because for a pick-up the flight
        // supplies the start.
        AppHost.tap(map.findViewById(R.id.tv_shuttle_from_select_end_address));
        assertEquals("请先输入航班号", ShadowToast.getTextOfLatestToast());

        AppHost.tap(map.findViewById(R.id.tv_shuttle_from_select_start_address));
        // The start field starts the flight number search for a result; its request code is reused
        // for both results below.
        ShadowActivity.IntentForResult search = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(YCFlightNumberSearchActivity.class.getName(), search.intent.getComponent().getClassName());
        // A flight landing in 20 minutes is refused as too near, and no pick-up flight is stored.
        map.onActivityResult(search.requestCode, Activity.RESULT_OK, new Intent().putExtra("mShuttleModel", flight(0, 20 * MINUTE)));
        assertEquals("预约接机时间太近", ShadowToast.getTextOfLatestToast());
        assertNull(pool.getShuttlePickModel());

        // A flight landing in three hours is accepted: its airport becomes the start, and the
        // field shows the flight number first.
        map.onActivityResult(search.requestCode, Activity.RESULT_OK, new Intent().putExtra("mShuttleModel", flight(0, 3 * 60 * MINUTE)));
        assertEquals("首都机场T3", pool.getStartAddress().getPoiname());
        assertEquals("CA1234", pool.getShuttlePickModel().flightNo);
        String shown = ((TextView) map.findViewById(R.id.tv_shuttle_from_select_start_address)).getText().toString();
        assertTrue(shown, shown.startsWith("CA1234"));

        // the driver's wait picked on the fill step, one row up from 10: 20 minutes go with the order
        AppHost.tap(map.findViewById(R.id.ll_wait_time_info));
        // The latest dialog is the fill step's wait picker opened by the tap above.
        android.app.Dialog fillWait = ShadowDialog.getLatestDialog();
        swipeUpOneRow(fillWait.findViewById(R.id.wait_time_select));
        AppHost.tap(fillWait.findViewById(R.id.ycf_start_arr_confirm));
        assertEquals("20分钟", ((TextView) map.findViewById(R.id.tv_wait_time)).getText().toString());

        // Request code 2002 delivers the end address; with start and end both set, the create step
        // opens.
        map.onActivityResult(2002, Activity.RESULT_OK, new Intent().putExtra("poi_model", place("公司", 39.9)));
        assertTrue(createStepShown());
        // The wait chosen on the fill step carries over to the create step.
        assertEquals("20分钟", ((TextView) createStep(R.id.tv_wait_time)).getText().toString());
        AppHost.tap(createStep(R.id.ll_wait_time_info));
        android.app.Dialog waitPicker = ShadowDialog.getLatestDialog();
        assertTrue(waitPicker.isShowing());
        AppHost.shot(map);
        // Closing with iv_close hides the picker and keeps the chosen 20 minutes, which the order
        // then sends as flightDelayTime.
        AppHost.tap(waitPicker.findViewById(R.id.iv_close));
        assertTrue(!waitPicker.isShowing());
        assertEquals("20", createAndSeeTheTimeOnTheCallingStep().getString("flightDelayTime"));
    }

    /** A finger's drag up over a picker by a quarter of its height, one of its rows. */
    private static void swipeUpOneRow(android.view.View picker) {
        // Idles the main looper first so the picker is laid out; before layout its width and
        // height read 0 and every event would land at the origin.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        float x = picker.getWidth() / 2f;
        // Starts at 60 percent of the height; for a 400-pixel picker the drag runs from y 240 to y
        // 140, a quarter of its height up.
        float from = picker.getHeight() * 0.6f;
        long down = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten moves 10 ms apart spread the drag evenly; the up event is stamped 200 ms after the
        // down, 100 ms after the last move.
        for (int step = 1; step <= 10; step++) {
            picker.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + step * 10,
                    android.view.MotionEvent.ACTION_MOVE, x, from - picker.getHeight() / 4f * step / 10, 0));
        }
        picker.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 200,
                android.view.MotionEvent.ACTION_UP, x, from - picker.getHeight() / 4f, 0));
    }

    @Test
    public void bookedRideWaitsForItsTimeWhichDefaultsToTheNextTenMinutesFortyOn() throws Exception {
        open(0, new Bundle());
        // Choosing a booked ride sets travel type 1.
        AppHost.tap(map.findViewById(R.id.rb_order_type_future));
        assertEquals(1, pool.getTravelType());
        // Request code 2001 sets the start and 2002 the end; for a booked ride both addresses are
        // not enough until a time is chosen.
        map.onActivityResult(2001, Activity.RESULT_OK, new Intent().putExtra("poi_model", place("公司", 39.9)));
        map.onActivityResult(2002, Activity.RESULT_OK, new Intent().putExtra("poi_model", place("机场", 40.08)));
        assertTrue(!createStepShown());

        // the picker reads the time of day through the framework, whose clock is Robolectric's
        long before = System.currentTimeMillis();
        // Sets Robolectric's clock to the captured wall time, so the picker's default and before
        // share one base.
        SystemClock.setCurrentTimeMillis(before);
        AppHost.tap(map.findViewById(R.id.tv_select_order_time));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        long departure = pool.getDepTime().getTime();
        // The default is a ten-minute mark from 40 to 50 minutes on: at 10:03 the only such mark
        // between 10:43 and 10:53 is 10:50. The extra second is slack.
        assertEquals(0, departure % (10 * MINUTE));
        assertTrue(departure >= before + 40 * MINUTE && departure <= before + 50 * MINUTE + 1000);
        assertTrue(createStepShown());
        android.app.Dialog fillPicker = ShadowDialog.getLatestDialog();
        AppHost.tap(createStep(R.id.layout_time_info));
        // Tapping the create step's time opens a new picker, distinct from the fill step's one
        // captured just before.
        assertTrue(ShadowDialog.getLatestDialog() != fillPicker && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        createAndSeeTheTimeOnTheCallingStep();
    }

    @Test
    public void dropOffGoesToTheAirportLeavingNowFlooredPlusFifty() throws Exception {
        // before is captured ahead of the entry, because the departure is computed while open
        // runs.
        long before = System.currentTimeMillis();
        // Departs in five hours and lands in seven, inside the window the drop-off accepts.
        openDropOff(flight(5 * 60 * MINUTE, 7 * 60 * MINUTE));
        assertEquals("首都机场T3", pool.getArriveAddress().getPoiname());
        long departure = pool.getDepTime().getTime();
        assertEquals(0, departure % (10 * MINUTE));
        // Strictly more than 40 minutes on: at 10:03, flooring gives 10:00, and adding fifty gives
        // 10:50, 47 minutes later.
        assertTrue(departure > before + 40 * MINUTE && departure <= before + 50 * MINUTE + 1000);

        // Only the start was missing, so 2001 completes the route and the create step opens
        // without a time pick.
        map.onActivityResult(2001, Activity.RESULT_OK, new Intent().putExtra("poi_model", place("公司", 39.9)));
        assertTrue(createStepShown());
        AppHost.tap(map.findViewById(R.id.ll_select_platorm));
        // the car-type sheet has its own ground, so it reads over the order step
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getBackground() != null);
        // The car_shadow view is shown while the car-type sheet is open.
        assertEquals(android.view.View.VISIBLE, map.findViewById(R.id.car_shadow).getVisibility());
        // Choosing 因私 switches the create button to the private wording of 预约送机.
        AppHost.tap(map, "因私");
        assertEquals("预约送机（因私）", ((TextView) map.findViewById(R.id.tv_start_travel)).getText().toString());
        createAndSeeTheTimeOnTheCallingStep();
    }

    /** 回家 tapped while the start is still being located leaves the fill step standing. */
    @Test
    public void homeTappedBeforeTheStartIsLocatedKeepsTheFillStep() throws Exception {
        // This test sets no location properties, and the start is asserted still null before the
        // tap.
        open(0, new Bundle());
        assertNull(pool.getStartAddress());
        AppHost.tap(map, "回家");
        assertTrue(!map.isFinishing() && !createStepShown());
    }

    @Test
    public void dropOffFlightTooNearOrTooFarIsRefused() throws Exception {
        // Departing in two hours is refused as too near. The later flight, four days out, is
        // refused as beyond three days, and neither entry sets an arrival. The second open builds
        // a new map screen and re-reads the pool.
        openDropOff(flight(2 * 60 * MINUTE, 4 * 60 * MINUTE));
        assertEquals("预约送机时间太近不能叫车", ShadowToast.getTextOfLatestToast());
        openDropOff(flight(4 * 24 * 60 * MINUTE, 0));
        assertEquals("预约送机时间不能超过3天", ShadowToast.getTextOfLatestToast());
        assertNull(pool.getArriveAddress());
    }

    /** 选择航班 opens my flight orders; the order tapped there comes back as the pick-up's flight and start. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void pickUpFlightChosenFromMyFlightOrdersStartsAtItsAirport() throws Exception {
        // lands is five hours on in yyyy-MM-dd HH:mm and serves as both the order's departure and
        // arrival; its HH:mm from index 11 is expected on the start field.
        String lands = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(System.currentTimeMillis() + 5 * 60 * MINUTE);
        // Chained answers for the flight order list, the ticket detail and the geocoder, covering
        // the path from the order list back to the map.
        gateway.answer("orderListQuery", "{\"mTicketOrderInfoVos\":[{\"orderid\":\"F1\",\"ordertype\":1,\"orderstate\":10,\"firstFlightNo\":"
                + "\"CA1501\",\"firstdeptcitych\":\"上海\",\"firstarrcitych\":\"北京\",\"firstdepttime\":\"" + lands + "\",\"firstarrtime\":\"" + lands + "\"}]}")
                .answer("queryAirTicketDetail", "{\"VoyageInfoBos\":[{\"flightno\":\"CA1501\",\"arrcitych\":\"北京\",\"arrairportch\":\"首都国际机场\","
                        + "\"dstjetquay\":\"T3\",\"arrtime\":\"" + lands + "\"}]}")
                .answer("getGeoAddress", "{\"plat\":2,\"data\":[{\"city\":\"北京\",\"poiname\":\"首都国际机场T3\",\"latitude\":40.08,\"longitude\":116.6}]}");
        com.na517.flight.model.FlightAccountInfo account = new com.na517.flight.model.FlightAccountInfo();
        account.userNo = "U1";
        account.companyNo = "C1";
        // The flight account with user U1 is stored for the flight order list built below.
        com.na517.flight.model.FlightAccountInfo.setAccountInfo(BaseApplication.getContext(), account);
        open(0, new Bundle());
        AppHost.tap(map, "接送机");
        AppHost.tap(map, "选择航班");
        ShadowActivity.IntentForResult pick = shadowOf(map).getNextStartedActivityForResult();
        // The started intent is built into the real flight order list, which sends its query
        // during setup.
        Activity orders = Robolectric.buildActivity(com.lanvedor.activity.flight.FlightOrderListActivity.class, pick.intent).setup().get();
        shadowOf(orders).setCallingActivity(map.getComponentName()); // started for a result, as Android records it
        // The list is queried with mOrderType 3.
        assertEquals(3, JSON.parseObject(gateway.take("orderListQuery").getBody().readUtf8()).getIntValue("mOrderType"));
        // The order's row is found by its city pair text.
        AppHost.tap(orders, "上海—北京");
        MainServer.settle(); // a list row takes its tap once its pressed state ends
        // The tapped order fetches its ticket detail and then geocodes its arrival airport; both
        // requests are taken in that order.
        gateway.take("queryAirTicketDetail");
        gateway.take("getGeoAddress");
        // The list's result code and intent are handed to the map explicitly, as its result for
        // the original request.
        shadowOf(map).receiveResult(pick.intent, shadowOf(orders).getResultCode(), shadowOf(orders).getResultIntent());
        String shown = ((TextView) map.findViewById(R.id.tv_shuttle_from_select_start_address)).getText().toString();
        // Expected text: the flight number, a newline, then the arrival HH:mm, 到达, and the
        // geocoded airport name.
        assertTrue(shown, shown.startsWith("CA1501\n") && shown.endsWith(lands.substring(11) + "到达 首都国际机场T3"));
        assertEquals("首都国际机场T3", pool.getStartAddress().getPoiname());
        AppHost.shot(map);
    }

    @Test
    public void typedNameListsTheMatchingPlacesAndThePickIsTheDestination() throws Exception {
        // Geocode results are given through properties keyed by place name; only 首都机场T3 contains
        // the typed 机场, so exactly one row is expected.
        System.setProperty("amap.geocode.首都机场T3", "40.08,116.6");
        System.setProperty("amap.geocode.国贸", "39.91,116.46");
        open(0, new Bundle());
        AppHost.tap(map.findViewById(R.id.tv_select_end_address));
        Intent search = shadowOf(map).getNextStartedActivityForResult().intent;
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, search).setup().get();
        ((EditText) select.findViewById(R.id.et_search_content_select_address)).setText("机场");
        MainServer.settle();
        ListView list = select.findViewById(R.id.lv_search_address_list);
        assertEquals(1, list.getAdapter().getCount());
        // The click goes to the row's inner ll_address view, which sets the select activity's
        // result.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_address).performClick();
        // That result is fed to the map as the end address result, code 2002.
        map.onActivityResult(2002, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("首都机场T3", pool.getArriveAddress().getPoiname());
        assertEquals(40.08, pool.getArriveAddress().getPoilat(), 0.001);
        assertEquals("首都机场T3", ((TextView) map.findViewById(R.id.tv_select_end_address)).getText().toString());
    }

    @Test
    public void homeShortcutTakesTheHomeOfTheRecommendationAnswer() throws Exception {
        // A location given as latitude and longitude with a city and a place name; the place name
        // 国贸 becomes the start.
        System.setProperty("amap.location", "39.9,116.4");
        System.setProperty("amap.location.city", "北京市");
        System.setProperty("amap.location.poiName", "国贸");
        // Two recommendations, 家 with label 10 and 单位 with label 20; the home shortcut must take
        // 家.
        gateway.answer("transportAddress/getOffRecommendAddress", "[{\"poiAddress\":\"家\",\"poiLatMars\":40.0,\"poiLngMars\":116.3,"
                + "\"cityName\":\"北京\",\"labelID\":10},{\"poiAddress\":\"单位\",\"poiLatMars\":39.95,\"poiLngMars\":116.5,"
                + "\"cityName\":\"北京\",\"labelID\":20}]");
        // A null bundle here instead of an empty one; the router and map still open.
        open(0, null);
        // Taking the request confirms the recommendation query went out before the shortcut is
        // tapped.
        gateway.take("transportAddress/getOffRecommendAddress");
        assertEquals("国贸", pool.getStartAddress().getPoiname());
        AppHost.tap(map.findViewById(R.id.tv_home_recomend));
        assertEquals("家", pool.getArriveAddress().getPoiname());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void recentRoutesListEveryRouteAnswered() throws Exception {
        System.setProperty("amap.location", "39.9,116.4");
        System.setProperty("amap.location.city", "北京市");
        System.setProperty("amap.location.poiName", "国贸");
        // Two recent routes, ending at 西站 and 南站.
        gateway.answer("transportUser/getLatestRoutes", "[" + route("公司", "西站") + "," + route("首都机场", "南站") + "]");
        open(0, null);
        // The common address button starts the history activity, built here from that started
        // intent.
        map.findViewById(R.id.btn_common_address).performClick();
        Activity history = Robolectric.buildActivity(com.na517.car.activity.HistoryAddressActivity.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
        gateway.take("transportUser/getLatestRoutes");
        // The list is laid out before its rows are searched for text.
        ListView list = (ListView) MainServer.layOut(history.findViewById(R.id.ll_content));
        com.lanvedor.AppHost.shot(history);
        // Both destinations must appear, so every answered route is listed.
        assertTrue(MainServer.findText(list, "西站") != null && MainServer.findText(list, "南站") != null);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void routesHandedInShowWithoutALocationAndTheirFooterTakesNoTap() throws Exception {
        // A route built in code and passed in the intent, so neither a location nor a gateway
        // answer is needed.
        com.na517.car.model.HistoryRouteGatewayModel route = new com.na517.car.model.HistoryRouteGatewayModel();
        route.setStartCity("北京");
        route.setEndCity("北京");
        route.setStartAddress("公司");
        route.setEndAddress("西站");
        // Start and end travel as JSON strings of places.
        route.setStartObj(JSON.toJSONString(place("公司", 39.9)));
        route.setEndObj(JSON.toJSONString(place("西站", 39.8)));
        java.util.ArrayList<com.na517.car.model.HistoryRouteGatewayModel> routes = new java.util.ArrayList<>();
        routes.add(route);
        Intent handed = new Intent(BaseApplication.getContext(), com.na517.car.activity.HistoryAddressActivity.class)
                .putExtra("historyRoutes", routes);
        Activity history = Robolectric.buildActivity(com.na517.car.activity.HistoryAddressActivity.class, handed).setup().get();
        assertTrue(MainServer.findText(MainServer.layOut(history.findViewById(R.id.ll_content)), "西站") != null);

        // with the location's city: a key that matches nothing, then cleared, brings the route and the footer back
        history = Robolectric.buildActivity(com.na517.car.activity.HistoryAddressActivity.class,
                new Intent(handed).putExtra("locationCity", place("国贸", 39.9))).setup().get();
        EditText key = history.findViewById(R.id.et_search_history_address);
        key.setText("无此处");
        key.setText("");
        // The footer text is tapped and the screen must stay open, so the footer does not act as a
        // route.
        AppHost.tap(MainServer.findText(MainServer.layOut(history.findViewById(R.id.ll_content)), "历史路线最多显示20条"));
        // Settles so that any posted click handling runs before the check.
        MainServer.settle();
        assertTrue(!history.isFinishing());
    }

    /**
     * Builds one recent route in 北京 with fixed coordinates; from and to fill both the address and
     * the name of each end.
     */
    private static String route(String from, String to) {
        return "{\"cityName\":\"北京\",\"startPoiAddress\":\"" + from + "\",\"startPoiName\":\"" + from
                + "\",\"startPoiLat\":39.9,\"startPoiLng\":116.4,\"endPoiAddress\":\"" + to + "\",\"endPoiName\":\"" + to
                + "\",\"endPoiLat\":39.8,\"endPoiLng\":116.3}";
    }
}
