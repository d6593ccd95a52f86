package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.BindPhoneActivity;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.login.LoginEditLayout;
import com.na517.lanvedor.R;
import com.tools.common.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** Job 11 (password login, bind check) and its error paths. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class LoginDlgActTest {

    static final String LOGIN_RESULT = "{\"userNO\":\"U1\",\"sessionID\":\"S1\",\"authSign\":\"A1\","
            + "\"userInfoBo\":{\"userNO\":\"U1\",\"userName\":\"张三\",\"telephone\":\"13800000000\","
            + "\"entAndTmcShortInfoList\":[{\"enterpriseNum\":\"E1\",\"tMCNumber\":\"T1\",\"entName\":\"某公司\","
            + "\"deptInfoList\":[{\"deptNO\":\"D1\",\"deptName\":\"研发部\"}]}]}}";

    private MainServer server;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start().answer("getUnifiedParam", "{\"paramList\":[]}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private Activity loginWith(String account, String password) throws Exception {
        Activity activity = Robolectric.buildActivity(LoginDlgAct.class).setup().get();
        server.take("getUnifiedParam");
        ((LoginEditLayout) activity.findViewById(R.id.cv_single_mobile)).getEditText().setText(account);
        ((LoginEditLayout) activity.findViewById(R.id.cv_single_password)).getEditText().setText(password);
        activity.findViewById(R.id.btn_login_12306).performClick();
        return activity;
    }

    @Test
    public void passwordLoginSendsMd5AndOpensMainScreen() throws Exception {
        server.answer("comment/login", LOGIN_RESULT).answer("checkBindPhoneForCloud", "{\"CloudCode\":1}");
        loginWith("zhangsan", "123456");
        JSONObject body = JSON.parseObject(server.take("comment/login").getBody().readUtf8());
        assertEquals("zhangsan", body.getString("userName"));
        assertTrue("e10adc3949ba59abbe56e057f20f883e".equalsIgnoreCase(body.getString("password")));
        RecordedRequest check = server.take("checkBindPhoneForCloud");
        assertEquals("T1", JSON.parseObject(check.getBody().readUtf8()).getString("tMCNumber"));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TravelMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S1", Na517Application.getInstance().getAccountInfo().getSessionID());
        assertEquals("E1", Na517Application.getInstance().getAccountInfo().getmCompanyID());
        assertEquals("D1", Na517Application.getInstance().getAccountInfo().getDepartmentID());
        assertEquals("S1", new SPUtils(RuntimeEnvironment.getApplication()).getValue("sessionId", ""));
    }

    @Test
    public void unboundPhoneGoesToBindPhoneScreen() throws Exception {
        server.answer("comment/login", LOGIN_RESULT)
                .answer("checkBindPhoneForCloud", "{\"CloudCode\":0,\"CloudMsg\":\"请先绑定手机号\"}");
        loginWith("zhangsan", "123456");
        server.take("checkBindPhoneForCloud");
        assertTrue(ShadowToast.showedToast("请先绑定手机号"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("bindSoure", 0));
        assertEquals("zhangsan", next.getStringExtra("bindAccountName"));
    }

    @Test
    public void gatewayErrorIsShownAndUserStays() throws Exception {
        server.answer("comment/login", 400, "{\"status\":400,\"error\":\"用户名或密码错误\"}");
        Activity activity = loginWith("zhangsan", "bad");
        server.take("comment/login");
        assertTrue(ShadowToast.showedToast("用户名或密码错误"));
        assertFalse(activity.isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void companySwitchForbidsPasswordLogin() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        server.answer("getUnifiedParam", "{\"paramList\":[\"" + pkg + "|0|请用验证码登录\"]}");
        loginWith("zhangsan", "123456");
        assertTrue(ShadowToast.showedToast("请用验证码登录"));
        assertFalse(server.sees("comment/login"));
    }
}
