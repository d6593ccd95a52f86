/*
 * Drives the refund-sharing screen end to end under Robolectric. A stub server answers the
 * refund-detail query with one order refunding 800 across two tickets. A bare host activity
 * launches the screen through its static entry, and the intent that call started is replayed to
 * build the screen. The test checks that the query carried the refund id and that the share text
 * follows the passenger grid as an item is toggled.
 */
package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.MainServer;
import com.na517.flight.activity.FlightRefundOrderActivity;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Sharing a refund order (refund detail title button -> FlightRefundOrderActivity): the text to
 * share names the chosen passengers and, with the option on, their share of the refund.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FlightShareTest {

    /**
     * Created and started before each test and stopped after it; its answer must be registered
     * before the screen that sends the query is built.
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
    public void refundShareTextFollowsThePickedPassengers() throws Exception {
        gateway.answer("/QueryRefundTicketDetail", "{\"ReverseOrderInfoBo\":{\"OrderId\":\"T1\",\"RefundMoney\":\"800\"},"
                + "\"ReverseVoyageInfoBos\":[],\"ReverseTicketInfoBos\":[{\"UserName\":\"张三\",\"TicketNo\":\"999-1\"},{\"UserName\":\"李四\",\"TicketNo\":\"999-2\"}]}");
        ParentActivity detail = Robolectric.buildActivity(ParentActivity.class).setup().get();
        // entry only starts the screen from the host, so the started intent is fetched and handed
        // to buildActivity, giving the screen the same extras.
        FlightRefundOrderActivity.entry(detail, "R1");
        Intent intent = shadowOf(detail).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(FlightRefundOrderActivity.class, intent).setup().get();
        // The refund id passed to entry must reach the server under the Orderid key of the request
        // body.
        assertEquals("R1", JSON.parseObject(gateway.take("/QueryRefundTicketDetail").getBody().readUtf8()).getString("Orderid"));

        TextView content = screen.findViewById(R.id.tv_share_content);
        // 800 split over two tickets gives 400 each, so with both passengers picked the text ends
        // in ￥400x2.
        assertTrue(content.getText().toString(), content.getText().toString().endsWith("张三，李四】退款金额￥400x2。"));
        GridView passengers = screen.findViewById(R.id.gv_passenger_list);
        // Clicking position 1 toggles the second passenger off, leaving one ticket: the name drops
        // out and the amount becomes a single ￥400.
        passengers.performItemClick(null, 1, 1);
        assertTrue(content.getText().toString(), content.getText().toString().endsWith("张三】退款金额￥400。"));
    }
}
