/*
 * Drives the hotel search-condition screen in Robolectric against a local MainServer that answers
 * api/queryHotelStandard, after storing the account, city, dates and travel tag through SPUtils.
 * Each test builds the activity, takes the standard request it sent at start-up, taps the
 * on-screen controls and then taps the search button. The first test walks the started intents to
 * the list screen and checks the serialized query request and the standard that the intent
 * carries. The second test checks only that a private search stores publicStatus false on the
 * account. setUp starts a new server before any activity is built, and tearDown stops it.
 */
package com.na517.hotel;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.lanvedor.Na517Application;
import com.na517.business.standard.model.QueryStandardResponeResult;
import com.na517.hotel.activity.HotelListActivity;
import com.na517.hotel.activity.HotelSearchConditionActivity;
import com.na517.hotel.data.bean.HotelListQueryReq;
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
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Job B "set search conditions": the stored city and dates, the standard (api/queryHotelStandard) -> the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class HotelSearchConditionActivityTest {

    /**
     * A new server is created in each setUp and stopped in tearDown, so answers queued in one test
     * do not carry over to the next.
     */
    private MainServer server;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        // Stored through AccountInfo.setAccountInfo before any activity is built; the tests later
        // read publicStatus back from the same store.
        AccountInfo account = new AccountInfo();
        account.companyNo = "E1";
        account.userNo = "U1";
        AccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), account);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchOpensTheListWithCityDatesAndStandard() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Check-in is one day (86400000 ms) after now and check-out three days after now, so both
        // dates lie in the future; their yyyy-MM-dd text is compared later with " 00:00:00"
        // appended.
        String in = day.format(new Date(System.currentTimeMillis() + 86400000L));
        String out = day.format(new Date(System.currentTimeMillis() + 3 * 86400000L));
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication());
        sp.setValue("hotel_stay_city", "{\"cityName\":\"上海\",\"cityCode\":\"002001001\",\"nextAreaName\":\"上海\"}");
        sp.setValue("hotel_stay_date", in);
        sp.setValue("hotel_away_date", out);
        // Tag 0 is the business value, as the later taps show: 因私 writes 1 and 因公 writes 0 back.
        sp.setValue("hotel_business_personal_tag", 0);
        // Queued before the activity is built because setup() sends the standard query; the price
        // 450 is expected later as "450.0" in the request and as 450d in the standard extra.
        server.answer("api/queryHotelStandard", "{\"flag\":1,\"price\":450}");

        Activity activity = Robolectric.buildActivity(HotelSearchConditionActivity.class).setup().get();
        server.take("api/queryHotelStandard");
        AppHost.shot(activity);
        // 因公/因私 on the theme-coloured bar: a tap on 因私 stores private travel, 因公 business again
        AppHost.tap(activity, "因私");
        // The two reads use different defaults, 0 here and 1 below, so each assertion fails if the
        // tap wrote nothing instead of passing on the default.
        assertEquals(1, (int) sp.getValue("hotel_business_personal_tag", 0));
        AppHost.tap(activity, "因公");
        assertEquals(0, (int) sp.getValue("hotel_business_personal_tag", 1));
        AppHost.tap(activity.findViewById(R.id.rl_away_date));
        // The away-date row must open a fragment tagged choose_hotel_date; the test checks only
        // that the fragment is present.
        assertNotNull(((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("choose_hotel_date"));
        AppHost.tap(activity.findViewById(R.id.btn_hotel_search));

        Intent next = shadowOf(activity).getNextStartedActivity();
        // Other activities can be started too, so intents are skipped until one targets
        // HotelListActivity.
        while (next != null && !HotelListActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        HotelListQueryReq req = (HotelListQueryReq) next.getSerializableExtra("hotel_list_req");
        assertEquals("002001001", req.code);
        // Dates are sent with a midnight time part: a stay day d becomes "d 00:00:00".
        assertEquals(in + " 00:00:00", req.inDate);
        assertEquals(out + " 00:00:00", req.outDate);
        // The standard price reaches the request as the text of a double, so 450 becomes "450.0".
        assertEquals("450.0", req.standardPrice);
        assertEquals(450d, ((QueryStandardResponeResult) next.getSerializableExtra("hotel_user_standard")).price, 0.001);
        // The search writes the travel choice into the account; 因公 was tapped last, so the
        // expected value is true.
        assertEquals(true, AccountInfo.getAccountInfo(activity).publicStatus);
    }

    @Test
    public void privateTravelSearchIsSavedAsPrivate() throws Exception {
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication());
        sp.setValue("hotel_stay_city", "{\"cityName\":\"上海\",\"cityCode\":\"002001001\",\"nextAreaName\":\"上海\"}");
        // This test stores no dates, starts from tag 0 and taps 因私 once before searching.
        sp.setValue("hotel_business_personal_tag", 0);
        server.answer("api/queryHotelStandard", "{\"flag\":1,\"price\":450}");
        Activity activity = Robolectric.buildActivity(HotelSearchConditionActivity.class).setup().get();
        server.take("api/queryHotelStandard");
        AppHost.tap(activity, "因私");
        AppHost.tap(activity.findViewById(R.id.btn_hotel_search));
        assertEquals(false, AccountInfo.getAccountInfo(activity).publicStatus);
    }
}
