/*
 * Tests the refund screen under Robolectric against a per-test gateway. Each test primes the
 * gateway with canned answers before the screen asks, then reads the recorded requests back. A
 * helper answers the reason query with one reason and one ticket whose refundable flag the test
 * picks, opens the screen with a parsed order, and consumes that query. One test picks the reason,
 * submits and confirms, then checks the sent order id, ticket list, reason id and the success
 * screen. The other checks that a zero flag disables submission.
 */
package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.AppHost;
import com.lanvedor.MainServer;
import com.na517.flight.activity.RApplyRefundActivity;
import com.na517.flight.activity.RApplyRefundSuccessActivity;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.model.GetRescheduleAndRefundReasonRuleRequest;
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

/**
 * Refund of a ticketed order (detail "申请退票" -> RApplyRefundActivity): the reasons and the
 * refundable tickets come from the server, and the chosen ticket and reason are sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FlightRefundTest {

    /**
     * One order F1001 with a single voyage and a single ticket 999-1. open() parses it into the
     * detail bean that the screen reads from its extras.
     */
    private static final String ORDER = "{\"OrderInfoBo\":{\"orderid\":\"F1001\",\"OrderType\":2,\"LinkMan\":\"张三\"},"
            + "\"VoyageInfoBos\":[{\"flightno\":\"CA1501\",\"deptcitych\":\"上海\",\"arrcitych\":\"北京\","
            + "\"depttime\":\"2026-12-20 08:00:00\",\"arrtime\":\"2026-12-20 10:10:00\"}],"
            + "\"TicketInfoBos\":[{\"TicketNo\":\"999-1\",\"UserName\":\"张三\",\"CardNo\":\"110101199001011234\"}],"
            + "\"InsuranceInfoBos\":[]}";

    private MainServer gateway;

    @Before
    public void setUp() throws Exception {
        // A fresh gateway per test, stopped in tearDown, so answers and recorded requests never
        // carry over between tests.
        gateway = new MainServer().start();
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    /**
     * The flag becomes the value paired with ticket 999-1 in refundList: 1 makes it refundable, 0
     * leaves nothing to refund. The answer is primed before setup() because the screen queries
     * while it is created. take() then consumes that request, so later takes see only the refund
     * apply.
     */
    private Activity open(int refundable) throws Exception {
        gateway.answer("QueryRefundReason", "{\"refundList\":[{\"key\":\"999-1\",\"value\":" + refundable + "}],"
                + "\"mRefundApplyReasons\":[{\"refundType\":\"1\",\"refundReasonText\":\"自愿退票\",\"ReasonID\":\"R1\",\"reasonText\":\"自愿\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RApplyRefundActivity.class);
        intent.putExtra("orderinfo", JSON.parseObject(ORDER, OrderDetailNewBean.class));
        intent.putExtra("rescheduleandchange", new GetRescheduleAndRefundReasonRuleRequest());
        Activity screen = Robolectric.buildActivity(RApplyRefundActivity.class, intent).setup().get();
        gateway.take("/QueryRefundReason");
        return screen;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOnlyRefundableTicketIsRefundedForTheChosenReason() throws Exception {
        Activity screen = open(1);
        AppHost.shot(screen);
        AppHost.tap(screen, "选择退票理由");
        AppHost.tap(screen, "自愿退票");
        MainServer.settle(); // the list's click comes after its pressed state

        gateway.answer("RefundTicketApply", "{\"issuccess\":true}");
        AppHost.shot(screen);
        AppHost.tap(screen.findViewById(com.na517.R.id.btn_refund_submit));
        // Submitting raises a confirmation dialog, and the apply request follows its positive
        // button, so take() must come after this click.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        JSONObject sent = JSON.parseObject(gateway.take("/RefundTicketApply").getBody().readUtf8());
        assertEquals("F1001", sent.getString("OutOrderId"));
        // Only the one refundable ticket is expected, serialised as a one-element JSON array.
        assertEquals("[\"999-1\"]", sent.getJSONArray("TicketNo").toJSONString());
        assertEquals("R1", sent.getString("ApplyRefundReasonID"));
        assertEquals(RApplyRefundSuccessActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noRefundableTicketLocksTheForm() throws Exception {
        Activity screen = open(0);
        assertEquals("该张订单已无可退乘机人！", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(com.na517.R.id.btn_refund_submit).isEnabled());
    }
}
