/*
 * Tests private booking on FlightCreateOrderPersonalActivity under Robolectric. setUp starts a
 * MainServer and stores an account parsed from JSON, including an identity card, which the order
 * is expected to carry. Each test passes a flight parsed from FLIGHT and its single cabin through
 * the intent, primes the gateway paths in the order the form calls them, fills in the contact
 * fields and taps the generate-order button. One test checks the requested pay total. The other
 * follows the order through the repeat check, creation and payment to the cashier intent, then
 * scrolls the booking dialog's list.
 */
package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.AppHost;
import com.lanvedor.MainServer;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.na517.flight.activity.FlightCreateOrderPersonalActivity;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.model.FlightAccountInfo;
import com.tools.common.BaseApplication;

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

/**
 * Private booking (cabin "预订" in private mode -> FlightCreateOrderPersonalActivity): the traveller
 * is the account holder, the order is created and paid through the cashier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FlightPrivateBookingTest {

    /**
     * FLIGHT holds one flight with a single cabin whose SalePrice is 880, with a BuildFee of 50
     * and a FuelFee of 0.
     */
    private static final String FLIGHT = "{\"FlightNo\":\"CA1501\",\"AirLine\":\"CA\",\"BuildFee\":50,\"FuelFee\":0,"
            + "\"DepTime\":\"2026-12-20 08:00:00\",\"ArrTime\":\"2026-12-20 10:10:00\","
            + "\"depAirportCityInfo\":{\"airportName\":\"虹桥\"},\"arrivalsAirportCityInfo\":{\"airportName\":\"首都\"},"
            + "\"airplaneInfo\":{\"PlaneType\":\"330\"},\"stopInfoList\":[],"
            + "\"cabinsInfoList\":[{\"ct\":0,\"cc\":\"Y\",\"cn\":\"经济舱\",\"proInfo\":{\"SalePrice\":880,\"ShowType\":5,"
            + "\"supplierProviderInfos\":[{\"SupplierID\":\"S1\",\"ServiceProviderID\":\"P1\"}]}}]}";

    private MainServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start();
        // The account is parsed from JSON so that the nested identity card list gets filled. Its
        // card number is what the created order is checked to contain.
        FlightAccountInfo account = JSON.parseObject("{\"staffName\":\"张三\",\"phone\":\"13800000000\",\"userNo\":\"U1\",\"companyNo\":\"C1\","
                + "\"entAndTmcShortInfo\":{\"comIdentityCardInfoTos\":[{\"identityCardTypeName\":\"身份证\","
                + "\"identityCardNO\":\"110101199001011237\",\"identityCardType\":1}]}}", FlightAccountInfo.class);
        // The account is stored before any screen is built, so the booking form can read it.
        FlightAccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), account);
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    /** Empties the field, taps it where it shows (its hint across the row) and types the text. */
    private static void type(EditText field, String text) {
        // The field is cleared first, so the new text replaces any prefilled value instead of
        // being appended to it.
        field.setText("");
        AppHost.tap(field);
        field.setText(text);
    }

    /** The company mails itineraries for a fee of 20, but the traveller asks for none: the order asks for the total the form shows. */
    @Test
    public void anOrderWithoutTheItineraryAsksForTheTotalTheFormShows() throws Exception {
        // The replace inserts a SettlementPrice of 880 directly after SalePrice, leaving the rest
        // of FLIGHT unchanged.
        FlightInfo flight = JSON.parseObject(FLIGHT.replace("\"SalePrice\":880,", "\"SalePrice\":880,\"SettlementPrice\":880,"), FlightInfo.class);
        // All three answers are chained and primed before the screen is built, because the
        // distribution query is issued during setup.
        gateway.answer("jppubapi/docManager/queryDistributionSetting", "{\"disList\":[{\"Distribution\":\"EMS|20|快递\",\"DistriDateType\":2}]}")
                .answer("jppubapi/positive/queryRepeatCreateOrder", "{\"repeatType\":0}")
                .answer("jppubapi/positive/orderCreate", "{\"CreateOrdeResult\":1,\"OrderList\":[{\"orderid\":\"F2002\",\"AllPayMoney\":880}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightCreateOrderPersonalActivity.class);
        intent.putExtra("ForwardFlightInfo", flight);
        // ForwardSeatInfo is the single cabin parsed from FLIGHT. seatClassType 0 is passed along
        // with it.
        intent.putExtra("ForwardSeatInfo", flight.cabinsInfoList.get(0));
        intent.putExtra("seatClassType", 0);
        Activity screen = Robolectric.buildActivity(FlightCreateOrderPersonalActivity.class, intent).setup().get();
        // The distribution query made on start is drained before the total is read.
        gateway.take("jppubapi/docManager/queryDistributionSetting");
        // The total shown on the form is expected to read 880.
        assertEquals("880", ((TextView) screen.findViewById(com.na517.R.id.tv_create_order_total_price)).getText().toString());
        type(screen.findViewById(com.na517.R.id.et_flight_create_order_contact_name), "张三");
        type(screen.findViewById(com.na517.R.id.et_flight_create_order_contact_number), "13800000000");
        AppHost.tap(screen.findViewById(com.na517.R.id.tv_create_order_generate_order));
        JSONObject order = JSON.parseObject(gateway.take("jppubapi/positive/orderCreate").getBody().readUtf8());
        // Reading the total as a BigDecimal and taking intValue lets both 880 and 880.0 in the
        // body pass.
        assertEquals(880, order.getBigDecimal("orderpaymoney").intValue());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAccountHolderIsBookedAndSentToTheCashier() throws Exception {
        FlightInfo flight = JSON.parseObject(FLIGHT, FlightInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightCreateOrderPersonalActivity.class);
        intent.putExtra("ForwardFlightInfo", flight);
        intent.putExtra("ForwardSeatInfo", flight.cabinsInfoList.get(0));
        intent.putExtra("seatClassType", 0);
        Activity screen = Robolectric.buildActivity(FlightCreateOrderPersonalActivity.class, intent).setup().get();
        // Pending work is settled before the top flight block is checked.
        MainServer.settle();
        View block = screen.findViewById(com.na517.R.id.fl_create_personal_order_top_flight_info);
        // Each airport name and time must be found inside the top block and be visible on screen.
        for (String word : new String[]{"虹桥机场", "08:00", "首都机场", "10:10"}) {
            assertTrue(word, MainServer.findText(block, word).getGlobalVisibleRect(new Rect()));
        }

        // The orderCreate answer reports 930, which is SalePrice 880 plus BuildFee 50. The pay
        // answer's prepay string is what ends up on the cashier intent.
        gateway.answer("jppubapi/positive/queryRepeatCreateOrder", "{\"repeatType\":0}")
                .answer("jppubapi/positive/orderCreate", "{\"CreateOrdeResult\":1,\"OrderList\":[{\"orderid\":\"F2001\",\"AllPayMoney\":930}]}")
                .answer("jppubapi/positive/orderPay", "{\"PayResult\":true,\"PrepayInfo\":{\"prepayInfo\":\"orderId=F2001&money=930\"}}");
        AppHost.tap(screen.findViewById(com.na517.R.id.iv_flight_create_order_add_passenger)); // the + of 添加乘机人
        // The passenger picker is only recorded, not launched, so the form stays in front for the
        // steps that follow.
        assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName().endsWith("SelectPassengerActivity"));
        type(screen.findViewById(com.na517.R.id.et_flight_create_order_contact_name), "张三");
        type(screen.findViewById(com.na517.R.id.et_flight_create_order_contact_number), "13800000000");
        AppHost.shot(screen);
        AppHost.tap(screen.findViewById(com.na517.R.id.tv_create_order_generate_order));

        // The requests are taken in the order the form sends them: the repeat check, then
        // creation, then payment.
        gateway.take("jppubapi/positive/queryRepeatCreateOrder");
        JSONObject order = JSON.parseObject(gateway.take("jppubapi/positive/orderCreate").getBody().readUtf8());
        assertTrue(order.toJSONString().contains("CA1501"));
        // The order body must contain both the flight number and the stored identity card number.
        assertTrue(order.toJSONString().contains("110101199001011237"));
        gateway.take("jppubapi/positive/orderPay");
        Intent cashier = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayListActivity.class.getName(), cashier.getComponent().getClassName());
        // The cashier's pre_info extra is JSON whose orderId matches the created order.
        assertEquals("F2001", JSON.parseObject(cashier.getStringExtra("pre_info")).getString("orderId"));
        // the booking dialog's lines: scrolled line by line to the end after the first has faded in and back to the top, the first still shows its words
        RecyclerView lines = ShadowDialog.getLatestDialog().findViewById(com.na517.R.id.content_list_multi);
        // One second of idling lets the first line of the booking dialog finish fading in before
        // scrolling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int line = 1, count = lines.getAdapter().getItemCount(); line <= count; line++) {
            // line % count visits every line and ends back at the top. For example, with 3 lines
            // it scrolls to 1, then 2, then 0, laying the list out after each step.
            lines.scrollToPosition(line % count);
            MainServer.layOut(lines);
        }
        // After the round trip back to the top, the first line must still show the flight number.
        assertNotNull(MainServer.findText(lines, "CA1501"));
    }
}
