/*
 * Runs the order detail screen of an unpaid ride against a local gateway server, whose answers are
 * queued by request path before the action that sends each request. setUp queues the detail answer
 * with status 5, routes into the car component with entry type 7 from a plain launcher activity,
 * builds the detail activity from the intent the router started and checks that the detail query
 * carried the order key. The main test follows the screen from fee and hotline dialogs through the
 * pay request, the cashier launch for a result and the pay query confirmation, and ends with
 * rating the finished ride. The second test shows that a refused pay request opens no cashier.
 */
package com.na517.car;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.activity.CarOrderDetailActivity;
import com.na517.car.model.SaleOrderInfoListVo;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.tools.common.BaseApplication;
import com.tools.common.router.RoterUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * An unpaid ride in the order detail (entry type 7): paying asks the car service for the
 * cashier's pre-pay info, opens the cashier for a result, and counts as paid only when the car
 * service says the order is paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CarOrderPayTest {

    /**
     * Path of the detail query, sent when the screen opens and again once payment is confirmed.
     */
    private static final String DETAIL = "transportOrder/querySaleOrderDetail";
    /**
     * Order detail template with %d for saleorderstatus: setUp fills 5, which shows the pay
     * button, and the confirmed payment reloads it with 9, which hides it. The four fees add up to
     * the total: 13 + 15.5 + 4 + 3 = 35.5 = ordertotalprice.
     */
    private static final String ORDER = "{\"saleorderid\":\"S1\",\"keyID\":\"K1\",\"saleorderstatus\":%d,\"officetype\":2,"
            + "\"startname\":\"公司\",\"destname\":\"机场\",\"ordertotalprice\":35.5,\"listfee\":[{\"feename\":\"起步费\",\"feemoney\":13},"
            + "{\"feename\":\"里程费\",\"feemoney\":15.5},{\"feename\":\"时长费\",\"feemoney\":4},{\"feename\":\"TMC服务费\",\"feemoney\":3}],"
            + "\"saleordercreatetime\":1765900000000,\"buyorderplatformname\":\"平台\",\"buyorderplatformid\":1}";

    /**
     * Started fresh in each setUp and stopped in tearDown, so queued answers do not leak between
     * tests.
     */
    private MainServer gateway;
    private CarOrderDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start();
        // Queued before the activity is built, because building it sends the detail query that the
        // end of setUp takes.
        gateway.answer(DETAIL, String.format(ORDER, 5));
        // A bare launcher whose shadow records the intent the router starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the two ids are handed in; everything else on the screen comes from the detail
        // answer.
        SaleOrderInfoListVo order = new SaleOrderInfoListVo();
        order.setSaleorderid("S1");
        order.setSaleorderkeyid("K1");
        Bundle bundle = new Bundle();
        bundle.putString("SaleOrderInfoListVoStr", JSON.toJSONString(order));
        // Entry type 7 is the order detail entry this class covers; the account string is shared
        // with the order list test.
        RoterUtils.entryCarComponent(from, 7, bundle, CarOrderListTest.ACCOUNT);
        Intent intent = shadowOf(from).getNextStartedActivity();
        detail = Robolectric.buildActivity(CarOrderDetailActivity.class, intent).setup().get();
        // The key handed in as saleorderkeyid must reach the server as keyID.
        assertEquals("K1", JSON.parseObject(gateway.take(DETAIL).getBody().readUtf8()).getString("keyID"));
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void unpaidRideIsPaidThroughTheCashierAndConfirmed() throws Exception {
        assertEquals("机场", ((TextView) detail.findViewById(R.id.tv_address_end)).getText().toString());
        View pay = detail.findViewById(R.id.btn_click_to_pay);
        // With status 5 the ride is unpaid, so the pay button shows.
        assertEquals(View.VISIBLE, pay.getVisibility());
        AppHost.shot(detail);
        // 费用明细: four fee lines, each amount by its name, and the total whole under them
        AppHost.tap(detail, "费用明细");
        Dialog fees = ShadowDialog.getLatestDialog();
        AppHost.shot(detail);
        // Window coordinates of a fee name and its amount: the same y with a larger x puts 13
        // (printed as 13.00元) on the same row, to the right of its name.
        int[] name = new int[2], amount = new int[2];
        MainServer.findText(fees.getWindow().getDecorView(), "起步费").getLocationInWindow(name);
        MainServer.findText(fees.getWindow().getDecorView(), "13.00元").getLocationInWindow(amount);
        assertTrue(name[1] == amount[1] && amount[0] > name[0]);
        TextView total = MainServer.findText(fees.getWindow().getDecorView(), "35.50元");
        android.graphics.Rect shown = new android.graphics.Rect();
        // The total must be wholly visible: its visible rect is as tall as the view, and the view
        // is at least one text line tall.
        assertTrue(total.getGlobalVisibleRect(shown) && shown.height() == total.getHeight() && total.getHeight() >= total.getLineHeight());
        fees.dismiss();
        // the platform's hotline, where it shows, offers its number to call
        new com.tools.common.util.SPUtils(detail).setValue("custom_phones", "{\"paramList\":[{}]}");
        AppHost.tap(detail, "平台-客服热线");
        Dialog call = ShadowDialog.getLatestDialog();
        // The call dialog must be showing and hold the number text.
        assertTrue(call.isShowing() && MainServer.findText(call.getWindow().getDecorView(), "4000000777") != null);
        call.dismiss();

        // Queued before the tap, since paying sends passengerPay at once; prepareinfo is a query
        // string the screen unpacks for the cashier.
        gateway.answer("transportPay/passengerPay", "{\"prepareinfo\":\"order_no=P1&amount=35.5\"}");
        AppHost.tap(pay);
        // Tapping pay also sends a detail query; it is taken so that it does not stay behind as an
        // unread request.
        gateway.take(DETAIL);
        JSONObject payRequest = JSON.parseObject(gateway.take("transportPay/passengerPay").getBody().readUtf8());
        assertEquals("1", payRequest.getString("clientType"));
        // totalAmount is the order's 35.5 total.
        assertEquals(35.5, payRequest.getDoubleValue("totalAmount"), 0.001);

        // The cashier is started for a result, so the screen can ask about the payment when it
        // comes back.
        ShadowActivity.IntentForResult cashier = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(PayListActivity.class.getName(), cashier.intent.getComponent().getClassName());
        // Request code 1 is the code the result below is delivered under.
        assertEquals(1, cashier.requestCode);
        // The cashier gets pre_info as JSON: order_no=P1&amount=35.5 becomes {order_no: P1, ...}.
        assertEquals("P1", JSON.parseObject(cashier.intent.getStringExtra("pre_info")).getString("order_no"));
        assertEquals(3, cashier.intent.getIntExtra("bizType", 0));

        // back from the cashier: "我已支付" asks the car service; not paid yet keeps the order unpaid
        gateway.answer("transportPay/transportPayQuery", "{\"ispaysuccess\":\"FALSE\"}");
        // Delivers RESULT_OK from the cashier, which makes the screen show its "paid?" dialog.
        shadowOf(detail).receiveResult(cashier.intent, Activity.RESULT_OK, new Intent());
        Dialog asked = ShadowDialog.getLatestDialog();
        // The positive button is 我已支付 and sends transportPayQuery.
        asked.findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        gateway.take("transportPay/transportPayQuery");
        // With ispaysuccess FALSE the dialog stays open and the pay button stays, so the rider can
        // ask again.
        assertTrue(asked.isShowing());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_click_to_pay).getVisibility());

        // Both answers are queued before the second click: TRUE leads to a detail reload, which
        // now returns status 9.
        gateway.answer("transportPay/transportPayQuery", "{\"ispaysuccess\":\"TRUE\"}");
        gateway.answer(DETAIL, String.format(ORDER, 9));
        asked.findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        gateway.take("transportPay/transportPayQuery");
        gateway.take(DETAIL);
        // Status 9 counts as paid, so the pay button is gone.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_click_to_pay).getVisibility());

        // the finished ride is rated by touching its stars (five, whole ones): the 4th reads 满意, the 5th 非常满意
        asked.dismiss();
        android.widget.RatingBar stars = detail.findViewById(R.id.rab_start);
        TextView word = detail.findViewById(R.id.tv_appraise_level_tip);
        // A tap at 0.75 of the bar yields a rating of 4, and one at 0.97 yields 5; each rating
        // sets its own wording in the tip.
        AppHost.tap(stars, 0.75f);
        assertEquals(4f, stars.getRating(), 0f);
        assertEquals("星级评价：满意", word.getText().toString());
        AppHost.tap(stars, 0.97f);
        assertEquals(5f, stars.getRating(), 0f);
        assertEquals("星级评价：非常满意", word.getText().toString());
        AppHost.shot(detail);
    }

    @Test
    public void payRefusedByTheCarServiceOpensNoCashier() throws Exception {
        // A 400 reply whose body carries error text.
        gateway.answer("transportPay/passengerPay", 400, "{\"status\":400,\"error\":\"订单已关闭\"}");
        detail.findViewById(R.id.btn_click_to_pay).performClick();
        gateway.take("transportPay/passengerPay");
        // The toast shows the server's error field unchanged.
        assertEquals("订单已关闭", ShadowToast.getTextOfLatestToast());
        // No activity started, so the cashier never opened.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }
}
