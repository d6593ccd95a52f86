/*
 * Follows the path from the home page into the approval centre and on to the list, with MainServer
 * answering the gateway calls. The first test requests the company's template switch, opens the
 * centre through ApprovalCompont.entryApproval and checks which application rows show. It also
 * checks the capped badge and the stored authSign, then taps into the list and checks the count
 * passed along. The second test stores an account that already has an authSign and follows the
 * list's share button. Robolectric does not launch started activities, so each screen is built by
 * hand from the intent the previous screen started.
 */
package com.na517.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.approval.activity.ApprovalHomeActivity;
import com.na517.approval.activity.ApprovalListActivity;
import com.lanvedor.AppHost;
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

/**
 * The approval centre as the home page opens it: the company's templates (asked for at start)
 * decide which applications can be started, the badge shows the pending count, and the
 * approval list gets that count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ApprovalHomeTest {

    /**
     * Local server that records requests by path and returns replies queued with answer.
     */
    private MainServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start();
        // Only the company ID and pay staff ID are stored; "E1" is what the template request is
        // expected to send.
        SPUtils.put(RuntimeEnvironment.getApplication(), "accountInfo", "{\"mCompanyID\":\"E1\",\"mStaffIDForPay\":\"b\"}");
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    @Test
    public void centreShowsEnabledApplicationsAndThePendingCount() throws Exception {
        // One template type with enableShow 0 and enableNative 1, which the test expects to switch
        // the native flag on.
        gateway.answer("sppubapi/approval/queryTemplateTypes", "[{\"templateTypeName\":\"出差申请\",\"enableShow\":0,\"enableNative\":1}]");
        ApprovalCompont.reqNativeSwitch();
        // The template request's body is the bare company ID string, not an object.
        assertEquals("E1", JSON.parseObject(gateway.take("queryTemplateTypes").getBody().readUtf8()).getString("body"));
        assertTrue(ApprovalCompont.mUserNative);

        // Both replies are queued before the centre is created, since the sign and count requests
        // go out while it starts.
        gateway.answer("getAuthSignByUserNo", "{\"authSign\":\"SIGN\"}");
        gateway.answer("sppubapi/approval/queryApprovalNum", "{\"number\":150}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // entryApproval only starts the centre; the next lines take that intent from the shadow
        // and build the real activity from it.
        ApprovalCompont.entryApproval(home, 3);
        Intent intent = shadowOf(home).getNextStartedActivity();
        ApprovalHomeActivity centre = Robolectric.buildActivity(ApprovalHomeActivity.class, intent).setup().get();
        TextView badge = centre.findViewById(R.id.tv_msg_circle);
        // With this template the travel row is visible and the reimbursement row is gone.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.ll_approval_home_travel_application).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.ll_approval_home_reimbursement_application).getVisibility());

        // The count request is taken and pending work is settled before the badge is read, so the
        // reply has reached it.
        gateway.take("queryApprovalNum");
        MainServer.settle();
        // A count of 150 shows as "99+", so the badge caps counts above 99.
        assertEquals("99+", badge.getText().toString());
        assertEquals("SIGN", new SPUtils(centre).getValue("authSign", ""));

        AppHost.tap(centre.findViewById(R.id.ll_approval_home_approval_list));
        Intent list = shadowOf(centre).getNextStartedActivity();
        assertEquals(ApprovalListActivity.class.getName(), list.getComponent().getClassName());
        // The list receives the uncapped 150, not the badge text.
        assertEquals(150, list.getIntExtra("messageCount", 0));
    }

    @Test
    public void shareAfterALoginThatCarriesASignOpensTheSharePage() throws Exception {
        // This account already carries authSign "A1", which the share link is expected to use.
        SPUtils.put(RuntimeEnvironment.getApplication(), "accountInfo", "{\"mCompanyID\":\"E1\",\"mStaffIDForPay\":\"b\",\"authSign\":\"A1\"}");
        gateway.answer("sppubapi/approval/applicationQuery", "{\"flowProcInsts\":[{\"applicationID\":\"A9\",\"applyTitle\":\"北京出差\",\"flowID\":\"F1\"}]}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ApprovalCompont.entryApproval(home, 3);
        ApprovalHomeActivity centre = Robolectric.buildActivity(ApprovalHomeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AppHost.tap(centre.findViewById(R.id.ll_approval_home_approval_list));
        Activity list = Robolectric.buildActivity(ApprovalListActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        gateway.take("applicationQuery");
        // DropDownListView wraps a ListView whose header views come first, so the first data row
        // is at the header count.
        android.widget.ListView rows = ((com.tools.common.widget.DropDownListView) list.findViewById(R.id.lv_my_apply)).getListView();
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.tv_approval_my_apply_list_item_share).performClick();
        Intent share = shadowOf(list).getNextStartedActivity();
        // The share URL is expected to hold the stored sign as an authSign query parameter with
        // more parameters after it.
        assertTrue(share != null && share.getStringExtra("Url").contains("authSign=A1&"));
    }
}
