/*
 * Exercises the train ticket refund form end to end against a local gateway that records requests
 * and replays canned answers. setUp signs in and answers applyReturn with true by default. Tests
 * may override that answer, then pin the device clock with localHour, build an order that departs
 * a chosen time from now, and submit it through submitWithOtherReason. Assertions read the
 * recorded request body, the latest dialog or toast, and the next started activity. The default
 * time zone is saved before each test and restored after it, because localHour changes it for the
 * whole process.
 */
package com.na517.railway;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.lanvedor.R;
import com.na517.railway.activity.RTrainApplyActivity;
import com.na517.railway.activity.RTrainApplySuccessActivity;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Refund a ticket: RTrainApplyActivity -> RTrainApplyPresenter -> RailwayDataManager ->
 * hcppubapi/orderrefund/applyReturn, with the 45-minute and 06:30-22:30 rules (device clock).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RTrainApplyActivityTest {

    /**
     * A new gateway is started in each setUp and stopped in tearDown; tests both choose its
     * answers and read the requests it received.
     */
    private MainServer gateway;
    private TimeZone savedZone;

    @Before
    public void setUp() throws Exception {
        // Saved before any test can call localHour, so tearDown can put back the zone the test
        // started with.
        savedZone = TimeZone.getDefault();
        gateway = new MainServer().start().signInRailway();
        gateway.answer("applyReturn", "true");
    }

    @After
    public void tearDown() throws Exception {
        TimeZone.setDefault(savedZone);
        gateway.stop();
    }

    /** Makes the device clock read about the given local hour. */
    static void localHour(int hour) {
        // Finds the shift from the current UTC hour to the wanted hour, wraps it into 0..23, then
        // moves it into -11..12 so it forms a valid GMT offset. Example: wanted 23 with UTC at 02
        // gives ((21 % 24) + 24) % 24 = 21, which is above 12, so the shift becomes -3 and the
        // clock reads 23 on the previous day. Minutes are not changed, so only the hour is set.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = ((hour - utcHour) % 24 + 24) % 24;
        if (offset > 12) {
            offset -= 24;
        }
        // %+03d always writes a sign and two digits, giving ids such as GMT+09:00 or GMT-03:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    private static RTrainApplyActivity open(long departInMillis) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RTrainApplyActivity.class);
        intent.putExtra("TrainInfo", order(departInMillis));
        return Robolectric.buildActivity(RTrainApplyActivity.class, intent).setup().get();
    }

    /** A ticketed order (one passenger) departing so long from now, as the order detail hands it on. */
    static CreateTrainOrderResult order(long departInMillis) {
        // The formatter takes the default zone when it is built, so the times are written in
        // whatever zone localHour set before open was called.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JSONObject order = new JSONObject();
        order.put("orderID", "R100");
        order.put("trainCode", "G1");
        order.put("fromStation", "北京南");
        order.put("arriveStation", "上海虹桥");
        // Departure is now plus departInMillis, and arrival is five hours after that; both are
        // local wall-clock strings.
        order.put("fromTime", f.format(new Date(System.currentTimeMillis() + departInMillis)));
        order.put("arriveTime", f.format(new Date(System.currentTimeMillis() + departInMillis + 5 * 3600000L)));
        order.put("trainOrderExtend", new JSONObject());
        order.put("passengerList", JSON.parseArray("[{\"userName\":\"李四\",\"userIds\":\"110101199001011234\",\"idsTypeName\":\"二代身份证\"}]"));
        JSONObject json = new JSONObject();
        json.put("trainOrder", order);
        // The order is built as fastjson objects and converted into the model that the activity
        // receives in the TrainInfo extra.
        return json.toJavaObject(CreateTrainOrderResult.class);
    }

    private static void submitWithOtherReason(RTrainApplyActivity activity, String reason) throws Exception {
        // Opens the reason picker, chooses its other entry in the latest dialog, types the reason
        // into the free-text field, submits, and confirms the dialog that the submission brings
        // up.
        AppHost.tap(activity.findViewById(R.id.ll_train_refund_reason));
        AppHost.shot(activity);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_reason_other));
        ((EditText) activity.findViewById(R.id.et_other_reason)).setText(reason);
        AppHost.tap(activity.findViewById(R.id.btn_submit_application));
        clickConfirm();
    }

    private static Dialog clickConfirm() {
        // Acts on the most recent dialog, so it must be called right after the action that shows
        // the wanted dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        return dialog;
    }

    private static String dialogText() {
        // Reads the message of the latest dialog, so it is only useful after a dialog has been
        // shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_content)).getText().toString();
    }

    @Test
    public void refundIsSubmittedWithTheTypedReasonAndOpensTheResult() throws Exception {
        // Noon is inside the 06:30 to 22:30 window and the train leaves 24 hours later, so neither
        // rule blocks this submission.
        localHour(12);
        RTrainApplyActivity activity = open(24 * 3600000L);
        submitWithOtherReason(activity, "行程取消");

        // The body must carry the order id, the typed reason, the passenger names and the staff
        // number S1 from the railway sign-in done in setUp.
        JSONObject body = JSON.parseObject(gateway.take("hcppubapi/orderrefund/applyReturn").getBody().readUtf8());
        assertEquals("R100", body.getString("orderID"));
        assertEquals("行程取消", body.getString("applyReason"));
        assertEquals("李四", body.getJSONArray("userNames").getString(0));
        assertEquals("S1", body.getJSONObject("applyUserInfo").getString("staffNo"));
        // On success the activity starts the success screen and finishes itself; the success
        // screen is then built from the same intent that was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RTrainApplySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        RTrainApplySuccessActivity done = Robolectric.buildActivity(RTrainApplySuccessActivity.class, next).setup().get();
        AppHost.shot(done);
        // The confirmation text is found as the first child of the button's parent, and it must be
        // visible, not only present.
        TextView said = (TextView) ((ViewGroup) done.findViewById(R.id.btn_show_order_list).getParent()).getChildAt(0);
        assertTrue(said.isShown());
        assertEquals("退票申请已提交", said.getText().toString());
        AppHost.tap(done, "查看订单");
        // Tapping the order-list link must pass fromType 10 to the screen it starts.
        assertEquals(10, shadowOf(done).getNextStartedActivity().getIntExtra("fromType", 0));
    }

    @Test
    public void departureWithin45MinutesSendsToTheStationCounter() throws Exception {
        localHour(12);
        // Thirty minutes to departure is under the 45-minute limit, so after the confirm the
        // latest dialog must carry that message and no request may be sent.
        RTrainApplyActivity activity = open(30 * 60000L);
        submitWithOtherReason(activity, "行程取消");
        assertTrue(dialogText().contains("不足45分钟"));
        assertFalse(gateway.sees("applyReturn"));
    }

    @Test
    public void outsideServiceHoursAsksBeforeSubmitting() throws Exception {
        // Hour 23 is past 22:30, so the first confirm leads to the out-of-hours tip instead of a
        // request; confirming that tip is what sends applyReturn.
        localHour(23);
        RTrainApplyActivity activity = open(24 * 3600000L);
        submitWithOtherReason(activity, "行程取消");
        assertEquals(activity.getString(R.string.refund_train_out_time_service_tip), dialogText());
        assertFalse(gateway.sees("applyReturn"));
        clickConfirm();
        gateway.take("applyReturn");
    }

    @Test
    public void noReasonChosenIsRefused() throws Exception {
        // No localHour call is made here, because the toast is expected straight from the submit
        // tap, with no reason chosen and no dialog confirmed.
        RTrainApplyActivity activity = open(24 * 3600000L);
        AppHost.tap(activity.findViewById(R.id.btn_submit_application));
        assertEquals("请选择退票理由", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverErrorKeepsTheScreen() throws Exception {
        localHour(12);
        // A 400 answer whose error field, not its message field, is the text the toast must show;
        // the screen must then start nothing.
        gateway.answer("applyReturn", 400, "{\"status\":400,\"message\":\"x\",\"error\":\"已过退票时间\"}");
        RTrainApplyActivity activity = open(24 * 3600000L);
        submitWithOtherReason(activity, "行程取消");
        gateway.take("applyReturn");
        assertEquals("已过退票时间", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
