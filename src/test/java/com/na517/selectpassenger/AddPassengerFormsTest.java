/*
 * Tests three forms that add people outside the staff list: an outside contact, an outside company
 * pick and a personal frequent traveller. Each test points OkHttpUtils at a MockWebServer, queues
 * its replies in order, fills a screen through its views, then checks the recorded request and the
 * result intent the screen finishes with. setUp stores an account for company C1 in SPUtils, and
 * idleUntil pumps the main looper while replies arrive on other threads.
 */
package com.na517.selectpassenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.CommonPassenger;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 21 (add an outside contact), job 22 (pick an outside organisation) and job 23 (add a
 * personal frequent traveller).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AddPassengerFormsTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Every request the screens send goes to the mock server; tearDown clears the property
        // before the server is shut down.
        System.setProperty(OkHttpUtils.BASE_URL_PROPERTY, server.url("/").toString());
        AccountInfo account = new AccountInfo();
        account.setCompanyID("C1");
        account.setCompanyName("测试公司");
        // The account is stored as JSON under accountInfo before clearData is called; the
        // companyNO C1 the tests expect in requests comes from this stored account.
        SPUtils.put("accountInfo", JSON.toJSONString(account));
        AccountInfo.clearData();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(OkHttpUtils.BASE_URL_PROPERTY);
        server.shutdown();
    }

    /**
     * Polls up to 250 times, idling the main looper and sleeping 20 ms each round, so it gives up
     * after about five seconds plus idle time; on timeout it returns quietly and the next
     * assertion fails instead.
     */
    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Opens the form for the given business type, types name and phone and presses OK; it returns
     * once the click is handled, so the caller must wait for any request or dialog that follows.
     */
    private static AddOuterPassengerActivity form(BizType type, String name, String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOuterPassengerActivity.class);
        intent.putExtra(AddOuterPassengerActivity.EXT_BIZ_TYPE, type);
        AddOuterPassengerActivity activity = Robolectric.buildActivity(AddOuterPassengerActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edt_name)).setText(name);
        ((EditText) activity.findViewById(R.id.edt_phone_num)).setText(phone);
        activity.findViewById(R.id.btn_ok).performClick();
        return activity;
    }

    @Test
    public void addedHotelGuestIsReturnedAsOuterContact() throws Exception {
        // The save reply is queued before the form is opened, so it is ready when the OK click
        // sends its request.
        server.enqueue(new MockResponse().setBody("{\"result\":true}"));
        final AddOuterPassengerActivity activity = form(BizType.HOTEL, "李雷", "139 0000 1111");
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/bussinfoadminservicepubapi/comment/addOutContactsInfosForCloud", request.getPath());
        JSONObject sent = JSON.parseObject(request.getBody().readUtf8()).getJSONArray("inAddOutContactsInfos").getJSONObject(0);
        assertEquals("C1", sent.getString("companyNO"));
        // The phone typed as 139 0000 1111 is sent with its spaces removed, as 13900001111.
        assertEquals("13900001111", sent.getJSONObject("outContactsInfo").getString("phone"));
        // The success dialog comes after the reply is handled, so the loop waits for its single
        // button; pressing it finishes the form with the contact under OuterContact.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_single_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_single_btn).performClick();
        assertTrue(activity.isFinishing());
        FrequentPassenger contact = (FrequentPassenger) shadowOf(activity).getResultIntent().getSerializableExtra("OuterContact");
        assertEquals("李雷", contact.PassengerNameCh);
    }

    @Test
    public void latinNameWithoutSlashIsRefused() {
        // ZHANGSAN is Latin letters with no slash between surname and given name, so the form
        // shows its notice instead of sending: zero requests, and the screen stays open.
        AddOuterPassengerActivity activity = form(BizType.TRAIN, "ZHANGSAN", "13900001111");
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_content);
        assertTrue(content.getText().toString().startsWith("姓与名之间添加“/”"));
        assertEquals(0, server.getRequestCount());
        assertFalse(activity.isFinishing());
    }

    private SelectCompanyActivity companies(String companyNo) throws Exception {
        // Each call queues one list reply, K1 外部甲 and K2 外部乙, for the screen it opens; the wait on
        // list_view2 covers the load.
        server.enqueue(new MockResponse().setBody("[{\"keyid\":\"K1\",\"outCompanyName\":\"外部甲\"},{\"keyid\":\"K2\",\"outCompanyName\":\"外部乙\"}]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCompanyActivity.class);
        intent.putExtra("companyNo", companyNo);
        final SelectCompanyActivity activity = Robolectric.buildActivity(SelectCompanyActivity.class, intent).setup().get();
        final ListView other = activity.findViewById(R.id.list_view2);
        idleUntil(() -> other.getAdapter().getCount() > 0);
        return activity;
    }

    @Test
    public void pickedCompanyBecomesFrequentForThatCompanyOnly() throws Exception {
        SelectCompanyActivity first = companies("C1");
        assertEquals("C1", JSON.parseObject(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8()).getString("companyNO"));
        ListView other = first.findViewById(R.id.list_view2);
        // Position 1 of the other list is K2 外部乙; the click returns it as Company and, as the next
        // screens show, makes it frequent for C1.
        other.performItemClick(null, 1, 1);
        assertEquals("外部乙", ((com.lanvedor.business.response.model.OutCompanyInfo) shadowOf(first).getResultIntent()
                .getSerializableExtra("Company")).outcompanyname);

        SelectCompanyActivity again = companies("C1");
        // The server again lists both, so K2 sits in the frequent list and the other list keeps
        // only K1: 1 and 1, and no company is shown twice.
        assertEquals(1, ((ListView) again.findViewById(R.id.list_view1)).getAdapter().getCount());
        assertEquals(1, ((ListView) again.findViewById(R.id.list_view2)).getAdapter().getCount());
        SelectCompanyActivity otherCompany = companies("C2");
        // For C2 the frequent list is empty, so the pick made under C1 is kept for that company
        // only.
        assertEquals(0, ((ListView) otherCompany.findViewById(R.id.list_view1)).getAdapter().getCount());
    }

    @Test
    public void personalTravellerIsSavedAndReturned() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPrivatePassengerActivity.class);
        // Train business type; the request below carries BusiType 2 for it.
        intent.putExtra("ext.biz_type", BizType.TRAIN);
        intent.putExtra("train", "1");
        final AddPrivatePassengerActivity activity = Robolectric.buildActivity(AddPrivatePassengerActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edt_name)).setText("韩梅梅");
        ((EditText) activity.findViewById(R.id.edt_id_num)).setText("110101199003071234");
        // The returned passenger gets ID type 身份证 for the ID number typed here.
        activity.findViewById(R.id.btn_ok).performClick();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/assistant/api/Add_Frequent_Traveler", request.getPath());
        assertEquals(2, JSON.parseObject(request.getBody().readUtf8()).getIntValue("BusiType"));
        // The form finishes only after the save reply is handled, so the test waits on isFinishing
        // before reading the Passenger result.
        idleUntil(activity::isFinishing);
        CommonPassenger passenger = (CommonPassenger) shadowOf(activity).getResultIntent().getSerializableExtra("Passenger");
        assertEquals("韩梅梅", passenger.PassengerName);
        assertEquals("身份证", passenger.PassengerIdType);
    }
}
