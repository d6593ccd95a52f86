/*
 * Opens the hotel web page from the home screen's 酒店 tile. The account's link list points business
 * type 12 at a page on the MainServer, and SP hotelType is set true. openFromTile builds the home
 * activity, clicks the tile, advances the main looper one second and builds HotelActivity from the
 * intent that was started. The tests then call HotelJsInterface methods directly, as the page's
 * script would, and check what comes back. The login activity's cookie must be set on the page
 * URL, a picked contact must be passed back as a javascript call, and the cashier must show an
 * order summary.
 */
package com.na517.hotel;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.hotel.HotelAccountLoginActivity;
import com.lanvedor.activity.hotel.HotelActivity;
import com.lanvedor.activity.hotel.HotelJsInterface;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.na517.cashier.util.StartCashierSdkForViewData;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.PhoneBookAndOuterSearchTest;
import com.tencent.smtt.sdk.CookieManager;
import com.tools.common.util.SPUtils;
import com.tools.common.view.X5WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Job A "hotel web pages" from the home tile (SP hotelType on): the chain-member login hands its cookie back to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class HotelWebPagesTest {

    private MainServer server;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        AccountInfo account = new AccountInfo();
        // This account is set on the application instance, not through the hotel AccountInfo store
        // used by the other test classes.
        account.setmInfoTo(JSON.parseObject("{\"userNO\":\"U1\",\"userName\":\"张三\"}", UserInfoTo.class));
        // The link URL is the server's own address, so the page URL checked later must start with
        // it.
        account.setEntAndTmcShortInfo(JSON.parseObject("{\"linkURLList\":[{\"businessType\":12,\"linkURL\":\""
                + server.server.url("/hotel/index.html") + "\"}]}", EntAndTmcShortInfo.class));
        Na517Application.getInstance().setAccountInfo(account);
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("hotelType", true);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Taps the hotel tile of the home screen and opens the hotel web page it starts. */
    private HotelActivity openFromTile() throws Exception {
        Activity home = Robolectric.buildActivity(TravelMainActivity.class).setup().get();
        MainServer.settle();
        View root = MainServer.layOut(home.getWindow().getDecorView());
        ((View) MainServer.findText(root, "酒店").getParent()).performClick();
        // One second of main-looper time lets work posted by the tap run before the started
        // intents are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent web = shadowOf(home).getNextStartedActivity();
        // Other started intents are skipped until one targets HotelActivity.
        while (!HotelActivity.class.getName().equals(web.getComponent().getClassName())) {
            web = shadowOf(home).getNextStartedActivity();
        }
        return Robolectric.buildActivity(HotelActivity.class, web).setup().get();
    }

    @Test
    public void chainLoginCookieSecondInTheStringReachesTheHotelPage() throws Exception {
        HotelActivity hotel = openFromTile();
        X5WebView page = hotel.findViewById(R.id.base_webview);
        String pageUrl = page.getUrl();
        assertTrue(pageUrl, pageUrl.startsWith(server.server.url("/hotel/index.html").toString()));
        // openNewWebView must start the login activity for a result with request code 10002.
        new HotelJsInterface(hotel, page).openNewWebView();
        ShadowActivity.IntentForResult login = shadowOf(hotel).getNextStartedActivityForResult();
        assertEquals(10002, login.requestCode);

        HotelAccountLoginActivity chain = Robolectric.buildActivity(HotelAccountLoginActivity.class, login.intent).setup().get();
        String memberUrl = "https://member.example/home.html";
        // Two cookies are set on the member URL with the wanted one second, so the login page must
        // pick BTH_MEMBER_WAP out of the cookie string instead of taking the first pair.
        CookieManager.getInstance().setCookie(memberUrl, "a=1");
        CookieManager.getInstance().setCookie(memberUrl, "BTH_MEMBER_WAP=2");
        X5WebView chainPage = chain.findViewById(R.id.base_webview);
        // onPageFinished is called by hand, and the result intent must then hold just the value
        // "2" under botaoCookie.
        chainPage.getWebViewClient().onPageFinished(chainPage, memberUrl);
        Intent result = shadowOf(chain).getResultIntent();
        assertEquals("2", result.getStringExtra("botaoCookie"));

        // The login result is delivered back with its own code and intent, and the page URL must
        // then hold the cookie as BTH_MEMBER_WAP=2.
        shadowOf(hotel).receiveResult(login.intent, shadowOf(chain).getResultCode(), result);
        assertEquals("BTH_MEMBER_WAP=2", CookieManager.getInstance().getCookie(pageUrl));
    }

    @Test
    public void contactPickedForThePageReachesIt() throws Exception {
        // A contacts provider from another test class is registered under the contacts authority
        // before the page opens.
        Robolectric.setupContentProvider(PhoneBookAndOuterSearchTest.Contacts.class, ContactsContract.AUTHORITY);
        HotelActivity hotel = openFromTile();
        X5WebView page = hotel.findViewById(R.id.base_webview);
        new HotelJsInterface(hotel, page).getAddressBook();
        ShadowActivity.IntentForResult pick = shadowOf(hotel).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked URI points to phone row 7 of that provider, and its name and number must
        // reach the page as a one-element JSON array in a returnAddressBook javascript call.
        shadowOf(hotel).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7")));
        assertEquals("javascript:returnAddressBook('[{\"CommonContactName\":\"韩梅梅\",\"CommonContactPhone\":\"13800001234\"}]')",
                shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pageCashierOpensWithTheOrderSummary() throws Exception {
        HotelActivity hotel = openFromTile();
        // The first argument is a query-style string with the order id and amount. The second is
        // the summary JSON, whose roomType, hasBreakFast, bedType and window must be joined with
        // "|" into the room detail.
        new HotelJsInterface(hotel, (X5WebView) hotel.findViewById(R.id.base_webview)).loadHotelCashier("orderId=O1&amount=328",
                "{\"hotelName\":\"如家酒店\",\"arriveHotelDate\":\"2026-12-20 00:00:00\",\"leaveHotelDate\":\"2026-12-21 00:00:00\","
                        + "\"arriveHotelAtLeast\":\"2026-12-20 18:00:00\",\"hotelPriceDetails\":[],"
                        + "\"roomType\":\"大床房\",\"hasBreakFast\":\"含早\",\"bedType\":\"大床\",\"window\":\"有窗\"}");
        Intent cashier = shadowOf(hotel).getNextStartedActivity();
        assertEquals(PayListActivity.class.getName(), cashier.getComponent().getClassName());
        // The order view is read from the StartCashierSdkForViewData singleton before
        // PayListActivity is built.
        TextView name = StartCashierSdkForViewData.getInstance().getOrderView().findViewById(R.id.tv_hotel_name);
        assertEquals("如家酒店", name.getText().toString());
        TextView room = StartCashierSdkForViewData.getInstance().getOrderView().findViewById(R.id.tv_hotel_room_detail);
        assertEquals("大床房|含早|大床|有窗", room.getText().toString());
        AppHost.shot(Robolectric.buildActivity(PayListActivity.class, cashier).setup().get());
    }
}
