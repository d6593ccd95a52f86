/*
 * Tests flight order-detail screens against a stub gateway. Each test registers canned replies for
 * the detail query and any action endpoint, builds a detail activity with order_detail_id, and
 * takes the detail request. It then taps by visible text and checks request bodies, toasts and
 * started intents. Two payload shapes are used: ORDER, with capitalised keys, answers the DETAIL
 * path, and lower-case payloads answer QueryTicketDetail, which FlightOrderDetailActivity reads
 * after FlightAccountInfo has been set. Variants are built by String.replace on ORDER, so every
 * replace target must stay in ORDER exactly as written or the variant silently equals ORDER.
 */
package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.AppHost;
import com.lanvedor.MainServer;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.activity.ContactWitchCorporateActivity;
import com.na517.flight.activity.orderDetail.CancelFlightOrderDetailActivity;
import com.na517.flight.activity.orderDetail.FlightOrderDetailActivity;
import com.na517.flight.activity.orderDetail.WaitForReviewOrderDetailActivity;
import com.na517.flight.activity.orderDetail.WaitingPayFlightorderDetailActivity;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.publiccomponent.applicationForm.activity.ApplyDetailsActivity;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Detail of an unpaid order (order list tap, state 1): the order is fetched by its number and can
 * be cancelled; paid by the company, a "company pay not opened" answer (40002) leads to its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FlightOrderDetailTest {

    /**
     * Detail query path answered with ORDER and its variants.
     */
    private static final String DETAIL = "jppubapi/positive/queryAirTicketDetail";
    /**
     * Cancel path; its empty JSON answer is enough for the screen to report success.
     */
    private static final String CANCEL = "jppubapi/positive/orderCancel";
    /**
     * Unpaid single-trip order whose AllPayMoney of 880 is checked as the fee sum. Later tests
     * rewrite its insurance list and ticket entry by text replacement.
     */
    private static final String ORDER = "{\"OrderInfoBo\":{\"orderid\":\"F1001\",\"AllPayMoney\":880,\"VoyageTypeName\":\"单程\","
            + "\"LinkMan\":\"张三\",\"LinkPhone\":\"13800000000\"},"
            + "\"VoyageInfoBos\":[{\"flightno\":\"CA1501\",\"carriername\":\"国航\",\"cabinname\":\"经济舱\",\"cabin\":\"Y\",\"discount\":\"60\","
            + "\"deptairportch\":\"虹桥\",\"arrairportch\":\"首都\",\"orgjetquay\":\"T2\",\"dstjetquay\":\"T3\",\"stopovercitych\":\"\","
            + "\"depttime\":\"2026-12-20 08:00:00\",\"arrtime\":\"2026-12-20 10:10:00\"}],"
            + "\"TicketInfoBos\":[{\"OrderId\":\"F1001\"}],\"InsuranceInfoBos\":[]}";

    /**
     * Stub gateway, started fresh in setUp and stopped in tearDown around every test.
     */
    private MainServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start();
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unpaidOrderIsShownAndCanBeCancelled() throws Exception {
        // Both answers are registered before the screen exists, since the detail request goes out
        // during setup.
        gateway.answer(DETAIL, ORDER).answer(CANCEL, "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitingPayFlightorderDetailActivity.class);
        intent.putExtra("order_detail_id", "F1001");
        Activity screen = Robolectric.buildActivity(WaitingPayFlightorderDetailActivity.class, intent).setup().get();
        // The detail request names the order under the key Orderid, with that exact casing.
        assertEquals("F1001", JSON.parseObject(gateway.take(DETAIL).getBody().readUtf8()).getString("Orderid"));

        // The numeric 880 is rendered as a decimal, giving 880.0.
        assertEquals("880.0", ((TextView) screen.findViewById(R.id.tv_fee_sum)).getText().toString());
        AppHost.shot(screen);

        // For an unpaid order the third operator button reads 取消订单.
        TextView cancel = screen.findViewById(com.na517.R.id.flight_order_detail_operator3);
        assertEquals("取消订单", cancel.getText().toString());
        cancel.performClick();
        // The cancel request carries the order under orderId, a different casing from the detail
        // request.
        assertEquals("F1001", JSON.parseObject(gateway.take(CANCEL).getBody().readUtf8()).getString("orderId"));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // A successful cancel shows 取消成功 and finishes the detail screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unpaidOrderIsPaidThroughGoPayAndAnApprovingOneShowsItsApproval() throws Exception {
        // Adds a ClearingParam by replacing the insurance list text, which appears exactly once in
        // ORDER.
        String order = ORDER.replace("\"InsuranceInfoBos\":[]", "\"InsuranceInfoBos\":[],\"ClearingParam\":{\"companyClearingType\":0,\"staffClearingType\":1}");
        gateway.answer(DETAIL, order).answer("jppubapi/positive/orderPay", "{\"PayResult\":true}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitingPayFlightorderDetailActivity.class).putExtra("order_detail_id", "F1001");
        FragmentActivity screen = Robolectric.buildActivity(WaitingPayFlightorderDetailActivity.class, intent).setup().get();
        gateway.take(DETAIL);
        // 去支付 and then 公司支付 open a dialog tagged Confirm, whose positive button sends the pay
        // request.
        AppHost.tap(screen, "去支付");
        AppHost.shot(screen);
        AppHost.tap(screen, "公司支付");
        AppHost.tap(screen.getSupportFragmentManager().findFragmentByTag("Confirm").getView().findViewById(R.id.tv_flight_confirm_dialog_positive_button));
        assertEquals("F1001", JSON.parseObject(gateway.take("jppubapi/positive/orderPay").getBody().readUtf8()).getString("OrderID"));

        // The same DETAIL path is answered again, now with an approval id A1 on the ticket, for
        // the review screen built next.
        gateway.answer(DETAIL, order.replace("{\"OrderId\":\"F1001\"}", "{\"OrderId\":\"F1001\",\"OverStandardApprovalID\":\"A1\"}"));
        // The intent is reused with a new target class, so the order_detail_id extra carries over.
        intent.setClass(RuntimeEnvironment.getApplication(), WaitForReviewOrderDetailActivity.class);
        Activity review = Robolectric.buildActivity(WaitForReviewOrderDetailActivity.class, intent).setup().get();
        gateway.take(DETAIL);
        AppHost.shot(review);
        AppHost.tap(review, "查看审批");
        Intent next = shadowOf(review).getNextStartedActivity();
        assertEquals(ApplyDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The approval id from the ticket ends up in the Url extra as key=A1.
        assertTrue(next.getStringExtra("Url").contains("key=A1"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void companyPayNotOpenedLeadsToItsScreen() throws Exception {
        // FlightAccountInfo is stored before FlightOrderDetailActivity is built, since that screen
        // is used here only after it is set.
        FlightAccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(),
                JSON.parseObject("{\"userNo\":\"U1\",\"companyNo\":\"C1\",\"tmcNo\":\"T1\",\"staffId\":\"S1\"}", FlightAccountInfo.class));
        // This screen queries QueryTicketDetail and reads lower-case keys, unlike ORDER.
        gateway.answer("QueryTicketDetail", "{\"orderInfoBo\":{\"orderid\":\"F1002\",\"allpaymoney\":880,\"orderdisplayid\":0},"
                + "\"voyageInfoBos\":[{\"flightno\":\"CA1501\",\"depttime\":\"2026-12-20 08:00:00\",\"arrtime\":\"2026-12-20 10:10:00\"}],"
                + "\"ticketInfoBos\":[{\"orderid\":\"F1002\"}],\"ClearingParam\":{\"ClearingType\":0,\"StaffIsMonthlyBlance\":1}}")
                .answer("jppubapi/positive/orderPay", 400, "{\"status\":400,\"error\":{\"code\":40002,"
                        + "\"message\":\"企业支付未开通\",\"detailData\":{\"FailReason\":\"企业支付未开通\"}}}");
        // The intent targets the F1002 order from the QueryTicketDetail answer registered just
        // above.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightOrderDetailActivity.class).putExtra("order_detail_id", "F1002");
        FragmentActivity screen = Robolectric.buildActivity(FlightOrderDetailActivity.class, intent).setup().get();
        gateway.take("QueryTicketDetail");
        AppHost.shot(screen);
        AppHost.tap(screen, "公司支付");
        // Pending work is settled so the Confirm dialog is attached before its button is looked
        // up.
        MainServer.settle();
        // Here the dialog's confirm control is right_btn, not the positive button used in the
        // go-pay test.
        screen.getSupportFragmentManager().findFragmentByTag("Confirm").getView().findViewById(R.id.right_btn).performClick();

        JSONObject pay = JSON.parseObject(gateway.take("jppubapi/positive/orderPay").getBody().readUtf8());
        assertEquals("F1002", pay.getString("OrderID"));
        // The 40002 error from the pay call leads to ContactWitchCorporateActivity with PayType 1.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContactWitchCorporateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("PayType", 0));
    }

    /** A ticketed order (state 10) as the detail query answers it, with no insurance list at all. */
    private static final String TICKETED = "{\"orderInfoBo\":{\"orderid\":\"F1003\",\"orderdisplayid\":10,\"ordertype\":1,\"allpaymoney\":930,"
            + "\"ItineraryTotalMoney\":0,\"linkman\":\"张三\",\"linkphone\":\"13800000000\"},"
            + "\"voyageInfoBos\":[{\"flightno\":\"CA1501\",\"carrier\":\"CA\",\"cabin\":\"Y\",\"deptcitych\":\"上海\",\"arrcitych\":\"北京\","
            + "\"depttime\":\"2026-12-20 08:00:00\",\"arrtime\":\"2026-12-20 10:10:00\"}],"
            + "\"ticketInfoBos\":[{\"orderid\":\"F1003\",\"ticketno\":\"999-1\",\"passengername\":\"张三\",\"ticketprice\":880,"
            + "\"SellSalesPrice\":880,\"SellOilrax\":0,\"SellAirrax\":50}]}";

    /**
     * Sets account info, answers QueryTicketDetail with TICKETED, builds the detail screen and
     * takes the detail request, leaving the screen ready for taps.
     */
    private FragmentActivity ticketedOrder() throws Exception {
        FlightAccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(),
                JSON.parseObject("{\"userNo\":\"U1\",\"companyNo\":\"C1\",\"tmcNo\":\"T1\",\"staffId\":\"S1\"}", FlightAccountInfo.class));
        gateway.answer("QueryTicketDetail", TICKETED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightOrderDetailActivity.class).putExtra("order_detail_id", "F1003");
        FragmentActivity screen = Robolectric.buildActivity(FlightOrderDetailActivity.class, intent).setup().get();
        gateway.take("QueryTicketDetail");
        return screen;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTicketedOrderWithoutInsuranceShowsItsPriceDetail() throws Exception {
        FragmentActivity screen = ticketedOrder();
        // TICKETED has no insurance list key at all, so this checks that the price-detail fragment
        // still opens without one.
        AppHost.tap(screen, "价格明细");
        MainServer.settle();
        AppHost.shot(screen);
        // The price detail is shown as a fragment tagged ORDERPRICEDETAIL.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("ORDERPRICEDETAIL"));
    }

    /** An order whose change review failed (display state 9): 查看审批 opens the requisition. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFailedChangeReviewShowsItsRequisition() throws Exception {
        // Two replacements: one adds OrderDisplayID 9 after the trip type, and one adds approval
        // id A9 to the only ticket entry.
        gateway.answer(DETAIL, ORDER.replace("\"VoyageTypeName\":\"单程\",", "\"VoyageTypeName\":\"单程\",\"OrderDisplayID\":9,")
                .replace("{\"OrderId\":\"F1001\"}", "{\"OrderId\":\"F1001\",\"OverStandardApprovalID\":\"A9\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelFlightOrderDetailActivity.class).putExtra("order_detail_id", "F1001");
        Activity screen = Robolectric.buildActivity(CancelFlightOrderDetailActivity.class, intent).setup().get();
        gateway.take(DETAIL);
        AppHost.shot(screen);
        // On the cancelled-order screen, 查看审批 opens the requisition, whose Url must carry key=A9.
        AppHost.tap(screen, "查看审批");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApplyDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("Url").contains("key=A9"));
    }
}
