/*
 * Robolectric tests that run the login, password-reset, account-linking and railway-account
 * screens against a MainServer started for each test, asserting on the JSON each screen posts and
 * on the activity it opens next. setUp gives the server answers for getUnifiedParam,
 * checkBindPhoneForCloud and sendSMS, and each test adds the answers its flow needs. Requests are
 * fetched with take and their bodies read through fastjson. Navigation is checked through the
 * intents the application records as started.
 */
package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.AccountListActivity;
import com.lanvedor.activity.AddAccountActivity;
import com.lanvedor.activity.FindPasswordSetPasswordAct;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.OutLandLoginDlgAct;
import com.lanvedor.activity.ReFindPwdActivity;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.UnionLoginBindPhoneNumberActivity;
import com.lanvedor.login.LoginEditLayout;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.country.SelectCountryCodeActivity;
import com.na517.publiccomponent.country.model.CountryInfoModel;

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
 * Other ways in: SMS-code login (job 12), overseas phone login (13), SMS reset of a forgotten
 * password (16), linking a first-time third-party identity to a travel account (21).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class AccountTest {

    /**
     * Replaced in every setUp, so no answers or recorded requests carry over between tests.
     */
    private MainServer server;

    @Before
    public void setUp() throws Exception {
        // CloudCode 1 is the binding-check answer that the login flows below pass before they open
        // TravelMainActivity.
        server = new MainServer().start().answer("getUnifiedParam", "{\"paramList\":[]}")
                .answer("checkBindPhoneForCloud", "{\"CloudCode\":1}").answer("sendSMS", "{}");
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the server after each test ends its listener before the next test starts a new
        // one.
        server.stop();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls walk through the
     * launches in order and give null once none remain.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The login fields are LoginEditLayout wrappers, so the text goes into their inner EditText;
     * an id naming another kind of view fails on the cast.
     */
    private static void type(Activity activity, int id, String text) {
        ((LoginEditLayout) activity.findViewById(id)).getEditText().setText(text);
    }

    /**
     * Index 1 of the window location is the view's top y, so smaller values sit higher on screen;
     * layout must have run for this to mean anything.
     */
    private static int top(Activity activity, int id) {
        int[] at = new int[2];
        activity.findViewById(id).getLocationInWindow(at);
        return at[1];
    }

    /**
     * Reads the recorded request body as UTF-8 and parses it as a JSON object.
     */
    private static JSONObject body(okhttp3.mockwebserver.RecordedRequest request) {
        return JSON.parseObject(request.getBody().readUtf8());
    }

    @Test
    public void smsLoginSendsCodeCountsDownAndLogsInWithCode() throws Exception {
        server.answer("comment/login", MainServer.LOGIN_RESULT);
        Activity activity = Robolectric.buildActivity(LoginDlgAct.class).setup().get();
        // The screen's startup parameter request is taken first, before the requests of the flow
        // under test.
        server.take("getUnifiedParam");
        ((android.widget.RadioButton) activity.findViewById(R.id.radio_button2)).setChecked(true);
        type(activity, R.id.cv_single_mobile, "13800000000");
        TextView getCode = activity.findViewById(R.id.tv_get_code);
        getCode.performClick();
        JSONObject sms = body(server.take("comment/sendSMS"));
        // This login sends SMS type 6; the reset flow below sends 5 and the account-linking flow
        // sends 12.
        assertEquals(6, sms.getIntValue("type"));
        assertEquals("13800000000", sms.getString("phone"));
        // After sending, the get-code link disables itself and shows a countdown ending in 秒后可重发.
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后可重发"));

        type(activity, R.id.cv_single_code, "6543");
        activity.findViewById(R.id.btn_login_12306).performClick();
        JSONObject login = body(server.take("comment/login"));
        assertEquals("6543", login.getString("authCode"));
        // A code login sends the code as authCode and no password value.
        assertEquals(null, login.getString("password"));
        // A successful login is followed by the cloud binding check, then the main screen opens.
        server.take("checkBindPhoneForCloud");
        assertEquals(TravelMainActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * Builds a result Intent with a CountryInfoModel, holding this code and country, under the
     * country_code extra, which the screens under test read as the chosen country.
     */
    private static Intent countryPicked(int code, String country) {
        CountryInfoModel model = new CountryInfoModel();
        model.setCode(code);
        model.setCountry(country);
        return new Intent().putExtra("country_code", model);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void overseasLoginSendsPickedCountryCode() throws Exception {
        server.answer("comment/login", MainServer.LOGIN_RESULT);
        Activity activity = Robolectric.buildActivity(OutLandLoginDlgAct.class).setup().get();
        // The default +86 prefix, when tapped, opens SelectCountryCodeActivity.
        AppHost.tap(activity, "+86");
        Intent pick = next();
        assertEquals(SelectCountryCodeActivity.class.getName(), pick.getComponent().getClassName());
        // Delivering the picker's result to the login screen changes its prefix to +852.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, countryPicked(852, "HK"));
        assertEquals("+852", ((TextView) activity.findViewById(R.id.tv_country_code)).getText().toString());
        type(activity, R.id.cv_single_mobile, "91234567");
        type(activity, R.id.cv_single_password, "123456");
        AppHost.shot(activity);
        AppHost.tap(activity, "登录");
        JSONObject login = body(server.take("comment/login"));
        assertEquals("91234567", login.getString("userName"));
        // The code is sent without its plus sign as phoneStateCode, with the country in
        // phoneCountry.
        assertEquals("852", login.getString("phoneStateCode"));
        assertEquals("HK", login.getString("phoneCountry"));
        server.take("checkBindPhoneForCloud");
        assertEquals(TravelMainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void forgottenPasswordChecksSmsCodeThenOpensNewPassword() throws Exception {
        server.answer("valideAuthCode", "{}");
        Activity activity = Robolectric.buildActivity(ReFindPwdActivity.class).setup().get();
        type(activity, R.id.cv_single_mobile, "13800000000");
        AppHost.tap(activity, "获取验证码");
        JSONObject sms = body(server.take("comment/sendSMS"));
        // Reset codes use SMS type 5 and carry 忘记密码 as their content.
        assertEquals(5, sms.getIntValue("type"));
        assertEquals("忘记密码", sms.getString("content"));

        type(activity, R.id.cv_single_code, "1234");
        AppHost.shot(activity);
        assertTrue(top(activity, R.id.cv_single_mobile) < top(activity, R.id.cv_single_code)
                && top(activity, R.id.cv_single_code) < top(activity, R.id.btn_outland_login)); // fields as checked, submit last
        AppHost.tap(activity, "确定");
        JSONObject check = body(server.take("valideAuthCode"));
        assertEquals("13800000000", check.getString("account"));
        assertEquals("1234", check.getString("authCode"));
        // The code check sends the account, the code and bussCode 0.
        assertEquals(0, check.getIntValue("bussCode"));
        Intent open = next();
        assertEquals(FindPasswordSetPasswordAct.class.getName(), open.getComponent().getClassName());
        // The reset screen finishes itself once it opens the new-password screen.
        assertTrue(activity.isFinishing());
        // Building the next screen from the launched intent carries over whatever extras the reset
        // screen put in it.
        Activity set = Robolectric.buildActivity(FindPasswordSetPasswordAct.class, open).setup().get();
        assertEquals("设置密码", ((TextView) set.findViewById(R.id.topbar_title)).getText().toString());
        AppHost.shot(set);
        AppHost.tap(set, "返回");
        assertTrue(set.isFinishing());
    }

    @Test
    public void forgottenPasswordCodeCanBeCorrectedThenConfirmed() throws Exception {
        server.answer("valideAuthCode", "{}");
        Activity activity = Robolectric.buildActivity(ReFindPwdActivity.class).setup().get();
        type(activity, R.id.cv_single_mobile, "13800000000");
        type(activity, R.id.cv_single_code, "12345");
        ((LoginEditLayout) activity.findViewById(R.id.cv_single_code)).getEditText().getText().delete(4, 5); // one digit too many
        AppHost.tap(activity, "确定");
        assertEquals("1234", body(server.take("valideAuthCode")).getString("authCode"));
    }

    @Test
    public void overseasNumberGetsNoResetCode() throws Exception {
        Activity activity = Robolectric.buildActivity(ReFindPwdActivity.class).setup().get();
        // Tapping the country code opens the picker, whose intent next() returns below.
        activity.findViewById(R.id.tv_country_code).performClick();
        shadowOf(activity).receiveResult(next(), Activity.RESULT_OK, countryPicked(852, "HK"));
        type(activity, R.id.cv_single_mobile, "91234567");
        activity.findViewById(R.id.tv_get_code).performClick();
        assertTrue(ShadowToast.showedToast("境外手机号暂不支持短信验证码发送"));
        // An overseas number is refused before any SMS request reaches the server.
        assertFalse(server.sees("comment/sendSMS"));
    }

    @Test
    public void firstThirdPartyLoginIsLinkedThenLoggedIn() throws Exception {
        // The linking answer's userNO U1 and sessionID S9 must be forwarded in the comment/online
        // request.
        server.answer("Share_Login_Relation", "{\"userNO\":\"U1\",\"sessionID\":\"S9\"}")
                .answer("comment/online", MainServer.LOGIN_RESULT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnionLoginBindPhoneNumberActivity.class)
                .putExtra(UnionLoginBindPhoneNumberActivity.THIRD_UUID, "WX-UUID")
                .putExtra(UnionLoginBindPhoneNumberActivity.THIRD_NAME, "小明")
                .putExtra(UnionLoginBindPhoneNumberActivity.THIRD_LOGIN_TYPE, "微信");
        Activity activity = Robolectric.buildActivity(UnionLoginBindPhoneNumberActivity.class, intent).setup().get();
        assertEquals("您好，小明!", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        ((EditText) activity.findViewById(R.id.edit_phone_num)).setText("13800000000");
        AppHost.tap(activity, "获取验证码");
        // Linking codes use SMS type 12.
        assertEquals(12, body(server.take("comment/sendSMS")).getIntValue("type"));
        ((EditText) activity.findViewById(R.id.edit_sms_code_num)).setText("4321");
        assertTrue(activity.findViewById(R.id.edit_sms_code_num).getBottom() <= activity.findViewById(R.id.btn_login_12306).getTop()); // 绑定并登录 below its fields
        activity.findViewById(R.id.btn_login_12306).performClick();
        JSONObject bind = body(server.take("Share_Login_Relation"));
        assertEquals("WX-UUID", bind.getString("thirdUuid"));
        assertEquals("13800000000", bind.getString("phoneNo"));
        assertEquals("4321", bind.getString("valiCode"));
        JSONObject online = body(server.take("comment/online"));
        assertEquals("U1", online.getString("userNO"));
        assertEquals("S9", online.getString("sessionID"));
        assertEquals(TravelMainActivity.class.getName(), next().getComponent().getClassName());
        // The account ends with session S1, not the S9 that the linking step returned.
        assertEquals("S1", Na517Application.getInstance().getAccountInfo().getSessionID());
    }

    @Test
    public void linkingSendsACodeOnlyToAMobileNumber() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnionLoginBindPhoneNumberActivity.class)
                .putExtra(UnionLoginBindPhoneNumberActivity.THIRD_UUID, "WX-UUID")
                .putExtra(UnionLoginBindPhoneNumberActivity.THIRD_NAME, "小明")
                .putExtra(UnionLoginBindPhoneNumberActivity.THIRD_LOGIN_TYPE, "微信");
        Activity activity = Robolectric.buildActivity(UnionLoginBindPhoneNumberActivity.class, intent).setup().get();
        EditText phone = activity.findViewById(R.id.edit_phone_num);
        // Five digits fail the mobile-number check, so a toast shows and no SMS request is sent.
        phone.setText("12345");
        AppHost.tap(activity, "获取验证码");
        assertTrue(ShadowToast.showedToast("手机号码格式不正确"));
        assertFalse(server.sees("comment/sendSMS"));
        // An 11-digit number starting with 199 passes the check and is sent as typed.
        phone.setText("19912345678");
        AppHost.tap(activity, "获取验证码");
        assertEquals("19912345678", body(server.take("comment/sendSMS")).getString("phone"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hostedRailwayAccountIsTypedWhereItsFieldsShowAndBound() throws Exception {
        MainServer.loggedIn();
        server.answer("queryHotelChannelBrands", "[]").answer("add12306Account", "true");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAccountActivity.class).putExtra("type", 0);
        Activity activity = Robolectric.buildActivity(AddAccountActivity.class, intent).setup().get();
        // The brand query made at startup is taken before the train tab is chosen.
        server.take("queryHotelChannelBrands");
        AppHost.tap(activity, "火车票");
        // On a new train account the authorisation switch starts on.
        assertTrue(((support.widget.custom.SkinSwitch) activity.findViewById(R.id.sb_open_authried)).isChecked());
        // Tapping the field gives it focus, and the text is then set on whichever EditText holds
        // focus, so the test types where the screen really shows its fields.
        AppHost.tap(activity.findViewById(R.id.et_user_name));
        ((EditText) activity.getWindow().getDecorView().findFocus()).setText("zhang12306");
        EditText password = activity.findViewById(R.id.et_user_pwd);
        AppHost.tap(password);
        ((EditText) activity.getWindow().getDecorView().findFocus()).setText("secret1");
        // The password field masks its text.
        assertTrue(password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        AppHost.shot(activity);
        assertTrue(activity.findViewById(R.id.tv_select_product).getBottom() <= activity.findViewById(R.id.tv_bind_account).getTop()); // below the brand it checks last
        AppHost.tap(activity, "绑定账号");
        // The account is posted to trainTicket/api/add12306Account.
        JSONObject bind = body(server.take("trainTicket/api/add12306Account"));
        assertEquals("zhang12306", bind.getString("userName"));
        assertEquals("12306", bind.getString("channelTypeName"));
        // The typed password must not appear as such in the request.
        assertFalse(bind.getString("userPassword").contains("secret1"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editedRailwayAccountShowsItsStoredSwitch() throws Exception {
        MainServer.loggedIn();
        // The stored account has regAccount "0", which the edit screen must show as its switch
        // being off.
        server.answer("query12306Account", "{\"accountInfo\":[{\"keyID\":\"K1\",\"userName\":\"zhang12306\","
                + "\"channelTypeName\":\"12306\",\"businessType\":1,\"regAccount\":\"0\"}]}").answer("queryHotelChannelBrands", "[]");
        Activity list = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        server.take("query12306Account");
        AppHost.tap(list, "zhang12306");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // a list row takes its tap once its pressed state ends
        // The edit screen is built from the intent the list launched, so it gets the stored
        // account's extras.
        Activity activity = Robolectric.buildActivity(AddAccountActivity.class, next()).setup().get();
        server.take("queryHotelChannelBrands");
        support.widget.custom.SkinSwitch authorised = activity.findViewById(R.id.sb_open_authried);
        assertFalse(authorised.isChecked()); // 同组员出票 off, as stored
        AppHost.shot(activity);
        // Tapping the switch turns it on, as SkinSwitch flips its state on click.
        AppHost.tap(authorised);
        assertTrue(authorised.isChecked());
    }
}
