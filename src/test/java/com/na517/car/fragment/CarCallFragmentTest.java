/*
 * Hosts the calling and driving step fragments in a small activity and drives them with polling
 * answers from a local gateway server. Host stands in for the map screen: it gives the fragments
 * their fl_content container and keeps the last bundle a fragment reports, so tests read that
 * bundle and the static InCarNode.nextNode to see which step comes next. setUp resets nextNode to
 * -1, and the static fragment fields are cleared before each newInstance. Each test queues the
 * poll answer, takes the request, then checks the step change, the toast or the started activity;
 * cancel, navigation and SMS sharing are also run through their dialogs and screens.
 */
package com.na517.car.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.AppHost;
import com.lanvedor.MainServer;
import com.na517.car.R;
import com.na517.car.activity.CarOrderDetailActivity;
import com.na517.car.interfaces.IFragmentViewListener;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.SaleOrderInfoListVo;
import com.na517.car.model.business.InCarNode;
import com.na517.car.model.response.QueryBuyOrderInfoRes;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Waiting for a driver: the calling step polls queryConductBuyOrder and, on the answer, moves
 * on to the driving step or back to the fill step; cancelling asks confirmHaveDriver first. The
 * driving step polls too, until the ride ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CarCallFragmentTest {

    /** Stands where the map screen hosts the step fragments. */
    public static class Host extends ParentActivity implements IFragmentViewListener {
        /**
         * Null until a fragment reports a step change; the tests treat null as "stayed on this
         * step".
         */
        Bundle changed;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The container is built in code with the fl_content id, because show() and the create
            // step tests add fragments to that id.
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.fl_content);
            setContentView(content);
        }

        @Override
        public void onFragmentChanged(Bundle bundle) {
            // Only the latest report is kept.
            changed = bundle;
        }

        @Override
        public void setTitleByFragment(String title) {
        }

        @Override
        public void setLeftImageView(int i) {
        }
    }

    private MainServer gateway;
    private Host host;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start();
        // -1 is a value no step sets here, so a later 3 (driving) or 0 (back to fill) shows the
        // fragment really moved.
        InCarNode.nextNode = -1;
    }

    /** Opens the calling step as the map screen does after creating an order. */
    private void open(int orderType, Date departure) {
        // Cleared first so newInstance does not pick up a fragment kept from an earlier test.
        CarCallFragment.mCarCallFragment = null;
        show(CarCallFragment.newInstance(), order(orderType, departure, 0));
    }

    /**
     * Builds the handed-in order: status 0 for the calling step, and 2 or 7 for the driving step.
     * Start and arrival are the same point, which is enough for these screens.
     */
    private static EntryWaitDriverParamModel order(int orderType, Date departure, int status) {
        EntryWaitDriverParamModel order = new EntryWaitDriverParamModel();
        order.setSaleorderkeyid("K1");
        order.setSaleorderid("S1");
        order.setSaleordercreatetime(new Date());
        order.setOrdertype(orderType);
        order.setDeparturetime(departure);
        order.setSaleorderstatus(status);
        PoiAddressModel start = new PoiAddressModel();
        start.setPoilat(39.9);
        start.setPoilng(116.4);
        order.setStartAddress(start);
        order.setArriveAddress(start);
        return order;
    }

    private void show(android.support.v4.app.Fragment fragment, EntryWaitDriverParamModel order) {
        Bundle args = new Bundle();
        // The fragments read their order from the orderKeyData argument.
        args.putSerializable("orderKeyData", order);
        host = Robolectric.buildActivity(Host.class).setup().get();
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so its views and first poll exist when show()
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitNow();
    }

    @Test
    public void driverAcceptedMovesOnToDrivingWithThePollAnswer() throws Exception {
        open(0, null);
        gateway.answer("transportOrder/queryConductBuyOrder", "{\"saleorderstatus\":2,\"drivername\":\"王师傅\"}");
        RecordedRequest poll = gateway.take("carpubapi/transportOrder/queryConductBuyOrder");
        // The poll goes to the order service, keyed by the order's K1.
        assertEquals("CLTRANSPORTORDERSERVICE", poll.getHeader("serviceName"));
        assertEquals("K1", JSON.parseObject(poll.getBody().readUtf8()).getString("saleOrderKeyID"));
        assertNotNull(host.changed);
        // Status 2 (driver accepted) moves to node 3, handing the poll answer on as orderPollData.
        assertEquals(3, InCarNode.nextNode);
        QueryBuyOrderInfoRes info = (QueryBuyOrderInfoRes) host.changed.getSerializable("orderPollData");
        assertEquals(2, info.getSaleorderstatus());
    }

    @Test
    public void driverAcceptedBeforeHisLevelIsKnownStillMovesOnToDriving() throws Exception {
        open(0, null);
        // A null driverlevel must not stop the hand-on.
        gateway.answer("transportOrder/queryConductBuyOrder", "{\"saleorderstatus\":2,\"drivername\":\"王师傅\",\"driverlevel\":null}");
        gateway.take("transportOrder/queryConductBuyOrder");
        assertEquals(3, InCarNode.nextNode);
        assertEquals("王师傅", ((QueryBuyOrderInfoRes) host.changed.getSerializable("orderPollData")).getDrivername());
    }

    @Test
    public void timeoutAndCancelledGoBackToFillWithATip() throws Exception {
        open(0, null);
        // Status 3 is a timeout: a toast, node 0, and no poll data in the bundle.
        gateway.answer("transportOrder/queryConductBuyOrder", "{\"saleorderstatus\":3}");
        gateway.take("transportOrder/queryConductBuyOrder");
        assertEquals("接单超时，请重新发起请求", ShadowToast.getTextOfLatestToast());
        assertEquals(0, InCarNode.nextNode);
        assertNull(host.changed.getSerializable("orderPollData"));
    }

    @Test
    public void bookedOrderShowsItsDepartureTime() throws Exception {
        // Tomorrow at 08:30, booked with orderType 1; the departure row shows it as 明天 plus the
        // time.
        Calendar departure = Calendar.getInstance();
        departure.add(Calendar.DAY_OF_MONTH, 1);
        departure.set(Calendar.HOUR_OF_DAY, 8);
        departure.set(Calendar.MINUTE, 30);
        open(1, departure.getTime());
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_departure_time).getVisibility());
        String shown = ((TextView) host.findViewById(R.id.fra_tv_start_time)).getText().toString();
        assertTrue(shown, shown.contains("明天") && shown.contains("08:30"));
    }

    /** While the car is being called, the circles spread out frame after frame (a frame each 16 ms). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void callingStepSpreadsItsCirclesFrameAfterFrame() throws Exception {
        open(0, null);
        MainServer.settle();
        // The spread view must be shown and laid out, since createBitmap needs a width and height
        // above zero.
        View circles = host.findViewById(R.id.iv_spread_anim);
        assertTrue(circles.isShown());
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(circles.getWidth(), circles.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        // Sixty draws, about 60 × 16 ms ≈ 1 s of frames at the rate the comment above gives.
        for (int i = 0; i < 60; i++) {
            circles.draw(new android.graphics.Canvas(frame));
        }
        AppHost.shot(host);
    }

    /**
     * A first poll answer of status 1 keeps the calling step. confirmHaveDriver answers false and
     * both cancel answers are queued before the tap, because the tap sends the check and the
     * dialog button sends the cancel.
     */
    private void cancelWith(String cancelAnswer) throws Exception {
        open(0, null);
        gateway.answer("transportOrder/queryConductBuyOrder", "{\"saleorderstatus\":1}");
        gateway.take("transportOrder/queryConductBuyOrder");
        gateway.answer("transportOrder/confirmHaveDriver", "false");
        gateway.answer("transportOrder/cancelOrderDetail", cancelAnswer);
        host.findViewById(R.id.call_car_cancel_order).performClick();
        gateway.take("transportOrder/confirmHaveDriver");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's negative button is what sends cancelOrderDetail.
        dialog.findViewById(R.id.tv_flight_confirm_dialog_negative_button).performClick();
        RecordedRequest cancel = gateway.take("transportOrder/cancelOrderDetail");
        JSONObject body = JSON.parseObject(cancel.getBody().readUtf8());
        assertEquals("K1", body.getString("saleOrderKeyID"));
    }

    @Test
    public void cancelWhileCallingReturnsToFill() throws Exception {
        // needPay false: the cancel succeeds and the flow goes back to fill (node 0).
        cancelWith("{\"needPay\":false}");
        assertEquals("取消用车成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, InCarNode.nextNode);
    }

    @Test
    public void cancelThatNeedsPayingStaysOnTheCallingScreen() throws Exception {
        // needPay true: a toast only, with no step change reported.
        cancelWith("{\"needPay\":true}");
        assertEquals("取消订单失败，现需要付费", ShadowToast.getTextOfLatestToast());
        assertNull(host.changed);
    }

    @Test
    public void drivingStepPollsUntilThePaidRideOpensItsDetail() throws Exception {
        // Status 2 with a driver starts the driving step. The poll answer of status 9 is queued
        // before show() because the step polls as soon as it is added.
        EntryWaitDriverParamModel order = order(0, null, 2);
        order.setDrivername("王师傅");
        order.setBuyorderplatformid(1);
        CarDrivingFragment.mDriveCarFragment = null;
        gateway.answer("transportOrder/queryConductBuyOrder", "{\"saleorderstatus\":9,\"drivername\":\"王师傅\"}");
        show(CarDrivingFragment.newInstance(), order);
        gateway.take("transportOrder/queryConductBuyOrder");
        // Status 9 ends the ride: the step opens the order detail, handing over a
        // SaleOrderInfoListVo that carries the same order id.
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(CarOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S1", ((SaleOrderInfoListVo) detail.getSerializableExtra("SaleOrderInfoListVo")).getSaleorderid());
    }

    /** Opened from the order list, an accepted order says the driver is coming before any poll answers. */
    @Test
    public void drivingStepOpenedForAnAcceptedOrderSaysTheDriverIsComing() throws Exception {
        // No poll answer is queued, so the tip comes from the handed-in status 2 alone.
        EntryWaitDriverParamModel order = order(0, null, 2);
        order.setDrivername("王师傅");
        CarDrivingFragment.mDriveCarFragment = null;
        show(CarDrivingFragment.newInstance(), order);
        assertEquals("司机正在赶来，请耐心等待", ((TextView) host.findViewById(R.id.fra_tv_order_status_tip)).getText().toString());
    }

    /** 一键导航 while riding opens the map app's route from where the rider is now, not from where the screen first located him. */
    @Test
    public void navigationWhileRidingStartsFromWhereTheRiderIsNow() throws Exception {
        // Registers a package under this name with the shadow package manager, so the screen finds
        // the map app installed and offers 一键导航.
        android.content.pm.PackageInfo amap = new android.content.pm.PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new android.content.pm.ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        shadowOf(BaseApplication.getContext().getPackageManager()).installPackage(amap);
        // The location the screen sees first; it is changed after opening and before the tap, so a
        // route starting at 40.0,116.5 shows that the current location is read at tap time.
        System.setProperty("amap.location", "39.9,116.4");
        try {
            EntryWaitDriverParamModel order = order(0, null, 7);
            order.setDrivername("王师傅");
            CarDrivingFragment.mDriveCarFragment = null;
            show(CarDrivingFragment.newInstance(), order);
            MainServer.settle();
            System.setProperty("amap.location", "40.0,116.5");
            AppHost.tap(host, "一键导航");
            MainServer.settle();
            // The route is started as a URI whose slat and slon parameters carry the start point.
            android.net.Uri route = shadowOf(host).getNextStartedActivity().getData();
            assertEquals("androidamap", route.getScheme());
            assertEquals("40.0", route.getQueryParameter("slat"));
            assertEquals("116.5", route.getQueryParameter("slon"));
        } finally {
            // Cleared in finally so the property never reaches other tests.
            System.clearProperty("amap.location");
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRideSharedBySmsCarriesTheTripsWords() throws Exception {
        CarDrivingFragment.mDriveCarFragment = null;
        // The first poll keeps the ride in the driving step with status 2.
        gateway.answer("transportOrder/queryConductBuyOrder", "{\"saleorderstatus\":2,\"drivername\":\"王师傅\",\"ordertype\":0}");
        show(CarDrivingFragment.newInstance(), order(0, null, 2));
        gateway.take("transportOrder/queryConductBuyOrder");
        // Detail, weather, channel and share text answers are queued before 分享行程, since the share
        // path asks for them in turn.
        gateway.answer("transportOrder/querySaleOrderDetail", "{\"saleorderid\":\"S1\",\"saleorderkeyid\":\"K1\",\"drivername\":\"王师傅\","
                + "\"driverphone\":\"13900000000\",\"drivercartype\":\"大众帕萨特\",\"drivercard\":\"京A12345\",\"cityname\":\"北京\","
                + "\"passengername\":\"张三\",\"passengerphone\":\"13800000000\",\"buyorderplatformname\":\"平台\","
                + "\"departuretime\":1765900000000,\"saleordercreatetime\":1765900000000}")
                .answer("query_Wether_By_City", "{\"isAllSuccess\":true,\"outQueryWetherInfo\":[{\"wether\":\"晴\",\"temperature\":\"20℃\"}]}")
                .answer("Share_Channel_Qeury", "{\"scList\":[{\"channelType\":\"4\",\"channelName\":\"短信\"}]}")
                .answer("Share_Data_Qeury", "{\"title\":\"\",\"content\":\"已为您预订用车服务，司机王师傅将尽快到达\"}");
        AppHost.tap(host, "分享行程");
        Intent open = shadowOf(host).getNextStartedActivity();
        com.na517.car.activity.share.CarOrderActivity share =
                Robolectric.buildActivity(com.na517.car.activity.share.CarOrderActivity.class, open).setup().get();
        // The share screen asks for its channels when it opens.
        gateway.take("Share_Channel_Qeury");
        MainServer.settle();
        AppHost.shot(share);
        // The SMS channel has channelType 4, which the share data request must carry.
        AppHost.tap(share, "短信");
        // the share server fills the SMS template from the trip's words, under the SMS key
        JSONObject asked = JSON.parseObject(gateway.take("Share_Data_Qeury").getBody().readUtf8());
        assertEquals("4", asked.getString("channelType"));
        JSONObject param = JSON.parseObject(asked.getString("requestParam"));
        // requestParam holds only the YC key, and its text has the driver's phone after the name,
        // taken from the detail answer.
        assertEquals(1, param.size());
        assertTrue(param.getString("YC"), param.getString("YC").startsWith("已为您预订用车服务，司机王师傅13900000000将尽快到达"));
        Intent sms = shadowOf(share).getNextStartedActivity();
        // The SMS goes to no fixed number, and its body is the server's content as returned, not
        // the request text.
        assertEquals("smsto:", sms.getDataString());
        assertEquals("已为您预订用车服务，司机王师傅将尽快到达", sms.getStringExtra("sms_body"));
    }
}
