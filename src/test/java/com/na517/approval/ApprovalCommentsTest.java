/*
 * Drives the comments screen through Robolectric against a local MainServer, which records the
 * submit request and replays queued replies. setUp stores an account whose pay staff ID is "b" and
 * reloads it into APAccountInfo. It then opens the screen in batch mode with two list items of
 * different shapes and types a comment. Each test queues the submit reply before clicking, because
 * the click sends the request at once. submitted() then takes that request, checks its service
 * header and returns its body, so the tests can check the scheduleState each button sends, the
 * toast and closing that follow the reply, and the retry after a next approver is chosen.
 */
package com.na517.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.approval.activity.ApprovalCommentsActivity;
import com.na517.approval.activity.ApprovalSimpleChoosePassengerActivity;
import com.na517.approval.data.res.ApplicationListRes;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.model.CharacterPassenger;
import com.lanvedor.MainServer;
import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Approving or rejecting a batch of applications on the comments screen, as the approval list
 * opens it, and choosing the next approver when the server asks for one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ApprovalCommentsTest {

    /**
     * Path suffix used both to queue the submit reply and to take the recorded request.
     */
    private static final String SUBMIT = "sppubapi/approval/submitApprovalCloud";

    private MainServer gateway;
    private ApprovalCommentsActivity screen;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start();
        // The account must be stored before initAccountInfo reads it; its pay staff ID "b" is what
        // the tests later expect as approvalID and as the position in the approver list.
        SPUtils.put(RuntimeEnvironment.getApplication(), "accountInfo",
                "{\"mCompanyID\":\"E1\",\"mStaffIDForPay\":\"b\",\"staffName\":\"李\"}");
        APAccountInfo.initAccountInfo();

        ApplicationListRes.FlowProcInstsBean flow = new ApplicationListRes.FlowProcInstsBean();
        flow.applicationID = "A1";
        // Approver IDs and task IDs are pipe-joined in matching positions; "b" is second, so the
        // batch test expects task "t2" for this item.
        flow.currentApprovalID = "a|b|c";
        flow.currentFlowTaskID = "t1|t2|t3";
        // A second item of the older list type carries a schedule ID instead of a task ID, so one
        // batch holds both shapes.
        ApplicationListRes.ApprovalListBean old = new ApplicationListRes.ApprovalListBean();
        old.applicationID = "A2";
        old.applicationScheduleID = "SC2";
        ArrayList<BaseApplicationListItem> batch = new ArrayList<>();
        batch.add(flow);
        batch.add(old);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalCommentsActivity.class);
        // BATCH_TYPE together with batchList makes the screen send every item in one request.
        intent.putExtra("businessType", ApprovalCommentsActivity.BATCH_TYPE);
        intent.putExtra("batchList", batch);
        // setup() runs create, start and resume, so the views exist when the comment is typed on
        // the next line.
        screen = Robolectric.buildActivity(ApprovalCommentsActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_approval_comments_input_comments)).setText("同意出差");
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    private JSONObject submitted() throws Exception {
        // take returns the request recorded for this path, so every test that submits also checks
        // the service header.
        RecordedRequest request = gateway.take(SUBMIT);
        assertEquals("CLAPPROVEINTEGRATESERVICE", request.getHeader("serviceName"));
        // The fields the tests check sit inside the request's "body" object.
        return JSON.parseObject(request.getBody().readUtf8()).getJSONObject("body");
    }

    @Test
    public void batchApprovalSendsEachItemWithMyTaskAndCloses() throws Exception {
        // The reply is queued before the click because the click sends the request straight away.
        gateway.answer(SUBMIT, "{\"submitResult\":true}");
        screen.findViewById(R.id.tv_approval_comments_ok).performClick();
        JSONObject body = submitted();
        // The OK button sends scheduleState 1; the cancel button in the next test sends 4.
        assertEquals(1, body.getIntValue("scheduleState"));
        assertEquals("同意出差", body.getString("approvalComment"));
        assertEquals("b", body.getString("approvalID"));
        // The list keeps the batch order: index 0 is the flow item with its task ID, index 1 is
        // the older item with its schedule ID.
        JSONArray items = body.getJSONArray("applicationScheduleIDList");
        assertEquals("t2", items.getJSONObject(0).getString("flowTaskID"));
        assertEquals("SC2", items.getJSONObject(1).getString("applicationScheduleId"));
        assertEquals("同意成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rejectedSubmissionShowsTheServerMessageAndStays() throws Exception {
        // A false submitResult with an ordinary error code is expected to show errorMsg as the
        // toast and leave the screen open.
        gateway.answer(SUBMIT, "{\"submitResult\":false,\"errorCode\":\"E\",\"errorMsg\":\"无权审批\"}");
        screen.findViewById(R.id.tv_approval_comments_cancel).performClick();
        assertEquals(4, submitted().getIntValue("scheduleState"));
        assertEquals("无权审批", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void nextApproverIsChosenThenTheApprovalIsSentAgain() throws Exception {
        // With errorCode NeedSelectPerson, errorMsg lists candidates as "id,name" pairs joined by
        // "|", so "1,张三|2,李四" gives two people with staff IDs 1 and 2.
        gateway.answer(SUBMIT, "{\"submitResult\":false,\"errorCode\":\"NeedSelectPerson\",\"errorMsg\":\"1,张三|2,李四\"}");
        screen.findViewById(R.id.tv_approval_comments_ok).performClick();
        // The first request is taken without checks so that the next submitted() returns the
        // retry.
        submitted();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApprovalSimpleChoosePassengerActivity.class.getName(), chooser.getComponent().getClassName());
        List<CharacterPassenger> people = (List<CharacterPassenger>) chooser.getSerializableExtra("characterPassengers");
        assertEquals(2, people.size());
        assertEquals("李四", people.get(1).staffName);

        // Queued before the result is delivered, because receiving the chosen person resends the
        // approval at once.
        gateway.answer(SUBMIT, "{\"submitResult\":true}");
        Intent chosen = new Intent().putExtra("selectPassenger", people.get(1));
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, chosen);
        JSONObject again = submitted();
        // The chosen person's staff ID "2" travels in rolePersonInfoVo, and the retry keeps the
        // approve state 1.
        assertEquals("2", again.getJSONObject("rolePersonInfoVo").getString("staffID"));
        assertEquals(1, again.getIntValue("scheduleState"));
        assertTrue(screen.isFinishing());
    }
}
