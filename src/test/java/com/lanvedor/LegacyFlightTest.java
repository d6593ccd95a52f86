/*
 * Robolectric tests that walk the legacy flight screens by hand: each test builds an activity,
 * acts on it through AppHost, pops the intent it started with
 * shadowOf(...).getNextStartedActivity(), and builds the next screen from that intent. Server
 * replies are registered with server.answer(name, body) before the screen that asks for them is
 * set up. server.take(name) then hands back the recorded request, whose UTF-8 body is parsed with
 * fastjson to check what the screen sent. A fresh MainServer is started and a login set up before
 * each test and stopped after it, so canned answers and login state are scoped to one test.
 */
package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.activity.flight.ContactWitchCorporateActivity;
import com.lanvedor.activity.flight.FlightOrderDetailActivity;
import com.lanvedor.activity.flight.RApplyEndorseActivity;
import com.lanvedor.activity.flight.RApplyEndorseResultActivity;
import com.lanvedor.activity.flight.REndorseActivity;
import com.lanvedor.activity.flight.REndorseDetailActivity;
import com.lanvedor.activity.flight.REndorseFlightListActivity;
import com.lanvedor.activity.flight.REndorseFlightSelectCabinActivity;
import com.lanvedor.activity.flight.RApplyRefundActivity;
import com.lanvedor.activity.flight.StandardApprovalActivity;
import com.lanvedor.activity.flight.TripFlightCabinSelectActivity;
import com.lanvedor.activity.flight.TripFlightCreateOrderActivity;
import com.lanvedor.activity.flight.TripFlightListActivity;
import com.lanvedor.activity.flight.TripFlightSearchActivity;
import com.lanvedor.activity.message.MessageJsInterface;
import com.lanvedor.model.AccountInfo;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.fileCompont.data.FileHandleManage;
import com.tools.common.model.EnterCalendarParam;
import com.tools.common.util.SPUtils;
import com.tools.common.view.X5WebView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The legacy flight screens (switch flightType on): search to list, the message centre's order detail, a paid
 * order's airport rides, and picking colleagues as passengers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class LegacyFlightTest {

    /**
     * Per-test server; answer(...) calls chain, and take(...) returns a request whose
     * getBody().readUtf8() gives the JSON the app posted.
     */
    private MainServer server;

    /**
     * Starts the server before logging in; several tests call MainServer.loggedIn() again to get
     * the AccountInfo and change it further.
     */
    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        MainServer.loggedIn();
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs @After methods even when a test fails, so the server started in setUp is
        // stopped whatever the outcome.
        server.stop();
    }

    /**
     * No Query_Flight answer is registered in this test, and the list is expected to show the
     * network-failure tip inside its visible no-data layout.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchOpensTheFlightList() throws Exception {
        // Called before every search screen built in this class, ahead of the activity's setup.
        FileHandleManage.getInstance().parseLocalFiles();
        // Stored in preferences before the screen is built, so it is already there when the screen
        // runs its setup.
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("departcity", "上海");
        // setup() drives the activity through create, start and resume, so its views and click
        // handlers are ready for findViewById and performClick.
        Activity search = Robolectric.buildActivity(TripFlightSearchActivity.class).setup().get();
        TextView button = search.findViewById(R.id.searchBtn);
        assertEquals("搜索", button.getText().toString());
        AppHost.shot(search);
        button.performClick();
        // getNextStartedActivity pops the intent the search button started; building the list from
        // it passes the search's extras through.
        Intent open = shadowOf(search).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(TripFlightListActivity.class, open).setup().get();
        AppHost.shot(list);
        assertEquals("网络请求失败，请稍后重试", ((TextView) list.findViewById(R.id.no_data_tip)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data_layout).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPrivateFlightIsBookedFromItsCabinToTheCashier() throws Exception {
        FileHandleManage.getInstance().parseLocalFiles();
        // The returned AccountInfo is the same one the screens read, so the setters below change
        // what the order form sees.
        AccountInfo account = MainServer.loggedIn();
        account.setEntAndTmcShortInfo(account.getmInfoTo().getEntAndTmcShortInfoList().get(0)); // the company login keeps
        account.setStaffName("张三"); // the form's first traveller
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("departcity", "上海");
        // 1 here and in the service-fee test; the link test sets 0 and reaches the
        // standard-approval tip instead.
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("BusinessPersonalTag", 1);
        // One flight with one cabin and one policy: SalePrice 690 becomes the "￥690.0" cabin row,
        // and AduFee 50 and AduTax 30 show as 机建 ￥50 and 燃油 ￥30 in the fee line checked below; the
        // create and pay answers serve the submit at the end.
        server.answer("Query_Flight", "[{\"FlightNo\":\"MU5101\",\"AirLineDescribe\":\"东航\",\"DepDate\":\"2026-12-20\",\"DepTime\":\"08:00:00\","
                + "\"ArrTime\":\"10:10:00\",\"OrgCityDescribe\":\"上海\",\"DstCityDescribe\":\"北京\",\"OrgAirPortDescribe\":\"虹桥\",\"DstAirPortDescribe\":\"首都\","
                + "\"Cabins\":[{\"AduFee\":50,\"AduTax\":30,\"Policys\":[{\"SalePrice\":690,\"AduTicketSettlePrice\":690}]}]}]")
                .answer("Order_Create", "{\"OrderList\":[{\"OrderID\":\"F9\",\"TotalMoney\":770}]}")
                .answer("Order_Pay", "{\"PayResult\":true,\"OrderID\":\"F9\",\"PrepayInfo\":\"{}\"}");
        Activity search = Robolectric.buildActivity(TripFlightSearchActivity.class).setup().get();
        AppHost.tap(search, "搜索");
        Activity list = Robolectric.buildActivity(TripFlightListActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // Taking the query confirms the list actually asked before a row is tapped.
        server.take("Query_Flight");
        // The row is found by its text, the airline description joined to the flight number.
        AppHost.tap(list, "东航MU5101");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a list row takes its tap once its pressed state ends
        Activity cabins = Robolectric.buildActivity(TripFlightCabinSelectActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The policy's SalePrice of 690 shown with one decimal place.
        AppHost.tap(cabins, "￥690.0");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity form = Robolectric.buildActivity(TripFlightCreateOrderActivity.class, shadowOf(cabins).getNextStartedActivity()).setup().get();
        AppHost.tap(form.findViewById(R.id.tv_fee_detail)); // 费用明细 opens over the form, on its own white ground
        AppHost.shot(form);
        // The fee-detail popup is read from the application shadow, which records the latest
        // PopupWindow shown.
        android.widget.PopupWindow fees = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(MainServer.findText(fees.getContentView(), "690.0") != null && fees.getContentView().getBackground() != null);
        // Dismissed so the form's own views take the taps that follow.
        fees.dismiss();
        assertEquals("成人票  ￥690     机建 ￥50     燃油 ￥30", ((TextView) form.findViewById(R.id.tv_voyage_fee_detail)).getText().toString());
        AppHost.tap(form, "张三"); // the traveller's row opens its editor; a device hands back a copy of the edited traveller
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a list row takes its tap once its pressed state ends
        // The IntentForResult is kept because its intent both builds the editor and is handed back
        // to receiveResult to match the form's request.
        org.robolectric.shadows.ShadowActivity.IntentForResult toEdit = shadowOf(form).getNextStartedActivityForResult();
        Activity edit = Robolectric.buildActivity(com.lanvedor.activity.flight.InputPrivatePassengerActivity.class, toEdit.intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_name)).setText("张小三");
        ((EditText) edit.findViewById(R.id.et_id_number)).setText("110101199001011234");
        AppHost.tap(edit, "完成");
        Object edited = shadowOf(edit).getResultIntent().getSerializableExtra("Passenger");
        // The edited extra is rewritten through fastjson into FlightCommonPassanger, so the form
        // receives a new object of its own passenger class rather than the editor's instance.
        shadowOf(form).receiveResult(toEdit.intent, Activity.RESULT_OK, new Intent().putExtra("Passenger",
                JSON.parseObject(JSON.toJSONString(edited), com.lanvedor.business.response.model.FlightCommonPassanger.class)));
        AppHost.shot(form);
        // The edited name must appear somewhere in the form's view tree once the result is
        // received.
        assertTrue(MainServer.findText(form.getWindow().getDecorView(), "张小三") != null);
        ((EditText) form.findViewById(R.id.create_order_edit_name)).setText("张三");
        ((EditText) form.findViewById(R.id.create_order_edit_tel)).setText("13800000000");
        // Submitting posts Order_Create and then Order_Pay, taken here in that order, and the
        // screen started afterwards must be the cashier's PayListActivity.
        AppHost.tap(form, "提交订单");
        server.take("Order_Create");
        server.take("Order_Pay");
        assertEquals(PayListActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPercentageServiceFeeAddsNoStrayCentToTheTotal() throws Exception {
        FileHandleManage.getInstance().parseLocalFiles();
        AccountInfo account = MainServer.loggedIn();
        account.setEntAndTmcShortInfo(account.getmInfoTo().getEntAndTmcShortInfoList().get(0));
        account.setStaffName("张三");
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("departcity", "上海");
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("BusinessPersonalTag", 1);
        server.answer("Query_Flight", "[{\"FlightNo\":\"MU5101\",\"AirLineDescribe\":\"东航\",\"DepDate\":\"2026-12-20\",\"DepTime\":\"08:00:00\","
                + "\"ArrTime\":\"10:10:00\",\"OrgCityDescribe\":\"上海\",\"DstCityDescribe\":\"北京\",\"OrgAirPortDescribe\":\"虹桥\",\"DstAirPortDescribe\":\"首都\","
                + "\"Cabins\":[{\"AduFee\":50,\"AduTax\":30,\"Policys\":[{\"SalePrice\":690,\"AduTicketSettlePrice\":690}]}]}]")
                .answer("ServiceFee_Qeury", "{\"ChargeType\":1,\"CountType\":2,\"Value\":0.07}");
        Activity search = Robolectric.buildActivity(TripFlightSearchActivity.class).setup().get();
        AppHost.tap(search, "搜索");
        Activity list = Robolectric.buildActivity(TripFlightListActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        server.take("Query_Flight");
        AppHost.tap(list, "东航MU5101");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity cabins = Robolectric.buildActivity(TripFlightCabinSelectActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        AppHost.tap(cabins, "￥690.0");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity form = Robolectric.buildActivity(TripFlightCreateOrderActivity.class, shadowOf(cabins).getNextStartedActivity()).setup().get();
        // The fee request is taken after the form is built, so the total is read once the form has
        // had its fee answer.
        server.take("ServiceFee_Qeury");
        // one traveller: 690 + 50 + 30, and 7% of that is 53.90
        assertEquals("￥823.9", ((TextView) form.findViewById(R.id.tv_order_sum)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void messageCentreOrderDetailOpensTheRefundForm() throws Exception {
        // An order with one voyage and one ticket, 999-1; the refund reasons below refer to that
        // ticket number.
        server.answer("QueryTicketDetail", "{\"mOrderInfoBo\":{\"orderid\":\"F1\",\"orderdisplayid\":10,\"linkman\":\"张三\","
                + "\"linkphone\":\"13800000000\"},\"mVoyageInfoBos\":[{\"flightno\":\"CA1501\",\"deptcitych\":\"北京\",\"arrcitych\":\"上海\","
                + "\"depttime\":\"2026-12-20 08:00:00\",\"arrtime\":\"2026-12-20 10:10:00\"}],\"mTicketInfoBos\":[{\"ticketno\":\"999-1\",\"username\":\"张三\"}],"
                + "\"mInsuranceInfos\":[]}");
        // A plain Activity stands as the host for MessageJsInterface, whose getInfo with
        // "flightTicketDetail" and a FlightOrderId starts the order detail screen.
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        new MessageJsInterface(web, null).getInfo("flightTicketDetail", "{\"FlightOrderId\":\"F1\"}");
        Intent open = shadowOf(web).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(FlightOrderDetailActivity.class, open).setup().get();
        server.take("QueryTicketDetail");
        AppHost.shot(detail);
        assertEquals("张三", ((TextView) detail.findViewById(R.id.contacter_name)).getText().toString());
        detail.findViewById(R.id.apply_refund).performClick();
        // Registered after the click but before the refund form is built; the form's setup is
        // where the request is then taken. refundList marks ticket 999-1, and only reason R2
        // carries needRemark.
        server.answer("QueryRefundReason", "{\"refundList\":[{\"key\":\"999-1\",\"value\":1}],\"mRefundApplyReasons\":["
                + "{\"ReasonID\":\"R1\",\"refundReasonText\":\"行程改变\",\"refundType\":\"1\"},"
                + "{\"ReasonID\":\"R2\",\"refundReasonText\":\"航班取消\",\"refundType\":\"2\",\"needRemark\":true}]}");
        Activity apply = Robolectric.buildActivity(RApplyRefundActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        server.take("QueryRefundReason");
        AppHost.shot(apply);
        // Departure and arrival cities from the voyage, joined by an em dash.
        assertEquals("北京—上海", ((TextView) apply.findViewById(R.id.tv_dep_arr_city)).getText().toString());

        // the second reason and a remark: the form scrolls to each where it shows
        AppHost.tap(apply, "选择退票理由");
        AppHost.tap(apply, "航班取消");
        MainServer.settle(); // the list's click comes after its pressed state
        TextView reason = apply.findViewById(R.id.tv_refund_reason_choice); // its closed-list arrow stands within its line
        // Index 2 of getCompoundDrawables is the right-hand drawable; its bounds must not be
        // taller than one line of text.
        assertTrue(reason.getCompoundDrawables()[2].getBounds().height() <= reason.getLineHeight());
        android.widget.EditText remark = apply.findViewById(R.id.edt_remark);
        // The remark field is tapped first, then filled, as a user would.
        AppHost.tap(remark);
        remark.setText("航班取消，改乘高铁");
        AppHost.shot(apply);
        server.answer("RefundTicketApply", "{\"issuccess\":true}");
        AppHost.tap(apply, "提交申请");
        // Submitting raises a confirm dialog; its positive button sends the application.
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_flight_confirm_dialog_positive_button));
        // The body sent must carry the chosen reason's ID, the typed remark and the ticket list
        // taken from refundList, ["999-1"].
        com.alibaba.fastjson.JSONObject sent = com.alibaba.fastjson.JSON.parseObject(server.take("RefundTicketApply").getBody().readUtf8());
        assertEquals("R2", sent.getString("ApplyRefundReasonID"));
        assertEquals("航班取消，改乘高铁", sent.getString("ReasonRemarkInfo"));
        assertEquals("[\"999-1\"]", sent.getJSONArray("TicketNo").toJSONString());
        // After a successful apply the refund-success screen is started.
        assertEquals(com.lanvedor.activity.flight.RApplyRefundSuccessActivity.class.getName(),
                shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changeCompanyPayOpensTheCompanyPayScreenWithTheFee() throws Exception {
        // companyClearingType 1 with a change fee of 300; the tickets and voyages are left empty.
        server.answer("QueryChangeTicketDetail", "{\"ClearingParam\":{\"companyClearingType\":1},\"Order\":{\"OrderId\":\"G1\","
                + "\"OrderStatus\":2,\"ChangeTickFee\":300},\"Tickets\":[],\"Voyages\":[]}");
        server.answer("ChangeOrderPay", "{\"PayResult\":true,\"OrderID\":\"G1\"}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), REndorseDetailActivity.class).putExtra("orderid", "G1");
        Activity detail = Robolectric.buildActivity(REndorseDetailActivity.class, start).setup().get(); // as the schedule page opens it
        server.take("QueryChangeTicketDetail");
        AppHost.shot(detail);
        AppHost.tap(detail.findViewById(R.id.tv_gopay));
        AppHost.shot(detail); // the sheet on its own white ground over the page
        // The pay sheet is a dialog; its 企业支付 row is found by text in the dialog's decor view.
        AppHost.tap(MainServer.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "企业支付"));
        MainServer.settle(); // the list's click comes after its pressed state
        server.take("ChangeOrderPay");
        Intent open = shadowOf(detail).getNextStartedActivity();
        // Company pay leads to ContactWitchCorporateActivity.
        assertEquals(ContactWitchCorporateActivity.class.getName(), open.getComponent().getClassName());
        Activity pay = Robolectric.buildActivity(ContactWitchCorporateActivity.class, open).setup().get();
        AppHost.shot(pay);
        // The 300 fee is passed on as the Double 300.0 under OrderMoney, which assertEquals
        // compares as objects.
        assertEquals(300.0, open.getExtras().getSerializable("OrderMoney"));
    }

    /**
     * A legacy order paid by the company (月结): the pay-success page's 预约接机 and 预约送机 open the
     * car screen with the airport found for the flight and the flight's times, which the car side
     * checks (a flight landing in 7 hours, leaving in 5).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void paidOrdersPickUpAndDropOffOpenTheCarWithTheAirportAndTheFlight() throws Exception {
        // Matches the server's "yyyy-MM-dd HH:mm:ss" times; the flight is built relative to now,
        // so it stays in the future whenever the test runs.
        java.text.SimpleDateFormat at = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA);
        long hour = 60 * 60 * 1000L, now = System.currentTimeMillis();
        MainServer.loggedIn().setTelePhone("13800000000"); // the car side's passenger phone
        // companyClearingType 0 with staffClearingType 1, a departure 5 hours ahead and a landing
        // 7 hours ahead; the Order_Pay answer serves the 公司支付 confirm.
        server.answer("QueryTicketDetail", "{\"ClearingParam\":{\"companyClearingType\":0,\"staffClearingType\":1},"
                + "\"mOrderInfoBo\":{\"orderid\":\"F1\",\"orderdisplayid\":0,\"allpaymoney\":1200},\"mVoyageInfoBos\":[{\"flightno\":\"CA1501\","
                + "\"deptcitych\":\"上海\",\"arrcitych\":\"北京\",\"deptairportch\":\"虹桥机场\",\"arrairportch\":\"首都机场\",\"orgjetquay\":\"T2\",\"dstjetquay\":\"T3\","
                + "\"depttime\":\"" + at.format(now + 5 * hour) + "\",\"arrtime\":\"" + at.format(now + 7 * hour) + "\"}],\"mTicketInfoBos\":[{}],\"mInsuranceInfos\":[]}")
                .answer("Order_Pay", "{\"OrderID\":\"F1\"}");
        Activity detail = Robolectric.buildActivity(FlightOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlightOrderDetailActivity.class).putExtra("orderid", "F1")).setup().get();
        server.take("QueryTicketDetail");
        AppHost.tap(detail, "公司支付");
        // The confirm dialog's right button comes from the shared com.na517 resources, not this
        // app's R.
        TextView ok = ShadowDialog.getLatestDialog().findViewById(com.na517.R.id.right_btn);
        assertEquals("确认提交", ok.getText().toString());
        AppHost.tap(ok);
        server.take("Order_Pay");
        // This intent is reused for both passes of the loop, so each pass builds a fresh
        // pay-success screen.
        Intent paid = shadowOf(detail).getNextStartedActivity();

        // Registered once and taken on both passes below: one POI per city, the 首都机场T3 row for
        // landing in 北京 and the 虹桥机场T2 row for leaving 上海.
        server.answer("getGeoAddress", "{\"plat\":2,\"data\":[{\"city\":\"北京\",\"poiname\":\"首都机场T3航站楼\",\"latitude\":40.08,\"longitude\":116.6},"
                + "{\"city\":\"上海\",\"poiname\":\"虹桥机场T2航站楼\",\"latitude\":31.19,\"longitude\":121.33}]}");
        String[] words = {"预约接机", "预约送机"};
        // Pass 0 taps 预约接机, pass 1 taps 预约送机.
        for (int i = 0; i < 2; i++) {
            Activity success = Robolectric.buildActivity(com.lanvedor.activity.flight.PaySuccessResultActivity.class, paid).setup().get();
            AppHost.shot(success);
            AppHost.tap(success, words[i]);
            server.take("getGeoAddress");
            Intent home = shadowOf(success).getNextStartedActivity();
            // The main screen starts more than one activity, so the loop below pops intents until
            // the car map's comes up.
            Activity main = Robolectric.buildActivity(com.lanvedor.activity.TravelMainActivity.class, home).setup().get();
            Intent car = shadowOf(main).getNextStartedActivity();
            while (!com.na517.car.Na517CarMapActivity.class.getName().equals(car.getComponent().getClassName())) {
                car = shadowOf(main).getNextStartedActivity();
            }
            org.robolectric.android.controller.ActivityController<com.na517.car.Na517CarMapActivity> opened =
                    Robolectric.buildActivity(com.na517.car.Na517CarMapActivity.class, car).setup();
            Activity map = opened.get();
            MainServer.settle();
            AppHost.shot(map);
            // The car side's data pool from its factory singleton holds the addresses and times
            // the map screen stored.
            com.na517.car.data.factory.interfaces.IDataPoolManage pool = com.na517.car.data.factory.Na517CarFactory.getInstance().getDataPoolManage();
            if (i == 0) { // 接机: from the airport, the flight and its landing shown
                assertEquals("首都机场T3航站楼", pool.getStartAddress().getPoiname());
                String shown = ((TextView) map.findViewById(com.na517.car.R.id.tv_shuttle_from_select_start_address)).getText().toString();
                // The start field must begin with the flight number and hold the landing time, now
                // + 7 h, as HH:mm followed by 到达; both formatters use the default time zone, so
                // the hours agree.
                assertTrue(shown, shown.startsWith("CA1501") && shown.contains(new java.text.SimpleDateFormat("HH:mm").format(now + 7 * hour) + "到达"));
            } else { // 送机: to the airport the flight leaves from, in good time
                assertEquals("虹桥机场T2航站楼", pool.getArriveAddress().getPoiname());
                assertEquals(4, pool.getTravelType());
                // The departure time handed to the car side lies after the moment the test
                // started.
                assertTrue(pool.getDepTime().getTime() > now);
                // one 到达 row and one 出发 row: where the pickup's 到达 row would stand, the airport row answers
                AppHost.tap(map.findViewById(com.na517.car.R.id.tv_shuttle_from_select_end_address));
                // nextAddressChoice pops the intents the map started until it finds the address
                // picker.
                assertEquals(2008, nextAddressChoice(map));
                AppHost.tap(map.findViewById(com.na517.car.R.id.tv_shuttle_to_select_start_address));
                assertEquals(2001, nextAddressChoice(map));
            }
            opened.pause().stop().destroy(); // back from the car screen
        }
    }

    /** The next address choice the car screen opened: its request type, or 0 when none opened. */
    private static int nextAddressChoice(Activity map) {
        Intent next;
        // Intents other than the address picker's are popped and dropped; when none matches, the
        // queue is drained and 0 returned.
        while ((next = shadowOf(map).getNextStartedActivity()) != null) {
            if (com.na517.car.activity.SelectAddressActivity.class.getName().equals(next.getComponent().getClassName())) {
                // getIntExtra gives 0 if the picker's intent carries no request type.
                return next.getIntExtra(com.na517.car.activity.SelectAddressActivity.REQUEST_TYPE_PARAM, 0);
            }
        }
        return 0;
    }

    /**
     * An outside flyer's company is added: 添加联系人, its company row, 添加新公司, a typed name and 保存; the
     * created company comes back through the picker to the flyer's form.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewOutsideCompanyIsNamedSavedAndHandedBack() throws Exception {
        // An empty company list, so only 添加新公司 leads on, and the reply the save is expected to get
        // back.
        server.answer("queryOutCompanyInfos", "[]").answer("addOutCompanyInfo", "{\"keyid\":\"K9\",\"outCompanyName\":\"蓝天公司\"}");
        // type 2 is passed to the picker here and in the colleague test.
        Activity picker = Robolectric.buildActivity(com.lanvedor.activity.flight.FlightBusinessFlyerChoiceActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        AppHost.tap(picker, "添加联系人");
        Activity flyer = Robolectric.buildActivity(com.lanvedor.activity.flight.AddOuterFlyerActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        AppHost.tap(flyer.findViewById(R.id.tv_company_name));
        // Kept to hand the choice screen's result back to the flyer form later.
        org.robolectric.shadows.ShadowActivity.IntentForResult toChoice = shadowOf(flyer).getNextStartedActivityForResult();
        Activity choice = Robolectric.buildActivity(com.lanvedor.activity.flight.ChoiceCompanyActivity.class, toChoice.intent).setup().get();
        server.take("queryOutCompanyInfos");
        AppHost.tap(choice, "添加新公司");
        org.robolectric.shadows.ShadowActivity.IntentForResult toAdd = shadowOf(choice).getNextStartedActivityForResult();
        Activity add = Robolectric.buildActivity(com.lanvedor.activity.flight.AddNewCompanyActivity.class, toAdd.intent).setup().get();
        TextView name = add.findViewById(R.id.tv_name);
        AppHost.tap(name);
        name.setText("蓝天公司");
        AppHost.shot(add);
        AppHost.tap(add, "保存");
        // The save posts the typed name as outCompanyName.
        assertEquals("蓝天公司", JSON.parseObject(server.take("addOutCompanyInfo").getBody().readUtf8()).getString("outCompanyName"));
        // Results travel back innermost first: the new company reaches the choice screen before
        // the choice screen's own result is handed to the flyer form.
        shadowOf(choice).receiveResult(toAdd.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        shadowOf(flyer).receiveResult(toChoice.intent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        // The company name lands in the same field that was tapped to start the choice.
        assertEquals("蓝天公司", ((TextView) flyer.findViewById(R.id.tv_company_name)).getText().toString());
    }

    /**
     * Colleagues for a flight: 市场部 is asked for, its own staff open from 未分配子部门的企业同事, two
     * are tapped, the path row's earlier crumb leads back and 确定 hands both back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoColleaguesArePickedFromADepartmentAndComeBack() throws Exception {
        com.lanvedor.model.AccountInfo account = MainServer.loggedIn();
        account.setCompanyName("蓝威科技"); // the path starts at the company
        account.setAdmin(true); // 添加员工 shows
        // The first reply lists 市场部 (D2) at the top; the second, asked once 市场部 is tapped, gives
        // its sub-department 市场一组 and two staff under the letter L.
        server.answer("comment/commonPassengersForCloud", "{\"companyStaffInfo\":{\"OutQueryDeptList\":[{\"DeptName\":\"市场部\",\"deptNO\":\"D2\"}]}}")
                .answer("comment/queryComContractsAndCpyStaff", "{\"CompanyStaffInfo\":{\"OutQueryDeptList\":[{\"DeptName\":\"市场一组\",\"deptNO\":\"D3\"}],"
                        + "\"FirstLetterStaffInfoList\":[{\"firstLetter\":\"L\",\"staffList\":[{\"StaffNO\":\"S1\",\"Name\":\"李雷\"},"
                        + "{\"StaffNO\":\"S2\",\"Name\":\"刘梅\"}]}]}}");
        Activity picker = Robolectric.buildActivity(com.lanvedor.activity.flight.FlightBusinessFlyerChoiceActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        // The top list is asked for when the picker sets up; the department's contents only after
        // its row is tapped.
        server.take("comment/commonPassengersForCloud");
        AppHost.tap(picker, "市场部");
        server.take("comment/queryComContractsAndCpyStaff");
        AppHost.shot(picker);
        AppHost.tap(picker, "添加员工"); // an admin's drop-down, on its own white ground: 手动添加 opens the staff form
        AppHost.shot(picker);
        // The drop-down is the latest popup window and must have its own background.
        View drop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(drop.getBackground() != null);
        AppHost.tap(MainServer.findText(drop, "手动添加"));
        // Only the staff form's intent is checked; it is not built, so the picker stays the screen
        // in use.
        assertEquals(com.lanvedor.activity.addressbook.AddStaffActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        // Opens the department's own staff, where 李雷 and 刘梅 are listed.
        AppHost.tap(picker, "未分配子部门的企业同事");
        MainServer.settle();
        AppHost.tap(picker, "李雷");
        AppHost.tap(picker, "刘梅");
        AppHost.shot(picker);
        // the path row holds 蓝威科技 with its arrow and 市场部 beside it; the earlier crumb leads back to 市场部's list
        TextView company = MainServer.findText(picker.getWindow().getDecorView(), "蓝威科技");
        // 市场部 is searched for within the company crumb's grandparent, the row that holds the path.
        TextView here = MainServer.findText((View) company.getParent().getParent(), "市场部");
        android.graphics.Rect shown = new android.graphics.Rect();
        // The crumb's visible rectangle must be as wide as the view, so 市场部 is shown whole and not
        // clipped.
        assertTrue(here.getGlobalVisibleRect(shown) && shown.width() == here.getWidth());
        // Tapping the earlier crumb returns to 市场部's list, where the sub-department 市场一组 shows
        // again.
        AppHost.tap(company);
        AppHost.shot(picker);
        assertTrue(MainServer.findText(picker.getWindow().getDecorView(), "市场一组") != null);
        // The count view's ID comes from the car module's R; both picks are still counted after
        // going back.
        assertEquals("已选择2人", ((TextView) picker.findViewById(com.na517.car.R.id.tv_passenger_sum)).getText().toString());
        AppHost.tap(picker, "确定");
        // The list handed back keeps tap order, so 刘梅, tapped second, is at index 1.
        java.util.List<?> back = (java.util.List<?>) shadowOf(picker).getResultIntent().getSerializableExtra("SelectPassenger");
        assertEquals(2, back.size());
        assertEquals("刘梅", ((com.na517.selectpassenger.model.FrequentPassenger) back.get(1)).PassengerNameCh);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aChangeGoesFromTheFlightsOfTheDayToItsApplication() throws Exception {
        // One change flight: HighPrice 880 shows as ￥880.0, and Discount 650 shows as 6.5折, that
        // is 650 divided by 100.
        String flight = "{\"FlightNo\":\"CA1519\",\"CarrierCH\":\"国航\",\"TakeOffTime\":\"2026-12-21 09:00:00\","
                + "\"ArriveTime\":\"2026-12-21 11:10:00\",\"FromCityCH\":\"北京\",\"ArrCityCH\":\"上海\",\"HighPrice\":\"880\","
                + "\"NewCabinMsg\":\"经济舱\",\"Discount\":650}";
        // Four replies: the change flights, the apply result, the order with its one ticket 999-1,
        // and one change reason that needs a remark.
        server.answer("QueryChangeFlight", "{\"Result\":[" + flight + "]}").answer("ChangeTicketApplyFill", "{\"IsSuccess\":true}")
                .answer("QueryTicketDetail", "{\"mOrderInfoBo\":{\"orderid\":\"F1\",\"orderdisplayid\":10,\"ordertype\":1,\"linkman\":\"张三\"},\"mVoyageInfoBos\":[{"
                + "\"flightno\":\"CA1501\",\"carriername\":\"国航\",\"cabinname\":\"经济舱\",\"deptcitych\":\"北京\",\"arrcitych\":\"上海\",\"deptairportch\":\"首都\","
                + "\"arrairportch\":\"虹桥\",\"depttime\":\"2026-12-20 08:00:00\",\"arrtime\":\"2026-12-20 10:10:00\"}],\"mTicketInfoBos\":[{\"ticketno\":\"999-1\","
                + "\"username\":\"张三\",\"passengertypename\":\"成人\",\"cardtypename\":\"身份证\",\"cardno\":\"110101199001011234\"}],\"mInsuranceInfos\":[]}")
                .answer("QueryChangeReasonFill", "{\"EndorseEnableLists\":[{\"Key\":\"999-1\",\"value\":1}],"
                + "\"ReasonList\":[{\"ChangeReasonText\":\"行程变更\",\"KeyID\":\"C1\",\"NeedRemark\":true}]}");
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        new MessageJsInterface(web, null).getInfo("flightTicketDetail", "{\"FlightOrderId\":\"F1\"}");
        Activity detail = Robolectric.buildActivity(FlightOrderDetailActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        server.take("QueryTicketDetail");
        AppHost.tap(detail, "申请改签");
        Activity form = Robolectric.buildActivity(REndorseActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The change form asks for its reasons and changeable tickets while it sets up.
        server.take("QueryChangeReasonFill");
        AppHost.tap(form.findViewById(R.id.iv_checked)); // 张三's row
        AppHost.tap(form.findViewById(R.id.tv_select_endorse_reason)); // 选择改签原因
        AppHost.tap(form, "行程变更");
        MainServer.settle(); // the list's click comes after its pressed state
        AppHost.tap(form.findViewById(R.id.et_remark_content));
        ((EditText) form.findViewById(R.id.et_remark_content)).setText("会议改期");
        AppHost.shot(form);
        // 选择改签日期 starts a calendar; its result, 2026-12-21, makes the form start the change-flight
        // list for that day.
        AppHost.tap(form, "选择改签日期");
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("ReturnDate", JSON.parseObject("{\"year\":2026,\"month\":12,\"day\":21}", EnterCalendarParam.class)));
        // Built from the intent the form started after receiving the date.
        Activity list = Robolectric.buildActivity(REndorseFlightListActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        server.take("QueryChangeFlight");
        AppHost.shot(list);
        assertTrue(MainServer.findText(list.getWindow().getDecorView(), "经济舱6.5折") != null);
        // The row is matched by its full label as the screen builds it from this answer.
        AppHost.tap(list, "国航CA1519  |  null(null)");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a list row takes its tap once its pressed state ends
        Activity cabin = Robolectric.buildActivity(REndorseFlightSelectCabinActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        AppHost.shot(cabin);
        // The cabin line joins cabin name, discount and price as "经济舱 6.5折  ￥880.0".
        assertEquals("经济舱 6.5折  ￥880.0", ((TextView) cabin.findViewById(R.id.tv_cabin)).getText().toString());
        AppHost.tap(cabin, "确认改签");
        Activity apply = Robolectric.buildActivity(RApplyEndorseActivity.class, shadowOf(cabin).getNextStartedActivity()).setup().get();
        AppHost.shot(apply);
        // The new flight's block reuses the refund layout's view IDs for flight number and
        // take-off time.
        View newFlight = apply.findViewById(R.id.layout_endorse_flight_info);
        assertEquals("国航CA1519", ((TextView) newFlight.findViewById(R.id.refund_type)).getText().toString());
        assertEquals("09:00", ((TextView) newFlight.findViewById(R.id.refund_start_time)).getText().toString());
        AppHost.tap(apply, "申请改签");
        // The apply posts the original order as OutOrderId, and the chosen flight as the second
        // entry of VoyagesLists with VoyageType 1 and its number, take-off time and cabin name.
        com.alibaba.fastjson.JSONObject sent = JSON.parseObject(server.take("ChangeTicketApplyFill").getBody().readUtf8());
        assertEquals("F1", sent.getString("OutOrderId"));
        com.alibaba.fastjson.JSONObject newVoyage = sent.getJSONArray("VoyagesLists").getJSONObject(1);
        assertEquals(1, newVoyage.getIntValue("VoyageType"));
        assertEquals("CA1519", newVoyage.getString("flightno"));
        assertEquals("2026-12-21 09:00:00", newVoyage.getString("depttime"));
        assertEquals("经济舱", newVoyage.getString("cabinname"));
        // A successful apply starts the change-result screen.
        assertEquals(RApplyEndorseResultActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * An outside flyer whose ID number is typed before its type 身份证 is picked: the gender sent is
     * the number's (110101199001011237, a man), not the unset 3.
     */
    @Test
    public void anOutsideFlyersGenderComesFromAnIdNumberTypedFirst() throws Exception {
        server.answer("addOutContactsInfosForCloud", "{\"result\":true}");
        // Built with no intent, as a new outside flyer.
        Activity flyer = Robolectric.buildActivity(com.lanvedor.activity.flight.AddOuterFlyerActivity.class).setup().get();
        ((EditText) flyer.findViewById(R.id.edt_name)).setText("李雷");
        ((EditText) flyer.findViewById(R.id.edt_id_num)).setText("110101199001011237");
        // The ID type field opens a popup; confirming it as it opens sets 身份证.
        AppHost.tap(flyer.findViewById(R.id.edt_id_type));
        AppHost.tap(MainServer.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定"));
        assertEquals("身份证", ((TextView) flyer.findViewById(R.id.edt_id_type)).getText().toString());
        ((EditText) flyer.findViewById(R.id.edt_phone_num)).setText("13800000000");
        AppHost.tap(flyer, "保存");
        com.alibaba.fastjson.JSONObject sent = JSON.parseObject(server.take("addOutContactsInfosForCloud").getBody().readUtf8());
        // The gender goes in the first outContactsInfo of the request.
        assertEquals(1, sent.getJSONArray("inAddOutContactsInfos").getJSONObject(0).getJSONObject("outContactsInfo").getIntValue("gender"));
    }

    /**
     * A change paid by 企业支付 after a 个人现付 whose cashier was left, and by a company whose monthly
     * pay is not credited yet (99 and 1): each opens the company pay screen, not the cashier.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changeCompanyPayAfterPersonalPayOrUncreditedOpensTheCompanyPayScreen() throws Exception {
        // Shared order part appended after each ClearingParam, so the two details differ only in
        // how they are cleared.
        String order = ",\"Order\":{\"OrderId\":\"G1\",\"OrderStatus\":2,\"ChangeTickFee\":300,\"LinkPhone\":\"13800000000\"},\"Tickets\":[],"
                + "\"Voyages\":[{\"VoyageType\":1,\"DeptCityCh\":\"北京\",\"ArrCityCh\":\"上海\",\"DeptTime\":\"2026-12-21 09:00:00\","
                + "\"ArrTime\":\"2026-12-21 11:10:00\",\"DeptAirportCh\":\"首都\",\"ArrAirportCh\":\"虹桥\"}]}";
        // One pay reply serves all three payments below.
        server.answer("ChangeOrderPay", "{\"PayResult\":true,\"OrderID\":\"G1\",\"PrepayInfo\":\"{}\"}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), REndorseDetailActivity.class).putExtra("orderid", "G1");

        // First detail: companyClearingType 1.
        server.answer("QueryChangeTicketDetail", "{\"ClearingParam\":{\"companyClearingType\":1}" + order);
        Activity detail = Robolectric.buildActivity(REndorseDetailActivity.class, start).setup().get();
        server.take("QueryChangeTicketDetail");
        // 个人现付 first, which must open something other than company pay, then 企业支付 on the same
        // detail screen.
        assertTrue(!ContactWitchCorporateActivity.class.getName().equals(payChange(detail, "个人现付")));
        assertEquals(ContactWitchCorporateActivity.class.getName(), payChange(detail, "企业支付"));

        // Second detail: companyClearingType 99 with staffClearingType 1, built from the same
        // start intent.
        server.answer("QueryChangeTicketDetail", "{\"ClearingParam\":{\"companyClearingType\":99,\"staffClearingType\":1}" + order);
        detail = Robolectric.buildActivity(REndorseDetailActivity.class, start).setup().get();
        server.take("QueryChangeTicketDetail");
        assertEquals(ContactWitchCorporateActivity.class.getName(), payChange(detail, "企业支付"));
    }

    /** Pays the change shown by the way chosen in its sheet; the screen then opened (its class name), or null. */
    private String payChange(Activity detail, String way) throws Exception {
        // Opens the pay sheet and taps the chosen way in it.
        AppHost.tap(detail.findViewById(R.id.tv_gopay));
        AppHost.tap(MainServer.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), way));
        MainServer.settle(); // the list's click comes after its pressed state
        server.take("ChangeOrderPay");
        // Read from the application shadow; null when the payment opened no screen.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String name = open == null ? null : open.getComponent().getClassName();
        // The remaining started intents are drained so the next call starts from an empty queue.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the rest the cashier opened
        }
        return name;
    }

    /**
     * The change flights of tomorrow: 前一天 goes back to today's flights; a later day whose flights
     * can't be had leaves no row of the day before to tap.
     */
    @Test
    public void changeFlightsGoBackToTodayAndEmptyForADayThatFails() throws Exception {
        // Today's date is formatted before the calendar is moved on to tomorrow.
        java.util.Calendar day = java.util.Calendar.getInstance();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        // One flight; the same reply answers the first query and the 前一天 query.
        server.answer("QueryChangeFlight", "{\"Result\":[{\"FlightNo\":\"CA1519\",\"CarrierCH\":\"国航\",\"TakeOffTime\":\"2026-12-21 09:00:00\","
                + "\"ArriveTime\":\"2026-12-21 11:10:00\"}]}");
        // The change model's calendar is tomorrow; Calendar.MONTH counts from 0, so December's 11
        // is sent as 12.
        com.lanvedor.model.RApplyEndorseModel model = JSON.parseObject("{\"applyEndorseReq\":{\"ApplyArg\":{},\"ApplyUserInfo\":{},"
                + "\"VoyagesLists\":[{\"deptcitych\":\"北京\",\"arrcitych\":\"上海\"}]},\"enterCalendarParam\":{\"year\":" + day.get(java.util.Calendar.YEAR)
                + ",\"month\":" + (day.get(java.util.Calendar.MONTH) + 1) + ",\"day\":" + day.get(java.util.Calendar.DAY_OF_MONTH) + "}}",
                com.lanvedor.model.RApplyEndorseModel.class);
        Activity list = Robolectric.buildActivity(REndorseFlightListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), REndorseFlightListActivity.class).putExtra("ApplyEndorseModel", model)).setup().get();
        server.take("QueryChangeFlight");
        // 前一天 posts a new query whose TakeOffDate must begin with today's yyyy-MM-dd.
        AppHost.tap(list, "前一天");
        String asked = JSON.parseObject(server.take("QueryChangeFlight").getBody().readUtf8()).getString("TakeOffDate");
        assertTrue(asked, asked.startsWith(today));
        assertTrue(MainServer.findText(list.getWindow().getDecorView(), "CA1519") != null);

        // A 404 with an empty body replaces the reply, so the 后一天 query fails.
        server.answer("QueryChangeFlight", 404, "");
        AppHost.tap(list, "后一天");
        server.take("QueryChangeFlight");
        // After the failed day the earlier day's CA1519 row is no longer in the view tree.
        assertTrue(MainServer.findText(list.getWindow().getDecorView(), "CA1519") == null);
    }

    @Test
    public void aLinkOnTheApplicationPageToAnotherSiteOpensInTheBrowser() throws Exception {
        FileHandleManage.getInstance().parseLocalFiles();
        // StaffID S1 matches the staff in the standard reply below.
        MainServer.loggedIn().setStaffID("S1");
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("departcity", "上海");
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("BusinessPersonalTag", 0);
        // One standard for S1 with one sub-standard and one condition.
        server.answer("Qeury_Evection_StandardInfo_New", "{\"StandardInfos\":[{\"StaffID\":\"S1\",\"SubStandardInfoList\":"
                + "[{\"StandardEffectType\":1,\"ConditionList\":[{\"ConditionType\":6}]}]}]}");
        Activity search = Robolectric.buildActivity(TripFlightSearchActivity.class).setup().get();
        AppHost.tap(search, "搜索");
        Activity list = Robolectric.buildActivity(TripFlightListActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        server.take("Qeury_Evection_StandardInfo_New");
        MainServer.settle();
        // Tapping the list's tip asks for approval paths and opens several screens; the loop skips
        // to the standard-approval one.
        AppHost.tap(list.findViewById(R.id.tips));
        server.take("getListApprovalPathInfo");
        Intent next = shadowOf(list).getNextStartedActivity();
        while (!StandardApprovalActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(list).getNextStartedActivity();
        }
        StandardApprovalActivity form = Robolectric.buildActivity(StandardApprovalActivity.class, next).setup().get();
        X5WebView page = form.findViewById(R.id.wb_currency_webview);
        // A URL on the form's own site, built from its Url extra with the path replaced.
        String sameSite = Uri.parse(next.getStringExtra("Url")).buildUpon().path("/approval/dist/html/apply.html").build().toString();
        // Both links go through the page's WebViewClient: the same-site one must load in the
        // page's WebView, which keeps it as its last loaded URL even after the second call.
        page.getWebViewClient().shouldOverrideUrlLoading(page, sameSite);
        page.getWebViewClient().shouldOverrideUrlLoading(page, "https://news.example/today.html");
        assertEquals(sameSite, shadowOf((WebView) page.getView()).getLastLoadedUrl());
        // The other site's link is sent out as an ACTION_VIEW intent carrying that URL.
        Intent browser = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/today.html", browser.getDataString());
    }
}
