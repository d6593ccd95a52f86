/*
 * Drives the login, phone-binding, password-check and company-account screens under Robolectric
 * against a MainServer mock backend. The checks cover the JSON the app posts, the next activity it
 * starts, its toasts and the account it keeps. Each test first registers canned answers by path
 * ending, then acts, then calls server.take to wait for the request and let the main looper
 * deliver the reply before checking anything. The helpers loginWith, confirmPassword, changePhone
 * and openAccount build a screen, fill it in and press its button, and leave the requests to their
 * callers.
 */
package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.BindPhoneActivity;
import com.lanvedor.activity.CompanyStaffOpenAccountActivity;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.SafePswLoginActivity;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.VertifyPhoneActivity;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.login.LoginEditLayout;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UnopenAccountModel;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in: with account and password (job 11), the bind-phone check and binding or changing the
 * phone (jobs 14, 15), and opening the account the company created (job 19, extra "data" as login
 * passes it, and when a login is answered with the company-created-account error).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class LoginTest {

    /**
     * A new server for each test, so answers registered in one test never reach another.
     */
    private MainServer server;

    @Before
    public void setUp() throws Exception {
        // The login screen asks for getUnifiedParam when it starts, so an empty paramList is the
        // default. A test can replace it by answering the same key again, because answers are kept
        // in a map by path ending.
        server = new MainServer().start().answer("getUnifiedParam", "{\"paramList\":[]}");
    }

    @After
    public void tearDown() throws Exception {
        // Clears the base URL property before shutting down, so the next test's start sets its own
        // server address.
        server.stop();
    }

    /**
     * Removes and returns the next activity the app asked to start, or null when none is queued;
     * repeated calls walk through the queue in order.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Requests to comment/login are not awaited here; each caller takes them itself, so it can
     * first check what was sent.
     */
    private Activity loginWith(String account, String password) throws Exception {
        Activity activity = Robolectric.buildActivity(LoginDlgAct.class).setup().get();
        // Waiting for this request settles its reply before the fields are filled, so a switch
        // from paramList is in force by the time the button is pressed.
        server.take("getUnifiedParam");
        type(activity, R.id.cv_single_mobile, account);
        type(activity, R.id.cv_single_password, password);
        activity.findViewById(R.id.btn_login_12306).performClick();
        return activity;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void passwordLoginSendsMd5AndOpensMainScreen() throws Exception {
        // Answers must be registered before loginWith, because the dispatcher looks them up when
        // each request arrives.
        server.answer("comment/login", MainServer.LOGIN_RESULT).answer("checkBindPhoneForCloud", "{\"CloudCode\":1}");
        Activity login = loginWith("zhangsan", "123456");
        JSONObject body = JSON.parseObject(server.take("comment/login").getBody().readUtf8());
        assertEquals("zhangsan", body.getString("userName"));
        // The password field must hold this fixed digest and never the typed text; the comparison
        // ignores case, so either hex case passes.
        assertTrue("e14fcd72fc01736928c70c08a0328de5".equalsIgnoreCase(body.getString("password")));
        // T1 is the TMC number of the only company in LOGIN_RESULT, so the bind check is tied to
        // that company.
        assertEquals("T1", JSON.parseObject(server.take("checkBindPhoneForCloud").getBody().readUtf8()).getString("tMCNumber"));

        Intent next = next();
        assertEquals(TravelMainActivity.class.getName(), next.getComponent().getClassName());
        // S1 and D1 come from LOGIN_RESULT, whose single company has a single department, so no
        // choice is needed.
        assertEquals("S1", Na517Application.getInstance().getAccountInfo().getSessionID());
        assertEquals("D1", Na517Application.getInstance().getAccountInfo().getDepartmentID());
        // The session must also reach shared preferences, not just the in-memory account.
        assertEquals("S1", new SPUtils(RuntimeEnvironment.getApplication()).getValue("sessionId", ""));
        View password = login.findViewById(R.id.cv_single_password);
        AppHost.shot(login);
        AppHost.tap(password.findViewById(R.id.iv_right_button)); // the eye shows the password
        // HideReturnsTransformationMethod shows the text as typed, so the eye has switched the
        // field out of masked mode.
        assertTrue(((EditText) password.findViewById(R.id.et_center)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
    }

    @Test
    public void theStoredAccountKeepsTheLoginPasswordEncrypted() throws Exception {
        server.answer("comment/login", MainServer.LOGIN_RESULT).answer("checkBindPhoneForCloud", "{\"CloudCode\":1}");
        loginWith("zhangsan", "pw654321");
        server.take("checkBindPhoneForCloud");
        assertEquals(TravelMainActivity.class.getName(), next().getComponent().getClassName());
        // The whole account is kept as one JSON string under "accountInfo".
        String kept = (String) SPUtils.get(RuntimeEnvironment.getApplication(), "accountInfo", "");
        assertTrue(kept.contains("\"S1\""));
        // Neither the account name nor the password may appear in the stored text, while the
        // session S1 does.
        assertFalse(kept.contains("zhangsan"));
        assertFalse(kept.contains("pw654321"));
        // the modules that read the stored account get the same password back
        assertEquals("pw654321", JSON.parseObject(kept, com.na517.publiccomponent.model.AccountInfo.class).getPassWord());
        // The in-memory account gives back the same plain password as the stored copy.
        assertEquals("pw654321", Na517Application.getInstance().getAccountInfo().getPassWord());
    }

    @Test
    public void unboundPhoneGoesToBindPhoneScreen() throws Exception {
        // CloudCode 0 means the phone is not bound, and CloudMsg carries the text to show.
        server.answer("comment/login", MainServer.LOGIN_RESULT)
                .answer("checkBindPhoneForCloud", "{\"CloudCode\":0,\"CloudMsg\":\"请先绑定手机号\"}");
        loginWith("zhangsan", "123456");
        server.take("checkBindPhoneForCloud");
        // The toast shows the server's CloudMsg word for word.
        assertTrue(ShadowToast.showedToast("请先绑定手机号"));
        Intent next = next();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        // bindSoure 1 marks that binding was reached from a password login; the skip tests below
        // build the same intent.
        assertEquals(1, next.getIntExtra("bindSoure", 0));
        assertEquals("zhangsan", next.getStringExtra("bindAccountName"));
    }

    @Test
    public void unreadableBindCheckReplyStillOpensMainScreen() throws Exception {
        // A 200 reply whose body is not JSON must not block the user from reaching the main
        // screen.
        server.answer("comment/login", MainServer.LOGIN_RESULT).answer("checkBindPhoneForCloud", "<html>502 Bad Gateway</html>");
        loginWith("zhangsan", "123456");
        server.take("checkBindPhoneForCloud");
        assertEquals(TravelMainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void gatewayErrorIsShownAndUserStays() throws Exception {
        // A 400 reply whose error is a plain string, which the app shows as a toast.
        server.answer("comment/login", 400, "{\"status\":400,\"error\":\"用户名或密码错误\"}");
        Activity activity = loginWith("zhangsan", "bad");
        server.take("comment/login");
        assertTrue(ShadowToast.showedToast("用户名或密码错误"));
        // The login screen stays open and starts nothing, so the user can try again.
        assertFalse(activity.isFinishing());
        assertNull(next());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void companyCreatedAccountErrorOpensThatAccount() throws Exception {
        // The same 400 status, but here error is an object with code 999 and a data.accountInfo
        // holding the token and company name.
        server.answer("comment/login", 400, "{\"status\":400,\"error\":{\"code\":999,\"message\":\"企业已为您开户\","
                + "\"data\":{\"accountInfo\":{\"accountToken\":\"TOKEN\",\"companyName\":\"某公司\"}}}}");
        loginWith("zhangsan", "123456");
        server.take("comment/login");
        Intent next = next();
        assertEquals(CompanyStaffOpenAccountActivity.class.getName(), next.getComponent().getClassName());
        // The "data" extra is the serialized accountInfo from error.data, so the token reaches the
        // open-account screen unchanged.
        assertEquals("TOKEN", ((UnopenAccountModel.AccountInfo) next.getSerializableExtra("data")).accountToken);
        Activity open = Robolectric.buildActivity(CompanyStaffOpenAccountActivity.class, next).setup().get();
        assertEquals("某公司", ((TextView) open.findViewById(R.id.tv_company)).getText().toString());
        // Measured at 1080 by 1920, because otherwise the views have no size and the width check
        // below would fail.
        View root = MainServer.layOut(open.getWindow().getDecorView());
        AppHost.shot(open);
        // findText only returns shown TextViews, so both field labels must be visible, not just
        // present.
        assertTrue(MainServer.findText(root, "姓名") != null && MainServer.findText(root, "手机号") != null);
        assertTrue(MainServer.findText(root, "确定开户").getWidth() > 0);
        // Declining closes the screen without sending anything.
        MainServer.findText(root, "暂时不开户").performClick();
        assertTrue(open.isFinishing());
    }

    @Test
    public void companySwitchForbidsPasswordLogin() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The entry holds this app's package name, a 0 flag and a message; with it the password
        // button shows the message instead of logging in.
        server.answer("getUnifiedParam", "{\"paramList\":[\"" + pkg + "|0|请用验证码登录\"]}");
        loginWith("zhangsan", "123456");
        assertTrue(ShadowToast.showedToast("请用验证码登录"));
        // sees polls for about half a second and is false if no login request came in that time.
        assertFalse(server.sees("comment/login"));
    }

    /**
     * LoginEditLayout wraps an EditText; text is set on that inner field, where the screens read
     * it.
     */
    private static void type(Activity activity, int id, String text) {
        ((LoginEditLayout) activity.findViewById(id)).getEditText().setText(text);
    }

    /**
     * Needs the signed-in account from loggedIn, because the request carries its userNo U1. The
     * answer is registered before the screen is built, and the check request is left to the
     * caller.
     */
    private Activity confirmPassword(String answer) {
        MainServer.loggedIn();
        server.answer("checkPassWordForCloud", answer);
        Activity activity = Robolectric.buildActivity(VertifyPhoneActivity.class).setup().get();
        type(activity, R.id.cv_single_password, "abc123");
        activity.findViewById(R.id.btn_reset_phone).performClick();
        return activity;
    }

    @Test
    public void rightPasswordOpensPhoneChange() throws Exception {
        Activity activity = confirmPassword("{\"CloudCode\":1}");
        JSONObject body = JSON.parseObject(server.take("checkPassWordForCloud").getBody().readUtf8());
        assertEquals("abc123", body.getString("passWord"));
        assertEquals("U1", body.getString("userNo"));
        Intent next = next();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        // bindType 2 opens the binding screen to change an existing phone.
        assertEquals(2, next.getIntExtra("bindType", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordIsShownAndUserStays() throws Exception {
        Activity activity = confirmPassword("{\"CloudCode\":0,\"CloudMsg\":\"密码错误\"}");
        server.take("checkPassWordForCloud");
        assertTrue(ShadowToast.showedToast("密码错误"));
        assertFalse(activity.isFinishing());
    }

    /**
     * sendSMS is answered with an empty object so the code request succeeds. Then the new number
     * is typed, a code is asked for, the code is typed and "完成" is pressed; the update request is
     * left to the caller.
     */
    private Activity changePhone(String answer) throws Exception {
        MainServer.loggedIn();
        server.answer("updatePhoneOrEmail", answer).answer("sendSMS", "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("bindType", 2);
        Activity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        type(activity, R.id.cv_single_mobile, "13900001111");
        AppHost.tap(activity, "获取验证码");
        // The SMS request path ends in comment/sendSMS, which the "sendSMS" answer still matches
        // by its ending; type 3 is the code kind sent for a phone change.
        assertEquals(3, JSON.parseObject(server.take("comment/sendSMS").getBody().readUtf8()).getIntValue("type"));
        type(activity, R.id.cv_single_code, "1234");
        AppHost.shot(activity);
        AppHost.tap(activity, "完成");
        return activity;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changedPhoneIsSavedAndScreenCloses() throws Exception {
        Activity activity = changePhone("{\"CloudCode\":1}");
        JSONObject body = JSON.parseObject(server.take("updatePhoneOrEmail").getBody().readUtf8());
        assertEquals("13900001111", body.getString("account"));
        assertEquals("1234", body.getString("authCode"));
        assertEquals("U1", body.getString("userNo"));
        assertTrue(activity.isFinishing());
        // The new number reaches the signed-in account only after a CloudCode 1 reply.
        assertEquals("13900001111", Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone);
    }

    @Test
    public void refusedBindShowsServerMessageAndStays() throws Exception {
        Activity activity = changePhone("{\"CloudCode\":0,\"CloudMsg\":\"验证码错误\"}");
        server.take("updatePhoneOrEmail");
        assertTrue(ShadowToast.showedToast("验证码错误"));
        assertFalse(activity.isFinishing());
        // 13800000000 is the number from LOGIN_RESULT, so a refused bind leaves the account as
        // loggedIn set it.
        assertEquals("13800000000", Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone);
    }

    @Test
    public void unreadableBindReplyKeepsTheOldPhone() throws Exception {
        Activity activity = changePhone("<html>502 Bad Gateway</html>");
        server.take("updatePhoneOrEmail");
        assertFalse(activity.isFinishing());
        // A body that is not JSON neither closes the screen nor changes the stored number.
        assertEquals("13800000000", Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone);
    }

    @Test
    public void skipAfterPasswordLoginContinuesToMainScreen() {
        // The intent carries what a password login hands over after an unbound-phone check: the
        // source 1, the parsed login result, and the account name and password.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("bindSoure", 1).putExtra("userInfo", JSON.parseObject(MainServer.LOGIN_RESULT, LoginResultTo.class))
                .putExtra("bindAccountName", "zhangsan").putExtra("bindAccountPwd", "123456");
        // btn_not_bind skips binding and finishes the login with the data from the intent.
        AppHost.tap(Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get().findViewById(R.id.btn_not_bind));
        Intent next = next();
        assertEquals(TravelMainActivity.class.getName(), next.getComponent().getClassName());
        AccountInfo account = Na517Application.getInstance().getAccountInfo();
        assertEquals("S1", account.getSessionID());
        // The account name typed at login becomes the passport.
        assertEquals("zhangsan", account.getPassport());
    }

    @Test
    public void skipAfterPasswordLoginAsksForAnActiveSecurityPassword() {
        LoginResultTo result = JSON.parseObject(MainServer.LOGIN_RESULT, LoginResultTo.class);
        // With a security password present and isSecurityPWDEffect set to 1, skipping must go to
        // the security-password screen instead of the main screen.
        result.userInfoTo.securityPassword = "E1DB6F0379E148A24BE84916D1457BD0";
        result.userInfoTo.isSecurityPWDEffect = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("bindSoure", 1).putExtra("userInfo", result)
                .putExtra("bindAccountName", "zhangsan").putExtra("bindAccountPwd", "123456");
        AppHost.tap(Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get().findViewById(R.id.btn_not_bind));
        assertEquals(SafePswLoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void skipAfterPasswordLoginTakesAnEntryWithoutCompanyNumber() {
        LoginResultTo result = JSON.parseObject(MainServer.LOGIN_RESULT, LoginResultTo.class);
        // An extra entry with no enterprise number sits beside E1, yet the department still
        // resolves to D1.
        result.userInfoTo.entAndTmcShortInfoList.add(new EntAndTmcShortInfo());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("bindSoure", 1).putExtra("userInfo", result)
                .putExtra("bindAccountName", "zhangsan").putExtra("bindAccountPwd", "123456");
        AppHost.tap(Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get().findViewById(R.id.btn_not_bind));
        assertEquals(TravelMainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("D1", Na517Application.getInstance().getAccountInfo().getDepartmentID());
    }

    /**
     * Builds the model that the company-created-account error would carry, checks that the company
     * name is shown, then presses OK; the confirmAccount request is left to the caller.
     */
    private void openAccount(String answer) {
        server.answer("confirmAccount", answer);
        UnopenAccountModel.AccountInfo info = new UnopenAccountModel.AccountInfo();
        info.accountToken = "TOKEN";
        info.companyNo = "E1";
        info.companyName = "某公司";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyStaffOpenAccountActivity.class).putExtra("data", info);
        Activity activity = Robolectric.buildActivity(CompanyStaffOpenAccountActivity.class, intent).setup().get();
        assertEquals("某公司", ((TextView) activity.findViewById(R.id.tv_company)).getText().toString());
        activity.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void confirmedAccountLogsIn() throws Exception {
        // Answering with LOGIN_RESULT makes a confirmed account log in like a normal login.
        openAccount(MainServer.LOGIN_RESULT);
        JSONObject body = JSON.parseObject(server.take("confirmAccount").getBody().readUtf8());
        assertEquals("TOKEN", body.getString("accountToken"));
        assertEquals("E1", body.getString("companyNo"));
        Intent next = next();
        assertEquals(TravelMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S1", Na517Application.getInstance().getAccountInfo().getSessionID());
    }

    @Test
    public void accountWithoutDetailsFailsToOpen() throws Exception {
        // Without a "data" extra there is nothing to confirm, so OK fails with a toast and sends
        // no request.
        Activity activity = Robolectric.buildActivity(CompanyStaffOpenAccountActivity.class).setup().get();
        activity.findViewById(R.id.btn_ok).performClick();
        assertTrue(ShadowToast.showedToast("开户失败"));
        assertFalse(server.sees("confirmAccount"));
        assertNull(next());
    }

    @Test
    public void answerWithoutSessionFailsToOpen() throws Exception {
        // The reply has userNO but no sessionID, which counts as a failed opening: a toast and no
        // next screen.
        openAccount("{\"userNO\":\"U1\"}");
        server.take("confirmAccount");
        assertTrue(ShadowToast.showedToast("开户失败"));
        assertNull(next());
    }
}
