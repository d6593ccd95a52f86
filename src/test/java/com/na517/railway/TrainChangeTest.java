/*
 * Robolectric tests for changing a train ticket. They cover the apply screen with a chosen reason
 * and the departure-time check, the previous-day and next-day buttons on the seat screen at the
 * far end of the bookable range, the change success page, the fare text on the change
 * confirmation, and the change create-order screen's seat list and resubmission. Each test builds
 * its activity from a hand-made Intent, using order fixtures from RTrainApplyActivityTest whose
 * departure is given as milliseconds from now. Screens that make requests get a MainServer that is
 * started and signed in first, and is stopped in a finally block. The default time zone is saved
 * before RTrainApplyActivityTest.localHour(12) runs and is restored after every test.
 */
package com.na517.railway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import com.na517.lanvedor.R;
import com.na517.railway.activity.EApplySignActivity;
import com.na517.railway.activity.ETrainOrderConfirmActivity;
import com.na517.railway.activity.ETrainTicketCreateOrderActivity;
import com.na517.railway.activity.ETrainListActivity;
import com.na517.railway.activity.ETrainSelectSeatActivity;
import com.na517.railway.activity.ETrainSignSuccessActivity;
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.tools.common.BaseApplication;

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
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Change a ticket, first step (EApplySignActivity + EApplySignPresent): a reason and the 45-minute
 * rule, then the search for a new train (ETrainListActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrainChangeTest {

    /**
     * Holds the default zone from before the test, so tearDown can put it back whatever localHour
     * changes.
     */
    private TimeZone savedZone;

    @Before
    public void setUp() throws Exception {
        savedZone = TimeZone.getDefault();
        // This runs after the zone is saved. Anything it changes in the default zone is undone by
        // tearDown and cannot leak into later tests.
        RTrainApplyActivityTest.localHour(12);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    /**
     * Opens the apply screen for an order leaving departInMillis from now, opens the reason
     * dialog, picks its first reason and presses sign. The caller then reads either the next
     * started activity or the latest dialog to see which way the 45-minute rule went.
     */
    private static EApplySignActivity applyWithFirstReason(long departInMillis) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EApplySignActivity.class);
        intent.putExtra("TrainInfo", RTrainApplyActivityTest.order(departInMillis));
        EApplySignActivity activity = Robolectric.buildActivity(EApplySignActivity.class, intent).setup().get();
        // The detail row must be tapped first: the getLatestDialog call two lines down expects the
        // reason dialog this tap opens.
        AppHost.tap(activity.findViewById(R.id.ll_train_sign_detail));
        AppHost.shot(activity);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_reason_1));
        AppHost.tap(activity.findViewById(R.id.btn_sign));
        return activity;
    }

    @Test
    public void changeSearchesTrainsOnTheSameRoute() throws Exception {
        // Leaves 24 hours from now, far outside the 45-minute limit, so signing goes on to the
        // train search.
        EApplySignActivity activity = applyWithFirstReason(24 * 3600000L);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ETrainListActivity.class.getName(), next.getComponent().getClassName());
        // The first reason's text travels to the search as change_sign_apply_reason.
        assertEquals("行程变更", next.getStringExtra("change_sign_apply_reason"));
        // The search request carries over the stations of the order being changed.
        TrainQueryRequest request = (TrainQueryRequest) next.getSerializableExtra("orderRequest");
        assertEquals("北京南", request.StartStation);
        assertEquals("上海虹桥", request.StopStation);
    }

    @Test
    public void changeWithin45MinutesIsRefused() throws Exception {
        // Leaves 30 minutes from now, under the 45-minute limit, so no screen is started and a
        // dialog explains the refusal instead.
        EApplySignActivity activity = applyWithFirstReason(30 * 60000L);
        assertNull(shadowOf(activity).getNextStartedActivity());
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_content);
        assertTrue(tip.getText().toString().contains("不足45分钟"));
    }

    @Test
    public void aRefusedNextDayLeavesTheShownDayForThePreviousDay() throws Exception {
        MainServer gateway = new MainServer().start().signInRailway();
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            Calendar last = Calendar.getInstance();
            // Today plus 179 days is treated as the last bookable day, for both the shown date and
            // the order below.
            last.add(Calendar.DATE, 179);
            TrainQueryRequest request = new TrainQueryRequest();
            request.StartStation = "北京南";
            request.StopStation = "上海虹桥";
            request.DepDate = day.format(last.getTime());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ETrainSelectSeatActivity.class);
            intent.putExtra("train_info", JSON.parseObject("{\"trainNumber\":\"G1\",\"startStation\":\"北京南\",\"stopStation\":\"上海虹桥\"}", RailwayTrip.class));
            intent.putExtra("orderRequest", request);
            intent.putExtra("TrainInfo", RTrainApplyActivityTest.order(179 * 24 * 3600000L));
            ETrainSelectSeatActivity activity = Robolectric.buildActivity(ETrainSelectSeatActivity.class, intent).setup().get();
            // Drains the query made during setup, so the take after the previous-day tap reads
            // that tap's own request.
            gateway.take("queryTicketDetail");

            // the last bookable day is shown: the next day is refused, the previous one is the day before
            AppHost.tap(activity.findViewById(R.id.flight_list_aftday));
            assertEquals("明日无可定车票!", ShadowToast.getTextOfLatestToast());
            AppHost.tap(activity.findViewById(R.id.flight_list_preday));
            // Moves the expected date back by one day, giving today plus 178, which must match the
            // DepDate sent by the previous-day query.
            last.add(Calendar.DATE, -1);
            JSONObject sent = JSON.parseObject(gateway.take("queryTicketDetail").getBody().readUtf8());
            assertEquals(day.format(last.getTime()), sent.getString("DepDate"));
        } finally {
            // Stopping in finally releases the server even when an assertion above fails.
            gateway.stop();
        }
    }

    @Test
    public void changeSuccessPageSaysSoAndLeadsToTheOrders() throws Exception {
        // as the change's order confirmation opens it once the payment has gone through
        ETrainSignSuccessActivity activity = Robolectric.buildActivity(ETrainSignSuccessActivity.class).setup().get();
        AppHost.shot(activity);
        TextView said = activity.findViewById(R.id.tv_refund_application_has_submitted);
        assertTrue(said.isShown());
        assertEquals("改签申请已提交", said.getText().toString());
        // The button is found by its label. fromType defaults to 0 when the extra is missing, so a
        // missing extra fails the check against 10.
        AppHost.tap(activity, "查看订单");
        assertEquals(10, shadowOf(activity).getNextStartedActivity().getIntExtra("fromType", 0));
    }

    @Test
    public void changeConfirmationShowsTheFareAsCharged() throws Exception {
        // as the change's create-order step opens it with the new order, a fare of 10.05
        MainServer gateway = new MainServer().start().signInRailway();
        try {
            // A day-ahead base order whose first passenger gets a seat name and a 10.05 fare; the
            // label must show both decimals after two spaces and the currency sign.
            CreateTrainOrderResult order = RTrainApplyActivityTest.order(24 * 3600000L);
            order.trainOrder.trainPassengerList.get(0).seatTypeName = "二等座";
            order.trainOrder.trainPassengerList.get(0).price = 10.05;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ETrainOrderConfirmActivity.class);
            intent.putExtra("CreateOrderResult", order);
            ETrainOrderConfirmActivity activity = Robolectric.buildActivity(ETrainOrderConfirmActivity.class, intent).setup().get();
            AppHost.shot(activity);
            TextView seat = activity.findViewById(R.id.tv_seat_info);
            assertEquals("二等座  ￥10.05", seat.getText().toString());
        } finally {
            gateway.stop();
        }
    }

    @Test
    public void soldOutSeatFurtherAlongCanBeTakenWithHasTicket() throws Exception {
        // the change's create-order step for a new train whose third seat class is sold out
        MainServer gateway = new MainServer().start().signInRailway();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ETrainTicketCreateOrderActivity.class);
            // Three seat classes in adapter order: index 0 has 30 left, index 1 has 20, and index
            // 2 has 0.
            intent.putExtra("train_info", com.alibaba.fastjson.JSON.parseObject("{\"trainNumber\":\"G3\",\"startStation\":\"北京南\","
                    + "\"stopStation\":\"上海虹桥\",\"depTime\":\"09:00\",\"arrTime\":\"14:00\",\"trainDetail\":{\"depDate\":\"2030-01-02\","
                    + "\"arrDate\":\"2030-01-02\",\"depTime\":\"09:00\",\"seatTypeList\":["
                    + "{\"seatType\":3,\"seatTypeName\":\"二等座\",\"seatPrice\":553,\"seatTypeLeftTickets\":30},"
                    + "{\"seatType\":2,\"seatTypeName\":\"一等座\",\"seatPrice\":933,\"seatTypeLeftTickets\":20},"
                    + "{\"seatType\":1,\"seatTypeName\":\"商务座\",\"seatPrice\":1748,\"seatTypeLeftTickets\":0}]}}", RailwayTrip.class));
            CreateTrainOrderResult order = RTrainApplyActivityTest.order(24 * 3600000L);
            order.trainOrder.trainOrderExtend.B5 = "1"; // the travel type, 出差
            intent.putExtra("TrainInfo", order);
            intent.putExtra("change_sign_apply_reason", "行程变更");
            ETrainTicketCreateOrderActivity activity = Robolectric.buildActivity(ETrainTicketCreateOrderActivity.class, intent).setup().get();
            android.support.v7.widget.RecyclerView seats = activity.findViewById(R.id.seattype_recyclerview);
            // Scrolling and then idling the main looper lets the list lay out row 2. Without it,
            // findViewHolderForAdapterPosition(2) below could return null.
            seats.scrollToPosition(2);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            AppHost.shot(activity);
            // The sold-out row is tapped by its full label, whose last line is the count 0张.
            AppHost.tap(activity, "商务座\n¥1748.0\n0张");
            AppHost.tap(activity, "只看有票");
            // After 只看有票, the looper is idled so the row rebinds before its label is read.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            AppHost.shot(activity);
            TextView seat = seats.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_seat_info);
            // The same row now reads 有票 instead of 0张, and the confirm button is enabled.
            assertEquals("商务座\n¥1748.0\n有票", seat.getText().toString());
            assertTrue(activity.findViewById(R.id.ly_confirm).isEnabled());
        } finally {
            gateway.stop();
        }
    }

    @Test
    public void changeOrderCanBeSubmittedAgainAfterAnAnswerWithoutOrder() throws Exception {
        // a personal ticket leaving in three days, changed to another train; the first answer carries no order
        MainServer gateway = new MainServer().start().signInRailway();
        try {
            // The create-order method answers with an empty object, so the first submission comes
            // back without an order.
            gateway.answer("addOrderNew", "{}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ETrainTicketCreateOrderActivity.class);
            intent.putExtra("train_info", com.alibaba.fastjson.JSON.parseObject("{\"trainNumber\":\"G3\",\"startStation\":\"北京南\","
                    + "\"stopStation\":\"上海虹桥\",\"depTime\":\"09:00\",\"arrTime\":\"14:00\",\"trainDetail\":{\"depDate\":\"2030-01-02\","
                    + "\"arrDate\":\"2030-01-02\",\"depTime\":\"09:00\",\"seatTypeList\":["
                    + "{\"seatType\":3,\"seatTypeName\":\"二等座\",\"seatPrice\":553,\"seatTypeLeftTickets\":30}]}}", RailwayTrip.class));
            // Leaves 72 hours from now, with tripType 1 and B5 "1" set on the order before it goes
            // into the Intent.
            CreateTrainOrderResult order = RTrainApplyActivityTest.order(72 * 3600000L);
            order.trainOrder.tripType = 1;
            order.trainOrder.trainOrderExtend.B5 = "1";
            intent.putExtra("TrainInfo", order);
            intent.putExtra("change_sign_apply_reason", "行程变更");
            ETrainTicketCreateOrderActivity activity = Robolectric.buildActivity(ETrainTicketCreateOrderActivity.class, intent).setup().get();
            AppHost.tap(activity.findViewById(R.id.ly_confirm));
            // Confirms that the first tap actually sent a create-order request.
            gateway.take("hcppubapi/order/addOrderNew");
            // Advances the main looper by 15 seconds so every callback delayed within that span
            // runs before the second tap.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(15));
            AppHost.shot(activity);
            // the ticketing animation has run its course: 提交订单 sends the change once more
            AppHost.tap(activity.findViewById(R.id.ly_confirm));
            // A second request for the same method shows that the confirm button submits again
            // after the empty answer.
            gateway.take("hcppubapi/order/addOrderNew");
        } finally {
            gateway.stop();
        }
    }
}
