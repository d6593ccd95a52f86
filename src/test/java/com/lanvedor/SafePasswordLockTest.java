/*
 * Robolectric tests for the security-password lock and for setting that password, run against a
 * local MainServer. Setup logs in an account whose login password is "pw" and whose security
 * password is on, stored as an uppercase digest with application scene "1001". The lock screen is
 * driven through its digit buttons, and next() reads which activity the app started. The later
 * tests check what is sent to the server and what is saved back to the account file.
 */
package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.SafePswLoginActivity;
import com.lanvedor.activity.SetSafePasswordActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Job 9: the lock screen after 30 s away, its 6-digit check and the reset after 6 wrong tries; job 24:
 * setting the security password (typed twice, sent as MD5) turns the lock on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class SafePasswordLockTest {

    /**
     * Digest sent in request bodies; setup stores it uppercased, yet typing "123456" closes the
     * lock, so the lock's comparison ignores case.
     */
    private static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";
    /**
     * Indexed by digit value: KEYS[3] is btn_three, and index 4 is the button named btn_forth.
     */
    private static final int[] KEYS = {R.id.btn_zero, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_forth,
            R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine};

    private MainServer server;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        AccountInfo account = MainServer.loggedIn();
        account.setPassWord("pw");
        UserInfoTo info = account.getmInfoTo();
        info.securityPassword = MD5_123456.toUpperCase();
        info.isSecurityPWDEffect = 1;
        info.secuPassApplScen = "1001";
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Takes the next activity started anywhere in the app off the queue; null when none was
     * started.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Clicks one button per character, so digits must be only '0' to '9'; any other character
     * gives a wrong index.
     */
    private static void type(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            activity.findViewById(KEYS[c - '0']).performClick();
        }
    }

    @Test
    public void lockShowsOnlyAfter30SecondsAway() {
        // A plain Activity with nothing of the lock in it is enough to trigger the lock on resume.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause();
        // 29 seconds away is just under the limit, so nothing starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        screen.resume();
        assertNull(next());

        screen.pause();
        // The clock counts from this second pause, so 30 seconds is enough even though time has
        // already passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        screen.resume();
        Intent lock = next();
        assertEquals(SafePswLoginActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue(lock.getBooleanExtra("flag_safe_pwd_activity", false));
    }

    @Test
    public void rightCodeClosesLockWrongCodeCountsDown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SafePswLoginActivity.class)
                .putExtra("flag_safe_pwd_activity", true);
        Activity lock = Robolectric.buildActivity(SafePswLoginActivity.class, intent).setup().get();
        // The sixth digit starts the check by itself, with no confirm button; one miss leaves five
        // tries, as the warning says.
        type(lock, "123455");
        assertEquals("密码不正确，5次重试后将重新登录", ((TextView) lock.findViewById(R.id.tv_warn)).getText().toString());
        type(lock, "123456");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void sixWrongTriesTurnLockOffAndGoToLogin() throws Exception {
        server.answer("setSecuPassApplScen", "{\"secuPassApplScen\":\"0001\"}");
        // Built with no extras at all.
        Activity lock = Robolectric.buildActivity(SafePswLoginActivity.class).setup().get();
        for (int i = 0; i < 6; i++) {
            // Six wrong codes use up the tries, and a dialog then asks the user to log in again.
            type(lock, "000000");
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        JSONObject body = JSON.parseObject(server.take("setSecuPassApplScen").getBody().readUtf8());
        // Confirming turns the lock off ("0") while payment stays on ("1").
        assertEquals("0", body.getString("isClocked"));
        assertEquals("1", body.getString("isOpenPay"));
        assertEquals(LoginDlgAct.class.getName(), next().getComponent().getClassName());
        AccountInfo saved = Na517Application.getInstance().getAccountInfoFromFile();
        // The saved login password is cleared and the scene is replaced by the server's "0001".
        assertEquals("", saved.getPassWord());
        assertEquals("0001", saved.getmInfoTo().secuPassApplScen);
    }

    @Test
    public void settingSecurityPasswordNeedsTwoEqualEntries() throws Exception {
        // Turns the lock off first so the set-password screen starts with no password in effect.
        Na517Application.getInstance().getAccountInfo().getmInfoTo().isSecurityPWDEffect = 0;
        server.answer("setSecurityPassWord", "{}");
        Activity activity = Robolectric.buildActivity(SetSafePasswordActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.myedit);
        View nextStep = activity.findViewById(R.id.nextStepAndSave_Btn);
        input.setText("123456");
        nextStep.performClick();
        // The second entry must equal the first; this mismatch gives the toast and sends nothing.
        input.setText("654321");
        nextStep.performClick();
        assertTrue(ShadowToast.showedToast("两次输入安全密码不一致，请核对后再输入"));
        // After the mismatch the screen still holds the first entry, so entering "123456" again
        // matches it and saves.
        input.setText("123456");
        nextStep.performClick();
        JSONObject body = JSON.parseObject(server.take("setSecurityPassWord").getBody().readUtf8());
        assertEquals(MD5_123456, body.getString("securityPassword"));
        assertEquals("8f455db12bc0344f63fdd22900915534", body.getString("password")); // MD5 of the login password "pw"
        assertTrue(activity.isFinishing());
        // The account saved to file now has the lock on, with the lowercase digest.
        UserInfoTo saved = Na517Application.getInstance().getAccountInfoFromFile().getmInfoTo();
        assertEquals(1, saved.isSecurityPWDEffect);
        assertEquals(MD5_123456, saved.securityPassword);
    }
}
