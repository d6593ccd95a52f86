/*
 * Hosts the create order fragment in CarCallFragmentTest.Host after filling the data pool as the
 * fill step would, and checks what is shown and what reaches the gateway. setUp queues car level,
 * price and create answers, sets the account and rebuilds the data pool, which tearDown drops
 * again. openAndCreate adds the fragment, takes the level and price requests, taps create and
 * returns the create body; handedOn reads the order the fragment reports to the host. Other tests
 * open the record grant, over-standard reason, approver, standard and passenger screens the create
 * step leads to, each with its own queued answers.
 */
package com.na517.car.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.MainServer;
import com.na517.car.R;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.bean.ShuttleModel;
import com.tools.common.BaseApplication;
import com.tools.common.util.DateUtil;
import com.tools.common.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * The create step of ordering a ride (call now, book for later, airport pick-up and drop-off):
 * with the fill step's start, destination and time in the data pool, the create screen loads the
 * city's car levels, estimates each platform's price, and creating the order sends the step's
 * type and time and hands the new order on to the calling step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CarCreateOrderTest {

    /**
     * The account sent with orders: the pay staff id becomes passengerStaffNO, and the phone is
     * sent to the record grant check.
     */
    private static final String ACCOUNT = "{\"mCompanyID\":\"E1\",\"telePhone\":\"13800000000\",\"mStaffIDForPay\":\"S9\","
            + "\"staffName\":\"李\",\"mInfoTo\":{\"userNO\":\"U1\"}}";
    /**
     * One economy level on platform 4, as a list inside a list; some tests swap platformID to 1.
     */
    private static final String LEVELS = "[[{\"innerCarLevelID\":1,\"innerCarLevelName\":\"经济型\",\"platformID\":4,\"useType\":1,"
            + "\"innerRuleID\":7,\"innerRuleName\":\"R7\"}]]";
    /**
     * Platform 4's price: orgprice 45 is shown in the grid, while discountprice 38 is sent as
     * predictFee.
     */
    private static final String PRICE = "{\"ptid\":4,\"carlevels\":[{\"levelid\":1,\"levelname\":\"经济型\",\"orgprice\":\"45\",\"discountprice\":\"38\"}]}";
    private static final String CREATE = "carpubapi/transportOrder/callOrderDetail";

    private MainServer gateway;
    private IDataPoolManage pool;
    private CarCallFragmentTest.Host host;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start();
        // Queued before any screen opens, because the fragment asks for levels and price while it
        // is added.
        gateway.answer("transportUser/getCarLevels", LEVELS);
        gateway.answer("transportUser/getPredictFee", PRICE);
        gateway.answer(CREATE, "{\"keyID\":\"K9\",\"saleorderid\":\"S9\"}");
        CarAccountInfo.setAccountInfo(JSON.parseObject(ACCOUNT, CarAccountInfo.class));
        // destory() before getInstance gives each test a new data pool, not the last test's
        // addresses.
        Na517CarFactory.getInstance().destory();
        pool = Na517CarFactory.getInstance().getDataPoolManage();
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
        Na517CarFactory.getInstance().destory();
    }

    /**
     * Every place is in 北京, which is sent as the price request's city.
     */
    private static PoiAddressModel place(String name, double lat) {
        PoiAddressModel poi = new PoiAddressModel();
        poi.setCityname("北京");
        poi.setPoiname(name);
        poi.setPoilat(lat);
        poi.setPoilng(116.4);
        return poi;
    }

    /** What the fill step leaves in the pool for a private trip of this travel type. */
    private void fill(int travelType) {
        // 2 is sent as officeType; travelType becomes orderType: 0 call now, 1 booked, 2 pick-up,
        // 4 drop-off, as the tests below assert.
        pool.init(null, 2, travelType);
        pool.setStartAddress(place("公司", 39.9));
        pool.setArriveAddress(place("机场", 40.1));
    }

    /** Opens the create step, lets it price the platforms, and taps 确认叫车. */
    private JSONObject openAndCreate() throws Exception {
        // The shared Host is used so host.changed catches the order the fragment hands on.
        host = Robolectric.buildActivity(CarCallFragmentTest.Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new CarCreateOrderFragment()).commitNow();
        gateway.take("transportUser/getCarLevels");
        JSONObject price = JSON.parseObject(gateway.take("transportUser/getPredictFee").getBody().readUtf8());
        // sourceType is the platformID from the level answer.
        assertEquals(4, price.getIntValue("sourceType"));
        assertEquals("北京", price.getString("city"));
        // tv_start_travel is 确认叫车 and sends the create request.
        com.lanvedor.AppHost.tap(host.findViewById(R.id.tv_start_travel));
        return JSON.parseObject(gateway.take(CREATE).getBody().readUtf8());
    }

    private EntryWaitDriverParamModel handedOn() {
        // Valid only after a successful create; with no hand-on, changed is null and this would
        // throw.
        return (EntryWaitDriverParamModel) host.changed.getSerializable("orderKeyData");
    }

    @Test
    public void callNowPricesThePlatformCreatesTheOrderAndMovesToCalling() throws Exception {
        fill(0);
        JSONObject order = openAndCreate();
        GridView grid = host.findViewById(R.id.lv_platform_list);
        // The first grid row is platform 4's tile.
        TextView price = grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_estimate_price);
        assertTrue(price.getText().toString(), price.getText().toString().contains("45"));

        assertEquals(0, order.getIntValue("orderType"));
        assertEquals(2, order.getIntValue("officeType"));
        // The chosen platform goes as the string "4" and is also stored as selectedPlatform.
        assertEquals("4", order.getString("userSelectPlatID"));
        // predictFee is the discounted 38, not the 45 on screen.
        assertEquals(38.0, order.getDoubleValue("predictFee"), 0.001);
        assertEquals("机场", order.getString("destName"));
        // With no passenger picked, the account's own staff id rides.
        assertEquals("S9", order.getString("passengerStaffNO"));
        assertEquals("K9", handedOn().getSaleorderkeyid());
        assertEquals("4", new SPUtils(host).getValue("selectedPlatform", ""));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void bookedRideShowsAndSendsTheChosenTime() throws Exception {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);
        at.set(Calendar.HOUR_OF_DAY, 9);
        at.set(Calendar.MINUTE, 10);
        fill(1);
        // Set after fill(1) has initialised the pool, so the chosen time is what the screen reads.
        pool.setDepTime(at.getTime());
        JSONObject order = openAndCreate();
        assertEquals(View.VISIBLE, host.findViewById(R.id.layout_time_info).getVisibility());
        String shown = ((TextView) host.findViewById(R.id.tv_select_order_time)).getText().toString();
        // Tomorrow at 09:10 shows in the time row as 09:10.
        assertTrue(shown, shown.contains("09:10"));
        com.lanvedor.AppHost.shot(host);
        assertEquals(1, order.getIntValue("orderType"));
        // The sent time uses DateUtil.dateFormat with an empty pattern, the same call the
        // assertion makes.
        assertEquals(DateUtil.dateFormat(at.getTimeInMillis(), ""), order.getString("departureTime"));
        assertEquals(1, handedOn().getOrdertype());
    }

    @Test
    public void airportPickUpLeavesAfterTheLandingPlusTheWaitAndSendsTheFlight() throws Exception {
        // Landing three hours ahead keeps the departure in the future.
        long landing = System.currentTimeMillis() + 3 * 3600 * 1000L;
        ShuttleModel flight = new ShuttleModel();
        flight.flightNo = "CA1234";
        flight.depCode = "SHA";
        flight.arrCode = "PEK";
        flight.timeArr = landing;
        fill(2);
        pool.setShuttlePickModel(flight);
        // Thirty minutes to wait after landing, shown as 30分钟 and sent as flightDelayTime.
        pool.setFlightWaitTime(30);
        JSONObject order = openAndCreate();
        assertEquals("30分钟", ((TextView) host.findViewById(R.id.tv_wait_time)).getText().toString());
        assertEquals(2, order.getIntValue("orderType"));
        assertEquals("CA1234", order.getString("flightNumber"));
        // airCode is depCode-arrCode: SHA and PEK give "SHA-PEK".
        assertEquals("SHA-PEK", order.getString("airCode"));
        assertEquals("30", order.getString("flightDelayTime"));
        // Departure = landing + 30 × 60 × 1000 = landing + 1,800,000 ms.
        assertEquals(DateUtil.dateFormat(landing + 30 * 60 * 1000L, ""), order.getString("departureTime"));
    }

    @Test
    public void airportDropOffSendsTheDepartureAsTheLocalDepartureDate() throws Exception {
        Calendar at = Calendar.getInstance();
        // A drop-off two hours ahead; its millis are sent unchanged as depDateLocal.
        at.add(Calendar.HOUR_OF_DAY, 2);
        fill(4);
        pool.setDepTime(at.getTime());
        JSONObject order = openAndCreate();
        assertEquals(4, order.getIntValue("orderType"));
        assertEquals(at.getTimeInMillis(), order.getLongValue("depDateLocal"));
        assertEquals(DateUtil.dateFormat(at.getTimeInMillis(), ""), order.getString("departureTime"));
    }

    /** Platform 1 asks for the phone's record grant first; a grant with no video status yet opens the grant page. */
    @Test
    public void aPhoneWithoutAVideoGrantYetIsSentToTheGrantPage() throws Exception {
        // Both the level and the price now name platform 1, which triggers the record grant check.
        gateway.answer("transportUser/getCarLevels", LEVELS.replace("\"platformID\":4", "\"platformID\":1"));
        gateway.answer("transportUser/getPredictFee", PRICE.replace("\"ptid\":4", "\"ptid\":1"));
        // The grant answer maps "1" to a JSON string whose recordOpenStatus is 1.
        gateway.answer("securityCenter/getRecordAuthorize", "{\"1\":\"{\\\"recordOpenStatus\\\":1}\"}");
        gateway.answer("securityCenter/getAuthorizationUrl", "https://grant.example/page");
        fill(0);
        host = Robolectric.buildActivity(CarCallFragmentTest.Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new CarCreateOrderFragment()).commitNow();
        // Only the price request is taken here; creating depends on the tile being priced.
        gateway.take("transportUser/getPredictFee");
        com.lanvedor.AppHost.tap(host.findViewById(R.id.tv_start_travel));
        // The grant check is asked for by the account's phone.
        assertEquals("13800000000", JSON.parseObject(gateway.take("securityCenter/getRecordAuthorize").getBody().readUtf8()).getString("phone"));
        MainServer.settle();
        android.content.Intent grant = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(com.na517.car.activity.CarRecordGrantActivity.class.getName(), grant.getComponent().getClassName());
        assertEquals("录音录像授权", grant.getStringExtra("title"));
        // sees() reports the create path as never requested: the grant page comes before any
        // order.
        assertFalse(gateway.sees(CREATE));
    }

    @Test
    public void refusedOrderShowsTheServerMessageAndStays() throws Exception {
        // Re-answered with a 400, so this create is refused with the server's error text.
        gateway.answer(CREATE, 400, "{\"status\":400,\"error\":\"该城市暂停服务\"}");
        fill(0);
        openAndCreate();
        assertEquals("该城市暂停服务", ShadowToast.getTextOfLatestToast());
        // A refused order hands nothing on and stays on the create step.
        assertNull(host.changed);
    }

    @Test
    @Config(application = com.lanvedor.Na517Application.class)
    public void overStandardApplyWithNoApproverPicksOneAndSendsIt() throws Exception {
        MainServer.loggedIn(); // the picker tells the signed-in user apart from the chosen approver
        gateway.answer("Query_Evection_StandardOver_Reason", "{\"StandardOverReasons\":[{\"ReasonContent\":\"加班\"}]}");
        gateway.answer("transportStandard/overProofApply", "{\"applyresult\":\"no_approval\"}");
        // as the create step opens it for an over-standard application (standard rule result 4)
        com.na517.car.activity.CarRuleChooseOverReasonActivity.setOnSelectReasonListener(
                new com.na517.car.activity.CarRuleChooseOverReasonActivity.ISelectReasonListener() {
                    public void onReason(com.na517.car.model.StandardOverReason reason) { }
                    public com.na517.car.model.response.ValidateUseCarRuleRes iSApply() {
                        return new com.na517.car.model.response.ValidateUseCarRuleRes();
                    }
                });
        // doneMessege is the button text, here 提交申请.
        android.app.Activity reasons = Robolectric.buildActivity(com.na517.car.activity.CarRuleChooseOverReasonActivity.class,
                new android.content.Intent().putExtra("doneMessege", "提交申请")).setup().get();
        gateway.take("Query_Evection_StandardOver_Reason");
        // layOut gives the list its rows, so child 1 (the first reason) exists to click.
        android.view.ViewGroup list = (android.view.ViewGroup) MainServer.layOut(reasons.findViewById(R.id.lv_content));
        list.getChildAt(1).findViewById(R.id.tv_reason).performClick(); // 加班 (row 0 is the notice)
        // The submit sends overProofApply; no_approval makes the screen start the approver picker
        // for a result.
        reasons.findViewById(R.id.btn_click).performClick();
        gateway.take("transportStandard/overProofApply");
        org.robolectric.shadows.ShadowActivity.IntentForResult picker =
                org.robolectric.Shadows.shadowOf(reasons).getNextStartedActivityForResult();
        assertEquals("com.lanvedor.activity.approval.SelectApprovalActivity", picker.intent.getComponent().getClassName());
        // Queued before the chooser is built, as it loads frequent passengers on open.
        gateway.answer("comment/commonPassengersForCloud", "{\"TravellerList\":[{\"PassengerNameCh\":\"王五\",\"keyId\":\"P9\","
                + "\"StaffInfo\":{\"StaffID\":\"P9\",\"StaffName\":\"王五\"}}]}");
        android.app.Activity chooser = Robolectric.buildActivity(com.lanvedor.activity.approval.SelectApprovalActivity.class,
                picker.intent).setup().get();
        // Setting the caller lets the chooser's result be read and handed back.
        org.robolectric.Shadows.shadowOf(chooser).setCallingActivity(reasons.getComponentName());
        gateway.take("comment/commonPassengersForCloud");
        GridView grid = chooser.findViewById(R.id.gv_frequent_flyer);
        // Checks the first passenger, whose StaffID is P9.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.cb_frequent_flyer_item).performClick();
        TextView confirm = MainServer.findText(MainServer.layOut(chooser.getWindow().getDecorView()), "确定");
        // The 确定 found by text must be the submit view and laid out with a width.
        assertTrue(confirm.getId() == R.id.tv_passenger_submit && confirm.getWidth() > 0);
        confirm.performClick();
        // Delivering the chooser's result makes the reason screen resend overProofApply with the
        // chosen approver.
        org.robolectric.Shadows.shadowOf(reasons).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(chooser).getResultIntent());
        JSONObject apply = JSON.parseObject(gateway.take("transportStandard/overProofApply").getBody().readUtf8());
        assertEquals("P9", apply.getString("handoverPersonID"));
    }

    /** Opens the create step and waits for its car levels. */
    private GridView openCreateStep() throws Exception {
        // Takes only the level request; callers take or check the price request themselves.
        host = Robolectric.buildActivity(CarCallFragmentTest.Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new CarCreateOrderFragment()).commitNow();
        gateway.take("transportUser/getCarLevels");
        return host.findViewById(R.id.lv_platform_list);
    }

    @Test
    public void aPriceWithAnEmptyDiscountShowsTheFullPriceAndNoDestinationAsksForNone() throws Exception {
        // The discount comes back empty, so the row shows the full price as 约￥45.
        gateway.answer("transportUser/getPredictFee", PRICE.replace("\"38\"", "\"\""));
        fill(0);
        GridView grid = openCreateStep();
        gateway.take("transportUser/getPredictFee");
        TextView price = grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_estimate_price);
        assertEquals("约￥45", price.getText().toString());

        // the start is known but no destination yet: no price is asked, the platform offers 获取价格
        Na517CarFactory.getInstance().destory();
        pool = Na517CarFactory.getInstance().getDataPoolManage();
        pool.init(null, 2, 0);
        pool.setStartAddress(place("公司", 39.9));
        grid = openCreateStep();
        // Without a destination no price is asked, and the tile offers 获取价格 instead.
        assertFalse(gateway.sees("transportUser/getPredictFee"));
        assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_get_price).getVisibility());
    }

    @Test
    public void withNoPresetReasonTheTypedOneIsSentForTheApplication() throws Exception {
        // An empty reason list leaves only the typed reason to send.
        gateway.answer("Query_Evection_StandardOver_Reason", "{\"StandardOverReasons\":[]}");
        gateway.answer("transportStandard/overProofApply", "{\"applyresult\":\"SUCCESS\"}");
        com.na517.car.activity.CarRuleChooseOverReasonActivity.setOnSelectReasonListener(
                new com.na517.car.activity.CarRuleChooseOverReasonActivity.ISelectReasonListener() {
                    public void onReason(com.na517.car.model.StandardOverReason reason) { }
                    public com.na517.car.model.response.ValidateUseCarRuleRes iSApply() {
                        return new com.na517.car.model.response.ValidateUseCarRuleRes();
                    }
                });
        android.app.Activity reasons = Robolectric.buildActivity(com.na517.car.activity.CarRuleChooseOverReasonActivity.class,
                new android.content.Intent().putExtra("doneMessege", "提交申请")).setup().get();
        gateway.take("Query_Evection_StandardOver_Reason");
        ((android.widget.EditText) reasons.findViewById(R.id.et_reason)).setText("会议临时改期");
        reasons.findViewById(R.id.btn_click).performClick();
        JSONObject apply = JSON.parseObject(gateway.take("transportStandard/overProofApply").getBody().readUtf8());
        // The typed text is sent as applyReason.
        assertEquals("会议临时改期", apply.getString("applyReason"));
    }

    @Test
    public void aStandardConditionWithoutAMessageLeavesTheStandardsReadable() throws Exception {
        // The first condition has no message, and the second carries 9:00-18:00.
        gateway.answer("transportStandard/queryUseCarStandardNew", "{\"islimit\":1,\"standardinfolist\":[{\"standardtitle\":\"市内用车\","
                + "\"subStandardInfo\":{\"standardconditionlist\":[{\"type\":1,\"typename\":\"车型\"},"
                + "{\"type\":2,\"typename\":\"时段\",\"message\":\"9:00-18:00\"}]}}]}");
        android.app.Activity rules = Robolectric.buildActivity(com.na517.car.activity.CarRuleDetailActivity.class).setup().get();
        gateway.take("transportStandard/queryUseCarStandardNew");
        MainServer.layOut(rules.findViewById(R.id.elv_content)); // a group opens as it is drawn
        MainServer.settle();
        // Laid out again after settling, so the opened group's rows are there to search.
        View list = MainServer.layOut(rules.findViewById(R.id.elv_content));
        // Both the scene title and the second condition's message show, so the condition without a
        // message did not stop the list.
        assertTrue(MainServer.findText(list, "市内用车") != null && MainServer.findText(list, "9:00-18:00") != null);
    }

    @Test
    public void standardsHandedInWithoutAChosenNameShowAndConfirmTheFirstScene() throws Exception {
        // A one-element array lets the anonymous listener hand back the chosen rule.
        final com.na517.car.model.StandardInfoVo[] chosen = new com.na517.car.model.StandardInfoVo[1];
        com.na517.car.activity.CarRuleSelectActivity.setOnSelectRuleListener(new com.na517.car.activity.CarRuleSelectActivity.ISelectRuleListener() {
            public void onSelect(com.na517.car.model.StandardInfoVo rule) { chosen[0] = rule; }
            public java.util.List<com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo> getSelectConfig() { return null; }
            public void onSelectConfigt(java.util.List<com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail> details,
                                        java.util.List<com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo> configs) { }
        });
        // The standards arrive as the standardVo extra with no scene name chosen.
        com.na517.car.model.response.StandardVo standards = JSON.parseObject("{\"islimit\":1,\"standardinfolist\":[{\"travelscene\":1,"
                + "\"travelscenename\":\"出差\",\"subStandardInfo\":{\"standardconditionlist\":[{\"type\":2,\"typename\":\"时段\","
                + "\"message\":\"9:00-18:00\"}]}}]}", com.na517.car.model.response.StandardVo.class);
        android.app.Activity select = Robolectric.buildActivity(com.na517.car.activity.CarRuleSelectActivity.class,
                new android.content.Intent().putExtra("standardVo", standards)).setup().get();
        MainServer.settle(); // the handed-in standards are shown 200 ms after the screen opens
        assertTrue(MainServer.findText(MainServer.layOut(select.findViewById(R.id.lv_content)), "9:00-18:00") != null);
        // Confirming with nothing chosen selects the first scene, 出差.
        com.lanvedor.AppHost.tap(select, "确定");
        assertEquals("出差", chosen[0].travelscenename);
    }

    @Test
    public void aPickedPassengerWhoseNameAndPhoneHoldSpacesRidesUnderTheirStaffNumber() throws Exception {
        fill(0);
        openCreateStep();
        gateway.take("transportUser/getPredictFee");
        // Opens the passenger screen from the intent the create step started.
        com.lanvedor.AppHost.tap(host.findViewById(R.id.ll_select_passenger));
        android.app.Activity people = Robolectric.buildActivity(com.na517.car.activity.SelectPeopleActivity.class,
                org.robolectric.Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // The contact picker is started for a result that is delivered below.
        com.lanvedor.AppHost.tap(people.findViewById(R.id.tv_click_to_contact));
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = org.robolectric.Shadows.shadowOf(people).getNextStartedActivityForResult();
        com.na517.selectpassenger.model.response.CommonPassenger chosen = new com.na517.selectpassenger.model.response.CommonPassenger();
        // The name and phone hold spaces on purpose; the staff number S7 differs from the
        // account's S9.
        chosen.PassengerName = "王 五";
        chosen.Phone = "139 0000 1111";
        chosen.staffNo = "S7";
        java.util.ArrayList<com.na517.selectpassenger.model.response.CommonPassenger> picked = new java.util.ArrayList<>();
        picked.add(chosen);
        // The picked passengers come back as a list under SelectPassenger.
        org.robolectric.Shadows.shadowOf(people).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("SelectPassenger", picked));
        com.lanvedor.AppHost.tap(people, "确定");
        // Runs the main looper 500 ms ahead so work posted after 确定 reaches the create step before
        // the tap.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        com.lanvedor.AppHost.tap(host.findViewById(R.id.tv_start_travel));
        JSONObject order = JSON.parseObject(gateway.take(CREATE).getBody().readUtf8());
        // "139 0000 1111" is sent as "13900001111", and the order rides under S7, the picked
        // passenger's staff number.
        assertEquals("13900001111", order.getString("passengerPhone"));
        assertEquals("S7", order.getString("passengerStaffNO"));
    }
}
