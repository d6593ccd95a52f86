package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.SafePswLoginActivity;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.na517.lanvedor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job 9: the lock screen after 30 s away, its 6-digit check and the reset after 6 wrong tries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class SafePasswordLockTest {

    private static final int[] KEYS = {R.id.btn_zero, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_forth,
            R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine};

    @Before
    public void setUp() {
        UserInfoTo info = new UserInfoTo();
        info.userNO = "U1";
        info.securityPassword = "E10ADC3949BA59ABBE56E057F20F883E"; // MD5 of 123456
        info.isSecurityPWDEffect = 1;
        info.secuPassApplScen = "1001";
        AccountInfo account = new AccountInfo();
        account.setmInfoTo(info);
        account.setPassWord("pw");
        Na517Application.getInstance().setAccountInfo(account);
    }

    private static void type(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            activity.findViewById(KEYS[c - '0']).performClick();
        }
    }

    @Test
    public void lockShowsOnlyAfter30SecondsAway() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        screen.resume();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        screen.resume();
        Intent lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SafePswLoginActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue(lock.getBooleanExtra("flag_safe_pwd_activity", false));
    }

    @Test
    public void rightCodeClosesLockWrongCodeCountsDown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SafePswLoginActivity.class)
                .putExtra("flag_safe_pwd_activity", true);
        Activity lock = Robolectric.buildActivity(SafePswLoginActivity.class, intent).setup().get();
        type(lock, "123455");
        assertEquals("密码不正确，5次重试后将重新登录", ((TextView) lock.findViewById(R.id.tv_warn)).getText().toString());
        type(lock, "123456");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void sixWrongTriesTurnLockOffAndGoToLogin() throws Exception {
        MainServer server = new MainServer().start().answer("setSecuPassApplScen", "{\"secuPassApplScen\":\"0001\"}");
        try {
            Activity lock = Robolectric.buildActivity(SafePswLoginActivity.class).setup().get();
            for (int i = 0; i < 6; i++) {
                type(lock, "000000");
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
            JSONObject body = JSON.parseObject(server.take("setSecuPassApplScen").getBody().readUtf8());
            assertEquals("0", body.getString("isClocked"));
            assertEquals("1", body.getString("isOpenPay"));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LoginDlgAct.class.getName(), next.getComponent().getClassName());
            AccountInfo saved = Na517Application.getInstance().getAccountInfoFromFile();
            assertEquals("", saved.getPassWord());
            assertEquals("0001", saved.getmInfoTo().secuPassApplScen);
        } finally {
            server.stop();
        }
    }
}
