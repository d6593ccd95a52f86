/*
 * Opens the subway picker with a city code extra against a MainServer that answers api/querySubway
 * with two lines, and checks that the request carries that code. It then taps the second line in
 * the left list, lays out the station list again and clicks its first station. The activity must
 * then finish with RESULT_OK, return the station in "selectSubway", and add the station to the
 * history stored under hotel_select_key_history_new followed by the city code.
 */
package com.na517.hotel;

import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.na517.hotel.activity.HotelSelectSubwayActivity;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.model.AccountInfo;
import com.na517.lanvedor.R;
import com.tools.common.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job B "pick a subway station": api/querySubway (no cache) -> lines and stations -> the chosen station goes back and into the history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class HotelSelectSubwayActivityTest {

    private MainServer server;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        AccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), new AccountInfo());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void stationOfTheTappedLineIsReturned() throws Exception {
        // Keys are line names mapped to station arrays; the first line's stations show first, so
        // 王府井 can be found before any tap.
        server.answer("api/querySubway", "{\"1号线\":[\"天安门东\",\"王府井\"],\"2号线\":[\"西直门\"]}");
        Activity activity = Robolectric.buildActivity(HotelSelectSubwayActivity.class,
                new Intent().putExtra("hotel_stay_city_code", "001002")).setup().get();
        assertEquals("001002", JSON.parseObject(server.take("api/querySubway").getBody().readUtf8()).getString("code"));

        ListView lines = (ListView) MainServer.layOut(activity.findViewById(R.id.lv_subway_title));
        ListView stations = (ListView) MainServer.layOut(activity.findViewById(R.id.lv_subway_info));
        assertNotNull(MainServer.findText(stations, "王府井"));
        // Position 1 selects 2号线, whose only station 西直门 then becomes child 0 of the station list.
        lines.performItemClick(lines.getChildAt(1), 1, 1);
        // The list is laid out again so that its rows show the newly selected line.
        MainServer.layOut(stations);
        assertEquals("西直门", MainServer.findText(stations, "西直门").getText().toString());
        // The click goes to the row's rl_subway_info view rather than through the list's item
        // click.
        stations.getChildAt(0).findViewById(R.id.rl_subway_info).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        HSearchOutKeyRes chosen = (HSearchOutKeyRes) shadowOf(activity).getResultIntent().getSerializableExtra("selectSubway");
        assertEquals("西直门", chosen.keyName);
        assertEquals("地铁站", chosen.keyWordType);
        // The history key is the prefix followed by the intent's code: 001002 gives
        // hotel_select_key_history_new001002.
        String history = new SPUtils(activity).getValue("hotel_select_key_history_new001002", "");
        assertTrue(history.contains("西直门"));
    }
}
