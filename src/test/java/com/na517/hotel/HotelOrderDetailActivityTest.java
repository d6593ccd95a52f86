/*
 * Opens HotelOrderDetailActivity with a built order result and walks the pay flow against a mock
 * server. The flow starts with a pay permission query, followed by a delayed order-detail poll for
 * order O1. It then either requests a pay URL and opens the cashier, or, for an over-standard
 * order, sends a company payOrder and then a personal pay-URL request for the excess. Each test
 * answers api/queryUserPower itself, while openPayable answers the order-detail and pay-URL calls.
 * The main looper's clock is advanced by hand to reach the timed poll and the timed notice.
 */
package com.na517.hotel;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.na517.hotel.activity.HotelOrderDetailActivity;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.MChannel;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.CreateOrderResult;
import com.na517.hotel.model.HotelCreateOrderResultModule;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.response.Contacter;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Job D "confirm a new order & pay": polls api/queryOrderDetail until payable; personal pay through the cashier; over-standard split (company, then the excess personally). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class HotelOrderDetailActivityTest {

    private MainServer server;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        // An empty account is stored; the account A1 the payments send is given by the
        // queryUserPower answer.
        AccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), new AccountInfo());
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication());
        sp.setValue("hotel_business_personal_tag", 1);
        sp.setValue("hotel_stay_date", "2026-12-20");
        sp.setValue("hotel_away_date", "2026-12-21");
        sp.setValue("hotel_away_number", "1");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * A minimal order: id O1, amount 328, one rate-plan channel, one room of one type, a hotel
     * name and an empty contact.
     */
    private static CreateOrderResult order() {
        CreateOrderResult order = new CreateOrderResult();
        order.orderModel = new HotelCreateOrderResultModule();
        order.orderModel.oId = "O1";
        // 328 is the amount the over-standard test splits into 300 for the company and 28 for the
        // traveller.
        order.orderMoney = 328;
        order.ratePlan = new RatePlan();
        order.ratePlan.channels = new ArrayList<>(Arrays.asList(new MChannel()));
        order.roomInfo = new RoomInfo();
        order.roomInfo.roomN = "高级大床房";
        order.selectRoomsNum = 1;
        order.hotelDetailRes = new HotelDetailRes();
        order.hotelDetailRes.hName = "如家酒店";
        order.contacter = new Contacter();
        return order;
    }

    /** Opens the confirmation and waits for the poll (5 s after the pay permission is known) that shows the pay buttons. */
    private Activity openPayable(CreateOrderResult order) throws Exception {
        // Both answers are registered before launch, so the poll and the pay-URL request find
        // them.
        server.answer("api/queryOrderDetail", "{\"state\":2}")
                .answer("api/getPayURLAPP", "{\"url\":\"orderId=O1&amount=328\"}");
        Activity activity = Robolectric.buildActivity(HotelOrderDetailActivity.class,
                new Intent().putExtra("createResult", order)).setup().get();
        server.take("api/queryUserPower");
        // Moves the main looper's clock forward 5 s so the scheduled poll runs without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("O1", JSON.parseObject(server.take("api/queryOrderDetail").getBody().readUtf8()).getString("oId"));
        return activity;
    }

    private static void assertCashierOpened(Activity activity) {
        Intent cashier = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayListActivity.class.getName(), cashier.getComponent().getClassName());
        // pre_info is checked by substring for the orderId pair only.
        assertTrue(cashier.getStringExtra("pre_info").contains("\"orderId\":\"O1\""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void payableOrderIsPaidPersonallyThroughTheCashier() throws Exception {
        server.answer("api/queryUserPower", "{\"staffT\":1,\"acc\":\"A1\"}");
        Activity activity = openPayable(order());
        AppHost.shot(activity);
        // the price row's arrow (明细) opens the price detail over the page
        AppHost.tap(activity.findViewById(R.id.iv_show_arrow_image));
        // fade_view turning visible shows that the price detail overlay is open.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.fade_view).getVisibility());
        AppHost.tap(activity, "立即支付");
        JSONObject sent = JSON.parseObject(server.take("api/getPayURLAPP").getBody().readUtf8());
        assertEquals("O1", sent.getString("oId"));
        // The key is spelled accout in the body; its value matches the acc in the queryUserPower
        // answer.
        assertEquals("A1", sent.getString("accout"));
        assertEquals(328, sent.getDoubleValue("price"), 0.001);
        assertCashierOpened(activity);
    }

    /** A rate plan with a breakfast but no bed description shows the breakfast alone on the bed line. */
    @Test
    public void bedLineWithoutABedDescriptionShowsTheBreakfastAlone() throws Exception {
        server.answer("api/queryUserPower", "{\"staffT\":1,\"acc\":\"A1\"}");
        CreateOrderResult order = order();
        // Only breakfDesc is set on the rate plan, so the bed line has the breakfast and nothing
        // else.
        order.ratePlan.breakfDesc = "含双早";
        Activity activity = openPayable(order);
        assertEquals("含双早", ((TextView) activity.findViewById(R.id.tv_bed_type)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void overStandardOrderIsPaidByTheCompanyThenTheExcessPersonally() throws Exception {
        // 0 selects the company-standard flow; the permission answer gives staffT 3.
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("hotel_business_personal_tag", 0);
        server.answer("api/queryUserPower", "{\"staffT\":3,\"acc\":\"A1\"}").answer("api/payOrder", "{\"resu\":\"1\"}");
        CreateOrderResult order = order();
        order.isOverPay = true;
        order.comFee = 300d;
        // comFee 300 plus perFee 28 equals the order's 328.
        order.perFee = 28d;
        Activity activity = openPayable(order);
        // over standard, the company button reads 个人支付超标部分 with the company / personal split
        AppHost.tap(activity.findViewById(R.id.tv_submit_pay_by_company));
        // Confirms the dialog that appears before the company payment is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();

        JSONObject company = JSON.parseObject(server.take("api/payOrder").getBody().readUtf8());
        assertEquals("5", company.getString("type"));
        // The company request carries the full 328, with the company's 300 as companyAdvFee.
        assertEquals(328, company.getDoubleValue("price"), 0.001);
        assertEquals(300, company.getDoubleValue("companyAdvFee"), 0.001);
        JSONObject personal = JSON.parseObject(server.take("api/getPayURLAPP").getBody().readUtf8());
        // The personal request then carries only the 28 excess, still with the company's 300 as
        // companyAdvFee.
        assertEquals(28, personal.getDoubleValue("price"), 0.001);
        assertEquals(300, personal.getDoubleValue("companyAdvFee"), 0.001);
        AppHost.shot(activity); // the "go to pay" notice, on a white ground over the order
        // the "go to pay" notice closes after 3 s and hands over to the cashier
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertCashierOpened(activity);
    }
}
