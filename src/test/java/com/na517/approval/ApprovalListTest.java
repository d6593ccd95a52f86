/*
 * Opens the pending-approval list against MainServer and works each card's buttons and the
 * approved tab's filter popup. setUp stores the account, queues one list item and a pending count
 * of 3, builds the screen and takes both startup requests. It also checks the first-page query.
 * card() builds the first data row from the adapter, so the button tests click a view that is not
 * attached to the list. The tests cover the tab label and list size, opening the comments screen,
 * filtering approved items, returning an application to an earlier approver, the refusal for a
 * first approver, and adding a co-approver before me.
 */
package com.na517.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.approval.activity.ApprovalCommentsActivity;
import com.na517.approval.activity.ApprovalListActivity;
import com.na517.approval.activity.ApprovalSimpleChoosePassengerActivity;
import com.na517.approval.model.APAccountInfo;
import com.lanvedor.MainServer;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;
import com.tools.common.widget.DropDownListView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The approvals waiting for me, as the approval centre opens the list: the first page and the
 * pending count load at once, and each card's buttons approve, return the application to an
 * earlier approver (退文) or add a co-approver before me.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ApprovalListTest {

    /**
     * Path of the list query, used both to queue replies and to take requests.
     */
    private static final String LIST = "sppubapi/approval/applicationQuery";
    /**
     * One application whose current approver "b" matches the stored staff ID; its task "t1"
     * reappears in the co-approval request.
     */
    private static final String ITEM = "{\"flowProcInsts\":[{\"applicationID\":\"A1\",\"applyTitle\":\"北京出差\","
            + "\"flowID\":\"F1\",\"currentApprovalID\":\"b\",\"currentFlowTaskID\":\"t1\"}]}";

    private MainServer gateway;
    private ApprovalListActivity screen;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start();
        SPUtils.put(RuntimeEnvironment.getApplication(), "accountInfo",
                "{\"mCompanyID\":\"E1\",\"mStaffIDForPay\":\"b\",\"staffName\":\"李\",\"entAndTmcShortInfo\":{\"isAttnRole\":0}}");
        APAccountInfo.initAccountInfo();
        gateway.answer(LIST, ITEM);
        gateway.answer("sppubapi/approval/queryApprovalNum", "{\"number\":3}");
        // messageCount 3 is the number the tab label shows in parentheses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalListActivity.class).putExtra("messageCount", 3);
        screen = Robolectric.buildActivity(ApprovalListActivity.class, intent).setup().get();
        // the first page and the pending count go out together, in either order
        RecordedRequest first = gateway.take("");
        // An empty path takes whichever request arrived first; if that was the list query it is
        // kept, otherwise the list query is taken next.
        RecordedRequest page = first.getPath().endsWith(LIST) ? first : gateway.take(LIST);
        // The count request is still waiting only when the list query came first, because
        // otherwise it was already taken as first.
        if (page == first) {
            gateway.take("queryApprovalNum");
        }
        JSONObject query = JSON.parseObject(page.getBody().readUtf8()).getJSONObject("body");
        // The opening tab sends queryPurpose 2 (the approved tab later sends 3); pages are
        // numbered from 1, and staffID is the stored "b".
        assertEquals(2, query.getIntValue("queryPurpose"));
        assertEquals(1, query.getIntValue("pageNumber"));
        assertEquals("b", query.getString("staffID"));
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    private View card() {
        ListView list = ((DropDownListView) screen.findViewById(R.id.lv_my_apply)).getListView();
        // getView with a null convertView builds a fresh row for the first data position, after
        // any header views.
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void waitingApprovalsShowWithTheCountAndAgreeOpensTheComments() throws Exception {
        // The tab label adds the messageCount extra in parentheses.
        assertEquals("待我审批的申请(3)", ((TextView) screen.findViewById(R.id.rb_my_application)).getText().toString());
        com.lanvedor.AppHost.shot(screen);
        // With native graphics the layout gets real sizes, so the list must take more than half
        // the window's height.
        assertTrue(screen.findViewById(R.id.lv_my_apply).getHeight() > screen.getWindow().getDecorView().getHeight() / 2);
        View card = card();
        assertEquals("北京出差", ((TextView) card.findViewById(R.id.tv_approval_my_apply_list_item_name)).getText().toString());
        card.findViewById(R.id.tv_approval_my_apply_list_item_agree).performClick();
        Intent comments = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApprovalCommentsActivity.class.getName(), comments.getComponent().getClassName());
        // Agree opens the comments screen with business type 1001, the same value the return flow
        // passes as selectBusinessType.
        assertEquals(1001, comments.getIntExtra("businessType", 0));
    }

    /** 已审批 then 筛 选: the filter opens over the list on a white ground and 确定 asks again for the status chosen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void approvedFilterOpensOverTheListAndAsksAgain() throws Exception {
        com.tools.common.util.DisplayUtil.init(RuntimeEnvironment.getApplication()); // as Na517Application does; the filter sizes itself by it
        com.lanvedor.AppHost.tap(screen, "已审批");
        // Switching to the approved tab sends a new list query with queryPurpose 3.
        assertEquals(3, JSON.parseObject(gateway.take(LIST).getBody().readUtf8()).getJSONObject("body").getIntValue("queryPurpose"));
        com.lanvedor.AppHost.tap(screen, "筛 选");
        com.lanvedor.AppHost.shot(screen);
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView ok = MainServer.findText(filter, "确定");
        assertTrue(((View) ok.getParent().getParent()).getBackground() != null); // the filter's own ground
        // Picking 已通过 before confirming sets the status that the next query sends as "1".
        com.lanvedor.AppHost.tap(MainServer.findText(filter, "已通过"));
        // A fresh reply is queued because confirming sends another list query.
        gateway.answer(LIST, ITEM);
        com.lanvedor.AppHost.tap(ok);
        JSONObject query = JSON.parseObject(gateway.take(LIST).getBody().readUtf8()).getJSONObject("body");
        assertEquals(3, query.getIntValue("queryPurpose"));
        assertEquals("1", query.getString("applicationStatus"));
    }

    /** 筛 选 closed by 确定 opens the filter again at the next tap. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void approvedFilterOpensAgainAfterItWasConfirmed() throws Exception {
        com.tools.common.util.DisplayUtil.init(RuntimeEnvironment.getApplication());
        com.lanvedor.AppHost.tap(screen, "已审批");
        gateway.take(LIST);
        com.lanvedor.AppHost.tap(screen, "筛 选");
        android.widget.PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        com.lanvedor.AppHost.tap(MainServer.findText(filter.getContentView(), "确定"));
        // The query sent on confirm is taken before pending work is settled and the popup state is
        // read.
        gateway.take(LIST);
        MainServer.settle();
        // The popup has closed after confirming, and the next tap shows the same window instance
        // again.
        assertFalse(filter.isShowing());
        com.lanvedor.AppHost.tap(screen, "筛 选");
        assertTrue(filter.isShowing());
    }

    @Test
    public void returnGoesBackToTheChosenEarlierApprover() throws Exception {
        // One earlier approval record; its node ID becomes the return target.
        gateway.answer("sppubapi/approval/queryProcInstApprovalRecord",
                "[{\"approvalerName\":\"张三\",\"flowNodeID\":\"N1\",\"flowNodeName\":\"部门审批\"}]");
        card().findViewById(R.id.tv_approval_my_apply_list_item_retirement).performClick();
        // The records are requested by application ID before the chooser opens.
        JSONObject records = JSON.parseObject(gateway.take("queryProcInstApprovalRecord").getBody().readUtf8()).getJSONObject("body");
        assertEquals("A1", records.getString("applicationID"));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(1001, intent.getIntExtra("selectBusinessType", 0));

        ApprovalSimpleChoosePassengerActivity chooser =
                Robolectric.buildActivity(ApprovalSimpleChoosePassengerActivity.class, intent).setup().get();
        RecyclerView rows = chooser.findViewById(R.id.rv_choose_approver);
        // The RecyclerView is measured and laid out by hand so that it creates child rows the test
        // can read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        View row = rows.getChildAt(0);
        assertEquals("张三", ((TextView) row.findViewById(R.id.tv_staff_name)).getText().toString());
        ((CompoundButton) row.findViewById(R.id.cb_approval_people_select)).setChecked(true);

        // Queued before OK because the chooser sends the return request on the click.
        gateway.answer("sppubapi/approval/approvalBack", "{\"failureList\":[]}");
        chooser.findViewById(R.id.tv_approval_comments_ok).performClick();
        JSONObject back = JSON.parseObject(gateway.take("approvalBack").getBody().readUtf8()).getJSONObject("body");
        // The checked record's node ID "N1" is sent as targetFlowNodeID, along with the
        // application ID.
        assertEquals("N1", back.getString("targetFlowNodeID"));
        assertEquals("A1", back.getString("applicationID"));
        assertEquals("退文成功", ShadowToast.getTextOfLatestToast());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void firstApproverCannotReturn() throws Exception {
        // An empty record list means nobody approved before me, and the test expects only the
        // refusal toast.
        gateway.answer("sppubapi/approval/queryProcInstApprovalRecord", "[]");
        card().findViewById(R.id.tv_approval_my_apply_list_item_retirement).performClick();
        gateway.take("queryProcInstApprovalRecord");
        assertEquals("您当前处于第一审批人,不能退文", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coApproverAddedBeforeMeIsSentWithTheChosenPerson() throws Exception {
        card().findViewById(R.id.tv_approval_my_apply_list_item_before_signing).performClick();
        // Adding a co-approver before me starts the picker for a result with PASSENGER_CODE, which
        // the result below must match.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ApprovalListActivity.PASSENGER_CODE, picker.requestCode);

        CommonPassenger person = new CommonPassenger();
        person.staffTMCInfo = new StaffTMCInfo();
        // Only the nested staffTMCInfo ID and name are set, and the ID is what the request sends
        // as signApprovalId.
        person.staffTMCInfo.StaffID = "S5";
        person.staffTMCInfo.StaffName = "王五";
        ArrayList<CommonPassenger> chosen = new ArrayList<>();
        chosen.add(person);
        gateway.answer("sppubapi/approval/submitApprovalCloud", "{\"submitResult\":true}");
        // Delivering the picked list sends the co-approval at once, which is why its reply was
        // queued first.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("SelectPassenger", chosen));
        JSONObject body = JSON.parseObject(gateway.take("submitApprovalCloud").getBody().readUtf8()).getJSONObject("body");
        // Adding before me uses the same submit path with scheduleState 3, addFlag 1 and the
        // card's task t1.
        assertEquals(3, body.getIntValue("scheduleState"));
        assertEquals(1, body.getIntValue("addFlag"));
        assertEquals("S5", body.getString("signApprovalId"));
        assertEquals("t1", body.getJSONArray("applicationScheduleIDList").getJSONObject(0).getString("flowTaskID"));
        assertEquals("前加签成功", ShadowToast.getTextOfLatestToast());
    }
}
