package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.SettingActivity;
import com.lanvedor.model.AccountInfo;
import com.na517.lanvedor.R;
import com.tools.common.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 25: log out from the settings screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class SettingActivityTest {

    @Test
    public void logoutTellsServerClearsSessionAndOpensLogin() throws Exception {
        AccountInfo account = new AccountInfo();
        account.setmUserNo("U1");
        account.setSessionID("S1");
        account.setmTMCNo("T1");
        account.setPassWord("123456");
        Na517Application.getInstance().setAccountInfo(account);
        MainServer server = new MainServer().start().answer("comment/quit", "{}");
        try {
            Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            settings.findViewById(R.id.account_logout_button).performClick();
            JSONObject body = JSON.parseObject(server.take("comment/quit").getBody().readUtf8());
            assertEquals("S1", body.getString("sessionID"));
            assertEquals("U1", body.getString("userNO"));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LoginDlgAct.class.getName(), next.getComponent().getClassName());
            AccountInfo saved = Na517Application.getInstance().getAccountInfoFromFile();
            assertEquals("", saved.getSessionID());
            assertEquals("", saved.getPassWord());
            assertEquals("sessionId", new SPUtils(RuntimeEnvironment.getApplication()).getValue("sessionId", ""));
        } finally {
            server.stop();
        }
    }
}
