/*
 * Books a second-class seat on a fixed trip through the order form, against a local gateway that
 * records requests and replays canned answers. setUp marks trips as personal in shared
 * preferences. open builds the form from a trip, a seat and a rule request, and choosePassenger
 * answers the passenger picker as if people had been chosen. Tests then fill in the contact name
 * and phone and tap confirm. They check the addOrderNew body, or that an error toast stopped the
 * order, or that a dialog or link starts the expected screen. One test switches to a business trip
 * and sets the shared standard-type config, then puts it back in a finally block.
 */
package com.na517.railway;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.business.standard.config.TSStandardTypeConfig;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.lanvedor.R;
import com.na517.railway.activity.TrainOrderDetailActivity;
import com.na517.railway.activity.train.LoginTrainAccountActivity;
import com.na517.railway.activity.train.TrainStopInfoActivity;
import com.na517.railway.activity.train.TrainTicketCreateOrderActivity;
import com.na517.railway.activity.train.TrainTicketMustKnowActivity;
import com.na517.railway.activity.train.TrainTicketPayConfirmActivity;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.StaffTMCInfo;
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

import java.time.Duration;
import java.util.ArrayList;

/**
 * Book a ticket (TrainTicketCreateOrderActivity -> CreateTrainOrderPresent ->
 * hcppubapi/order/addOrderNew), a personal trip, on to the pay confirmation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TrainBookingTest {

    private MainServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start().signInRailway();
        // A value of 1 selects a personal trip for every test; the business-trip test overwrites
        // it with 0.
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("TrainBusinessPersonalTag", 1);
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    static TrainTicketCreateOrderActivity open() throws Exception {
        // 553 is the seat price for every test except the decimal-fare one.
        return open("553");
    }

    private static TrainTicketCreateOrderActivity open(String seatPrice) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainTicketCreateOrderActivity.class);
        // The trip and seat are given as parsed JSON models in the cabininfo and SeatInfo extras;
        // the price is pasted into the JSON text, so it must be a valid number literal such as 553
        // or 100.1.
        intent.putExtra("cabininfo", JSON.parseObject("{\"trainNumber\":\"G1\",\"startStation\":\"北京南\",\"stopStation\":\"上海虹桥\","
                + "\"depTime\":\"08:00\",\"arrTime\":\"13:00\",\"trainDetail\":{\"depDate\":\"2030-01-01\",\"arrDate\":\"2030-01-01\"}}", RailwayTrip.class));
        intent.putExtra("SeatInfo", JSON.parseObject("{\"seatType\":3,\"seatTypeName\":\"二等座\",\"seatPrice\":" + seatPrice + ",\"seatTypeLeftTickets\":30}", SeatType.class));
        intent.putExtra("TSRuleRequest", new TSRuleRequest());
        TrainTicketCreateOrderActivity activity = Robolectric.buildActivity(TrainTicketCreateOrderActivity.class, intent).setup().get();
        // Settling after setup lets requests sent on opening, such as the unpaid-order query, be
        // made and answered before the test goes on.
        MainServer.settle();
        return activity;
    }

    @Test
    public void anUnpaidOrderBlocksBookingAndLeadsToIt() throws Exception {
        // An order with status 53 in the answer makes the form show a dialog that blocks booking.
        gateway.answer("queryOrderList", "{\"orderList\":[{\"orderID\":\"T8\",\"status\":53}]}");
        TrainTicketCreateOrderActivity activity = open();
        JSONObject query = JSON.parseObject(gateway.take("hcppubapi/orderquery/queryOrderList").getBody().readUtf8());
        // The query must ask for orders of status 53.
        assertEquals("53", query.getString("orderStatues"));
        // Confirming the dialog must open the order detail for the blocking order, T8.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T8", next.getStringExtra("orderId"));
    }

    @Test
    public void anEmptyContactPhoneStopsAtTheMessage() throws Exception {
        TrainTicketCreateOrderActivity activity = open();
        choosePassenger(activity, 1);
        ((EditText) activity.findViewById(R.id.create_order_edit_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.create_order_edit_tel)).setText("");
        // With a name but an empty phone, confirm must stop at the phone-format toast, and no
        // order may be sent.
        AppHost.tap(activity.findViewById(R.id.ly_confirm));
        assertEquals("手机号格式有误！", ShadowToast.getTextOfLatestToast());
        assertFalse(gateway.sees("addOrderNew"));
    }

    @Test
    public void aDecimalFareIsSentAsItsOwnAmount() throws Exception {
        gateway.answer("addOrderNew", "{\"trainOrder\":{\"orderID\":\"T9\",\"sumAmount\":200.2,\"trainCode\":\"G1\"}}");
        TrainTicketCreateOrderActivity activity = open("100.1");
        choosePassenger(activity, 2);
        ((EditText) activity.findViewById(R.id.create_order_edit_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.create_order_edit_tel)).setText("13900000000");
        AppHost.tap(activity.findViewById(R.id.ly_confirm));

        JSONObject order = JSON.parseObject(gateway.take("hcppubapi/order/addOrderNew").getBody().readUtf8()).getJSONObject("trainOrder");
        // Two passengers at 100.1 each give 2 × 100.1 = 200.2; reading it as a BigDecimal and
        // stripping trailing zeros lets 200.20 and 200.2 compare equal.
        assertEquals("200.2", order.getBigDecimal("ticketSumAmount").stripTrailingZeros().toPlainString());
        // Each passenger carries the single seat price, 100.1, not the sum.
        assertEquals("100.1", order.getJSONArray("passengerList").getJSONObject(0).getBigDecimal("price").stripTrailingZeros().toPlainString());
    }

    @Test
    public void aBusinessTripsStandardCheckWithAnUnreadableReplyIsReported() throws Exception {
        // The value 0 switches this test to a business trip, which brings in the travel standard
        // check.
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("TrainBusinessPersonalTag", 0);
        // The shared standard-type config is set to business type 2 with standard type 1 for this
        // test only.
        TSStandardTypeConfig.newInstance().setStandardType(JSON.parseArray(
                "[{\"standardTypeList\":[{\"bussType\":2,\"standardType\":1,\"standardName\":\"普通出差\"}]}]", TSBusStandardTypeInfo.class), true);
        try {
            // An empty apply-info list is answered, and the test then expects the standard check
            // request to be sent.
            gateway.answer("getApplyInfoList", "[{\"applyInfoVos\":[]}]");
            // the check's reply is an object where the list of staff results belongs
            gateway.answer("judgeTrainStandardNew", "{\"staffNo\":\"S1\",\"isOverStandard\":0}");
            TrainTicketCreateOrderActivity activity = open();
            // a colleague from the staff list
            AppHost.tap(activity.findViewById(R.id.ll_select_passenger));
            // The tap starts the picker for a result, and its intent is needed to hand back the
            // chosen staff member.
            ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
            CommonPassenger staff = new CommonPassenger();
            staff.PassengerName = "李四";
            staff.PassengerIdType = "身份证";
            staff.PassengerIdNumber = "110101199001011237";
            staff.Phone = "13800000000";
            // The staff info, with staff id S2 and department D1, is set both on the passenger and
            // on its nested frequent-passenger record.
            staff.staffTMCInfo = new StaffTMCInfo();
            staff.staffTMCInfo.StaffID = "S2";
            staff.staffTMCInfo.DepartmentID = "D1";
            staff.passenger = new FrequentPassenger();
            staff.passenger.PassengerNameCh = "李四";
            staff.passenger.passengerCertNum = "110101199001011237";
            staff.passenger.StaffInfo = staff.staffTMCInfo;
            ArrayList<CommonPassenger> chosen = new ArrayList<>();
            chosen.add(staff);
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("SelectPassenger", chosen));
            ((EditText) activity.findViewById(R.id.create_order_edit_name)).setText("张三");
            ((EditText) activity.findViewById(R.id.create_order_edit_tel)).setText("13900000000");
            AppHost.tap(activity.findViewById(R.id.ly_confirm));

            gateway.take("hcppubapi/standard/judgeTrainStandardNew");
            // The malformed reply must end in the data-error toast, with no order request sent.
            assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
            assertFalse(gateway.sees("addOrderNew"));
        } finally {
            // Runs even when an assertion fails, so the business standard set above does not
            // outlast this test.
            TSStandardTypeConfig.newInstance().setStandardType(JSON.parseArray(
                    "[{\"standardTypeList\":[{\"bussType\":0}]}]", TSBusStandardTypeInfo.class), true);
        }
    }

    /** Picks 李四, and 王五 after him when two are asked for. */
    static void choosePassenger(TrainTicketCreateOrderActivity activity, int count) {
        AppHost.tap(activity.findViewById(R.id.ll_select_passenger));
        // Catches the picker intent started by the tap, then answers it with RESULT_OK and the
        // built list under SelectPassenger, as the picker would.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<CommonPassenger> chosen = new ArrayList<>();
        // Only two people are defined, so count must be 1 or 2; a larger count would index past
        // this table.
        String[][] people = {{"李四", "110101199001011237"}, {"王五", "110101199001011245"}};
        for (int i = 0; i < count; i++) {
            CommonPassenger p = new CommonPassenger();
            p.PassengerName = people[i][0];
            p.PassengerIdType = "身份证";
            // Each person gets id type 0 next to the type name, and the same name and certificate
            // number on the nested frequent-passenger record.
            p.PassengerIdTypeNum = 0;
            p.PassengerIdNumber = people[i][1];
            p.Phone = "13800000000";
            p.passenger = new FrequentPassenger();
            p.passenger.PassengerNameCh = people[i][0];
            p.passenger.passengerCertNum = people[i][1];
            chosen.add(p);
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("SelectPassenger", chosen));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFormsTitleAndTrainLinksOpenTheirScreens() throws Exception {
        TrainTicketCreateOrderActivity activity = open();
        // the title's right words sit under their icons inside the bar, not cut off below it
        for (TextView right : new TextView[] {activity.getmRightTv(), activity.getmRightTv2()}) {
            // Compound padding already includes the icon drawn above the text, so this sum is the
            // smallest height that shows both icon and words in full.
            assertTrue(right.getHeight() >= right.getCompoundPaddingTop() + right.getLayout().getHeight() + right.getCompoundPaddingBottom());
        }
        AppHost.tap(activity, "购票须知");
        // Each link is checked right after its own tap, because getNextStartedActivity removes the
        // intent it returns.
        assertEquals(TrainTicketMustKnowActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppHost.tap(activity.findViewById(R.id.tv_train_stop));
        Intent stops = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainStopInfoActivity.class.getName(), stops.getComponent().getClassName());
        // The stop-list screen must receive the train number G1 from the trip.
        assertEquals("G1", stops.getStringExtra("trainNumber"));
        AppHost.tap(activity.findViewById(R.id.btn_login_12306));
        // The account login link starts for a result, so its intent is read from the for-result
        // queue.
        assertEquals(LoginTrainAccountActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bookingSendsThePassengersAndChosenSeatsAndOpensPayment() throws Exception {
        // The reply's order id, T9, must be passed on to the pay confirmation.
        gateway.answer("addOrderNew", "{\"trainOrder\":{\"orderID\":\"T9\",\"sumAmount\":553,\"trainCode\":\"G1\","
                + "\"fromTime\":\"2030-01-01 08:00:00\",\"arriveTime\":\"2030-01-01 13:00:00\"}}");
        TrainTicketCreateOrderActivity activity = open();
        choosePassenger(activity, 2);
        ((EditText) activity.findViewById(R.id.create_order_edit_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.create_order_edit_tel)).setText("13900000000");
        // 在线选座: one seat in each row of the sheet, then 确定
        AppHost.tap(activity, "在线选座");
        // The seat sheet is a dialog fragment found by its tag, choose_seat; seat 2C is tapped
        // first, then 1A.
        Dialog seats = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("choose_seat")).getDialog();
        AppHost.tap(seats.findViewById(R.id.cb_seat_2c));
        AppHost.tap(seats.findViewById(R.id.cb_seat_1a));
        AppHost.shot(activity);
        AppHost.tap(seats.findViewById(R.id.tv_choose_seat_ok));
        // The label lists 1A before 2C, even though 2C was tapped first.
        assertEquals("座位号:1A,2C", ((TextView) activity.findViewById(R.id.tv_choose_seat)).getText().toString());
        AppHost.tap(activity.findViewById(R.id.ly_confirm));

        JSONObject body = JSON.parseObject(gateway.take("hcppubapi/order/addOrderNew").getBody().readUtf8());
        JSONObject order = body.getJSONObject("trainOrder");
        assertEquals("G1", order.getString("trainCode"));
        JSONObject passenger = order.getJSONArray("passengerList").getJSONObject(0);
        assertEquals("李四", passenger.getString("userName"));
        assertEquals("110101199001011237", passenger.getString("userIds"));
        // Seat type 3 comes from the SeatInfo extra given in open.
        assertEquals(3, passenger.getIntValue("seatType"));
        assertEquals("王五", order.getJSONArray("passengerList").getJSONObject(1).getString("userName"));
        // The seat field keeps tap order, 2C then 1A, with no separator.
        assertEquals("2C1A", order.getString("a1")); // seatInformation
        assertEquals("13900000000", order.getJSONObject("trainOrderExtend").getString("linkPhone"));
        // the ticketing animation runs its course, then the pay confirmation opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Other screens may be started first, so started intents are taken one by one until the
        // pay confirmation is found.
        while (next != null && !TrainTicketPayConfirmActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("T9", next.getStringExtra("OrderId"));
    }
}
