/*
 * Drives the order detail screen on Robolectric against a local MainServer that serves canned JSON
 * per api path and hands back the requests the screen sent. Each test opens the screen through
 * openUnpaidOrder, which serves the order detail and waits until the hotel name is drawn. It then
 * clicks a control and checks the parsed request body, the latest toast and whether the activity
 * is finishing. The SPUtils tag and the api/queryUserPower answer, both set before the screen
 * opens, decide which pay controls appear. Confirmed-order tests build their check-in date at run
 * time.
 */
package com.na517.hotel;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.na517.hotel.activity.HotelOrderDetailsActivity;
import com.na517.hotel.model.AccountInfo;
import com.na517.lanvedor.R;
import com.tools.common.util.SPUtils;
import com.tools.common.widget.Na517ConfirmDialog;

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

import java.io.File;
import java.io.FileOutputStream;

/** Jobs D "view one order", "cancel an order" (unpaid: api/cancelOrder type "1"; confirmed: the reason form, api/cancelOrderCloudNew) and "pay an existing order" (company pay). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class HotelOrderDetailsActivityTest {

    /**
     * Order JSON left without its closing brace so callers can append fields: UNPAID + "}" is the
     * plain unpaid order, while UNPAID + ",\"ControlType\":3,...}" adds a spending control to the
     * same object. Its OrderTotalFee of 288 is the price the pay tests expect back in their
     * request bodies.
     */
    private static final String UNPAID = "{\"KeyID\":\"O1\",\"HotelName\":\"如家酒店\",\"HotelAddress\":\"长安街1号\",\"OrderStatus\":2,"
            + "\"RefundStatus\":0,\"OrderFlag\":\"00000000000000000000\",\"CheckInDate\":\"2026-12-20\",\"CheckOutDate\":\"2026-12-21\","
            + "\"OrderTotalFee\":288,\"companyPayStatus\":-1";

    private MainServer server;

    @Before
    public void setUp() throws Exception {
        // A new server is started for each test and stopped in tearDown, so each test registers
        // its own answers.
        server = new MainServer().start();
        // Stores an empty AccountInfo so every test starts from the same account.
        AccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), new AccountInfo());
        // Default answer for the permission query; tests that need a staff type and account call
        // answer for this path again before opening the order.
        server.answer("api/queryUserPower", "{}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private Activity openUnpaidOrder() throws Exception {
        return openUnpaidOrder(UNPAID + "}");
    }

    /**
     * Serves the given order JSON for api/queryOrderDetail, starts the screen with order_id O1,
     * and takes that query before checking that the hotel name is drawn, so callers act only on a
     * bound screen. The string must be complete JSON; the no-argument overload closes UNPAID with
     * a brace.
     */
    private Activity openUnpaidOrder(String order) throws Exception {
        server.answer("api/queryOrderDetail", order);
        Activity activity = Robolectric.buildActivity(HotelOrderDetailsActivity.class,
                new Intent().putExtra("order_id", "O1")).setup().get();
        server.take("api/queryOrderDetail");
        assertEquals("如家酒店", MainServer.findText(activity.getWindow().getDecorView(), "如家酒店").getText().toString());
        return activity;
    }

    @Test
    public void unpaidOrderIsCancelledAndTheScreenCloses() throws Exception {
        server.answer("api/cancelOrder", "{\"Result\":true}");
        Activity activity = openUnpaidOrder();
        // The first operator button triggers the unpaid-order cancel; a true Result makes the
        // screen finish itself.
        activity.findViewById(R.id.flight_order_detail_operator1).performClick();
        JSONObject body = JSON.parseObject(server.take("api/cancelOrder").getBody().readUtf8());
        assertEquals("O1", body.getString("oId"));
        assertEquals("1", body.getString("type"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedCancelIsShownAndTheOrderStays() throws Exception {
        // Result false must leave the order open and surface the failure as a toast instead of
        // closing.
        server.answer("api/cancelOrder", "{\"Result\":false}");
        Activity activity = openUnpaidOrder();
        activity.findViewById(R.id.flight_order_detail_operator1).performClick();
        server.take("api/cancelOrder");
        assertEquals("取消失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unpaidOrderIsPaidAtOnceThroughTheCashier() throws Exception {
        // Tag 1 together with staffT 1 hides both company pay areas, leaving the 立即支付 button.
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("hotel_business_personal_tag", 1);
        server.answer("api/queryUserPower", "{\"staffT\":1,\"acc\":\"A1\"}")
                .answer("api/getPayURLAPP", "{\"url\":\"orderId=O1&amount=288\"}");
        Activity activity = openUnpaidOrder();
        // The screen makes this query after the order loads; it is taken before the visibility
        // checks.
        server.take("api/queryUserPower");
        assertFalse(activity.findViewById(R.id.ly_submit_pay).isShown());
        assertFalse(activity.findViewById(R.id.cl_secure_payment_layout).isShown());
        AppHost.shot(activity);
        AppHost.tap(activity, "立即支付");
        JSONObject sent = JSON.parseObject(server.take("api/getPayURLAPP").getBody().readUtf8());
        assertEquals("O1", sent.getString("oId"));
        // accout is the field name the screen sends; A1 comes from acc in the permission answer,
        // and 288 from OrderTotalFee.
        assertEquals("A1", sent.getString("accout"));
        assertEquals(288, sent.getDoubleValue("price"), 0.001);
        // Other screens may be started before the cashier, so the loop skips them; if
        // PayListActivity never starts, the queue runs out, getNextStartedActivity returns null
        // and the test fails on it.
        Intent cashier = shadowOf(activity).getNextStartedActivity();
        while (!PayListActivity.class.getName().equals(cashier.getComponent().getClassName())) {
            cashier = shadowOf(activity).getNextStartedActivity();
        }
    }

    @Test
    public void monthlyCompanyPaySendsThePayTypeAndAccount() throws Exception {
        // Tag 0 with staffT 3 shows the company pay button instead.
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("hotel_business_personal_tag", 0);
        server.answer("api/queryUserPower", "{\"staffT\":3,\"acc\":\"A1\"}").answer("api/payOrder", "{\"resu\":\"1\"}");
        Activity activity = openUnpaidOrder();
        server.take("api/queryUserPower");
        View pay = activity.findViewById(R.id.tv_submit_pay_by_company);
        assertTrue(pay.isShown());
        pay.performClick();
        // The confirm dialog names the monthly company-pay method; clicking 确认支付 in it sends
        // api/payOrder.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(MainServer.findText(dialog.getWindow().getDecorView(), "企业月结"));
        MainServer.findText(dialog.getWindow().getDecorView(), "确认支付").performClick();
        JSONObject body = JSON.parseObject(server.take("api/payOrder").getBody().readUtf8());
        assertEquals("O1", body.getString("oId"));
        // type carries "3", the same number as staffT in the permission answer; resu "1" makes the
        // screen finish.
        assertEquals("3", body.getString("type"));
        assertEquals("A1", body.getString("accout"));
        assertEquals(288, body.getDoubleValue("price"), 0.001);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void companyPayAnsweredWithAnUnreadableBodyShowsAFailure() throws Exception {
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("hotel_business_personal_tag", 0);
        // A payOrder body that is not JSON must end in the parse-error toast with the screen left
        // open.
        server.answer("api/queryUserPower", "{\"staffT\":3,\"acc\":\"A1\"}").answer("api/payOrder", "支付处理中");
        Activity activity = openUnpaidOrder();
        server.take("api/queryUserPower");
        activity.findViewById(R.id.tv_submit_pay_by_company).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        MainServer.findText(dialog.getWindow().getDecorView(), "确认支付").performClick();
        server.take("api/payOrder");
        assertEquals("数据解析异常", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void companyPayBlockedByControlShowsTheReason() throws Exception {
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("hotel_business_personal_tag", 0);
        server.answer("api/queryUserPower", "{\"staffT\":3,\"acc\":\"A1\"}");
        // ControlType 3 and its description are appended to UNPAID, so the click is stopped with
        // that description shown as a toast.
        Activity activity = openUnpaidOrder(UNPAID + ",\"ControlType\":3,\"ControlTypeDesc\":\"超出预算\"}");
        server.take("api/queryUserPower");
        activity.findViewById(R.id.tv_submit_pay_by_company).performClick();
        assertEquals("超出预算", ShadowToast.getTextOfLatestToast());
        // getLatestDialog may be null here; instanceof is then false, so the check passes whether
        // no dialog or another kind was shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof Na517ConfirmDialog);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void confirmedOrderIsCancelledWithATypedReason() throws Exception {
        server.answer("api/cancelOrderCloudNew", "{\"result\":true}");
        // Check-in is two days ahead (2 × 86,400,000 ms) in yyyy-MM-dd, computed when the test
        // runs so the date is always in the future.
        String checkIn = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 2 * 86400000L));
        Activity activity = openUnpaidOrder("{\"KeyID\":\"O1\",\"HotelName\":\"如家酒店\",\"OrderStatus\":7,\"RefundStatus\":0,"
                + "\"OrderFlag\":\"00000000000000000000\",\"CheckInDate\":\"" + checkIn + "\",\"CheckOutDate\":\"" + checkIn + "\",\"OrderTotalFee\":288}");
        // a confirmed order offers no pay control
        assertFalse(activity.findViewById(R.id.atonce_pay).isShown());
        assertFalse(activity.findViewById(R.id.ly_submit_pay).isShown());
        assertFalse(activity.findViewById(R.id.cl_secure_payment_layout).isShown());
        AppHost.tap(activity, "取消订单");
        Dialog form = ShadowDialog.getLatestDialog();
        // Choosing 不可抗力因素 reveals the picture picker, which the next lines feed.
        AppHost.tap(MainServer.findText(form.getWindow().getDecorView(), "不可抗力因素"));
        assertTrue(form.findViewById(R.id.select_picture_img).isShown());
        // Registers the gallery provider from HotelToBuyWithManualActivityTest under the authority
        // "media", grants read permission and writes a 1×1 PNG into the cache directory so pick
        // has an image to return at index 0.
        Robolectric.buildContentProvider(HotelToBuyWithManualActivityTest.Gallery.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        try (FileOutputStream png = new FileOutputStream(new File(activity.getCacheDir(), "a.png"))) {
            Bitmap.createBitmap(new int[]{0xff3399ff}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        HotelToBuyWithManualActivityTest.pick(activity, form.findViewById(R.id.select_picture_img), 0);
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.picture_select_result)).getAdapter().getItemCount());
        AppHost.shot(activity); // the picked picture in the cancel form
        // Switching to 其他 hides the picker; the reason is then typed into et_reason.
        AppHost.tap(MainServer.findText(form.getWindow().getDecorView(), "其他"));
        assertFalse(form.findViewById(R.id.select_picture_img).isShown());
        EditText reason = form.findViewById(R.id.et_reason);
        AppHost.tap(reason);
        reason.setText("会议改期");
        AppHost.shot(activity); // the cancel form, a dialog, drawn over its screen
        AppHost.tap(MainServer.findText(form.getWindow().getDecorView(), "确定"));
        // This cancel sends orderId, not oId as the unpaid cancel does, plus cancelTypeDesc from
        // the chosen option and cancelReason from the text field.
        JSONObject body = JSON.parseObject(server.take("api/cancelOrderCloudNew").getBody().readUtf8());
        assertEquals("O1", body.getString("orderId"));
        assertEquals("其他", body.getString("cancelTypeDesc"));
        assertEquals("会议改期", body.getString("cancelReason"));
        assertEquals(1, body.getJSONArray("cancelFiles").size()); // the dialog sends its pictures whatever the reason
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selfEnteredOrderWithoutCancelRulesOffersCoordination() throws Exception {
        String checkIn = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 2 * 86400000L));
        // OrderFlag has a 1 at index 13 and HotelSellCancelRule is an empty array; with these,
        // 取消订单 opens a rules dialog before the reason form.
        Activity activity = openUnpaidOrder("{\"KeyID\":\"O1\",\"HotelName\":\"如家酒店\",\"OrderStatus\":7,\"RefundStatus\":0,"
                + "\"OrderFlag\":\"00000000000001000000\",\"CheckInDate\":\"" + checkIn + "\",\"CheckOutDate\":\"" + checkIn + "\",\"OrderTotalFee\":288,"
                + "\"HotelSellCancelRule\":[]}");
        AppHost.tap(activity, "取消订单");
        Dialog rules = ShadowDialog.getLatestDialog();
        AppHost.shot(activity); // the coordination offer, without a rule's header or clause
        // The rules dialog's positive button leads on to the reason form, which is then the latest
        // dialog.
        AppHost.tap(rules.findViewById(R.id.tv_flight_confirm_dialog_positive_button));
        assertNotNull(MainServer.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不可抗力因素"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void confirmedOrderCancelAnsweredWithAnEmptyBodyShowsAFailure() throws Exception {
        // An empty cancel body must end in the same failure toast as a refused cancel.
        server.answer("api/cancelOrderCloudNew", "");
        String checkIn = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 2 * 86400000L));
        Activity activity = openUnpaidOrder("{\"KeyID\":\"O1\",\"HotelName\":\"如家酒店\",\"OrderStatus\":7,\"RefundStatus\":0,"
                + "\"OrderFlag\":\"00000000000000000000\",\"CheckInDate\":\"" + checkIn + "\",\"CheckOutDate\":\"" + checkIn + "\",\"OrderTotalFee\":288}");
        AppHost.tap(activity, "取消订单");
        Dialog form = ShadowDialog.getLatestDialog();
        AppHost.tap(MainServer.findText(form.getWindow().getDecorView(), "确定")); // no reason chosen yet
        // Pressing 确定 with no reason only shows a toast and keeps the form open.
        assertEquals("请选择取消原因。", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        AppHost.tap(MainServer.findText(form.getWindow().getDecorView(), "其他"));
        EditText reason = form.findViewById(R.id.et_reason);
        AppHost.tap(reason);
        reason.setText("会议改期");
        AppHost.tap(MainServer.findText(form.getWindow().getDecorView(), "确定"));
        server.take("api/cancelOrderCloudNew");
        assertEquals("取消失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
