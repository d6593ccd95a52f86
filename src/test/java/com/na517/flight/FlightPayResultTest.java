/*
 * Tests the payment result screen under Robolectric, starting from an intent with paySuccess set
 * to true. The main looper is idled in steps to show that the order list opens only once the
 * countdown passes six seconds and the screen finishes itself, and that tapping 预订返程 opens the
 * search and stops that countdown. One test renders natively and checks that the success words are
 * actually on screen.
 */
package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.graphics.Rect;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;
import com.na517.flight.activity.FlightNewOrderListActivity;
import com.na517.flight.activity.FlightPayResultActivity;
import com.na517.flight.activity.FlightSearchActivity;
import com.tools.common.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.TimeUnit;

/**
 * Payment result (after a company payment): the page returns to the order list after six seconds
 * unless the user books again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FlightPayResultTest {

    /**
     * setup runs the activity through resume, so the countdown is already running when this
     * returns.
     */
    private static Activity paid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightPayResultActivity.class);
        intent.putExtra("paySuccess", true);
        return Robolectric.buildActivity(FlightPayResultActivity.class, intent).setup().get();
    }

    @Test
    public void afterSixSecondsTheOrderListOpens() {
        Activity screen = paid();
        // After five seconds nothing has started. Two more seconds bring the total to seven, past
        // the six-second mark, and the order list opens.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FlightNewOrderListActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 separates a missing extra from the expected 0.
        assertEquals(0, next.getIntExtra("business_tag", -1));
        assertTrue(screen.isFinishing());
    }

    /** A good payment says so on top: paid, waiting for the ticket. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGoodPaymentSaysItWentThrough() throws Exception {
        Activity screen = paid();
        AppHost.shot(screen);
        for (String word : new String[]{"支付成功", "等待出票"}) {
            // getGlobalVisibleRect returns true only if part of the view is actually visible on
            // screen.
            assertTrue(word, MainServer.findText(screen.getWindow().getDecorView(), word).getGlobalVisibleRect(new Rect()));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bookingAgainOpensTheSearchAndStopsTheCountdown() throws Exception {
        Activity screen = paid();
        AppHost.tap(screen, "预订返程");
        assertEquals(FlightSearchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Seven seconds is past the six-second mark, so an empty queue here shows the countdown
        // was stopped.
        shadowOf(Looper.getMainLooper()).idleFor(7, TimeUnit.SECONDS);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
