/*
 * Drives the train pay-confirmation screen under Robolectric against a stub gateway (MainServer).
 * Each test queues canned JSON replies with gateway.answer and opens the screen through one of the
 * open overloads. It then taps buttons and dialog buttons, pulls the recorded request with
 * gateway.take to check its JSON body, and reads the next started activity from the shadow. The
 * fields orderPassengers, reason and insurance are read inside open, so a test changes them before
 * calling it. Later tests follow the flow on into the cashier, the pay-success page and the
 * over-standard request.
 */
package com.na517.railway;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.railway.RailwayJSInterface;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.na517.cashier.util.StartCashierSdkForViewData;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.lanvedor.R;
import com.na517.railway.activity.TrainOrderListActivity;
import com.na517.railway.activity.TrainPaySuccessActivity;
import com.na517.railway.activity.train.TrainTicketPayConfirmActivity;
import com.na517.railway.business.response.model.Contacter;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;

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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Confirm and pay (TrainTicketPayConfirmActivity + TrainPayByPersonalFragment): the held order is
 * read (queryOrderDetail), company pay goes through hcppubapi/pay/realPay to the success page,
 * personal pay on to the cashier and the pay result, an over-standard request to the order list, and
 * then the success page's links (TrainPaySuccessActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TrainPayTest {

    /**
     * Stub gateway, started in setUp and stopped in tearDown for every test. answer queues a reply
     * per endpoint name, and take yields the request that reached a path, whose body the tests
     * parse as JSON.
     */
    private MainServer gateway;
    /** The insurance products checked on the booking form, handed on as the extra "Insurance". */
    private ArrayList<InsuranceProductInfo> insurance = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Starts the stub and signs in a railway account before any screen is opened.
        gateway = new MainServer().start().signInRailway();
        // Resets the business/personal flag to 0 (business travel) for every test. The
        // personal-pay test sets it to 1 after this has run.
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("TrainBusinessPersonalTag", 0);
    }

    @After
    public void tearDown() throws Exception {
        // Stopped after each test so the next setUp begins with a new stub and no leftover
        // answers.
        gateway.stop();
    }

    /** The held order's passengers. */
    private String orderPassengers = "[{\"userName\":\"李四\",\"price\":553}]";
    /** The over-standard reason given on the booking form, handed on as the extra "Reason". */
    private String reason;

    /**
     * No over-standard passengers and the default single passenger.
     */
    private TrainTicketPayConfirmActivity open(int companyClearing, int staffClearing) throws Exception {
        return open(companyClearing, staffClearing, null);
    }

    /**
     * Passes no cost centres and no extra order fields. An empty names array falls back to one
     * default passenger further down.
     */
    private TrainTicketPayConfirmActivity open(int companyClearing, int staffClearing, ArrayList<TSViolationModel> over, String... names) throws Exception {
        return open(new ArrayList<>(), "", companyClearing, staffClearing, over, names);
    }

    /**
     * Builds one order JSON and uses it twice, as the queryOrderDetail reply and inside the
     * CreateOrderResult extra, so both views of the order agree. orderFields is spliced in
     * verbatim after arriveStation, so a non-empty value must end with a comma, for example
     * "\"ticketSumAmount\":553,". The two clearing types go into clearingInfo and decide which pay
     * buttons may pay.
     */
    private TrainTicketPayConfirmActivity open(ArrayList<CCCostCenterTrainOrCarInfoVo> costCentres, String orderFields, int companyClearing, int staffClearing,
                                               ArrayList<TSViolationModel> over, String... names) throws Exception {
        // orderPassengers is read at this point, so a test that wants other passengers assigns it
        // before calling open.
        String order = "{\"orderID\":\"T5\",\"trainCode\":\"G1\",\"fromStation\":\"北京南\",\"arriveStation\":\"上海虹桥\"," + orderFields
                + "\"fromTime\":\"2030-01-01 08:00:00\",\"arriveTime\":\"2030-01-01 13:00:00\",\"status\":53,\"statusName\":\"待支付\","
                + "\"trainOrderExtend\":{},\"passengerList\":" + orderPassengers + "}";
        // Queued before the activity is built, because building it sends the order-detail request.
        gateway.answer("queryOrderDetail", "{\"outOrderDetail\":" + order + ",\"clearingInfo\":{\"companyClearingType\":"
                + companyClearing + ",\"staffClearingType\":" + staffClearing + "}}");
        Contacter contacter = new Contacter();
        contacter.name = "张三";
        contacter.phone = "13800000000";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainTicketPayConfirmActivity.class);
        intent.putExtra("OrderId", "T5");
        intent.putExtra("OrderMoney", new BigDecimal("553"));
        intent.putExtra("Contacter", contacter);
        intent.putExtra("Insurance", insurance);
        ArrayList<CommonPassenger> passengers = new ArrayList<>();
        // With no names given, one default passenger is added, so open(0, 1) still carries a
        // one-element FrequentFlyerModel list.
        for (String name : names.length == 0 ? new String[]{"李四"} : names) {
            CommonPassenger passenger = new CommonPassenger();
            passenger.PassengerName = name;
            passengers.add(passenger);
        }
        intent.putExtra("FrequentFlyerModel", passengers);
        intent.putExtra("CostcenterInfos", costCentres);
        intent.putExtra("ServiceFee", new BigDecimal("0"));
        // Seat and trip are parsed from JSON into the model classes that the screen reads these
        // extras as.
        intent.putExtra("SeatInfo", JSON.parseObject("{\"seatTypeName\":\"二等座\",\"seatPrice\":553}", SeatType.class));
        intent.putExtra("FlightInfo", JSON.parseObject("{\"trainNumber\":\"G1\",\"startStation\":\"北京南\",\"stopStation\":\"上海虹桥\"}", RailwayTrip.class));
        // over may be null. The plain pay tests pass null, and the over-standard tests pass the
        // list from overStandard.
        intent.putExtra("OverStandardPassengerList", over);
        intent.putExtra("Reason", reason);
        intent.putExtra("CreateOrderResult", JSON.parseObject("{\"trainOrder\":" + order + "}", CreateTrainOrderResult.class));
        // setup() runs create, start and resume, so the order-detail request has been sent by the
        // time it returns.
        TrainTicketPayConfirmActivity activity = Robolectric.buildActivity(TrainTicketPayConfirmActivity.class, intent).setup().get();
        // Takes the order-detail request that setup sent, which also confirms the request was
        // made.
        gateway.take("hcppubapi/orderquery/queryOrderDetail");
        return activity;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void companyPayIsConfirmedAndOpensTheSuccessPage() throws Exception {
        // Queued before the screen opens so that the realPay call made after the dialog gets an
        // empty reply.
        gateway.answer("realPay", "{}");
        // Company clearing 0 with staff clearing 1 lets the company button pay. Compare the
        // refused 2/1 pair in companyPayWithoutPermissionIsRefused.
        TrainTicketPayConfirmActivity activity = open(0, 1);
        AppHost.shot(activity);
        AppHost.tap(activity.findViewById(R.id.btn_enterpise_pay));
        // The company button first shows a confirmation dialog, and realPay is only sent from its
        // positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();

        JSONObject body = JSON.parseObject(gateway.take("hcppubapi/pay/realPay").getBody().readUtf8());
        assertEquals("T5", body.getString("orderId"));
        // Company pay is sent as payType 1, against 2 in the personal test. payMoney matches the
        // OrderMoney extra of 553.
        assertEquals(1, body.getIntValue("payType"));
        assertEquals(553.0, body.getDoubleValue("payMoney"), 0.001);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainPaySuccessActivity.class.getName(), next.getComponent().getClassName());

        // The success page is built from the exact intent that the confirm screen started.
        TrainPaySuccessActivity success = Robolectric.buildActivity(TrainPaySuccessActivity.class, next).setup().get();
        AppHost.shot(success);
        AppHost.tap(success.findViewById(R.id.iv_hotel_guide)); // the hotel guide, captioned 酒店
        // The hotel-guide tap must start an activity with fromType 9. The 0 default would be
        // returned if the extra were missing, which fails the assert.
        assertEquals(9, shadowOf(success).getNextStartedActivity().getIntExtra("fromType", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void personalPayReachesTheCashierAndThePayResult() throws Exception {
        // Switches to personal travel after setUp's reset and before open, so the screen takes the
        // personal-pay path.
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("TrainBusinessPersonalTag", 1);
        // prepayInfo is the query string handed to the cashier. Its order_no P5 must reappear in
        // the pay-type request below.
        gateway.answer("realPay", "{\"paymodel\":{\"prepayInfo\":\"order_no=P5&total_money=553\"}}");
        // The extras carry two passengers while the held order lists one. The cashier checks below
        // expect a 553×1 fee line but two passenger rows.
        TrainTicketPayConfirmActivity activity = open(0, 1, null, "李四", "王五");
        // Unlike the company button, no confirmation dialog is clicked here before realPay is
        // taken.
        AppHost.tap(activity.findViewById(R.id.btn_personal_pay));
        JSONObject body = JSON.parseObject(gateway.take("hcppubapi/pay/realPay").getBody().readUtf8());
        assertEquals(2, body.getIntValue("payType"));
        assertEquals(553.0, body.getDoubleValue("payMoney"), 0.001);

        // The cashier is started for a result, which is handed back to the confirm screen with
        // receiveResult further down.
        ShadowActivity.IntentForResult cashier = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayListActivity.class.getName(), cashier.intent.getComponent().getClassName());
        // Queued before the cashier is built, since its setup fetches the pay-type list.
        gateway.answer("get_paytype_list", "{\"total_money\":\"553\",\"pay_type_list\":[]}");
        PayListActivity payList = Robolectric.buildActivity(PayListActivity.class, cashier.intent).setup().get();
        assertEquals("P5", JSON.parseObject(gateway.take("get_paytype_list").getBody().readUtf8()).getString("order_no"));
        assertEquals("¥553", ((TextView) payList.findViewById(R.id.tv_pay_amount)).getText().toString());
        assertEquals("￥ 553×1", ((TextView) payList.findViewById(R.id.tv_fee_detail)).getText().toString());
        assertTrue(((TextView) payList.findViewById(R.id.passanger)).getText().toString().startsWith("李四"));
        AppHost.shot(payList);
        ViewGroup rows = payList.findViewById(R.id.pay_detail_ll_passanger);
        assertEquals(2, rows.getChildCount());
        // Each row must start at or below the bottom of the one before it and fill the container's
        // width, so passenger names stack instead of sitting side by side.
        assertTrue(rows.getChildAt(1).getTop() >= rows.getChildAt(0).getBottom());
        assertEquals(rows.getWidth(), rows.getChildAt(1).getWidth());

        gateway.answer("queryAndUpdatePayStatus", "{\"isPaySuccess\":true,\"isSuccess\":true}");
        // Returns RESULT_OK to the confirm screen as the cashier would. The dialog this raises
        // leads, once confirmed, to the pay-status query (answered as paid) and then to the
        // success page.
        shadowOf(activity).receiveResult(cashier.intent, Activity.RESULT_OK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        gateway.take("hcppubapi/pay/queryAndUpdatePayStatus");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainPaySuccessActivity.class.getName(), next.getComponent().getClassName());
    }

    /** One passenger over the standard, with a control type that asks for an over-standard request. */
    private static ArrayList<TSViolationModel> overStandard(String staffName) {
        // Exactly one passenger, matched by staffName, carrying one violation.
        TSViolationModel over = new TSViolationModel();
        over.staffName = staffName;
        over.mViolationList = new ArrayList<>();
        over.mViolationList.add(new TSViolationDetail());
        over.mViolationList.get(0).controlType = 2;
        // singletonList cannot be modified and is not an ArrayList, so it is copied into the
        // ArrayList type that open and the extra expect.
        return new ArrayList<>(Collections.singletonList(over));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void overStandardRequestLeadsToTheOrderList() throws Exception {
        // Answered with success true, after which the screen shows a second dialog whose positive
        // button opens the order list.
        gateway.answer("payBreakStandardTrainOrder", "{\"success\":true,\"msg\":\"超标\"}");
        // Set before open, which copies the field into the Reason extra. The screen shows it in
        // the over-standard reason row checked below.
        reason = "行程紧急";
        TrainTicketPayConfirmActivity activity = open(0, 1, overStandard("李四"));
        AppHost.shot(activity);
        TextView shown = activity.findViewById(R.id.tv_standard_over_flow_reason);
        assertTrue(shown.isShown());
        assertEquals("行程紧急", shown.getText().toString());
        AppHost.tap(activity.findViewById(R.id.btn_enterpise_pay));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        // This request names the order id orderID, with different capitals from realPay's orderId.
        assertEquals("T5", JSON.parseObject(gateway.take("hcppubapi/pay/payBreakStandardTrainOrder").getBody().readUtf8()).getString("orderID"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainOrderListActivity.class.getName(), next.getComponent().getClassName());
        // The confirm screen closes itself as the order list opens.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCostCentreSharedByTwoOverStandardPassengersIsSentOnce() throws Exception {
        // Both order passengers carry the same over-standard cost centre. The request must hold C1
        // and N1 once each, so a joined value such as "C1,C1" would fail the asserts.
        String centre = "\"isOverStandard\":1,\"deptCostCenterIDs\":\"C1\",\"deptCostCenterNos\":\"N1\",\"deptCostCenterNames\":\"研发部\"";
        orderPassengers = "[{\"userName\":\"李四\",\"price\":553," + centre + "},{\"userName\":\"王五\",\"price\":553," + centre + "}]";
        gateway.answer("payBreakStandardTrainOrder", "{\"success\":true,\"msg\":\"超标\"}");
        // Only the first passenger is in the violation list, yet the cost centre the passengers
        // share must still be sent.
        TrainTicketPayConfirmActivity activity = open(0, 1, overStandard("李四"), "李四", "王五");
        AppHost.tap(activity.findViewById(R.id.btn_enterpise_pay));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        JSONObject body = JSON.parseObject(gateway.take("hcppubapi/pay/payBreakStandardTrainOrder").getBody().readUtf8());
        assertEquals("C1", body.getString("costCenterID"));
        assertEquals("N1", body.getString("costCenterNo"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void webCashierListsEachPassengerOnItsOwnLine() throws Exception {
        // A bare Activity is enough to host the JS bridge, whose loadCashier starts the cashier
        // from it.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the prepay query string (total 1106, twice the 553 adult fare), the
        // trip JSON with two passengers, and a third JSON array passed empty.
        new RailwayJSInterface(page, null).loadCashier("order_no=P6&total_money=1106", "{\"startCity\":\"北京\",\"endCity\":\"上海\",\"aduPrice\":\"553\","
                + "\"passengerList\":[{\"passengerName\":\"李四\",\"passengerIdNum\":\"110101199001011237\"},"
                + "{\"passengerName\":\"王五\",\"passengerIdNum\":\"110101199202022345\"}]}", "[]");
        // Queued before the cashier is built, because the cashier's setup sends the pay-type
        // request.
        gateway.answer("get_paytype_list", "{\"total_money\":\"1106\",\"pay_type_list\":[]}");
        PayListActivity payList = Robolectric.buildActivity(PayListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        gateway.take("get_paytype_list");
        AppHost.shot(payList);
        // The railway order view is held by the StartCashierSdkForViewData singleton, so the
        // passenger rows are looked up there rather than in the cashier's layout.
        ViewGroup rows = StartCashierSdkForViewData.getInstance().getOrderView().findViewById(R.id.ly_railway_passenger_conatianer);
        assertEquals(2, rows.getChildCount());
        assertTrue(rows.getChildAt(1).getTop() >= rows.getChildAt(0).getBottom());
    }

    @Test
    public void companyPayWithoutPermissionIsRefused() throws Exception {
        // company clearing 2 with staff clearing 1 shows the company button but allows no company pay
        TrainTicketPayConfirmActivity activity = open(2, 1);
        // Refusal is shown as a toast with no request sent, which is why no realPay answer is
        // queued.
        AppHost.tap(activity.findViewById(R.id.btn_enterpise_pay));
        assertEquals("请检查您的支付权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void successPageLinksToTheOrderListAndTheTrainHome() {
        // Built with no intent because the two links under test need no extras.
        TrainPaySuccessActivity activity = Robolectric.buildActivity(TrainPaySuccessActivity.class).setup().get();
        activity.findViewById(R.id.btn_show_order_list).performClick();
        // getNextStartedActivity removes the intent it returns, so the next assert reads only the
        // home link's start: 10 for the order list, 4 for home.
        assertEquals(10, shadowOf(activity).getNextStartedActivity().getIntExtra("fromType", 0));
        activity.findViewById(R.id.btn_back_home).performClick();
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra("fromType", 0));
    }

    @Test
    public void checkedInsuranceWithCentsIsShownWithItsDecimalPoint() throws Exception {
        // One product checked via IsChecked 1 with a sale fee of 10.05. The fee row must keep both
        // decimal places.
        insurance.addAll(JSON.parseArray("[{\"ProductName\":\"意外险\",\"IsChecked\":1,"
                + "\"ProductPremiumLimitList\":[{\"SaleFee\":10.05}]}]", InsuranceProductInfo.class));
        // insurance is filled before open because open puts the list in the Insurance extra.
        TrainTicketPayConfirmActivity activity = open(0, 1);
        assertEquals("10.05 元/人", ((TextView) activity.findViewById(R.id.tv_insurance_fee)).getText().toString());
    }

    @Test
    public void costCentresShowUnderACommaDecimalLocale() throws Exception {
        CCCostCenterTrainOrCarInfoVo costCentre = new CCCostCenterTrainOrCarInfoVo();
        costCentre.staffName = "李四";
        costCentre.deptCostCenterNames = "研发部";
        // The price is given as text for the screen to read while the default locale is German,
        // where the decimal separator is a comma.
        costCentre.deptCostCenterPrices = "553";
        // The current default is saved so the finally block can restore this JVM-wide setting for
        // later tests.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            TrainTicketPayConfirmActivity activity = open(new ArrayList<>(Collections.singletonList(costCentre)),
                    "\"ticketSumAmount\":553,", 0, 1, null);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_costcenter_layout).getVisibility());
            ListView costCentres = activity.findViewById(R.id.list_costcenter);
            assertEquals(1, costCentres.getAdapter().getCount());
            // A null convertView makes the adapter inflate a fresh row, whose name field is then
            // read.
            View row = costCentres.getAdapter().getView(0, null, costCentres);
            assertEquals("研发部", ((TextView) row.findViewById(R.id.tv_costcenter_name)).getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }
}
