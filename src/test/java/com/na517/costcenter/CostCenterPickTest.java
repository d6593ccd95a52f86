/*
 * Robolectric tests for the three pick screens opened from the first cost-centre row of
 * CCConfigCostCenterActivity. setUp starts a local MainServer with answers for the config, default
 * cost centre, subjects and save. It then opens the config screen through
 * CostCenterCompont.entryCostCenter and consumes the default cost-centre request. Each test queues
 * answers for its pick screen, opens that screen from a row field, taps an item, and reads the row
 * again through a freshly built adapter view.
 */
package com.na517.costcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.lanvedor.MainServer;
import com.na517.costcenter.activity.CCConfigCostCenterActivity;
import com.na517.costcenter.activity.CCSelectAccountBodyActivity;
import com.na517.costcenter.activity.CCSelectCostCenterActivity;
import com.na517.costcenter.activity.CCSelectSubjectActivity;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.tools.common.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The pick screens a cost-centre row opens: the cost centre (department tab), the accounting
 * body and the expense subject. Each loads its list, and the tapped item goes back to the row
 * that opened it; a new accounting body linked to cost centres reloads them by that body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CostCenterPickTest {

    /**
     * The counter is static so that each test's model gets a new companyID: the first test run
     * uses P1, the next P2, and so on.
     */
    private static int company;

    private MainServer gateway;
    private CCConfigCostCenterActivity config;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start();
        // The accounting-body flags are set to 1 here, which the accounting-body test needs for a
        // picked body to trigger a cost-centre reload.
        gateway.answer("Query_CostCenter_Config", "{\"isEnabledCost\":0,\"businessType\":\"1,6\",\"costIsMustFill\":0,"
                + "\"enableAccunting\":1,\"accuntingCostRelation\":1}");
        // Staff S1's default cost centre, so the row starts with this department; the
        // accounting-body test checks that it is gone after a new body is picked.
        gateway.answer("Query_Default_CostCenter", "[{\"costCenterID\":\"C1\",\"costCenterName\":\"研发部\",\"costCenterNo\":\"N1\","
                + "\"costCenterType\":1,\"staffModels\":[{\"staffNo\":\"S1\",\"staffName\":\"甲\"}]}]");
        gateway.answer("Query_CostSubject", "{\"subjectLists\":[{\"subjectCode\":\"K1\",\"subjectName\":\"差旅费\"},"
                + "{\"subjectCode\":\"K2\",\"subjectName\":\"招待费\"}]}");
        gateway.answer("Save_Default_CostCenter", "{}");

        Activity orderPage = Robolectric.buildActivity(Activity.class).setup().get();
        CCInitCostCenterModel model = new CCInitCostCenterModel();
        model.companyID = "P" + (++company);
        model.businessType = 6;
        model.perPrice = 300;
        model.staffInfoLists = new ArrayList<>();
        CCInitStaffModel staff = new CCInitStaffModel();
        staff.staffNo = "S1";
        staff.staffName = "甲";
        model.staffInfoLists.add(staff);
        // The config screen is started from orderPage and built from that intent; the 5 is passed
        // as given.
        new CostCenterCompont().entryCostCenter(orderPage, 5, model);
        Intent intent = shadowOf(orderPage).getNextStartedActivity();
        config = Robolectric.buildActivity(CCConfigCostCenterActivity.class, intent).setup().get();
        // Consumed here so that a test's take calls see only the requests its pick screen sends.
        gateway.take("Query_Default_CostCenter");
        MainServer.settle();
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    /**
     * Each call builds a new view for position 0 from the adapter, so a read reflects the
     * adapter's current data rather than a view built earlier.
     */
    private View row() {
        ListView list = config.findViewById(R.id.lv_content);
        return list.getAdapter().getView(0, null, list);
    }

    private String rowText(int id) {
        return ((TextView) row().findViewById(id)).getText().toString();
    }

    /** Taps the row's field and starts the pick screen it opens. */
    private <T extends Activity> T open(int field, Class<T> screen) {
        // Clicking the field records a started intent; the helper asserts its target class, then
        // builds the screen, since Robolectric does not launch it.
        row().findViewById(field).performClick();
        Intent intent = shadowOf(config).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the list row that shows this name. */
    private static void tap(ListView list, String name) {
        // Rows are matched by their shown name, not by position, because non-item rows such as
        // letter rows shift positions; rows without the name view are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView shown = list.getAdapter().getView(i, null, list).findViewById(R.id.cc_cost_center_item_name);
            if (shown != null && name.equals(shown.getText().toString())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // The test fails when no row shows the name.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void departmentPickedReplacesTheRowsCostCentre() throws Exception {
        // One cost centre of type 1 and one of type 2; the request asks for type 1, and only the
        // type-1 centre appears as an item on this tab.
        gateway.answer("Query_Company_CostCenter", "[{\"costCenterID\":\"C2\",\"costCenterName\":\"市场部\",\"costCenterNo\":\"N2\",\"costCenterType\":1},"
                + "{\"costCenterID\":\"P1\",\"costCenterName\":\"项目一\",\"costCenterNo\":\"N3\",\"costCenterType\":2}]");
        CCSelectCostCenterActivity pick = open(R.id.cost_center_name, CCSelectCostCenterActivity.class);
        JSONObject request = JSON.parseObject(gateway.take("Query_Company_CostCenter").getBody().readUtf8());
        assertEquals(1, request.getIntValue("costCenterType"));
        ListView list = pick.findViewById(R.id.lv_content);
        assertEquals(2, list.getAdapter().getCount()); // the letter row and 市场部; the project is on its own tab
        tap(list, "市场部");
        assertTrue(pick.isFinishing());
        // Reading the row after the pick shows that the chosen department replaced the default
        // one.
        assertEquals("市场部", rowText(R.id.cost_center_name));
    }

    @Test
    public void newAccountingBodyReloadsItsCostCentresAndDropsOneItDoesNotOffer() throws Exception {
        // The body carries its own companyID E2, which the reload after picking it must send.
        gateway.answer("Query_Accounting_Body", "[{\"accuntingID\":\"AB2\",\"accuntingNO\":\"B2\",\"accuntingName\":\"上海分公司\",\"companyID\":\"E2\"}]");
        CCSelectAccountBodyActivity pick = open(R.id.cost_center_account_name, CCSelectAccountBodyActivity.class);
        gateway.take("Query_Accounting_Body");
        // a search by name lists its match; a second name without a match lists nothing
        pick.findViewById(R.id.ll_search_container).performClick();
        Activity search = Robolectric.buildActivity(com.na517.costcenter.activity.CCSearchAccountBodyActivity.class,
                shadowOf(pick).getNextStartedActivity()).setup().get();
        android.widget.EditText name = search.findViewById(R.id.et_cost_center_name);
        ListView found = search.findViewById(R.id.lv_cost_center_search);
        // After the first search the answer is switched to an empty list, so the second name finds
        // nothing; footer rows are subtracted because they are not results.
        for (String typed : new String[]{"上海", "北京"}) {
            name.setText(typed);
            name.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            gateway.take("Query_Accounting_Body");
            MainServer.settle();
            assertEquals(typed.equals("上海") ? 1 : 0, found.getAdapter().getCount() - found.getFooterViewsCount());
            gateway.answer("Query_Accounting_Body", "[]");
        }
        // Queued before the tap because choosing a linked body reloads cost centres by that body
        // right away.
        gateway.answer("Query_Company_CostCenter", "[]");
        tap((ListView) pick.findViewById(R.id.lv_content), "上海分公司");
        assertTrue(pick.isFinishing());
        JSONObject request = JSON.parseObject(gateway.take("Query_Company_CostCenter").getBody().readUtf8());
        assertEquals("AB2", request.getString("accuntingID"));
        assertEquals("E2", request.getString("companyID"));
        assertEquals("上海分公司", rowText(R.id.cost_center_account_name));
        // The row text is the failure message; the default department must no longer appear on the
        // row.
        assertTrue(rowText(R.id.cost_center_name), !rowText(R.id.cost_center_name).contains("研发部"));
    }

    @Test
    public void subjectPickedShowsOnTheRow() throws Exception {
        CCSelectSubjectActivity pick = open(R.id.cost_center_subject_name, CCSelectSubjectActivity.class);
        // The subject answer comes from setUp, and position 1 is its second subject.
        gateway.take("Query_CostSubject");
        ListView list = pick.findViewById(R.id.lmlv_subject);
        list.performItemClick(null, 1, 1);
        assertTrue(pick.isFinishing());
        assertEquals("招待费", rowText(R.id.cost_center_subject_name));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aSecondSearchByNameShowsOnlyItsOwnCostCentres() throws Exception {
        // The tab's own list is empty, so only search results can appear in the count below.
        gateway.answer("Query_Company_CostCenter", "[]");
        CCSelectCostCenterActivity pick = open(R.id.cost_center_name, CCSelectCostCenterActivity.class);
        gateway.take("Query_Company_CostCenter");
        com.lanvedor.AppHost.tap(pick.findViewById(R.id.ll_search_container));
        Activity search = Robolectric.buildActivity(com.na517.costcenter.activity.CCSearchCostCenterActivity.class,
                shadowOf(pick).getNextStartedActivity()).setup().get();
        android.widget.EditText name = search.findViewById(R.id.et_cost_center_name);
        ListView list = search.findViewById(R.id.lv_cost_center_search);
        // Each search has its own answer queued just before it, so a row left over from the first
        // search would show up in the final count.
        gateway.answer("Query_Company_CostCenter", "[{\"costCenterID\":\"C2\",\"costCenterName\":\"市场部\",\"costCenterType\":1}]");
        name.setText("市场");
        name.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        gateway.take("Query_Company_CostCenter");
        MainServer.settle();
        gateway.answer("Query_Company_CostCenter", "[{\"costCenterID\":\"C3\",\"costCenterName\":\"研发二部\",\"costCenterType\":1}]");
        name.setText("研发");
        name.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The second request carries the second typed name as costCenterName.
        assertEquals("研发", JSON.parseObject(gateway.take("Query_Company_CostCenter").getBody().readUtf8()).getString("costCenterName"));
        MainServer.settle();
        com.lanvedor.AppHost.shot(search);
        // Only the second search's single cost centre is listed, with footer rows excluded from
        // the count.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("研发二部", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_cost_center_name)).getText().toString());
    }
}
