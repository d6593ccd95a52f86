/*
 * Builds one CalendarItemProperty per day into mCalendarData and hands the list to the view.
 * mStart and mEnd point into that list and are the state that setDate changes. getCalendarData
 * must run before setDate, because setDate only finds days in the last built list. A tap with no
 * start, after a finished pair, or on or before the start restarts the choice. A later tap
 * completes the pair, renders the end and asks the view for its result.
 */
package com.na517.publiccomponent.calendar.presenter;

import android.text.TextUtils;

import com.na517.publiccomponent.calendar.model.CalendarItemProperty;
import com.tools.common.model.BizType;
import com.tools.common.model.EnterCalendarParam;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.CalendarLunar;
import com.tools.common.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Builds the calendar days: the past days of the current month (not choosable), then the
 * bookable days of the business type, then the rest of the last month. For hotels a first tap
 * picks the check-in day and a later tap the check-out day.
 */
public class CalendarPresenter extends AbstractPresenter<CalendarContract.View> implements CalendarContract.Presenter {

    /**
     * Number of bookable days counted from today: 30 for trains, 90 for hotels, and a year for any
     * other type.
     */
    private static final int TRAIN_SPAN = 30;
    private static final int HOTEL_SPAN = 90;
    private static final int DEFAULT_SPAN = 365;
    private static final String START_TEXT = "入住";
    private static final String END_TEXT = "离店";

    private List<CalendarItemProperty> mCalendarData = new ArrayList<>();
    private CalendarItemProperty mStart;
    private CalendarItemProperty mEnd;

    @Override
    public void getCalendarData(BizType bizType, EnterCalendarParam currentSelect) {
        int span = DEFAULT_SPAN;
        if (bizType == BizType.TRAIN) {
            span = TRAIN_SPAN;
        } else if (bizType == BizType.HOTEL) {
            span = HOTEL_SPAN;
        }
        // Rebuilding replaces the list and drops the old start and end, so items from an earlier
        // build are no longer referenced.
        mCalendarData = new ArrayList<>();
        mStart = null;
        mEnd = null;
        Calendar calendar = Calendar.getInstance();
        CalendarLunar calendarLunar = new CalendarLunar();
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        // Starts at the first of the month so the grid begins at a month start. With today the
        // 15th, days 1 to 14 are added as not choosable and the loop leaves the calendar on the
        // 15th.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 1; i < today; i++) {
            CalendarItemProperty item = new CalendarItemProperty();
            item.date = calendar.getTime();
            item.isCanBeChoose = false;
            mCalendarData.add(item);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        for (int i = 0; i < span; i++) {
            CalendarItemProperty item = new CalendarItemProperty();
            item.date = calendar.getTime();
            item.isCanBeChoose = true;
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // The lunar text is preferred, and the holiday text for the month and day is used when
            // it is empty. Here month is 1-based, while Calendar.MONTH is 0-based.
            String lunarText = calendarLunar.getLunarDate(year, month, day, false);
            item.holidayText = TextUtils.isEmpty(lunarText) ? DateUtil.getHolidayTextByDate(month, day) : lunarText;
            // A day matching currentSelect by year, 1-based month and day becomes the start. Only
            // hotels label it with the check-in text.
            if (currentSelect != null && currentSelect.year == year && currentSelect.month == month && currentSelect.day == day) {
                item.isChecked = true;
                mStart = item;
                if (bizType == BizType.HOTEL) {
                    item.infoText = START_TEXT;
                }
            }
            mCalendarData.add(item);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Pads the list to the end of the month in which the bookable days end. Example: after 90
        // days the calendar stands on the 20th of a 31-day month, so rest is 11 and i from 0 to 11
        // adds days 20 through 31. If the calendar stands on the 1st, the previous month is
        // already complete and nothing is added.
        int rest = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH);
        if (calendar.get(Calendar.DAY_OF_MONTH) != 1) {
            for (int i = 0; i <= rest; i++) {
                CalendarItemProperty item = new CalendarItemProperty();
                item.date = calendar.getTime();
                item.isCanBeChoose = false;
                mCalendarData.add(item);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        // Without an attached view the days are still built, but nothing is rendered.
        if (view == null) {
            return;
        }
        view.renderBasicView(mCalendarData);
        if (mStart != null) {
            view.renderStartView(mStart);
        }
    }

    @Override
    public void setDate(Date date) {
        CalendarItemProperty tapped = find(date);
        if (tapped == null || view == null) {
            return;
        }
        // Restart cases are: no start yet, a pair already complete, or a tap on or before the
        // start. Example: with the start on the 10th, tapping the 8th or the 10th moves the start,
        // and tapping the 12th sets the end.
        if (mStart == null || mEnd != null || !tapped.date.after(mStart.date)) {
            // Clears the checks and labels of the old pair on the shared items so the view no
            // longer highlights them.
            clear(mStart);
            clear(mEnd);
            mEnd = null;
            mStart = tapped;
            mStart.isChecked = true;
            mStart.infoText = START_TEXT;
            view.renderStartView(mStart);
            return;
        }
        mEnd = tapped;
        mEnd.isChecked = true;
        mEnd.infoText = END_TEXT;
        view.renderEndView(mEnd);
        // setResult comes only after the end day, so a single start tap never finishes the choice.
        view.setResult();
    }

    private CalendarItemProperty find(Date date) {
        for (CalendarItemProperty item : mCalendarData) {
            // Matches by exact Date, time of day included. The items carry the time of day of the
            // build, so the caller must pass a Date taken from these items.
            if (item.date.equals(date)) {
                return item;
            }
        }
        return null;
    }

    private static void clear(CalendarItemProperty item) {
        if (item != null) {
            item.isChecked = false;
            item.infoText = null;
        }
    }
}
