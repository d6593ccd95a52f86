/*
 * Checks that entering car hailing makes the map screen ask for the user's unpaid orders and then
 * start the pay dialog with the unpaid order. The test primes one unpaid ride with status 5 and
 * routes from a bare activity through the router. It builds the map activity from the started
 * intent, reads back the query the map sent, and walks the map's started intents to the dialog.
 */
package com.na517.car;

import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.activity.Na517CarNotPayDialogActivity;
import com.na517.car.model.OrderInfoReturnVo;
import com.tools.common.BaseApplication;
import com.tools.common.router.RoterUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Opening car hailing from the home page: the fill step asks the order service for the user's
 * unpaid orders, and an unpaid ride blocks ordering with the pay dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CarEntryUnpaidTest {

    private MainServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start();
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    @Test
    public void unpaidRideOpensThePayDialog() throws Exception {
        gateway.answer("transportOrder/queryNoPaySaleOrder", "[{\"keyID\":\"K7\",\"saleorderid\":\"S7\",\"saleorderstatus\":5}]");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Entry type 0 with the account shared from CarOrderListTest, whose user number U1 is
        // expected in the query body.
        RoterUtils.entryCarComponent(home, 0, new Bundle(), CarOrderListTest.ACCOUNT);
        Intent intent = shadowOf(home).getNextStartedActivity();
        Na517CarMapActivity map = Robolectric.buildActivity(Na517CarMapActivity.class, intent).setup().get();
        // The body is read only after setup, so the unpaid query is sent while the map screen is
        // being created.
        JSONObject request = JSON.parseObject(gateway.take("carpubapi/transportOrder/queryNoPaySaleOrder").getBody().readUtf8());
        assertEquals("U1", request.getString("userID"));
        assertEquals(1, request.getIntValue("queryType"));

        // The map may start other activities before the dialog, so started intents are drained
        // until the dialog class appears; if none matches, dialog ends null and the final line
        // throws.
        Intent dialog = shadowOf(map).getNextStartedActivity();
        while (dialog != null && !Na517CarNotPayDialogActivity.class.getName().equals(dialog.getComponent().getClassName())) {
            dialog = shadowOf(map).getNextStartedActivity();
        }
        // S7 comes from the primed answer, so the dialog receives the parsed order as a
        // serializable extra.
        assertEquals("S7", ((OrderInfoReturnVo) dialog.getSerializableExtra("OrderInfo")).getSaleorderid());
    }
}
