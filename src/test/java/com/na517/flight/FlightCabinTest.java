/*
 * Exercises the flight cabin list and the booking flow after it under Robolectric, rendering
 * natively, against the MainServer gateway stub. setUp answers the seat-class query with FLIGHT
 * and serves LABEL as the cabin's label image. Each test therefore starts from one flight with one
 * cabin and two service providers. book() is the shared path: it stores the trip type, opens the
 * cabin list, captures the seat request, picks the second provider and taps order, returning the
 * intent of the next screen. The longer tests build that screen from the intent, register more
 * answers before the tap that sends each call, and follow the order through detail and payment,
 * checking request bodies with take().
 */
package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.AppHost;
import com.lanvedor.MainServer;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.na517.flight.activity.EditPassengerActivity;
import com.na517.flight.activity.FlightCabinListActivity;
import com.na517.flight.activity.FlightCreateOrderActivity;
import com.na517.flight.activity.FlightCreateOrderPersonalActivity;
import com.na517.flight.activity.FlightPayResultActivity;
import com.na517.flight.activity.orderDetail.FlightCreateOrderDetailActivity;
import com.na517.flight.activity.pay.PayByMonthlyFragment;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CreateOrderResult;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.BaseApplication;
import com.tools.common.util.DisplayUtil;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import io.realm.Realm;
import org.robolectric.shadows.ShadowToast;

/**
 * Cabins of a flight (list tap -> FlightCabinListActivity): the cabins are asked for by flight and
 * day, and booking a cabin opens the business or the private booking screen by the trip type; the
 * business form books colleagues through to the cashier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlightCabinTest {

    /**
     * Path of the seat-class query; setUp answers it and book() takes its request.
     */
    private static final String SEATS = "jppubapi/flightQuery/querySeatClass";
    /**
     * One economy cabin "Y" at 880 with one label image and two providers under the same supplier;
     * book() selects the second, which is why tests expect index 1.
     */
    private static final String FLIGHT = "{\"FlightNo\":\"CA1501\",\"AirLineDescribe\":\"国航\",\"AirLine\":\"CA\",\"BuildFee\":50,\"FuelFee\":0,"
            + "\"DepTime\":\"2026-12-20 08:00:00\",\"ArrTime\":\"2026-12-20 10:10:00\","
            + "\"depAirportCityInfo\":{\"airportName\":\"虹桥\",\"airportThreeCharacterCode\":\"SHA\"},"
            + "\"arrivalsAirportCityInfo\":{\"airportName\":\"首都\",\"airportThreeCharacterCode\":\"PEK\"},"
            + "\"airplaneInfo\":{\"PlaneType\":\"330\"},\"stopInfoList\":[],"
            + "\"cabinsInfoList\":[{\"ct\":0,\"cc\":\"Y\",\"cn\":\"经济舱\","
            + "\"proInfo\":{\"SalePrice\":880,\"ProductDiscount\":60,\"ShowType\":51,\"productShowImgUrlList\":[\"http://label.example/cabin.bmp\"],"
            + "\"supplierProviderInfos\":[{\"SupplierID\":\"S1\",\"ServiceProviderID\":\"P1\",\"ServiceProviderName\":\"服务商甲\"},"
            + "{\"SupplierID\":\"S1\",\"ServiceProviderID\":\"P2\",\"ServiceProviderName\":\"服务商乙\"}]}}]}";

    private MainServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start();
        // The label image's address in FLIGHT ends in cabin.bmp, so the gateway serves LABEL as
        // that image's body.
        gateway.answer(SEATS, FLIGHT).answer("cabin.bmp", LABEL);
    }

    /** The cabin's label icon: an 8x3 brown BMP (its bytes all below 0x80, so a text body carries them). */
    private static final String LABEL;
    static {
        // 126 chars: the header copied to the start, then pixel bytes from index 54 to 125.
        char[] bmp = new char[126];
        String header = "BM~\0\0\0\0\0\0\0006\0\0\0(\0\0\0\b\0\0\0\3\0\0\0\1\0\30\0";
        // Positions the header does not fill keep '\0', Java's default char value.
        header.getChars(0, header.length(), bmp, 0);
        // 72 bytes filled in steps of 3 give 24 groups, each set to the same three values, all
        // below 0x80.
        for (int i = 54; i < 126; i += 3) {
            bmp[i] = 0x10; bmp[i + 1] = 0x50; bmp[i + 2] = 0x7f;
        }
        // Each char becomes one code unit, so the body keeps the byte values set above.
        LABEL = new String(bmp);
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    /** Opens the cabins as the flight list does, books the first cabin, returns the next screen. */
    private Intent book(int tripType, JSONObject[] request) throws Exception {
        // Saved before the activity is built; the tests show 0 leading to the business form and 1
        // to the private form.
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("flight_business_personal_tag", tripType);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightCabinListActivity.class);
        // FLIGHT is parsed into FlightInfo and passed as the screen's extra, so the list's data
        // and the answered query describe the same flight.
        intent.putExtra("ForwardFlightInfo", JSON.parseObject(FLIGHT, FlightInfo.class));
        intent.putExtra("roundFlag", 0);
        Activity screen = Robolectric.buildActivity(FlightCabinListActivity.class, intent).setup().get();
        // The seat request is handed back through the array, because the method's return value is
        // the next screen's intent.
        request[0] = JSON.parseObject(gateway.take(SEATS).getBody().readUtf8());

        MainServer.settle();
        RecyclerView rows = screen.findViewById(R.id.rv_cabin_list);
        // The row shows the cabin's 880 sale price.
        assertEquals("880", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_flight_cabin_item_price)).getText().toString());
        ViewGroup labels = rows.getChildAt(0).findViewById(R.id.ll_flight_cabin_item_common_label_container);
        // A non-null drawable shows that the label image was fetched from the gateway and decoded.
        assertTrue(((ImageView) labels.getChildAt(0)).getDrawable() != null);
        // Opens the provider chooser; the next tap picks the second provider by its text.
        AppHost.tap(rows.getChildAt(0).findViewById(R.id.rl_flight_cabin_selected_server));
        AppHost.tap(screen, "服务商乙");
        assertEquals("服务商乙", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_flight_cabin_selected_server)).getText().toString());
        rows.setLayoutAnimation(null); // its entry animation would stay at its first frame in a PNG (no frame clock here)
        AppHost.shot(screen);
        AppHost.tap(rows.getChildAt(0).findViewById(R.id.ll_flight_cabin_order));
        // Tapping order starts the next screen; its intent is read back rather than built by the
        // test.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void businessTripBooksTheCabinOnTheBusinessForm() throws Exception {
        JSONObject[] request = new JSONObject[1];
        Intent next = book(0, request);
        assertEquals("CA1501", request[0].getString("flightNo"));
        // The query carries only the day part of the flight's departure time.
        assertEquals("2026-12-20", request[0].getString("takeOffTime"));
        assertEquals("SHA", request[0].getString("depAirport"));
        assertEquals(0, request[0].getIntValue("reservationType"));
        assertEquals(1, request[0].getIntValue("voyageType"));
        assertEquals(FlightCreateOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Y", ((CabinInfoVo) next.getSerializableExtra("ForwardSeatInfo")).SeatCode);
        // Index 1 is 服务商乙, the second entry of supplierProviderInfos, as picked in book().
        assertEquals(1, ((CabinInfoVo) next.getSerializableExtra("ForwardSeatInfo")).PolicyInfo.selectedProviderIndex);
    }

    /** Cabin "预订" on a business trip: two colleagues picked (one an executive), one edited, the order paid by the
     *  traveller after confirming the executive's price change; on a monthly company account 企业支付 pays it instead. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void businessBookingTakesColleaguesAndReachesTheCashier() throws Exception {
        DisplayUtil.init(RuntimeEnvironment.getApplication()); // as Na517Application does; the dialogs size themselves by it
        FlightAccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), JSON.parseObject("{\"staffName\":\"张三\","
                + "\"phone\":\"13800000000\",\"userNo\":\"U1\",\"staffId\":\"S0\",\"companyNo\":\"C1\",\"entAndTmcShortInfo\":{}}", FlightAccountInfo.class));
        // Registered before the form is built: seat availability, a cost config with
        // costIsMustFill 1 whose empty business list enables the centre for every type, and the
        // change and refund rules.
        gateway.answer("jppubapi/avQuery/queryFlightAV", "{\"flightInfos\":[{\"flightNo\":\"CA1501\",\"cabinInfos\":[{\"cabinCode\":\"Y\",\"lastSeats\":9}]}]}")
                .answer("Query_CostCenter_Config", "{\"isEnabledCost\":0,\"businessType\":\"\",\"costIsMustFill\":1}")
                .answer("jppubapi/positive/queryRules", "{\"refundTicketRuleInfo\":\"F:起飞前收取10%\",\"ChangeTicketRuleInfo\":\"F:起飞前收取5%\"}");
        // Trip type 0 leads to the business form, which is built from the intent book() returns.
        FragmentActivity screen = Robolectric.buildActivity(FlightCreateOrderActivity.class, book(0, new JSONObject[1])).setup().get();
        MainServer.settle();
        AppHost.tap(screen.findViewById(R.id.tv_flight_common_info_regression_details));
        MainServer.settle();
        // The rules dialog is looked up by its fragment tag; it must be showing before its close
        // button is tapped.
        DialogFragment rules = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("RegressionDetailsDialog");
        assertTrue(rules.getDialog().isShowing());
        AppHost.tap(rules.getDialog().findViewById(R.id.iv_regression_details_close));
        // The passenger picker is started but never built; its result is fed straight back below.
        AppHost.tap(screen, "添加乘机人");
        ArrayList<CommonPassenger> colleagues = new ArrayList<>();
        for (String no : new String[]{"S1", "S2"}) {
            // S2 brings an ID type and is the executive, while S1 brings neither ID type nor
            // birthday, so editing S1 must supply both.
            colleagues.add(JSON.parseObject("{\"keyId\":\"" + no + "\",\"PassengerName\":\"同事" + no + "\",\"PassengerType\":\"成人\",\"Phone\":\"13900000000\"," + (no.equals("S2") ? "\"PassengerIdType\":\"身份证\"," : "") // S1 has no ID type nor birthday yet
                    + "\"PassengerIdNumber\":\"110101199001011237\",\"staffTMCInfo\":{\"StaffID\":\"" + no + "\",\"CompanyID\":\"C1\"},"
                    + "\"passenger\":{\"passengerPhone\":\"13900000000\"},\"IsExecutives\":" + no.equals("S2") + "}", CommonPassenger.class));
        }
        // The started picker intent is reused as the request the result answers.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("SelectPassenger", colleagues));
        MainServer.settle();
        RecyclerView rows = screen.findViewById(R.id.rv_create_order_selected_passenger);
        // Both picked colleagues appear as rows.
        assertEquals(2, rows.getAdapter().getItemCount());

        // The list is measured and laid out first, since a RecyclerView has no child views to
        // click until a layout pass has run.
        layout(rows).getChildAt(0).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(EditPassengerActivity.class, edit).setup().get();
        assertTrue(editor.findViewById(R.id.et_passenger_name).getBottom() <= editor.findViewById(R.id.et_edit_passenger_phone).getTop()); // 姓名 first, 手机号码 last, as the save checks them
        AppHost.tap(editor.findViewById(R.id.et_passenger_id_type)); // the passenger travels on a passport: its number is typed anew
        AlertDialog types = (AlertDialog) ((DialogFragment) ((FragmentActivity) editor).getSupportFragmentManager().findFragmentByTag("FlightSelectedDocumentDialog")).getDialog();
        ((NumberPicker) ((ViewGroup) types.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setValue(1);
        AppHost.tap(types.getButton(AlertDialog.BUTTON_POSITIVE));
        AppHost.tap(editor.findViewById(R.id.et_edit_passenger_birthday)); // no birthday yet: 出生日期 is picked
        AlertDialog births = (AlertDialog) ((DialogFragment) ((FragmentActivity) editor).getSupportFragmentManager().findFragmentByTag("FlightSelectBrithDialog")).getDialog();
        ((DatePicker) ((ViewGroup) births.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).updateDate(1990, 0, 1);
        AppHost.tap(births.getButton(AlertDialog.BUTTON_POSITIVE));
        AppHost.tap(editor.findViewById(R.id.et_passenger_id_number));
        AppHost.shot(editor);
        ((EditText) editor.findViewById(R.id.et_passenger_id_number)).setText("E1234567");
        ((EditText) editor.findViewById(R.id.et_edit_passenger_phone)).setText("13911112222");
        AppHost.tap(editor.findViewById(R.id.rb_edit_passenger_man));
        // The title bar's right button saves the passenger.
        editor.findViewById(R.id.view_title_right2).performClick();
        // The editor's result code and intent go back to the form as the answer to the same edit
        // request.
        shadowOf(screen).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        MainServer.settle();

        // Registered before submission: the duplicate-order check, the system parameter whose part
        // before ^ becomes the price-change dialog's title, the created order F2001 for 1860, and
        // a seat hold that reports a price change.
        gateway.answer("jppubapi/positive/queryRepeatCreateOrder", "{\"repeatType\":0}")
                .answer("jppubapi/positive/getSysParam", "价格变动^高管行程价格已变化，是否继续支付？")
                .answer("jppubapi/positive/orderCreate", "{\"CreateOrdeResult\":1,\"OrderList\":[{\"orderid\":\"F2001\",\"totalmoney\":1860}],"
                        + "\"ClearingParam\":{\"ClearingType\":1}}")
                .answer("jppubapi/positive/bookingAirTicketPnr", "{\"BookingResult\":1,\"ischangeprice\":true,\"payModel\":{\"prepayInfo\":\"orderId=F2001&money=1860\"}}");
        // The contact name is taken from the account set up above.
        assertEquals("张三", ((EditText) screen.findViewById(R.id.et_flight_create_order_contact_name)).getText().toString());
        EditText contactPhone = screen.findViewById(R.id.et_flight_create_order_contact_number);
        AppHost.tap(contactPhone);
        // Clearing and retyping the phone makes the order carry the new number rather than the
        // account's.
        contactPhone.getText().clear(); // the account's phone deleted: the field's hint says what goes in it
        AppHost.shot(screen);
        contactPhone.getText().append("13700000000");
        AppHost.tap(screen, "明细"); // beside the form's 订单总额
        AppHost.shot(screen); // the fee detail: a label to each value, on its own white ground
        // The fee popup must list the airport and fuel fee label.
        assertTrue(MainServer.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "机建+燃油") != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        AppHost.tap(screen, "提交订单");
        String order = gateway.take("jppubapi/positive/orderCreate").getBody().readUtf8();
        // Both passengers' phones are sent: S1's edited number and S2's unchanged one.
        assertTrue(order.contains("\"phone\":\"13911112222\"") && order.contains("\"phone\":\"13900000000\""));
        // The retyped contact phone and the passport number typed for S1.
        assertTrue(order.contains("13700000000") && order.contains("E1234567"));

        Intent confirm = shadowOf(screen).getNextStartedActivity();
        // The confirm intent the form started opens the order detail screen.
        Activity pay = Robolectric.buildActivity(FlightCreateOrderDetailActivity.class, confirm).setup().get();
        MainServer.settle();
        // The order's 1860 total is shown with two decimals.
        assertEquals("1860.00", ((TextView) pay.findViewById(R.id.tv_order_sum)).getText().toString());
        AppHost.shot(pay);
        AppHost.tap(pay, "明细"); // beside 订单总额: the arrow's word opens the fee detail
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        MainServer.settle(); // the detail fades in
        AppHost.shot(pay);
        assertTrue(MainServer.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "票价") != null);
        // the passenger row: the ID type, then passenger type and number; 退改签规则 beside the one-way fares opens the rules
        assertTrue(MainServer.findText(pay.findViewById(R.id.rv_confirm_order_selected_passenger), "成人  110101199001011237") != null);
        AppHost.tap(pay, "退改签规则");
        MainServer.settle();
        // The same rules dialog, now opened from the detail screen.
        DialogFragment payRules = (DialogFragment) ((FragmentActivity) pay).getSupportFragmentManager().findFragmentByTag("RegressionDetailsDialog");
        AppHost.tap(payRules.getDialog().findViewById(R.id.iv_regression_details_close));
        AppHost.tap(pay, "个人支付");
        // Paying personally first holds the seat; its answer's ischangeprice makes the screen ask
        // before going on.
        gateway.take("jppubapi/positive/bookingAirTicketPnr");
        DialogFragment priceChange = (DialogFragment) ((FragmentActivity) pay).getSupportFragmentManager().findFragmentByTag("GoPay");
        assertEquals("价格变动", ((TextView) priceChange.getDialog().findViewById(R.id.tv_flight_confirm_dialog_title)).getText().toString());
        AppHost.tap(priceChange.getDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button));
        Intent cashier = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayListActivity.class.getName(), cashier.getComponent().getClassName());
        // The seat hold answered prepayInfo as key=value pairs; the cashier's pre_info is read as
        // JSON carrying the same order and amount.
        JSONObject prepay = JSON.parseObject(cashier.getStringExtra("pre_info"));
        assertEquals("F2001", prepay.getString("orderId"));
        assertEquals("1860", prepay.getString("money"));

        // The same order for a staff on the company's monthly account: 企业支付 asks the order's state, seats it, and
        // after the monthly-pay notice pays by company (PayType 1), ending on the pay result screen.
        CreateOrderResult monthly = JSON.parseObject(JSON.toJSONString(confirm.getSerializableExtra("flight_order_detail")), CreateOrderResult.class);
        // Clearing type 0 and a monthly balance of 1 make this staff a monthly-account user, which
        // the notice below states.
        monthly.ClearingParam.ClearingType = 0;
        monthly.ClearingParam.StaffIsMonthlyBlance = 1;
        gateway.answer("jppubapi/positive/queryAirTicketDetail", "{\"OrderInfoBo\":{\"orderid\":\"F2001\",\"OrderDisplayID\":1}}")
                .answer("jppubapi/positive/bookingAirTicketPnr", "{\"BookingResult\":1}")
                .answer("jppubapi/positive/orderPay", "{\"QsPayAccount\":\"A1\",\"balanceType\":0}");
        // new Intent(confirm) copies the extras, and putExtra then replaces only the order detail.
        FragmentActivity pay2 = Robolectric.buildActivity(FlightCreateOrderDetailActivity.class,
                new Intent(confirm).putExtra("flight_order_detail", monthly)).setup().get();
        MainServer.settle();
        AppHost.shot(pay2);
        AppHost.tap(pay2, "企业支付");
        // This request names the order with the key "Orderid".
        assertEquals("F2001", JSON.parseObject(gateway.take("jppubapi/positive/queryAirTicketDetail").getBody().readUtf8()).getString("Orderid"));
        MainServer.settle();
        DialogFragment notice = (DialogFragment) pay2.getSupportFragmentManager().findFragmentByTag(PayByMonthlyFragment.COMPANY_PAY_TAG);
        assertEquals("您是企业月结用户，提交订单后，企业将自动支付并出票，是否确认提交？",
                ((TextView) notice.getDialog().findViewById(R.id.tv_flight_confirm_dialog_content)).getText().toString());
        AppHost.tap(notice.getDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button));
        // Company pay goes through orderPay only after the notice is confirmed.
        JSONObject companyPay = JSON.parseObject(gateway.take("jppubapi/positive/orderPay").getBody().readUtf8());
        assertEquals("F2001", companyPay.getString("OrderID"));
        assertEquals(1, companyPay.getIntValue("PayType"));
        Intent result = shadowOf(pay2).getNextStartedActivity();
        assertEquals(FlightPayResultActivity.class.getName(), result.getComponent().getClassName());
        // The pay result screen is told it was reached with fromType 2, and the detail screen
        // finishes itself.
        assertEquals(2, result.getIntExtra("fromType", 0));
        assertTrue(pay2.isFinishing());
    }

    /** Two bookings in one run, the first with its traveller's cost centre 研发部, the second with none, for a traveller who
     *  must apply before paying: each approval (企业支付 -> 去提交) sends only its own booking's cost centres. */
    @Test
    public void eachApprovalSendsOnlyItsOwnBookingsCostCentres() throws Exception {
        DisplayUtil.init(RuntimeEnvironment.getApplication());
        // The account holds one identity card and staffId S0, the staff number that the first
        // default centre's staffModels lists.
        FlightAccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), JSON.parseObject("{\"staffName\":\"张三\","
                + "\"phone\":\"13800000000\",\"userNo\":\"U1\",\"staffId\":\"S0\",\"companyNo\":\"C1\",\"entAndTmcShortInfo\":{\"comIdentityCardInfoTos\":"
                + "[{\"identityCardNO\":\"110101199001011237\",\"identityCardTypeName\":\"身份证\",\"identityCardType\":1}]}}", FlightAccountInfo.class));
        // These answers serve both bookings below; only the default centres differ between the two
        // calls.
        gateway.answer("Query_CostCenter_Config", "{\"isEnabledCost\":0,\"businessType\":\"\",\"costIsMustFill\":1}")
                .answer("jppubapi/positive/queryRepeatCreateOrder", "{\"repeatType\":0}")
                .answer("jppubapi/positive/orderCreate", "{\"CreateOrdeResult\":1,\"OrderList\":[{\"orderid\":\"F3001\",\"totalmoney\":930}],"
                        + "\"ClearingParam\":{\"staffClearingType\":1}}")
                .answer("jppubapi/positive/queryAirTicketDetail", "{\"OrderInfoBo\":{\"orderid\":\"F3001\"}}")
                .answer("jppubapi/positive/bookingAirTicketPnr", "{\"BookingResult\":1}")
                .answer("submitApprovalApply", "{}");
        // The first booking's centre is the traveller's 研发部.
        assertEquals("[研发部]", approvalCostCentres("[{\"costCenterID\":\"C1\",\"costCenterName\":\"研发部\",\"costCenterNo\":\"N1\","
                + "\"costCenterType\":1,\"staffModels\":[{\"staffNo\":\"S0\",\"staffName\":\"张三\"}]}]"));
        // The second booking, with no default centre, must send an empty list, so nothing from the
        // first booking carries over.
        assertEquals("[]", approvalCostCentres("[]"));
    }

    /** Cabin "预订" on a business trip whose service fee, 30 a ticket, is shown: the order asks for the total that the form shows. */
    @Test
    public void aBusinessOrderAsksForTheTotalTheFormShows() throws Exception {
        DisplayUtil.init(RuntimeEnvironment.getApplication());
        FlightAccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), JSON.parseObject("{\"staffName\":\"张三\","
                + "\"phone\":\"13800000000\",\"userNo\":\"U1\",\"staffId\":\"S0\",\"companyNo\":\"C1\",\"entAndTmcShortInfo\":{\"comIdentityCardInfoTos\":"
                + "[{\"identityCardNO\":\"110101199001011237\",\"identityCardTypeName\":\"身份证\",\"identityCardType\":1}]}}", FlightAccountInfo.class));
        // SettlementPrice 880 is added to the cabin, and the service fee is 30 a ticket and shown.
        gateway.answer(SEATS, FLIGHT.replace("\"SalePrice\":880,", "\"SalePrice\":880,\"SettlementPrice\":880,"))
                .answer("Query_CostCenter_Config", "{\"isEnabledCost\":0,\"businessType\":\"\",\"costIsMustFill\":1}")
                .answer("Query_Default_CostCenter", "[]")
                .answer("jppubapi/positive/queryServiceFee", "{\"ChargeType\":0,\"CountType\":1,\"Value\":30,\"isShowServiceFee\":1}")
                .answer("jppubapi/positive/queryRepeatCreateOrder", "{\"repeatType\":0}")
                .answer("jppubapi/positive/orderCreate", "{\"CreateOrdeResult\":1,\"OrderList\":[{\"orderid\":\"F3002\",\"totalmoney\":910}]}");
        FragmentActivity form = Robolectric.buildActivity(FlightCreateOrderActivity.class, book(0, new JSONObject[1])).setup().get();
        MainServer.settle();
        // 910 is the 880 fare plus the 30 service fee.
        assertEquals("910", ((TextView) form.findViewById(R.id.tv_create_order_total_price)).getText().toString());
        AppHost.tap(form, "提交订单");
        String order = gateway.take("jppubapi/positive/orderCreate").getBody().readUtf8();
        // The order's pay amount equals the total the form showed.
        assertEquals(910, JSON.parseObject(order).getBigDecimal("orderpaymoney").intValue());
    }

    /** The business order is refused with a cheaper flight to be recommended, and none is on the list: the refusal is shown. */
    @Test
    public void aRefusedBusinessOrderWithNoFlightToRecommendSaysWhy() throws Exception {
        DisplayUtil.init(RuntimeEnvironment.getApplication());
        FlightAccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), JSON.parseObject("{\"staffName\":\"张三\","
                + "\"phone\":\"13800000000\",\"userNo\":\"U1\",\"staffId\":\"S0\",\"companyNo\":\"C1\",\"entAndTmcShortInfo\":{\"comIdentityCardInfoTos\":"
                + "[{\"identityCardNO\":\"110101199001011237\",\"identityCardTypeName\":\"身份证\",\"identityCardType\":1}]}}", FlightAccountInfo.class));
        // The order is refused with FailReason and IsRecommendFlight 1, while the cabin list holds
        // no flight to recommend.
        gateway.answer("Query_CostCenter_Config", "{\"isEnabledCost\":0,\"businessType\":\"\",\"costIsMustFill\":1}")
                .answer("Query_Default_CostCenter", "[]")
                .answer("jppubapi/positive/queryRepeatCreateOrder", "{\"repeatType\":0}")
                .answer("jppubapi/positive/orderCreate", "{\"CreateOrdeResult\":0,\"FailReason\":\"该舱位超出差旅标准\",\"IsRecommendFlight\":1}");
        FragmentActivity form = Robolectric.buildActivity(FlightCreateOrderActivity.class, book(0, new JSONObject[1])).setup().get();
        MainServer.settle();
        AppHost.tap(form, "提交订单");
        gateway.take("jppubapi/positive/orderCreate");
        // The refusal dialog is found by its fragment tag after the create request is taken.
        DialogFragment refused = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("recommendDialogTag");
        AppHost.shot(form);
        // The dialog shows the server's FailReason unchanged.
        assertEquals("该舱位超出差旅标准", ((TextView) refused.getDialog().findViewById(R.id.tv_flight_confirm_dialog_content)).getText().toString());
    }

    /** Books the cabin with the staff's default cost centres, pays by company and submits the approval; its cost centres. */
    private String approvalCostCentres(String defaultCentres) throws Exception {
        // Registered before the form is built, so each call sets the default centres its own
        // booking starts from.
        gateway.answer("Query_Default_CostCenter", defaultCentres);
        FragmentActivity form = Robolectric.buildActivity(FlightCreateOrderActivity.class, book(0, new JSONObject[1])).setup().get();
        MainServer.settle();
        AppHost.tap(form, "提交订单");
        gateway.take("jppubapi/positive/orderCreate");
        Intent confirm = shadowOf(form).getNextStartedActivity();
        // The travellers go to the detail screen inside the confirm intent.
        ArrayList<FlightCommonPassenger> travellers = (ArrayList<FlightCommonPassenger>) confirm.getSerializableExtra("select_flight_passanger");
        travellers.get(0).openApplyBeforePaying = travellers.get(0).autoSubmitApplyBeforePaying = true; // as the standard check marks one
        // The flagged list is put back into the intent before the detail screen is built, so that
        // screen sees the flags.
        FragmentActivity pay = Robolectric.buildActivity(FlightCreateOrderDetailActivity.class, confirm.putExtra("select_flight_passanger", travellers)).setup().get();
        MainServer.settle();
        AppHost.tap(pay, "企业支付");
        // Company pay first asks for the order's detail; the apply dialog follows.
        gateway.take("jppubapi/positive/queryAirTicketDetail");
        AppHost.shot(pay); // 去提交: the traveller must apply before the company pays
        // The dialog is reached as the latest shown, not by a fragment tag.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button)); // 去提交
        JSONObject apply = JSON.parseObject(gateway.take("submitApprovalApply").getBody().readUtf8());
        ArrayList<String> names = new ArrayList<>();
        // Each entry of personCostCenterList contributes its deptCostCenterNames.
        for (Object centre : apply.getJSONArray("personCostCenterList")) {
            names.add(((JSONObject) centre).getString("deptCostCenterNames"));
        }
        // ArrayList.toString gives "[研发部]" for one name and "[]" for none.
        return names.toString();
    }

    private static <V extends View> V layout(V v) {
        // Fixed exact sizes of 1080 by 1920, so the view and its children get definite bounds
        // without a window.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    @Test
    public void privateTripBooksOnThePrivateForm() throws Exception {
        JSONObject[] request = new JSONObject[1];
        Intent next = book(1, request);
        // Trip type 1 is sent to the seat query as reservationType 1.
        assertEquals(1, request[0].getIntValue("reservationType"));
        // Trip type 1 leads to the private booking form.
        assertEquals(FlightCreateOrderPersonalActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A company pay whose seat-hold reply comes back empty: the traveller is told 未知错误！ and nothing is paid. */
    @Test
    public void anEmptySeatHoldReplyIsReportedOnCompanyPay() throws Exception {
        DisplayUtil.init(RuntimeEnvironment.getApplication());
        Realm.init(RuntimeEnvironment.getApplication()); // as Na517Application does; a failed seat hold forgets the order there
        FlightAccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), JSON.parseObject("{\"staffName\":\"张三\","
                + "\"phone\":\"13800000000\",\"userNo\":\"U1\",\"staffId\":\"S0\",\"companyNo\":\"C1\",\"entAndTmcShortInfo\":{\"comIdentityCardInfoTos\":"
                + "[{\"identityCardNO\":\"110101199001011237\",\"identityCardTypeName\":\"身份证\",\"identityCardType\":1}]}}", FlightAccountInfo.class));
        gateway.answer("Query_CostCenter_Config", "{\"isEnabledCost\":0,\"businessType\":\"\",\"costIsMustFill\":1}")
                .answer("Query_Default_CostCenter", "[]")
                .answer("jppubapi/positive/queryRepeatCreateOrder", "{\"repeatType\":0}")
                .answer("jppubapi/positive/orderCreate", "{\"CreateOrdeResult\":1,\"OrderList\":[{\"orderid\":\"F3001\",\"totalmoney\":930}],"
                        + "\"ClearingParam\":{\"companyClearingType\":0,\"staffClearingType\":1}}")
                .answer("jppubapi/positive/queryAirTicketDetail", "{\"OrderInfoBo\":{\"orderid\":\"F3001\",\"OrderDisplayID\":1}}")
                .answer("jppubapi/positive/bookingAirTicketPnr", "");
        FragmentActivity form = Robolectric.buildActivity(FlightCreateOrderActivity.class, book(0, new JSONObject[1])).setup().get();
        MainServer.settle();
        AppHost.tap(form, "提交订单");
        gateway.take("jppubapi/positive/orderCreate");
        FragmentActivity pay = Robolectric.buildActivity(FlightCreateOrderDetailActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        MainServer.settle();
        AppHost.tap(pay, "企业支付");
        gateway.take("jppubapi/positive/bookingAirTicketPnr");
        // The empty reply is reported with this toast.
        assertEquals("未知错误！", ShadowToast.getTextOfLatestToast());
        // sees() checks that no pay request reached the gateway.
        assertTrue(!gateway.sees("jppubapi/positive/orderPay"));
    }
}
