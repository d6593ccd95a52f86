/*
 * Drives the car entry router from a bare caller activity, checks where each entry type leads,
 * then runs the order list against a local gateway. The first test reads only the intents the
 * caller started and the component's option. The second primes two orders and checks that one list
 * query goes out, with its fields. It then reads the first row through the adapter and taps each
 * row to see which screen its status opens.
 */
package com.na517.car;

import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.activity.CarOrderDetailActivity;
import com.na517.car.activity.CarOrderTabActivity;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.SaleOrderInfoListVo;
import com.tools.common.BaseApplication;
import com.tools.common.router.RoterUtils;
import com.tools.common.widget.DropDownListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * The car entry (reached by reflection through RoterUtils) and the order list: entry type 6
 * opens the list, which asks for the user's orders; a tap opens the step of the order's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CarOrderListTest {

    /**
     * Also used by CarEntryUnpaidTest; its user number U1 is what the list and unpaid queries are
     * expected to send.
     */
    static final String ACCOUNT = "{\"mCompanyID\":\"E1\",\"telePhone\":\"13800000000\",\"mStaffIDForPay\":\"S9\",\"mInfoTo\":{\"userNO\":\"U1\"}}";
    private static final String LIST = "carpubapi/transportOrder/queryAllSaleOrderDetail";

    private MainServer gateway;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start();
        // A plain activity is the caller the router starts from; its shadow records what it
        // starts.
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    @Test
    public void entryTypesOpenListDetailOrTheMapScreen() {
        // Entry type 7 goes straight to the order detail.
        RoterUtils.entryCarComponent(home, 7, new Bundle(), ACCOUNT);
        assertEquals(CarOrderDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Bundle bundle = new Bundle();
        // Type 3 opens the map screen and carries 3 both as the intent's entryType and in the
        // component's option.
        RoterUtils.entryCarComponent(home, 3, bundle, ACCOUNT);
        Intent map = shadowOf(home).getNextStartedActivity();
        assertEquals(Na517CarMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(3, map.getIntExtra("entryType", -1));
        assertEquals(3, CarComponent.newInstance().option.getEntryType());
    }

    @Test
    public void orderListShowsTheOrdersAndOpensEachByItsState() throws Exception {
        // Two orders in list order: S1 with status 9 and S2 with status 2.
        gateway.answer(LIST, "[{\"saleorderid\":\"S1\",\"keyID\":\"K1\",\"saleorderstatus\":9,\"startname\":\"公司\",\"destname\":\"机场\"},"
                + "{\"saleorderid\":\"S2\",\"keyID\":\"K2\",\"saleorderstatus\":2,\"startname\":\"家\",\"destname\":\"车站\"}]");
        RoterUtils.entryCarComponent(home, 6, new Bundle(), ACCOUNT);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CarOrderTabActivity.class.getName(), intent.getComponent().getClassName());
        CarOrderTabActivity tab = Robolectric.buildActivity(CarOrderTabActivity.class, intent).setup().get();
        // checking the "all" tab asks for all the orders, once
        JSONObject body = JSON.parseObject(gateway.take(LIST).getBody().readUtf8());
        assertFalse(gateway.sees(LIST));
        assertEquals("U1", body.getString("userID"));
        // The all tab sends officeType 1 and orderStatus 0.
        assertEquals(1, body.getIntValue("officeType"));
        assertEquals(0, body.getIntValue("orderStatus"));
        // Settles so the answered orders reach the list before it is read.
        MainServer.settle();

        ListView list = ((DropDownListView) tab.findViewById(R.id.ddl_fresh)).getListView();
        // Row positions start after the list's header views, so first is the position of S1.
        int first = list.getHeaderViewsCount();
        TextView start = list.getAdapter().getView(first, null, list).findViewById(R.id.tv_address_start);
        assertEquals("公司", start.getText().toString());

        // Status 9 opens the order detail, carrying the sale order.
        list.performItemClick(null, first, 0);
        Intent detail = shadowOf(tab).getNextStartedActivity();
        assertEquals(CarOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S1", ((SaleOrderInfoListVo) detail.getSerializableExtra("SaleOrderInfoListVo")).getSaleorderid());

        // Status 2 opens the map screen instead, with entry type 5 and the order's key.
        list.performItemClick(null, first + 1, 1);
        Intent riding = shadowOf(tab).getNextStartedActivity();
        assertEquals(Na517CarMapActivity.class.getName(), riding.getComponent().getClassName());
        assertEquals(5, riding.getIntExtra("entryType", -1));
        assertEquals("K2", ((EntryWaitDriverParamModel) riding.getSerializableExtra("orderKeyData")).getSaleorderkeyid());
    }
}
