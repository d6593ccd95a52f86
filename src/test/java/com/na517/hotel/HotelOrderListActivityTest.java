/*
 * Opens the order list screen with business_tag true against a local MainServer and checks the
 * query it sends for the first page. It then clicks an order row and checks that the detail screen
 * is started for that order.
 */
package com.na517.hotel;

import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.na517.hotel.activity.HotelOrderDetailsActivity;
import com.na517.hotel.activity.HotelOrderListActivity;
import com.na517.hotel.model.AccountInfo;
import com.na517.lanvedor.R;
import com.tools.common.widget.DropDownListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job D "view hotel orders": api/queryOrderList -> order rows -> the tapped order's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class HotelOrderListActivityTest {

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
    public void ordersAreListedAndATapOpensTheOrder() throws Exception {
        server.answer("api/queryOrderList", "[{\"KeyID\":\"O1\",\"HotelName\":\"如家酒店\",\"CheckInDate\":\"2026-12-20\","
                + "\"CheckOutDate\":\"2026-12-21\",\"OrderStatus\":2,\"RefundStatus\":0},{\"KeyID\":\"O2\",\"HotelName\":\"汉庭酒店\","
                + "\"CheckInDate\":\"2026-12-22\",\"CheckOutDate\":\"2026-12-23\",\"OrderStatus\":4,\"RefundStatus\":0}]");
        Activity activity = Robolectric.buildActivity(HotelOrderListActivity.class,
                new Intent().putExtra("business_tag", true)).setup().get();
        // The first page asks for every status (empty OrderStatus), 12 rows per page and
        // CheckInType 2.
        JSONObject body = JSON.parseObject(server.take("api/queryOrderList").getBody().readUtf8());
        assertEquals("", body.getString("OrderStatus"));
        assertEquals(12, body.getIntValue("PageSize"));
        assertEquals(2, body.getIntValue("CheckInType"));

        DropDownListView dropDown = activity.findViewById(R.id.dlv_hotel_order_list);
        // Rows are searched only after MainServer.layOut has run on the DropDownListView's inner
        // list; the cast keeps its result as a ListView.
        ListView list = (ListView) MainServer.layOut(dropDown.getListView());
        assertNotNull(MainServer.findText(list, "汉庭酒店"));
        // Position 2 opens O2, the second of the two answered orders, so one row sits ahead of the
        // orders in the list.
        list.performItemClick(null, 2, 0);
        // The started intent must target the detail screen and carry the tapped order's KeyID
        // under order_id.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("O2", next.getStringExtra("order_id"));
    }
}
