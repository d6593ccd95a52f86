/*
 * Robolectric tests for sharing orders: they open train order detail, list and share screens
 * against a MainServer gateway. Each test sets the gateway's replies with answer and reads the
 * recorded requests back with take. A new gateway is started and signed in before each test and
 * stopped after it. The tests check which order or refund number reaches the share screen, what
 * the composed share text holds under the chosen options, and what the share-data request sends.
 * One test goes on into the hotel order list's share flow in the same run.
 */
package com.na517.railway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.AppHost;
import com.lanvedor.MainServer;
import com.lanvedor.activity.share.RailwayForwardOrderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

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

    /**
     * Holds the gateway for one test only: setUp replaces it and tearDown stops it, so replies and
     * recorded requests never carry over between tests.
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
     * Follows one ticketed order from its detail to the share screen and through an SMS share,
     * then shares a hotel order from its list, all in a single test.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void ticketedOrderIsSharedByItsNumber() throws Exception {
        // Detail reply for order T3; the share button is pressed only after this reply has been
        // requested, so the detail screen holds a loaded order when it is pressed.
        gateway.answer("queryOrderDetail", "{\"clearingInfo\":{},\"outOrderDetail\":{\"orderID\":\"T3\",\"trainCode\":\"G1\","
                + "\"fromStation\":\"北京南\",\"arriveStation\":\"上海虹桥\",\"fromTime\":\"2030-01-01 08:00:00\",\"arriveTime\":\"2030-01-01 13:00:00\","
                + "\"status\":3,\"statusName\":\"已出票\",\"ticketSumAmount\":553,\"trainOrderExtend\":{\"linkName\":\"张三\",\"linkPhone\":\"13800000000\"},"
                + "\"passengerList\":[{\"userName\":\"李四\",\"seatTypeName\":\"二等座\",\"userIds\":\"110101199001011234\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainOrderDetailActivity.class);
        intent.putExtra("orderId", "T3");
        intent.putExtra("orderType", 0);
        TrainOrderDetailActivity activity = Robolectric.buildActivity(TrainOrderDetailActivity.class, intent).setup().get();
        // Waits for the detail request so that rightBtnClick acts on the loaded order and not on
        // an empty screen.
        gateway.take("hcppubapi/orderquery/queryOrderDetail");

        activity.rightBtnClick();
        // Reads the application's queue of started activities, not the detail activity's own
        // queue, and the loop skips every started intent until it finds the one whose component is
        // RouterMap.RAILWAY_SHARE.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !RouterMap.RAILWAY_SHARE.equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The share screen receives the bare order number under shareEndroseForwardParam, so it
        // must look the order up again itself.
        assertEquals("T3", next.getStringExtra("shareEndroseForwardParam"));

        // the share screen: its choices stand under the channel pictures, in the window; shared by 短信 with 取票号 chosen
        gateway.answer("queryOrderDetail", "{\"outOrderDetail\":{\"orderID\":\"T3\",\"trainCode\":\"G1\",\"ticketNo\":\"E12345\","
                + "\"fromStation\":\"北京南\",\"arriveStation\":\"上海虹桥\",\"fromTime\":\"2030-01-01 08:00:00\",\"arriveTime\":\"2030-01-01 13:00:00\","
                + "\"passengerList\":[{\"userName\":\"李四\",\"price\":553,\"trainBox\":\"05车\",\"seatNo\":\"12A\",\"ticketSeatTypeName\":\"二等座\"}]}}")
                .answer("query_Wether_By_City", "{\"isAllSuccess\":true,\"wetherList\":[{\"wether\":\"晴\",\"temp\":\"5℃\"},"
                        + "{\"wether\":\"多云\",\"temp\":\"9℃\"}]}")
                .answer("Share_Channel_Qeury", "{\"scList\":[{\"channelType\":\"0\",\"channelName\":\"0\"},{\"channelType\":\"4\",\"channelName\":\"4\"}]}")
                .answer("Share_Data_Qeury", "{\"title\":\"订单分享\"}");
        // These two set-up steps run before every build of RailwayForwardOrderActivity in this
        // class, so the share screen is never built without them.
        io.realm.Realm.init(RuntimeEnvironment.getApplication()); // the stations, as the app holds them
        com.na517.publiccomponent.fileCompont.data.FileHandleManage.getInstance().parseLocalFiles();
        // Builds the share screen from the very intent the detail screen started, so it gets
        // exactly the extras the detail screen passed.
        android.app.Activity share = Robolectric.buildActivity(RailwayForwardOrderActivity.class, next).setup().get();
        gateway.take("hcppubapi/orderquery/queryOrderDetail"); // the channels are asked for meanwhile
        gateway.take("query_Wether_By_City");
        AppHost.shot(share);
        TextView text = share.findViewById(com.na517.R.id.tv_share_content);
        AppHost.tap(share, "取票号"); // off, then on again
        MainServer.settle(); // the list takes its item's tap once the pressed state has shown
        // The first tap must take 取票号E12345 out of the text, which shows the option starts
        // switched on; E12345 is the ticketNo from the second detail reply.
        assertFalse(text.getText().toString().contains("取票号E12345"));
        AppHost.tap(share, "取票号");
        MainServer.settle();
        assertTrue(text.getText().toString().contains("取票号E12345"));
        AppHost.tap(share, "短信");
        // After the SMS tap the share-data request goes out first; its channelType is expected to
        // be 4, the second entry of the scList reply.
        JSONObject sent = JSON.parseObject(gateway.take("Share_Data_Qeury").getBody().readUtf8());
        assertEquals("4", sent.getString("channelType"));
        // The requestParam carries the composed text, so the ticket number switched back on must
        // appear in what is sent.
        assertTrue(sent.getString("requestParam"), sent.getString("requestParam").contains("取票号E12345"));
        // The SMS intent uses ACTION_SENDTO with the bare data "smsto:", so no recipient is filled
        // in.
        Intent sms = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());

        // then, in the same run, a hotel order is shared from its list: its own order is asked for
        com.na517.hotel.model.AccountInfo hotel = new com.na517.hotel.model.AccountInfo();
        // The hotel account, with companyNo E1, is stored before the hotel list is built, so the
        // list starts with it in place.
        hotel.companyNo = "E1";
        com.na517.hotel.model.AccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), hotel);
        // One hotel order, KeyID O2, is the only row and so carries the only 分享 the tap can reach.
        gateway.answer("api/queryOrderList", "[{\"KeyID\":\"O2\",\"HotelName\":\"汉庭酒店\",\"CheckInDate\":\"2026-12-22\","
                + "\"CheckOutDate\":\"2026-12-23\",\"OrderStatus\":5,\"RefundStatus\":0}]");
        android.app.Activity list = Robolectric.buildActivity(com.na517.hotel.activity.HotelOrderListActivity.class,
                new Intent().putExtra("business_tag", true)).setup().get();
        gateway.take("api/queryOrderList");
        AppHost.tap(list, "分享");
        // The hotel share screen is built from whatever intent the list started on the 分享 tap, and
        // the channel request is awaited before the SMS tap.
        android.app.Activity hotelShare = Robolectric.buildActivity(com.tools.share.activity.BusinessShareOrderActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        gateway.take("Share_Channel_Qeury");
        AppHost.shot(hotelShare);
        AppHost.tap(hotelShare, "短信");
        sent = JSON.parseObject(gateway.take("Share_Data_Qeury").getBody().readUtf8());
        // Here requestParam is itself JSON, and its dataId must be O2, the KeyID from the list
        // reply: the hotel order's own id, not the train order shared earlier.
        assertEquals(sent.getString("requestParam"), "O2", JSON.parseObject(sent.getString("requestParam")).getString("dataId"));
    }

    /** A change order's detail (orderType 3) that carries no refund number: the title-right button shares it by its order number. */
    @Test
    public void reverseOrderWithoutRefundNumberIsSharedByItsNumber() throws Exception {
        // The reply has no refundOrderID and the intent has no refaundId, so with orderType 3 the
        // detail has no refund number to share by.
        gateway.answer("queryOrderDetail", "{\"clearingInfo\":{},\"outOrderDetail\":{\"orderID\":\"T5\",\"trainCode\":\"G1\","
                + "\"fromStation\":\"北京南\",\"arriveStation\":\"上海虹桥\",\"fromTime\":\"2030-01-01 08:00:00\",\"arriveTime\":\"2030-01-01 13:00:00\","
                + "\"status\":3,\"statusName\":\"已出票\",\"ticketSumAmount\":553,"
                + "\"passengerList\":[{\"userName\":\"李四\",\"seatTypeName\":\"二等座\",\"price\":553}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainOrderDetailActivity.class);
        intent.putExtra("orderId", "T5");
        intent.putExtra("orderType", 3);
        TrainOrderDetailActivity activity = Robolectric.buildActivity(TrainOrderDetailActivity.class, intent).setup().get();
        gateway.take("hcppubapi/orderquery/queryOrderDetail");

        activity.rightBtnClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !RouterMap.RAILWAY_SHARE.equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // With no refund number, the share screen again gets the plain order number T5.
        assertEquals("T5", next.getStringExtra("shareEndroseForwardParam"));
    }

    /**
     * Opens the refund share screen directly with an order number and a refund number and checks
     * that both reach the outgoing share.
     */
    @Test
    public void refundedOrderIsSharedWithItsRefundNumber() throws Exception {
        gateway.answer("queryOrderDetail", "{\"outOrderDetail\":{\"orderID\":\"T3\",\"trainCode\":\"G1\",\"ticketSumAmount\":553,"
                + "\"fromStation\":\"北京南\",\"arriveStation\":\"上海虹桥\",\"fromTime\":\"2030-01-01 08:00:00\","
                + "\"passengerList\":[{\"userName\":\"李四\",\"price\":553}]}}")
                .answer("Share_Channel_Qeury", "{\"scList\":[{\"channelType\":\"2\",\"channelName\":\"2\"}]}")
                .answer("Share_Data_Qeury", "{\"title\":\"订单分享\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.lanvedor.activity.share.RailwayRefundOrderActivity.class)
                .putExtra("shareEndroseRefundParam", "T3|R7"); // as the order list and detail pass it
        android.app.Activity share = Robolectric.buildActivity(com.lanvedor.activity.share.RailwayRefundOrderActivity.class, intent).setup().get();
        // The detail lookup is made by refundOrderId R7, the part after the pipe.
        assertEquals("R7", JSON.parseObject(gateway.take("hcppubapi/orderquery/queryOrderDetail").getBody().readUtf8()).getString("refundOrderId"));
        AppHost.tap(share, "QQ"); // the QQ and WeChat channels carry the order's H5 link
        String sent = JSON.parseObject(gateway.take("Share_Data_Qeury").getBody().readUtf8()).getString("requestParam");
        // The shared link must carry both halves in order: orderId=T3, then rOrderID=R7, followed
        // by a further parameter.
        assertTrue(sent, sent.contains("orderId=T3&rOrderID=R7&"));
    }

    /**
     * Same routing as the detail's share button, but reached from 分享 on the order's row in the
     * list.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ticketedOrderIsSharedFromTheList() throws Exception {
        gateway.answer("queryOrderList", "{\"totalCount\":1,\"orderList\":[{\"orderID\":\"T4\",\"trainCode\":\"G1\","
                + "\"fromStation\":\"北京南\",\"arriveStation\":\"上海虹桥\",\"fromTime\":\"2030-01-01 08:00:00\",\"status\":4,\"statusName\":\"已出票\"}]}");
        // An empty refund list is given so the list screen's refund query gets an answer as well.
        gateway.answer("queryRefundOrder", "{\"refundOrderList\":[]}");
        TrainOrderListActivity activity = Robolectric.buildActivity(TrainOrderListActivity.class).setup().get();
        gateway.take("hcppubapi/orderquery/queryOrderList");
        // Settles pending work after the list request, so the row and its 分享 are laid out before
        // the tap.
        MainServer.settle();
        AppHost.shot(activity);
        AppHost.tap(activity, "分享");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !RouterMap.RAILWAY_SHARE.equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The list passes order T4's number, with the same extra name that the detail screen uses.
        assertEquals("T4", next.getStringExtra("shareEndroseForwardParam"));
    }

    /** Two passengers, one insured for 20 and one not: with 订单明细 on, the insurance total shared is 20. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharedInsuranceTotalAddsEachPassengersOwn() throws Exception {
        // Worked case: the first passenger's bxPrice is 20 and the second has none, so 20 + 0
        // gives the 20 expected in the text.
        gateway.answer("queryOrderDetail", "{\"outOrderDetail\":{\"orderID\":\"T3\",\"trainCode\":\"G1\",\"fromStation\":\"北京南\",\"arriveStation\":\"上海虹桥\","
                + "\"fromTime\":\"2030-01-01 08:00:00\",\"arriveTime\":\"2030-01-01 13:00:00\","
                + "\"passengerList\":[{\"userName\":\"李四\",\"price\":553,\"bxPrice\":20},{\"userName\":\"王五\",\"price\":553}]}}")
                .answer("query_Wether_By_City", "{\"isAllSuccess\":true,\"wetherList\":[{\"wether\":\"晴\",\"temp\":\"5℃\"},{\"wether\":\"多云\",\"temp\":\"9℃\"}]}");
        io.realm.Realm.init(RuntimeEnvironment.getApplication());
        com.na517.publiccomponent.fileCompont.data.FileHandleManage.getInstance().parseLocalFiles();
        android.app.Activity share = Robolectric.buildActivity(RailwayForwardOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RailwayForwardOrderActivity.class).putExtra("shareEndroseForwardParam", "T3")).setup().get();
        gateway.take("hcppubapi/orderquery/queryOrderDetail");
        gateway.take("query_Wether_By_City");
        // 订单明细 is tapped and the work it triggers is settled before the text is read, since the
        // insurance total is checked in the text that follows the tap.
        AppHost.tap(share, "订单明细");
        MainServer.settle();
        String text = ((TextView) share.findViewById(com.na517.R.id.tv_share_content)).getText().toString();
        // The check includes the full-width comma after 20, so a total such as 200 cannot match
        // it.
        assertTrue(text, text.contains("保险总额￥20，"));
    }

    /** The weather service answers with an empty body: the order is shared without weather. */
    @Test
    public void orderIsSharedWhenTheWeatherServiceAnswersNothing() throws Exception {
        // The weather reply is an empty body, while the detail reply is complete.
        gateway.answer("queryOrderDetail", "{\"outOrderDetail\":{\"orderID\":\"T3\",\"trainCode\":\"G1\",\"ticketNo\":\"E12345\","
                + "\"fromStation\":\"北京南\",\"arriveStation\":\"上海虹桥\",\"fromTime\":\"2030-01-01 08:00:00\",\"arriveTime\":\"2030-01-01 13:00:00\","
                + "\"passengerList\":[{\"userName\":\"李四\",\"price\":553}]}}")
                .answer("query_Wether_By_City", "");
        io.realm.Realm.init(RuntimeEnvironment.getApplication());
        com.na517.publiccomponent.fileCompont.data.FileHandleManage.getInstance().parseLocalFiles();
        android.app.Activity share = Robolectric.buildActivity(RailwayForwardOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RailwayForwardOrderActivity.class).putExtra("shareEndroseForwardParam", "T3")).setup().get();
        gateway.take("hcppubapi/orderquery/queryOrderDetail");
        // The weather request is still made and taken; the test only requires the share text to be
        // built without its answer.
        gateway.take("query_Wether_By_City");
        String text = ((TextView) share.findViewById(com.na517.R.id.tv_share_content)).getText().toString();
        // The ticket number in the text shows the share content was composed even though the
        // weather reply had no content.
        assertTrue(text, text.contains("取票号E12345"));
    }
}
