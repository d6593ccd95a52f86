/*
 * Exercises the company-staff screens against a fake server. The logged-in user belongs to two
 * companies, E1/T1 ("甲公司", where the user is admin) and E2/T2 ("乙公司"). The invite screen is
 * checked for one pager page per company, opening on the company named in the intent and sharing
 * whichever page is shown. The add-staff form is checked for phone validation, for stripping
 * spaces from the name, and for keeping its company across "continue adding". The department
 * picker is checked for preselecting earlier choices and returning them together with new ones.
 */
package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.addressbook.AddColleagueActivity;
import com.lanvedor.activity.addressbook.AddStaffActivity;
import com.lanvedor.activity.addressbook.ChoiceDepartmentActivity;
import com.lanvedor.model.UserInfoTo;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.share.platform.Na517SharePlatformConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Company staff: inviting colleagues, one QR page per company (job 63); adding a colleague (64);
 * picking departments (69).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
@SuppressWarnings("unchecked")
public class StaffAdminTest {

    /**
     * Fake backend for the current test, recreated in setUp and stopped in tearDown.
     */
    private MainServer server;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        // The user's company list is set explicitly. The pager order, the share parameters and the
        // companyNO/tmcNO pairs in requests all follow from these two entries, in this order.
        MainServer.loggedIn().setmInfoTo(JSON.parseObject("{\"userNO\":\"U1\",\"userName\":\"张三\",\"entAndTmcShortInfoList\":["
                + "{\"enterpriseNum\":\"E1\",\"tMCNumber\":\"T1\",\"entName\":\"甲公司\",\"staffNO\":\"ST1\",\"isAdmin\":true},"
                + "{\"enterpriseNum\":\"E2\",\"tMCNumber\":\"T2\",\"entName\":\"乙公司\",\"staffNO\":\"ST2\"}]}", UserInfoTo.class));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Pops the next activity intent started from the application context, so each call returns a
     * different launch or null.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void inviteOpensOnChosenCompanyAndSharesThePageShown() {
        // Naming "乙公司" should open the pager on index 1, its place in the user's company list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddColleagueActivity.class).putExtra("enterprisename", "乙公司");
        Activity activity = Robolectric.buildActivity(AddColleagueActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_add_colleague);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // "上一个" steps back one page, from 1 to 0.
        AppHost.tap(activity, "上一个");
        assertEquals(0, pager.getCurrentItem());
        // The share parameters follow the page currently shown: page 0 gives E1, and page 1 gives
        // E2.
        assertEquals("E1", JSON.parseObject(Na517SharePlatformConfig.getShareRequestParam(activity)).getString("companyNo"));
        pager.setCurrentItem(1);
        assertEquals("E2", JSON.parseObject(Na517SharePlatformConfig.getShareRequestParam(activity)).getString("companyNo"));
    }

    @Test
    public void colleagueIsAddedToAdminsCompanyAfterChecks() throws Exception {
        server.answer("appAddStaffInfo", "{\"userNO\":\"U5\",\"staffNO\":\"S5\",\"deptList\":[\"k1-D1-研发部\"],\"idcardList\":[]}");
        // entrySelectStaff only starts the activity; next() picks up that launch intent so the
        // form is built with the same extras.
        AddStaffActivity.entrySelectStaff(RuntimeEnvironment.getApplication(), null, "甲公司", "E1", 2);
        Activity activity = Robolectric.buildActivity(AddStaffActivity.class, next()).setup().get();
        assertTrue(activity.findViewById(R.id.btn_ok).isEnabled());
        ((EditText) activity.findViewById(R.id.edt_name)).setText("王 五");
        EditText phone = activity.findViewById(R.id.edt_phone_num);
        // "139abc" fails the phone check, so the form shows a toast and sends nothing.
        phone.setText("139abc");
        // Layout check: the name field is above the phone field, which is above the OK button.
        assertTrue(activity.findViewById(R.id.edt_name).getBottom() <= phone.getTop() && phone.getBottom() <= activity.findViewById(R.id.btn_ok).getTop()); // 添加 below what it sends
        AppHost.tap(activity, "添加");
        assertTrue(ShadowToast.showedToast("电话号码格式不正确"));
        assertFalse(server.sees("appAddStaffInfo"));

        phone.setText("13900001111");
        AppHost.tap(activity, "添加");
        // The request takes E1's TMC number T1 from the user's company list. The name "王 五" is
        // sent as "王五", with the space removed.
        JSONObject body = JSON.parseObject(server.take("appAddStaffInfo").getBody().readUtf8());
        assertEquals("E1", body.getString("companyNO"));
        assertEquals("T1", body.getString("tmcNO"));
        assertEquals("王五", body.getString("name"));
        assertEquals("13900001111", body.getString("phoneNO"));

        // After a successful add, this button leaves the form open for another entry instead of
        // finishing.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_negative_button)); // 继续添加
        assertEquals("甲公司", ((android.widget.TextView) activity.findViewById(R.id.tv_company_name)).getText().toString());
        ((EditText) activity.findViewById(R.id.edt_name)).setText("赵六");
        phone.setText("13900002222");
        AppHost.tap(activity, "添加");
        body = JSON.parseObject(server.take("appAddStaffInfo").getBody().readUtf8());
        assertEquals("赵六", body.getString("name"));
        // The second add still targets E1/T1, so the company survives the reset of the form.
        assertEquals("E1", body.getString("companyNO")); // the company the form still shows
        assertEquals("T1", body.getString("tmcNO"));
        // The positive button ends the flow, returning RESULT_OK to the caller and finishing the
        // activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void departmentPickerKeepsEarlierChoiceAndReturnsTheNewOne() throws Exception {
        // The reply offers two departments, D1 and D2, under company E1.
        server.answer("queryChildDeptsUsers", "{\"departInfoTos\":[{\"deptNO\":\"E1\",\"deptName\":\"甲公司\"}],"
                + "\"outQueryDeptList\":[{\"deptNO\":\"D1\",\"deptName\":\"研发部\"},{\"deptNO\":\"D2\",\"deptName\":\"财务部\"}]}");
        // D1 is passed in as already chosen, so the picker must mark it when the list loads.
        OutQueryDeptTo earlier = new OutQueryDeptTo();
        earlier.deptNO = "D1";
        earlier.deptName = "研发部";
        ArrayList<OutQueryDeptTo> chosen = new ArrayList<>();
        chosen.add(earlier);
        // as the staff editor asks: departments only, with the staff member's departments chosen
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceDepartmentActivity.class)
                .putExtra("type", 2).putExtra("tmcNo", "T1").putExtra("deptList", chosen);
        ChoiceDepartmentActivity picker = Robolectric.buildActivity(ChoiceDepartmentActivity.class, intent).setup().get();
        // The department query is sent with the TMC number taken from the "tmcNo" extra.
        assertEquals("T1", JSON.parseObject(server.take("queryChildDeptsUsers").getBody().readUtf8()).getString("tMCNumber"));
        ListView depts = picker.findViewById(R.id.list_view);
        assertEquals(2, depts.getAdapter().getCount());
        assertTrue(((OutQueryDeptTo) depts.getAdapter().getItem(0)).selected);

        // Clicking position 1 adds D2. rightBtnClick then returns both choices, with the earlier
        // D1 first and the new D2 second.
        depts.performItemClick(null, 1, 1);
        picker.rightBtnClick();
        List<OutQueryDeptTo> result = (List<OutQueryDeptTo>) shadowOf(picker).getResultIntent().getSerializableExtra("deptList");
        assertEquals(2, result.size());
        assertEquals("D2", result.get(1).deptNO);
    }

    @Test
    public void aDepartmentWithNoStaffOpensInThePicker() throws Exception {
        // The reply has no outQueryDeptList, only the company and D3. The picker must stay open on
        // D3 with an empty list instead of closing.
        server.answer("queryChildDeptsUsers", "{\"departInfoTos\":[{\"deptNO\":\"E1\",\"deptName\":\"甲公司\"},{\"deptNO\":\"D3\",\"deptName\":\"新部门\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceDepartmentActivity.class)
                .putExtra("companyNo", "E1").putExtra("tmcNo", "T1").putExtra("deptNo", "D3");
        ChoiceDepartmentActivity picker = Robolectric.buildActivity(ChoiceDepartmentActivity.class, intent).setup().get();
        server.take("queryChildDeptsUsers");
        assertFalse(picker.isFinishing());
        assertEquals(0, ((ListView) picker.findViewById(R.id.list_view1)).getAdapter().getCount());
    }
}
