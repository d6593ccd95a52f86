/*
 * Tests the approval application list against a fake gateway. An account is saved to preferences
 * before the approval module reads it. Each test reads back the queryPurpose from the request the
 * list just sent, so tab switches, refreshes and filter confirms can be checked. It also checks
 * how rows of old-style applications are filled, that a reply that is not JSON leaves the empty
 * page shown, and that the share screen shows an application's route and reason.
 */
package com.na517.approval;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.approval.activity.ApplicationListActivity;
import com.na517.approval.model.APAccountInfo;
import com.lanvedor.MainServer;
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

/**
 * My applications: the list opens on my own (query purpose 4), each tab asks for its own kind
 * (submitted for me 5, copied to me 1), an empty page shows the empty state, and the filter's 确定 asks again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ApplicationListTest {

    /**
     * Request name the gateway answers and records for every list load.
     */
    private static final String LIST = "sppubapi/approval/applicationQuery";

    private MainServer gateway;

    @Before
    public void setUp() throws Exception {
        // The account record is put into preferences before initAccountInfo() runs.
        gateway = new MainServer().start();
        SPUtils.put(RuntimeEnvironment.getApplication(), "accountInfo", "{\"mCompanyID\":\"E1\",\"mStaffIDForPay\":\"b\"}");
        APAccountInfo.initAccountInfo();
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    /**
     * Takes the next list request and reads queryPurpose from its nested "body" object. The
     * request must already have been sent, so each screen action is followed by one call.
     */
    private int purpose() throws Exception {
        return JSON.parseObject(gateway.take(LIST).getBody().readUtf8()).getJSONObject("body").getIntValue("queryPurpose");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachTabAsksForItsKindAndAnEmptyPageSaysSo() throws Exception {
        gateway.answer(LIST, "{\"flowProcInsts\":[]}");
        // The list is built only after DisplayUtil is initialized, because the filter sizes itself
        // from it.
        com.tools.common.util.DisplayUtil.init(RuntimeEnvironment.getApplication()); // as Na517Application does; the filter sizes itself by it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplicationListActivity.class);
        ApplicationListActivity screen = Robolectric.buildActivity(ApplicationListActivity.class, intent).setup().get();
        // An empty flowProcInsts reply shows the no-data view with its tip text.
        assertEquals(4, purpose());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list_no_data).getVisibility());
        assertEquals("暂无相关申请单", ((TextView) screen.findViewById(R.id.no_data_tip)).getText().toString());

        com.lanvedor.AppHost.tap(screen, "刷新"); // the empty page shows in the list area under the tabs and asks again
        assertEquals(4, purpose());
        com.lanvedor.AppHost.tap(screen, "代我提交");
        assertEquals(5, purpose());
        com.lanvedor.AppHost.tap(screen, "抄送我的");
        assertEquals(1, purpose());

        com.lanvedor.AppHost.tap(screen, "筛 选"); // the filter opens whole under the title and 确定 asks again
        com.lanvedor.AppHost.shot(screen);
        // "确定" is looked up inside the latest popup's content view, since the filter is a popup
        // and not part of the activity layout.
        com.lanvedor.AppHost.tap(MainServer.findText(
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定"));
        // Confirming the filter reloads the current tab, so the purpose stays 1.
        assertEquals(1, purpose());
    }

    @Test
    public void anOldApplicationShowsItsLastOpinionAndABodyThatIsNotJsonTheEmptyPage() throws Exception {
        // Old-style applications arrive under oldApplicationInfos, and each field maps to one row
        // view.
        gateway.answer(LIST, "{\"oldApplicationInfos\":[{\"applicationTitle\":\"出差申请\",\"lastApprovalStatus\":\"已通过\","
                + "\"lastApprovalComment\":\"同意\",\"applyArrangement\":\"出差地点: 北京\",\"applyReason\":\"拜访客户\"}]}");
        com.tools.common.util.DisplayUtil.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplicationListActivity.class);
        ApplicationListActivity screen = Robolectric.buildActivity(ApplicationListActivity.class, intent).setup().get();
        purpose();
        ListView list = ((DropDownListView) screen.findViewById(R.id.lv_my_apply)).getListView();
        // Position getHeaderViewsCount() skips any header rows to reach the first data row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("同意", ((TextView) row.findViewById(R.id.tv_approval_my_apply_list_item_last_opinion)).getText().toString());
        assertEquals("已通过", ((TextView) row.findViewById(R.id.tv_approval_my_apply_list_item_last_circuit)).getText().toString());
        assertEquals("出差地点: 北京", ((TextView) row.findViewById(R.id.tv_approval_my_apply_list_item_travel_location)).getText().toString());
        assertEquals("拜访客户", ((TextView) row.findViewById(R.id.tv_approval_my_apply_list_item_reason)).getText().toString());

        // An HTML page in place of JSON still leaves the list on its empty page after the tab
        // switch is sent.
        gateway.answer(LIST, "<html>502 Bad Gateway</html>"); // a proxy's page instead of the list
        com.lanvedor.AppHost.tap(screen, "代我提交");
        assertEquals(5, purpose());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list_no_data).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anOldApplicationSharedShowsItsRouteAndItsReasonEachInItsRow() throws Exception {
        // The share screen is given one old-style item directly through the intent, with no server
        // involved.
        com.na517.approval.data.res.ApplicationListRes.OldApplicationInfosBean item = JSON.parseObject(
                "{\"applicationTitle\":\"出差申请\",\"applyArrangement\":\"出差地点: 北京\",\"applyReason\":\"拜访客户\"}",
                com.na517.approval.data.res.ApplicationListRes.OldApplicationInfosBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.na517.approval.activity.ApprovalNativeShareActivity.class)
                .putExtra("BaseApplicationListItem", item);
        android.app.Activity screen = Robolectric.buildActivity(com.na517.approval.activity.ApprovalNativeShareActivity.class, intent).setup().get();
        com.lanvedor.AppHost.shot(screen);
        assertEquals("出差地点: 北京", ((TextView) screen.findViewById(R.id.tv_approval_my_apply_list_item_travel_location)).getText().toString());
        assertEquals("拜访客户", ((TextView) screen.findViewById(R.id.tv_approval_my_apply_list_item_reason)).getText().toString());
    }
}
