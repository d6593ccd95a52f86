/*
 * Reads the current date in the default time zone and copies its fields into a new DateData.
 */
package com.lanvedor.utils;

import com.lanvedor.model.DateData;

import java.util.Calendar;

/**
 * Today as a DateData (month 1-12).
 */
public class CurrentCalendar {

    public static DateData getCurrentDateData() {
        Calendar today = Calendar.getInstance();
        DateData data = new DateData();
        data.setYear(today.get(Calendar.YEAR));
        // Calendar.MONTH is 0-based, so January (0) is stored as 1.
        data.setMonth(today.get(Calendar.MONTH) + 1);
        data.setDay(today.get(Calendar.DAY_OF_MONTH));
        return data;
    }
}
