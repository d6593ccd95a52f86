/*
 * Drives HotelListActivity against a local mock server. Each test relies on setUp to seed an
 * account and shared preferences, feeds canned api/queryHotelListNew answers, and launches the
 * list with a search request extra. It then checks the request body, the rendered cards, the map
 * markers and the activities started by taps. setUp starts a fresh MainServer and tearDown stops
 * it, so answers and recorded requests do not carry over between tests. Later tests change the
 * stay dates, which re-queries the list and runs the over-standard check, and open the travel
 * application web page from the standard bar.
 */
package com.na517.hotel;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.lanvedor.Na517Application;
import com.na517.business.standard.model.QueryStandardResponeResult;
import com.na517.flight.FlightSearchTest;
import com.na517.hotel.activity.HotelListActivity;
import com.na517.hotel.activity.HotelProductDetailActivity;
import com.na517.hotel.activity.HotelSelectKeyActivity;
import com.na517.hotel.activity.base.StandardApprovalActivity;
import com.na517.hotel.activity.base.StandardApprovalJavaInterface;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.data.bean.HotelListQueryReq;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.widget.CustomHotelRecyclerView;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.CalendarActivityTest;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** Job B "list hotels in a city": search form extras -> api/queryHotelListNew -> cards -> detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class HotelListActivityTest {

    /**
     * Created fresh in setUp; its server field is the underlying mock web server, used directly
     * for a custom dispatcher and for page URLs.
     */
    private MainServer server;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        AccountInfo account = new AccountInfo();
        account.companyNo = "E1";
        account.staffId = "S1";
        // Saved before any activity is built, because every test launches the list right after
        // setUp.
        AccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), account);
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication());
        // Set to 1 here; tests that need the company-standard path overwrite it with 0 before
        // launching.
        sp.setValue("hotel_business_personal_tag", 1);
        // The city is stored as JSON; its cityCode is expected back as the request body's code,
        // although the intent's request never sets code.
        sp.setValue("hotel_stay_city", "{\"cityName\":\"北京\",\"cityCode\":\"001001001\"}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listShowsHotelsAndOpensTheDetailOfTheTappedOne() throws Exception {
        // Two hotels: the second has price 0, and the test still expects its name on a card.
        server.answer("api/queryHotelListNew", "[{\"hId\":\"H1\",\"hName\":\"如家酒店\",\"price\":288.0,\"total\":1,\"dist\":1.5},"
                + "{\"hId\":\"H2\",\"hName\":\"满房酒店\",\"price\":0,\"total\":1}]");
        HotelListQueryReq req = new HotelListQueryReq();
        req.inDate = "2026-12-20";
        req.outDate = "2026-12-21";
        // A standard with flag 1 and price 400; the tapped card's item is expected to carry 400 as
        // stardandPrice.
        QueryStandardResponeResult standard = new QueryStandardResponeResult();
        standard.flag = 1;
        standard.price = 400d;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelListActivity.class)
                .putExtra("hotel_list_req", req).putExtra("hotel_user_standard", standard);
        // setup() drives the activity to resumed; the first list query is expected to be on its
        // way by the time take is called.
        Activity activity = Robolectric.buildActivity(HotelListActivity.class, intent).setup().get();

        RecordedRequest sent = server.take("api/queryHotelListNew");
        assertEquals("HOTELSELLINTERFACEWEB", sent.getHeader("serviceName"));
        HotelListQueryReq body = JSON.parseObject(sent.getBody().readUtf8(), HotelListQueryReq.class);
        assertEquals("001001001", body.code);
        assertEquals("2026-12-20", body.inDate);
        // The first query asks for page 1.
        assertEquals(1, body.pn);

        // Settled before searching the cards so the answered list has been bound.
        MainServer.settle();
        View list = activity.findViewById(R.id.rv_hotel_list);
        assertNotNull(MainServer.findText(list, "288"));
        assertNotNull(MainServer.findText(list, "满房酒店"));
        AppHost.shot(activity);
        // findViewById from the list root returns the first matching card in traversal order, here
        // H1.
        AppHost.tap(list.findViewById(R.id.ll_hotel_list_item));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelProductDetailActivity.class.getName(), next.getComponent().getClassName());
        HotelListInfoRes item = (HotelListInfoRes) next.getSerializableExtra("hotel_list_item");
        assertEquals("H1", item.hId);
        assertEquals(400d, item.stardandPrice, 0.001);

        // The search hint starts HotelSelectKeyActivity for a result, so it is read from the
        // for-result queue rather than the plain one.
        AppHost.tap(activity.findViewById(R.id.et_search_hint));
        assertEquals(HotelSelectKeyActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void failedNextPageStopsTheListWaitingForIt() throws Exception {
        // A dispatcher replaces the canned answers: only page 1 of the list succeeds, and every
        // other request, page 2 included, gets a 404.
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("api/queryHotelListNew")
                        && JSON.parseObject(request.getBody().clone().readUtf8()).getIntValue("pn") == 1) {
                    // One hotel returned out of a total of 40 leaves more pages, so the list asks
                    // for page 2 on its own.
                    return new MockResponse().setBody("[{\"hId\":\"H1\",\"hName\":\"如家酒店\",\"price\":288.0,\"total\":40}]");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        HotelListQueryReq req = new HotelListQueryReq();
        req.inDate = "2026-12-20";
        req.outDate = "2026-12-21";
        Activity activity = Robolectric.buildActivity(HotelListActivity.class,
                new Intent().putExtra("hotel_list_req", req)).setup().get();
        server.take("api/queryHotelListNew");
        // The second recorded query is the load-more for page 2, which the dispatcher fails.
        assertEquals(2, JSON.parseObject(server.take("api/queryHotelListNew").getBody().readUtf8()).getIntValue("pn"));
        // Loops until sees reports no further list query, so any later attempts have passed before
        // the loading flag is read.
        while (server.sees("api/queryHotelListNew")) {
        }
        // A failed page must clear the list's loading flag.
        assertFalse(((CustomHotelRecyclerView) activity.findViewById(R.id.rv_hotel_list)).isLoadingData());
    }

    @Test
    public void mapIconShowsTheHotelsAsMarkers() throws Exception {
        // lat and lon are given so the hotel can be placed as a marker.
        server.answer("api/queryHotelListNew", "[{\"hId\":\"H1\",\"hName\":\"如家酒店\",\"price\":288.0,\"total\":1,\"lat\":39.9,\"lon\":116.4}]");
        HotelListQueryReq req = new HotelListQueryReq();
        req.inDate = "2026-12-20";
        req.outDate = "2026-12-21";
        Activity activity = Robolectric.buildActivity(HotelListActivity.class,
                new Intent().putExtra("hotel_list_req", req)).setup().get();
        MainServer.settle();
        // The locate icon switches to map mode; settled again so the map is in place before it is
        // read.
        AppHost.tap(activity.findViewById(R.id.iv_locate_position));
        MainServer.settle();
        // The MapView is the first child of the mv_marker_list container.
        MapView map = (MapView) ((ViewGroup) activity.findViewById(R.id.mv_marker_list)).getChildAt(0);
        assertTrue(map.isShown());
        assertEquals("如家酒店", map.getMap().getMapScreenMarkers().get(0).getTitle());
    }

    /**
     * Map mode: after the second card was shown, a new stay date brings back fewer hotels; the
     * map and the cards are redrawn with them.
     */
    @Test
    public void newStayDatesRedrawTheMapAfterALaterCardWasShown() throws Exception {
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication());
        // The stored stay dates match the request's dates before the picker is used.
        sp.setValue("hotel_stay_date", "2026-12-20");
        sp.setValue("hotel_away_date", "2026-12-21");
        server.answer("api/queryHotelListNew", "[{\"hId\":\"H1\",\"hName\":\"如家酒店\",\"price\":288.0,\"total\":2,\"lat\":39.9,\"lon\":116.4},"
                + "{\"hId\":\"H2\",\"hName\":\"汉庭酒店\",\"price\":199.0,\"total\":2,\"lat\":39.95,\"lon\":116.45}]");
        HotelListQueryReq req = new HotelListQueryReq();
        req.inDate = "2026-12-20";
        req.outDate = "2026-12-21";
        FragmentActivity activity = Robolectric.buildActivity(HotelListActivity.class,
                new Intent().putExtra("hotel_list_req", req)).setup().get();
        MainServer.settle();
        AppHost.tap(activity.findViewById(R.id.iv_locate_position));
        MainServer.settle();
        ViewPager cards = (ViewPager) activity.findViewById(R.id.viewpager);
        // One card per hotel in the first answer.
        assertEquals(2, cards.getAdapter().getCount());
        // A real drag rather than setCurrentItem, so the pager's own touch and page-change
        // handling runs.
        swipeLeft(cards);
        MainServer.settle();
        assertEquals(1, cards.getCurrentItem());

        // Registered before the dates change, so the re-query gets the single new hotel.
        server.answer("api/queryHotelListNew", "[{\"hId\":\"H3\",\"hName\":\"锦江酒店\",\"price\":320.0,\"total\":1,\"lat\":39.92,\"lon\":116.42}]");
        AppHost.tap(activity.findViewById(R.id.tv_date_selet1));
        // The date picker is a DialogFragment found by its tag.
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("choose_hotel_date");
        View calendar = picker.getDialog().findViewById(R.id.calendar_view_date_picker_dialog);
        // Taps the second and then the fourth day cell as check-in and check-out; the cells are
        // collected afresh before each tap.
        AppHost.tap(CalendarActivityTest.days(calendar, new ArrayList<View>()).get(1));
        AppHost.tap(CalendarActivityTest.days(calendar, new ArrayList<View>()).get(3));
        server.take("api/queryHotelListNew");
        MainServer.settle();

        // Looked up again after the re-query instead of reusing the earlier reference.
        cards = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(1, cards.getAdapter().getCount());
        MapView map = (MapView) ((ViewGroup) activity.findViewById(R.id.mv_marker_list)).getChildAt(0);
        List<Marker> markers = map.getMap().getMapScreenMarkers();
        // Only the new hotel's marker remains; H1 and H2 are gone.
        assertEquals(1, markers.size());
        assertEquals("锦江酒店", markers.get(0).getTitle());
    }

    /** Drags a pager a page to the left with a finger, as a user swipes to the next card. */
    private static void swipeLeft(View pager) {
        // Window coordinates of the pager; the drag runs along its vertical middle from 80% to 10%
        // of its width, so for a 1000 px pager at x 0 it goes from 800 to 100.
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float y = at[1] + pager.getHeight() / 2f;
        float from = at[0] + pager.getWidth() * 0.8f;
        float to = at[0] + pager.getWidth() * 0.1f;
        View root = pager.getRootView();
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0);
        // Dispatched to the root so the event is routed down the hierarchy to the pager, as a real
        // touch would be.
        root.dispatchTouchEvent(event);
        // Each obtained event is recycled once it has been dispatched.
        event.recycle();
        // Ten moves 10 ms apart, each a further tenth of the way: from 800 to 100, the first lands
        // at 730 and the tenth at 100.
        for (int i = 1; i <= 10; i++) {
            event = MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        // The up comes 10 ms after the last move, at the end point.
        event = MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, to, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Under the company standard, new stay dates are checked for an over-standard application from the new check-in day. */
    @Test
    public void newStayDatesAreCheckedFromTheCheckInDay() throws Exception {
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication());
        // 0 selects the company-standard path, which sends the standard check.
        sp.setValue("hotel_business_personal_tag", 0);
        sp.setValue("hotel_stay_date", "2026-12-20");
        sp.setValue("hotel_away_date", "2026-12-21");
        HotelListQueryReq req = new HotelListQueryReq();
        req.inDate = "2026-12-20";
        req.outDate = "2026-12-21";
        FragmentActivity activity = Robolectric.buildActivity(HotelListActivity.class,
                new Intent().putExtra("hotel_list_req", req)).setup().get();
        server.take("Qeury_Evection_StandardInfo_New"); // the check of the stay the list opened with
        AppHost.tap(activity.findViewById(R.id.tv_date_selet1));
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("choose_hotel_date");
        View calendar = picker.getDialog().findViewById(R.id.calendar_view_date_picker_dialog);
        AppHost.tap(CalendarActivityTest.days(calendar, new ArrayList<View>()).get(1));
        AppHost.tap(CalendarActivityTest.days(calendar, new ArrayList<View>()).get(3));
        // The new check-in day is read back from preferences, so the test does not depend on which
        // calendar day a cell stands for.
        String in = sp.getValue("hotel_stay_date", "");
        // Check-in and check-out must differ, showing that both taps were taken.
        assertNotEquals(in, sp.getValue("hotel_away_date", ""));
        JSONObject sent = JSON.parseObject(server.take("Qeury_Evection_StandardInfo_New").getBody().readUtf8());
        // The check carries the check-in day with a midnight time as TakeOffTime.
        assertEquals(in + " 00:00:00", sent.getString("TakeOffTime"));
    }

    @Test
    public void applicationBarOpensTheTravelApplicationPage() throws Exception {
        HotelListQueryReq req = new HotelListQueryReq();
        req.inDate = "2026-12-20";
        req.outDate = "2026-12-21";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelListActivity.class).putExtra("hotel_list_req", req);
        Activity activity = Robolectric.buildActivity(HotelListActivity.class, intent).setup().get();
        activity.findViewById(R.id.standard_tips).performClick();
        // The bar first sends getListApprovalPathInfo.
        server.take("getListApprovalPathInfo");
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Other activities may be started before the approval page; they are skipped until its
        // intent comes up.
        while (!StandardApprovalActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        Robolectric.buildActivity(StandardApprovalActivity.class, next).setup();
        // The approval page built from the captured intent is expected to show a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the travel application page from the list's application bar, for the signed-in traveller of that name. */
    private StandardApprovalActivity openApplicationPage(String staffName) throws Exception {
        // Reads back the stored account, sets the traveller name and points the application form
        // at the mock server, then saves it before the list is built.
        AccountInfo account = AccountInfo.getAccountInfo(RuntimeEnvironment.getApplication());
        account.staffName = staffName;
        // The form lives on the mock server so that same-site links can be told apart from links
        // to other sites.
        account.applicationForm = server.server.url("/approve/index.html").toString();
        AccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), account);
        HotelListQueryReq req = new HotelListQueryReq();
        req.inDate = "2026-12-20";
        req.outDate = "2026-12-21";
        Activity activity = Robolectric.buildActivity(HotelListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotelListActivity.class).putExtra("hotel_list_req", req)).setup().get();
        activity.findViewById(R.id.standard_tips).performClick();
        server.take("getListApprovalPathInfo");
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (!StandardApprovalActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return Robolectric.buildActivity(StandardApprovalActivity.class, next).setup().get();
    }

    @Test
    public void theApplicationPageGetsATravellerWhoseNameHasAnApostrophe() throws Exception {
        // The WebView behind X5WebView comes from getView.
        WebView page = (WebView) ((X5WebView) openApplicationPage("Dan O'Neil").findViewById(R.id.wb_currency_webview)).getView();
        ((StandardApprovalJavaInterface) shadowOf(page).getJavascriptInterface("Standard")).travelApply();
        // The apostrophe must reach the page unchanged in the traveller handed to it.
        assertEquals("Dan O'Neil", FlightSearchTest.firstTravellerGivenToThePage(page));
        // the page asks the app for its version
        assertEquals(7340, ((com.na517.hotel.activity.base.ApprovalJsInterface) shadowOf(page).getJavascriptInterface("WebApp")).getVersionCode());
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowser() throws Exception {
        StandardApprovalActivity approval = openApplicationPage("张三");
        X5WebView page = approval.findViewById(R.id.wb_currency_webview);
        String sameSite = server.server.url("/approve/apply.html").toString();
        // Same host as the form: expected to load inside the WebView.
        page.getWebViewClient().shouldOverrideUrlLoading(page, sameSite);
        // Another host: expected to leave the WebView and start a view intent instead.
        page.getWebViewClient().shouldOverrideUrlLoading(page, "https://news.example/today.html");
        // The last URL loaded in the WebView is still the same-site one, so the other site's link
        // did not load there.
        assertEquals(sameSite, shadowOf((WebView) page.getView()).getLastLoadedUrl());
        Intent browser = shadowOf(approval).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/today.html", browser.getDataString());
    }
}
