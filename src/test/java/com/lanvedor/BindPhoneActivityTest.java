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
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.VertifyPhoneActivity;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.login.LoginEditLayout;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.na517.lanvedor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14/15: confirm the password, change the account's phone (bindType 2), skip binding after login (bindType 1). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class BindPhoneActivityTest {

    private MainServer server;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        AccountInfo account = new AccountInfo();
        account.setmUserNo("U1");
        account.setmTMCNo("T1");
        account.setmInfoTo(new UserInfoTo());
        Na517Application.getInstance().setAccountInfo(account);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private Activity confirmPassword() {
        Activity activity = Robolectric.buildActivity(VertifyPhoneActivity.class).setup().get();
        ((LoginEditLayout) activity.findViewById(R.id.cv_single_password)).getEditText().setText("abc123");
        activity.findViewById(R.id.btn_reset_phone).performClick();
        return activity;
    }

    @Test
    public void rightPasswordOpensPhoneChange() throws Exception {
        server.answer("checkPassWordForCloud", "{\"CloudCode\":1}");
        Activity activity = confirmPassword();
        JSONObject body = JSON.parseObject(server.take("checkPassWordForCloud").getBody().readUtf8());
        assertEquals("abc123", body.getString("passWord"));
        assertEquals("U1", body.getString("userNo"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("bindType", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordIsShownAndUserStays() throws Exception {
        server.answer("checkPassWordForCloud", "{\"CloudCode\":0,\"CloudMsg\":\"密码错误\"}");
        Activity activity = confirmPassword();
        server.take("checkPassWordForCloud");
        assertTrue(ShadowToast.showedToast("密码错误"));
        assertFalse(activity.isFinishing());
    }

    private Activity changePhone(String phone, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("bindType", 2);
        Activity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        ((LoginEditLayout) activity.findViewById(R.id.cv_single_mobile)).getEditText().setText(phone);
        ((LoginEditLayout) activity.findViewById(R.id.cv_single_code)).getEditText().setText(code);
        activity.findViewById(R.id.btn_outland_login).performClick();
        return activity;
    }

    @Test
    public void changedPhoneIsSavedAndScreenCloses() throws Exception {
        server.answer("updatePhoneOrEmail", "{\"CloudCode\":1}");
        Activity activity = changePhone("13900001111", "1234");
        JSONObject body = JSON.parseObject(server.take("updatePhoneOrEmail").getBody().readUtf8());
        assertEquals("13900001111", body.getString("account"));
        assertEquals("1234", body.getString("authCode"));
        assertEquals("U1", body.getString("userNo"));
        assertTrue(activity.isFinishing());
        assertEquals("13900001111", Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone);
    }

    @Test
    public void refusedBindShowsServerMessageAndStays() throws Exception {
        server.answer("updatePhoneOrEmail", "{\"CloudCode\":0,\"CloudMsg\":\"验证码错误\"}");
        Activity activity = changePhone("13900001111", "9999");
        server.take("updatePhoneOrEmail");
        assertTrue(ShadowToast.showedToast("验证码错误"));
        assertFalse(activity.isFinishing());
        assertEquals(null, Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone);
    }

    @Test
    public void skipAfterPasswordLoginContinuesToMainScreen() {
        LoginResultTo login = JSON.parseObject(LoginDlgActTest.LOGIN_RESULT, LoginResultTo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("bindType", 1).putExtra("bindSoure", 1).putExtra("userInfo", login)
                .putExtra("bindAccountName", "zhangsan").putExtra("bindAccountPwd", "123456");
        Activity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_not_bind).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TravelMainActivity.class.getName(), next.getComponent().getClassName());
        AccountInfo account = Na517Application.getInstance().getAccountInfo();
        assertEquals("S1", account.getSessionID());
        assertEquals("zhangsan", account.getPassport());
    }
}
