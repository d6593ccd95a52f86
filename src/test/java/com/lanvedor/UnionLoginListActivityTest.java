package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.UnionLoginListActivity;
import com.lanvedor.business.response.model.UnionLoginBindInfo;
import com.lanvedor.model.AccountInfo;
import com.na517.lanvedor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 22: linked third-party accounts; only the com.tencent.mm entry is listed; unbind after confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class UnionLoginListActivityTest {

    @Test
    public void listShowsOnlyWeixinAndUnbindsAfterConfirm() throws Exception {
        AccountInfo account = new AccountInfo();
        account.setmUserNo("U1");
        Na517Application.getInstance().setAccountInfo(account);
        MainServer server = new MainServer().start()
                .answer("Get_User_Share_List", "{\"thirdTypeList\":[{\"isBind\":false,\"thirdType\":1},"
                        + "{\"isBind\":true,\"thirdType\":3},{\"isBind\":false,\"thirdType\":2}]}")
                .answer("UnBind_Share_Login", "{\"isSuccess\":\"true\"}");
        try {
            Activity activity = Robolectric.buildActivity(UnionLoginListActivity.class).setup().get();
            assertEquals("U1", JSON.parseObject(server.take("Get_User_Share_List").getBody().readUtf8()).getString("userNo"));
            ListView list = activity.findViewById(R.id.list_view);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals(3, ((UnionLoginBindInfo) list.getAdapter().getItem(0)).thirdType);

            list.performItemClick(null, 0, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
            JSONObject body = JSON.parseObject(server.take("UnBind_Share_Login").getBody().readUtf8());
            assertEquals(3, body.getIntValue("thirdType"));
            assertEquals("U1", body.getString("userNo"));
            assertTrue(ShadowToast.showedToast("解绑成功！"));
            server.take("Get_User_Share_List");
        } finally {
            server.stop();
        }
    }
}
