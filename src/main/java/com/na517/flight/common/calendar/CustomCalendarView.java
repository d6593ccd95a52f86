package com.na517.flight.common.calendar;

public class CustomCalendarView extends android.widget.LinearLayout {
    public interface OnDayClickListener {
    }
}
