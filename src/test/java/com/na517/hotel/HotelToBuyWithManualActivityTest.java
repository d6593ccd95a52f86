/*
 * Drives the offline-purchase form for a hotel passed as a HotelDetailRes extra, against a
 * MainServer that answers the channel, submit and price queries. form() builds the activity and
 * takes its api/getOutBuyAccount request. submit() fills each field through pick lists, confirms
 * the dialog and returns the parsed api/offlineSubmit body. pick() walks through the image picker,
 * whose pictures come from the Gallery provider. One test checks that a second form in the same
 * run sends only its own picture. The other checks the submitted fields, the follow-up price query
 * by plan id and the booking-form intent in manual mode.
 */
package com.na517.hotel;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.na517.hotel.activity.HotelCreateOrderActivity;
import com.na517.hotel.activity.HotelToBuyWithManualActivity;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.model.AccountInfo;
import com.na517.lanvedor.R;
import com.tools.common.util.SPUtils;
import com.tools.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Job C "request an offline purchase": form (with its pictures) -> api/offlineSubmit -> api/queryHotelPriceByPlanId -> booking form in manual mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class HotelToBuyWithManualActivityTest {

    private MainServer server;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        AccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), new AccountInfo());
        // Stay and away dates are stored for every test before any form is built.
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication());
        sp.setValue("hotel_stay_date", "2026-12-20");
        sp.setValue("hotel_away_date", "2026-12-21");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Opens a pick list of the form and taps one of its entries. */
    private static void choose(Activity activity, int row, String entry) {
        // The tap opens a PopupWindow, and the latest popup of the application is taken to be the
        // list it opened.
        AppHost.tap(activity.findViewById(row));
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View item = MainServer.findText(MainServer.layOut(list), entry);
        // findText returns the text view, so the loop climbs to the ancestor whose parent is the
        // RecyclerView, which is the row the click is performed on.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    /** Opens the form for 如家酒店 in 北京, as the hotel search does. */
    private Activity form() throws Exception {
        HotelDetailRes hotel = new HotelDetailRes();
        hotel.hId = "H1";
        hotel.hName = "如家酒店";
        hotel.phone = "010-12345678";
        // The extras match what the hotel search passes: city code, city name and the hotel
        // itself.
        Intent intent = new Intent().putExtra("code", "001001001").putExtra("cityName", "北京").putExtra("hotelinfo", hotel);
        Activity activity = Robolectric.buildActivity(HotelToBuyWithManualActivity.class, intent).setup().get();
        // The form requests the channels at start-up, so the api/getOutBuyAccount answer must be
        // queued before form() is called.
        server.take("api/getOutBuyAccount");
        return activity;
    }

    /** Fills the form, submits and confirms it; returns the api/offlineSubmit request. */
    private JSONObject submit(Activity activity) throws Exception {
        ((EditText) activity.findViewById(R.id.room_style_name)).setText("高级双床房");
        // Each entry is chosen by its text; 双床, 2间 and 免费取消 are later expected as bedTypeCode 1,
        // roomNum 2 and cancelPolicyType 1.
        choose(activity, R.id.ll_bed_style, "双床");
        choose(activity, R.id.ll_book_number, "2间");
        choose(activity, R.id.ll_cancel_rule, "免费取消");
        choose(activity, R.id.ll_select_purchase_reason, "平台价格超过标准");
        ((EditText) activity.findViewById(R.id.order_money_input)).setText("600.5");
        AppHost.shot(activity);
        // Submitting opens a confirmation dialog, and 确认 is clicked in the latest dialog before
        // the request is read.
        AppHost.tap(activity.findViewById(R.id.submit_offline_order));
        MainServer.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        return JSON.parseObject(server.take("api/offlineSubmit").getBody().readUtf8());
    }

    /** The phone's pictures: a.png, then b.png. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * addRow throws IllegalArgumentException unless the caller asks for exactly five columns;
         * the five values fill those columns by position, one row per picture in the order a.png,
         * b.png.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(columns);
            for (String name : new String[]{"a.png", "b.png"}) {
                File file = new File(getContext().getCacheDir(), name);
                try {
                    // createNewFile returns false when the file already exists, so repeated
                    // queries reuse the same empty files in the cache directory.
                    file.createNewFile();
                } catch (java.io.IOException e) {
                    throw new RuntimeException(e);
                }
                rows.addRow(new Object[]{file.getPath(), name, 1, "image/png", 1});
            }
            return rows;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    private static void pick(Activity form, int index) {
        // Uses the form's own select_picture button as the add button.
        pick(form, form.findViewById(R.id.select_picture), index);
    }

    /** Taps the add-picture button {@code add} over {@code form}, the {@code index}th picture in the picker, then 完成(1/9). */
    static void pick(Activity form, View add, int index) {
        AppHost.tap(add);
        // The add button starts the picker, and its intent is replayed to build ImageGridActivity
        // directly.
        Intent open = shadowOf(form).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(ImageGridActivity.class, open).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The grid is taken as the second child of the picker's content root; index 0 is a.png and
        // index 1 is b.png, in the Gallery row order.
        AppHost.tap(((ViewGroup) root.getChildAt(1)).getChildAt(index));
        AppHost.tap(picker, "完成(1/9)");
        // The picker's result code and intent are delivered back to the form by hand, as if the
        // picker had returned.
        shadowOf(form).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A second purchase in the same run: its picker starts with nothing chosen, and it sends only its own picture. */
    @Test
    public void aLaterPurchaseSendsOnlyItsOwnPicture() throws Exception {
        server.answer("api/getOutBuyAccount", "[{\"keyID\":\"C1\",\"outPurchaseName\":\"渠道甲\",\"channelType\":2,\"channelID\":5}]")
                .answer("api/offlineSubmit", "{}");
        // The provider is registered under the "media" authority, and read permission is granted,
        // before any picker is opened.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The first form gets a.png but is never submitted, so the second form's submit must carry
        // exactly one file URL.
        pick(form(), 0);
        Activity second = form();
        pick(second, 1);
        assertEquals(1, submit(second).getJSONArray("fileUrls").size()); // b.png's content, without a.png's
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void submittedPurchaseOpensTheBookingFormInManualMode() throws Exception {
        // The submit answer supplies plan id RP9, which must then appear in the price query; the
        // 600 in the price answer becomes the plan's first daily price.
        server.answer("api/getOutBuyAccount", "[{\"keyID\":\"C1\",\"outPurchaseName\":\"渠道甲\",\"channelType\":2,\"channelID\":5}]")
                .answer("api/offlineSubmit", "{\"hotelCode\":\"H1\",\"ratePlanID\":\"RP9\",\"roomID\":\"R9\"}")
                .answer("api/queryHotelPriceByPlanId", "{\"channel\":{\"cId\":\"32\",\"price\":600}}");
        Activity activity = form();
        JSONObject sent = submit(activity);
        assertEquals("H1", sent.getString("hotelCode"));
        assertEquals("C1", sent.getString("offlineChannelKeyId"));
        assertEquals(2, sent.getIntValue("roomNum"));
        assertEquals(1, sent.getIntValue("bedTypeCode"));
        assertEquals(1, sent.getIntValue("cancelPolicyType"));
        // getLongValue drops any fraction, so the typed 600.5 passes as 600.
        assertEquals(600, sent.getLongValue("sellPrice"));
        // The phone number comes from the HotelDetailRes extra, not from any field of the form.
        assertEquals("010-12345678", sent.getString("phone"));

        assertEquals("RP9", JSON.parseObject(server.take("api/queryHotelPriceByPlanId").getBody().readUtf8()).getString("planId"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelCreateOrderActivity.class.getName(), next.getComponent().getClassName());
        // The booking form must be told it is in manual mode.
        assertTrue(next.getBooleanExtra("hotel_buy_manual", false));
        assertEquals(2, next.getIntExtra("hotel_night_number", 0));
        RatePlan plan = (RatePlan) next.getSerializableExtra("hotel_room_rateplan");
        assertEquals("RP9", plan.planId);
        assertEquals(600, plan.channels.get(0).dailyPrices.get(0).dailyPrice.doubleValue(), 0.001);
    }
}
