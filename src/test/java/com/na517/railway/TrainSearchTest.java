/*
 * Exercises the railway entry point, the search form and the train list under Robolectric, against
 * a stub gateway started for each test. Search tests check what the form stores in shared
 * preferences and the TrainQueryRequest it puts on the list's intent. List tests open
 * TrainTicketListActivity through openList, which sends queryLeftTicket, then check the outgoing
 * request body and the rows shown. Other tests follow into the application-form web page, the
 * stored 12306 account used by booking, and the date picker under quick repeated taps.
 * MainServer.settle is called before asserting on views that depend on a reply.
 */
package com.na517.railway;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.CalendarActivityTest;
import com.na517.publiccomponent.common.config.UrlPublicPath;
import com.na517.publiccomponent.fileCompont.data.FileHandleManage;
import com.na517.railway.activity.train.TrainTicketCreateOrderActivity;
import com.na517.railway.activity.train.TrainTicketListActivity;
import com.na517.railway.activity.train.TrainTicketSearchActivity;
import com.na517.railway.activity.webview.StandardApprovalActivity;
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.utils.SharedPreferenceHelper;
import com.tools.common.BaseApplication;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.view.X5WebView;
import com.tools.common.widget.DropDownListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Entry (RailwayCompont), the search form (TrainTicketSearchActivity) and the train list
 * (TrainTicketListActivity -> TripTrainListPresent -> hcppubapi/orderquery/queryLeftTicket).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TrainSearchTest {

    private MainServer gateway;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Fresh stub with a signed-in railway account for each test.
        gateway = new MainServer().start().signInRailway();
        app = RuntimeEnvironment.getApplication();
        // Realm has to be initialised with the application before any screen opens a Realm
        // instance.
        Realm.init(app);
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeTileOpensTheSearchAndSearchOpensTheList() throws Exception {
        AccountInfo account = MainServer.railwayAccount();
        // A distinct staffId makes the stored copy identifiable in the assert below.
        account.staffId = "S9";
        // Stores the account as JSON under ACCOUNT_INFO and starts the search form from the
        // application, where the shadow records it.
        RailwayCompont.startRailway(app, account);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TrainTicketSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S9", JSON.parseObject(new SPUtils(app).getValue(AccountInfo.ACCOUNT_INFO, "")).getString("staffId"));

        FileHandleManage.getInstance().parseLocalFiles();
        // Cities preset in preferences fill the form, so the test needs no city picker.
        new SPUtils(app).setValue("traindepartcity", "上海");
        new SPUtils(app).setValue("trainarrivecity", "北京");
        TrainTicketSearchActivity search = Robolectric.buildActivity(TrainTicketSearchActivity.class, next).setup().get();
        AppHost.shot(search);
        // 因公/因私 on the theme-coloured bar: a tap on 因私 stores private travel, 因公 business again
        AppHost.tap(search, "因私");
        // Each read uses the opposite value as its default, so a missing key fails the assert
        // instead of passing by chance.
        assertEquals(1, (int) new SPUtils(app).getValue("TrainBusinessPersonalTag", 0));
        AppHost.tap(search, "因公");
        assertEquals(0, (int) new SPUtils(app).getValue("TrainBusinessPersonalTag", 1));
        // the date box shows the date and opens the calendar
        DisplayUtil.init(app); // as Na517Application does; the calendar sizes itself by it
        AppHost.tap(search.findViewById(R.id.search_train_ll_date));
        // The calendar is a DialogFragment found by its dep_date tag in the support fragment
        // manager.
        DialogFragment calendar = (DialogFragment) search.getSupportFragmentManager().findFragmentByTag("dep_date");
        assertTrue(calendar.getDialog().isShowing());
        AppHost.shot(search);
        // Dismissed so that the following taps reach the form.
        calendar.dismiss();
        // 只要高铁动车 reads beside its switch; switched on, the query asks for G/C/D trains only
        AppHost.tap(search.findViewById(R.id.switch_only_fast_train));
        AppHost.tap(search.findViewById(R.id.searchBtn));
        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals(TrainTicketListActivity.class.getName(), list.getComponent().getClassName());
        TrainQueryRequest request = (TrainQueryRequest) list.getSerializableExtra("orderRequest");
        assertEquals("上海", request.StartStation);
        assertEquals("北京", request.StopStation);
        // The switch changes TrainType to exactly this string.
        assertEquals("GC|D", request.TrainType);
        assertEquals("上海-北京", list.getStringExtra("title"));
        // The searched pair is also stored as a recent route, written with a trailing colon.
        assertEquals("上海-北京:", SharedPreferenceHelper.getTrainCommonCity(app));
    }

    @Test
    public void sameCitiesAreRefused() {
        new SPUtils(app).setValue("traindepartcity", "北京");
        new SPUtils(app).setValue("trainarrivecity", "北京");
        TrainTicketSearchActivity search = Robolectric.buildActivity(TrainTicketSearchActivity.class).setup().get();
        search.findViewById(R.id.searchBtn).performClick();
        // Same departure and arrival city gives this toast and starts no activity.
        assertEquals("请重新选择城市", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dayWithoutTrainsSaysSoAndTheNextDaysFilterCancels() throws Exception {
        // A 400 status with an error body is the reply for a day without trains, and the list
        // shows its empty layout.
        gateway.answer("queryLeftTicket", 400, "{\"status\":400,\"error\":\"无车次\"}");
        TrainTicketListActivity activity = openList();
        gateway.take("hcppubapi/orderquery/queryLeftTicket");
        // settle runs the pending work so the views reflect the reply before they are checked.
        MainServer.settle();
        assertTrue(activity.findViewById(R.id.no_data_layout).isShown());
        AppHost.shot(activity);
        // One train plus condition lists for the filter popup opened below.
        gateway.answer("queryLeftTicket", "{\"railwayTripsList\":[" + train("G1", "08:00", 5) + "],\"conditionVo\":{\"trainTypeList\":[\"G\"],"
                + "\"startStationList\":[\"上海虹桥\"],\"stopStationList\":[\"北京南\"]}}");
        // 后一天 sends a new queryLeftTicket that is answered with one train, so the empty layout
        // must hide.
        AppHost.tap(activity, "后一天");
        gateway.take("hcppubapi/orderquery/queryLeftTicket");
        MainServer.settle();
        assertFalse(activity.findViewById(R.id.no_data_layout).isShown());
        AppHost.tap(activity, "筛选");
        AppHost.tap(activity.findViewById(R.id.fl_cancel));
        // fl_cancel closes the popup container.
        assertFalse(activity.findViewById(R.id.poupup_container).isShown());
    }

    /**
     * One train as JSON with the given code and departure time, a lowest fare of 553, and two
     * seats. The first seat has firstSeatLeft tickets and the second has 30, so a 0 sends booking
     * to the second seat.
     */
    private static String train(String code, String dep, int firstSeatLeft) {
        return "{\"trainNumber\":\"" + code + "\",\"startStation\":\"上海虹桥\",\"stopStation\":\"北京南\",\"depTime\":\"" + dep
                + "\",\"arrTime\":\"14:00\",\"railwayDuringTime\":\"300\",\"ticketMinimumFee\":553,\"trainDetail\":{\"seatTypeList\":["
                + "{\"seatType\":2,\"seatTypeName\":\"一等座\",\"seatPrice\":933,\"seatTypeLeftTickets\":" + firstSeatLeft + "},"
                + "{\"seatType\":3,\"seatTypeName\":\"二等座\",\"seatPrice\":553,\"seatTypeLeftTickets\":30}]}}";
    }

    private TrainTicketListActivity openList() {
        TrainQueryRequest request = new TrainQueryRequest();
        request.StartStation = "上海";
        request.StopStation = "北京";
        // 2 * 86400000 ms is two days, so the date always lies ahead of whatever day the test
        // runs. setup() below sends the first queryLeftTicket with it.
        request.DepDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 2 * 86400000L));
        TSRuleRequest rule = new TSRuleRequest();
        rule.startCity = "上海";
        rule.arriveCity = "北京";
        Intent intent = new Intent(app, TrainTicketListActivity.class);
        intent.putExtra("orderRequest", request);
        intent.putExtra("TSRuleRequest", rule);
        intent.putExtra("title", "上海-北京");
        TrainTicketListActivity activity = Robolectric.buildActivity(TrainTicketListActivity.class, intent).setup().get();
        return activity;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void outOfApplicationBannerOpensTheApplicationFormWhoseLinksToOtherSitesOpenInTheBrowser() throws Exception {
        AccountInfo account = MainServer.railwayAccount();
        // The banner later opens this address in StandardApprovalActivity.
        account.applicationForm = "https://form.example/apply";
        AccountInfo.setAccountInfo(app, account);
        // the traveller's standard asks for a travel application (condition 6), so the banner shows
        gateway.answer("Qeury_Evection_StandardInfo_New", "{\"StandardInfos\":[{\"StaffID\":\"S1\",\"SubStandardInfoList\":"
                + "[{\"StandardEffectType\":2,\"ConditionList\":[{\"ConditionType\":6}]}]}]}");
        // Opening the list sends the standard query, and the ConditionType 6 in its reply makes
        // the tips banner show.
        TrainTicketListActivity activity = openList();
        MainServer.settle();
        AppHost.shot(activity);
        assertTrue(activity.findViewById(R.id.tips).isShown());
        // the company's approval setting: no approval path (0), so the web application form opens
        gateway.answer(UrlPublicPath.GET_LIST_APPROVAL_PATH_INFO,
                "{\"value\":[{\"companyID\":\"C1\",\"ApprovalTypeID\":0,\"PathID\":\"0\",\"Content\":\"\"}]}");
        AppHost.tap(activity.findViewById(R.id.tips));
        gateway.take(UrlPublicPath.GET_LIST_APPROVAL_PATH_INFO);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Other activities may be started first, so the queue is drained until the approval page
        // turns up. If it never does, next ends as null and the assert below throws.
        while (next != null && !StandardApprovalActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("https://form.example/apply", next.getStringExtra("Url"));
        // a link within the form's site loads in it; one to another site opens in the browser
        StandardApprovalActivity form = Robolectric.buildActivity(StandardApprovalActivity.class, next).setup().get();
        X5WebView page = form.findViewById(R.id.wb_currency_webview);
        // the form asks the app for its version
        assertEquals(7340, ((com.na517.railway.activity.webview.ApprovalJsInterface) shadowOf((WebView) page.getView()).getJavascriptInterface("WebApp")).getVersionCode());
        page.getWebViewClient().shouldOverrideUrlLoading(page, "https://form.example/apply/step2");
        page.getWebViewClient().shouldOverrideUrlLoading(page, "https://news.example/today.html");
        // The same-site link loads in the WebView. The other-site link is instead started as an
        // ACTION_VIEW intent, checked next.
        assertEquals("https://form.example/apply/step2", shadowOf((WebView) page.getView()).getLastLoadedUrl());
        Intent browser = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/today.html", browser.getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void trainsAreListedByDepartureAndATapBooksTheFirstSeatWithTickets() throws Exception {
        // Private travel, which the list does not check against an application, so no banner
        // appears.
        new SPUtils(app).setValue("TrainBusinessPersonalTag", 1);
        // Answered out of order, with G2 at 10:00 before G1 at 08:00, and G1's first seat sold
        // out.
        gateway.answer("queryLeftTicket", "{\"railwayTripsList\":[" + train("G2", "10:00", 5) + "," + train("G1", "08:00", 0) + "]}");
        TrainTicketListActivity activity = openList();
        TrainQueryRequest request = (TrainQueryRequest) activity.getIntent().getSerializableExtra("orderRequest");

        JSONObject body = JSON.parseObject(gateway.take("hcppubapi/orderquery/queryLeftTicket").getBody().readUtf8());
        assertEquals("上海", body.getString("StartStation"));
        assertEquals(request.DepDate, body.getString("DepDate"));
        ListView list = ((DropDownListView) activity.findViewById(R.id.flightlist)).getListView();
        int header = list.getHeaderViewsCount();
        // The first item after the header rows is G1, showing the list is sorted by departure
        // time.
        assertEquals("G1", ((RailwayTrip) list.getAdapter().getItem(header)).trainNumber);
        // a private trip is not checked against an application: no banner
        MainServer.settle();
        AppHost.shot(activity);
        assertFalse(activity.findViewById(R.id.tips).isShown());

        // G1 is tapped, and because its first seat has 0 tickets left the booking carries the
        // second seat.
        list.performItemClick(list.getAdapter().getView(header, null, list), header, header);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainTicketCreateOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("二等座", ((SeatType) next.getSerializableExtra("SeatInfo")).seatTypeName);
        // The rule request's station list holds the train's departure station at index 1.
        assertEquals("上海虹桥", ((TSRuleRequest) next.getSerializableExtra("TSRuleRequest")).startStationLists.get(1));
    }

    @Test
    public void theQueried12306AccountIsKeptWithoutItsPlainPasswordAndBooksTheNextTicket() throws Exception {
        new SPUtils(app).setValue("TrainBusinessPersonalTag", 1);
        // The account reply includes the plain password, which must not be written into the kept
        // preference.
        gateway.answer("query12306Account", "{\"accountInfo\":[{\"businessType\":1,\"userName\":\"zhang12306\",\"userPassword\":\"pw12306\",\"regAccount\":\"1\"}]}");
        gateway.answer("addOrderNew", "{\"trainOrder\":{\"orderID\":\"T9\",\"sumAmount\":553,\"trainCode\":\"G1\"}}");
        openList();
        gateway.take("hcppubapi/orderquery/query12306Account");
        String kept = SharedPreferenceHelper.getValue(app, "last12306Account");
        // The kept value begins with the user name followed by a comma.
        assertTrue(kept.startsWith("zhang12306,"));
        assertFalse(kept.contains("pw12306"));

        // TrainBookingTest.open builds the booking form, which shows the kept account name.
        TrainTicketCreateOrderActivity order = TrainBookingTest.open();
        assertEquals("zhang12306", ((TextView) order.findViewById(R.id.tv_12306_account)).getText().toString());
        TrainBookingTest.choosePassenger(order, 1);
        ((EditText) order.findViewById(R.id.create_order_edit_name)).setText("张三");
        ((EditText) order.findViewById(R.id.create_order_edit_tel)).setText("13900000000");
        AppHost.tap(order.findViewById(R.id.ly_confirm));
        JSONObject extend = JSON.parseObject(gateway.take("hcppubapi/order/addOrderNew").getBody().readUtf8())
                .getJSONObject("trainOrder").getJSONObject("trainOrderExtend");
        assertEquals("zhang12306", extend.getString("userName"));
        // The order still carries the password from the account query, even though the stored copy
        // leaves it out.
        assertEquals("pw12306", extend.getString("userPassword"));
    }

    @Test
    public void aFareWithCentsKeepsItsDecimalPointInTheList() throws Exception {
        gateway.answer("queryLeftTicket", "{\"railwayTripsList\":["
                + train("G1", "08:00", 5).replace("\"ticketMinimumFee\":553", "\"ticketMinimumFee\":120.05") + "]}");
        TrainTicketListActivity activity = openList();
        gateway.take("hcppubapi/orderquery/queryLeftTicket");
        MainServer.settle();
        ListView list = ((DropDownListView) activity.findViewById(R.id.flightlist)).getListView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("¥120.05", ((TextView) row.findViewById(R.id.tv_ticket_price)).getText().toString());
    }

    @Test
    public void twoQuickTapsInTheDatePickerSearchOnlyTheLaterDay() throws Exception {
        gateway.answer("queryLeftTicket", "{\"railwayTripsList\":[" + train("G1", "08:00", 5) + "]}");
        TrainTicketListActivity activity = openList();
        gateway.take("hcppubapi/orderquery/queryLeftTicket");
        MainServer.settle();
        AppHost.tap(activity.findViewById(R.id.flight_list_curday));
        // Idling lets the picker's dialog fragment be added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dep_date");
        // days gathers the picker's day cells into the list passed in.
        List<View> open = CalendarActivityTest.days(picker.getDialog().findViewById(R.id.calendar_view_date_picker_dialog), new ArrayList<View>());
        open.get(5).performClick();
        // Two taps in quick succession. Idling 600 ms then lets any delayed search run.
        open.get(6).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Calendar later = Calendar.getInstance();
        // Today plus six days matches cell 6, so the only query sent must be the later tap's.
        later.add(Calendar.DAY_OF_MONTH, 6);
        JSONObject body = JSON.parseObject(gateway.take("hcppubapi/orderquery/queryLeftTicket").getBody().readUtf8());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(later.getTime()), body.getString("DepDate"));
        // No further queryLeftTicket is waiting, so the earlier tap produced no request.
        assertFalse(gateway.sees("queryLeftTicket"));
    }
}
