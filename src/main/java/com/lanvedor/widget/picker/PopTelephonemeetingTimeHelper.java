/*
 * A PickerPopup adds a date picker and a 24-hour time picker, both set from the time string given
 * to the constructor. On confirm, onOk reads both pickers and passes the chosen time, with seconds
 * always 00, to the listener set through setOnClickOkListener. With no listener set, the choice is
 * dropped.
 */
package com.lanvedor.widget.picker;

import android.app.Activity;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time picker for booking a phone meeting, opened at the given time
 * ("yyyy-MM-dd HH:mm:ss"); reports the chosen time in the same form.
 */
public class PopTelephonemeetingTimeHelper extends PickerPopup {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;
    private OnClickOkListener mListener;

    @SuppressWarnings("deprecation")
    public PopTelephonemeetingTimeHelper(Context context, String time) {
        super(context);
        Calendar calendar = Calendar.getInstance();
        try {
            // Catching NullPointerException also covers a null time string.
            calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time));
        } catch (ParseException | NullPointerException e) {
            // An unreadable time opens the picker at now.
        }
        mDatePicker = new DatePicker(context);
        // This hides the calendar part of the date picker.
        mDatePicker.setCalendarViewShown(false);
        // Calendar.MONTH and the DatePicker month are both zero-based, so the value passes
        // straight through. onOk adds 1 when it writes the string.
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        mTimePicker = new TimePicker(context);
        mTimePicker.setIs24HourView(true);
        mTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        mPickerRow.addView(mDatePicker);
        mPickerRow.addView(mTimePicker);
    }

    public void setOnClickOkListener(OnClickOkListener listener) {
        mListener = listener;
    }

    /**
     * Shows the popup at the bottom of the calling activity's window.
     */
    public void show() {
        // mContext must be an Activity here, or the cast fails. Its decor view anchors the popup
        // to that activity's window.
        show(((Activity) mContext).getWindow().getDecorView());
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onOk() {
        if (mListener != null) {
            // Example: getMonth 2 is written as 03 and hour 9 as 09. The seconds are fixed at 00,
            // so any seconds in the opening time are lost.
            mListener.onClickOk(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d:00", mDatePicker.getYear(),
                    mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth(), mTimePicker.getCurrentHour(),
                    mTimePicker.getCurrentMinute()));
        }
    }

    public interface OnClickOkListener {
        void onClickOk(String time);
    }
}
