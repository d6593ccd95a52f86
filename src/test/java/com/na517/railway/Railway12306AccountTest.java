/*
 * Checks binding a railway booking account and choosing among accounts already bound, each against
 * a local gateway that is started and signed in for every test. The binding tests fill the login
 * form, tap the bind button, and then read the add12306Account request, the toast, the result
 * intent and the saved last12306Account preference. The list test reads the query request and the
 * account it hands back. A successful bind must end the activity with an accountList result and
 * store the account, while an empty password, a 400 error or a false answer must store nothing.
 */
package com.na517.railway;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.lanvedor.R;
import com.na517.railway.activity.train.LoginTrainAccountActivity;
import com.na517.railway.activity.train.RailwayAccountListActivity;
import com.na517.railway.model.AccountModel;
import com.na517.railway.utils.SharedPreferenceHelper;
import com.tools.common.BaseApplication;
import com.tools.common.util.DESUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Bind a 12306 account (LoginTrainAccountActivity) and switch to another bound account
 * (RailwayAccountListActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class Railway12306AccountTest {

    private MainServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start().signInRailway();
        com.tools.common.util.DisplayUtil.init(org.robolectric.RuntimeEnvironment.getApplication()); // as Na517Application does; the dialogs size themselves by it
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bindingSendsTheDesPasswordAndKeepsTheAccount() throws Exception {
        // A plain true answer stands for a successful bind.
        gateway.answer("add12306Account", "true");
        LoginTrainAccountActivity activity = Robolectric.buildActivity(LoginTrainAccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText("abcd");
        EditText password = activity.findViewById(R.id.et_password);
        AppHost.tap(password); // where its hint 12306密码 shows; what is typed stays hidden
        password.setText("secret");
        // Checked after typing, this confirms the password field masks its text.
        assertTrue(password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        AppHost.shot(activity);
        // 同组员出票 starts on, as isGrantOn does; a tap asks first, and 保持开启 keeps it on
        support.widget.custom.SkinSwitch grant = activity.findViewById(R.id.switch_grant_colleague);
        assertTrue(grant.isChecked());
        AppHost.tap(grant);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button));
        assertTrue(grant.isChecked());
        AppHost.tap(activity.findViewById(R.id.btn_login_12306));

        JSONObject body = JSON.parseObject(gateway.take("hcppubapi/orderquery/add12306Account").getBody().readUtf8());
        assertEquals("abcd", body.getString("userName"));
        // regAccount is sent as the string 1 for this bind.
        assertEquals("1", body.getString("regAccount"));
        // the key is the user name left-padded with zeros to eight characters
        assertEquals(new DESUtils("0000abcd").encrypt("secret"), body.getString("userPassword"));
        // User name abcd has four characters, so four zeros pad the key to 0000abcd; this line
        // makes sure the sent value is not the typed password.
        assertNotEquals("secret", body.getString("userPassword"));

        // The result intent carries the bound account as the first entry of a serializable list.
        List<AccountModel> accounts = (List<AccountModel>) shadowOf(activity).getResultIntent().getSerializableExtra("accountList");
        assertEquals("abcd", accounts.get(0).userName);
        assertTrue(activity.isFinishing());
        // kept for the next booking with the password encrypted, as the app keeps its own account's
        assertEquals("abcd," + DESUtils.getInstance().encrypt("secret") + ",1", SharedPreferenceHelper.getValue(activity, "last12306Account"));
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
        LoginTrainAccountActivity activity = Robolectric.buildActivity(LoginTrainAccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText("abcd");
        // Only the user name is filled in, so the tap must stop at the empty-password toast and
        // the gateway must never receive a bind request.
        AppHost.tap(activity.findViewById(R.id.btn_login_12306));
        assertEquals("请输入12306密码", ShadowToast.getTextOfLatestToast());
        assertFalse(gateway.sees("add12306Account"));
    }

    @Test
    public void bindingErrorIsShownAndNothingIsKept() throws Exception {
        // The error text from the 400 reply must reach the toast, and the preference must read as
        // an empty string, meaning nothing was kept.
        gateway.answer("add12306Account", 400, "{\"status\":400,\"message\":\"x\",\"error\":\"账号或密码错误\"}");
        LoginTrainAccountActivity activity = Robolectric.buildActivity(LoginTrainAccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText("abcd");
        ((EditText) activity.findViewById(R.id.et_password)).setText("bad");
        AppHost.tap(activity.findViewById(R.id.btn_login_12306));
        gateway.take("add12306Account");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreferenceHelper.getValue(activity, "last12306Account"));
    }

    @Test
    public void pickingABoundAccountReturnsIt() throws Exception {
        // Two bound accounts are answered, so the list must show exactly two rows.
        gateway.answer("query12306AccountForH5", "{\"accountInfo\":[{\"userName\":\"first\"},{\"userName\":\"second\"}]}");
        RailwayAccountListActivity activity = Robolectric.buildActivity(RailwayAccountListActivity.class).setup().get();
        // The list query is sent while the screen is set up, and it must carry the signed-in staff
        // number.
        JSONObject body = JSON.parseObject(gateway.take("query12306AccountForH5").getBody().readUtf8());
        assertEquals("S1", body.getString("staffNo"));

        ListView list = activity.findViewById(R.id.lv_account_list);
        assertEquals(2, list.getAdapter().getCount());
        // Clicks the second row with a view taken from the adapter, at position 1 with id 1; the
        // first entry of the result list must be that row's account.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        List<AccountModel> accounts = (List<AccountModel>) shadowOf(activity).getResultIntent().getSerializableExtra("accountList");
        assertEquals("second", accounts.get(0).userName);
    }

    @Test
    public void refusedBindingIsToldAndTheFormStays() throws Exception {
        // A false answer is a refused bind, unlike a 400 error: it gets its own toast, the form
        // stays open and nothing is saved.
        gateway.answer("add12306Account", "false");
        LoginTrainAccountActivity activity = Robolectric.buildActivity(LoginTrainAccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText("abcd");
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret");
        AppHost.tap(activity.findViewById(R.id.btn_login_12306));
        gateway.take("add12306Account");
        assertEquals("绑定失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("", SharedPreferenceHelper.getValue(activity, "last12306Account"));
    }
}
