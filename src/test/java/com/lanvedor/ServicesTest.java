/*
 * Robolectric tests for services other modules call: the car-order share card, finding the arrival
 * airport's place for the shuttle car, and the navigation dialog that hands a route to an
 * installed map app. Each test gets a fresh MainServer and a logged-in account; requests are
 * checked with take and answers are queued with answer. Airport lookups go through findAirport,
 * whose callback records its outcome in the fields found and failed.
 */
package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.activity.share.CarOrderActivity;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.car.PoiModelCallBack;
import com.lanvedor.model.AddressInfoModel;
import com.lanvedor.utils.CarShuttleUtils;
import com.lanvedor.widget.NavigationDialog;
import com.na517.car.model.request.QuerySaleOrderDetailReq;
import com.na517.lanvedor.R;
import com.tools.common.network.exception.ErrorInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Services for other modules: the car order share card with weather (job 97); finding the arrival
 * airport's place for the shuttle car and navigating there in an installed map app (99).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class ServicesTest {

    private MainServer server;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        MainServer.loggedIn();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void carShareCardTellsDriverAndAddsWeatherWhenTicked() throws Exception {
        // answer returns the server, so a second endpoint's answer can be chained on.
        server.answer("querySaleOrderDetail", "{\"saleorderkeyid\":\"K1\",\"saleorderid\":\"O1\","
                + "\"saleordercreatetime\":\"2026-12-01 10:00:00\",\"cityname\":\"成都\",\"drivername\":\"王师傅\","
                + "\"driverphone\":\"13900000000\",\"drivercartype\":\"帕萨特\",\"drivercard\":\"川A12345\","
                + "\"passengername\":\"张三\",\"passengerphone\":\"13800000000\"}")
                .answer("query_Wether_By_City", "{\"isAllSuccess\":true,\"wetherList\":[{\"wether\":\"晴\",\"temp\":\"20℃\"}]}");
        QuerySaleOrderDetailReq order = new QuerySaleOrderDetailReq();
        order.orderid = "O1";
        order.orderType = 0;
        // entry only starts the share screen; the started Intent is picked up and built below.
        CarOrderActivity.entry(RuntimeEnvironment.getApplication(), order);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity share = Robolectric.buildActivity(CarOrderActivity.class, intent).setup().get();
        assertEquals("O1", JSON.parseObject(server.take("querySaleOrderDetail").getBody().readUtf8()).getString("orderid"));
        // The weather query takes its city from the order's cityname.
        assertEquals("成都", JSON.parseObject(server.take("query_Wether_By_City").getBody().readUtf8())
                .getJSONArray("CityList").getJSONObject(0).getString("City"));

        TextView content = share.findViewById(R.id.tv_share_content);
        String text = content.getText().toString();
        // The plate is shown by its last four characters: "川A12345" becomes 尾号2345.
        assertTrue(text, text.contains("司机王师傅13900000000将尽快到达，帕萨特，尾号2345。【乘车人】张三（电话：13800000000）。"));
        assertFalse(text.contains("晴"));
        GridView options = share.findViewById(R.id.gv_content_list);
        // Two share options; clicking the second appends the weather sentence to the text.
        assertEquals(2, options.getAdapter().getCount());
        options.performItemClick(null, 1, 1);
        assertTrue(content.getText().toString().endsWith("成都：晴，20℃。"));
    }

    /**
     * Written by the lookup callback and read by the tests; failed is never reset, so it stays
     * true once any lookup fails.
     */
    private PoiAddressModel found;
    private boolean failed;

    private void findAirport(String answer) throws Exception {
        findAirport("首都机场", answer);
    }

    private void findAirport(String airport, String answer) throws Exception {
        server.answer("getGeoAddress", answer);
        // City "北京市" and terminal "T3航站楼" go in beside the airport name.
        CarShuttleUtils.getInstance(RuntimeEnvironment.getApplication()).getArriverPoiModel("北京市", airport, "T3航站楼",
                new PoiModelCallBack() {
                    @Override
                    public void onSuccess(PoiAddressModel poiAddressModel) {
                        found = poiAddressModel;
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        failed = true;
                    }
                });
        // The geocode address is built from the parts, with "市" dropped from the city and "航站楼"
        // from the terminal: "北京市", "首都机场", "T3航站楼" gives "北京首都机场T3".
        assertEquals("北京" + airport + "T3", JSON.parseObject(server.take("getGeoAddress").getBody().readUtf8()).getString("address"));
    }

    @Test
    public void shuttleFindsTheAirportPlaceAmongSuggestions() throws Exception {
        // The first suggestion is a railway station; the lookup must skip it and take the one
        // whose name contains the airport.
        findAirport("{\"plat\":2,\"data\":[{\"poiname\":\"北京南站\",\"latitude\":39.86,\"longitude\":116.37},"
                + "{\"poiname\":\"首都机场T3航站楼\",\"city\":\"北京\",\"latitude\":40.05,\"longitude\":116.61}]}");
        assertFalse(failed);
        assertEquals("首都机场T3航站楼", found.getPoiname());
        // The suggestion's latitude comes back as getPoilat.
        assertEquals(40.05, found.getPoilat(), 1e-9);

        found = null;
        // No suggestion names the airport, so the error callback runs and found stays null.
        findAirport("{\"plat\":2,\"data\":[{\"poiname\":\"北京南站\",\"latitude\":39.86,\"longitude\":116.37}]}");
        assertNull(found);
        assertTrue(failed);
    }

    @Test
    public void shuttleFindsAnAirportNamedWithoutTheWordAirport() throws Exception {
        // The airport is given as just "首都", and the suggestion's name still contains it.
        findAirport("首都", "{\"plat\":2,\"data\":[{\"poiname\":\"首都机场T3航站楼\",\"city\":\"北京\",\"latitude\":40.05,\"longitude\":116.61}]}");
        assertFalse(failed);
        assertEquals("首都机场T3航站楼", found.getPoiname());
    }

    @Test
    public void navigationOffersInstalledMapAppAndOpensRoute() {
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // Only this one map package is installed, so the dialog lists exactly one app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        AddressInfoModel end = new AddressInfoModel();
        end.poiAddress = "首都机场T3";
        end.poiLatMars = 40.05;
        end.poiLngMars = 116.61;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Start point is 39.9, 116.4 named "公司"; the end is the address model.
        NavigationDialog dialog = new NavigationDialog(host, 39.9, 116.4, "公司", end);
        ListView apps = dialog.findViewById(R.id.list_view);
        assertEquals(1, apps.getAdapter().getCount());
        apps.performItemClick(null, 0, 0);
        Intent route = shadowOf(host).getNextStartedActivity();
        assertNotNull(route);
        String url = route.getData().toString();
        // The route URI must carry the end's coordinates and its name percent-encoded by
        // Uri.encode.
        assertTrue(url, url.startsWith("androidamap://route?") && url.contains("dlat=40.05&dlon=116.61&dname=" + android.net.Uri.encode("首都机场T3")));
    }
}
