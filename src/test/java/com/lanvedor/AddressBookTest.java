/*
 * Robolectric tests that drive the address-book screens against a MainServer started fresh for
 * each test. Each test registers a canned JSON reply for a named endpoint with answer, builds an
 * activity, then takes the matching request to check its body. Screens are chained by hand: the
 * intent an activity starts is read with next() or the result shadow, and the following activity
 * is built from it. Taps go through AppHost or direct view clicks. MainServer.settle and looper
 * idling run the pending work before anything is asserted.
 */
package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.ContactsActivity;
import com.lanvedor.activity.SearchStaffActivity;
import com.lanvedor.activity.addressbook.DepartmentStaffListActivity;
import com.lanvedor.activity.addressbook.ModifyStaffActivity;
import com.lanvedor.activity.addressbook.OuterContactDetailsActivity;
import com.lanvedor.activity.addressbook.OuterContactListActivity;
import com.lanvedor.activity.addressbook.PersonalInformationActivity;
import com.lanvedor.business.addressBook.model.PersonalDetail;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.IdentyCardTable;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.response.OutContactsInfo;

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

/** Address book (jobs 59, 46), colleague search and detail (61, 62), deleting staff (67), outside contacts (74, 75). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class AddressBookTest {

    /**
     * Created and started in setUp and stopped in tearDown, so no reply queued in one test reaches
     * the next.
     */
    private MainServer server;

    @Before
    public void setUp() throws Exception {
        // start() returns the server itself, so the started instance is what gets stored.
        server = new MainServer().start();
        // Runs after the server is up; the account state it sets is what the tests later rely on,
        // such as the E1 and T1 values the code reads without a reply supplying them.
        MainServer.loggedIn();
    }

    @After
    public void tearDown() throws Exception {
        // Runs even when a test fails, so a failed test does not leave the server running.
        server.stop();
    }

    /**
     * Removes and returns the next intent that any activity started through the application, or
     * null if none was started, so each call uses up one launch.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The contacts screen sends queryCommContDept on setup, and one reply fills both the
     * common-contact list and the expandable company tree.
     */
    @Test
    public void addressBookDropsOutsideContactsAndOpensACompanysOutsideContacts() throws Exception {
        server.answer("queryCommContDept", "{\"userCommonContactVos\":[{\"passengerNameCh\":\"李四\",\"passengerSource\":0},"
                + "{\"passengerNameCh\":\"王五\",\"passengerSource\":1}],\"outQueryUserDeptsTo\":{\"outQueryUserDeptsList\":"
                + "[{\"companyNO\":\"E1\",\"companyName\":\"某公司\",\"outdeptInfoTo\":[{\"deptNO\":\"D1\",\"deptName\":\"研发部\"}]}]}}");
        Activity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // The request is taken after setup but before any reply is used, so its companyNo of E1
        // comes from the logged-in account and not from the reply.
        assertEquals("E1", JSON.parseObject(server.take("queryCommContDept").getBody().readUtf8()).getString("companyNo"));
        // The reply holds two common contacts that differ only in passengerSource, and just one of
        // them is listed.
        assertEquals(1, ((ListView) activity.findViewById(R.id.slv_common_contacter)).getAdapter().getCount());

        ExpandableListView companies = activity.findViewById(R.id.elv_addressbook);
        companies.expandGroup(0);
        companies.performItemClick(null, 3, 0); // 0 header, 1 company, 2 department, 3 outside contacts
        Intent next = next();
        assertEquals(OuterContactListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("E1", next.getStringExtra("companyNo"));
        // No reply in this test contains T1, so the tmcNo extra comes from the account and not
        // from the server.
        assertEquals("T1", next.getStringExtra("tmcNo"));
    }

    @Test
    public void anAccountEntryWithoutCompanyNumberStillOpensOutsideContacts() throws Exception {
        // An empty entry is put at index 0 of the account's company list, so the first entry has
        // no company number. The launched intent must still carry T1.
        Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList.add(0, new EntAndTmcShortInfo());
        server.answer("queryCommContDept", "{\"outQueryUserDeptsTo\":{\"outQueryUserDeptsList\":[{\"companyNO\":\"E1\",\"companyName\":\"某公司\"}]}}");
        Activity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // The request is taken only to use up the queued reply. Its body is not checked here.
        server.take("queryCommContDept");
        ExpandableListView companies = activity.findViewById(R.id.elv_addressbook);
        companies.expandGroup(0);
        companies.performItemClick(null, 3, 0); // 0 header, 1 company, 2 whole company, 3 outside contacts
        assertEquals("T1", next().getStringExtra("tmcNo"));
    }

    /**
     * Native graphics mode lets views be measured and drawn for real, which the isShown check and
     * AppHost.shot below depend on.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void companysStaffAndADepartmentsStaffByLetterOpenAColleague() throws Exception {
        // answer returns the server, so replies for three endpoints are queued in one chain before
        // the screen opens.
        server.answer("queryCommContDept", "{\"outQueryUserDeptsTo\":{\"outQueryUserDeptsList\":[{\"companyNO\":\"E1\",\"companyName\":\"某公司\"}]}}")
                .answer("queryStaffRangeRight", "{\"viewRightBlackList\":[]}")
                .answer("queryChildDeptsUsers", "{\"departInfoTos\":[{\"deptNO\":\"E1\",\"deptName\":\"某公司\"}],\"outQueryDeptList\":"
                        + "[{\"deptNO\":\"D1\",\"deptName\":\"研发部\",\"companyNO\":\"E1\"}],\"outUserNOTos\":[{\"StaffNO\":\"S5\",\"Name\":\"王五\",\"CompanyNO\":\"E1\"}]}");
        Activity book = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        server.take("queryCommContDept");
        AppHost.tap(book, "某公司");
        MainServer.settle();
        // The intent started by tapping the company row becomes the launch intent of the
        // department screen.
        Activity dept = Robolectric.buildActivity(DepartmentStaffListActivity.class, next()).setup().get();
        // Advances the main looper by one second so delayed work runs, including the
        // queryChildDeptsUsers request taken on the next line.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        server.take("queryChildDeptsUsers");
        assertTrue(MainServer.findText(dept.getWindow().getDecorView(), "王五").isShown());
        // Queued before the department tap so that the tap's request gets this reply. Its staff
        // come grouped under the first letter Z, not as a flat outUserNOTos list.
        server.answer("queryChildDeptsUsers", "{\"departInfoTos\":[{\"deptNO\":\"E1\",\"deptName\":\"某公司\"},{\"deptNO\":\"D1\",\"deptName\":\"研发部\"}],"
                + "\"outQueryDeptList\":[],\"firstLetterAndStaffInfoTos\":[{\"firstLetter\":\"Z\",\"staffList\":[{\"StaffNO\":\"S6\",\"Name\":\"赵六\",\"CompanyNO\":\"E1\"}]}]}");
        AppHost.tap(dept, "研发部");
        MainServer.settle();
        server.take("queryChildDeptsUsers");
        AppHost.shot(dept);
        AppHost.tap(dept, "赵六");
        MainServer.settle();
        Intent next = next();
        assertEquals(PersonalInformationActivity.class.getName(), next.getComponent().getClassName());
        // The colleague reaches the detail screen as a PersonalDetail serializable extra, built
        // from the tapped row.
        assertEquals("赵六", ((PersonalDetail) next.getSerializableExtra("PersonalDetail")).name);
    }

    @Test
    public void searchInWholeCompanyAndOpenColleague() throws Exception {
        server.answer("searchCoWorkersForCloud", "{\"coWorkerList\":[{\"StaffNO\":\"S9\",\"Name\":\"李四\",\"CompanyNO\":\"E1\","
                + "\"DeptPositionInfo\":[{\"deptName\":\"研发部\",\"position\":\"工程师\"},{\"deptName\":\"平台组\"}]}]}");
        // DepartmentNo is set equal to CompanyNo, which is how a search over the whole company is
        // asked for here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchStaffActivity.class)
                .putExtra("SearchType", 1).putExtra("CompanyNo", "E1").putExtra("DepartmentNo", "E1");
        Activity activity = Robolectric.buildActivity(SearchStaffActivity.class, intent).setup().get();
        EditText input = activity.findViewById(R.id.et_flyer_name);
        // The typed text contains a percent sign, and the request name expected next is the same
        // text without it.
        input.setText("李%四");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        JSONObject body = JSON.parseObject(server.take("searchCoWorkersForCloud").getBody().readUtf8());
        assertEquals("李四", body.getString("name"));
        // Because the department equals the company, deptNO is sent empty instead of as E1.
        assertEquals("", body.getString("deptNO"));

        ((ListView) activity.findViewById(R.id.lv_passenger_search)).performItemClick(null, 0, 0);
        Intent next = next();
        assertEquals(PersonalInformationActivity.class.getName(), next.getComponent().getClassName());
        PersonalDetail detail = (PersonalDetail) next.getSerializableExtra("PersonalDetail");
        assertEquals("李四", detail.name);
        // Both DeptPositionInfo entries are joined by " > " in order. The position comes from the
        // first entry, the only one that has one.
        assertEquals("研发部 > 平台组", detail.deptInfo);
        assertEquals("工程师", detail.position);
    }

    @Test
    public void outsideContactsAreGroupedByLetterAndOpenDetail() throws Exception {
        // Spells zhangwei, lina and liuyang give first letters z, l and l, so two letter groups
        // are expected.
        server.answer("queryOutContactsInfoByDeptForCloud", "[{\"outcontactsinfo\":{\"contactname\":\"张伟\",\"contactspell\":\"zhangwei\"}},"
                + "{\"outcontactsinfo\":{\"contactname\":\"李娜\",\"contactspell\":\"lina\"}},"
                + "{\"outcontactsinfo\":{\"contactname\":\"刘洋\",\"contactspell\":\"liuyang\"}}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OuterContactListActivity.class)
                .putExtra("companyNo", "E1").putExtra("tmcNo", "T1").putExtra("isAdmin", true);
        Activity activity = Robolectric.buildActivity(OuterContactListActivity.class, intent).setup().get();
        JSONObject body = JSON.parseObject(server.take("queryOutContactsInfoByDeptForCloud").getBody().readUtf8());
        assertEquals("E1", body.getString("companyNO"));
        assertEquals("T1", body.getString("tmcNo"));

        GridView letters = activity.findViewById(R.id.gv_char_sort_list);
        // Two letters, l before z, so the groups are sorted and not in reply order.
        assertEquals(2, letters.getAdapter().getCount());
        assertEquals("l", letters.getAdapter().getItem(0));
        ListView sections = activity.findViewById(R.id.list_view);
        // Builds the row for the l section directly from the adapter and reads the nested staff
        // list inside it.
        ListView lSection = sections.getAdapter().getView(1, null, sections).findViewById(R.id.lv_staff_list); // 0 is the letter grid
        assertEquals(2, lSection.getAdapter().getCount());
        // Position 1 in the l section is expected to be the liuyang contact, so within a letter
        // the lina contact comes first.
        lSection.performItemClick(null, 1, 0);
        Intent next = next();
        assertEquals(OuterContactDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("刘洋", ((OutContactsInfo) next.getSerializableExtra("data")).contactname);
    }

    @Test
    public void outsideContactsLoadForStaffWhoMayNotAddThem() throws Exception {
        server.answer("queryOutContactsInfoByDeptForCloud", "[{\"outcontactsinfo\":{\"contactname\":\"张伟\",\"contactspell\":\"zhangwei\"}}]");
        // Without the isAdmin extra the list must still load. One contact gives exactly one
        // letter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OuterContactListActivity.class)
                .putExtra("companyNo", "E1").putExtra("tmcNo", "T1"); // no admin, no attendance role
        Activity activity = Robolectric.buildActivity(OuterContactListActivity.class, intent).setup().get();
        server.take("queryOutContactsInfoByDeptForCloud");
        assertEquals(1, ((GridView) activity.findViewById(R.id.gv_char_sort_list)).getAdapter().getCount());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void outsideContactsAreFilteredByASecondLabel() throws Exception {
        // The contacts carry labels L1 and L2. The label group adds L3, which no contact has.
        server.answer("queryOutContactsInfoByDeptForCloud", "[{\"outcontactsinfo\":{\"contactname\":\"张伟\",\"contactspell\":\"zhangwei\",\"lableids\":[\"L1\"]}},"
                + "{\"outcontactsinfo\":{\"contactname\":\"李娜\",\"contactspell\":\"lina\",\"lableids\":[\"L2\"]}}]")
                .answer("queryOutContactsLableGroupInfos", "[{\"lableGroupName\":\"类型\",\"lableInfoVos\":[{\"labelId\":\"L1\",\"labelName\":\"供应商\"},"
                        + "{\"labelId\":\"L2\",\"labelName\":\"客户\"},{\"labelId\":\"L3\",\"labelName\":\"渠道\"}]}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OuterContactListActivity.class)
                .putExtra("companyNo", "E1").putExtra("tmcNo", "T1").putExtra("isAdmin", true);
        Activity activity = Robolectric.buildActivity(OuterContactListActivity.class, intent).setup().get();
        server.take("queryOutContactsInfoByDeptForCloud");
        AppHost.tap(activity, "筛选");
        // The filter screen is started for a result, so its intent is read from the activity's own
        // shadow and not through next().
        Intent toFilter = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity filter = Robolectric.buildActivity(com.lanvedor.activity.addressbook.OuterContacterLabelFliterActivity.class, toFilter).setup().get();
        server.take("queryOutContactsLableGroupInfos");
        AppHost.tap(filter, "客户");
        AppHost.shot(filter);
        // The filter screen opens in a mode that has no 完成 button.
        assertEquals(null, MainServer.findText(filter.getWindow().getDecorView(), "完成")); // choose mode's button
        // After the tap, the chosen label's text colour differs from an unchosen one.
        assertNotEquals(MainServer.findText(filter.getWindow().getDecorView(), "客户").getCurrentTextColor(),
                MainServer.findText(filter.getWindow().getDecorView(), "供应商").getCurrentTextColor()); // chosen / not chosen
        AppHost.tap(filter, "确定");
        // Activities built separately do not pass results to each other, so the filter's result
        // code and intent are handed back by hand.
        shadowOf(activity).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        ListView rows = activity.findViewById(R.id.list_view);
        // After filtering, list_view holds contact rows directly rather than letter sections, and
        // only the L2 contact is left.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("李娜", ((OutContactsInfo) rows.getAdapter().getItem(0)).contactname);
    }

    @Test
    public void aStaffMemberWithoutCardsOpensTheCardListAndCloses() throws Exception {
        // The reply leaves out the card list entirely, not just sends an empty one.
        server.answer("appQueryStaffInfoDes", "{\"name\":\"李四\",\"staffNO\":\"S9\",\"companyNO\":\"E1\"}"); // no card list
        CoWorkerVo staff = new CoWorkerVo();
        staff.StaffNO = "S9";
        staff.CompanyNO = "E1";
        staff.Name = "李四";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyStaffActivity.class).putExtra("staffInfo", staff);
        org.robolectric.android.controller.ActivityController<ModifyStaffActivity> edit =
                Robolectric.buildActivity(ModifyStaffActivity.class, intent).setup();
        server.take("appQueryStaffInfoDes");
        // Tapping the ID field launches the card list, read by next() on the following line.
        AppHost.tap(edit.get().findViewById(R.id.tv_id));
        Activity cards = Robolectric.buildActivity(com.lanvedor.activity.addressbook.CredentialsListActivity.class, next()).setup().get();
        // With no cards in the reply, the card list opens empty instead of failing.
        assertEquals(0, ((ListView) cards.findViewById(R.id.list_view)).getAdapter().getCount());
        // The kept controller lets the edit screen go through pause, stop and destroy after the
        // card list was opened.
        edit.pause().stop().destroy();
    }

    /**
     * Opens the edit screen for a staff number in company E1 and presses delete, then returns the
     * activity so callers can answer the dialog or check whether it is finishing.
     */
    private Activity editStaff(String staffNo) {
        CoWorkerVo staff = new CoWorkerVo();
        staff.StaffNO = staffNo;
        staff.CompanyNO = "E1";
        staff.Name = "李四";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyStaffActivity.class).putExtra("staffInfo", staff);
        Activity activity = Robolectric.buildActivity(ModifyStaffActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_delete).performClick();
        return activity;
    }

    @Test
    public void staffIsDeletedAfterConfirmButNeverOneself() throws Exception {
        server.answer("quitStaffForCloud", "{\"Success\":true}");
        // ST1 is handled as the signed-in user's own staff number: deleting it shows a toast,
        // keeps the screen open and sends no request.
        assertFalse(editStaff("ST1").isFinishing());
        assertTrue(ShadowToast.showedToast("不可删除本人"));
        assertFalse(server.sees("quitStaffForCloud"));

        Activity activity = editStaff("S9");
        // Deletion happens only after the confirm dialog's positive button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        JSONObject body = JSON.parseObject(server.take("quitStaffForCloud").getBody().readUtf8());
        assertEquals("S9", body.getString("staffNO"));
        assertEquals("E1", body.getString("companyNO"));
        // On success the screen sets RESULT_OK and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteReplyWithoutSuccessIsShownAsAFailure() throws Exception {
        // The reply has a Message but no Success field, and that is handled the same as a failed
        // delete.
        server.answer("quitStaffForCloud", "{\"Message\":\"员工不存在\"}");
        Activity activity = editStaff("S9");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        server.take("quitStaffForCloud");
        assertTrue(ShadowToast.showedToast("删除员工失败"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savedStaffKeepsEachDepartmentAndCardInTheCache() throws Exception {
        // Each deptList and idcardList entry is three hyphen-joined parts, two entries each.
        server.answer("appUpdateStaffInfoForCloud", "{\"userNO\":\"U9\",\"staffNO\":\"S9\",\"deptList\":[\"K1-D1-研发部\",\"K2-D2-平台组\"],"
                + "\"idcardList\":[\"C1-110101199001011234-I1\",\"C2-E12345678-I2\"]}");
        // Cards are added to the application's certificate list before the edit screen is built.
        for (String number : new String[] {"110101199001011234", "E12345678"}) {
            AddStaffInfoRequestParameter.IdentityCard card = new AddStaffInfoRequestParameter.IdentityCard();
            card.identityCardNO = number;
            Na517Application.getInstance().certificateInfoList.add(card);
        }
        CoWorkerVo staff = new CoWorkerVo();
        staff.StaffNO = "S9";
        staff.CompanyNO = "E1";
        staff.Name = "李四";
        staff.PhoneNum = "13900001111";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyStaffActivity.class).putExtra("staffInfo", staff);
        Activity activity = Robolectric.buildActivity(ModifyStaffActivity.class, intent).setup().get();
        AppHost.tap(activity, "完成");
        server.take("appUpdateStaffInfoForCloud");
        // One StaffTable row per department in the reply, two for S9, and one IdentyCardTable row
        // per card.
        assertEquals(2, StaffTable.find(StaffTable.class, "staffNO = ?", "S9").size());
        assertEquals(2, IdentyCardTable.find(IdentyCardTable.class, "staffNO = ?", "S9").size());
    }

    @Test
    public void aRowReusedFromAnExecutiveStillCallsAnOrdinaryColleague() throws Exception {
        // The first result has IsSeniorExecutive set to 1. The second is an ordinary colleague
        // with a phone number.
        server.answer("searchCoWorkersForCloud", "{\"coWorkerList\":[{\"StaffNO\":\"S8\",\"Name\":\"李总\",\"IsSeniorExecutive\":1},"
                + "{\"StaffNO\":\"S9\",\"Name\":\"李四\",\"PhoneNum\":\"13900001111\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchStaffActivity.class)
                .putExtra("SearchType", 1).putExtra("CompanyNo", "E1").putExtra("DepartmentNo", "E1");
        Activity activity = Robolectric.buildActivity(SearchStaffActivity.class, intent).setup().get();
        EditText input = activity.findViewById(R.id.et_flyer_name);
        input.setText("李");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        server.take("searchCoWorkersForCloud");
        ListView rows = activity.findViewById(R.id.lv_passenger_search);
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        // An executive's row hides the call button as INVISIBLE, so the row keeps its space.
        assertEquals(android.view.View.INVISIBLE, row.findViewById(R.id.iv_call_btn).getVisibility());
        // The executive's row is passed back as convertView, as a list does when it scrolls. The
        // adapter must set the call button visible again and not keep the hidden state.
        row = rows.getAdapter().getView(1, row, rows); // scrolled: the executive's row now shows 李四
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.iv_call_btn).getVisibility());
    }
}
