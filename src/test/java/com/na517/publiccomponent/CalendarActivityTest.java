/*
 * Opens CalendarActivity and CommonDatePickerDialog under Robolectric and taps their day cells.
 * The open helper starts the calendar through its own static entry point from a plain caller
 * activity, then rebuilds it from the intent that caller started, so the extras match a real
 * launch. The days helpers collect clickable leaf views in layout order, and assertDay compares a
 * returned EnterCalendarParam with today plus an offset. Train dates take one tap, hotel dates
 * need a later second tap, and the dialog narrows the open range after its first tap.
 */
package com.na517.publiccomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.na517.lanvedor.R;
import com.na517.publiccomponent.calendar.CalendarActivity;
import com.na517.publiccomponent.common.CommonDatePickerDialog;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.model.EnterCalendarParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Job 30 (calendar screen: one date, or a hotel check-in/check-out pair) and job 31 (the hotel
 * date dialog).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CalendarActivityTest {

    /**
     * Takes the next started intent from the caller's shadow, so EnterCalendarAct must be the only
     * start on that caller.
     */
    private static CalendarActivity open(BizType type) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarActivity.EnterCalendarAct(caller, null, type, CalendarActivity.CALENDAR_TRAIN_SEARCH_REQUEST);
        Intent next = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(CalendarActivity.class, next).setup().get();
    }

    /** The bookable day cells, from today on; the hotel and train tests walk their pickers with it too. */
    public static List<View> days(View root, List<View> out) {
        // Walks the tree depth-first. A ViewGroup is never collected even if it has a listener;
        // only leaf views with a click listener count, so index 0 is the first bookable cell in
        // layout order.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                days(((ViewGroup) root).getChildAt(i), out);
            }
        } else if (root.hasOnClickListeners()) {
            out.add(root);
        }
        return out;
    }

    private static List<View> days(Activity activity) {
        return days(activity.findViewById(R.id.calendar_view), new ArrayList<View>());
    }

    /**
     * The param stores a 1-based month, hence the +1 on Calendar.MONTH, which counts from 0.
     */
    private static void assertDay(int offset, EnterCalendarParam param) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        assertEquals(day.get(Calendar.YEAR), param.year);
        assertEquals(day.get(Calendar.MONTH) + 1, param.month);
        assertEquals(day.get(Calendar.DAY_OF_MONTH), param.day);
    }

    @Test
    public void trainTicketsOpenThirtyDaysAndOneTapReturnsTheDay() {
        CalendarActivity activity = open(BizType.TRAIN);
        assertEquals(30, days(activity).size());
        // Index 0 is today, so index 2 is today plus two days.
        days(activity).get(2).performClick();
        Intent data = shadowOf(activity).getResultIntent();
        assertDay(2, (EnterCalendarParam) data.getSerializableExtra(CalendarActivity.CALENDAR_RETURN_PARAM_IN));
        // A single-date pick leaves the check-out extra out.
        assertNull(data.getSerializableExtra(CalendarActivity.CALENDAR_RETURN_PARAM_OUT));
    }

    @Test
    public void hotelReturnsCheckInAndCheckOutAfterALaterSecondTap() {
        CalendarActivity activity = open(BizType.HOTEL);
        assertEquals(90, days(activity).size());
        // Tapping day 3 and then the earlier day 1 does not finish the screen. The test then
        // expects day 1 as check-in, so an earlier second tap takes the place of the first.
        days(activity).get(3).performClick();
        days(activity).get(1).performClick();
        assertFalse(activity.isFinishing());
        days(activity).get(4).performClick();
        // With check-in at today+1, the later tap on index 4 gives check-out at today+4.
        Intent data = shadowOf(activity).getResultIntent();
        assertDay(1, (EnterCalendarParam) data.getSerializableExtra(CalendarActivity.CALENDAR_RETURN_PARAM_IN));
        assertDay(4, (EnterCalendarParam) data.getSerializableExtra(CalendarActivity.CALENDAR_RETURN_PARAM_OUT));
    }

    @Test
    public void dateDialogReportsTheRangeAndCapsItAtThirtyDays() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Object> got = new ArrayList<>();
        CommonDatePickerDialog dialog = CommonDatePickerDialog.newInstance(null, null, "选择日期", "", "");
        dialog.setOnSelectDateListener((start, end, tag) -> {
            got.add(start);
            got.add(end);
            got.add(tag);
        });
        dialog.show(host.getSupportFragmentManager(), "hotel");
        // Runs the pending fragment transaction so the dialog exists before getDialog is called.
        shadowOf(Looper.getMainLooper()).idle();
        View calendar = dialog.getDialog().findViewById(R.id.calendar_view_date_picker_dialog);
        // The cells are collected again after the first tap, because which cells carry listeners
        // changes once a start date is chosen.
        days(calendar, new ArrayList<View>()).get(0).performClick();
        List<View> open = days(calendar, new ArrayList<View>());
        // After the start is chosen, 31 cells are open. With the start at index 0, index 3 is
        // three days later, as the checks below rebuild.
        assertEquals(31, open.size());
        open.get(3).performClick();
        Calendar start = Calendar.getInstance();
        EnterCalendarParam in = (EnterCalendarParam) got.get(0);
        EnterCalendarParam out = (EnterCalendarParam) got.get(1);
        // Rebuilds the start from the 1-based month, adds 3 days and compares day and month, which
        // also holds when the range crosses a month end.
        start.set(in.year, in.month - 1, in.day);
        start.add(Calendar.DAY_OF_MONTH, 3);
        assertEquals(out.day, start.get(Calendar.DAY_OF_MONTH));
        assertEquals(out.month, start.get(Calendar.MONTH) + 1);
        // The listener receives the tag that was passed to show.
        assertEquals("hotel", got.get(2));
    }
}
