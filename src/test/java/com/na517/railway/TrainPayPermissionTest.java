/*
 * Robolectric test for the company-pay permission rule on the train pay confirmation screen, run
 * against a MainServer gateway. setUp signs in and stores 0 under TrainBusinessPersonalTag through
 * SPUtils. The test then opens the screen with a held order whose clearing types lack permission,
 * presses enterprise pay and expects only a toast, with no company-pay dialog left showing.
 */
package com.na517.railway;

import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.na517.lanvedor.R;
import com.na517.railway.activity.train.TrainTicketPayConfirmActivity;
import com.na517.railway.business.response.model.Contacter;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.dialog.TrainApplyCompanyPayDialog;
import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The company-pay permission rule of TrainPayByPersonalFragment: without permission (clearing
 * types other than 0/1 and 2/2) only the toast is shown; no company-pay confirmation is offered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TrainPayPermissionTest {

    private MainServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start().signInRailway();
        // Stores 0 under TrainBusinessPersonalTag before every test, so the pay screen always
        // starts from that same stored value.
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("TrainBusinessPersonalTag", 0);
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    @Test
    public void withoutPermissionNoCompanyPayConfirmationIsOffered() throws Exception {
        String order = "{\"orderID\":\"T6\",\"trainCode\":\"G1\",\"status\":53,\"trainOrderExtend\":{},\"passengerList\":[{\"userName\":\"李四\"}]}";
        // companyClearingType 1 with staffClearingType 1 matches neither permitted pair, 0/1 or
        // 2/2, so the enterprise-pay button must be refused.
        gateway.answer("queryOrderDetail", "{\"outOrderDetail\":" + order + ",\"clearingInfo\":{\"companyClearingType\":1,\"staffClearingType\":1}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainTicketPayConfirmActivity.class);
        intent.putExtra("OrderId", "T6");
        intent.putExtra("OrderMoney", new BigDecimal("553"));
        intent.putExtra("Contacter", new Contacter());
        intent.putExtra("Insurance", new ArrayList<>());
        intent.putExtra("FrequentFlyerModel", new ArrayList<>());
        intent.putExtra("CostcenterInfos", new ArrayList<>());
        intent.putExtra("ServiceFee", new BigDecimal("0"));
        intent.putExtra("SeatInfo", JSON.parseObject("{\"seatTypeName\":\"二等座\",\"seatPrice\":553}", SeatType.class));
        intent.putExtra("FlightInfo", JSON.parseObject("{\"trainNumber\":\"G1\"}", RailwayTrip.class));
        // CreateOrderResult wraps the same order JSON that the detail reply returns, so the
        // screen's order and the queried order agree on T6.
        intent.putExtra("CreateOrderResult", JSON.parseObject("{\"trainOrder\":" + order + "}", CreateTrainOrderResult.class));
        TrainTicketPayConfirmActivity activity = Robolectric.buildActivity(TrainTicketPayConfirmActivity.class, intent).setup().get();
        // The pay screen queries the order detail while it starts; the button is pressed only
        // after that request is taken, so the clearing types from the reply are in place.
        gateway.take("hcppubapi/orderquery/queryOrderDetail");

        activity.findViewById(R.id.btn_enterpise_pay).performClick();
        // The refusal is shown as the latest toast with this exact text.
        assertEquals("请检查您的支付权限", ShadowToast.getTextOfLatestToast());
        // Every dialog shown so far is checked, so the test also passes when no dialog was shown
        // at all; only a TrainApplyCompanyPayDialog still on screen fails it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof TrainApplyCompanyPayDialog && dialog.isShowing());
        }
    }
}
