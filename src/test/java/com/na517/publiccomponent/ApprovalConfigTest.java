/*
 * Runs ApprovalUtil and InputApplyNumView against a MockWebServer. Its URL goes into the
 * OkHttpUtils base-URL system property before each test and is cleared afterwards. A shared
 * ResponseCallback stores the success string or the ErrorInfo in fields, and the tests wait on
 * those fields because the answer arrives asynchronously. The cases cover handing over the rule of
 * the asked approval type, caching a company that has no rules, an asked type that is absent, the
 * customized case that only shows a dialog, and the required application-number hint.
 */
package com.na517.publiccomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.common.view.InputApplyNumView;
import com.na517.publiccomponent.model.ApprovalModel;
import com.tools.common.BaseApplication;
import com.tools.common.network.OkHttpUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 33 (application number field on order forms) and job 34 (the company's approval rule).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ApprovalConfigTest {

    /**
     * JUnit creates one instance per test method, so each test gets its own server and its own
     * request count.
     */
    private final MockWebServer server = new MockWebServer();
    private String success;
    private ErrorInfo error;

    /**
     * onLoading is ignored. Only the latest onSuccess or onError value is kept, so a later call
     * overwrites an earlier one.
     */
    private final ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onLoading() {
        }

        @Override
        public void onSuccess(String result) {
            success = result;
        }

        @Override
        public void onError(ErrorInfo e) {
            error = e;
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set before any call so that requests go to the mock server.
        System.setProperty(OkHttpUtils.BASE_URL_PROPERTY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(OkHttpUtils.BASE_URL_PROPERTY);
        server.shutdown();
    }

    @Test
    public void approvalRuleOfTheAskedTypeIsHandedOver() throws Exception {
        // The Java literal x\\\\ny becomes x\\ny in the JSON text, which parses to x, a backslash,
        // n and y. The assertion below expects that backslash-n pair turned into <br>.
        server.enqueue(new MockResponse().setBody("{\"value\":[{\"companyID\":\"C1\",\"ApprovalTypeID\":1,\"Content\":\"a\"},"
                + "{\"companyID\":\"C1\",\"ApprovalTypeID\":2,\"Content\":\"x\\\\ny\"}]}"));
        ApprovalUtil.getApprovalConfig("C1", 2, callback);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/overStand/api/getListApprovalPathInfo", request.getPath());
        assertEquals("C1", JSON.parseObject(request.getBody().readUtf8()).getString("companyID"));
        // Only the type 2 entry is expected in the handed-over string, so parsing it as one
        // ApprovalModel gives ApprovalTypeID 2.
        assertTrue(Waits.until(() -> success != null));
        ApprovalModel model = JSON.parseObject(success, ApprovalModel.class);
        assertEquals(2, model.ApprovalTypeID);
        assertEquals("x<br>y", model.Content);
    }

    @Test
    public void companyWithoutRulesIsCachedAndReportedAsNoRule() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"value\":[]}"));
        ApprovalUtil.getApprovalConfig("C2", 2, callback);
        assertTrue(Waits.until(() -> error != null));
        // Reset so that the assertion after the second call proves that this call set the error
        // itself.
        error = null;
        ApprovalUtil.getApprovalConfig("C2", 2, callback);
        // Checked without waiting: the second call must answer at once from the cache, and the
        // request count of 1 shows it never reached the server.
        assertEquals("", error.getMessage());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void rulesWithoutTheAskedTypeAreReportedAsNoRule() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"value\":[{\"companyID\":\"C3\",\"ApprovalTypeID\":1,\"Content\":\"a\"}]}"));
        ApprovalUtil.getApprovalConfig("C3", 2, callback);
        assertTrue(Waits.until(() -> error != null));
        // An empty message is the no-rule answer, the same as for a company with no rules at all.
        assertEquals("", error.getMessage());
    }

    @Test
    public void customizedApprovalOnlyPointsToTheOaSystem() {
        // With the customized flag true, a dialog is shown and no request is sent.
        ApprovalUtil.getApprovalDialog(RuntimeEnvironment.getApplication(), true, "C1", 1, callback);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void requiredApplicationNumberIsMarked() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"OrderDetailPageCompanyDetaiInfo\":[{\"showName\":\"出差单号\",\"mustInsert\":1}]}"));
        InputApplyNumView view = new InputApplyNumView(RuntimeEnvironment.getApplication());
        view.getConfigInfo("C1", 3);
        JSONObject body = JSON.parseObject(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        assertEquals("C1", body.getString("CompanyNo"));
        assertEquals(3, body.getIntValue("OrderType"));
        assertTrue(Waits.until(view::isMustFill));
        // Because mustInsert is 1, the hint joins the configured showName with the required mark.
        assertEquals("请输入出差单号(必填)", ((EditText) view.findViewById(R.id.et_apply_num)).getHint().toString());
    }
}
