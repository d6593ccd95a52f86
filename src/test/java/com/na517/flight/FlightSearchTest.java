/*
 * Exercises domestic flight booking under Robolectric against a per-test gateway. Tests prime it
 * with canned answers by path before a screen asks, then read back the recorded request to check
 * what was sent. setUp seeds the city database with four cities whose codes the request assertions
 * expect. openSearch stores the route in preferences, enters through FlightCompont.entryFlight and
 * builds the search screen from the intent it starts. Each later screen is built from the intent
 * its predecessor started, walking list, cabins, order form, confirmation and cashier, plus the
 * travel standard and the application form page with its script bridges.
 */
package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocationClient;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.AppHost;
import com.lanvedor.MainServer;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.na517.flight.activity.FlightCabinListActivity;
import com.na517.flight.activity.FlightCreateOrderActivity;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.activity.FlightStandardApprovalActivity;
import com.na517.flight.activity.FlightTravelStandardActivity;
import com.na517.flight.activity.NFlightListActivity;
import com.na517.flight.activity.orderDetail.FlightCreateRoundOrderDetailActivity;
import com.na517.flight.data.req.QueryFlightParamVo;
import com.na517.flight.data.res.CompanyReceptionConfig;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.StandardApprovalJavaInterface;
import com.na517.flight.util.OnlineParameterUtil;
import com.na517.flight.widget.CityExchangeView;
import com.na517.publiccomponent.city.SelectCityActivity;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.na517.publiccomponent.fileCompont.model.FlightInnerCity;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.model.BizType;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.view.X5WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Domestic search (home tile -> FlightCompont.entryFlight): the search screen opens the list of the
 * chosen route and day, the list asks the gateway for the flights and a tapped flight opens its cabins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FlightSearchTest {

    /**
     * Path of the flight query. answer() and take() match requests by it, and the round-trip test
     * reuses it for both legs.
     */
    private static final String QUERY = "jppubapi/flightQuery/queryFlight";
    /**
     * A one-element JSON array with flight CA1501 holding one economy cabin at sale price 880.
     * Tests build more flights by cutting this text at its first and last characters and at the
     * cabinsInfoList key, so those must stay where the cuts expect.
     */
    private static final String FLIGHTS = "[{\"FlightNo\":\"CA1501\",\"AirLineDescribe\":\"国航\","
            + "\"DepTime\":\"2026-12-20 08:00:00\",\"ArrTime\":\"2026-12-20 10:10:00\","
            + "\"depAirportCityInfo\":{\"airportName\":\"虹桥\"},\"arrivalsAirportCityInfo\":{\"airportName\":\"首都\"},"
            + "\"airplaneInfo\":{\"PlaneType\":\"330\"},"
            + "\"cabinsInfoList\":[{\"ct\":0,\"cn\":\"经济舱\",\"proInfo\":{\"SalePrice\":880,\"ProductDiscount\":60}}]}]";

    private MainServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start();
        // Realm must be initialised before getDefaultInstance. deleteAll leaves exactly these four
        // cities, whose codes SHA, BJS, CAN and SZX the request assertions check, and whose names
        // the picker results are looked up by.
        Realm.init(RuntimeEnvironment.getApplication());
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.deleteAll();
            realm.copyToRealm(city("上海", "SHA"));
            realm.copyToRealm(city("北京", "BJS"));
            realm.copyToRealm(city("广州", "CAN"));
            realm.copyToRealm(city("深圳", "SZX"));
        });
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
        // Removes the location properties that aLocatedCityWithoutFlightsLeavesTheDepartureBlank
        // sets, so a located position does not reach tests that run after it.
        System.clearProperty(AMapLocationClient.PROPERTY_LOCATION);
        System.clearProperty(AMapLocationClient.PROPERTY_LOCATION + ".city");
    }

    private static FlightInnerCity city(String name, String code) {
        FlightInnerCity city = new FlightInnerCity();
        city.setCname(name);
        city.setCode(code);
        return city;
    }

    private Activity openSearch(String from, String to) {
        // The search screen takes its departure and arrival cities from these preference keys. An
        // empty departure, as in the located-city test, is stored as is.
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication());
        sp.setValue("flight_depart_city", from);
        sp.setValue("flight_arr_city", to);
        ParentActivity home = Robolectric.buildActivity(ParentActivity.class).setup().get();
        FlightAccountInfo account = new FlightAccountInfo();
        account.companyNo = "C1";
        account.staffId = "S1";
        // The search screen is built from the intent entryFlight started on the home screen, so it
        // carries the account with company C1 that later request bodies are checked for.
        FlightCompont.entryFlight(home, account);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FlightSearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FlightSearchActivity.class, intent).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchListsTheFlightsOfTheRouteAndATapOpensTheCabins() throws Exception {
        Activity search = openSearch("上海", "北京");
        AppHost.shot(search);
        AppHost.tap(search, "搜索");
        Intent listIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(NFlightListActivity.class.getName(), listIntent.getComponent().getClassName());
        assertTrue(new SPUtils(search).getValue("flight_history_city", "").startsWith("上海-北京"));

        // Trace: substring from index 1 drops the array's opening bracket and stops before the
        // cabins key, leaving one flight object without its cabins. Renaming it MU5101 and
        // appending an empty cabin list closes a second flight with nothing to sell.
        String noCabin = FLIGHTS.substring(1, FLIGHTS.indexOf(",\"cabinsInfoList\"")).replace("CA1501", "MU5101") + ",\"cabinsInfoList\":[]}";
        // Dropping FLIGHTS' final bracket, then appending a comma, the cabin-less flight and a new
        // bracket, yields a two-element array: CA1501 then MU5101.
        gateway.answer(QUERY, FLIGHTS.substring(0, FLIGHTS.length() - 1) + "," + noCabin + "]");
        Activity list = Robolectric.buildActivity(NFlightListActivity.class, listIntent).setup().get();
        // The list sends the query during setup, so take() reads the body built from the search
        // intent: one voyage for the default day.
        JSONObject body = JSON.parseObject(gateway.take(QUERY).getBody().readUtf8());
        JSONObject leg = body.getJSONArray("VoyageInfoList").getJSONObject(0);
        assertEquals("SHA", leg.getString("depCity"));
        assertEquals("BJS", leg.getString("arrCity"));
        // With no day chosen, the expected departure day is tomorrow by the device clock,
        // formatted yyyy-MM-dd.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime()), leg.getString("depDate"));
        assertEquals(1, body.getIntValue("VoyageType"));

        RecyclerView rows = list.findViewById(R.id.rv_flight_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("880", firstPrice(rows));
        // A click on the first row opens the cabin list with that flight and the original query,
        // which holds the single outbound voyage.
        rows.getChildAt(0).performClick();
        Intent cabins = shadowOf(list).getNextStartedActivity();
        assertEquals(FlightCabinListActivity.class.getName(), cabins.getComponent().getClassName());
        assertEquals("CA1501", ((FlightInfo) cabins.getSerializableExtra("ForwardFlightInfo")).FlightNo);
        assertEquals(1, ((QueryFlightParamVo) cabins.getSerializableExtra("FlightQueryRequest")).VoyageInfoList.size());
        // scrollToPosition takes effect on the next layout, which firstPrice forces, so child 0 is
        // then whichever row that layout puts first.
        rows.scrollToPosition(1); // the flight without cabins lists too, with no price
        assertEquals("", firstPrice(rows));
        assertNotNull(MainServer.findText(rows.getChildAt(0), "MU5101"));
    }

    /** 出发城市 and 到达城市 open the city picker where they show; 交换 swaps them, and the search follows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void citiesArePickedWhereTheyShowAndSwapped() throws Exception {
        Activity search = openSearch("上海", "北京");
        // Each pair is the label tapped to open the picker and the city name whose stored record
        // is returned as the picker's result.
        String[][] picks = {{"出发城市", "广州"}, {"到达城市", "深圳"}};
        for (String[] pick : picks) {
            AppHost.tap(search, pick[0]);
            ShadowActivity.IntentForResult picker = shadowOf(search).getNextStartedActivityForResult();
            assertEquals(SelectCityActivity.class.getName(), picker.intent.getComponent().getClassName());
            // Delivers the result straight to the search screen, as though the picker had returned
            // the city record with that name.
            shadowOf(search).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().putExtra("cityModel", new CityRealmHandle().getFirstCity(pick[1], BizType.FLIGHT)));
        }
        CityExchangeView cities = search.findViewById(R.id.view_city_change);
        assertEquals("广州", cities.getStartCityName());
        assertEquals("深圳", cities.getEndCityName());
        AppHost.tap(search, "交换");
        // Advances the main looper by one second so any delayed work posted by the swap has run
        // before names and positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("深圳", cities.getStartCityName());
        // The swapped start city must be drawn entirely to the left of the end city, not merely
        // renamed.
        assertTrue(MainServer.findText(cities, "深圳").getRight() < MainServer.findText(cities, "广州").getLeft());
        AppHost.shot(search);
        AppHost.tap(search, "搜索");
        // The search intent's query object is converted back to JSON so the swapped codes, SZX
        // from and CAN to, can be read from its first voyage.
        JSONObject leg = ((JSONObject) JSON.toJSON(shadowOf(search).getNextStartedActivity().getSerializableExtra("FlightQueryRequest")))
                .getJSONArray("VoyageInfoList").getJSONObject(0);
        assertEquals("SZX", leg.getString("depCity"));
        assertEquals("CAN", leg.getString("arrCity"));
    }

    /**
     * Path of the cabin query that the cabin list sends for the tapped flight.
     */
    private static final String SEATS = "jppubapi/flightQuery/querySeatClass";

    /**
     * Builds one flight object. from and to are "city airport HH:mm", split on spaces into city,
     * airport and time, so "上海 虹桥 08:00" gives a DepTime of the day plus " 08:00:00". The build
     * fee, fuel fee and the single economy cabin's price come from the arguments.
     */
    private static String flight(String no, String day, String from, String to, int build, int fuel, int price) {
        String[] dep = from.split(" "), arr = to.split(" ");
        return "{\"FlightNo\":\"" + no + "\",\"AirLineDescribe\":\"国航\",\"AirLine\":\"CA\",\"BuildFee\":" + build + ",\"FuelFee\":" + fuel + ","
                + "\"DepTime\":\"" + day + " " + dep[2] + ":00\",\"ArrTime\":\"" + day + " " + arr[2] + ":00\","
                + "\"depAirportCityInfo\":{\"cityName\":\"" + dep[0] + "\",\"airportName\":\"" + dep[1] + "\"},"
                + "\"arrivalsAirportCityInfo\":{\"cityName\":\"" + arr[0] + "\",\"airportName\":\"" + arr[1] + "\"},"
                + "\"airplaneInfo\":{\"PlaneType\":\"330\"},\"stopInfoList\":[],"
                + "\"cabinsInfoList\":[{\"ct\":0,\"cc\":\"Y\",\"cn\":\"经济舱\",\"proInfo\":{\"SalePrice\":" + price + ",\"SettlementPrice\":" + price + ",\"ProductDiscount\":60,\"ShowType\":51,"
                + "\"supplierProviderInfos\":[{\"SupplierID\":\"S1\",\"ServiceProviderID\":\"P1\",\"ServiceProviderName\":\"服务商甲\"}]}}]}";
    }

    /** Taps the first flight of a list and books its first cabin; returns the screen that opens next. */
    private Intent bookFirst(Intent listIntent, String flight) throws Exception {
        // The list query is answered with the flight wrapped in an array and the seat query with
        // the bare flight. Both are primed before any screen is built because each screen asks
        // during setup.
        gateway.answer(QUERY, "[" + flight + "]").answer(SEATS, flight);
        Activity list = Robolectric.buildActivity(NFlightListActivity.class, listIntent).setup().get();
        gateway.take(QUERY);
        AppHost.shot(list);
        AppHost.tap(((RecyclerView) list.findViewById(R.id.rv_flight_list)).getChildAt(0));
        Intent cabinsIntent = shadowOf(list).getNextStartedActivity();
        Activity cabins = Robolectric.buildActivity(FlightCabinListActivity.class, cabinsIntent).setup().get();
        gateway.take(SEATS);
        // Lets pending main-looper work run after the seat answer so the cabin rows exist before
        // the first one is tapped.
        MainServer.settle();
        // Taps the order control inside the first cabin row rather than the row itself. The
        // started intent is the next step: a return list or the order form.
        AppHost.tap(((RecyclerView) cabins.findViewById(R.id.rv_cabin_list)).getChildAt(0).findViewById(R.id.ll_flight_cabin_order));
        return shadowOf(cabins).getNextStartedActivity();
    }

    /** 往返 on the search: both lists, the form with both legs, 提交订单, the round-trip confirm page and 个人支付 reach the
     *  cashier, whose order part says what each line is. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundTripGoesThroughBothListsAndTheFormToTheCashier() throws Exception {
        DisplayUtil.init(RuntimeEnvironment.getApplication());
        Activity search = openSearch("上海", "北京");
        // Sets the signed-in account, staff S0 in company C1, before the round trip starts.
        FlightAccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), JSON.parseObject("{\"staffName\":\"张三\","
                + "\"phone\":\"13800000000\",\"userNo\":\"U1\",\"staffId\":\"S0\",\"companyNo\":\"C1\",\"entAndTmcShortInfo\":{}}", FlightAccountInfo.class));
        AppHost.tap(search, "往返");
        AppHost.tap(search, "搜索");
        // The outbound leg is CA1501 at 880, with build fee 50 and no fuel fee. Booking it in
        // round-trip mode leads to a second list rather than to the form.
        Intent back = bookFirst(shadowOf(search).getNextStartedActivity(), flight("CA1501", "2026-12-20", "上海 虹桥 08:00", "北京 首都 10:10", 50, 0, 880));
        assertEquals(NFlightListActivity.class.getName(), back.getComponent().getClassName());
        // roundFlag 2 is what the started return list is expected to carry.
        assertEquals(2, back.getIntExtra("roundFlag", 0));
        // An empty answer suffices here because this list is only opened to check the outbound
        // summary dialog. bookFirst rebuilds the return list from the same intent with its own
        // answer.
        gateway.answer(QUERY, "[]");
        Activity returns = Robolectric.buildActivity(NFlightListActivity.class, back).setup().get();
        gateway.take(QUERY);
        AppHost.tap(returns.findViewById(R.id.rl_flight_list_top_forward_info)); // the outbound flight above the list
        assertEquals("去", MainServer.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去").getText().toString());
        // The return leg is CA1502 at 690, with build fee 50 and fuel fee 30. Booking it reaches
        // the order form carrying both legs.
        Intent form = bookFirst(back, flight("CA1502", "2026-12-23", "北京 首都 18:00", "上海 虹桥 20:10", 50, 30, 690));
        assertEquals(FlightCreateOrderActivity.class.getName(), form.getComponent().getClassName());

        // Both answers are primed before the form is built because they are meant for requests the
        // form may send while it is set up.
        gateway.answer("jppubapi/avQuery/queryFlightAV", "{\"flightInfos\":[]}")
                .answer("Query_CostCenter_Config", "{\"isEnabledCost\":0,\"businessType\":\"\",\"costIsMustFill\":1}");
        FragmentActivity screen = Robolectric.buildActivity(FlightCreateOrderActivity.class, form).setup().get();
        MainServer.settle();
        AppHost.tap(screen, "添加乘机人");
        ArrayList<CommonPassenger> colleagues = new ArrayList<>();
        for (String no : new String[]{"S1", "S2"}) {
            colleagues.add(JSON.parseObject("{\"keyId\":\"" + no + "\",\"PassengerName\":\"同事" + no + "\",\"PassengerType\":\"成人\",\"Phone\":\"13900000000\",\"PassengerIdType\":\"身份证\","
                    + "\"PassengerIdNumber\":\"110101199001011237\",\"staffTMCInfo\":{\"StaffID\":\"" + no + "\",\"CompanyID\":\"C1\"},"
                    + "\"passenger\":{\"passengerPhone\":\"13900000000\"}}", CommonPassenger.class));
        }
        // The passenger picker's intent is answered with two colleagues, S1 and S2, so the order
        // carries two passengers.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("SelectPassenger", colleagues));
        MainServer.settle();
        // The two created orders total 1860 + 1540 = 3400, the amount carried by both the booking
        // answer's prepayInfo and the cashier's total_money.
        gateway.answer("jppubapi/positive/queryRepeatCreateOrder", "{\"repeatType\":0}")
                .answer("jppubapi/positive/orderCreate", "{\"CreateOrdeResult\":1,\"OrderList\":[{\"orderid\":\"F3001\",\"totalmoney\":1860},"
                        + "{\"orderid\":\"F3002\",\"totalmoney\":1540}],\"ClearingParam\":{\"ClearingType\":1}}")
                .answer("jppubapi/positive/bookingAirTicketPnr", "{\"BookingResult\":1,\"payModel\":{\"prepayInfo\":\"orderId=F3001&money=3400\"}}");
        ((EditText) screen.findViewById(R.id.et_flight_create_order_contact_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_flight_create_order_contact_number)).setText("13800000000");
        AppHost.tap(screen, "提交订单");
        String order = gateway.take("jppubapi/positive/orderCreate").getBody().readUtf8();
        // A single order request must carry both flight numbers, CA1501 and CA1502.
        assertTrue(order.contains("CA1501") && order.contains("CA1502"));

        Intent confirm = shadowOf(screen).getNextStartedActivity();
        assertEquals(FlightCreateRoundOrderDetailActivity.class.getName(), confirm.getComponent().getClassName());
        Activity pay = Robolectric.buildActivity(FlightCreateRoundOrderDetailActivity.class, confirm).setup().get();
        MainServer.settle();
        AppHost.shot(pay);
        // The return leg's route, from the outbound arrival airport back to its departure airport,
        // must show as one line.
        assertTrue(MainServer.findText(pay.getWindow().getDecorView(), "首都机场 - 虹桥机场") != null);
        AppHost.tap(pay, "明细"); // beside 订单总额 (both legs): opens the fee detail of both
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        MainServer.settle(); // the detail fades in
        AppHost.shot(pay); // 去程 and 返程, each value on its labelled line
        assertTrue(MainServer.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "返程") != null);
        AppHost.tap(pay, "个人支付");
        // Tapping personal payment sends the booking request, which is consumed here before the
        // cashier intent is read.
        gateway.take("jppubapi/positive/bookingAirTicketPnr");
        MainServer.settle();
        Intent cashierIntent = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayListActivity.class.getName(), cashierIntent.getComponent().getClassName());
        gateway.answer("get_paytype_list", "{\"total_money\":\"3400\",\"pay_type_list\":[{\"pay_type\":\"Balance\",\"pay_name\":\"余额支付\"}]}");
        Activity cashier = Robolectric.buildActivity(PayListActivity.class, cashierIntent).setup().get();
        gateway.take("get_paytype_list");
        AppHost.shot(cashier);
        View root = cashier.getWindow().getDecorView();
        // The message argument is the word itself, so a failure names the missing text. 690 is the
        // return fare, and 80.0 equals the return leg's build fee 50 plus fuel fee 30.
        for (String word : new String[]{"去程", "返程", "乘机人", "联系人", "乘客类型", "票价", "机建+燃油", "690", "80.0"}) {
            assertNotNull(word, MainServer.findText(root, word));
        }
        // Each passenger must sit in a separate parent, and the second's top must lie below the
        // first's bottom in window coordinates, so the two are stacked rather than sharing a line.
        TextView first = MainServer.findText(root, "同事S1"), second = MainServer.findText(root, "同事S2");
        assertTrue(second.getParent() != first.getParent());
        int[] a = new int[2], b = new int[2];
        first.getLocationInWindow(a);
        second.getLocationInWindow(b);
        assertTrue(b[1] > a[1] + first.getHeight());
    }

    /**
     * Measures and lays out the list at exactly 1080 by 1920 so rows are bound and placed before
     * the first row's price text is read. The test expects a row with no cabin to yield an empty
     * string.
     */
    private static String firstPrice(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return ((TextView) rows.getChildAt(0).findViewById(R.id.tv_flight_list_item_price)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void priceButtonSortsAsItsLabelSaysAndFlipsOnEachTap() throws Exception {
        Activity search = openSearch("上海", "北京");
        search.findViewById(R.id.btn_flight_search).performClick();
        // Trace: substring from 1 drops the opening bracket but keeps the closing one. Renaming to
        // MU5101 and repricing 880 to 660 gives a cheaper flight, and appending it after FLIGHTS
        // without its last bracket forms a two-flight array.
        String cheaper = FLIGHTS.substring(1).replace("CA1501", "MU5101").replace("880", "660");
        gateway.answer(QUERY, FLIGHTS.substring(0, FLIGHTS.length() - 1) + "," + cheaper);
        Activity list = Robolectric.buildActivity(NFlightListActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        gateway.take(QUERY);
        AppHost.shot(list);
        View price = list.findViewById(R.id.fob_flight_price_sort_btn);
        TextView label = price.findViewById(R.id.tv_flight_sort_btn_tip);
        RecyclerView rows = list.findViewById(R.id.rv_flight_list);
        // The first tap sorts low to high, putting 660 first. The second tap flips to high to low,
        // and 880 leads.
        AppHost.tap(price);
        assertEquals("价格低-高", label.getText().toString());
        assertEquals("660", firstPrice(rows));
        AppHost.tap(price);
        assertEquals("价格高-低", label.getText().toString());
        assertEquals("880", firstPrice(rows));
    }

    /** A flight leaving on New Year's Eve and landing after midnight carries the next-day mark in the list. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFlightIntoTheNewYearIsMarkedAsLandingTheNextDay() throws Exception {
        Activity search = openSearch("上海", "北京");
        search.findViewById(R.id.btn_flight_search).performClick();
        // Replacing both times moves departure to late evening on the year's last day and arrival
        // past midnight into the next year.
        gateway.answer(QUERY, FLIGHTS.replace("2026-12-20 08:00:00", "2026-12-31 22:00:00").replace("2026-12-20 10:10:00", "2027-01-01 00:30:00"));
        Activity list = Robolectric.buildActivity(NFlightListActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        gateway.take(QUERY);
        AppHost.shot(list);
        RecyclerView rows = list.findViewById(R.id.rv_flight_list);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.over_one_day_more).getVisibility());
    }

    /** 往返 shows the return day; a tap on a shown day opens the calendar for that day. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tripTabsAndDayRowsAnswerWhereTheyShow() throws Exception {
        DisplayUtil.init(RuntimeEnvironment.getApplication()); // as Na517Application does; the calendar sizes itself by it
        FragmentActivity search = (FragmentActivity) openSearch("上海", "北京");
        AppHost.tap(search, "往返");
        assertTrue(((CompoundButton) search.findViewById(R.id.rb_round_trip_menu)).isChecked());
        assertTrue(!((CompoundButton) search.findViewById(R.id.rb_single_trip_menu)).isChecked());
        // The return-day row opens a calendar fragment tagged arr_date, and the departure row one
        // tagged dep_date.
        AppHost.tap(search.findViewById(R.id.rl_return_date));
        assertNotNull(search.getSupportFragmentManager().findFragmentByTag("arr_date"));
        AppHost.shot(search);
        AppHost.tap(search, "单程");
        // Switching back to one way hides the return-day row entirely, not just disables it.
        assertEquals(View.GONE, search.findViewById(R.id.rl_return_date).getVisibility());
        AppHost.tap(search.findViewById(R.id.rl_departure_date));
        assertNotNull(search.getSupportFragmentManager().findFragmentByTag("dep_date"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void goToApplyShowsWhenTheCompanyAsksForAFormAndOpensTheFormOfTheSignedInAccount() throws Exception {
        // The stored account supplies sessionID S1 and companyID E1, which the form URL must carry
        // as sessionID=S1 and entNo=E1.
        SPUtils.put(RuntimeEnvironment.getApplication(), "accountInfo",
                "{\"companyID\":\"E1\",\"sessionID\":\"S1\",\"mUserNo\":\"U1\",\"mInfoTo\":{\"userName\":\"张三\"}}");
        String standard = "Qeury_Evection_StandardInfo_New";
        // With a condition of type 6 in the traveller's standard, the list is expected to show its
        // apply link. The later answer with an empty condition list must hide it.
        gateway.answer(QUERY, FLIGHTS).answer(standard, "{\"StandardInfos\":[{\"StaffID\":\"S1\",\"SubStandardInfoList\":[{\"StandardEffectType\":1,"
                + "\"ConditionList\":[{\"ConditionType\":6,\"ConditionName\":\"出差申请\"}]}]}]}");
        Activity search = openSearch("上海", "北京");
        AppHost.tap(search, "搜索");
        Activity list = Robolectric.buildActivity(NFlightListActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // The standard query must carry company C1 from the entry account and the route's arrival
        // city name.
        JSONObject asked = JSON.parseObject(gateway.take(standard).getBody().readUtf8());
        assertEquals("C1", asked.getString("CompanyID"));
        assertEquals("北京", asked.getString("arriveCity"));
        AppHost.shot(list);
        AppHost.tap(list, "去申请");
        // Tapping the apply link sends this approval-path query before the form opens, and take()
        // consumes it.
        gateway.take("getListApprovalPathInfo");
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(FlightStandardApprovalActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getStringExtra("Url"), form.getStringExtra("Url").contains("sessionID=S1&entNo=E1&url=/approve/apply&uk="));

        // Same traveller and effect type but no conditions, so the second list must not show the
        // apply link.
        gateway.answer(standard, "{\"StandardInfos\":[{\"StaffID\":\"S1\",\"SubStandardInfoList\":[{\"StandardEffectType\":1,\"ConditionList\":[]}]}]}");
        AppHost.tap(search, "搜索");
        list = Robolectric.buildActivity(NFlightListActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        gateway.take(standard);
        assertFalse(list.findViewById(R.id.tv_flight_go_to_apply).isShown());
    }

    @Test
    public void myStandardShowsTheCompanysFlightRules() throws Exception {
        String standard = "{\"IsOpen\":1,\"StandardInfos\":[{\"StandardTitle\":\"国内机票标准\",\"SubStandardInfoList\":"
                + "[{\"ConditionList\":[{\"ConditionName\":\"舱位\",\"ConditionValue\":\"经济舱\",\"ControlTypeName\":\"不允许预订\"}]}]}]}";
        // One standard with a single condition. The page must join its name, value and control
        // type name as name, full-width colon, value, then the control type in full-width
        // brackets.
        gateway.answer("jppubapi/standard/queryStandardInfo", standard);
        Activity search = openSearch("上海", "北京");
        search.findViewById(R.id.fl_my_flight_travel_standard).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(FlightTravelStandardActivity.class.getName(), intent.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(FlightTravelStandardActivity.class, intent).setup().get();
        RecordedRequest request = gateway.take("jppubapi/standard/queryStandardInfo");
        assertEquals("C1", JSON.parseObject(request.getBody().readUtf8()).getString("CompanyID"));
        // The rules content is the first child of this frame, and its own first child holds one
        // text line per title and condition.
        ViewGroup shown = (ViewGroup) ((ViewGroup) page.findViewById(R.id.frame_layout_my_standard)).getChildAt(0);
        ViewGroup lines = (ViewGroup) shown.getChildAt(0);
        assertEquals("国内机票标准", ((TextView) lines.getChildAt(0)).getText().toString());
        assertEquals("舱位：经济舱（不允许预订）", ((TextView) lines.getChildAt(1)).getText().toString());
    }

    @Test
    public void searchEntryCachesTheOnlineConfigForTheBookingScreens() throws Exception {
        // Two keys in the online config. Only the first is read back, from the cache the search
        // entry fills.
        gateway.answer("Online_Config_Qeury", "{\"Result\":[{\"Key\":\"CLYPG_CLYW_FXDRCREATEORDERTIPS\",\"Value\":\"请核对证件\"},"
                + "{\"Key\":\"shedule_mail_tip\",\"Value\":\"快递,自取\"}]}");
        Activity search = openSearch("上海", "北京");
        // The config query is sent while the search screen is set up, with company C1 and a fixed
        // start time.
        JSONObject sent = JSON.parseObject(gateway.take("/Online_Config_Qeury").getBody().readUtf8());
        assertEquals("C1", sent.getString("CompanyID"));
        assertEquals("2016-01-01 00:00:00", sent.getString("StartAddTime"));
        assertEquals("请核对证件", OnlineParameterUtil.getConfigByKey(search, "CLYPG_CLYW_FXDRCREATEORDERTIPS"));
        // Splitting the value on commas gives one entry, since that value contains no comma.
        List<CompanyReceptionConfig> tips = OnlineParameterUtil.getConfigListByKey("CLYPG_CLYW_FXDRCREATEORDERTIPS", search, ",");
        assertEquals(1, tips.size());
        assertEquals("请核对证件", tips.get(0).Value);
    }

    /** With no departure stored the search locates the user; a located city without flights leaves the departure blank. */
    @Test
    public void aLocatedCityWithoutFlightsLeavesTheDepartureBlank() throws Exception {
        // These two system properties give the location client a position and a city name. The
        // city is none of the four seeded, and tearDown clears both.
        System.setProperty(AMapLocationClient.PROPERTY_LOCATION, "30.27,120.15");
        System.setProperty(AMapLocationClient.PROPERTY_LOCATION + ".city", "杭州市");
        Activity search = openSearch("", "北京");
        assertEquals("", ((CityExchangeView) search.findViewById(R.id.view_city_change)).getStartCityName());
    }

    @Test
    public void theSameCityBothWaysIsRefused() throws Exception {
        Activity search = openSearch("北京", "北京");
        // With equal cities the search shows a toast and starts nothing, so getNextStartedActivity
        // returns null.
        search.findViewById(R.id.btn_flight_search).performClick();
        assertEquals("出发城市和到达城市不能相同", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
    }

    /** Opens the application form from the list's 去申请, for a signed-in traveller of that name. */
    private FlightStandardApprovalActivity openApplicationForm(String staffName) throws Exception {
        // The same stored account as in the apply-link test, so the form URL carries its session
        // and company.
        SPUtils.put(RuntimeEnvironment.getApplication(), "accountInfo",
                "{\"companyID\":\"E1\",\"sessionID\":\"S1\",\"mUserNo\":\"U1\",\"mInfoTo\":{\"userName\":\"张三\"}}");
        gateway.answer(QUERY, FLIGHTS).answer("Qeury_Evection_StandardInfo_New", "{\"StandardInfos\":[{\"StaffID\":\"S1\","
                + "\"SubStandardInfoList\":[{\"StandardEffectType\":1,\"ConditionList\":[{\"ConditionType\":6}]}]}]}");
        Activity search = openSearch("上海", "北京");
        // Changed after entry and before the search, so the traveller name the form later hands to
        // the page is this one.
        FlightAccountInfo.getAccountInfo().staffName = staffName;
        AppHost.tap(search, "搜索");
        Activity list = Robolectric.buildActivity(NFlightListActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        gateway.take("Qeury_Evection_StandardInfo_New");
        AppHost.tap(list, "去申请");
        gateway.take("getListApprovalPathInfo");
        // The approval-path request is consumed above, then the form is built from the intent the
        // list started.
        return Robolectric.buildActivity(FlightStandardApprovalActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theApplicationFormPageGetsATravellerWhoseNameHasAnApostrophe() throws Exception {
        FlightStandardApprovalActivity form = openApplicationForm("Dan O'Neil");
        // The page's WebView is reached through the wrapper's getView so its shadow can return the
        // bridges registered on it.
        WebView page = (WebView) ((X5WebView) form.findViewById(R.id.base_webview)).getView();
        ((StandardApprovalJavaInterface) shadowOf(page).getJavascriptInterface("Standard")).travelApply();
        // The name must arrive intact, apostrophe included, after being embedded in the script the
        // bridge loads.
        assertEquals("Dan O'Neil", firstTravellerGivenToThePage(page));
        // the page asks the app for its version
        assertEquals(7340, ((com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity.WebApp) shadowOf(page).getJavascriptInterface("WebApp")).getVersionCode());
    }

    /** The first traveller's name in the script that the bridge's travelApply last loaded into the page. */
    public static String firstTravellerGivenToThePage(WebView page) {
        // Idling the main looper first lets the script that travelApply posts be loaded before the
        // last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:getTravelStaff(") && script.endsWith(")"));
        // Trace: stripping the prefix and the final bracket leaves a JSON string literal. Parsing
        // it gives a string that is itself a JSON array of travellers, and the first element's
        // nodeDesc is returned.
        String staff = (String) JSON.parse(script.substring("javascript:getTravelStaff(".length(), script.length() - 1));
        return JSON.parseArray(staff).getJSONObject(0).getString("nodeDesc");
    }

    @Test
    public void aLinkToAnotherSiteOpensWithoutTheFormsBridges() throws Exception {
        FlightStandardApprovalActivity form = openApplicationForm("张三");
        X5WebView page = form.findViewById(R.id.base_webview);
        ShadowWebView web = shadowOf((WebView) page.getView());
        // A URL on another host still loads, but both script bridges must be gone afterwards.
        page.getWebViewClient().shouldOverrideUrlLoading(page, "https://news.example/today.html");
        assertEquals("https://news.example/today.html", web.getLastLoadedUrl());
        assertNull(web.getJavascriptInterface("WebApp"));
        assertNull(web.getJavascriptInterface("Standard"));
        // Keeps the scheme and host of the form's own URL and replaces only the path, so loading
        // it must bring both bridges back.
        String sameSite = Uri.parse(form.getIntent().getStringExtra("Url")).buildUpon().path("/approve/list.html").build().toString();
        page.getWebViewClient().shouldOverrideUrlLoading(page, sameSite);
        assertEquals(sameSite, web.getLastLoadedUrl());
        assertNotNull(web.getJavascriptInterface("WebApp"));
        assertNotNull(web.getJavascriptInterface("Standard"));
    }
}
