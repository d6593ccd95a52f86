package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.activity.AccountListActivity;
import com.lanvedor.model.AccountModel;
import com.na517.lanvedor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 50: hosted booking accounts are listed; a long press deletes one after confirming. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class AccountListActivityTest {

    @Test
    public void longPressDeletesTheAccount() throws Exception {
        MainServer server = new MainServer().start()
                .answer("query12306Account", "{\"accountInfo\":[{\"keyID\":\"K1\",\"userName\":\"zs@12306\",\"channelTypeName\":\"12306\"},"
                        + "{\"keyID\":\"K2\",\"userName\":\"zs@hotel\",\"channelTypeName\":\"酒店\"}]}")
                .answer("del12306Account", "{}");
        try {
            Activity activity = Robolectric.buildActivity(AccountListActivity.class).setup().get();
            server.take("query12306Account");
            ListView list = activity.findViewById(R.id.lv_account_list);
            assertEquals(2, list.getAdapter().getCount());

            list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_delete).performClick();
            assertEquals("K2", JSON.parseObject(server.take("del12306Account").getBody().readUtf8()).getString("keyID"));
            assertTrue(ShadowToast.showedToast("删除成功"));
            assertEquals(1, list.getAdapter().getCount());
            assertEquals("K1", ((AccountModel) list.getAdapter().getItem(0)).keyID);
        } finally {
            server.stop();
        }
    }
}
