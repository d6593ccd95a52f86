/*
 * Tests deleting and finding outside companies on the company picker, against a mock server that
 * answers the remove call with true and every other request with the current outCompanies list.
 * Frequent companies are seeded in SPUtils under frequent_companyC1 before the screen opens. open
 * waits for the other list to load. A test then deletes a row through its long-click delete
 * button, picks the remove request out of the recorded ones and waits for the lists to reload.
 */
package com.na517.selectpassenger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.OutCompanyInfo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.tools.common.BaseApplication;
import com.tools.common.network.OkHttpUtils;
import com.tools.common.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 22, managing outside organisations on SelectCompanyActivity: deleting a frequent company
 * (bia/removeOutCompanyInfo) and finding one by name (SearchCompanyActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OuterCompanyManageTest {

    private final MockWebServer server = new MockWebServer();

    /** The outer companies that queryOutCompanyInfos answers with. */
    private volatile String outCompanies = "[{\"keyid\":\"K1\",\"outcompanyname\":\"外部甲\"},{\"keyid\":\"K2\",\"outcompanyname\":\"外部乙\"}]";

    @Before
    public void setUp() throws Exception {
        // The dispatcher runs on the server's threads and reads outCompanies on each call, which
        // is why that field is volatile and a test can change the listed companies partway
        // through.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("removeOutCompanyInfo")) {
                    return new MockResponse().setBody("true");
                }
                return new MockResponse().setBody(outCompanies);
            }
        });
        server.start();
        System.setProperty(OkHttpUtils.BASE_URL_PROPERTY, server.url("/").toString());
        // Only the company ID is set; the remove request's companyNO C1 comes from this stored
        // account.
        AccountInfo account = new AccountInfo();
        account.setCompanyID("C1");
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
     * Tests that need a frequent company write frequent_companyC1 before calling this; the wait
     * covers the list load, about five seconds at most.
     */
    private static SelectCompanyActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCompanyActivity.class);
        intent.putExtra("companyNo", "C1");
        SelectCompanyActivity activity = Robolectric.buildActivity(SelectCompanyActivity.class, intent).setup().get();
        final ListView other = activity.findViewById(R.id.list_view2);
        idleUntil(() -> other.getAdapter().getCount() > 0);
        return activity;
    }

    @Test
    public void deletedFrequentCompanyLeavesTheFrequentList() throws Exception {
        // K1 is frequent for C1, so of the two companies listed K1 shows in the frequent list and
        // only K2 in the other, giving 1 and 1.
        SPUtils.put("frequent_companyC1", "[{\"keyid\":\"K1\",\"outcompanyname\":\"外部甲\"}]");
        SelectCompanyActivity activity = open();
        final ListView frequent = activity.findViewById(R.id.list_view1);
        final ListView other = activity.findViewById(R.id.list_view2);
        assertEquals(1, frequent.getAdapter().getCount());
        assertEquals(1, other.getAdapter().getCount());

        View row = frequent.getAdapter().getView(0, null, frequent);
        // The delete button lives in the row view, so the test builds that row itself, fires the
        // long-click listener on it and then clicks its tv_delete.
        frequent.getOnItemLongClickListener().onItemLongClick(frequent, row, 0, 0);
        row.findViewById(R.id.tv_delete).performClick();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // List queries can be recorded before the delete, so requests are skipped until the remove
        // call turns up.
        while (!request.getPath().endsWith("removeOutCompanyInfo")) {
            request = server.takeRequest(5, TimeUnit.SECONDS);
        }
        JSONObject sent = JSON.parseObject(request.getBody().readUtf8());
        assertEquals("K1", sent.getString("keyID"));
        assertEquals("C1", sent.getString("companyNO"));
        // After the delete the server still lists K1 and K2; with K1 no longer frequent both land
        // in the other list, 0 and 2.
        idleUntil(() -> other.getAdapter().getCount() == 2);
        assertEquals(0, frequent.getAdapter().getCount());
        assertEquals(2, other.getAdapter().getCount());
    }

    @Test
    public void deletedOtherCompanyLeavesTheOtherList() throws Exception {
        SPUtils.put("frequent_companyC1", "[{\"keyid\":\"K1\",\"outcompanyname\":\"外部甲\"}]");
        SelectCompanyActivity activity = open();
        final ListView frequent = activity.findViewById(R.id.list_view1);
        final ListView other = activity.findViewById(R.id.list_view2);
        assertEquals(1, other.getAdapter().getCount());
        // At first K2 is the only company that is not frequent.
        assertEquals("K2", ((OutCompanyInfo) other.getAdapter().getItem(0)).keyid);

        // Once K2 is removed the server lists only K1, which is a frequent company.
        outCompanies = "[{\"keyid\":\"K1\",\"outcompanyname\":\"外部甲\"}]";
        View row = other.getAdapter().getView(0, null, other);
        other.getOnItemLongClickListener().onItemLongClick(other, row, 0, 0);
        row.findViewById(R.id.tv_delete).performClick();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        while (!request.getPath().endsWith("removeOutCompanyInfo")) {
            request = server.takeRequest(5, TimeUnit.SECONDS);
        }
        assertEquals("K2", JSON.parseObject(request.getBody().readUtf8()).getString("keyID"));
        // Waits for the reload after the delete; the other list drops to 0 because the only
        // company listed, K1, is frequent.
        idleUntil(() -> other.getAdapter().getCount() == 0);
        // The frequent K1 stays in its own section and is not shown again under the other companies.
        assertEquals(0, other.getAdapter().getCount());
        assertEquals(1, frequent.getAdapter().getCount());
        assertEquals("K1", ((OutCompanyInfo) frequent.getAdapter().getItem(0)).keyid);
    }

    @Test
    public void companyFoundByNameIsReturned() throws Exception {
        SelectCompanyActivity activity = open();
        // The search box starts SearchCompanyActivity for a result; the test builds that screen
        // from the recorded intent.
        activity.findViewById(R.id.ly_search_container).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        SearchCompanyActivity search = Robolectric.buildActivity(SearchCompanyActivity.class, next.intent).setup().get();
        ((EditText) search.findViewById(R.id.et_flyer_name)).setText("乙");
        ListView found = search.findViewById(R.id.lv_passenger_search);
        // Typing 乙 leaves one match, 外部乙, with no wait for the network.
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);

        // The search result is handed back by hand; the picker then returns that company, K2, as
        // its own Company result.
        shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        OutCompanyInfo company = (OutCompanyInfo) shadowOf(activity).getResultIntent().getSerializableExtra("Company");
        assertEquals("K2", company.keyid);
    }
}
