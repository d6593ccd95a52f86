/*
 * Exercises the hotel detail screen against a local MainServer with canned answers. It is opened
 * with a HotelListInfoRes for hotel H1, after setUp has stored the stay dates in SPUtils. Short
 * tests call preCreateOrder directly through book or click the favourite icon, then check request
 * bodies, toasts and the next started screen. next follows started intents, skipping unrelated
 * ones, and builds the wanted screen from its intent. One long test runs from a star-filtered
 * hotel list through detail, booking form and confirmation to the cashier, and two tests vary when
 * hotel details and a failing price query arrive.
 */
package com.na517.hotel;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.na517.hotel.activity.HotelCreateOrderActivity;
import com.na517.hotel.activity.HotelIntroduceActivity;
import com.na517.hotel.activity.HotelListActivity;
import com.na517.hotel.activity.HotelOrderDetailActivity;
import com.na517.hotel.activity.HotelProductDetailActivity;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.data.bean.HotelListQueryReq;
import com.na517.hotel.data.bean.MChannel;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.model.AccountInfo;
import com.na517.lanvedor.R;
import com.tools.common.util.SPUtils;
import com.tools.common.view.LoadingDialog;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Jobs B "favourite / unfavourite a hotel" (api/isCollectHotel, collectHotel, cancelCollectHotel) and C "pre-book a rate plan" (api/preCreateOrder). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class HotelProductDetailActivityTest {

    private MainServer server;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        AccountInfo account = new AccountInfo();
        account.userNo = "U1";
        AccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), account);
        // The screen reads these stored values; the stay date reappears in the pre-book request as
        // "2026-12-20 00:00:00".
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication());
        sp.setValue("hotel_stay_date", "2026-12-20");
        sp.setValue("hotel_away_date", "2026-12-21");
        sp.setValue("hotel_away_number", "1");
        sp.setValue("hotel_stay_city", "{\"cityName\":\"北京\",\"cityCode\":\"001001001\"}");
        sp.setValue("hotel_business_personal_tag", 1);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Starts the detail screen for hotel H1 through the hotel_list_item extra; its code matches
     * the city code stored in setUp.
     */
    private HotelProductDetailActivity open() {
        HotelListInfoRes hotel = new HotelListInfoRes();
        hotel.hId = "H1";
        hotel.code = "001001001";
        hotel.hName = "如家酒店";
        return Robolectric.buildActivity(HotelProductDetailActivity.class,
                new Intent().putExtra("hotel_list_item", hotel)).setup().get();
    }

    /** Books plan P1 of room R1 at 328, as the room list's "book" button does. */
    private void book(HotelProductDetailActivity activity) {
        MChannel channel = new MChannel();
        channel.cId = "6";
        channel.price = 328;
        RatePlan plan = new RatePlan();
        plan.planId = "P1";
        plan.channels = new ArrayList<>(Arrays.asList(channel));
        RoomInfo room = new RoomInfo();
        room.roomId = "R1";
        // Calls the screen's preCreateOrder directly, so no price list answer is needed; the
        // channel's 328 is the price sent.
        activity.preCreateOrder(room, plan, channel);
    }

    @Test
    public void preBookedPlanOpensTheBookingFormWithArrivalTimes() throws Exception {
        server.answer("api/preCreateOrder", "{\"resu\":1,\"selectT\":[\"18:00\",\"20:00\"]}");
        HotelProductDetailActivity activity = open();
        book(activity);
        // planId comes from the plan, inDate from hotel_stay_date with midnight appended, price
        // from the channel.
        JSONObject sent = JSON.parseObject(server.take("api/preCreateOrder").getBody().readUtf8());
        assertEquals("P1", sent.getString("planId"));
        assertEquals("2026-12-20 00:00:00", sent.getString("inDate"));
        assertEquals(328, sent.getDoubleValue("price"), 0.001);
        // Screens started before the booking form are skipped; the form receives the arrival times
        // from selectT and the chosen plan as extras.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (!HotelCreateOrderActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Arrays.asList("18:00", "20:00"), next.getStringArrayListExtra(HotelProductDetailActivity.HOTEL_LAST_TIME_FROM_PRE));
        assertEquals("P1", ((RatePlan) next.getSerializableExtra(HotelProductDetailActivity.HOTEL_ROOM_RATEPLAN)).planId);
    }

    @Test
    public void refusedPreBookShowsTheReason() throws Exception {
        // resu 0 makes the screen show desc as a toast instead of moving on.
        server.answer("api/preCreateOrder", "{\"resu\":0,\"desc\":\"该房型已满房\"}");
        HotelProductDetailActivity activity = open();
        book(activity);
        server.take("api/preCreateOrder");
        assertEquals("该房型已满房", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void preBookFailingOnTheNetworkClosesTheLoadingDialog() throws Exception {
        // No answer is registered for api/preCreateOrder here. Every dialog shown so far is
        // checked, so a loading dialog opened for the request must have been closed.
        HotelProductDetailActivity activity = open();
        book(activity);
        server.take("api/preCreateOrder");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof LoadingDialog && dialog.isShowing());
        }
    }

    @Test
    public void heartFollowsTheServerAnswers() throws Exception {
        // isCollectHotel answering "0" leaves the heart empty, so the first click adds the hotel
        // and the second, after a successful add, removes it. resu 1 on collect gives the success
        // toast; resu 0 on cancel gives the failure toast.
        server.answer("api/isCollectHotel", "{\"resu\":\"0\"}").answer("api/collectHotel", "{\"resu\":1}")
                .answer("api/cancelCollectHotel", "{\"resu\":0}");
        Activity activity = open();
        // The status query is sent on start with the hotel id from open and the userNo U1 from
        // setUp.
        JSONObject asked = JSON.parseObject(server.take("api/isCollectHotel").getBody().readUtf8());
        assertEquals("H1", asked.getString("hId"));
        assertEquals("U1", asked.getString("userId"));

        activity.findViewById(R.id.iv_collect).performClick();
        server.take("api/collectHotel");
        assertEquals("收藏酒店成功", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.iv_collect).performClick();
        server.take("api/cancelCollectHotel");
        assertEquals("取消收藏失败", ShadowToast.getTextOfLatestToast());
    }

    /** Follows the next screen started from an activity, skipping others, and sets it up. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // If the wanted screen never starts, the intent queue runs out, getNextStartedActivity
        // returns null and the test fails on it.
        Intent next = shadowOf(from).getNextStartedActivity();
        while (!cls.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    @Test
    public void hotelWithPhotosButNoFacilityListOpensItsIntroduction() throws Exception {
        // Photos under one empty category and no facility list; tapping the detail area opens the
        // introduction, whose title is the hotel name followed by 简介.
        server.answer("api/queryHotelDetailInfo", "{\"hId\":\"H1\",\"hName\":\"如家酒店\",\"pics\":{\"外观\":[]}}");
        HotelProductDetailActivity activity = open();
        server.take("api/queryHotelDetailInfo");
        activity.findViewById(R.id.layout_hotel_detail).performClick();
        HotelIntroduceActivity intro = next(activity, HotelIntroduceActivity.class);
        assertEquals("如家酒店简介", ((TextView) intro.findViewById(R.id.tv_hotel_name)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hotelFromTheStarFilteredListIsBookedAndReachesTheCashier() throws Exception {
        // The account from setUp gains a staff id and phone and is stored again before any screen
        // opens.
        AccountInfo account = AccountInfo.getAccountInfo(RuntimeEnvironment.getApplication());
        account.staffId = "S0";
        account.phone = "13800000000";
        AccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), account);
        // Every call along the path is answered before the first screen opens. The list shows 288
        // while the plan's channel costs 328, and the later requests must carry 328.
        server.answer("api/queryHotelDetailInfo", "{\"hName\":\"如家酒店\"}")
                .answer("api/queryHotelRoom", "[{\"roomID\":\"R1\",\"roomName\":\"大床房\"}]")
                .answer("api/queryInvoiceType", "{\"invoiceT\":1}")
                .answer("api/queryHotelPriceInfo", "{\"rooms\":[{\"roomId\":\"R1\",\"price\":328,\"num\":5,\"plans\":[{\"planId\":\"P1\","
                        + "\"logoN\":\"\",\"payType\":1,\"channels\":[{\"cId\":\"1\",\"price\":328,\"dailyPrices\":[{\"dailyTime\":"
                        + "\"2026-12-20 00:00:00\",\"dailyPrice\":328}]}]}]}]}")
                .answer("api/preCreateOrder", "{\"resu\":1,\"selectT\":[\"18:00\"]}")
                .answer("api/createOrder", "{\"oId\":\"O1\",\"resu\":1}")
                .answer("api/queryUserPower", "{\"staffT\":1,\"acc\":\"A1\"}")
                .answer("api/queryOrderDetail", "{\"state\":2}")
                .answer("api/getPayURLAPP", "{\"url\":\"orderId=O1&amount=328\"}")
                .answer("api/queryHotelListNew", "[{\"hId\":\"H1\",\"code\":\"001001001\",\"hName\":\"如家酒店\",\"price\":288.0,\"total\":1}]");
        HotelListQueryReq req = new HotelListQueryReq();
        req.inDate = "2026-12-20";
        req.outDate = "2026-12-21";
        HotelListActivity list = Robolectric.buildActivity(HotelListActivity.class, new Intent().putExtra("hotel_list_req", req)).setup().get();
        server.take("api/queryHotelListNew");
        while (server.sees("api/queryHotelListNew")) { // the load-more pages a short list asks for
        }
        // In the star filter popup, choosing 四星/高档 and confirming sends a new list query whose
        // star field is "4".
        AppHost.tap(list, "星级价格");
        View stars = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppHost.tap(MainServer.findText(stars, "四星/高档"));
        AppHost.tap(MainServer.findText(stars, "确定"));
        assertEquals("4", JSON.parseObject(server.take("api/queryHotelListNew").getBody().readUtf8()).getString("star"));
        // Tapping the first row opens the detail screen for H1.
        AppHost.tap(list.findViewById(R.id.ll_hotel_list_item));

        HotelProductDetailActivity detail = next(list, HotelProductDetailActivity.class);
        // The detail screen asks for prices twice; both requests are taken before the room list is
        // used.
        server.take("api/queryHotelPriceInfo");
        server.take("api/queryHotelPriceInfo");
        ExpandableListView rooms = detail.findViewById(R.id.elv_show_price);
        // Expanding room group 0 and selecting its first plan brings the plan row with ll_book
        // into the list; settle runs before the screenshot and the tap.
        rooms.expandGroup(0);
        rooms.setSelectedChild(0, 0, true);
        MainServer.settle();
        AppHost.shot(detail);
        AppHost.tap(rooms.findViewById(R.id.ll_book));
        server.take("api/preCreateOrder");

        HotelCreateOrderActivity form = next(detail, HotelCreateOrderActivity.class);
        server.take("api/queryUserPower");
        AppHost.tap(form.findViewById(R.id.rl_select_checkin));
        // The guest picker is answered with request code 10002 and one guest with staff id S1,
        // through the helpers in HotelBookingFlowTest.
        HotelBookingFlowTest.pickGuests(form, 10002, HotelBookingFlowTest.guest("张三", "S1"));
        AppHost.shot(form);
        AppHost.tap(form.findViewById(R.id.tv_submit_order_hotel));
        // createOrder must carry the channel price 328, not the list's 288.
        assertEquals(328, JSON.parseObject(server.take("api/createOrder").getBody().readUtf8()).getDoubleValue("price"), 0.001);
        // The confirmation screen is looked for only after six seconds of main-looper time have
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        HotelOrderDetailActivity confirmation = next(form, HotelOrderDetailActivity.class);
        server.take("api/queryUserPower");
        // Five more seconds pass before the confirmation's order detail query, answered with state
        // 2, is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        server.take("api/queryOrderDetail");
        AppHost.tap(confirmation, "立即支付");
        // Here the cashier must be the very next started screen; no other intents are skipped.
        assertEquals(328, JSON.parseObject(server.take("api/getPayURLAPP").getBody().readUtf8()).getDoubleValue("price"), 0.001);
        assertEquals(PayListActivity.class.getName(), shadowOf(confirmation).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void planWithoutChannelsShowsAndAsksForAnotherWhenBooked() throws Exception {
        // The plan has an empty channels array; booking it must stop with the empty-channel toast
        // before any pre-book request.
        server.answer("api/queryHotelDetailInfo", "{\"hName\":\"如家酒店\"}")
                .answer("api/queryHotelRoom", "[{\"roomID\":\"R1\",\"roomName\":\"大床房\"}]")
                .answer("api/queryInvoiceType", "{\"invoiceT\":2}")
                .answer("api/queryHotelPriceInfo", "{\"rooms\":[{\"roomId\":\"R1\",\"price\":328,\"num\":5,\"plans\":[{\"planId\":\"P1\","
                        + "\"logoN\":\"\",\"payType\":1,\"channels\":[]}]}]}");
        HotelProductDetailActivity activity = open();
        server.take("api/queryHotelPriceInfo");
        server.take("api/queryHotelPriceInfo");
        ExpandableListView rooms = activity.findViewById(R.id.elv_show_price);
        rooms.expandGroup(0);
        rooms.setSelectedChild(0, 0, true);
        MainServer.settle();
        AppHost.shot(activity); // the plan's row, without a channel price
        AppHost.tap(rooms.findViewById(R.id.ll_book));
        assertEquals("渠道为空，请重新选择", ShadowToast.getTextOfLatestToast());
        assertFalse(server.sees("api/preCreateOrder"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void failedPriceQueryOffersRetryForAHotelWithoutPolicies() throws Exception {
        failedPriceQueryOffersRetry(0, 1000); // the hotel's details, without policies, hide the footer first
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hotelDetailsAfterAFailedPriceQueryKeepTheRetry() throws Exception {
        // The price query fails at once and details arrive a second later, so the retry must still
        // be offered after the details are drawn.
        failedPriceQueryOffersRetry(1000, 0);
    }

    /** The hotel's details (without policies) and the failed price query are answered after the given milliseconds. */
    private void failedPriceQueryOffersRetry(long detailDelay, long priceDelay) throws Exception {
        // answerAfter takes the delay in milliseconds, the status code and the body: details come
        // with 200, the price query with 500 and an empty body.
        server.answerAfter("api/queryHotelDetailInfo", detailDelay, 200, "{\"hName\":\"如家酒店\"}")
                .answer("api/queryHotelRoom", "[{\"roomID\":\"R1\",\"roomName\":\"大床房\"}]")
                .answer("api/queryInvoiceType", "{\"invoiceT\":1}")
                .answerAfter("api/queryHotelPriceInfo", priceDelay, 500, "");
        HotelProductDetailActivity activity = open();
        server.take("api/queryHotelDetailInfo");
        server.take("api/queryHotelPriceInfo");
        // Thread.sleep waits in real time for the later of the two answers, which comes after up
        // to 1000 ms; settle then lets the screen apply both.
        Thread.sleep(1000);
        MainServer.settle();
        // The retry text must still be shown, and tapping it sends the price query again.
        AppHost.tap(activity, "重新获取");
        server.take("api/queryHotelPriceInfo");
    }
}
