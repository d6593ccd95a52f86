/*
 * Robolectric tests for the train order list and detail screens, run against a MainServer gateway
 * that is signed in before each test and stopped after it. List tests find the all-orders tab by
 * its order_state argument and check that a row opens its detail, that an empty list's 刷新 asks
 * again and that a failed next page keeps the loaded rows. Detail tests build the detail screen
 * from an intent through one of two openDetail helpers. They check refund, cancelling a held seat,
 * a change order's insurance row and cost-centre grouping under a German locale. swipeUp drives
 * real touch events through the window so that the list's scrolling sees a finger.
 */
package com.na517.railway;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.lanvedor.R;
import com.na517.railway.activity.RTrainApplyActivity;
import com.na517.railway.activity.TrainCancelOccupyActivity;
import com.na517.railway.activity.TrainOrderDetailActivity;
import com.na517.railway.activity.TrainOrderListActivity;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.fragment.TrainOrderListFragment;
import com.tools.common.BaseApplication;
import com.tools.common.widget.DropDownListView;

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

import java.util.Locale;

/**
 * Train orders: the list (TrainOrderListActivity / TrainOrderListFragment -> queryOrderList), the
 * detail (TrainOrderDetailActivity -> queryOrderDetail), refund from the detail and cancelling a
 * held seat (cancelBookSeat).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TrainOrderTest {

    /**
     * A new gateway per test; setUp assigns it and tearDown stops it.
     */
    private MainServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start().signInRailway();
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    /**
     * Opens the list with a single ticketed order T1 and taps its row, expecting the detail screen
     * to start with T1.
     */
    @Test
    public void listedOrderOpensItsDetail() throws Exception {
        gateway.answer("queryOrderList", "{\"totalCount\":1,\"orderList\":[{\"orderID\":\"T1\",\"trainCode\":\"G1\","
                + "\"fromStation\":\"北京南\",\"arriveStation\":\"上海虹桥\",\"fromTime\":\"2030-01-01 08:00:00\",\"status\":3,\"statusName\":\"已出票\"}]}");
        gateway.answer("queryRefundOrder", "{\"refundOrderList\":[]}");
        TrainOrderListActivity activity = Robolectric.buildActivity(TrainOrderListActivity.class).setup().get();
        JSONObject body = JSON.parseObject(gateway.take("hcppubapi/orderquery/queryOrderList").getBody().readUtf8());
        // The list request carries the booking user U1, which the sign-in done in setUp is
        // expected to leave in place.
        assertEquals("U1", body.getString("bookingUserNo"));
        MainServer.settle();

        // Each tab is a TrainOrderListFragment; only the one whose order_state argument is 0 is
        // kept. If several match, the last one found wins.
        TrainOrderListFragment all = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrainOrderListFragment && f.getArguments().getInt("order_state") == 0) {
                all = (TrainOrderListFragment) f;
            }
        }
        ListView list = ((DropDownListView) all.getView().findViewById(R.id.rv_train_order_list)).getListView();
        int header = list.getHeaderViewsCount();
        // Adapter counts include header and footer rows, so one order means the count less the
        // footers equals the headers plus one; with one header and no footer that count is 2.
        assertEquals(header + 1, list.getAdapter().getCount() - list.getFooterViewsCount());
        // Position header is the first order row after the headers; its view is made and clicked
        // directly rather than tapped.
        list.getAdapter().getView(header, null, list).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T1", next.getStringExtra("orderId"));
    }

    /**
     * With an empty first page, a tap on 刷新 must lead to a fresh list request.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEmptyListOffersARefresh() throws Exception {
        gateway.answer("queryOrderList", "{\"totalCount\":0,\"orderList\":[]}");
        gateway.answer("queryRefundOrder", "{\"refundOrderList\":[]}");
        TrainOrderListActivity activity = Robolectric.buildActivity(TrainOrderListActivity.class).setup().get();
        gateway.take("hcppubapi/orderquery/queryOrderList");
        // Loops until sees reports no further queryOrderList request, so the check after the 刷新
        // tap can only pass on a request that the tap itself made.
        while (gateway.sees("queryOrderList")) {
            // the other tabs' first loads
        }
        AppHost.shot(activity);
        AppHost.tap(activity, "刷新");
        assertTrue(gateway.sees("queryOrderList"));
    }

    @Test
    public void aFailedNextPageKeepsTheLoadedOrders() throws Exception {
        // Builds a first page of 20 orders, T1 to T20, while totalCount says 40, so the list still
        // expects more pages.
        StringBuilder page = new StringBuilder("{\"totalCount\":40,\"orderList\":[");
        for (int i = 1; i <= 20; i++) {
            page.append(i > 1 ? "," : "").append("{\"orderID\":\"T").append(i).append("\",\"trainCode\":\"G1\",")
                    .append("\"fromStation\":\"北京南\",\"arriveStation\":\"上海虹桥\",\"fromTime\":\"2030-01-01 08:00:00\",\"status\":3,\"statusName\":\"已出票\"}");
        }
        gateway.answer("queryOrderList", page.append("]}").toString());
        gateway.answer("queryRefundOrder", "{\"refundOrderList\":[]}");
        TrainOrderListActivity activity = Robolectric.buildActivity(TrainOrderListActivity.class).setup().get();
        gateway.take("hcppubapi/orderquery/queryOrderList");
        while (gateway.sees("queryOrderList")) {
            // the other tabs' first loads
        }
        TrainOrderListFragment all = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrainOrderListFragment && f.getArguments().getInt("order_state") == 0) {
                all = (TrainOrderListFragment) f;
            }
        }
        // The all-orders list must be visible before the next page is asked for, or the swipes
        // would not reach it.
        DropDownListView orders = all.getView().findViewById(R.id.rv_train_order_list);
        assertTrue(orders.isShown());
        ListView lv = orders.getListView();

        // the next page fails to load
        gateway.answer("queryOrderList", 500, "");
        // scrolled to the end, the list asks for the next page
        for (int i = 0; i < 10 && lv.getLastVisiblePosition() < lv.getAdapter().getCount() - 1; i++) {
            swipeUp(lv);
        }
        // Taking the request shows the scroll did ask for the next page, and its failed answer has
        // been handled by the time the checks run.
        gateway.take("hcppubapi/orderquery/queryOrderList");
        assertTrue(orders.isShown());
        assertFalse(all.getView().findViewById(R.id.no_data_layout).isShown());
        // The 20 first-page orders must remain: the adapter count less headers and footers is
        // still 20 after the failure.
        assertEquals(20, orders.getListView().getAdapter().getCount() - orders.getListView().getHeaderViewsCount() - orders.getListView().getFooterViewsCount());
    }

    /** A finger's swipe up over the list, from near its bottom to near its top. */
    private static void swipeUp(View list) throws InterruptedException {
        // Works in window coordinates because the events go to the root view, which routes them
        // down to the list by position.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        // For a list 1000 high at window top 0, the finger starts at 900 and ends at 100.
        float from = at[1] + list.getHeight() * 0.9f;
        float to = at[1] + list.getHeight() * 0.1f;
        long down = SystemClock.uptimeMillis();
        View root = list.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten moves of equal size, 10 ms apart; in the example each step covers 80, reaching 820,
        // 740 and so on down to 100.
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10, 0));
        }
        // The up event lands 200 ms after the down event, at the end point; the settle after it
        // lets the scroll and any load it starts run.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, to, 0));
        MainServer.settle();
    }

    /**
     * Answers the detail request with one passenger and the given order number and status, opens
     * the detail as orderType 0, and checks that the request asked for that same order.
     */
    private TrainOrderDetailActivity openDetail(String orderId, int status) throws Exception {
        gateway.answer("queryOrderDetail", "{\"clearingInfo\":{},\"outOrderDetail\":{\"orderID\":\"" + orderId + "\",\"trainCode\":\"G1\","
                + "\"fromStation\":\"北京南\",\"arriveStation\":\"上海虹桥\",\"fromTime\":\"2030-01-01 08:00:00\",\"arriveTime\":\"2030-01-01 13:00:00\","
                + "\"status\":" + status + ",\"statusName\":\"已出票\",\"ticketSumAmount\":553,\"trainOrderExtend\":{\"linkName\":\"张三\",\"linkPhone\":\"13800000000\"},"
                + "\"passengerList\":[{\"userName\":\"李四\",\"seatTypeName\":\"二等座\",\"userIds\":\"110101199001011234\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", 0);
        TrainOrderDetailActivity activity = Robolectric.buildActivity(TrainOrderDetailActivity.class, intent).setup().get();
        JSONObject body = JSON.parseObject(gateway.take("hcppubapi/orderquery/queryOrderDetail").getBody().readUtf8());
        assertEquals(orderId, body.getString("orderId"));
        return activity;
    }

    @Test
    public void ticketedOrderCanBeRefunded() throws Exception {
        // Status 3 is the status under which the refund button is tapped here, and the order
        // number on screen is checked first so the tap acts on the loaded order.
        TrainOrderDetailActivity activity = openDetail("T1", 3);
        assertTrue(((TextView) activity.findViewById(R.id.tv_order_id)).getText().toString().contains("T1"));
        AppHost.tap(activity.findViewById(R.id.return_ticket));
        // The refund goes through a confirm dialog; pressing its positive button is what starts
        // the refund screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RTrainApplyActivity.class.getName(), next.getComponent().getClassName());
        // The refund screen receives the whole order as a serialized CreateTrainOrderResult under
        // TrainInfo, and its trainOrder must still be T1.
        assertEquals("T1", ((CreateTrainOrderResult) next.getSerializableExtra("TrainInfo")).trainOrder.orderID);
    }

    @Test
    public void heldSeatIsCancelled() throws Exception {
        // The cancel reply is set before the detail opens, so it is ready when the confirm
        // dialog's button is pressed.
        gateway.answer("cancelBookSeat", "true");
        // Under status 53 the title-right button is expected to lead to the held-seat cancel
        // confirmation.
        TrainOrderDetailActivity activity = openDetail("T2", 53);
        activity.rightBtnClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        JSONObject body = JSON.parseObject(gateway.take("hcppubapi/bookseat/cancelBookSeat").getBody().readUtf8());
        assertEquals("T2", body.getString("orderID"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Skips other started intents until TrainCancelOccupyActivity appears.
        while (next != null && !TrainCancelOccupyActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        // The default of -1 makes a missing mCancelType fail the check instead of reading as 0.
        assertEquals(0, next.getIntExtra("mCancelType", -1));
    }

    /**
     * A change order's detail must take a tap on its insurance row without closing the screen or
     * starting another one.
     */
    @Test
    public void changeOrderDetailTakesATapOnItsInsuranceRow() throws Exception {
        // a change order's detail (orderType 3) loads the reverse order only
        gateway.answer("queryOrderDetail", "{\"clearingInfo\":{},\"outOrderDetail\":{\"orderID\":\"T6\",\"refundOrderID\":\"G6\",\"trainCode\":\"G1\","
                + "\"fromStation\":\"北京南\",\"arriveStation\":\"上海虹桥\",\"fromTime\":\"2030-01-01 08:00:00\",\"arriveTime\":\"2030-01-01 13:00:00\","
                + "\"status\":3,\"statusName\":\"已出票\",\"ticketSumAmount\":553,"
                + "\"passengerList\":[{\"userName\":\"李四\",\"seatTypeName\":\"二等座\",\"price\":553}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainOrderDetailActivity.class);
        intent.putExtra("orderId", "T6");
        // refaundId G6 is passed alongside order T6, and the screen is expected to show G6 as the
        // order number.
        intent.putExtra("refaundId", "G6");
        intent.putExtra("orderType", 3);
        TrainOrderDetailActivity activity = Robolectric.buildActivity(TrainOrderDetailActivity.class, intent).setup().get();
        gateway.take("hcppubapi/orderquery/queryOrderDetail");
        assertTrue(((TextView) activity.findViewById(R.id.tv_order_id)).getText().toString().contains("G6"));
        AppHost.tap(activity.findViewById(R.id.rl_insurance));
        assertFalse(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Like the other openDetail, but the caller supplies the passenger list as raw JSON and the
     * request's order number is not checked; the sum 1106 equals two fares of 553.
     */
    private TrainOrderDetailActivity openDetail(String orderId, int status, String passengers) throws Exception {
        gateway.answer("queryOrderDetail", "{\"clearingInfo\":{},\"outOrderDetail\":{\"orderID\":\"" + orderId + "\",\"trainCode\":\"G1\","
                + "\"fromStation\":\"北京南\",\"arriveStation\":\"上海虹桥\",\"fromTime\":\"2030-01-01 08:00:00\",\"arriveTime\":\"2030-01-01 13:00:00\","
                + "\"status\":" + status + ",\"statusName\":\"已出票\",\"ticketSumAmount\":1106,\"trainOrderExtend\":{\"linkName\":\"张三\",\"linkPhone\":\"13800000000\"},"
                + "\"passengerList\":" + passengers + "}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", 0);
        TrainOrderDetailActivity activity = Robolectric.buildActivity(TrainOrderDetailActivity.class, intent).setup().get();
        gateway.take("hcppubapi/orderquery/queryOrderDetail");
        return activity;
    }

    @Test
    public void costCentresShowUnderACommaDecimalLocale() throws Exception {
        // The default locale is changed for this JVM, so the finally block restores the saved one
        // even when an assertion fails and later tests start from the usual locale.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // Both passengers share cost centre 研发部 with cost number "553"; under Locale.GERMANY
            // the decimal separator is a comma.
            TrainOrderDetailActivity activity = openDetail("T4", 3, "["
                    + "{\"userName\":\"李四\",\"seatTypeName\":\"二等座\",\"userIds\":\"110101199001011234\","
                    + "\"deptCostCenterNames\":\"研发部\",\"deptSubjectrNames\":\"差旅\",\"deptCostCenterCostNums\":\"553\"},"
                    + "{\"userName\":\"王五\",\"seatTypeName\":\"二等座\",\"userIds\":\"110101199202022345\","
                    + "\"deptCostCenterNames\":\"研发部\",\"deptSubjectrNames\":\"差旅\",\"deptCostCenterCostNums\":\"553\"}]");
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_costcenter_layout).getVisibility());
            ListView costCentres = activity.findViewById(R.id.list_costcenter);
            // Two passengers in the same cost centre give a single row, not one per passenger.
            assertEquals(1, costCentres.getAdapter().getCount());
            View row = costCentres.getAdapter().getView(0, null, costCentres);
            assertEquals("研发部", ((TextView) row.findViewById(R.id.tv_costcenter_name)).getText().toString());
            // Passenger names in the row are joined in list order with 、.
            assertEquals("李四、王五", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }
}
