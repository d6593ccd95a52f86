/*
 * Drives the company administration screens against a MainServer that is started and logged in
 * before each test and stopped after it. Each test queues JSON answers by request name with
 * answer, which can be chained. It then opens an activity with open, usually from the intent that
 * next took from the previous screen, and acts through AppHost taps or direct clicks. Finally it
 * uses take to pull the request the screen sent and checks its JSON body, the toast, the result or
 * whether the screen is finishing. An answer has to be queued before the open or tap that sends
 * its request.
 */
package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.ApplyJoinCompanyActivity;
import com.lanvedor.activity.EnterCommandActivity;
import com.lanvedor.activity.IdTypeSelectorActivity;
import com.lanvedor.activity.MyOrgActivity;
import com.lanvedor.activity.SearchOrgActivity;
import com.lanvedor.activity.addressbook.AddressBookSecurityActivity;
import com.lanvedor.activity.addressbook.CredentialsListActivity;
import com.lanvedor.activity.addressbook.EditOuterContactActivity;
import com.lanvedor.activity.addressbook.EnterpriseManageActivity;
import com.lanvedor.activity.addressbook.OuterContacterLabelFliterActivity;
import com.lanvedor.activity.ContactsActivity;
import com.lanvedor.activity.addressbook.ExecutiveDetailActivity;
import com.lanvedor.activity.addressbook.ExecutiveModeSettingActivity;
import com.lanvedor.activity.addressbook.ModifyOperatorActivity;
import com.lanvedor.activity.addressbook.OpenAccountActivity;
import com.lanvedor.activity.addressbook.SettingOperatorListActivity;
import com.lanvedor.business.addressBook.response.StaffInfoBo;
import com.lanvedor.business.addressBook.response.SeniorExecutiveDesVo;
import com.lanvedor.business.response.model.SubManagerInfo;
import com.lanvedor.model.UserInfoTo;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.response.OutContactsInfo;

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
import org.robolectric.shadows.ShadowToast;

/**
 * Company administration: the management hub (job 65) into agents, listed, opened and removed (70);
 * opening accounts for colleagues in batch (68); editing an outside contact (76); the executives of
 * the security centre; searching companies to join from 我的企业, or joining one by its command code (54).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class EnterpriseTest {

    /**
     * A fresh server for each test: setUp creates it and tearDown stops it.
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
     * Consumes the oldest intent started on the application and returns null when none is left, so
     * each call moves one step along the started screens.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Sets the intent's component to cls in place and then runs the full setup. An intent taken
     * from next and a bare new Intent both open the intended activity.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void agentIsOpenedFromHubAndDeletedAfterConfirm() throws Exception {
        // The staffNO ST1 here is what the delete later sends as modifyUserID.
        Na517Application.getInstance().getAccountInfo().setmInfoTo(JSON.parseObject("{\"userNO\":\"U1\","
                + "\"entAndTmcShortInfoList\":[{\"enterpriseNum\":\"E1\",\"tMCNumber\":\"T1\",\"staffNO\":\"ST1\",\"isAdmin\":true,\"isMainAdmin\":true}]}", UserInfoTo.class));
        // Queued before the contacts screen opens, because that screen asks for the departments
        // while it is set up.
        server.answer("queryCommContDept", "{\"outQueryUserDeptsTo\":{\"outQueryUserDeptsList\":[{\"companyNO\":\"E1\",\"companyName\":\"某公司\"}]}}");
        Activity book = open(ContactsActivity.class, new Intent());
        AppHost.shot(book);
        AppHost.tap(book, "管理");
        // The tap only starts the hub; the test opens the hub itself from this intent.
        Intent toHub = next();
        assertEquals(EnterpriseManageActivity.class.getName(), toHub.getComponent().getClassName());
        // All three replies are queued before the hub opens: the list query is sent when the list
        // opens, the detail query when the modify screen opens, and the delete after the
        // confirmation.
        server.answer("querySubManagerList", "{\"subManagerList\":[{\"keyID\":\"K1\",\"userName\":\"李四\"},"
                + "{\"keyID\":\"K2\",\"userName\":\"王五\",\"userKeyID\":\"UK2\",\"subSystemID\":\"SYS\"}]}")
                .answer("querySubManagerInfoByKeyId", "{\"keyID\":\"K2\",\"userName\":\"王五\",\"userKeyID\":\"UK2\","
                        + "\"subSystemID\":\"SYS\",\"manageRange\":1}")
                .answer("deleteSubManagerInfo", "{}");
        Activity hub = open(EnterpriseManageActivity.class, toHub);
        AppHost.tap(hub.findViewById(R.id.tv_set_agent));
        Intent toList = next();
        assertEquals(SettingOperatorListActivity.class.getName(), toList.getComponent().getClassName());

        Activity list = open(SettingOperatorListActivity.class, toList);
        // Opening the list sends the query, and its body has to carry the role name and the
        // company E1 from the account.
        JSONObject query = JSON.parseObject(server.take("querySubManagerList").getBody().readUtf8());
        assertEquals("经办人", query.getString("roleName"));
        assertEquals("E1", query.getString("companyNO"));
        ListView listView = list.findViewById(R.id.list_view);
        // One row per answered sub-manager, K1 and K2.
        assertEquals(2, listView.getAdapter().getCount());
        // Position 1 is the second answered entry, so the modify screen has to receive K2.
        listView.performItemClick(null, 1, 1);
        Intent toModify = next();
        assertEquals(ModifyOperatorActivity.class.getName(), toModify.getComponent().getClassName());
        assertEquals("K2", ((SubManagerInfo) toModify.getSerializableExtra("data")).keyID);

        Activity modify = open(ModifyOperatorActivity.class, toModify);
        // Takes the detail query so that the server holds no unanswered request for it.
        server.take("querySubManagerInfoByKeyId");
        AppHost.tap(modify, "删除经办人");
        // The tap only asks for confirmation, so nothing is sent until the dialog's positive
        // button is clicked.
        assertFalse(server.sees("deleteSubManagerInfo"));
        ShadowDialog.getLatestDialog().findViewById(com.tools.R.id.tv_flight_confirm_dialog_positive_button).performClick();
        JSONObject delete = JSON.parseObject(server.take("deleteSubManagerInfo").getBody().readUtf8());
        assertEquals("经办人", delete.getString("roleName"));
        assertEquals("UK2", delete.getString("userKeyID"));
        // userKeyID comes from the answered detail, and modifyUserID comes from the account's
        // staffNO.
        assertEquals("ST1", delete.getString("modifyUserID"));
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertTrue(modify.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void subAdministratorIsChosenFromTheStaffAndSaved() throws Exception {
        // An ordinary administrator this time: isMainAdmin is left out.
        Na517Application.getInstance().getAccountInfo().setmInfoTo(JSON.parseObject("{\"userNO\":\"U1\","
                + "\"entAndTmcShortInfoList\":[{\"enterpriseNum\":\"E1\",\"tMCNumber\":\"T1\",\"staffNO\":\"ST1\",\"isAdmin\":true}]}", UserInfoTo.class));
        // The list starts empty, and the first department reply lists one sub-department and one
        // staff member.
        server.answer("querySubManagerList", "{\"subManagerList\":[]}").answer("addSubManagerInfo", "{}")
                .answer("queryChildDeptsUsers", "{\"departInfoTos\":[{\"deptNO\":\"E1\",\"deptName\":\"某公司\"}],"
                        + "\"outQueryDeptList\":[{\"deptNO\":\"D1\",\"deptName\":\"研发部\"}],\"outUserNOTos\":[{\"StaffNO\":\"S5\",\"Name\":\"王五\",\"CompanyNO\":\"E1\"}]}");
        // Type 1 here, and the role sent on save is 子管理员; the first test's list was not given a
        // type and sent 经办人.
        Activity list = open(SettingOperatorListActivity.class, new Intent().putExtra("companyNo", "E1")
                .putExtra("companyName", "某公司").putExtra("tmcNo", "T1").putExtra("type", 1));
        AppHost.tap(list.findViewById(R.id.iv_title_bar_home)); // the title bar's add
        Activity modify = open(ModifyOperatorActivity.class, next());
        AppHost.shot(modify);
        AppHost.tap(modify.findViewById(R.id.tv_name));
        Intent toStaff = next();
        Activity staff = open(com.lanvedor.activity.addressbook.ManageDeptAndStaffActivity.class, toStaff);
        // The first department query is taken, and the second reply is queued before the tap on
        // 研发部, which sends a new query.
        server.take("queryChildDeptsUsers");
        server.answer("queryChildDeptsUsers", "{\"departInfoTos\":[{\"deptNO\":\"E1\",\"deptName\":\"某公司\"},{\"deptNO\":\"D1\",\"deptName\":\"研发部\"}],"
                + "\"outQueryDeptList\":[],\"firstLetterAndStaffInfoTos\":[{\"firstLetter\":\"Z\",\"staffList\":[{\"StaffNO\":\"S6\",\"Name\":\"赵六\",\"CompanyNO\":\"E1\"}]}]}");
        // This reply lists no sub-departments, so the picker shows the staff grouped by letter.
        AppHost.tap(staff, "研发部"); // no sub-departments: its staff stand by letter
        // Lets the tap's request and its reply run before the query is taken.
        MainServer.settle();
        server.take("queryChildDeptsUsers");
        AppHost.shot(staff);
        AppHost.tap(staff, "赵六");
        MainServer.settle();
        // Hands the staff picker's result back to the modify screen for the intent that started
        // the picker, as the system would when the picker finishes.
        shadowOf(modify).receiveResult(toStaff, shadowOf(staff).getResultCode(), shadowOf(staff).getResultIntent());
        TextView range = MainServer.findText(modify.getWindow().getDecorView(), "管理指定部门");
        AppHost.tap(range);
        assertTrue(range.getRight() <= modify.getWindow().getDecorView().getWidth()); // the whole radio shows
        AppHost.shot(modify);
        AppHost.tap(modify, "保存");
        JSONObject add = JSON.parseObject(server.take("addSubManagerInfo").getBody().readUtf8());
        assertEquals("S6", add.getString("userKeyID"));
        assertEquals("赵六", add.getString("userName"));
        assertEquals("子管理员", add.getString("roleName"));
        // The 管理指定部门 radio tapped above is what makes manageRange 3 in the saved body.
        assertEquals(3, add.getIntValue("manageRange"));
        assertEquals("ST1", add.getString("modifyUserID"));
        assertTrue(modify.isFinishing());
    }

    @Test
    public void aNewSubAdministratorsDepartmentsCanBeLeftUnchosen() throws Exception {
        // No answers are queued: this path sends nothing before the department picker returns.
        Activity modify = open(ModifyOperatorActivity.class, new Intent().putExtra("companyNo", "E1")
                .putExtra("companyName", "某公司").putExtra("tmcNo", "T1").putExtra("type", 3));
        AppHost.tap(modify, "管理指定部门");
        AppHost.tap(modify, "请选择部门");
        Intent toDepts = next();
        assertEquals(com.lanvedor.activity.addressbook.ChoiceDepartmentActivity.class.getName(), toDepts.getComponent().getClassName());
        // The picker returns OK with an empty list, which is the case where no department was
        // chosen.
        shadowOf(modify).receiveResult(toDepts, Activity.RESULT_OK,
                new Intent().putExtra("deptList", new java.util.ArrayList<com.na517.selectpassenger.model.response.OutQueryDeptTo>()));
        // After an empty choice the placeholder is still shown, not a blank field.
        assertTrue(MainServer.findText(modify.getWindow().getDecorView(), "请选择部门").isShown());
    }

    @Test
    public void aDepartmentReplyWithoutSubDepartmentsListsItsStaffToPick() throws Exception {
        // Unlike the reply in the test above, this one has no outQueryDeptList key at all, so the
        // missing key has to be handled like an empty list.
        server.answer("queryChildDeptsUsers", "{\"departInfoTos\":[{\"deptNO\":\"E1\",\"deptName\":\"某公司\"},{\"deptNO\":\"D1\",\"deptName\":\"研发部\"}],"
                + "\"firstLetterAndStaffInfoTos\":[{\"firstLetter\":\"Z\",\"staffList\":[{\"StaffNO\":\"S6\",\"Name\":\"赵六\",\"CompanyNO\":\"E1\"}]}]}");
        // A plain activity serves as the caller, because the static entry point needs a context to
        // start from.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        com.lanvedor.activity.addressbook.ManageDeptAndStaffActivity.entryManageDeptAndStaff(caller, "E1", "某公司", "D1",
                com.lanvedor.activity.addressbook.ManageDeptAndStaffActivity.TYPE_SELECT_STAFF, 1);
        Activity staff = open(com.lanvedor.activity.addressbook.ManageDeptAndStaffActivity.class, next());
        // One idle second lets the department query be sent and its reply reach the list.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        server.take("queryChildDeptsUsers");
        assertTrue(MainServer.findText(staff.getWindow().getDecorView(), "赵六").isShown());
    }

    @Test
    public void batchOpenGroupsByLetterMergesDeptsAndSendsChecked() throws Exception {
        // Four entries, with S1 twice: once as wang wu in 研发部 and once as wangwu in 财务部. S3 has no
        // pinyin, and S2 is lisi in 财务部.
        server.answer("queryNotOpenStaff", "{\"staffInfoTos\":["
                + "{\"staffNO\":\"S1\",\"name\":\"王五\",\"namePY\":\"wang wu\",\"deptName\":\"研发部\",\"phone\":\"13900000001\"},"
                + "{\"staffNO\":\"S3\",\"name\":\"Tom\"},"
                + "{\"staffNO\":\"S2\",\"name\":\"李四\",\"namePY\":\"lisi\",\"deptName\":\"财务部\"},"
                + "{\"staffNO\":\"S1\",\"name\":\"王五\",\"namePY\":\"wangwu\",\"deptName\":\"财务部\"}]}")
                .answer("helpStaffToUserBatch", "{\"openCode\":0}");
        // Opening the screen sends the not-opened query for the company passed as companyIDParam.
        Activity activity = open(OpenAccountActivity.class, new Intent().putExtra("companyIDParam", "E1"));
        assertEquals("E1", JSON.parseObject(server.take("queryNotOpenStaff").getBody().readUtf8()).getString("companyNO"));
        ListView list = activity.findViewById(R.id.lv_staff_group);
        // L, 李四, W, 王五 (both departments), # (no pinyin), Tom
        assertEquals(6, list.getAdapter().getCount());
        // The rows are headers followed by staff: L, 李四, W, the merged 王五, #, Tom. Index 0 is L
        // and index 4 is #.
        assertEquals("L", list.getAdapter().getItem(0));
        assertEquals("#", list.getAdapter().getItem(4));
        StaffInfoBo wang = (StaffInfoBo) list.getAdapter().getItem(3);
        // Both S1 entries fall under W and are merged into one row, with their departments joined
        // in reply order.
        assertEquals("研发部,财务部", wang.deptName);

        // With nothing selected, the button only shows the toast and sends no request.
        AppHost.tap(activity, "确定开户");
        assertTrue(ShadowToast.showedToast("请选择员工"));
        // Position 3 is the merged 王五, so one person is selected.
        list.performItemClick(null, 3, 3);
        assertEquals("已选择1人", ((TextView) activity.findViewById(R.id.tv_selected_12306)).getText().toString());
        AppHost.tap(activity, "确定开户");
        JSONObject body = JSON.parseObject(server.take("helpStaffToUserBatch").getBody().readUtf8());
        JSONObject staff = body.getJSONArray("appAllStaffAcountInfoList").getJSONObject(0);
        // The merged row is sent once, not once per department.
        assertEquals(1, body.getJSONArray("appAllStaffAcountInfoList").size());
        assertEquals("S1", staff.getString("staffNO"));
        assertEquals("E1", staff.getString("companyNO"));
        assertEquals("T1", staff.getString("tMCNumber"));
        assertEquals(1, staff.getIntValue("openType"));
        // An openCode of 0 in the reply gives this toast, and the screen stays open.
        assertTrue(ShadowToast.showedToast("开户全部失败"));
        assertFalse(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void outsideContactEditChecksPhoneThenReturnsSavedContact() throws Exception {
        server.answer("modifyOutContactsInfo", "{\"result\":true}");
        OutContactsInfo contact = new OutContactsInfo();
        contact.keyid = "K1";
        contact.companyno = "E1";
        // The name is given with a space, and the form shows it without one.
        contact.contactname = "张 伟";
        contact.contactappell = "张总";
        contact.phone = "13800000000";
        contact.gender = 1;
        contact.lableids = java.util.Arrays.asList("L1");
        contact.lablenames = java.util.Arrays.asList("供应商");
        EditOuterContactActivity activity = open(EditOuterContactActivity.class, new Intent().putExtra("data", contact));
        assertEquals("张伟", ((EditText) activity.findViewById(R.id.edt_name)).getText().toString());
        assertTrue(activity.findViewById(R.id.edt_name).getBottom() <= activity.findViewById(R.id.edt_chenghu).getTop()); // 姓名, then 称呼, as the save checks them
        TextView idType = activity.findViewById(R.id.tv_id);
        assertEquals("请选择证件类型", idType.getHint().toString()); // no card yet: the empty picker says what it picks
        AppHost.tap(idType);
        // The intent is only taken here; the credentials screen is not opened.
        assertEquals(CredentialsListActivity.class.getName(), next().getComponent().getClassName());
        // Queued before the tap on the label, because that tap opens the label picker, which
        // queries the groups.
        server.answer("queryOutContactsLableGroupInfos", "[{\"lableGroupName\":\"类型\",\"lableInfoVos\":[{\"labelId\":\"L1\",\"labelName\":\"供应商\"}]}]");
        AppHost.tap(activity, "供应商"); // the labels open the label picker in choose mode
        Activity labels = open(OuterContacterLabelFliterActivity.class, next());
        server.take("queryOutContactsLableGroupInfos");
        AppHost.shot(labels);
        View labelsRoot = labels.getWindow().getDecorView();
        // In choose mode the picker offers 完成 and hides the filter buttons that are checked below.
        assertTrue(MainServer.findText(labelsRoot, "完成") != null);
        assertEquals(null, MainServer.findText(labelsRoot, "重置")); // filter mode's buttons
        assertEquals(null, MainServer.findText(labelsRoot, "确定"));
        EditText phone = activity.findViewById(R.id.edt_phone_num);
        // Seven digits fail the phone check: the toast shows and no modify request is sent.
        phone.setText("1380000");
        activity.rightBtnClick();
        assertTrue(ShadowToast.showedToast("外部联系人手机号码格式不正确"));
        assertFalse(server.sees("modifyOutContactsInfo"));

        // Eleven digits pass, so the save sends the contact and finishes.
        phone.setText("13900001111");
        activity.rightBtnClick();
        JSONObject body = JSON.parseObject(server.take("modifyOutContactsInfo").getBody().readUtf8());
        assertEquals("E1", body.getString("companyNO"));
        JSONObject sent = body.getJSONObject("outContactsInfo");
        assertEquals("K1", sent.getString("keyID"));
        assertEquals("13900001111", sent.getString("phone"));
        assertEquals(1, sent.getIntValue("gender"));
        // The edited contact, with its new phone, is returned to the caller in the result intent.
        OutContactsInfo saved = (OutContactsInfo) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        assertEquals("13900001111", saved.phone);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void executiveRowOpensThatStaffMembersDetail() throws Exception {
        // Two executives are answered, and only the second is flagged.
        server.answer("querySeniorExecutiveList", "[{\"staffNO\":\"S1\",\"staffName\":\"李四\"},"
                + "{\"staffNO\":\"S2\",\"staffName\":\"王五\",\"isSeniorExecutive\":1}]");
        Activity hub = open(EnterpriseManageActivity.class, new Intent().putExtra("companyNo", "E1").putExtra("tmcNo", "T1"));
        // The security centre's id comes from the com.na517 R class, not from this app's own R.
        AppHost.tap(hub.findViewById(com.na517.R.id.tv_security_center));
        open(AddressBookSecurityActivity.class, next()).findViewById(R.id.tv_executive_mode).performClick();
        Activity executives = open(ExecutiveModeSettingActivity.class, next());
        assertEquals("E1", JSON.parseObject(server.take("querySeniorExecutiveList").getBody().readUtf8()).getString("companyNO"));
        ((ListView) executives.findViewById(R.id.lv_executive_mode)).performItemClick(null, 1, 1);
        Intent toDetail = next();
        assertEquals(ExecutiveDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("S2", ((SeniorExecutiveDesVo) toDetail.getSerializableExtra("InCurrentStaffSimpleInfoVo")).staffNO);
        Activity detail = open(ExecutiveDetailActivity.class, toDetail);
        assertEquals("王五", ((TextView) detail.findViewById(R.id.tv_executive_name)).getText().toString());
    }

    @Test
    public void executiveAddedAfterTheListFailedToLoadIsShown() throws Exception {
        // The list query is answered with status 500 and an empty body, so the list never loads.
        server.answer("querySeniorExecutiveList", 500, "").answer("setSeniorExecutive", "{}");
        Activity executives = open(ExecutiveModeSettingActivity.class, new Intent().putExtra("companyNo", "E1").putExtra("companyName", "某公司"));
        server.take("querySeniorExecutiveList");
        AppHost.tap(executives.findViewById(R.id.iv_title_bar_home)); // 添加高管
        // Adding opens a picker for a result; its intent is taken from the executives screen, not
        // from the application.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(executives).getNextStartedActivityForResult();
        com.na517.selectpassenger.model.CoWorkerVo staff = new com.na517.selectpassenger.model.CoWorkerVo();
        staff.StaffNO = "S3";
        staff.Name = "赵六";
        shadowOf(executives).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("returnParam", staff));
        // The set request's body is a JSON array with one entry for the picked staff member.
        assertEquals("S3", JSON.parseArray(server.take("setSeniorExecutive").getBody().readUtf8()).getJSONObject(0).getString("staffNO"));
        ListView list = executives.findViewById(R.id.lv_executive_mode);
        // Even though the first load failed, the added executive is the one row shown.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("赵六", ((SeniorExecutiveDesVo) list.getAdapter().getItem(0)).staffName);
    }

    @Test
    public void companySearchListsEveryMatchAndAppliesToThePickedOne() throws Exception {
        // Two companies with the same name but different numbers, so both must be listed.
        server.answer("queryEnterprisePage", "{\"dataInfo\":[{\"companyNO\":\"C1\",\"companyName\":\"某科技\"},"
                + "{\"companyNO\":\"C2\",\"companyName\":\"某科技\"}]}").answer("addInvitation", "{}");
        open(MyOrgActivity.class, new Intent()).findViewById(R.id.tv_search_org).performClick();
        Activity search = open(SearchOrgActivity.class, next());
        EditText box = search.findViewById(R.id.search_org_editText);
        box.setText("某科技");
        // The search box is given focus before the editor action, as it has it when the user
        // types.
        shadowOf(search).setCurrentFocus(box);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("某科技", JSON.parseObject(server.take("queryEnterprisePage").getBody().readUtf8())
                .getJSONObject("page").getJSONObject("object").getString("companyName"));
        ListView list = search.findViewById(R.id.search_org_listView);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is C2, and applying sends that company's number.
        list.performItemClick(null, 1, 1);
        assertEquals("C2", JSON.parseObject(server.take("addInvitation").getBody().readUtf8()).getString("enterpriseNumber"));

        // A second search replaces the list, so it shows one row, not three.
        server.answer("queryEnterprisePage", "{\"dataInfo\":[{\"companyNO\":\"C3\",\"companyName\":\"某科技\"}]}");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        server.take("queryEnterprisePage");
        assertEquals(1, list.getAdapter().getCount());
    }

    /** Taps the field where it shows and types into it, as a user does. */
    private static void type(EditText field, String text) {
        // The tap puts focus on the field as a finger would, and the text is appended to what the
        // field already holds.
        AppHost.tap(field);
        assertTrue(field.isFocused());
        field.getText().append(text);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void commandCodeOpensTheJoinFormWhichIsFilledAndSent() throws Exception {
        server.answer("checkCommand", "{\"entName\":\"某科技\",\"enterpriseNum\":\"C7\"}").answer("addInvitation", "{}");
        AppHost.tap(open(MyOrgActivity.class, new Intent()), "口令加入企业");
        Activity command = open(EnterCommandActivity.class, next());
        // The typed space is dropped: the verify request carries AB12.
        type(command.findViewById(R.id.command_edittext), "AB 12");
        AppHost.shot(command);
        AppHost.tap(command, "验证");
        assertEquals("AB12", JSON.parseObject(server.take("checkCommand").getBody().readUtf8()).getString("command"));
        // Lets the verify reply start the join form before next is called.
        MainServer.settle();

        Activity form = open(ApplyJoinCompanyActivity.class, next());
        assertEquals("请完善个人信息，完善后即可加入某科技企业",
                ((TextView) form.findViewById(R.id.apply_company_atention)).getText().toString());
        type(form.findViewById(R.id.apply_company_name_edt), "李雷");
        type(form.findViewById(R.id.apply_company_pheonenum_edt), "13812345678");
        type(form.findViewById(R.id.apply_company_email_edt), "li@mail.example");
        // Choosing 男 is sent as inviteeSex 1.
        AppHost.tap(form, "男");
        AppHost.tap(form, "证件类型");
        // The type picker is started for a result, so its intent is taken from the form's shadow.
        Intent toTypes = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity types = open(IdTypeSelectorActivity.class, toTypes);
        AppHost.tap(types, "护照");
        MainServer.settle(); // the list takes its item's tap once the pressed state has shown
        shadowOf(form).receiveResult(toTypes, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        AppHost.shot(form);
        type(form.findViewById(R.id.apply_company_id_edt), "E12345678");
        AppHost.tap(form, "提交申请");
        JSONObject sent = JSON.parseObject(server.take("addInvitation").getBody().readUtf8());
        assertEquals("李雷", sent.getString("inviteeName"));
        assertEquals("13812345678", sent.getString("inviteePhone"));
        assertEquals("li@mail.example", sent.getString("inviteeEmail"));
        assertEquals(1, sent.getIntValue("inviteeSex"));
        assertEquals("护照", sent.getString("inviteeIdenCardTypeName"));
        assertEquals("E12345678", sent.getString("inviteeIdenCardNumber"));
        // The company number comes from the checkCommand reply, not from anything typed.
        assertEquals("C7", sent.getString("enterpriseNumber"));
    }

    @Test
    public void joinFormTakesAnIdCardNumberEndingInX() throws Exception {
        server.answer("addInvitation", "{}");
        // The form is opened directly with the company's name and number as extras, skipping the
        // command step.
        Activity form = open(ApplyJoinCompanyActivity.class, new Intent().putExtra("CompanyName", "某科技").putExtra("CompanyNo", "C7"));
        type(form.findViewById(R.id.apply_company_name_edt), "李雷");
        type(form.findViewById(R.id.apply_company_pheonenum_edt), "13812345678");
        type(form.findViewById(R.id.apply_company_email_edt), "li@mail.example");
        AppHost.tap(form, "证件类型");
        Intent toTypes = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity types = open(IdTypeSelectorActivity.class, toTypes);
        AppHost.tap(types, "身份证");
        MainServer.settle();
        shadowOf(form).receiveResult(toTypes, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        // An 18-character number that ends in X is accepted and sent exactly as typed.
        type(form.findViewById(R.id.apply_company_id_edt), "11010519491231002X");
        AppHost.tap(form, "提交申请");
        JSONObject sent = JSON.parseObject(server.take("addInvitation").getBody().readUtf8());
        assertEquals("身份证", sent.getString("inviteeIdenCardTypeName"));
        assertEquals("11010519491231002X", sent.getString("inviteeIdenCardNumber"));
    }

    @Test
    public void companyInformationListsEachDepartmentAndPosition() throws Exception {
        // Two department and position pairs, which the screen joins with 、 in reply order.
        server.answer("searchStaffInfo", "{\"telePhone\":\"13800000000\",\"deptPositionInfo\":["
                + "{\"deptName\":\"研发部\",\"positionName\":\"工程师\"},{\"deptName\":\"财务部\",\"positionName\":\"会计\"}]}");
        open(MyOrgActivity.class, new Intent()).findViewById(R.id.tv_company_name).performClick();
        Activity info = open(com.lanvedor.activity.CompanyInformationActivity.class, next());
        server.take("searchStaffInfo");
        assertEquals("研发部、财务部", ((TextView) info.findViewById(R.id.my_org_depart)).getText().toString());
        assertEquals("工程师、会计", ((TextView) info.findViewById(R.id.my_org_level)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hiddenDepartmentsShowTheirRules() throws Exception {
        // One hidden department whose rule names 财务部, and the row shows that name followed by 可见.
        server.answer("queryHideOrOnlySeeOwnDeptList", "[{\"deptName\":\"研发部\",\"isOpenHide\":1,\"hideRelyList\":[{\"relaName\":\"财务部\"}]}]");
        Activity security = open(com.lanvedor.activity.addressbook.AddressBookSecurityActivity.class, new Intent().putExtra("companyNo", "E1"));
        security.findViewById(R.id.tv_hide_department).performClick();
        Activity list = open(com.lanvedor.activity.addressbook.HideDepartmentAndStaffInvisiableListActivity.class, next());
        server.take("queryHideOrOnlySeeOwnDeptList");
        AppHost.shot(list);
        android.widget.ListView rows = list.findViewById(R.id.lv_hide_department);
        // The adapter builds row 0 directly, so the check does not depend on the list having laid
        // out its rows.
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("财务部可见", ((TextView) row.findViewById(R.id.tv_sub_dept_count)).getText().toString());
    }
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void approverPickerOpensWithTheOrganisation() throws Exception {
        // The request name includes a path segment, and the reply lists 王五 as P9 and 赵六 as P8.
        server.answer("comment/commonPassengersForCloud", "{\"TravellerList\":[{\"PassengerNameCh\":\"王五\",\"keyId\":\"P9\","
                + "\"StaffInfo\":{\"StaffID\":\"P9\",\"StaffName\":\"王五\"}},{\"PassengerNameCh\":\"赵六\",\"keyId\":\"P8\","
                + "\"StaffInfo\":{\"StaffID\":\"P8\",\"StaffName\":\"赵六\"}}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("classz", "com.na517.car.activity.CarRuleChooseOverReasonActivity");
        // The router starts the picker for a result from the caller, and the picker is opened from
        // that intent.
        com.tools.common.router.RoterUtils.startToBuinesssForResult(caller, 2, bundle, 1);
        Activity picker = open(com.lanvedor.activity.approval.SelectApprovalActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent);
        // The picker has to add the organisation fragment to this container while it is set up.
        assertTrue(((android.support.v4.app.FragmentActivity) picker).getSupportFragmentManager()
                .findFragmentById(R.id.fl_company_organizational_structure_container) != null);
        server.take("comment/commonPassengersForCloud");
        // Gives the picker a calling activity with the same class name as the classz extra.
        shadowOf(picker).setCallingActivity(new android.content.ComponentName(caller, "com.na517.car.activity.CarRuleChooseOverReasonActivity"));
        AppHost.tap(picker, "王五");
        AppHost.tap(picker, "赵六"); // refused: one approver at most
        AppHost.shot(picker);
        // For each name, the tile's top-left pixel has more blue than red only when that person is
        // chosen. The check box is compared only when the tile draws one.
        for (String name : new String[] {"王五", "赵六"}) {
            android.widget.CheckBox tile = (android.widget.CheckBox) MainServer.findText(picker.getWindow().getDecorView(), name);
            boolean chosen = name.equals("王五");
            int ground = ((android.graphics.drawable.BitmapDrawable) tile.getBackground()).getBitmap().getPixel(0, 0);
            assertEquals(name, chosen, android.graphics.Color.blue(ground) > android.graphics.Color.red(ground)); // the blue tile
            if (tile.getButtonDrawable() != null) {
                assertEquals(name + "'s box", chosen, tile.isChecked());
            }
        }
        AppHost.tap(picker, "确定");
        // The result carries the one chosen approver, 王五's P9.
        assertEquals("P9", ((com.na517.selectpassenger.model.FrequentPassenger) shadowOf(picker).getResultIntent()
                .getSerializableExtra("Approval")).keyId);
    }

    @Test
    public void anApproverRefusedAtTheLimitIsChosenWithOneTapOnceTheFirstIsDropped() throws Exception {
        server.answer("comment/commonPassengersForCloud", "{\"TravellerList\":[{\"PassengerNameCh\":\"王五\",\"keyId\":\"P9\","
                + "\"StaffInfo\":{\"StaffID\":\"P9\",\"StaffName\":\"王五\"}},{\"PassengerNameCh\":\"赵六\",\"keyId\":\"P8\","
                + "\"StaffInfo\":{\"StaffID\":\"P8\",\"StaffName\":\"赵六\"}}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("classz", "com.na517.car.activity.CarRuleChooseOverReasonActivity");
        com.tools.common.router.RoterUtils.startToBuinesssForResult(caller, 2, bundle, 1);
        Activity picker = open(com.lanvedor.activity.approval.SelectApprovalActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent);
        server.take("comment/commonPassengersForCloud");
        shadowOf(picker).setCallingActivity(new android.content.ComponentName(caller, "com.na517.car.activity.CarRuleChooseOverReasonActivity"));
        AppHost.tap(picker, "王五");
        AppHost.tap(picker, "赵六"); // refused: one approver at most
        // Tapping the chosen 王五 again drops them, which frees the single place.
        AppHost.tap(picker, "王五"); // dropped again
        // After the drop, one tap chooses 赵六, even though 赵六 was refused a moment before.
        AppHost.tap(picker, "赵六");
        AppHost.tap(picker, "确定");
        // The result carries 赵六's P8, not the first choice.
        assertEquals("P8", ((com.na517.selectpassenger.model.FrequentPassenger) shadowOf(picker).getResultIntent()
                .getSerializableExtra("Approval")).keyId);
    }
}
