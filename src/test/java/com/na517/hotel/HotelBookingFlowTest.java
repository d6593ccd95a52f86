/*
 * Exercises the hotel booking form from opening to submission against a stub server. setUp stores
 * an account, plus the stay dates, night count and city, in shared preferences. open() then builds
 * the form from a one-night rate plan, room and hotel passed as extras, and consumes the
 * user-power query the form sends on start. Helpers build guests and answer the guest picker's
 * result. The tests cover a successful personal booking, remarks picked and typed on the remark
 * screen, a server refusal, and a manual purchase that waits for a confirmation dialog before
 * creating the order.
 */
package com.na517.hotel;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.na517.hotel.activity.HotelCreateOrderActivity;
import com.na517.hotel.activity.HotelOrderDetailActivity;
import com.na517.hotel.activity.OrderRemarkActivity;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.MChannel;
import com.na517.hotel.data.bean.MDailyPrice;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.CreateOrderResult;
import com.na517.hotel.model.OfflineSubmitResponse;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** Job C "fill in & submit a booking": guests chosen -> api/createOrder -> confirmation page, or the refusal shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class HotelBookingFlowTest {

    /**
     * Recreated per test; answers are registered before the action that sends a request, and the
     * recorded request is then taken to read its body.
     */
    private MainServer server;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        // Account and preference values are stored before any form is built, since open() sets the
        // activity up at once.
        AccountInfo account = new AccountInfo();
        account.companyNo = "E1";
        account.staffId = "S0";
        account.staffName = "王五";
        account.phone = "13800000000";
        AccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), account);
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication());
        // Check-out is one day after check-in and the night count is 1, matching the single daily
        // price built in open().
        sp.setValue("hotel_stay_date", "2026-12-20");
        sp.setValue("hotel_away_date", "2026-12-21");
        sp.setValue("hotel_away_number", "1");
        // The city is stored as a JSON string holding a name and a code.
        sp.setValue("hotel_stay_city", "{\"cityName\":\"北京\",\"cityCode\":\"001001001\"}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private HotelCreateOrderActivity open() throws Exception {
        return open(new Intent());
    }

    /** Opens the form as the rate plan's "book" does, with any further extras of the caller. */
    private HotelCreateOrderActivity open(Intent intent) throws Exception {
        // One channel priced 328 with one daily price of 328 for the check-in night, so the plan
        // covers exactly the one night set in setUp.
        MChannel channel = new MChannel();
        channel.cId = "1";
        channel.price = 328;
        MDailyPrice night = new MDailyPrice();
        night.dailyTime = "2026-12-20 00:00:00";
        night.dailyPrice = new BigDecimal("328");
        channel.dailyPrices = new ArrayList<>(Arrays.asList(night));
        RatePlan plan = new RatePlan();
        plan.planId = "P1";
        plan.logoN = "";
        plan.channels = new ArrayList<>(Arrays.asList(channel));
        RoomInfo room = new RoomInfo();
        room.roomId = "R1";
        HotelDetailRes hotel = new HotelDetailRes();
        hotel.hId = "H1";
        hotel.hName = "如家酒店";
        // These extra keys must match the ones the form reads on creation; the time list holds a
        // single entry.
        intent.putExtra("hotel_room_rateplan", plan).putExtra("hotel_room_info", room)
                .putExtra("hotel_detail_res", hotel)
                .putStringArrayListExtra("hotel_last_time_list", new ArrayList<>(Arrays.asList("18:00")));
        HotelCreateOrderActivity activity = Robolectric.buildActivity(HotelCreateOrderActivity.class, intent).setup().get();
        // Taking the user-power query shows the form sent it on start, before any tap by the test.
        server.take("api/queryUserPower");
        return activity;
    }

    /**
     * Builds one picker entry: keyId is K plus the staff id (S1 gives KS1), with an empty
     * frequent-passenger object and a TMC object holding only the staff id.
     */
    static CommonPassenger guest(String name, String staffId) {
        CommonPassenger guest = new CommonPassenger();
        guest.keyId = "K" + staffId;
        guest.PassengerName = name;
        guest.Phone = "13911112222";
        guest.passenger = new FrequentPassenger();
        guest.staffTMCInfo = new StaffTMCInfo();
        guest.staffTMCInfo.StaffID = staffId;
        return guest;
    }

    /** Answers the guest picker the screen opened with the given request code. */
    static void pickGuests(Activity activity, int requestCode, CommonPassenger... guests) {
        // Takes the next intent started for a result; the request-code check fails if the form
        // opened some other screen.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, picker.requestCode);
        // The guests go back as an ArrayList under the SelectPassenger extra.
        Intent data = new Intent().putExtra("SelectPassenger", new ArrayList<>(Arrays.asList(guests)));
        // receiveResult delivers RESULT_OK and the data against the original intent, so the form
        // takes the guests as if the picker had returned.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, data);
    }

    /** Opens the form for a personal trip, picks one guest and submits. */
    private HotelCreateOrderActivity submitWithOneGuest() throws Exception {
        return submitWithOneGuest(new Intent());
    }

    private HotelCreateOrderActivity submitWithOneGuest(Intent intent) throws Exception {
        // The tag of 1 is stored before open() so the form already sees it while being built.
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("hotel_business_personal_tag", 1);
        HotelCreateOrderActivity activity = open(intent);
        AppHost.tap(activity.findViewById(R.id.rl_select_checkin));
        // 10002 is the request code the form is expected to use when the check-in row opens the
        // guest picker.
        pickGuests(activity, 10002, guest("张三", "S1"));
        AppHost.tap(activity.findViewById(R.id.tv_submit_order_hotel));
        return activity;
    }

    @Test
    public void personalBookingIsCreatedAndOpensTheConfirmation() throws Exception {
        // A resu of 1 with an order id is the successful answer; that id must come back in the
        // confirmation's result.
        server.answer("api/createOrder", "{\"oId\":\"O1\",\"resu\":1}");
        HotelCreateOrderActivity activity = submitWithOneGuest();
        // The body carries the hotel, plan and room ids from open() and the picked guest's name as
        // staffN of the first guests entry.
        JSONObject sent = JSON.parseObject(server.take("api/createOrder").getBody().readUtf8());
        assertEquals("H1", sent.getString("hId"));
        assertEquals("P1", sent.getString("planId"));
        assertEquals("R1", sent.getString("roomId"));
        assertEquals("张三", sent.getJSONArray("guests").getJSONObject(0).getString("staffN"));

        // the progress dialog runs its 5 s, then the confirmation opens and the form closes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The confirmation receives a CreateOrderResult holding both the server's order id and the
        // guests the form picked.
        CreateOrderResult result = (CreateOrderResult) next.getSerializableExtra("createResult");
        assertEquals("O1", result.orderModel.oId);
        assertEquals("张三", result.choiceGuest.get(0).PassengerName);
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chosenAndTypedRemarksAreSentWithTheOrder() throws Exception {
        // A remarkS of 1 is the case with a free-text box next to the listed choices; the next
        // test answers 0.
        server.answer("api/queryHotelPriceByPlanId", "{\"remark\":{\"房间要求\":[\"尽量安排无烟房\",\"尽量安排高楼层\"]},\"remarkS\":1}")
                .answer("api/createOrder", "{\"oId\":\"O1\",\"resu\":1}");
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("hotel_business_personal_tag", 1);
        HotelCreateOrderActivity activity = open();
        // Settled after opening so the remark choices from the price-by-plan answer are in place
        // before the notes row is tapped.
        MainServer.settle();
        AppHost.tap(activity.findViewById(R.id.tv_order_notes));
        ShadowActivity.IntentForResult toRemarks = shadowOf(activity).getNextStartedActivityForResult();
        // The remark screen is built from the intent the form started; its result is later fed
        // back to the form by hand.
        OrderRemarkActivity remarks = Robolectric.buildActivity(OrderRemarkActivity.class, toRemarks.intent).setup().get();
        AppHost.tap(remarks, "尽量安排无烟房");
        MainServer.settle(); // a list takes the tap once its pressed state has shown
        // The selection mark sits on the row holding the label, so selectMark is searched for from
        // the label's parent.
        View chosen = (View) MainServer.findText(remarks.getWindow().getDecorView(), "尽量安排无烟房").getParent();
        ImageView mark = chosen.findViewById(R.id.selectMark);
        assertTrue(mark.isShown() && mark.getDrawable() != null);
        EditText typed = remarks.findViewById(R.id.remark_input_content);
        AppHost.tap(typed);
        typed.setText("晚到两小时");
        AppHost.shot(remarks);
        AppHost.tap(remarks, "完成");
        // The remark screen's result intent goes back to the form as RESULT_OK, as if that screen
        // had closed on its own.
        shadowOf(activity).receiveResult(toRemarks.intent, Activity.RESULT_OK, shadowOf(remarks).getResultIntent());

        AppHost.tap(activity.findViewById(R.id.rl_select_checkin));
        pickGuests(activity, 10002, guest("张三", "S1"));
        AppHost.tap(activity.findViewById(R.id.tv_submit_order_hotel));
        JSONObject sent = JSON.parseObject(server.take("api/createOrder").getBody().readUtf8());
        // Each picked choice and the typed text are each followed by a semicolon: one choice plus
        // the typed note gives the expected string, trailing separator included.
        assertEquals("尽量安排无烟房;晚到两小时;", sent.getString("remark"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void remarksWithoutFreeTextOfferOnlyTheChoices() throws Exception {
        // With remarkS of 0, the free-text box must stay hidden and only the listed choices can be
        // picked.
        server.answer("api/queryHotelPriceByPlanId", "{\"remark\":{\"房间要求\":[\"尽量安排无烟房\",\"尽量安排高楼层\"]},\"remarkS\":0}");
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("hotel_business_personal_tag", 1);
        HotelCreateOrderActivity activity = open();
        MainServer.settle();
        AppHost.tap(activity.findViewById(R.id.tv_order_notes));
        ShadowActivity.IntentForResult toRemarks = shadowOf(activity).getNextStartedActivityForResult();
        OrderRemarkActivity remarks = Robolectric.buildActivity(OrderRemarkActivity.class, toRemarks.intent).setup().get();
        AppHost.shot(remarks);
        assertFalse(remarks.findViewById(R.id.remark_input_content).isShown());
        AppHost.tap(remarks, "尽量安排无烟房");
        MainServer.settle();
        AppHost.tap(remarks, "完成");
        // Only positions come back under select_list; picking the first listed choice yields a
        // list holding 0.
        assertEquals(Arrays.asList(0), shadowOf(remarks).getResultIntent().getSerializableExtra("select_list"));
    }

    @Test
    public void refusedBookingShowsTheServerErrorAndStays() throws Exception {
        // A 400 status with an error field makes the booking fail; the toast must show that error
        // text.
        server.answer("api/createOrder", 400, "{\"status\":400,\"error\":\"房间已售完\"}");
        HotelCreateOrderActivity activity = submitWithOneGuest();
        server.take("api/createOrder");
        // Idling the same 6 s as the success case gives any delayed navigation time to happen
        // before checking that it did not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("房间已售完", ShadowToast.getTextOfLatestToast());
        Intent started;
        // Every started intent is drained, so a confirmation started at any point, not only first,
        // fails the test.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            assertNotEquals(HotelOrderDetailActivity.class.getName(), started.getComponent().getClassName());
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void manualPurchaseIsOrderedOnlyAfterItsConfirmation() throws Exception {
        server.answer("api/createOrder", "{\"oId\":\"O2\",\"resu\":1}");
        OfflineSubmitResponse submitted = new OfflineSubmitResponse();
        // Manual-purchase extras: a submitted total of 328, one night and a service fee of 1, plus
        // the hotel_buy_manual flag that changes the submit button's label.
        submitted.setmTotalMomey(328d);
        Intent manual = new Intent().putExtra("hotel_buy_manual", true).putExtra("hotel_night_number", 1)
                .putExtra("hotel_buy_manual_submit", submitted).putExtra("serviceFee", "1");
        HotelCreateOrderActivity activity = submitWithOneGuest(manual);
        // The button label shows that the form took the manual mode.
        assertEquals("提交代购", ((TextView) activity.findViewById(R.id.tv_submit_order_hotel)).getText().toString());
        MainServer.settle();
        RecordedRequest early;
        // The server is polled 50 ms at a time until it goes quiet; any createOrder seen before
        // the dialog is confirmed fails the test.
        while ((early = server.server.takeRequest(50, TimeUnit.MILLISECONDS)) != null) {
            assertFalse(early.getPath().endsWith("api/createOrder"));
        }

        // Only the dialog's positive button is expected to send createOrder.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        assertEquals("H1", JSON.parseObject(server.take("api/createOrder").getBody().readUtf8()).getString("hId"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Other screens may be started before the confirmation, so intents are skipped until the
        // order-detail page is reached.
        while (!HotelOrderDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        // Manual mode must reach the confirmation both as an intent flag and on the
        // CreateOrderResult.
        assertTrue(next.getBooleanExtra("isBuyTomanual", false));
        assertTrue(((CreateOrderResult) next.getSerializableExtra("createResult")).isBuyToManual);
    }
}
