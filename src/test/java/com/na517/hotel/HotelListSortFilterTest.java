/*
 * Starts one HotelListActivity per test with canned list and region answers, then drives the sort
 * pop-up, the star and price panel, the quick-filter keys, and the condition, position and
 * brand-group panels, checking the list query each one sends. setUp consumes the launch query
 * through nextQuery, so in a test each call to nextQuery returns the query caused by that test's
 * own last action.
 */
package com.na517.hotel;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.na517.hotel.activity.HotelListActivity;
import com.na517.hotel.data.bean.HotelListQueryReq;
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

/** Job B "sort & filter the list": the sort and star pop-ups and the quick-filter keys re-query api/queryHotelListNew from page 1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class HotelListSortFilterTest {

    private MainServer server;
    /**
     * Built in setUp and used by every test method.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        AccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), new AccountInfo());
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication());
        sp.setValue("hotel_business_personal_tag", 1);
        sp.setValue("hotel_stay_city", "{\"cityName\":\"北京\",\"cityCode\":\"001001001\"}");
        // The region answer holds the 高端连锁 group with 希尔顿, which the condition panel test picks.
        server.answer("api/queryHotelListNew", "[{\"hId\":\"H1\",\"hName\":\"如家酒店\",\"price\":288.0,\"total\":1}]")
                .answer("api/queryRegion", "{\"regions\":{\"高端连锁\":[\"希尔顿\",\"万豪\"],\"快捷连锁\":[\"如家\"],\"商业区\":[\"国贸\"]}}");
        HotelListQueryReq req = new HotelListQueryReq();
        req.inDate = "2026-12-20";
        req.outDate = "2026-12-21";
        activity = Robolectric.buildActivity(HotelListActivity.class,
                new Intent().putExtra("hotel_list_req", req)).setup().get();
        // Consumes the launch query so the tests start with an empty queue.
        nextQuery();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The next query; the load-more pages that a short list asks for at once are let pass. */
    private HotelListQueryReq nextQuery() throws Exception {
        // Takes the next recorded list query and parses its body into the request type.
        HotelListQueryReq sent = JSON.parseObject(server.take("api/queryHotelListNew").getBody().readUtf8(), HotelListQueryReq.class);
        // Keeps looping while sees reports another list query, so only the first one is returned.
        while (server.sees("api/queryHotelListNew")) {
        }
        return sent;
    }

    @Test
    public void lowToHighPriceSortReQueries() throws Exception {
        AppHost.tap(activity.findViewById(R.id.ll_sort_type));
        // The latest popup window, read from the application's shadow, is the sort menu just
        // opened.
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppHost.tap(sort.getContentView().findViewById(R.id.rl_price_low_to_high));
        HotelListQueryReq sent = nextQuery();
        assertEquals("价格", sent.sortN);
        assertEquals(2, sent.sort);
        // A new sort restarts from page 1.
        assertEquals(1, sent.pn);
    }

    @Test
    public void breakfastAndRatingKeysFilterTheList() throws Exception {
        // The key toggles: the first click sends breakf 1 with score "0".
        MainServer.findText(activity.findViewById(R.id.filter_key_view), "含早").performClick();
        HotelListQueryReq sent = nextQuery();
        assertEquals(1, sent.breakf);
        assertEquals("0", sent.score);

        // A second click on the same key sends breakf 0 again.
        MainServer.findText(activity.findViewById(R.id.filter_key_view), "含早").performClick();
        sent = nextQuery();
        assertEquals(0, sent.breakf);
    }

    @Test
    public void chosenStarsAreSentAsTheirMask() throws Exception {
        AppHost.tap(activity.findViewById(R.id.ll_star_price));
        View stars = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Two star boxes are ticked and then confirmed; star goes out as "10" with both price
        // bounds 0.
        AppHost.tap(stars.findViewById(R.id.cb_score_two));
        AppHost.tap(stars.findViewById(R.id.cb_score_four));
        AppHost.tap(stars.findViewById(R.id.tv_determine_select));
        HotelListQueryReq sent = nextQuery();
        assertEquals("10", sent.star);
        assertEquals(0, sent.minPri.intValue());
        assertEquals(0, sent.maxPri.intValue());
        assertEquals(1, sent.pn);

        // 清空 puts the panel back to 不限; 确定 then sends no star
        AppHost.tap(activity.findViewById(R.id.ll_star_price));
        // The content view captured earlier is reused, which holds only if the reopened panel
        // shows the same view.
        AppHost.tap(stars.findViewById(R.id.tv_clear_select));
        assertTrue(((CheckBox) stars.findViewById(R.id.cb_score_no_limit)).isChecked());
        AppHost.tap(stars.findViewById(R.id.tv_determine_select));
        assertEquals("0", nextQuery().star);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void conditionBrandAndPositionDistanceReQuery() throws Exception {
        AppHost.tap(activity, "条件筛选");
        // the panel opens above the bottom bar, not clipped at the screen's bottom edge
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isAboveAnchor());
        View condition = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppHost.tap(MainServer.findText(condition, "高端连锁"));
        AppHost.tap(MainServer.findText(condition, "希尔顿"));
        AppHost.shot(activity);
        AppHost.tap(condition.findViewById(R.id.btn_filter_confirm));
        // The brand chosen in the condition panel goes out as brand.
        assertEquals("希尔顿", nextQuery().brand);

        AppHost.tap(activity, "位置距离");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isAboveAnchor());
        View position = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppHost.tap(MainServer.findText(position, "1公里以内"));
        AppHost.shot(activity);
        AppHost.tap(position.findViewById(R.id.btn_filter_confirm));
        HotelListQueryReq sent = nextQuery();
        assertEquals(1d, sent.dist, 0.001);
        // The position filter keeps the earlier brand, so the filters add up rather than replace
        // each other.
        assertEquals("希尔顿", sent.brand);
    }

    @Test
    public void brandPanelChoiceIsClearedThenApplied() throws Exception {
        AppHost.tap(activity, "酒店集团");
        View brands = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppHost.tap(MainServer.findText(brands, "锦江之星"));
        // Clearing after 锦江之星 was ticked puts the panel back to 不限.
        AppHost.tap(brands.findViewById(R.id.btn_clear_selection));
        assertTrue(((CheckBox) MainServer.findText(brands, "不限")).isChecked());
        AppHost.tap(MainServer.findText(brands, "华住"));
        AppHost.tap(brands.findViewById(R.id.btn_determine));
        // Only 华住, picked after the clear, is reflected in brandGroup.
        assertEquals("5", nextQuery().brandGroup);
    }
}
