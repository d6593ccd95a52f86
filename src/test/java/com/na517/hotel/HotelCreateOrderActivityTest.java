/*
 * Checks that submitting the booking form with no guest chosen is stopped on the device: a toast
 * asks for at least one guest and no createOrder request reaches the stub server. setUp stores an
 * empty account, a one-night stay and the personal-trip tag before the form is built from a plan
 * with one channel, a room and an empty hotel.
 */
package com.na517.hotel;

import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.lanvedor.Na517Application;
import com.na517.hotel.activity.HotelCreateOrderActivity;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.MChannel;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** Job C "fill in & submit a booking": a booking without a guest is stopped before api/createOrder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class HotelCreateOrderActivityTest {

    private MainServer server;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        AccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), new AccountInfo());
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication());
        sp.setValue("hotel_stay_date", "2026-12-20");
        sp.setValue("hotel_away_date", "2026-12-21");
        sp.setValue("hotel_away_number", "1");
        sp.setValue("hotel_business_personal_tag", 1);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void bookingWithoutGuestIsRefused() throws Exception {
        MChannel channel = new MChannel();
        // Channel id 6 priced 328; unlike the booking-flow tests, no daily prices are set on it.
        channel.cId = "6";
        channel.price = 328;
        RatePlan plan = new RatePlan();
        plan.planId = "P1";
        plan.channels = new ArrayList<>(Arrays.asList(channel));
        RoomInfo room = new RoomInfo();
        room.roomId = "R1";
        Intent intent = new Intent().putExtra("hotel_room_rateplan", plan).putExtra("hotel_room_info", room)
                .putExtra("hotel_detail_res", new HotelDetailRes())
                .putStringArrayListExtra("hotel_last_time_list", new ArrayList<>(Arrays.asList("18:00")));
        Activity activity = Robolectric.buildActivity(HotelCreateOrderActivity.class, intent).setup().get();
        // Taking the start-up user-power query shows the form has finished starting before submit
        // is clicked.
        server.take("api/queryUserPower");

        activity.findViewById(R.id.tv_submit_order_hotel).performClick();
        // The refusal is checked through the latest toast text right after the click.
        assertEquals("请至少选择1个入住人", ShadowToast.getTextOfLatestToast());
        MainServer.settle();
        RecordedRequest sent;
        // Requests are pulled with a 50 ms wait until none arrives; any path ending in
        // api/createOrder fails the test, while other calls are allowed.
        while ((sent = server.server.takeRequest(50, TimeUnit.MILLISECONDS)) != null) {
            assertFalse(sent.getPath().endsWith("api/createOrder"));
        }
    }
}
