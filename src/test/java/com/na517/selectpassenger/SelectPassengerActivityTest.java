/*
 * Exercises the passenger picker over a mock server that answers each request by the last segment
 * of its path: a scripted body if there is one, otherwise an empty array. Chosen requests can be
 * held until tearDown. Each test scripts replies, opens the picker through SelectPersonComponent
 * from a throwaway caller, waits for the frequent grid to fill, then drives taps, sub-screens and
 * submit and reads the picker's SelectPassenger result. Screens built through started are
 * destroyed in tearDown before held requests are released and the server stops.
 */
package com.na517.selectpassenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.event.StaffListEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.user.UserInfoTo;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.network.OkHttpUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.widget.DropDownListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 17: pick passengers (SelectPersonComponent -> SelectPassengerActivity -> presenter ->
 * repository -> gateway), with the single-pick and booking-permission rules; picks that join it
 * from the org chart (18), the colleague search (19) and the outside contacts (20).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SelectPassengerActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Reply bodies keyed by the last path segment; a path with no entry is answered with an empty
     * JSON array.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Controllers of every screen built through started, so tearDown can pause, stop and destroy
     * each one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /** Requests whose answer waits until release counts down (a reply still on its way). */
    private final java.util.Set<String> held = ConcurrentHashMap.newKeySet();
    /**
     * Has one count, released in tearDown, so a held request waits until the test ends or ten
     * seconds pass, whichever comes first.
     */
    private final java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Keeps only the text after the last slash, so /a/b/commonPassengersForCloud looks
                // up commonPassengersForCloud.
                String name = path.substring(path.lastIndexOf('/') + 1);
                if (held.contains(name)) {
                    try {
                        // The wait blocks the server thread, not the test, so the screen sees its
                        // call as still pending.
                        release.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and then answers as usual.
                        Thread.currentThread().interrupt();
                    }
                }
                String body = answers.get(name);
                return new MockResponse().setBody(body == null ? "[]" : body);
            }
        });
        server.start();
        System.setProperty(OkHttpUtils.BASE_URL_PROPERTY, server.url("/").toString());
        AccountInfo account = new AccountInfo();
        account.setCompanyID("C1");
        account.setCompanyName("测试公司");
        account.setmStaffIDForPay("S0");
        EntAndTmcShortInfo company = new EntAndTmcShortInfo();
        company.enterpriseNum = "C1";
        UserInfoTo user = new UserInfoTo();
        user.entAndTmcShortInfoList = Collections.singletonList(company);
        account.setmInfoTo(user);
        account.setEntAndTmcShortInfo(company);
        SPUtils.put("accountInfo", JSON.toJSONString(account));
        // Stores true for the organisation-structure flag; the unassigned-colleagues test
        // overrides it to false before opening.
        SPUtils.put(SelectPassengerActivity.ISSHOW_ORGANIZATION_STRUCTURE, true);
        AccountInfo.clearData();
    }

    @After
    public void tearDown() throws Exception {
        // Screens are torn down first, then the latch is released so any held request can return
        // before the server shuts down.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        release.countDown();
        System.clearProperty(OkHttpUtils.BASE_URL_PROPERTY);
        server.shutdown();
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Every open turns on the frequent list and waits for the grid to fill, so each test scripts
     * commonPassengersForCloud with at least one traveller; with none the wait would run about
     * five seconds and carry on.
     */
    private SelectPassengerActivity open(SelectPersonComponent.Builder builder) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        builder.setContext(caller).setRequestCode(5).setShowFrequent(true).build().start();
        Intent next = shadowOf(caller).getNextStartedActivity();
        // Checks the component started SelectPassengerActivity before building that screen from
        // the recorded intent.
        assertEquals(SelectPassengerActivity.class.getName(), next.getComponent().getClassName());
        final SelectPassengerActivity activity = started(SelectPassengerActivity.class, next);
        idleUntil(() -> frequent(activity).getAdapter().getCount() > 0);
        return activity;
    }

    /**
     * Keeps the controller so tearDown can destroy the screen.
     */
    private <T extends Activity> T started(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static GridView frequent(Activity activity) {
        return activity.findViewById(R.id.gv_frequent_passenger);
    }

    /**
     * Builds a fresh row view from the adapter and clicks its checkbox, which runs the adapter's
     * click handling for that position.
     */
    private static void tap(Activity activity, int position) {
        GridView grid = frequent(activity);
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.cb_frequent_passenger_item).performClick();
    }

    @Test
    public void pickedFrequentFlyerIsReturnedWithCleanPhone() throws Exception {
        // Two travellers under TravellerList; the first has a spaced name and a phone with a space
        // and a dash.
        answers.put("commonPassengersForCloud", "{\"TravellerList\":[{\"PassengerNameCh\":\"张 三\",\"passengerPhone\":\"138 0000-0000\","
                + "\"StaffInfo\":{\"StaffID\":\"S1\"}},{\"PassengerNameCh\":\"李四\",\"StaffInfo\":{\"StaffID\":\"S2\"}}]}");
        SelectPassengerActivity activity = open(new SelectPersonComponent.Builder().setBizType(BizType.FLIGHT).setTotalLimit(2));
        // The first recorded request is the frequent-list load, sent with serviceName
        // CLBUSSINFOADMINSERVICE.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("CLBUSSINFOADMINSERVICE", request.getHeader("serviceName"));
        assertEquals(2, frequent(activity).getAdapter().getCount());
        tap(activity, 0);
        activity.findViewById(R.id.tv_passenger_submit).performClick();
        List<CommonPassenger> result = (List<CommonPassenger>) shadowOf(activity).getResultIntent().getSerializableExtra("SelectPassenger");
        assertEquals(1, result.size());
        // 张 三 becomes 张三 and 138 0000-0000 becomes 13800000000; staffNo comes from
        // StaffInfo.StaffID, S1.
        assertEquals("张三", result.get(0).PassengerName);
        assertEquals("13800000000", result.get(0).Phone);
        assertEquals("S1", result.get(0).staffNo);
    }

    @Test
    public void withLimitOneASingleTapConfirms() throws Exception {
        // The list comes under Result instead of TravellerList; both shapes fill the grid in these
        // tests.
        answers.put("commonPassengersForCloud", "{\"Result\":[{\"PassengerNameCh\":\"王五\",\"StaffInfo\":{\"StaffID\":\"S3\"}}]}");
        SelectPassengerActivity activity = open(new SelectPersonComponent.Builder().setBizType(BizType.TRAIN).setTotalLimit(1));
        // With a limit of one the confirm bar is gone, and the tap itself finishes the picker.
        assertEquals(View.GONE, activity.findViewById(R.id.ly_confirm).getVisibility());
        tap(activity, 0);
        assertTrue(activity.isFinishing());
        List<CommonPassenger> result = (List<CommonPassenger>) shadowOf(activity).getResultIntent().getSerializableExtra("SelectPassenger");
        assertEquals("王五", result.get(0).PassengerName);
    }

    @Test
    public void passengersOutOfBookingRangeAreRefused() throws Exception {
        answers.put("commonPassengersForCloud", "{\"TravellerList\":[{\"PassengerNameCh\":\"赵六\",\"StaffInfo\":{\"StaffID\":\"S4\"}}]}");
        // isOverRange 1 marks the pick as out of range; dialogMsg is the text the toast must show.
        answers.put("judgePassengersRange", "{\"isOverRange\":1,\"dialogMsg\":\"超出您的预订范围\"}");
        SelectPassengerActivity activity = open(new SelectPersonComponent.Builder().setBizType(BizType.FLIGHT).setBookPersonLimit(true));
        tap(activity, 0);
        activity.findViewById(R.id.tv_passenger_submit).performClick();
        // The range check is a network call, so the test waits for the toast.
        idleUntil(() -> "超出您的预订范围".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("超出您的预订范围", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        RecordedRequest check = server.takeRequest(5, TimeUnit.SECONDS);
        // Earlier loads are skipped until the range request is found; it goes to
        // CLUNIVERSALPERMISSIONSERVICE with the picked staffNO S4.
        while (!check.getPath().endsWith("judgePassengersRange")) {
            check = server.takeRequest(5, TimeUnit.SECONDS);
        }
        assertEquals("CLUNIVERSALPERMISSIONSERVICE", check.getHeader("serviceName"));
        assertEquals("S4", JSON.parseObject(check.getBody().readUtf8()).getJSONArray("passengers").getJSONObject(0).getString("staffNO"));
    }

    @Test
    public void pickedOuterContactJoinsTheSelection() throws Exception {
        answers.put("commonPassengersForCloud", "{\"TravellerList\":[{\"PassengerNameCh\":\"赵六\",\"StaffInfo\":{\"StaffID\":\"S4\"}}]}");
        // One outside contact, O1, with a spaced name and a dashed phone.
        answers.put("queryOutContactsInfoByDeptForCloud", "[{\"outcontactsinfo\":{\"contactno\":\"O1\",\"contactname\":\"外 客\","
                + "\"contactspell\":\"waike\",\"phone\":\"139-1111-2222\"}}]");
        SelectPassengerActivity activity = open(new SelectPersonComponent.Builder().setBizType(BizType.FLIGHT).setShowOutContacts(true));
        activity.findViewById(R.id.ll_outer_contacts).performClick();
        final OuterContactListActivity outer = started(OuterContactListActivity.class, shadowOf(activity).getNextStartedActivity());
        final ListView groups = outer.findViewById(R.id.list_view);
        idleUntil(() -> groups.getAdapter().getCount() > 0);
        // Each group row holds its own staff list; the test builds group 0's row and clicks its
        // first contact.
        ListView contacts = groups.getAdapter().getView(0, null, groups).findViewById(R.id.lv_staff_list);
        contacts.getAdapter().getView(0, null, contacts).performClick();
        outer.findViewById(R.id.tv_passenger_submit).performClick();
        assertTrue(outer.isFinishing());
        List<CommonPassenger> result = (List<CommonPassenger>) shadowOf(activity).getResultIntent().getSerializableExtra("SelectPassenger");
        assertEquals(1, result.size());
        assertEquals("外客", result.get(0).PassengerName);
        // 外 客 and 139-1111-2222 come back as 外客 and 13911112222, and the passenger is flagged
        // isOuterContact 1.
        assertEquals("13911112222", result.get(0).Phone);
        assertEquals(1, result.get(0).passenger.isOuterContact);
    }

    @Test
    public void searchedColleagueJoinsTheSelection() throws Exception {
        answers.put("commonPassengersForCloud", "{\"Result\":[{\"PassengerNameCh\":\"赵六\",\"StaffInfo\":{\"StaffID\":\"S4\"}}]}");
        answers.put("searchCoWorkersForCloud", "{\"coWorkerList\":[{\"Name\":\"张三\",\"StaffNO\":\"S7\",\"DeptPositionInfo\":[{\"deptName\":\"研发部\"}]}]}");
        SelectPassengerActivity activity = open(new SelectPersonComponent.Builder().setBizType(BizType.HOTEL).setShowSearchBar(true));
        activity.findViewById(R.id.ll_search).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        final SearchPassengerActivity search = started(SearchPassengerActivity.class, next);
        ((EditText) search.findViewById(R.id.et_flyer_name)).setText("张#");
        ((EditText) search.findViewById(R.id.et_flyer_name)).setText("张");
        final ListView found = search.findViewById(R.id.lv_passenger_search);
        // Waits until the result list holds more than one entry before looking for the sent
        // search.
        idleUntil(() -> found.getAdapter().getCount() > 1);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        while (!request.getPath().endsWith("searchCoWorkersForCloud")) {
            request = server.takeRequest(5, TimeUnit.SECONDS);
        }
        JSONObject sent = JSON.parseObject(request.getBody().readUtf8());
        assertEquals("张", sent.getString("name"));
        // busiType 3 is what the hotel booking sends here.
        assertEquals(3, sent.getIntValue("busiType"));
        // the screen's two loads and one search: "张#" is refused before sending
        assertEquals(3, server.getRequestCount());
        found.performItemClick(null, 0, 0);
        // The search result is handed back to the picker by hand before submitting.
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        activity.findViewById(R.id.tv_passenger_submit).performClick();
        List<CommonPassenger> result = (List<CommonPassenger>) shadowOf(activity).getResultIntent().getSerializableExtra("SelectPassenger");
        assertEquals("张三", result.get(0).PassengerName);
        assertEquals("S7", result.get(0).staffNo);
    }

    @Test
    public void searchedColleagueIsRefusedWhenGuestsAlreadyExceedTheLimit() throws Exception {
        answers.put("commonPassengersForCloud", "{\"Result\":[{\"PassengerNameCh\":\"赵六\",\"StaffInfo\":{\"StaffID\":\"S4\"}}]}");
        answers.put("searchCoWorkersForCloud", "{\"coWorkerList\":[{\"Name\":\"张三\",\"StaffNO\":\"S7\",\"DeptPositionInfo\":[{\"deptName\":\"研发部\"}]}]}");
        // two guests were chosen for two rooms; the booking now has one room
        List<CommonPassenger> guests = new ArrayList<>();
        // Two guests already chosen, S5 and S6, each parsed from the same traveller JSON shape the
        // server sends.
        for (String[] guest : new String[][]{{"钱一", "S5"}, {"孙二", "S6"}}) {
            CommonPassenger passenger = new CommonPassenger();
            passenger.PassengerName = guest[0];
            passenger.passenger = JSON.parseObject("{\"PassengerNameCh\":\"" + guest[0] + "\",\"StaffInfo\":{\"StaffID\":\"" + guest[1] + "\"}}", FrequentPassenger.class);
            guests.add(passenger);
        }
        // A total limit of 1, with those 2 guests already selected.
        SelectPassengerActivity activity = open(new SelectPersonComponent.Builder().setBizType(BizType.HOTEL).setTotalLimit(1)
                .setSelectedContacts(guests).setShowSearchBar(true));
        activity.findViewById(R.id.ll_search).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        final SearchPassengerActivity search = started(SearchPassengerActivity.class, next);
        ((EditText) search.findViewById(R.id.et_flyer_name)).setText("张");
        final ListView found = search.findViewById(R.id.lv_passenger_search);
        idleUntil(() -> found.getAdapter().getCount() > 1);
        found.performItemClick(null, 0, 0);
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // Adding the colleague would make 3 against a limit of 1, so it is refused with a toast
        // and the selection stays at the 2 passed in.
        assertEquals("最多选择1个入住人", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_passenger_submit).performClick();
        List<CommonPassenger> result = (List<CommonPassenger>) shadowOf(activity).getResultIntent().getSerializableExtra("SelectPassenger");
        assertEquals(2, result.size());
    }

    @Test
    public void colleaguePickedInTheOrgChartJoinsTheSelection() throws Exception {
        answers.put("commonPassengersForCloud", "{\"TravellerList\":[{\"PassengerNameCh\":\"赵六\",\"StaffInfo\":{\"StaffID\":\"S4\"}}]}");
        answers.put("queryStaffByDeptForCloud", "{\"firstLetterAndStaffInfoTos\":[{\"FirstLetter\":\"Z\",\"StaffList\":[{\"Name\":\"张三\",\"StaffNO\":\"S7\"}]}]}");
        SelectPassengerActivity activity = open(new SelectPersonComponent.Builder().setBizType(BizType.FLIGHT));
        // the extras SelectPassengerActivity.onCompanyStaffClicked passes for a department's staff
        Intent intent = new Intent(activity, CompanyAndStaffActivity.class);
        // A maximum of 9 leaves room for the pick; the path is 测试公司 then 研发部 with department D1,
        // and nothing is preselected.
        intent.putExtra("ext.max_limit", 9);
        intent.putExtra("biz_type", BizType.FLIGHT);
        intent.putExtra("ext.staff", new StaffListEvent(null, new ArrayList<>(Arrays.asList("测试公司", "研发部")), "D1"));
        intent.putExtra("ext.selected_passenger", new ArrayList<FrequentPassenger>());
        CompanyAndStaffActivity chart = started(CompanyAndStaffActivity.class, intent);
        final ListView groups = ((DropDownListView) chart.findViewById(R.id.lv_content)).getListView();
        // The list has header and footer views, so it is ready once its count passes them, and the
        // first group row sits at index getHeaderViewsCount().
        idleUntil(() -> groups.getAdapter().getCount() > groups.getHeaderViewsCount() + groups.getFooterViewsCount());
        ListView staff = groups.getAdapter().getView(groups.getHeaderViewsCount(), null, groups).findViewById(R.id.lv_staff_list);
        staff.getAdapter().getView(0, null, staff).performClick();
        assertEquals("已选择1人", ((TextView) chart.findViewById(R.id.tv_passenger_sum)).getText().toString());
        // tv_sure alone is enough for the picker's result to hold 张三; no submit is pressed on the
        // picker.
        chart.findViewById(R.id.tv_sure).performClick();
        List<CommonPassenger> result = (List<CommonPassenger>) shadowOf(activity).getResultIntent().getSerializableExtra("SelectPassenger");
        assertEquals("张三", result.get(0).PassengerName);
    }

    @Test
    public void sameNamePassengerChosenByHandReplacesTheSelectedOne() throws Exception {
        // Two travellers both named 张三, told apart only by phone and staff id.
        answers.put("commonPassengersForCloud", "{\"TravellerList\":[{\"PassengerNameCh\":\"张三\",\"passengerPhone\":\"13800000001\","
                + "\"StaffInfo\":{\"StaffID\":\"S1\"}},{\"PassengerNameCh\":\"张三\",\"passengerPhone\":\"13800000002\","
                + "\"StaffInfo\":{\"StaffID\":\"S2\"}}]}");
        SelectPassengerActivity activity = open(new SelectPersonComponent.Builder().setBizType(BizType.FLIGHT).setTotalLimit(2));
        tap(activity, 0);
        // Tapping the second namesake while the first is selected opens the same-name chooser
        // instead of adding both.
        tap(activity, 1);
        // the same-name chooser lists the new pick first, then the selected namesake
        android.widget.PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The row list is the second child of the popup's content view.
        ListView rows = (ListView) ((android.view.ViewGroup) chooser.getContentView()).getChildAt(1);
        // Each row is the name, two spaces, then the phone.
        assertEquals("张三  13800000002", rows.getAdapter().getItem(0));
        rows.performItemClick(null, 0, 0);
        activity.findViewById(R.id.tv_passenger_submit).performClick();
        List<CommonPassenger> result = (List<CommonPassenger>) shadowOf(activity).getResultIntent().getSerializableExtra("SelectPassenger");
        // Choosing the new pick leaves one passenger, S2, in place of S1.
        assertEquals(1, result.size());
        assertEquals("S2", result.get(0).staffNo);
    }

    @Test
    public void unassignedColleaguesOpenBeforeTheDepartmentReply() throws Exception {
        // organization shown, as TravelMainActivity stores it for isHide 0: the department is asked for
        SPUtils.put(SelectPassengerActivity.ISSHOW_ORGANIZATION_STRUCTURE, false);
        // The department reply is held, so it does not arrive while the test runs.
        held.add("queryStaffDirectDeptsForCloud");
        answers.put("commonPassengersForCloud", "{\"TravellerList\":[{\"PassengerNameCh\":\"赵六\",\"StaffInfo\":{\"StaffID\":\"S4\"}}]}");
        SelectPassengerActivity activity = open(new SelectPersonComponent.Builder().setBizType(BizType.FLIGHT));
        View unassigned = activity.findViewById(R.id.not_assign_layout);
        // The unassigned entry is shown, and it opens CompanyAndStaffActivity while the department
        // reply is still held.
        assertEquals(View.VISIBLE, unassigned.getVisibility());
        unassigned.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyAndStaffActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noOuterContactsShowTheEmptyImage() throws Exception {
        answers.put("commonPassengersForCloud", "{\"TravellerList\":[{\"PassengerNameCh\":\"赵六\",\"StaffInfo\":{\"StaffID\":\"S4\"}}]}");
        // An empty array, the same body any unscripted path gets.
        answers.put("queryOutContactsInfoByDeptForCloud", "[]");
        SelectPassengerActivity activity = open(new SelectPersonComponent.Builder().setBizType(BizType.FLIGHT).setShowOutContacts(true));
        activity.findViewById(R.id.ll_outer_contacts).performClick();
        final OuterContactListActivity outer = started(OuterContactListActivity.class, shadowOf(activity).getNextStartedActivity());
        final View empty = outer.findViewById(R.id.iv_empty);
        // The empty image shows once the empty reply is handled, with the group list at 0.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, ((ListView) outer.findViewById(R.id.list_view)).getAdapter().getCount());
    }
}
