package com.lanvedor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Calendars of given days.
 */
public class CalendarUtil {

    /**
     * The day "yyyy-MM-dd" as a Calendar; today for null or an unreadable date.
     */
    public static Calendar getCurrentCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            } catch (ParseException e) {
                // Unreadable: today is kept.
            }
        }
        return calendar;
    }
}
