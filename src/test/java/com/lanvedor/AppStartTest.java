/*
 * Runs the app through AppHost.start and checks which activity the run ends on. Without an account
 * the run ends on login; it also ends on login when the ad query returns an empty list. With a
 * stored account it ends on the home screen. A fourth test builds the welcome activity directly,
 * refuses every permission it asks for, and expects login to be started anyway. Tests that set the
 * base-URL system property rely on tearDown to remove it, because system properties are JVM-wide
 * and would otherwise reach the next test.
 */
package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.WelcomeAct;
import com.lanvedor.model.AccountInfo;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app from its launcher, as the README says: a PNG and the visible texts of each screen
 * it reaches go to target/screens. The first launch after install shows the guide, which waits for
 * the user; the second launch shows the splash and what follows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @After
    public void tearDown() {
        // Clearing a property that was never set is harmless, so this also runs after the test
        // that uses a MainServer instead of the property.
        System.clearProperty("tools.network.baseUrl");
    }

    @Test
    public void withoutAccountTheSplashLeadsToLogin() throws Exception {
        System.setProperty("tools.network.baseUrl", "http://127.0.0.1:9");
        // Two launches from the launcher, at most 6 recorded screens, and up to 5 one-second idle
        // steps per screen before the next started activity is followed.
        List<AppHost.Screen> screens = AppHost.start(new File("target/screens/no-account"), 2, 6, 5);
        // The first recorded screen comes from the first launch, so it must be the welcome
        // activity that the launcher resolves to.
        assertEquals(WelcomeAct.class, screens.get(0).activity.getClass());
        AppHost.Screen last = screens.get(screens.size() - 1);
        assertEquals(LoginDlgAct.class, last.activity.getClass());
        // The collected texts are the failure message, so a blank or half-drawn login screen shows
        // what it did hold; more than two texts means its fields and labels were drawn.
        assertTrue(last.texts.toString(), last.texts.size() > 2);
    }

    @Test
    public void anAdReplyWithNoAdsStillLeadsToLogin() throws Exception {
        // The server is started before the run and stopped in finally, so it is shut even when an
        // assertion fails.
        MainServer server = new MainServer().start();
        try {
            // The reply is queued before the launch so it is ready when the app asks for the ad
            // settings.
            server.answer("getEntAdsSetting", "{\"mAdList\":[]}");
            List<AppHost.Screen> screens = AppHost.start(new File("target/screens/no-ads"), 2, 6, 5);
            server.take("getEntAdsSetting");
            assertEquals(LoginDlgAct.class, screens.get(screens.size() - 1).activity.getClass());
        } finally {
            server.stop();
        }
    }

    @Test
    public void storedAccountLeadsToHome() throws Exception {
        System.setProperty("tools.network.baseUrl", "http://127.0.0.1:9");
        AccountInfo account = new AccountInfo();
        account.setSessionID("session-1");
        account.setmUserNo("user-1");
        account.setCompanyID("company-1");
        // The account is put on the application singleton before the launch, so the splash finds
        // it when it decides where to go.
        Na517Application.getInstance().setAccountInfo(account);
        List<AppHost.Screen> screens = AppHost.start(new File("target/screens/stored-account"), 2, 6, 5);
        assertEquals(TravelMainActivity.class, screens.get(screens.size() - 1).activity.getClass());
    }

    @Test
    public void refusedPermissionsStillLeadToLogin() throws Exception {
        System.setProperty("tools.network.baseUrl", "http://127.0.0.1:9");
        Application app = RuntimeEnvironment.getApplication();
        // The version code is written under this key, spelled as shown, before the activity is
        // built, so the welcome screen's setup reads it.
        new SPUtils(app).setValue("versonCode", PackageUtils.getVersionCode(app));
        WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        // This holds the request code and the permission names that the welcome screen asked for
        // during setup, and both are sent back unchanged below.
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(null, shadowOf(app).getNextStartedActivity().getComponent()); // the system's permission dialog
        // There is one result per requested permission, and every entry is denied.
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        // Five simulated seconds let any delayed step after the refusal run before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(LoginDlgAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
