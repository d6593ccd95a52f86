/*
 * Opens SelectCityActivity for a business type and waits for its grids and lists to fill. Requests
 * go to a MockWebServer, and the Realm city data is cleared before each test. The first test picks
 * a hot flight city and checks that it comes back in the result intent. It then checks that the
 * city leads the recent-cities grid, also after another pick in between, and that search still
 * returns it after an error view is shown. The other two tests fetch an empty train table from the
 * server: one checks that only the main station of a city is hot, the other picks the last row of
 * the city list.
 */
package com.na517.publiccomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.city.SelectCityActivity;
import com.na517.publiccomponent.city.data.impl.TrainStationInnerCityImpl;
import com.na517.publiccomponent.fileCompont.data.FileHandleManage;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.network.OkHttpUtils;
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

import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 25 (pick a city) over the tables filled from the bundled files (job 28, local part).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SelectCityActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty(OkHttpUtils.BASE_URL_PROPERTY, server.url("/").toString());
        Realm.init(RuntimeEnvironment.getApplication());
        // Clears every Realm table so that a city picked in an earlier test does not show up among
        // recent cities.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.deleteAll());
        // A user id is stored before any screen opens; the recent-city checks below run under this
        // user.
        SPUtils.put("userId", "U1");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(OkHttpUtils.BASE_URL_PROPERTY);
        server.shutdown();
    }

    private Activity open(BizType type) {
        // requestType selects which city table the screen loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class);
        intent.putExtra("requestType", type);
        return Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
    }

    private static int count(final Activity a, int id) {
        GridView grid = a.findViewById(id);
        // Returning 0 while the grid or its adapter is missing lets the waits poll from the moment
        // the screen opens.
        return grid == null || grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hotCityIsReturnedAndThenShownAmongRecentCities() throws Exception {
        // Only this test loads the bundled files; the train tests start from an empty train table.
        FileHandleManage.getInstance().parseLocalFiles();
        final Activity first = open(BizType.FLIGHT);
        assertTrue(Waits.until(() -> count(first, R.id.gv_hot_city_list) > 0));
        GridView hot = first.findViewById(R.id.gv_hot_city_list);
        com.lanvedor.AppHost.shot(first);
        // Native graphics mode gives views real measured widths, and the hot grid must take more
        // than half the window's width.
        assertTrue(hot.getWidth() > first.getWindow().getDecorView().getWidth() / 2);
        // The first hot city is remembered by name and compared after each later pick.
        MiddleWareCity picked = (MiddleWareCity) hot.getAdapter().getItem(0);
        hot.performItemClick(null, 0, 0);
        assertTrue(Waits.until(first::isFinishing));
        MiddleWareCity result = (MiddleWareCity) shadowOf(first).getResultIntent().getSerializableExtra("cityModel");
        assertEquals(picked.getChineseName(), result.getChineseName());

        final Activity second = open(BizType.FLIGHT);
        // A second screen, opened after the pick, shows that city first among recent cities.
        assertTrue(Waits.until(() -> count(second, R.id.gv_usual_city_list) > 0));
        GridView usual = second.findViewById(R.id.gv_usual_city_list);
        assertEquals(picked.getChineseName(), ((MiddleWareCity) usual.getAdapter().getItem(0)).getChineseName());

        // Another city, then the first one again: the one used last leads the recent cities.
        ((GridView) second.findViewById(R.id.gv_hot_city_list)).performItemClick(null, 1, 1);
        assertTrue(Waits.until(second::isFinishing));
        final Activity third = open(BizType.FLIGHT);
        assertTrue(Waits.until(() -> count(third, R.id.gv_hot_city_list) > 0));
        ((GridView) third.findViewById(R.id.gv_hot_city_list)).performItemClick(null, 0, 0);
        assertTrue(Waits.until(third::isFinishing));
        final Activity fourth = open(BizType.FLIGHT);
        // The wait asks for more than one entry, so the pick in between is in the grid before the
        // order is checked.
        assertTrue(Waits.until(() -> count(fourth, R.id.gv_usual_city_list) > 1));
        usual = fourth.findViewById(R.id.gv_usual_city_list);
        assertEquals(picked.getChineseName(), ((MiddleWareCity) usual.getAdapter().getItem(0)).getChineseName());

        // After an error is reported, the search still finds the city and returns it.
        ((SelectCityActivity) fourth).showErrorView("网络异常");
        ((EditText) fourth.findViewById(R.id.et_search_city)).setText(picked.getChineseName());
        // Typing the name fills this result list; its first row is expected to be the picked city.
        ListView results = fourth.findViewById(R.id.lv_search_result);
        assertTrue(Waits.until(() -> results.getAdapter().getCount() > 0));
        results.performItemClick(null, 0, 0);
        assertTrue(Waits.until(fourth::isFinishing));
        result = (MiddleWareCity) shadowOf(fourth).getResultIntent().getSerializableExtra("cityModel");
        assertEquals(picked.getChineseName(), result.getChineseName());
    }

    @Test
    public void emptyTrainTableIsFetchedAndOnlyMainStationsAreHot() throws Exception {
        // Sets the station endpoint; the request checked below is expected on the mock server
        // under this path.
        TrainStationInnerCityImpl.newInstance("https://railway.example", "railway/api/queryStations");
        // Two hot rows belong to 北京, but only 北京, whose cname equals its city, is expected in the
        // hot grid. 上海 is not hot.
        server.enqueue(new MockResponse().setBody("[{\"cname\":\"北京\",\"city\":\"北京\",\"qp\":\"BEIJING\",\"isHot\":\"1\"},"
                + "{\"cname\":\"北京南\",\"city\":\"北京\",\"qp\":\"BEIJINGNAN\",\"isHot\":\"1\"},"
                + "{\"cname\":\"上海\",\"city\":\"上海\",\"qp\":\"SHANGHAI\",\"isHot\":\"0\"}]"));
        final Activity activity = open(BizType.TRAIN);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/railway/api/queryStations", request.getPath());
        assertTrue(Waits.until(() -> count(activity, R.id.gv_hot_city_list) > 0));
        GridView hot = activity.findViewById(R.id.gv_hot_city_list);
        // One hot city, because 北京南 is a second station of the same city.
        assertEquals(1, hot.getAdapter().getCount());
        assertEquals("北京", ((MiddleWareCity) hot.getAdapter().getItem(0)).getChineseName());
    }

    @Test
    public void lastCityOfTheListCanBePicked() throws Exception {
        TrainStationInnerCityImpl.newInstance("https://railway.example", "railway/api/queryStations");
        server.enqueue(new MockResponse().setBody("[{\"cname\":\"北京\",\"city\":\"北京\",\"qp\":\"BEIJING\",\"isHot\":\"1\"},"
                + "{\"cname\":\"上海\",\"city\":\"上海\",\"qp\":\"SHANGHAI\",\"isHot\":\"0\"}]"));
        final Activity activity = open(BizType.TRAIN);
        // Consumes the station request; the hot grid is counted only after its answer has filled
        // the table.
        server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(Waits.until(() -> count(activity, R.id.gv_hot_city_list) > 0));
        RecyclerView list = activity.findViewById(R.id.lv_city);
        // Scrolls to the last position so that row is laid out before it is tapped by its text.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        MainServer.settle();
        AppHost.tap(activity, "上海"); // the only city under S, the list's last row
        assertTrue(Waits.until(activity::isFinishing));
        MiddleWareCity result = (MiddleWareCity) shadowOf(activity).getResultIntent().getSerializableExtra("cityModel");
        assertEquals("上海", result.getChineseName());
    }
}
