/*
 * Draws the days as a vertical stack: a week header, then for each month a title and rows of seven
 * cells. Every change rebuilds all child views. render walks the data once and starts a new month
 * whenever the year or month changes. It pads the first row with blanks up to the weekday of that
 * month's first item and fills the last row to seven. Each cell takes its colours from the item's
 * flags and from mStartTime and mEndTime, and choosable cells report their item's Date to the
 * listener.
 */
package com.na517.publiccomponent.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.publiccomponent.calendar.model.CalendarItemProperty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Month pages of day cells built from a list of CalendarItemProperty, one item per day in date
 * order. A tap on a choosable day reports that item's own Date. Checked days are highlighted and
 * the days between the start and end time are shaded. Put it in a ScrollView.
 */
public class CustomCalendarView extends LinearLayout {

    /**
     * Header labels start on Sunday, which matches Calendar.DAY_OF_WEEK minus one used as the
     * column.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_CHECKED = Color.parseColor("#3D8BF2");
    private static final int COLOR_RANGE = Color.parseColor("#D8E8FD");
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_DISABLED = Color.parseColor("#BBBBBB");
    private static final int COLOR_WEEKEND = Color.parseColor("#F25B3D");

    /**
     * Receives the Date object of the tapped item itself.
     */
    public interface OnDayClickListener {
        void onClick(Date date);
    }

    private List<CalendarItemProperty> mData = new ArrayList<>();
    private OnDayClickListener mListener;
    /**
     * Exclusive bounds of the shaded range; both must be set for any shading to appear.
     */
    private Date mStartTime;
    private Date mEndTime;
    private int mCanChooseNumber = 1;// days one choice takes, kept for the caller

    public CustomCalendarView(Context context) {
        this(context, null);
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * How many days one choice takes: 1 for a single day, 2 for a start and end pair.
     */
    public void setmCanChooseNumber(int canChooseNumber) {
        mCanChooseNumber = canChooseNumber;
    }


    public void setOnDayClickListener(OnDayClickListener listener) {
        mListener = listener;
    }

    public void setData(List<CalendarItemProperty> data) {
        // The list is kept, not copied, so changes to its items show at the next render.
        mData = data == null ? new ArrayList<CalendarItemProperty>() : data;
        render();
    }

    /**
     * The item changed (checked, label): shows it again. The caller keeps the checked flags.
     */
    public void setItem(CalendarItemProperty item) {
        // item is not read; the whole calendar is rebuilt from mData, which must already hold the
        // change.
        render();
    }

    /**
     * As setItem(item); refresh tells whether to redraw now (the dialog always passes true).
     */
    public void setItem(CalendarItemProperty item, boolean refresh) {
        if (refresh) {
            render();
        }
    }

    public void setStartTime(Date startTime) {
        mStartTime = startTime;
        render();
    }

    public void setEndTime(Date endTime) {
        mEndTime = endTime;
        render();
    }

    private void render() {
        // Every cell is dropped and recreated on each call. An empty list leaves the view blank,
        // without even the header.
        removeAllViews();
        if (mData.isEmpty()) {
            return;
        }
        addView(createWeekHeader());
        Calendar calendar = Calendar.getInstance();
        int index = 0;
        while (index < mData.size()) {
            calendar.setTime(mData.get(index).date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            TextView title = new TextView(getContext());
            title.setText(year + "年" + (month + 1) + "月");
            title.setTextColor(COLOR_TEXT);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, dp(10), 0, dp(10));
            addView(title);
            LinearLayout row = newRow();
            // Columns are Sunday-based, so a month whose first shown day is a Wednesday
            // (DAY_OF_WEEK 4) gets three blank cells. The first shown day is the month's first
            // item, which is not always the 1st.
            int blank = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            for (int i = 0; i < blank; i++) {
                row.addView(newCell(null));
            }
            int column = blank;
            while (index < mData.size()) {
                CalendarItemProperty item = mData.get(index);
                calendar.setTime(item.date);
                // Items must be in date order, because a change of year or month ends the current
                // month page. A later item from an earlier month would start another page.
                if (calendar.get(Calendar.YEAR) != year || calendar.get(Calendar.MONTH) != month) {
                    break;
                }
                row.addView(newCell(item));
                column++;
                index++;
                // A full week is added to the layout and a fresh row starts at Sunday.
                if (column == 7) {
                    addView(row);
                    row = newRow();
                    column = 0;
                }
            }
            // A month ending mid-week is filled with blanks so each cell keeps one seventh of the
            // width. A month ending on a Saturday leaves column at 0 and adds no extra row.
            if (column > 0) {
                while (column < 7) {
                    row.addView(newCell(null));
                    column++;
                }
                addView(row);
            }
        }
    }

    private LinearLayout createWeekHeader() {
        LinearLayout header = newRow();
        for (int i = 0; i < WEEK.length; i++) {
            TextView day = new TextView(getContext());
            day.setText(WEEK[i]);
            day.setGravity(Gravity.CENTER);
            day.setTextColor(i == 0 || i == 6 ? COLOR_WEEKEND : COLOR_TEXT);
            day.setPadding(0, dp(8), 0, dp(8));
            header.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return header;
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private View newCell(final CalendarItemProperty item) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setMinHeight(dp(52));
        // Zero width with weight 1 splits each row into seven equal columns.
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Padding cells have no text and no click.
        if (item == null) {
            return cell;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(item.date);
        StringBuilder text = new StringBuilder(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        // The info text (check-in or check-out) takes precedence over the lunar or holiday text.
        String below = item.infoText != null ? item.infoText : item.holidayText;
        if (below != null && below.length() > 0) {
            text.append('\n').append(below);
        }
        cell.setText(text);
        // Both bounds are exclusive, so the start and end days themselves are not shaded. With the
        // start on the 10th and the end on the 13th, only the 11th and 12th are shaded.
        boolean inRange = mStartTime != null && mEndTime != null
                && item.date.after(mStartTime) && item.date.before(mEndTime);
        // Checked takes precedence over range shading; outside both, days that cannot be chosen
        // are greyed.
        if (item.isChecked) {
            cell.setBackgroundColor(COLOR_CHECKED);
            cell.setTextColor(Color.WHITE);
        } else if (inRange) {
            cell.setBackgroundColor(COLOR_RANGE);
            cell.setTextColor(COLOR_TEXT);
        } else {
            cell.setTextColor(item.isCanBeChoose ? COLOR_TEXT : COLOR_DISABLED);
        }
        // Only choosable days react to taps, so past days and month-end padding days give no
        // callback.
        if (item.isCanBeChoose) {
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(item.date);
                    }
                }
            });
        }
        return cell;
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density and truncates the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
