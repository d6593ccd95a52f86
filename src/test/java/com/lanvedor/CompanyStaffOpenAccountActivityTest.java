package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.CompanyStaffOpenAccountActivity;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.model.UnopenAccountModel;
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

/** Job 19: open the account the company created, as login hands it over (extra "data"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class CompanyStaffOpenAccountActivityTest {

    private MainServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        UnopenAccountModel.AccountInfo info = new UnopenAccountModel.AccountInfo();
        info.accountToken = "TOKEN";
        info.companyNo = "E1";
        info.companyName = "某公司";
        info.fullName = "张三";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyStaffOpenAccountActivity.class)
                .putExtra("data", info);
        activity = Robolectric.buildActivity(CompanyStaffOpenAccountActivity.class, intent).setup().get();
        assertEquals("某公司", ((TextView) activity.findViewById(R.id.tv_company)).getText().toString());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void confirmedAccountLogsIn() throws Exception {
        server.answer("confirmAccount", LoginDlgActTest.LOGIN_RESULT);
        activity.findViewById(R.id.btn_ok).performClick();
        JSONObject body = JSON.parseObject(server.take("confirmAccount").getBody().readUtf8());
        assertEquals("TOKEN", body.getString("accountToken"));
        assertEquals("E1", body.getString("companyNo"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TravelMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S1", Na517Application.getInstance().getAccountInfo().getSessionID());
    }

    @Test
    public void answerWithoutSessionFails() throws Exception {
        server.answer("confirmAccount", "{\"userNO\":\"U1\"}");
        activity.findViewById(R.id.btn_ok).performClick();
        server.take("confirmAccount");
        assertTrue(ShadowToast.showedToast("开户失败"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
