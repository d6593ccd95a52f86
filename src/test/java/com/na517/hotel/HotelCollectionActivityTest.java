/*
 * Tests the favourite-hotels screen against a stub answer of eleven favourites, one in 北京 and ten
 * in 上海. The answer's Obj field carries the list as a JSON string rather than as an array. The
 * tests check several behaviours. City filter chips, labelled with city and count, narrow the
 * list. A favourite with no city is left out of the filters. Deleting a favourite sends its hotel
 * id and city code, updates the counts and keeps the picked chip selected. The next delete then
 * acts on the row that moved up.
 */
package com.na517.hotel;

import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.na517.hotel.activity.HotelCollectionActivity;
import com.na517.hotel.adapter.HotelCollectListAdapter;
import com.na517.hotel.model.AccountInfo;
import com.na517.lanvedor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job B "view & prune favourite hotels": api/queryCollectHotelInfo, city filter, api/cancelCollectHotel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class HotelCollectionActivityTest {

    /**
     * Started per test; every test here registers the favourites answer before building the
     * screen, which queries it on start.
     */
    private MainServer server;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        AccountInfo account = new AccountInfo();
        account.userNo = "U1";
        AccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), account);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Favourites: one in 北京 first, then ten in 上海. */
    private Activity open() throws Exception {
        JSONArray hotels = new JSONArray();
        // Using <= 10 gives eleven hotels: i of 0 goes to 北京 with code 001001001 and i of 1 to 10
        // to 上海, so the chips read 北京(1) and 上海(10).
        for (int i = 0; i <= 10; i++) {
            JSONObject h = new JSONObject();
            h.put("HotelID", "H" + i);
            h.put("HotelName", "酒店" + i);
            h.put("CityName", i == 0 ? "北京" : "上海");
            h.put("CityID", i == 0 ? "001001001" : "002001001");
            hotels.add(h);
        }
        JSONObject answer = new JSONObject();
        // Obj holds the array's JSON text, so the screen receives a JSON string nested inside the
        // answer.
        answer.put("Obj", hotels.toJSONString());
        server.answer("api/queryCollectHotelInfo", answer.toJSONString());
        Activity activity = Robolectric.buildActivity(HotelCollectionActivity.class).setup().get();
        server.take("api/queryCollectHotelInfo");
        return activity;
    }

    @Test
    public void cityFilterShowsThatCitysHotels() throws Exception {
        Activity activity = open();
        View filters = activity.findViewById(R.id.ll_collection_city_filter);
        RecyclerView list = activity.findViewById(R.id.rv_hotel_collection);
        // Before any chip is picked, all 11 favourites are listed.
        assertEquals(11, list.getAdapter().getItemCount());
        MainServer.findText(filters, "北京(1)").performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        MainServer.findText(filters, "上海(10)").performClick();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void cityFilterSkipsAFavouriteWithoutACity() throws Exception {
        JSONObject answer = new JSONObject();
        // The first favourite has no CityName; the 北京 chip must still read 1 and list only the
        // hotel that has a city.
        answer.put("Obj", "[{\"HotelID\":\"H0\",\"HotelName\":\"酒店0\"},{\"HotelID\":\"H1\",\"HotelName\":\"酒店1\",\"CityName\":\"北京\"}]");
        server.answer("api/queryCollectHotelInfo", answer.toJSONString());
        Activity activity = Robolectric.buildActivity(HotelCollectionActivity.class).setup().get();
        server.take("api/queryCollectHotelInfo");
        MainServer.findText(activity.findViewById(R.id.ll_collection_city_filter), "北京(1)").performClick();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_hotel_collection)).getAdapter().getItemCount());
    }

    @Test
    public void deletedFavouriteLeavesListAndFilter() throws Exception {
        server.answer("api/cancelCollectHotel", "{\"resu\":1}");
        Activity activity = open();
        // layOut makes the list create its rows so findViewById can reach a delete button; the
        // first one found belongs to H0, the first favourite.
        RecyclerView list = (RecyclerView) MainServer.layOut(activity.findViewById(R.id.rv_hotel_collection));
        list.findViewById(R.id.btn_delete).performClick();
        JSONObject body = JSON.parseObject(server.take("api/cancelCollectHotel").getBody().readUtf8());
        assertEquals("H0", body.getString("hId"));
        // The delete request carries the favourite's city code next to its hotel id.
        assertEquals("001001001", body.getString("code"));
        assertEquals(10, list.getAdapter().getItemCount());
        // With its only hotel gone, the 北京 chip disappears and 10 rows remain.
        assertNull(MainServer.findText(activity.findViewById(R.id.ll_collection_city_filter), "北京"));
    }

    @Test
    public void deletedFavouriteKeepsItsCityFilterPicked() throws Exception {
        server.answer("api/cancelCollectHotel", "{\"resu\":1}");
        Activity activity = open();
        View filters = activity.findViewById(R.id.ll_collection_city_filter);
        // With 上海 picked the first row is H1, so the delete sends H1 and the chip's count drops
        // from 10 to 9 while it stays selected.
        MainServer.findText(filters, "上海(10)").performClick();
        RecyclerView list = (RecyclerView) MainServer.layOut(activity.findViewById(R.id.rv_hotel_collection));
        list.findViewById(R.id.btn_delete).performClick();
        assertEquals("H1", JSON.parseObject(server.take("api/cancelCollectHotel").getBody().readUtf8()).getString("hId"));
        assertEquals(9, list.getAdapter().getItemCount());
        assertTrue(MainServer.findText(filters, "上海(9)").isSelected());
    }

    @Test
    public void secondDeleteRemovesTheFavouriteThatMovedUp() throws Exception {
        server.answer("api/cancelCollectHotel", "{\"resu\":1}");
        Activity activity = open();
        RecyclerView list = (RecyclerView) MainServer.layOut(activity.findViewById(R.id.rv_hotel_collection));
        list.findViewById(R.id.btn_delete).performClick();
        server.take("api/cancelCollectHotel");
        // Laid out again after the removal so the holder at position 0 is the row that moved up.
        MainServer.layOut(list);
        // 酒店1 now heads the list; its delete button is tapped next
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete).performClick();
        assertEquals("H1", JSON.parseObject(server.take("api/cancelCollectHotel").getBody().readUtf8()).getString("hId"));
        assertEquals(9, list.getAdapter().getItemCount());
        // After H0 and H1 are gone, the adapter's own list starts at H2, so the second delete
        // acted on the shifted row and not on a stale one.
        assertEquals("H2", ((HotelCollectListAdapter) list.getAdapter()).mInfoResList.get(0).HotelID);
    }
}
