/*
 * Runs the flight search screen for an airport pick-up against a local gateway server. setUp
 * starts the screen with the intent that intoFlightSearch starts for a result from a plain
 * launcher. flight() builds a one-flight answer timed relative to now, and search() types a
 * number, opens the day picker, confirms today and returns the body of the flight query after
 * checking its service header. The tests check the ShuttleModel result for a bookable flight, the
 * toasts for flights that landed, land too far off or land too soon, an empty answer, and the geo
 * lookup made when a coordinate is blank.
 */
package com.na517.car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.MainServer;
import com.na517.car.R;
import com.na517.car.model.bean.ShuttleModel;
import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Airport pick-up: the flight is searched by number and day, and the arrival airport goes back
 * to the fill screen as the start (request 2006) if the landing time can still be booked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class YCFlightNumberSearchActivityTest {

    /**
     * Full path of the flight query that search() takes.
     */
    private static final String FLIGHT = "carpubapi/transportFlight/queryFlightInfo";

    private MainServer gateway;
    private YCFlightNumberSearchActivity screen;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start();
        Activity fill = Robolectric.buildActivity(Activity.class).setup().get();
        YCFlightNumberSearchActivity.intoFlightSearch(fill);
        Intent intent = shadowOf(fill).getNextStartedActivityForResult().intent;
        // The screen is built from the intent it was really started with, so it sees the same
        // extras.
        screen = Robolectric.buildActivity(YCFlightNumberSearchActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    /**
     * Times are relative to the clock at call time, so each booking-window case holds whenever the
     * test runs; planDate is 7200000 ms (two hours) before arrDate.
     */
    private static String flight(long landingFromNow) {
        return "[{\"airportName\":\"首都国际机场T3航站楼\",\"arrCityName\":\"北京\",\"depCityName\":\"上海\","
                + "\"planDate\":" + (System.currentTimeMillis() + landingFromNow - 7200000L)
                + ",\"arrDate\":" + (System.currentTimeMillis() + landingFromNow)
                + ",\"locationLa\":\"40.08\",\"locationLo\":\"116.6\"}]";
    }

    /** Types the number, taps the suggestion and confirms today in the day picker. */
    private JSONObject search(String typed) throws Exception {
        ((EditText) screen.findViewById(R.id.fight_num)).setText(typed);
        // Tapping the tip under the field opens the day picker for the typed number.
        TextView tip = screen.findViewById(R.id.fight_number_tip);
        tip.performClick();
        com.lanvedor.AppHost.shot(screen);
        // Confirms the picker's preset day, which sends the flight query.
        ShadowDialog.getLatestDialog().findViewById(R.id.ycf_fight_confirm).performClick();
        RecordedRequest request = gateway.take(FLIGHT);
        // The query goes to the trade integration service named in its header.
        assertEquals("CLTRANSPORTTRADEINTEGRATION", request.getHeader("serviceName"));
        return JSON.parseObject(request.getBody().readUtf8());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void foundFlightReturnsItsArrivalAirportAsTheStart() throws Exception {
        // Landing two hours ahead falls inside the bookable window.
        gateway.answer(FLIGHT, flight(2 * 60 * 60 * 1000L));
        JSONObject request = search("ca 1234");
        // "ca 1234" is sent as "CA1234", with the space removed and the letters upper-cased.
        assertEquals("CA1234", request.getString("flightNumber"));
        // orderType 2 is the pick-up type, the same value the create step sends for a pick-up.
        assertEquals(2, request.getIntValue("orderType"));

        // A bookable flight finishes the screen with RESULT_OK and the model as a JSON extra.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ShuttleModel shuttle = JSON.parseObject(shadowOf(screen).getResultIntent().getStringExtra("mShuttleModel"), ShuttleModel.class);
        assertEquals("CA1234", shuttle.flightNo);
        // airportName "首都国际机场T3航站楼" is split: the airport part becomes the place name and "T3航站楼"
        // becomes dstjetquay.
        assertEquals("首都国际机场", shuttle.poiAddressModel.getPoiname());
        assertEquals(40.08, shuttle.poiAddressModel.getPoilat(), 1e-6);
        assertEquals("T3航站楼", shuttle.dstjetquay);
        // The search history keeps the number in lower case without its space.
        assertTrue(new SPUtils(screen).getValue("yc_flight_history", "").contains("ca1234"));
    }

    @Test
    public void landedOrTooFarOffFlightsCannotBeBooked() throws Exception {
        // Landed a minute ago: rejected with a toast, and the screen stays open for another
        // search.
        gateway.answer(FLIGHT, flight(-60 * 1000L));
        search("CA1234");
        assertEquals("该航班已降落", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Four days ahead is past the three-day limit.
        gateway.answer(FLIGHT, flight(4 * 24 * 60 * 60 * 1000L));
        search("CA1234");
        assertEquals("预约接机时间不能超过3天", ShadowToast.getTextOfLatestToast());

        // Twenty minutes ahead is rejected as too near, while two hours passed above.
        gateway.answer(FLIGHT, flight(20 * 60 * 1000L));
        search("CA1234");
        assertEquals("预约接机时间太近", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void noFlightFoundIsSaid() throws Exception {
        // An empty array means no flight on that day.
        gateway.answer(FLIGHT, "[]");
        search("MU5101");
        assertEquals("未查到指定日期的航班，请核对信息", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aFlightWithABlankCoordinateLooksItsAirportUp() throws Exception {
        // Blanking the longitude makes the screen look the airport up by getGeoAddress; answer()
        // returns the gateway, so calls chain.
        gateway.answer(FLIGHT, flight(2 * 60 * 60 * 1000L).replace("\"116.6\"", "\"\""))
                .answer("getGeoAddress", "{\"plat\":2,\"data\":[{\"city\":\"北京\",\"poiname\":\"首都国际机场T3\",\"latitude\":40.08,\"longitude\":116.6}]}");
        search("CA1234");
        gateway.take("getGeoAddress");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ShuttleModel shuttle = JSON.parseObject(shadowOf(screen).getResultIntent().getStringExtra("mShuttleModel"), ShuttleModel.class);
        // The place name now comes from the geo answer, not from splitting airportName.
        assertEquals("首都国际机场T3", shuttle.poiAddressModel.getPoiname());
    }
}
