package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.activity.AboutMeActivity;
import com.lanvedor.dialog.Na517UpdateVersionDialog;
import com.na517.lanvedor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 29: the update check from About; a forced update hides "cancel"; no update says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class AboutMeActivityTest {

    private MainServer server;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private void check() throws Exception {
        Activity about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        about.findViewById(R.id.layout_update).performClick();
        server.take("Check_App_Version_New");
    }

    @Test
    public void forcedUpdateShowsDialogWithoutCancel() throws Exception {
        server.answer("Check_App_Version_New", "{\"isUpdate\":true,\"isCoerce\":true,\"appVersionName\":\"7.4.0-rc\","
                + "\"url\":\"http://download.example/app.apk\"}");
        check();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof Na517UpdateVersionDialog);
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals("V7.4.0", ((TextView) dialog.findViewById(R.id.tv_new_version)).getText().toString());
    }

    @Test
    public void noUpdateSaysLatestVersion() throws Exception {
        server.answer("Check_App_Version_New", "{\"isUpdate\":false}");
        check();
        assertTrue(ShadowToast.showedToast("当前APP已是最新版本!"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
