package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.AppHost;
import com.lanvedor.MainServer;
import com.na517.flight.activity.FlightCabinListActivity;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.activity.FlightStandardApprovalActivity;
import com.na517.flight.activity.FlightTravelStandardActivity;
import com.na517.flight.activity.NFlightListActivity;
import com.na517.flight.data.req.QueryFlightParamVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.util.OnlineParameterUtil;
import com.na517.publiccomponent.fileCompont.model.FlightInnerCity;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import io.realm.Realm;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Domestic search (home tile -> FlightCompont.entryFlight): the search screen opens the list of the
 * chosen route and day, the list asks the gateway for the flights and a tapped flight opens its cabins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FlightSearchTest {

    private static final String QUERY = "jppubapi/flightQuery/queryFlight";
    private static final String FLIGHTS = "[{\"FlightNo\":\"CA1501\",\"AirLineDescribe\":\"国航\","
            + "\"DepTime\":\"2026-12-20 08:00:00\",\"ArrTime\":\"2026-12-20 10:10:00\","
            + "\"depAirportCityInfo\":{\"airportName\":\"虹桥\"},\"arrivalsAirportCityInfo\":{\"airportName\":\"首都\"},"
            + "\"airplaneInfo\":{\"PlaneType\":\"330\"},"
            + "\"cabinsInfoList\":[{\"ct\":0,\"cn\":\"经济舱\",\"proInfo\":{\"SalePrice\":880,\"ProductDiscount\":60}}]}]";

    private MainServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start();
        Realm.init(RuntimeEnvironment.getApplication());
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.deleteAll();
            realm.copyToRealm(city("上海", "SHA"));
            realm.copyToRealm(city("北京", "BJS"));
        });
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    private static FlightInnerCity city(String name, String code) {
        FlightInnerCity city = new FlightInnerCity();
        city.setCname(name);
        city.setCode(code);
        return city;
    }

    private Activity openSearch(String from, String to) {
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication());
        sp.setValue("flight_depart_city", from);
        sp.setValue("flight_arr_city", to);
        ParentActivity home = Robolectric.buildActivity(ParentActivity.class).setup().get();
        FlightAccountInfo account = new FlightAccountInfo();
        account.companyNo = "C1";
        FlightCompont.entryFlight(home, account);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FlightSearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FlightSearchActivity.class, intent).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchListsTheFlightsOfTheRouteAndATapOpensTheCabins() throws Exception {
        Activity search = openSearch("上海", "北京");
        AppHost.shot(search);
        AppHost.tap(search, "搜索");
        Intent listIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(NFlightListActivity.class.getName(), listIntent.getComponent().getClassName());
        assertTrue(new SPUtils(search).getValue("flight_history_city", "").startsWith("上海-北京"));

        gateway.answer(QUERY, FLIGHTS);
        Activity list = Robolectric.buildActivity(NFlightListActivity.class, listIntent).setup().get();
        JSONObject body = JSON.parseObject(gateway.take(QUERY).getBody().readUtf8());
        JSONObject leg = body.getJSONArray("VoyageInfoList").getJSONObject(0);
        assertEquals("SHA", leg.getString("depCity"));
        assertEquals("BJS", leg.getString("arrCity"));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime()), leg.getString("depDate"));
        assertEquals(1, body.getIntValue("VoyageType"));

        RecyclerView rows = list.findViewById(R.id.rv_flight_list);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("880", firstPrice(rows));
        rows.getChildAt(0).performClick();
        Intent cabins = shadowOf(list).getNextStartedActivity();
        assertEquals(FlightCabinListActivity.class.getName(), cabins.getComponent().getClassName());
        assertEquals("CA1501", ((FlightInfo) cabins.getSerializableExtra("ForwardFlightInfo")).FlightNo);
        assertEquals(1, ((QueryFlightParamVo) cabins.getSerializableExtra("FlightQueryRequest")).VoyageInfoList.size());
    }

    private static String firstPrice(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return ((TextView) rows.getChildAt(0).findViewById(R.id.tv_flight_list_item_price)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void priceButtonSortsAsItsLabelSaysAndFlipsOnEachTap() throws Exception {
        Activity search = openSearch("上海", "北京");
        search.findViewById(R.id.btn_flight_search).performClick();
        String cheaper = FLIGHTS.substring(1).replace("CA1501", "MU5101").replace("880", "660");
        gateway.answer(QUERY, FLIGHTS.substring(0, FLIGHTS.length() - 1) + "," + cheaper);
        Activity list = Robolectric.buildActivity(NFlightListActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        gateway.take(QUERY);
        AppHost.shot(list);
        View price = list.findViewById(R.id.fob_flight_price_sort_btn);
        TextView label = price.findViewById(R.id.tv_flight_sort_btn_tip);
        RecyclerView rows = list.findViewById(R.id.rv_flight_list);
        AppHost.tap(price);
        assertEquals("价格低-高", label.getText().toString());
        assertEquals("660", firstPrice(rows));
        AppHost.tap(price);
        assertEquals("价格高-低", label.getText().toString());
        assertEquals("880", firstPrice(rows));
    }

    /** 往返 shows the return day; a tap on a shown day opens the calendar for that day. */
    @Test
    public void tripTabsAndDayRowsAnswerWhereTheyShow() throws Exception {
        FragmentActivity search = (FragmentActivity) openSearch("上海", "北京");
        AppHost.tap(search, "往返");
        assertTrue(((CompoundButton) search.findViewById(R.id.rb_round_trip_menu)).isChecked());
        assertTrue(!((CompoundButton) search.findViewById(R.id.rb_single_trip_menu)).isChecked());
        AppHost.tap(search.findViewById(R.id.rl_return_date));
        assertNotNull(search.getSupportFragmentManager().findFragmentByTag("arr_date"));
        AppHost.tap(search, "单程");
        assertEquals(View.GONE, search.findViewById(R.id.rl_return_date).getVisibility());
        AppHost.tap(search.findViewById(R.id.rl_departure_date));
        assertNotNull(search.getSupportFragmentManager().findFragmentByTag("dep_date"));
    }

    @Test
    public void goToApplyOnTheListOpensTheFormOfTheSignedInAccount() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "accountInfo",
                "{\"companyID\":\"E1\",\"sessionID\":\"S1\",\"mUserNo\":\"U1\",\"mInfoTo\":{\"userName\":\"张三\"}}");
        Activity search = openSearch("上海", "北京");
        search.findViewById(R.id.btn_flight_search).performClick();
        Activity list = Robolectric.buildActivity(NFlightListActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.tv_flight_go_to_apply).performClick();
        gateway.take("getListApprovalPathInfo");
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(FlightStandardApprovalActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getStringExtra("Url"), form.getStringExtra("Url").contains("sessionID=S1&entNo=E1&url=/approve/apply&uk="));
    }

    @Test
    public void myStandardShowsTheCompanysFlightRules() throws Exception {
        String standard = "{\"IsOpen\":1,\"StandardInfos\":[{\"StandardTitle\":\"国内机票标准\",\"SubStandardInfoList\":"
                + "[{\"ConditionList\":[{\"ConditionName\":\"舱位\",\"ConditionValue\":\"经济舱\",\"ControlTypeName\":\"不允许预订\"}]}]}]}";
        gateway.answer("jppubapi/standard/queryStandardInfo", standard);
        Activity search = openSearch("上海", "北京");
        search.findViewById(R.id.fl_my_flight_travel_standard).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(FlightTravelStandardActivity.class.getName(), intent.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(FlightTravelStandardActivity.class, intent).setup().get();
        RecordedRequest request = gateway.take("jppubapi/standard/queryStandardInfo");
        assertEquals("C1", JSON.parseObject(request.getBody().readUtf8()).getString("CompanyID"));
        ViewGroup shown = (ViewGroup) ((ViewGroup) page.findViewById(R.id.frame_layout_my_standard)).getChildAt(0);
        ViewGroup lines = (ViewGroup) shown.getChildAt(0);
        assertEquals("国内机票标准", ((TextView) lines.getChildAt(0)).getText().toString());
        assertEquals("舱位：经济舱（不允许预订）", ((TextView) lines.getChildAt(1)).getText().toString());
    }

    @Test
    public void searchEntryCachesTheOnlineConfigForTheBookingScreens() throws Exception {
        gateway.answer("Online_Config_Qeury", "{\"Result\":[{\"Key\":\"CLYPG_CLYW_FXDRCREATEORDERTIPS\",\"Value\":\"请核对证件\"}]}");
        Activity search = openSearch("上海", "北京");
        JSONObject sent = JSON.parseObject(gateway.take("/Online_Config_Qeury").getBody().readUtf8());
        assertEquals("C1", sent.getString("CompanyID"));
        assertEquals("2016-01-01 00:00:00", sent.getString("StartAddTime"));
        assertEquals("请核对证件", OnlineParameterUtil.getConfigByKey(search, "CLYPG_CLYW_FXDRCREATEORDERTIPS"));
    }

    @Test
    public void theSameCityBothWaysIsRefused() throws Exception {
        Activity search = openSearch("北京", "北京");
        search.findViewById(R.id.btn_flight_search).performClick();
        assertEquals("出发城市和到达城市不能相同", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
    }
}
