/*
 * Drives the keyword picker for a city passed in the "code" and "cityName" extras, against a
 * MainServer. One test types text into the input's EditText, checks that the
 * api/querySolrHotelByKeyWord body carries the key and the city code, and taps the first hit. The
 * other test stores cached regions under hotel_stay_city_key and taps a metro station in the fixed
 * keyword list. Both tests read the HSearchOutKeyRes returned in the "input_key" result extra.
 */
package com.na517.hotel;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.na517.hotel.activity.HotelSelectKeyActivity;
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
import org.robolectric.annotation.GraphicsMode;

/** Job B "pick keyword": typed text -> api/querySolrHotelByKeyWord -> the tapped hit goes back as "input_key". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class HotelSelectKeyActivityTest {

    /**
     * A new server is created for each test; the second test queues no answers.
     */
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typedKeyIsSearchedAndTheChosenHitReturned() throws Exception {
        // api/queryRegion gets an empty object so that the region request made at start-up has a
        // reply. The keyword answer is a single hit, and its KeyID H1 and its name are checked on
        // the result.
        server.answer("api/queryRegion", "{}").answer("api/querySolrHotelByKeyWord",
                "[{\"name\":\"如家酒店(长安街店)\",\"type\":\"酒店\",\"KeyID\":\"H1\"}]");
        Intent intent = new Intent().putExtra("code", "001001001").putExtra("cityName", "北京");
        Activity activity = Robolectric.buildActivity(HotelSelectKeyActivity.class, intent).setup().get();
        ViewGroup input = activity.findViewById(R.id.etwd_input_key);
        EditText edit = null;
        // R.id.etwd_input_key is a container, and the loop keeps the last EditText child it finds;
        // with no such child, edit stays null.
        for (int i = 0; i < input.getChildCount(); i++) {
            if (input.getChildAt(i) instanceof EditText) {
                edit = (EditText) input.getChildAt(i);
            }
        }
        assertEquals("酒店名/地标/商圈/品牌", edit.getHint().toString());
        AppHost.shot(activity);
        AppHost.tap(edit);
        // Setting the text is enough to send the keyword query; the test taps no search button.
        edit.setText("如家");
        JSONObject body = JSON.parseObject(server.take("api/querySolrHotelByKeyWord").getBody().readUtf8());
        assertEquals("如家", body.getString("key"));
        assertEquals("001001001", body.getString("code"));

        // layOut makes the RecyclerView lay out its rows, so getChildAt(0) returns the first hit
        // instead of null.
        RecyclerView hits = (RecyclerView) MainServer.layOut(activity.findViewById(R.id.rv_search_key_list));
        hits.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        HSearchOutKeyRes chosen = (HSearchOutKeyRes) shadowOf(activity).getResultIntent().getSerializableExtra("input_key");
        assertEquals("H1", chosen.KeyID);
        // The hit's JSON "name" field comes back as keyName.
        assertEquals("如家酒店(长安街店)", chosen.keyName);
    }

    @Test
    public void tappedMetroStationGoesBackAsAMetroStation() throws Exception {
        // Four region categories are cached, each with one entry; tapping the 地铁站 entry must
        // return that category name as keyWordType.
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("hotel_stay_city_key", "{\"regions\":{\"行政区\":[\"朝阳区\"],"
                + "\"商业区\":[\"国贸\"],\"机场车站\":[\"北京南站\"],\"地铁站\":[\"国贸站\"]}}");
        Intent intent = new Intent().putExtra("code", "001001001").putExtra("cityName", "北京");
        Activity activity = Robolectric.buildActivity(HotelSelectKeyActivity.class, intent).setup().get();
        MainServer.settle();
        // The fixed list is laid out before the search so that its rows exist as child views.
        ViewGroup fixed = (ViewGroup) MainServer.layOut(activity.findViewById(R.id.rv_fixed_keywords_list));
        MainServer.findText(fixed, "国贸站").performClick();
        HSearchOutKeyRes chosen = (HSearchOutKeyRes) shadowOf(activity).getResultIntent().getSerializableExtra("input_key");
        assertEquals("国贸站", chosen.keyName);
        assertEquals("地铁站", chosen.keyWordType);
    }
}
