package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.telephonemeeting.CreateTelephoneMeetingActivity;
import com.lanvedor.activity.telephonemeeting.TelephoneMeetingMainActivity;
import com.lanvedor.model.AccountInfo;
import com.na517.lanvedor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 83: conference lists by state; a booked one opens for editing; joining checks the state first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class TelephoneMeetingMainActivityTest {

    private MainServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AccountInfo account = new AccountInfo();
        account.setmCompanyID("E1");
        account.setmStaffIDForPay("ST1");
        Na517Application.getInstance().setAccountInfo(account);
        server = new MainServer().start().answer("queryConferenceInfo", "{"
                + "\"conferenceVosing\":[{\"keyID\":\"K1\",\"confid\":\"C1\",\"theme\":\"周会\",\"hostName\":\"张三\",\"state\":2}],"
                + "\"conferenceVosWaiting\":[{\"keyID\":\"K2\",\"theme\":\"评审\",\"hostName\":\"张三\",\"state\":1,"
                + "\"appointmentTime\":\"2030-01-02 10:00:00\"}]}");
        activity = Robolectric.buildActivity(TelephoneMeetingMainActivity.class).setup().get();
        JSONObject body = JSON.parseObject(server.take("queryConferenceInfo").getBody().readUtf8());
        assertEquals("ST1", body.getString("staffNO"));
        assertEquals(0, body.getIntValue("type"));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void listsBySectionAndBookedMeetingOpensForEditing() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_underway_meeting).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_has_ordered_meeting).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_has_finished_meeting).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_no_data).getVisibility());

        ListView booked = activity.findViewById(R.id.slv_has_ordered_meeting);
        booked.performItemClick(null, 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreateTelephoneMeetingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void joiningAnEndedMeetingSaysSoAndReloads() throws Exception {
        server.answer("queryCallStatus", "{\"confidState\":4}");
        ListView underway = activity.findViewById(R.id.slv_underway_meeting);
        underway.getAdapter().getView(0, null, underway).findViewById(R.id.tv_enter_telephone_meeting).performClick();
        JSONObject body = JSON.parseObject(server.take("queryCallStatus").getBody().readUtf8());
        assertEquals("C1", body.getString("confid"));
        assertTrue(ShadowToast.showedToast("该会议已结束!"));
        server.take("queryConferenceInfo");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
