package com.na517.railway;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.na517.railway.activity.TrainOrderDetailActivity;
import com.na517.railway.activity.TrainOrderListActivity;
import com.tools.common.BaseApplication;
import com.tools.common.router.RouterMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Share an order: the title-right button of a ticketed order's detail (TrainOrderDetailActivity)
 * opens the share screen (RoterUtils.shareRailwayOrder) with the order number; so does a shareable
 * order's 分享 in the order list (TrainOrderListAdapter).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TrainOrderShareTest {

    private MainServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start().signInRailway();
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    @Test
    public void ticketedOrderIsSharedByItsNumber() throws Exception {
        gateway.answer("queryOrderDetail", "{\"clearingInfo\":{},\"outOrderDetail\":{\"orderID\":\"T3\",\"trainCode\":\"G1\","
                + "\"fromStation\":\"北京南\",\"arriveStation\":\"上海虹桥\",\"fromTime\":\"2030-01-01 08:00:00\",\"arriveTime\":\"2030-01-01 13:00:00\","
                + "\"status\":3,\"statusName\":\"已出票\",\"ticketSumAmount\":553,\"trainOrderExtend\":{\"linkName\":\"张三\",\"linkPhone\":\"13800000000\"},"
                + "\"passengerList\":[{\"userName\":\"李四\",\"seatTypeName\":\"二等座\",\"userIds\":\"110101199001011234\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainOrderDetailActivity.class);
        intent.putExtra("orderId", "T3");
        intent.putExtra("orderType", 0);
        TrainOrderDetailActivity activity = Robolectric.buildActivity(TrainOrderDetailActivity.class, intent).setup().get();
        gateway.take("hcppubapi/orderquery/queryOrderDetail");

        activity.rightBtnClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !RouterMap.RAILWAY_SHARE.equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("T3", next.getStringExtra("shareEndroseForwardParam"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ticketedOrderIsSharedFromTheList() throws Exception {
        gateway.answer("queryOrderList", "{\"totalCount\":1,\"orderList\":[{\"orderID\":\"T4\",\"trainCode\":\"G1\","
                + "\"fromStation\":\"北京南\",\"arriveStation\":\"上海虹桥\",\"fromTime\":\"2030-01-01 08:00:00\",\"status\":4,\"statusName\":\"已出票\"}]}");
        gateway.answer("queryRefundOrder", "{\"refundOrderList\":[]}");
        TrainOrderListActivity activity = Robolectric.buildActivity(TrainOrderListActivity.class).setup().get();
        gateway.take("hcppubapi/orderquery/queryOrderList");
        MainServer.settle();
        AppHost.shot(activity);
        AppHost.tap(activity, "分享");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !RouterMap.RAILWAY_SHARE.equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("T4", next.getStringExtra("shareEndroseForwardParam"));
    }
}
