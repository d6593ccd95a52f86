package com.tools.common.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具: texts to dates and milliseconds and back, weekdays and day counts.
 */
public class TimeUtils {

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String getFormatTimeStr(long time, String pattern) {
        return DateUtil.dateFormat(time, pattern);
    }

    public static String getFormatTimeStr(Date date, String pattern) {
        return DateUtil.dateFormat(date, pattern);
    }

    /**
     * A date text (the usual server patterns) in another pattern.
     */
    public static String getFormatTimeStr(String text, String pattern) {
        return DateUtil.dateFormat(DateUtil.getDate(text), pattern);
    }

    /**
     * 周X of the calendar's day.
     */
    public static String getFormatTimeStr(Calendar calendar) {
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String format(long time, String pattern) {
        return DateUtil.dateFormat(time, pattern);
    }

    /**
     * yyyy-MM-dd of a year, month (1 to 12) and day.
     */
    public static String getFormatDate(int year, int month, int day) {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }

    public static Date setStringToDate(String text) {
        return DateUtil.getDate(text);
    }

    /**
     * The date of a text in the pattern (an empty pattern accepts the usual server patterns).
     */
    public static Date setStringToDate(String text, String pattern) {
        return DateUtil.getDate(text, pattern);
    }

    /**
     * Milliseconds of a text in the pattern, or 0.
     */
    public static long getLongTimeFromString(String text, String pattern) {
        Date date = DateUtil.getDate(text, pattern);
        return date == null ? 0 : date.getTime();
    }

    /**
     * Milliseconds of a date text, or 0.
     */
    public static long getStringToLong(String text) {
        Date date = DateUtil.getDate(text);
        return date == null ? 0 : date.getTime();
    }

    /**
     * 周X of a date text.
     */
    public static String getWeekOfDate(String text) {
        Date date = DateUtil.getDate(text);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return getFormatTimeStr(calendar);
    }

    /**
     * Calendar days from start to end.
     */
    public static int differenceDays(Date start, Date end) {
        if (start == null || end == null) {
            return 0;
        }
        return DateUtil.differentDays(start, end);
    }

    /**
     * mm:ss (or H:mm:ss from an hour on) of a count of seconds.
     */
    public static String getTimeStr(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }
}
