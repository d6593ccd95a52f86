package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.MainServer;
import com.na517.flight.activity.FlightCabinListActivity;
import com.na517.flight.activity.FlightCreateOrderActivity;
import com.na517.flight.activity.FlightCreateOrderPersonalActivity;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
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

/**
 * Cabins of a flight (list tap -> FlightCabinListActivity): the cabins are asked for by flight and
 * day, and booking a cabin opens the business or the private booking screen by the trip type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FlightCabinTest {

    private static final String SEATS = "jppubapi/flightQuery/querySeatClass";
    private static final String FLIGHT = "{\"FlightNo\":\"CA1501\",\"AirLineDescribe\":\"国航\","
            + "\"DepTime\":\"2026-12-20 08:00:00\",\"ArrTime\":\"2026-12-20 10:10:00\","
            + "\"depAirportCityInfo\":{\"airportName\":\"虹桥\",\"airportThreeCharacterCode\":\"SHA\"},"
            + "\"arrivalsAirportCityInfo\":{\"airportName\":\"首都\",\"airportThreeCharacterCode\":\"PEK\"},"
            + "\"airplaneInfo\":{\"PlaneType\":\"330\"},\"stopInfoList\":[],"
            + "\"cabinsInfoList\":[{\"ct\":0,\"cc\":\"Y\",\"cn\":\"经济舱\","
            + "\"proInfo\":{\"SalePrice\":880,\"ProductDiscount\":60,\"ShowType\":5}}]}";

    private MainServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start();
        gateway.answer(SEATS, FLIGHT);
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    /** Opens the cabins as the flight list does, books the first cabin, returns the next screen. */
    private Intent book(int tripType, JSONObject[] request) throws Exception {
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("flight_business_personal_tag", tripType);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightCabinListActivity.class);
        intent.putExtra("ForwardFlightInfo", JSON.parseObject(FLIGHT, FlightInfo.class));
        intent.putExtra("roundFlag", 0);
        Activity screen = Robolectric.buildActivity(FlightCabinListActivity.class, intent).setup().get();
        request[0] = JSON.parseObject(gateway.take(SEATS).getBody().readUtf8());

        RecyclerView rows = screen.findViewById(R.id.rv_cabin_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals("880", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_flight_cabin_item_price)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.ll_flight_cabin_order).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void businessTripBooksTheCabinOnTheBusinessForm() throws Exception {
        JSONObject[] request = new JSONObject[1];
        Intent next = book(0, request);
        assertEquals("CA1501", request[0].getString("flightNo"));
        assertEquals("2026-12-20", request[0].getString("takeOffTime"));
        assertEquals("SHA", request[0].getString("depAirport"));
        assertEquals(0, request[0].getIntValue("reservationType"));
        assertEquals(1, request[0].getIntValue("voyageType"));
        assertEquals(FlightCreateOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Y", ((CabinInfoVo) next.getSerializableExtra("ForwardSeatInfo")).SeatCode);
    }

    @Test
    public void privateTripBooksOnThePrivateForm() throws Exception {
        JSONObject[] request = new JSONObject[1];
        Intent next = book(1, request);
        assertEquals(1, request[0].getIntValue("reservationType"));
        assertEquals(FlightCreateOrderPersonalActivity.class.getName(), next.getComponent().getClassName());
    }
}
