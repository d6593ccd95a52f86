package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.PCLoginActivity;
import com.lanvedor.model.AccountInfo;
import com.na517.lanvedor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 27: confirm a PC login from a scanned code ("url,unique string,time"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class PCLoginActivityTest {

    @Test
    public void confirmSendsTokenState2AndCloses() throws Exception {
        AccountInfo account = new AccountInfo();
        account.setmUserNo("U1");
        account.setmCompanyID("E1");
        Na517Application.getInstance().setAccountInfo(account);
        MainServer server = new MainServer().start().answer("setTokenState", "{\"code\":1}");
        try {
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            PCLoginActivity.intoPCLoginActivity(home, "http://pc.example/BetterScan/api,UQ1,20261217120000", null);
            Activity pc = Robolectric.buildActivity(PCLoginActivity.class).setup().get();
            pc.findViewById(R.id.ensureLoginBtn).performClick();
            JSONObject body = JSON.parseObject(server.take("BetterScan/api/setTokenState").getBody().readUtf8());
            assertEquals(2, body.getIntValue("tokenState"));
            assertEquals("UQ1", body.getString("uniqueString"));
            assertEquals("20261217120000", body.getString("modifyTime"));
            assertEquals("U1", body.getString("userNo"));
            assertTrue(ShadowToast.showedToast("确认登录成功"));
            assertTrue(pc.isFinishing());
        } finally {
            server.stop();
        }
    }
}
