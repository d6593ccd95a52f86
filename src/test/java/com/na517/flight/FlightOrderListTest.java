/*
 * Tests the flight order list screens under Robolectric against a MainServer that each test primes
 * with canned JSON per request path. Each test then builds an activity, uses take to read back the
 * request the screen sent, and checks its header or body fields before asserting on the views or
 * on the next started activity. The shared ORDERS body holds a single order, and tests rewrite it
 * by plain string replacement to change its type, state, arrival time or return leg. The detail
 * and returnLeg helpers follow a row tap into whichever screen it starts, and load that screen's
 * own detail answer. A fresh server is started before each test and stopped after it, so every
 * test primes its own answers.
 */
package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.flight.FlightOrderListActivity;
import com.lanvedor.AppHost;
import com.lanvedor.MainServer;
import com.na517.flight.activity.FlightNewOrderListActivity;
import com.na517.flight.activity.FlightPayResultActivity;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.activity.base.FlightOrderChangeDetailActivity;
import com.na517.flight.activity.base.FlightOrderRefundDetailActivity;
import com.na517.flight.activity.orderDetail.TicketOutFlightOrderDetailActivity;
import com.na517.flight.activity.orderDetail.WaitingPayFlightorderDetailActivity;
import com.na517.flight.model.FlightAccountInfo;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.util.DisplayUtil;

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

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Flight orders: the default order tab (FlightCompont -> FlightNewOrderListActivity) and the legacy
 * route (FlightOrderListActivity, switch "flightType" true) both host the order-list fragment,
 * which asks the gateway for the orders and opens a detail screen by the order's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FlightOrderListTest {

    /**
     * Both answer and take key on this path, so every list load, including reloads and tab
     * switches, is primed and read back through it.
     */
    private static final String LIST = "jppubapi/positive/orderListQuery";
    /**
     * The text "\"ordertype\":1,\"orderstate\":1" must stay exactly as written, with the two
     * fields adjacent, because detail and the shuttle test replace that substring. If the fields
     * were reordered, String.replace would match nothing and those tests would silently keep type
     * 1, state 1.
     */
    private static final String ORDERS = "{\"mTicketOrderInfoVos\":[{\"orderid\":\"F1001\",\"keyid\":\"k1\",\"ordertype\":1,"
            + "\"orderstate\":1,\"orderstatename\":\"待支付\",\"trademoney\":\"880\",\"passengers\":\"张三\","
            + "\"firstFlightNo\":\"CA1501\",\"firstdeptcitych\":\"北京\",\"firstarrcitych\":\"上海\","
            + "\"firstdepttime\":\"2026-12-20 08:00\",\"firstarrtime\":\"2026-12-20 10:10\"}]}";

    /**
     * This is a new instance per test, created in setUp, so answers primed in one test cannot
     * satisfy takes in another.
     */
    private MainServer gateway;

    @Before
    public void setUp() throws Exception {
        // start returns the server itself, which lets the started instance be assigned in one
        // step.
        gateway = new MainServer().start();
    }

    @After
    public void tearDown() throws Exception {
        // @After runs even when a test fails, so the server is stopped either way.
        gateway.stop();
    }

    /**
     * The companyNo set here is the value the requests are expected to carry as CorpNo. Tests that
     * need more, such as the shuttle test, add fields to the returned object.
     */
    private static FlightAccountInfo account() {
        FlightAccountInfo account = new FlightAccountInfo();
        account.userNo = "U1";
        account.companyNo = "C1";
        account.tmcNo = "T1";
        return account;
    }

    /**
     * The id resolves to a DropDownListView, and the assertions need the inner ListView from
     * getListView, whose adapter counts header and footer views along with the orders.
     */
    private static ListView list(Activity screen) {
        return ((com.tools.common.widget.DropDownListView) screen.findViewById(R.id.flightorderlist_lv)).getListView();
    }

    @Test
    public void orderTabListsTheOrdersAndAnUnpaidOneOpensThePayDetail() throws Exception {
        // The answer has to be primed before the screen is built, because building the screen
        // through setup is what issues the list request.
        gateway.answer(LIST, ORDERS);
        // This activity only serves as the context for the entry call. The activity that call
        // starts is recorded by Robolectric rather than launched.
        ParentActivity home = Robolectric.buildActivity(ParentActivity.class).setup().get();
        FlightCompont.entryFlightOrderList(home, account());
        // getNextStartedActivity removes the intent from the recorded queue, and the intent is
        // then used to build the list screen so its extras reach it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FlightNewOrderListActivity.class.getName(), intent.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(FlightNewOrderListActivity.class, intent).setup().get();
        // take returns the recorded request, so the header and JSON body the screen sent can be
        // inspected.
        RecordedRequest request = gateway.take(LIST);
        assertEquals("CLAIRTICKETEXTERNALINTERACTIONSERVICE", request.getHeader("serviceName"));
        JSONObject body = JSON.parseObject(request.getBody().readUtf8());
        // CorpNo carries the account's companyNo, C1. mRefreshOrPullDown is checked as the string
        // "0" for this first load.
        assertEquals("C1", body.getString("CorpNo"));
        assertEquals(1, body.getIntValue("mTravelTag"));
        assertEquals("0", body.getString("mRefreshOrPullDown"));

        ListView rows = list(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.flightorderlist_lv).getVisibility());
        // Only data rows are counted. For example, an adapter count of 3 with one header and one
        // footer leaves 1, the single order in ORDERS.
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        // ListView positions include header views. A null view and id 0 are enough for
        // performItemClick to reach the item listener.
        rows.performItemClick(null, 1, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // An order of type 1 and state 1 leads to the pay detail, and it passes its orderid as the
        // order_detail_id extra.
        assertEquals(WaitingPayFlightorderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("F1001", next.getStringExtra("order_detail_id"));
    }

    @Test
    public void legacyOrderListShowsTheOrdersToo() throws Exception {
        gateway.answer(LIST, ORDERS);
        // This route is built without an intent, so the account is stored in advance and the
        // screen reads it from there.
        FlightAccountInfo.setAccountInfo(BaseApplication.getContext(), account());
        Activity screen = Robolectric.buildActivity(FlightOrderListActivity.class).setup().get();
        // Both of these loads have to be drained so that the next take returns the request made by
        // the tab click rather than a leftover load.
        gateway.take(LIST);
        gateway.take(LIST); // onResume loads again
        ListView rows = list(screen);
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());

        // The tab 退改单 (index 4) asks for order type 30.
        ((ViewGroup) screen.findViewById(R.id.flightorder_selector_bar)).getChildAt(4).performClick();
        // The tab at index 4 of the selector bar reloads the list, and its body carries mOrderType
        // 30.
        assertEquals(30, JSON.parseObject(gateway.take(LIST).getBody().readUtf8()).getIntValue("mOrderType"));
    }

    @Test
    public void aFailedListSaysThereAreNoOrders() throws Exception {
        // The gateway returns HTTP 500 with an error body, so the screen gets no orders and has to
        // fall back to its empty view.
        gateway.answer(LIST, 500, "{\"status\":500,\"message\":\"服务异常\",\"error\":\"x\"}");
        FlightAccountInfo.setAccountInfo(BaseApplication.getContext(), account());
        Activity screen = Robolectric.buildActivity(FlightNewOrderListActivity.class).setup().get();
        gateway.take(LIST);
        // The empty view and its tip text are expected to be shown instead of list rows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.vs_flight_list_no_data).getVisibility());
        assertEquals("暂无订单数据", ((android.widget.TextView) screen.findViewById(R.id.no_data_tip)).getText().toString());
    }
    /** Opens the detail screen that the order list opens for an order of this type and state. */
    private View detail(int type, int state, String path, String answer) throws Exception {
        // The replace swaps the type and state pair of ORDERS for the requested values. The
        // chained answer primes the detail path, and both are in place before the list screen
        // loads.
        gateway.answer(LIST, ORDERS.replace("\"ordertype\":1,\"orderstate\":1", "\"ordertype\":" + type + ",\"orderstate\":" + state))
                .answer(path, answer);
        FlightAccountInfo.setAccountInfo(BaseApplication.getContext(), account());
        Activity screen = Robolectric.buildActivity(FlightNewOrderListActivity.class).setup().get();
        gateway.take(LIST);
        // Position 1 is clicked for the single order, the same way as in the order tab test.
        list(screen).performItemClick(null, 1, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The started component's class name is resolved with Class.forName, so the same code can
        // build whichever detail screen the list chose, using the list's intent.
        Activity detail = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Taking the detail request confirms that the detail screen actually asked for its data
        // before it is captured.
        gateway.take(path);
        com.lanvedor.AppHost.shot(detail);
        // Returning the decor view lets text() find ids anywhere in the window.
        return detail.getWindow().getDecorView();
    }

    /**
     * This throws if the id is absent from that view tree or is not a TextView.
     */
    private static String text(View screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's native graphics mode makes views lay out and draw for real.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRefundOrderOpensItsRefundDetail() throws Exception {
        // Type 2 with state 3 routes to the refund detail, which loads QueryRefundTicketDetail.
        // The check expects the departure and arrival cities joined by a dash.
        View detail = detail(2, 3, "QueryRefundTicketDetail", "{\"ReverseOrderInfoBo\":{\"OrderId\":\"R1\",\"OrderState\":3,"
                + "\"OrderStateName\":\"退票中\",\"RefundMoney\":\"500\",\"LinkMan\":\"张三\"},\"ReverseVoyageInfoBos\":[{\"DeptCityCh\":\"北京\","
                + "\"ArrCityCh\":\"上海\",\"CarrierName\":\"国航\",\"FlightNo\":\"CA1501\",\"DeptTime\":\"2026-12-20 08:00:00\"}],"
                + "\"ReverseTicketInfoBos\":[{\"UserName\":\"张三\"}]}");
        assertEquals("北京—上海", text(detail, R.id.tv_dep_arr_city));
        assertEquals("退票中", text(detail, R.id.tv_refund_detail_state));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aChangeOrderOpensItsChangeDetailAndThePaySheetPaysByCompany() throws Exception {
        // Type 3 with state 3 routes to the change detail, which loads QueryChangeTicketDetail.
        // The answer includes a ClearingParam block alongside the order, voyage and ticket data.
        View detail = detail(3, 3, "QueryChangeTicketDetail", "{\"Order\":{\"OrderId\":\"C1\",\"OrderStatus\":2,\"ChangeTickFee\":120,"
                + "\"OrderStatusName\":\"待支付\",\"LinkMan\":\"张三\"},\"Voyages\":[{\"VoyageType\":1,\"DeptCityCh\":\"北京\","
                + "\"ArrCityCh\":\"上海\",\"CarrierName\":\"国航\",\"FlightNo\":\"CA1501\",\"DeptTime\":\"2026-12-21 08:00:00\","
                + "\"ArrTime\":\"2026-12-21 10:10:00\"}],\"Tickets\":[{\"UserName\":\"张三\"}],"
                + "\"ClearingParam\":{\"companyClearingType\":0,\"staffClearingType\":1}}");
        // The start city is read inside the reschedule_flight_data block, so the lookup is scoped
        // to that block.
        assertEquals("北京", text(detail.findViewById(R.id.reschedule_flight_data), R.id.refund_start_city));
        DisplayUtil.init(detail.getContext()); // as Na517Application does; the confirm dialog sizes itself by it
        // The pay answer is primed before any tap, because the final confirm is what sends
        // ChangeOrderPay.
        gateway.answer("ChangeOrderPay", "{\"PayResult\":true,\"QsPayAccount\":\"A1\"}");
        // The pay button's context is the detail activity, which is needed both for the text tap
        // and for its shadow's started-activity queue.
        Activity screen = (Activity) detail.findViewById(R.id.tv_gopay).getContext();
        AppHost.tap(screen, "去支付");
        AppHost.shot(screen); // the pay sheet: 企业支付 / 个人现付 / 取消 on its own white ground
        // The pay sheet is the latest dialog. The company choice is found by its text inside that
        // dialog's decor view.
        AppHost.tap(MainServer.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "企业支付"));
        MainServer.settle(); // a list row takes its tap once its pressed state ends
        // After the choice is made, a confirm dialog becomes the latest dialog, and its positive
        // button is what submits the payment.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button)); // 确认支付
        // The company choice is expected to send PayType 1.
        assertEquals(1, JSON.parseObject(gateway.take("ChangeOrderPay").getBody().readUtf8()).getIntValue("PayType"));
        assertEquals(FlightPayResultActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTicketedOrderOpensItsDetailWithRefundAndChange() throws Exception {
        // Type 1 with state 10 routes to the ticketed detail, which loads QueryTicketDetail. The
        // refund entry must be visible on that screen.
        View detail = detail(1, 10, "QueryTicketDetail", "{\"orderInfoBo\":{\"orderid\":\"F1001\",\"orderdisplayid\":10,"
                + "\"linkman\":\"张三\",\"linkphone\":\"13800000000\"},\"voyageInfoBos\":[{\"flightno\":\"CA1501\",\"deptcitych\":\"北京\","
                + "\"arrcitych\":\"上海\",\"depttime\":\"2026-12-20 08:00:00\",\"arrtime\":\"2026-12-20 10:10:00\"}],"
                + "\"ticketInfoBos\":[{\"passengername\":\"张三\"}],\"insuranceInfos\":[]}");
        assertEquals("张三", text(detail, R.id.contacter_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.apply_refund).getVisibility());
    }

    /** Opens, its detail loaded, the screen that a tap on the return leg of a round-trip row opens for a leg of this order type. */
    private Activity returnLeg(int type, String path, String answer) throws Exception {
        // This replace sets the outbound state to 3 and inserts a returnOrderInfo object right
        // after it. The inserted text ends with a comma, so the next original field follows and
        // the JSON stays valid. The return leg's cities are reversed relative to the outbound, so
        // its label can be told apart.
        gateway.answer(LIST, ORDERS.replace("\"orderstate\":1,", "\"orderstate\":3,\"returnOrderInfo\":{\"orderId\":\"F1002\",\"orderType\":" + type
                + ",\"orderState\":3,\"firstDeptCityCh\":\"上海\",\"firstArrCityCh\":\"北京\",\"firstDeptTime\":\"2026-12-25 18:00\","
                + "\"firstArrTime\":\"2026-12-25 20:10\"},")).answer(path, answer);
        FlightAccountInfo.setAccountInfo(BaseApplication.getContext(), account());
        Activity screen = Robolectric.buildActivity(FlightNewOrderListActivity.class).setup().get();
        gateway.take(LIST);
        AppHost.shot(screen);
        // The row's return leg is tapped by its city text, which is what opens the return order.
        AppHost.tap(screen, "上海—北京");
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The started intent carries the return order's id, F1002, not the outbound's F1001.
        assertEquals("F1002", next.getStringExtra("order_detail_id"));
        Activity detail = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Taking the detail request ensures the detail screen loaded its data before the
        // screenshot and the assertions.
        gateway.take(path);
        AppHost.shot(detail);
        return detail;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRoundTripsRefundLegOpensItsRefundDetailWhoseFirstButtonOpensTheOrder() throws Exception {
        Activity refund = returnLeg(2, "QueryRefundTicketDetail", "{\"ReverseOrderInfoBo\":{\"OrderId\":\"F1002\",\"OrderState\":3,"
                + "\"OrderStateName\":\"退票中\",\"RefundMoney\":\"500\",\"LinkMan\":\"张三\"},\"ReverseVoyageInfoBos\":[{\"DeptCityCh\":\"上海\","
                + "\"ArrCityCh\":\"北京\",\"CarrierName\":\"国航\",\"FlightNo\":\"CA1502\",\"DeptTime\":\"2026-12-25 18:00:00\","
                + "\"ArrTime\":\"2026-12-25 20:10:00\",\"DeptAirportCh\":\"虹桥\",\"ArrAirportCh\":\"首都\"}],"
                + "\"ReverseTicketInfoBos\":[{\"UserName\":\"张三\"}]}");
        // The exact class is compared, so a subclass or a different detail screen would fail this
        // check.
        assertEquals(FlightOrderRefundDetailActivity.class, refund.getClass());
        View first = refund.findViewById(R.id.flight_order_detail_operator1);
        assertEquals("查看原订单", ((android.widget.TextView) first).getText().toString());
        // The first operator button, labelled 查看原订单, opens the ticketed order detail.
        AppHost.tap(first);
        assertEquals(TicketOutFlightOrderDetailActivity.class.getName(), shadowOf(refund).getNextStartedActivity().getComponent().getClassName());
        AppHost.tap(refund, "再次预订"); // status 3: the second button books again
        assertEquals(FlightSearchActivity.class.getName(), shadowOf(refund).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRoundTripsChangeLegOpensItsChangeDetailWhoseThirdButtonOpensTheOrder() throws Exception {
        Activity change = returnLeg(3, "QueryChangeTicketDetail", "{\"Order\":{\"OrderId\":\"F1002\",\"OrderStatus\":3,\"ChangeTickFee\":120,"
                + "\"OrderStatusName\":\"审核中\",\"LinkMan\":\"张三\"},\"Voyages\":[{\"VoyageType\":1,\"DeptCityCh\":\"上海\","
                + "\"ArrCityCh\":\"北京\",\"CarrierName\":\"国航\",\"FlightNo\":\"CA1502\",\"DeptTime\":\"2026-12-26 18:00:00\","
                + "\"DeptAirportCh\":\"虹桥\",\"ArrAirportCh\":\"首都\",\"ArrTime\":\"2026-12-26 20:10:00\"}],\"Tickets\":[{\"UserName\":\"张三\"}]}");
        assertEquals(FlightOrderChangeDetailActivity.class, change.getClass());
        // On the change detail, the 查看原订单 action sits on the third operator button rather than the
        // first.
        View third = change.findViewById(R.id.flight_order_detail_operator3);
        assertEquals("查看原订单", ((android.widget.TextView) third).getText().toString());
        AppHost.tap(third);
        assertEquals(TicketOutFlightOrderDetailActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRoundTripsUnpaidChangeLegCancelsThatChangeOrder() throws Exception {
        // Status 2 with an empty Voyages list is enough to bring up the 取消改签 action.
        Activity change = returnLeg(3, "QueryChangeTicketDetail", "{\"Order\":{\"OrderId\":\"F1002\",\"OrderStatus\":2,\"ChangeTickFee\":120,"
                + "\"OrderStatusName\":\"待支付\"},\"Voyages\":[],\"Tickets\":[{\"UserName\":\"张三\"}]}");
        AppHost.tap(change, "取消改签");
        // The cancel request names the order under the key Orderid.
        assertEquals("F1002", JSON.parseObject(gateway.take("CancelChangeApply").getBody().readUtf8()).getString("Orderid"));
    }

    /** The car's airport shuttle (orderType 3) picks a change order on the legacy list: its detail is asked for the company and the staff. */
    @Test
    public void aShuttlePickOfAChangeOrderAsksItsDetailForTheCompanyAndTheStaff() throws Exception {
        // The arrival is computed relative to the current time, one day ahead (24 × 60 × 60 × 1000
        // = 86,400,000 ms, computed as a long), and formatted in the same minute pattern as the
        // time fields of ORDERS. A fixed time would eventually fall in the past.
        String arrival = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA)
                .format(new java.util.Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000L)); // a landing the shuttle may meet
        // The first replace makes the order a type 3, state 3 change order. The second replace
        // swaps the firstarrtime value for the computed arrival.
        gateway.answer(LIST, ORDERS.replace("\"ordertype\":1,\"orderstate\":1", "\"ordertype\":3,\"orderstate\":3")
                .replace("2026-12-20 10:10", arrival)).answer("QueryChangeTicketDetail", "{}");
        FlightAccountInfo account = account();
        // A staffId is added so the detail request can be checked for it.
        account.staffId = "S1";
        FlightAccountInfo.setAccountInfo(BaseApplication.getContext(), account);
        // Here the extras are supplied through an explicit intent, where the other legacy test
        // builds the screen without one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightOrderListActivity.class)
                .putExtra("orderType", 3).putExtra("classz", "com.na517.car.activity.TailoredCarActivity"); // as the car's flight pick sends it
        Activity screen = Robolectric.buildActivity(FlightOrderListActivity.class, intent).setup().get();
        gateway.take(LIST);
        // With these extras, clicking the row queries the change detail directly, and the test
        // reads that request.
        list(screen).performItemClick(null, 1, 0);
        JSONObject sent = JSON.parseObject(gateway.take("QueryChangeTicketDetail").getBody().readUtf8());
        assertEquals("F1001", sent.getString("OrderId"));
        assertEquals("C1", sent.getString("CorpNo"));
        // The detail request carries the order id, the company number from companyNo and the
        // stored staffId.
        assertEquals("S1", sent.getString("staffId"));
    }
}
