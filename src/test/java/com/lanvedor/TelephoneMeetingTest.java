/*
 * Tests the phone-meeting screens against a fake server. The meeting list is loaded with one
 * meeting underway and one booked, then checked for which sections show and where taps lead. A
 * booked meeting is created with its notice switches passed back from the time picker. Joining a
 * meeting the server reports as ended shows a toast and reloads the list. One-to-one call-back is
 * checked for refusing the user's own number and for the "service not enabled" dialog, which leads
 * to a web page.
 */
package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.activity.telephonemeeting.CreateTelephoneMeetingActivity;
import com.lanvedor.activity.telephonemeeting.MeetingSelectPeopleActivity;
import com.lanvedor.activity.telephonemeeting.MeetingSingleDialingActivity;
import com.lanvedor.activity.telephonemeeting.OrderTelephonemeetingTimeActivity;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseConferenceDetailVo;
import com.lanvedor.activity.telephonemeeting.TelephoneMeetingMainActivity;
import com.na517.lanvedor.R;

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

/** Phone meetings: lists by state (job 83); one-to-one call-back and the "service not enabled" gate (84). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class TelephoneMeetingTest {

    /**
     * Fake backend for the current test, recreated in setUp and stopped in tearDown.
     */
    private MainServer server;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        MainServer.loggedIn();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Pops the next activity intent started from the application context; it returns null when
     * nothing was launched.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Opens the meeting list on a reply with one meeting underway (C1, state 2) and one booked
     * (K2, state 1), and consumes the load request. It checks that the request carries the staff
     * number ST1 and type 0 before returning the screen.
     */
    private Activity meetingList() throws Exception {
        server.answer("queryConferenceInfo", "{\"conferenceVosing\":[{\"keyID\":\"K1\",\"confid\":\"C1\",\"theme\":\"周会\",\"state\":2}],"
                + "\"conferenceVosWaiting\":[{\"keyID\":\"K2\",\"theme\":\"评审\",\"state\":1,\"appointmentTime\":\"2030-01-02 10:00:00\"}]}");
        Activity activity = Robolectric.buildActivity(TelephoneMeetingMainActivity.class).setup().get();
        JSONObject body = JSON.parseObject(server.take("queryConferenceInfo").getBody().readUtf8());
        assertEquals("ST1", body.getString("staffNO"));
        assertEquals(0, body.getIntValue("type"));
        return activity;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsBySectionAndBookedMeetingOpensForEditing() throws Exception {
        Activity activity = meetingList();
        // The booked section is shown, while the finished section and the no-data view stay hidden
        // because the reply has no finished meetings.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_has_ordered_meeting).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_has_finished_meeting).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_no_data).getVisibility());
        ((ListView) activity.findViewById(R.id.slv_has_ordered_meeting)).performItemClick(null, 0, 0);
        assertEquals(CreateTelephoneMeetingActivity.class.getName(), next().getComponent().getClassName());
        AppHost.shot(activity);
        AppHost.tap(activity.findViewById(R.id.tv_telephone_meeting)); // the title says 电话会议 too
        assertEquals(CreateTelephoneMeetingActivity.class.getName(), next().getComponent().getClassName());
        // The single-call entry opens people selection with isSingle set to true.
        AppHost.tap(activity, "单人电话");
        Intent single = next();
        assertEquals(MeetingSelectPeopleActivity.class.getName(), single.getComponent().getClassName());
        assertTrue(single.getBooleanExtra("isSingle", false));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bookedMeetingSendsTheNoticesSwitchedOn() throws Exception {
        server.answer("createConference", "{\"code\":1,\"keyID\":\"K9\",\"confid\":\"C9\",\"confidState\":1}");
        // The create screen starts from an existing meeting's theme and one participant phone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTelephoneMeetingActivity.class).putExtra("CONFERENCE_INFO",
                JSON.parseObject("{\"theme\":\"周会\",\"phoneInfos\":[{\"participantPhone\":\"13911112222\"}]}", ResponseConferenceDetailVo.class));
        Activity create = Robolectric.buildActivity(CreateTelephoneMeetingActivity.class, intent).setup().get();
        AppHost.tap(create, "即时开始");
        // "即时开始" opens the time picker for result; its intent is reused both to build the picker
        // and to deliver the result back.
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        Activity time = Robolectric.buildActivity(OrderTelephonemeetingTimeActivity.class, pick.intent).setup().get();
        AppHost.tap(time.findViewById(R.id.tv_order_meeting)); // the title reads 预约会议 too
        // 短信通知 on; 语音通知 on and off again
        AppHost.tap(time.findViewById(R.id.iv_select_message));
        // Voice notice is tapped twice, so it ends off, while message notice is tapped once and
        // ends on. That gives isMsgNotice 1 and isVoiceNotice 0 below.
        AppHost.tap(time.findViewById(R.id.iv_select_voice));
        AppHost.tap(time.findViewById(R.id.iv_select_voice));
        AppHost.shot(time);
        AppHost.tap(time, "确定");
        // The picker's result intent is delivered to the create screen, which carries the chosen
        // mode and notices into the create request.
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(time).getResultIntent());
        AppHost.tap(create.findViewById(R.id.btn_create_meeting));
        JSONObject body = JSON.parseObject(server.take("createConference").getBody().readUtf8());
        // meetingType 2 is the value sent after the booking time was picked.
        assertEquals(2, body.getIntValue("meetingType"));
        assertEquals(1, body.getIntValue("isMsgNotice"));
        assertEquals(0, body.getIntValue("isVoiceNotice"));
    }

    @Test
    public void joiningAnEndedMeetingSaysSoAndReloads() throws Exception {
        ListView underway = meetingList().findViewById(R.id.slv_underway_meeting);
        // The call-status check reports confidState 4, which the screen treats as ended.
        server.answer("queryCallStatus", "{\"confidState\":4}");
        // A row view is built from the adapter so that its enter button can be clicked directly.
        underway.getAdapter().getView(0, null, underway).findViewById(R.id.tv_enter_telephone_meeting).performClick();
        assertEquals("C1", JSON.parseObject(server.take("queryCallStatus").getBody().readUtf8()).getString("confid"));
        assertTrue(ShadowToast.showedToast("该会议已结束!"));
        // The ended meeting makes the list reload, which is a second conference query, and no
        // meeting screen is opened.
        server.take("queryConferenceInfo");
        assertNull(next());
    }

    @Test
    public void callBackChecksNumberAndOffersServiceWhenNotEnabled() throws Exception {
        // The call-back reply has code 2 with a message; the screen shows that message in a
        // confirm dialog.
        server.answer("singleCall", "{\"code\":2,\"message\":\"贵司尚未开通电话会议\"}");
        Activity activity = Robolectric.buildActivity(MeetingSingleDialingActivity.class).setup().get();
        MainServer.settle();
        EditText number = activity.findViewById(R.id.et_phone_number);
        ((RecyclerView) activity.findViewById(R.id.rv_content)).getChildAt(0).performClick();
        assertEquals("1", number.getText().toString());

        // The number 13800000000 is refused as the user's own, so no request is sent.
        number.setText("13800000000");
        activity.findViewById(R.id.bt_call).performClick();
        assertTrue(ShadowToast.showedToast("不能添加本人电话号码"));
        assertFalse(server.sees("singleCall"));

        number.setText("13911112222");
        activity.findViewById(R.id.bt_call).performClick();
        JSONObject body = JSON.parseObject(server.take("singleCall").getBody().readUtf8());
        assertEquals("13911112222", body.getString("calledPhone"));
        // A one-to-one call-back is sent with calledType 3.
        assertEquals(3, body.getIntValue("calledType"));
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_content);
        assertEquals("贵司尚未开通电话会议", content.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        Intent next = next();
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        // Confirming the dialog opens the service-center page for TMC T1 in a web view.
        assertTrue(next.getStringExtra("Url").contains("serviceCenter/serviceCenter?tmcNO=T1"));
    }
}
