/*
 * Drives the over-standard reason picker under Robolectric against a local server. Each test
 * primes the reason answer and opens the activity with a business type and a reason request. It
 * then checks the body (and, for flights, the header) the activity sent. Finally it picks rows and
 * taps confirm, checking either the toast or the result intent. Hotel goes through the reason
 * query, whose body field is StandardType; flight goes through a gateway path whose body uses
 * lower-case companyID and standardType.
 */
package com.na517.business.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.na517.business.standard.activity.TSViolateResonListActivity;
import com.na517.business.standard.model.TSReasonRequest;
import com.lanvedor.AppHost;
import com.lanvedor.MainServer;
import com.na517.lanvedor.R;
import com.tools.common.model.BizType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** Job C "choose an over-standard reason" (hotel list; flight/train through the gateway). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class TSViolateResonListActivityTest {

    /**
     * Two reasons in list order: row 0 is 会议安排, which stands alone, and row 1 is 其它, the row that
     * needs typed text in the first test.
     */
    private static final String REASONS = "{\"StandardOverReasons\":[{\"ReasonContent\":\"会议安排\"},{\"ReasonContent\":\"其它\"}]}";

    private MainServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, started before any activity is built so that the
        // activity's first query reaches it.
        server = new MainServer().start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private Activity open(BizType type) {
        TSReasonRequest req = new TSReasonRequest();
        req.CompanyID = "E1";
        // Hotel maps to standard type 3 and every other type to 1; both tests assert these numbers
        // back from the sent body.
        req.StandardType = type == BizType.HOTEL ? 3 : 1;
        Intent intent = new Intent().putExtra("biztype", type).putExtra("reasonReq", req).putExtra("userRequest", "dXNlcg==");
        // setup() runs create, start and resume, so the reason query has already been sent when
        // open returns.
        return Robolectric.buildActivity(TSViolateResonListActivity.class, intent).setup().get();
    }

    @Test
    public void otherReasonNeedsTextAndIsReturnedWithIt() throws Exception {
        server.answer("Query_Evection_StandardOver_Reason", REASONS);
        Activity activity = open(BizType.HOTEL);
        RecordedRequest sent = server.take("Query_Evection_StandardOver_Reason");
        assertEquals(3, JSON.parseObject(sent.getBody().readUtf8()).getIntValue("StandardType"));

        // Confirming with no row chosen only shows a toast.
        AppHost.tap(activity.findViewById(R.id.tv_sure));
        assertEquals("请选择理由", ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) MainServer.layOut(activity.findViewById(R.id.lv_reason_list));
        // Position 1 is 其它; confirming it with the text field still empty is refused and the
        // screen stays open.
        list.performItemClick(null, 1, 1);
        AppHost.tap(activity.findViewById(R.id.tv_sure));
        assertEquals("请输入理由", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) list.findViewById(R.id.et_reason)).setText(" 客户指定 ");
        // The text is entered with spaces around it; the expected result 其它-客户指定 shows the spaces
        // trimmed and the text joined to the reason by a hyphen.
        AppHost.tap(activity.findViewById(R.id.tv_sure));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("其它-客户指定", shadowOf(activity).getResultIntent().getStringExtra("reason"));
    }

    @Test
    public void flightReasonsComeFromTheGatewayWithTheCompany() throws Exception {
        server.answer("jppubapi/standard/queryEvectionStandardOverReason", REASONS);
        Activity activity = open(BizType.FLIGHT);
        RecordedRequest sent = server.take("queryEvectionStandardOverReason");
        assertEquals("CLAIRTICKETSTANDARDSERVICE", sent.getHeader("serviceName"));
        JSONObject body = JSON.parseObject(sent.getBody().readUtf8());
        assertEquals("E1", body.getString("companyID"));
        assertEquals(1, body.getIntValue("standardType"));
        ListView list = (ListView) MainServer.layOut(activity.findViewById(R.id.lv_reason_list));
        // Row 0 carries no typed text, so the result is the bare reason.
        list.performItemClick(null, 0, 0);
        AppHost.tap(activity.findViewById(R.id.tv_sure));
        assertEquals("会议安排", shadowOf(activity).getResultIntent().getStringExtra("reason"));
    }
}
