/*
 * Builds a hotel introduction model and launches HotelIntroduceActivity with it, a booking-notes
 * tip and the booking-read flag as intent extras. It then checks the rendered title, brief,
 * breakfast policy and tip text, and that the call button starts a dial intent.
 */
package com.na517.hotel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lanvedor.AppHost;
import com.lanvedor.Na517Application;
import com.na517.hotel.activity.HotelIntroduceActivity;
import com.na517.hotel.model.HotelIntroduce;
import com.na517.lanvedor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** Job B "read hotel intro, facilities, policies & booking notes", as the booking form's notes link opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class HotelIntroduceActivityTest {

    @Test
    public void introShowsBriefPoliciesAndNotesAndDialsTheHotel() {
        HotelIntroduce intro = new HotelIntroduce();
        intro.hName = "如家酒店";
        intro.addr = "长安街1号";
        // The brief uses full-width brackets and a full-width exclamation mark; the assertion
        // below expects them shown as ASCII '[', ']' and '!'.
        intro.brief = "【含早】欢迎入住！";
        // Padded with spaces so the dial check proves trimming: " 010-12345678 " must become
        // tel:010-12345678.
        intro.phone = " 010-12345678 ";
        intro.policiesList = new HashMap<>();
        // The value stored under this policy key is what the breakfast row, hotel_breakfast_fee,
        // is expected to show.
        intro.policiesList.put("早餐信息", "自助早餐");
        Intent intent = new Intent().putExtra("service_key", intro)
                .putExtra("create_order_tips", "订单确认后不可取消").putExtra("is_booking_read", true);
        Activity activity = Robolectric.buildActivity(HotelIntroduceActivity.class, intent).setup().get();

        // The title is the hotel name with 简介 appended.
        assertEquals("如家酒店简介", text(activity, R.id.tv_hotel_name));
        assertEquals("[含早]欢迎入住!", text(activity, R.id.tv_hotel_introduce));
        assertEquals("自助早餐", text(activity, R.id.hotel_breakfast_fee));
        assertEquals("订单确认后不可取消", text(activity, R.id.invoce_tip_content));

        AppHost.tap(activity.findViewById(R.id.tv_hotel_call));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-12345678", dial.getDataString());
    }

    /**
     * Finds the view by id and reads its text; it expects a TextView at that id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
