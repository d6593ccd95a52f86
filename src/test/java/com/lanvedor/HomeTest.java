/*
 * Robolectric tests that drive the main travel screen and the screens it opens against a local
 * mock server, then check the screens started, the request bodies sent, toasts and saved account
 * data. Each test gets a fresh server and a logged-in account from setUp. Robolectric does not
 * create screens or services that the code starts: a test reads the started Intent from the shadow
 * and builds that screen or service itself. Request bodies are parsed with fastjson, and fields
 * such as UserNo, uniqueString and companyNO are checked.
 */
package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.ChoiseCompanyActivity;
import com.lanvedor.activity.PCLoginActivity;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.flight.FlightInternalJSInterface;
import com.lanvedor.activity.flight.InternalFlightActivity;
import com.lanvedor.activity.railway.RailwayStandardActivity;
import com.lanvedor.homepage.HomeTemplateFragment;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.service.ChooseCompanyIntentService;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.na517.car.Na517CarMapActivity;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.lanvedor.R;
import com.tools.common.util.SPUtils;
import com.tools.common.view.X5WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The main screen: home tab badges (jobs 28, 32), jumps asked by other modules (31); switching company
 * (26, 7); confirming a PC login (27).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class HomeTest {

    /**
     * A new mock server for each test; answers are registered on it before the screen that sends
     * the request is built.
     */
    private MainServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before the login, so every screen built afterwards points its
        // requests at it.
        server = new MainServer().start();
        MainServer.loggedIn();
    }

    @After
    public void tearDown() throws Exception {
        // The server is stopped after each test, so no test sees requests or answers left by an
        // earlier one.
        server.stop();
    }

    @Test
    public void homeBadgesShowCountsCappedAt99() throws Exception {
        // The unread count of 120 is over the badge cap, while the approval count of 7 is under
        // it, so one badge shows the cap and the other shows the count as sent.
        server.answer("query_unreadmsgcount", "{\"messageCount\":120}").answer("queryApprovalNum", "{\"number\":7}");
        // setup() takes the screen through create, start and resume, which sends the first pair of
        // count requests.
        ActivityController<TravelMainActivity> controller = Robolectric.buildActivity(TravelMainActivity.class).setup();
        // The unread-count request identifies the user by UserNo, which must match the logged-in
        // account.
        assertEquals("U1", JSON.parseObject(countsAsked()).getString("UserNo"));
        controller.pause().resume(); // back on the screen: counted again, now into the laid-out tiles
        // The second pair of requests must be received before the badges are read, or the tiles
        // could still show the first, unlaid-out result.
        countsAsked();
        Activity main = controller.get();
        // 120 is above 99, so the badge shows "99+" rather than the number.
        assertEquals("99+", ((TextView) main.findViewById(R.id.tv_msg_circle)).getText().toString());
        assertEquals("7", ((TextView) main.findViewById(R.id.tv_my_approval_circle)).getText().toString());
    }

    /** Waits for both home counts, which go out at once and so may come in either order; gives the unread count's body. */
    private String countsAsked() throws InterruptedException {
        // unread stays null until the unread-count request is seen; approvals records only that
        // the approval request arrived, because its body is not checked.
        String unread = null;
        // The loop ends only when both requests have been seen, in either order.
        for (boolean approvals = false; unread == null || !approvals; ) {
            okhttp3.mockwebserver.RecordedRequest request = server.take("");
            // Any other request keeps the body already found; if the unread count came twice, the
            // later body wins.
            unread = request.getPath().endsWith("query_unreadmsgcount") ? request.getBody().readUtf8() : unread;
            // The |= keeps approvals true once it is set, even when later requests have other
            // paths.
            approvals |= request.getPath().endsWith("queryApprovalNum");
        }
        return unread;
    }

    @Test
    public void jumpAskedByAnotherModuleRunsOnce() {
        // fromType 11 asks the main screen to jump to the standard railway screen as soon as it
        // opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelMainActivity.class).putExtra("fromType", 11);
        ActivityController<TravelMainActivity> controller = Robolectric.buildActivity(TravelMainActivity.class, intent).setup();
        // getNextStartedActivity removes the Intent it returns from the queue, so the later null
        // check sees only starts made after this one.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RailwayStandardActivity.class.getName(), next.getComponent().getClassName());
        // Pausing and resuming must not repeat the jump; a second start would show up as a
        // non-null Intent.
        controller.pause().resume();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pickUpFromAFlightOrderOpensOneCarScreen() {
        // fromType 7 is the pick-up request from a flight order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelMainActivity.class).putExtra("fromType", 7);
        Robolectric.buildActivity(TravelMainActivity.class, intent).setup();
        Intent car = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Na517CarMapActivity.class.getName(), car.getComponent().getClassName());
        // shuttleType 2 is checked with a default of 0, so a missing extra fails the test.
        assertEquals(2, car.getIntExtra("shuttleType", 0));
        // Exactly one car screen is started; a second start would be left in the queue.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theCarModuleKeepsTheAccountsPassportAndPasswordEncrypted() {
        // The passport and password are set on the account that the main screen will hand to the
        // car module.
        AccountInfo account = MainServer.loggedIn();
        account.setPassport("zhang01");
        account.setPassWord("secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelMainActivity.class).putExtra("fromType", 7);
        Robolectric.buildActivity(TravelMainActivity.class, intent).setup();
        assertEquals(Na517CarMapActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The car module's copy of the account is read straight from shared preferences under the
        // key car_account_info.
        String kept = new SPUtils(RuntimeEnvironment.getApplication()).getValue("car_account_info", "");
        // The user number is stored readably, but neither the passport nor the password appears in
        // plain text.
        assertTrue(kept.contains("\"U1\""));
        assertFalse(kept.contains("zhang01"));
        assertFalse(kept.contains("secret1"));
        CarAccountInfo.carAccountInfo = null; // as after a restart: read back from what was kept
        // Clearing the static cache makes getAccountInfo rebuild the account from storage, so
        // these checks prove that the stored values decrypt back to the originals.
        assertEquals("zhang01", CarAccountInfo.getAccountInfo().getPassport());
        assertEquals("secret1", CarAccountInfo.getAccountInfo().getPassWord());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pcLoginConfirmSendsTokenState2() throws Exception {
        // code 1 is the reply that counts as a successful confirmation.
        server.answer("setTokenState", "{\"code\":1}");
        Activity home = Robolectric.buildActivity(TravelMainActivity.class).setup().get();
        // The camera permission is granted before the scan icon is tapped, so the tap starts the
        // scanner instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        AppHost.shot(home);
        // With checks on, starting a screen that is not declared in the manifest throws, so the
        // two taps below also prove that the scanner and the chat are declared.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as on a device: only a declared screen opens
        AppHost.tap(home.findViewById(R.id.iv_scan));
        assertEquals(com.google.zxing.activity.CaptureActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AppHost.tap(home.findViewById(R.id.rb_service_center)); // 客服 opens the chat
        assertEquals(com.m7.imkfsdk.chat.ChatActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the scanned text: request address, unique string, time
        PCLoginActivity.intoPCLoginActivity(home, "https://www.travelportal.example/BetterScan/api,UQ1,20261217120000", null);
        // Robolectric does not launch the screen that intoPCLoginActivity started, so it is built
        // here and reads what that call left for it.
        Activity pc = Robolectric.buildActivity(PCLoginActivity.class).setup().get();
        pc.findViewById(R.id.ensureLoginBtn).performClick();
        JSONObject body = JSON.parseObject(server.take("BetterScan/api/setTokenState").getBody().readUtf8());
        // tokenState 2 is the confirm state; the user number comes from the logged-in account.
        assertEquals(2, body.getIntValue("tokenState"));
        assertEquals("UQ1", body.getString("uniqueString"));
        assertEquals("U1", body.getString("userNo"));
        assertTrue(ShadowToast.showedToast("确认登录成功"));
        // A successful reply shows the success toast and closes the confirm screen.
        assertTrue(pc.isFinishing());
    }

    @Test
    public void pcLoginConfirmAnsweredWithoutACodeClosesTheScreen() throws Exception {
        // This answer has no code field, so the reply counts as neither success nor a known
        // failure.
        server.answer("setTokenState", "{\"message\":\"\"}"); // a reply without a code
        Activity home = Robolectric.buildActivity(TravelMainActivity.class).setup().get();
        PCLoginActivity.intoPCLoginActivity(home, "https://www.travelportal.example/BetterScan/api,UQ1,20261217120000", null);
        Activity pc = Robolectric.buildActivity(PCLoginActivity.class).setup().get();
        pc.findViewById(R.id.ensureLoginBtn).performClick();
        // The request must be taken from the server so the screen has had its reply before the
        // check.
        server.take("BetterScan/api/setTokenState");
        // The confirm screen closes even when the reply has no code.
        assertTrue(pc.isFinishing());
    }

    @Test
    public void scannedPcCodeWithoutTimeIsRefusedAndOneWithTimeLastIsSent() throws Exception {
        // This answer has no code field, so the sent code below ends with the failure toast.
        server.answer("setTokenState", "{\"message\":\"\"}"); // a reply without a code
        Activity home = Robolectric.buildActivity(TravelMainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        AppHost.tap(home.findViewById(R.id.iv_scan));
        Intent scan = shadowOf(home).getNextStartedActivity();
        // Each scan result is fed through a new capture screen, built from the Intent the tap
        // started.
        Robolectric.buildActivity(com.google.zxing.activity.CaptureActivity.class,
                new Intent(scan).putExtra("scan_result", "https://www.travelportal.example/BetterScan/api?u=UQ1")).setup();
        assertTrue(ShadowToast.showedToast("无效二维码"));
        Robolectric.buildActivity(com.google.zxing.activity.CaptureActivity.class,
                new Intent(scan).putExtra("scan_result", "https://www.travelportal.example/BetterScan/api?u=UQ1&_=20261217120000")).setup();
        // A code whose time parameter comes last is accepted; u becomes uniqueString and "_"
        // becomes modifyTime.
        JSONObject body = JSON.parseObject(server.take("BetterScan/api/setTokenState").getBody().readUtf8());
        assertEquals("UQ1", body.getString("uniqueString"));
        assertEquals("20261217120000", body.getString("modifyTime"));
        // Because the reply has no code, the scan ends with the failure toast.
        assertTrue(ShadowToast.showedToast("扫描失败"));
    }

    @Test
    public void scannedPcCodeOfAnotherSiteOrOverHttpIsRefusedAndSendsNothing() throws Exception {
        // A success answer is registered, so a refused scan cannot be blamed on the reply.
        server.answer("setTokenState", "{\"code\":1}");
        Activity home = Robolectric.buildActivity(TravelMainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        AppHost.tap(home.findViewById(R.id.iv_scan));
        scanRefused(shadowOf(home).getNextStartedActivity());
    }

    /** Scans a code of another site, then one of the app's site over http: each is refused and nothing is sent. */
    private void scanRefused(Intent scan) throws InterruptedException {
        // The first code has another host and the second uses http on the app's own host; both
        // must be refused.
        for (String code : new String[]{"https://pc.example/BetterScan/api?u=UQ1&_=20261217120000",
                "http://www.travelportal.example/BetterScan/api?u=UQ1&_=20261217120000"}) {
            // Toasts are reset each time round, so the check sees only this scan's toast.
            ShadowToast.reset();
            Robolectric.buildActivity(com.google.zxing.activity.CaptureActivity.class, new Intent(scan).putExtra("scan_result", code)).setup();
            assertTrue(ShadowToast.showedToast("无效二维码"));
            // No setTokenState request may reach the server for a refused code.
            assertFalse(server.sees("setTokenState"));
        }
    }

    @Test
    public void pcLoginOfAnotherSiteOpensNoScreen() {
        Activity home = Robolectric.buildActivity(TravelMainActivity.class).setup().get();
        // A request address on another host is refused in intoPCLoginActivity itself, before any
        // screen opens.
        PCLoginActivity.intoPCLoginActivity(home, "https://pc.example/BetterScan/api,UQ1,20261217120000", null);
        assertTrue(ShadowToast.showedToast("扫描失败"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void templateHomeScanSendsOnlyACodeOfTheAppsSite() throws Exception {
        server.answer("setTokenState", "{\"code\":1}");
        TravelMainActivity home = Robolectric.buildActivity(TravelMainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        HomeTemplateFragment template = new HomeTemplateFragment();
        // commitNow adds the fragment at once, so its view exists when it is looked up below.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.travel_main_fragment, template).commitNow();
        AppHost.tap(template.getView().findViewById(R.id.iv_scan));
        Intent scan = shadowOf(home).getNextStartedActivity();
        // The template's scan refuses the same foreign and http codes as the main screen.
        scanRefused(scan);
        Robolectric.buildActivity(com.google.zxing.activity.CaptureActivity.class,
                new Intent(scan).putExtra("scan_result", "https://www.travelportal.example/BetterScan/api?u=UQ1&_=20261217120000")).setup();
        assertEquals("UQ1", JSON.parseObject(server.take("BetterScan/api/setTokenState").getBody().readUtf8()).getString("uniqueString"));
        // An accepted code from the template sends the unique string and shows the success toast
        // asking to confirm.
        assertTrue(ShadowToast.showedToast("扫码成功,点击确认登录"));
    }

    @Test
    public void pickedCompanyBecomesCurrentAndGatewayIsTold() throws Exception {
        // The account is given two companies; only the second has a staff number and a department,
        // so it is the one whose fields can be checked after picking.
        MainServer.loggedIn().setmInfoTo(JSON.parseObject("{\"userNO\":\"U1\",\"entAndTmcShortInfoList\":["
                + "{\"enterpriseNum\":\"E1\",\"tMCNumber\":\"T1\",\"entName\":\"甲公司\"},"
                + "{\"enterpriseNum\":\"E2\",\"tMCNumber\":\"T2\",\"entName\":\"乙公司\",\"staffNO\":\"ST2\","
                + "\"deptInfoList\":[{\"deptNO\":\"D2\",\"deptName\":\"财务部\"}]}]}", UserInfoTo.class));
        server.answer("changeEnt", "{}");
        // The list is built from the account's company entries, one row per entry.
        ListView list = Robolectric.buildActivity(ChoiseCompanyActivity.class).setup().get().findViewById(R.id.lv);
        assertEquals(2, list.getAdapter().getCount());
        // Clicking the name on row 1 picks the second company, E2.
        list.getAdapter().getView(1, null, list).findViewById(R.id.company_name).performClick();

        // The account is re-read from its file, which proves that the pick was saved rather than
        // only changed in memory.
        AccountInfo saved = Na517Application.getInstance().getAccountInfoFromFile();
        assertEquals("E2", saved.getCompanyID());
        assertEquals("T2", saved.getmTMCNo());
        assertEquals("ST2", saved.getmStaffIDForPay());
        assertEquals("D2", saved.getDepartmentID());
        assertEquals(TravelMainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The pick starts the main screen again and then starts the company service; the service
        // is only queued here.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ChooseCompanyIntentService.class.getName(), service.getComponent().getClassName());

        // Robolectric does not run a started service, so it is created and given a start command
        // by hand with flags 0 and start id 1.
        Robolectric.buildService(ChooseCompanyIntentService.class, service).create().startCommand(0, 1);
        JSONObject body = JSON.parseObject(server.take("changeEnt").getBody().readUtf8());
        assertEquals("E2", body.getString("companyNO"));
        // The gateway is told the new company number along with the session id S1.
        assertEquals("S1", body.getString("sessionID"));
    }
    @Test
    public void staffDetailsWithAnEntryWithoutCompanyNumberAreSaved() throws Exception {
        // The first entry has no enterprise number, so the saved department and company name must
        // come from the second entry.
        server.answer("queryStaffInfoDetail", "{\"userNO\":\"U1\",\"userName\":\"张三\",\"entAndTmcShortInfoList\":[{\"entName\":\"旧公司\"},"
                + "{\"enterpriseNum\":\"E1\",\"tMCNumber\":\"T1\",\"entName\":\"某公司\",\"staffNO\":\"ST1\","
                + "\"deptInfoList\":[{\"deptNO\":\"D9\",\"deptName\":\"市场部\"}]}]}");
        // The service is started with no extras, which makes it fetch the staff details.
        Robolectric.buildService(ChooseCompanyIntentService.class).create().startCommand(0, 1);
        // Taking the request waits until the details query has gone out before the account is
        // checked.
        server.take("queryStaffInfoDetail");
        assertEquals("D9", Na517Application.getInstance().getAccountInfo().getDepartmentID());
        assertEquals("某公司", Na517Application.getInstance().getAccountInfo().getCompanyName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void internationalTilePageReachesTheCashierWithItsOrder() throws Exception {
        Activity main = Robolectric.buildActivity(TravelMainActivity.class).setup().get();
        RecyclerView tiles = main.findViewById(R.id.rl_function);
        // The tile list is measured and laid out at 1080 by 1920 so that its tiles are bound to
        // views and can be found by tag.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 1920);
        tiles.findViewWithTag("国际机票").performClick();
        // One second of main-looper time lets any delayed work queued by the tap run before the
        // started screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InternalFlightActivity.class.getName(), page.getComponent().getClassName());

        // The started Intent is used to build the web page screen, so it gets the same extras.
        Activity web = Robolectric.buildActivity(InternalFlightActivity.class, page).setup().get();
        WebView view = (WebView) ((X5WebView) web.findViewById(R.id.base_webview)).getView();
        // The page's Java bridge is fetched from the shadow WebView under the name the page calls,
        // flightAndroid.
        FlightInternalJSInterface js = (FlightInternalJSInterface) shadowOf(view).getJavascriptInterface("flightAndroid");
        // The first argument is a query string carrying orderId and money; the second lists two
        // fare rows: adults at 2480 with tax 320, two of them, and a child at 1860 with tax 160,
        // one of them.
        js.loadInternationCashier("orderId=I3001&money=5200", "{\"voyageList\":[],\"passengerList\":[],\"priceList\":["
                + "{\"passengerType\":\"成人\",\"priceFee\":\"2480\",\"personCount\":\"2\",\"tax\":\"320\"},"
                + "{\"passengerType\":\"儿童\",\"priceFee\":\"1860\",\"personCount\":\"1\",\"tax\":\"160\"}],"
                + "\"insuranceList\":[],\"serviceFees\":[]}");
        Intent cashier = shadowOf(web).getNextStartedActivity();
        assertEquals(PayListActivity.class.getName(), cashier.getComponent().getClassName());
        // The order id from the query string reaches the cashier inside the pre_info JSON.
        assertEquals("I3001", JSON.parseObject(cashier.getStringExtra("pre_info")).getString("orderId"));
        // the cashier's fare rows say what each value is: 乘客类型 成人, 票价 ￥2480 x2, 税费 ￥320 x2
        Activity pay = Robolectric.buildActivity(PayListActivity.class, cashier).setup().get();
        AppHost.shot(pay);
        // The fare is found by its text, and its parent is treated as the row holding its label
        // and markers.
        TextView fare = MainServer.findText(pay.getWindow().getDecorView(), "2480");
        android.view.ViewGroup row = (android.view.ViewGroup) fare.getParent();
        assertEquals("票价", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("￥", ((TextView) row.getChildAt(1)).getText().toString());
        // Only positions 0, 1 and 3 of the row are checked: label, currency sign and the count
        // marker.
        assertEquals("x", ((TextView) row.getChildAt(3)).getText().toString());
        // The tax row is found the same way, by its value 320.
        android.view.ViewGroup tax = (android.view.ViewGroup) MainServer.findText(pay.getWindow().getDecorView(), "320").getParent();
        assertEquals("税费", ((TextView) tax.getChildAt(0)).getText().toString());
        assertTrue(MainServer.findText(pay.getWindow().getDecorView(), "乘客类型") != null);
    }
}
