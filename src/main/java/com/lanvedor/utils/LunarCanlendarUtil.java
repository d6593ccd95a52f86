package com.lanvedor.utils;

import android.icu.util.ChineseCalendar;

/**
 * Lunar day text of a Gregorian date (month 1-12).
 */
public class LunarCanlendarUtil {

    /**
     * "初五", or the month name ("三月") on the lunar month's first day.
     */
    public static String getChineseDay(int year, int month, int day) {
        ChineseCalendar lunar = CalendarLunar.toLunar(year, month, day);
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        return lunarDay == 1 ? CalendarLunar.monthName(lunar) : CalendarLunar.dayName(lunarDay);
    }
}
