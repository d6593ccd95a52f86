/*
 * Drives the settings screens through Robolectric against a local fake server. Each test queues
 * canned replies by request name, builds the activity, clicks or taps its views, and then takes
 * the recorded request to check what the screen sent. It also checks what the screen did next:
 * toasts, dialogs, started activities and saved account data. setUp starts a fresh server and a
 * logged-in account before every test, and tearDown stops the server, so no test sees another's
 * replies or requests. The account's password is set to "123456" so that the logout test can watch
 * it being cleared.
 */
package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.AboutMeActivity;
import com.lanvedor.activity.AccountListActivity;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.SettingActivity;
import com.lanvedor.activity.UnionLoginListActivity;
import com.lanvedor.business.response.model.UnionLoginBindInfo;
import com.lanvedor.dialog.Na517UpdateVersionDialog;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.AccountModel;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings and the Me tab: log out (job 25), linked accounts (22), update check (29), booking accounts (50). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class SettingsTest {

    /**
     * Fake backend for the current test; it is created in setUp and stopped in tearDown.
     */
    private MainServer server;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        // The fixture account gets a non-empty password here, because the logout test asserts that
        // the password is blank afterwards.
        MainServer.loggedIn().setPassWord("123456");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void logoutTellsServerClearsSessionAndOpensLogin() throws Exception {
        server.answer("comment/quit", "{}");
        AppHost.tap(Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.account_logout_button));
        // The logout request must name the session and user of the logged-in fixture ("S1" and
        // "U1").
        JSONObject body = JSON.parseObject(server.take("comment/quit").getBody().readUtf8());
        assertEquals("S1", body.getString("sessionID"));
        assertEquals("U1", body.getString("userNO"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginDlgAct.class.getName(), next.getComponent().getClassName());
        // After logout the account read back from file keeps neither the session ID nor the
        // password, so a restart cannot reuse them.
        AccountInfo saved = Na517Application.getInstance().getAccountInfoFromFile();
        assertEquals("", saved.getSessionID());
        assertEquals("", saved.getPassWord());
        assertEquals("sessionId", new SPUtils(RuntimeEnvironment.getApplication()).getValue("sessionId", ""));
    }

    @Test
    public void linkedAccountsListOnlyWeixinAndUnbindAfterConfirm() throws Exception {
        // The answer lists three third-party entries, but only one of them (thirdType 3, the only
        // one with isBind true) is expected in the list. The unbind reply is queued in the same
        // chain so that it is ready before the confirm tap.
        server.answer("Get_User_Share_List", "{\"thirdTypeList\":[{\"isBind\":false,\"thirdType\":1},"
                + "{\"isBind\":true,\"thirdType\":3},{\"isBind\":false,\"thirdType\":2}]}")
                .answer("UnBind_Share_Login", "{\"isSuccess\":\"true\"}");
        Activity activity = Robolectric.buildActivity(UnionLoginListActivity.class).setup().get();
        assertEquals("U1", JSON.parseObject(server.take("Get_User_Share_List").getBody().readUtf8()).getString("userNo"));
        ListView list = activity.findViewById(R.id.list_view);
        // Of the three entries in the reply, the adapter holds just one, and that row carries
        // thirdType 3.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(3, ((UnionLoginBindInfo) list.getAdapter().getItem(0)).thirdType);

        // Clicking row 0 opens a confirm dialog; the unbind request goes out only when its
        // positive button is pressed.
        list.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        assertEquals(3, JSON.parseObject(server.take("UnBind_Share_Login").getBody().readUtf8()).getIntValue("thirdType"));
        assertTrue(ShadowToast.showedToast("解绑成功！"));
        // A successful unbind makes the screen request the list again; taking that request here
        // confirms the reload happened.
        server.take("Get_User_Share_List");
    }

    /**
     * Shared path for the update tests: it queues the version reply, opens the About screen, taps
     * the update row, and consumes the version request. It returns the activity so the caller can
     * inspect or render it.
     */
    private Activity checkUpdate(String answer) throws Exception {
        server.answer("Check_App_Version_New", answer);
        Activity about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        AppHost.tap(about.findViewById(R.id.layout_update));
        server.take("Check_App_Version_New");
        return about;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void forcedUpdateShowsDialogWithoutCancel() throws Exception {
        // With isUpdate and isCoerce both true, the update dialog hides its cancel button. The
        // version "7.4.0-rc" is shown as "V7.4.0", meaning the text after the hyphen is dropped
        // and a "V" is put in front. The download URL points at the test server, so any fetch
        // stays local.
        Activity about = checkUpdate("{\"isUpdate\":true,\"isCoerce\":true,\"appVersionName\":\"7.4.0-rc\",\"url\":\""
                + server.server.url("/a.apk") + "\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof Na517UpdateVersionDialog && dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals("V7.4.0", ((TextView) dialog.findViewById(R.id.tv_new_version)).getText().toString());
        AppHost.shot(about);
    }

    @Test
    public void noUpdateSaysLatestVersion() throws Exception {
        checkUpdate("{\"isUpdate\":false}");
        assertTrue(ShadowToast.showedToast("当前APP已是最新版本!"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedUpdateCheckSaysSo() throws Exception {
        // A 500 status with an empty body takes the failure path: a retry toast and no update
        // dialog.
        server.answer("Check_App_Version_New", 500, "");
        Activity about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        AppHost.tap(about.findViewById(R.id.layout_update));
        server.take("Check_App_Version_New");
        assertTrue(ShadowToast.showedToast("检查更新失败，请稍后重试!"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bookingAccountsReloadedEmptyAfterAnEditLeaveNoRows() throws Exception {
        // A single booking account, K1, fills the list on first load.
        server.answer("query12306Account", "{\"accountInfo\":[{\"keyID\":\"K1\",\"userName\":\"a\",\"channelTypeName\":\"12306\"}]}");
        Activity activity = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        server.take("query12306Account");
        ListView list = activity.findViewById(R.id.lv_account_list);
        list.performItemClick(null, 0, 0);
        // Tapping the row starts an edit screen for result; its intent is kept so that the result
        // can be delivered back against it.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The empty reply is queued before the result arrives, because RESULT_OK makes the list
        // reload at once.
        server.answer("query12306Account", "{\"accountInfo\":[]}");
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent());
        server.take("query12306Account");
        assertEquals(0, list.getCount()); // the list shows no stale row to tap
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void bookingAccountIsDeletedAfterLongPress() throws Exception {
        // Two accounts are loaded, and the delete reply is queued up front so that the long-press
        // path can complete.
        server.answer("query12306Account", "{\"accountInfo\":[{\"keyID\":\"K1\",\"userName\":\"a\",\"channelTypeName\":\"12306\"},"
                + "{\"keyID\":\"K2\",\"userName\":\"b\",\"channelTypeName\":\"酒店\"}]}").answer("del12306Account", "{}");
        Activity activity = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        server.take("query12306Account");
        ListView list = activity.findViewById(R.id.lv_account_list);
        assertEquals(2, list.getAdapter().getCount());

        // The long-press listener is called directly with position 1, which is K2; the view
        // argument is null since the listener is given only the position and id.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        AppHost.shot(activity);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_delete));
        // The delete request carries the key of the pressed row. Afterwards the adapter drops only
        // that row, leaving K1.
        assertEquals("K2", JSON.parseObject(server.take("del12306Account").getBody().readUtf8()).getString("keyID"));
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("K1", ((AccountModel) list.getAdapter().getItem(0)).keyID);
    }
}
