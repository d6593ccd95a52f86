/*
 * Tests two ways to add someone outside the company list: reading a contact from the phone through
 * a registered contacts provider, and searching outside contacts by their spelling. A dispatcher
 * answers the outside-contacts query with two contacts, the frequent-travellers query with empty
 * lists and every other path with an empty array. setUp stores an account for company C1. Each
 * test opens SelectPassengerActivity through SelectPersonComponent from a caller activity, walks
 * the sub-screens built from their recorded intents and reads the picker's SelectPassenger result.
 */
package com.na517.selectpassenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.user.UserInfoTo;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.network.OkHttpUtils;
import com.tools.common.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 24 (a contact taken from the phone book through SelectPassengerActivity's tv_phone) and
 * job 20's search of outside contacts (SearchOuterContactListActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PhoneBookAndOuterSearchTest {

    private final MockWebServer server = new MockWebServer();

    /** The phone's contacts: one number, written as people type it. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The row holds two values, so the screen must ask for exactly two columns, since
            // MatrixCursor rejects a row whose length differs from the projection; URI, selection
            // and arguments are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"韩梅梅", "+86 138-0000-1234"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Outside contacts get K1 waike with no phone and K2 lilei with phone 13911112222; the
        // frequent-travellers call gets empty TravellerList and Result lists; any other path gets
        // an empty array.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("queryOutContactsInfoByDeptForCloud")) {
                    return new MockResponse().setBody("[{\"outcontactsinfo\":{\"keyid\":\"K1\",\"contactname\":\"外客\",\"contactspell\":\"waike\"}},"
                            + "{\"outcontactsinfo\":{\"keyid\":\"K2\",\"contactname\":\"李雷\",\"contactspell\":\"lilei\",\"phone\":\"13911112222\"}}]");
                }
                if (request.getPath().endsWith("commonPassengersForCloud")) {
                    return new MockResponse().setBody("{\"TravellerList\":[],\"Result\":[]}");
                }
                return new MockResponse().setBody("[]");
            }
        });
        server.start();
        System.setProperty(OkHttpUtils.BASE_URL_PROPERTY, server.url("/").toString());
        // Company C1 is both the current company and the only entry in the user's company list,
        // with staff S0.
        AccountInfo account = new AccountInfo();
        account.setCompanyID("C1");
        account.setmStaffIDForPay("S0");
        EntAndTmcShortInfo company = new EntAndTmcShortInfo();
        company.enterpriseNum = "C1";
        UserInfoTo user = new UserInfoTo();
        user.entAndTmcShortInfoList = Collections.singletonList(company);
        account.setmInfoTo(user);
        account.setEntAndTmcShortInfo(company);
        SPUtils.put("accountInfo", JSON.toJSONString(account));
        AccountInfo.clearData();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(OkHttpUtils.BASE_URL_PROPERTY);
        server.shutdown();
    }

    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The component starts its screen from a plain caller with request code 5; the intent it
     * recorded is then used to build SelectPassengerActivity.
     */
    private static SelectPassengerActivity open(SelectPersonComponent.Builder builder) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        builder.setContext(caller).setRequestCode(5).build().start();
        return Robolectric.buildActivity(SelectPassengerActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void phoneBookContactIsReturnedWithACleanNumber() throws Exception {
        // Registers Contacts under the contacts authority so the picker's lookup of the chosen
        // contact reaches it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        List<SelectPersonComponent.FunctionType> functions = new ArrayList<>();
        functions.add(SelectPersonComponent.FunctionType.LOCAL_ADDRESS);
        SelectPassengerActivity activity = open(new SelectPersonComponent.Builder().setBizType(BizType.TRAIN).setFunctionList(functions));
        activity.findViewById(R.id.tv_phone).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The chosen contact comes back as a phone data URI; its id does not change the answer,
        // since Contacts returns the same row for any query.
        Intent picked = new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7"));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertTrue(activity.isFinishing());
        List<CommonPassenger> result = (List<CommonPassenger>) shadowOf(activity).getResultIntent().getSerializableExtra("SelectPassenger");
        assertEquals("韩梅梅", result.get(0).PassengerName);
        // +86 138-0000-1234 comes back as 13800001234, with the +86 prefix, spaces and dashes
        // dropped.
        assertEquals("13800001234", result.get(0).Phone);
    }

    @Test
    public void outsideContactFoundByPinyinJoinsTheSelection() throws Exception {
        SelectPassengerActivity activity = open(new SelectPersonComponent.Builder().setBizType(BizType.FLIGHT).setShowOutContacts(true));
        final OuterContactListActivity outer = openOuter(activity);
        outer.findViewById(R.id.ll_search).performClick();
        SearchOuterContactListActivity search = Robolectric.buildActivity(SearchOuterContactListActivity.class,
                shadowOf(outer).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) search.findViewById(R.id.et_flyer_name)).setText("lei");
        ListView found = search.findViewById(R.id.lv_passenger_search);
        // lei matches K2 through its spelling lilei but not K1's waike, so one row remains.
        assertEquals(1, found.getAdapter().getCount());
        // The row view is built from the adapter and clicked directly; that click alone closes the
        // search.
        found.getAdapter().getView(0, null, found).performClick();
        assertTrue(search.isFinishing());

        outer.findViewById(R.id.tv_passenger_submit).performClick();
        // The test passes no search result back, yet the picker's result holds 李雷 once the outer
        // list is submitted.
        List<CommonPassenger> result = (List<CommonPassenger>) shadowOf(activity).getResultIntent().getSerializableExtra("SelectPassenger");
        assertEquals(1, result.size());
        assertEquals("李雷", result.get(0).PassengerName);
    }

    @Test
    public void singleOutsideContactPickedInTheSearchIsConfirmedAtOnce() throws Exception {
        SelectPassengerActivity activity = open(new SelectPersonComponent.Builder().setBizType(BizType.FLIGHT)
                .setShowOutContacts(true).setTotalLimit(1));
        // Same flow as the test above, with a total limit of one.
        final OuterContactListActivity outer = openOuter(activity);
        outer.findViewById(R.id.ll_search).performClick();
        SearchOuterContactListActivity search = Robolectric.buildActivity(SearchOuterContactListActivity.class,
                shadowOf(outer).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) search.findViewById(R.id.et_flyer_name)).setText("lei");
        ListView found = search.findViewById(R.id.lv_passenger_search);
        found.getAdapter().getView(0, null, found).performClick();

        // The outer list shows no confirm bar with a limit of one, so the pick itself confirms.
        assertTrue(activity.isFinishing());
        // No submit is clicked; the result is read straight after the pick.
        List<CommonPassenger> result = (List<CommonPassenger>) shadowOf(activity).getResultIntent().getSerializableExtra("SelectPassenger");
        assertEquals("李雷", result.get(0).PassengerName);
    }

    /** Opens the outside contacts from the picker and waits for their groups. */
    private OuterContactListActivity openOuter(SelectPassengerActivity activity) throws Exception {
        // Both callers open the picker with setShowOutContacts(true) before clicking this entry.
        activity.findViewById(R.id.ll_outer_contacts).performClick();
        OuterContactListActivity outer = Robolectric.buildActivity(OuterContactListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        final ListView groups = outer.findViewById(R.id.list_view);
        // Waits up to about five seconds for the outside-contacts reply to fill the group list.
        idleUntil(() -> groups.getAdapter().getCount() > 0);
        return outer;
    }
}
