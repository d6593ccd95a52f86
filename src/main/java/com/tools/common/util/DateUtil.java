package com.tools.common.util;

import android.text.TextUtils;

import com.tools.common.model.EnterCalendarParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具: parsing the server's date texts, formatting, weekdays (星期X / 周X), day counts and
 * relative days (今天 / 明天 / 后天).
 */
public class DateUtil {

    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static final String[] PARSE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "yyyyMMdd"};

    /**
     * The date of a text in the given pattern, or null.
     */
    public static Date getDate(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        if (TextUtils.isEmpty(pattern)) {
            return getDate(text);
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date of a text in one of the usual server patterns (date and time, or date only; a
     * digits-only text is read as milliseconds), or null.
     */
    public static Date getDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String value = text.trim();
        if (value.matches("\\d{10,}")) {
            return new Date(Long.parseLong(value));
        }
        for (String pattern : PARSE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                Date date = format.parse(value);
                if (date != null) {
                    return date;
                }
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static Date getDate(long time) {
        return new Date(time);
    }

    /**
     * A date in the given pattern; an empty pattern gives the server's date and time
     * (yyyy-MM-dd HH:mm:ss).
     */
    public static String dateFormat(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String dateFormat(long time, String pattern) {
        return dateFormat(new Date(time), pattern);
    }

    /**
     * A date text in another pattern.
     */
    public static String dateFormat(String text, String pattern) {
        return dateFormat(getDate(text), pattern);
    }

    /**
     * The time of day (HH:mm) of a date text.
     */
    public static String dateFormat(String text) {
        return dateFormat(getDate(text), "HH:mm");
    }

    public static String formatDate(Date date, String pattern) {
        return dateFormat(date, pattern);
    }

    public static String formatDate(String text, String pattern) {
        return dateFormat(getDate(text), pattern);
    }

    public static String dateToStringFormat(Date date, String pattern) {
        return dateFormat(date, pattern);
    }

    public static String dateFormatYyyyMMDD(long time) {
        return dateFormat(time, "yyyy-MM-dd");
    }

    public static String getCurrentTime(String pattern) {
        return dateFormat(new Date(), pattern);
    }

    /**
     * 星期X of a date.
     */
    public static String getWeek(Date date) {
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String date2Week(String text, String pattern) {
        return getWeek(getDate(text, pattern));
    }

    public static String dateToWeek(String text) {
        return getWeek(getDate(text));
    }

    public static String dateToWeek(String text, String pattern) {
        return getWeek(getDate(text, pattern));
    }

    private static Calendar dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Calendar days from date1 to date2 (negative when date2 is earlier).
     */
    public static int differentDays(Date date1, Date date2) {
        long start = dayStart(date1).getTimeInMillis();
        long end = dayStart(date2).getTimeInMillis();
        return (int) Math.round((end - start) / (24d * 60 * 60 * 1000));
    }

    public static boolean isSameDate(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        return differentDays(date1, date2) == 0;
    }

    public static boolean isSameDate(String date1, String date2) {
        return isSameDate(getDate(date1), getDate(date2));
    }

    /**
     * The day of a date text, at midnight.
     */
    public static Date getDateExclusiveHourMiSS(String text) {
        Date date = getDate(text);
        return date == null ? null : dayStart(date).getTime();
    }

    /**
     * HH:mm of a date text.
     */
    public static String getHm(String text) {
        return dateFormat(getDate(text), "HH:mm");
    }

    /**
     * MM月dd日 of a date.
     */
    public static String getMd(Date date) {
        return dateFormat(date, "MM月dd日");
    }

    public static String getMd(String text) {
        return getMd(getDate(text));
    }

    /**
     * MM月dd日 of a yyyy-MM-dd text.
     */
    public static String translateDate(String text) {
        return getMd(getDate(text));
    }

    /**
     * A train's running time in minutes as X小时Y分.
     */
    public static String generateTime2(int minutes) {
        int hours = minutes / 60;
        int rest = minutes % 60;
        if (hours == 0) {
            return rest + "分";
        }
        return hours + "小时" + (rest == 0 ? "" : rest + "分");
    }

    /**
     * 今天, 明天 or 后天 for a day within two days from today, else 周X.
     */
    private static String relativeDay(long time, long now) {
        int days = differentDays(new Date(now), new Date(time));
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "明天";
        } else if (days == 2) {
            return "后天";
        }
        return getWeek(new Date(time)).replace("星期", "周");
    }

    /**
     * MM月dd日 今天/明天/后天/周X HH:mm.
     */
    public static String getTimeStrByDateE(long time) {
        return dateFormat(time, "MM月dd日") + " " + relativeDay(time, System.currentTimeMillis()) + " " + dateFormat(time, "HH:mm");
    }

    /**
     * MM月dd日 周X HH:mm.
     */
    public static String getTimeStrByDateMMDDEHHMM(long time) {
        return dateFormat(time, "MM月dd日") + " " + getWeek(new Date(time)).replace("星期", "周") + " " + dateFormat(time, "HH:mm");
    }

    /**
     * yyyy年MM月dd日 and 今天/明天/后天 (seen from now), or 周X.
     */
    public static String getTimeStrByDateYYMMddE(long time, long now) {
        return dateFormat(time, "yyyy年MM月dd日") + " " + relativeDay(time, now);
    }

    /**
     * 今天/明天/后天, or 周X, of a date text.
     */
    public static String getTimeStrCompare2Today(String text) {
        Date date = getDate(text);
        if (date == null) {
            return "";
        }
        return relativeDay(date.getTime(), System.currentTimeMillis());
    }

    /**
     * The calendar parameters of two yyyy-MM-dd texts (months 1 to 12).
     */
    public static EnterCalendarParam[] stringToEnterCalendarParam(String start, String end) {
        return new EnterCalendarParam[]{toParam(start), toParam(end)};
    }

    private static EnterCalendarParam toParam(String text) {
        EnterCalendarParam param = new EnterCalendarParam();
        Date date = getDate(text);
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        param.year = calendar.get(Calendar.YEAR);
        param.month = calendar.get(Calendar.MONTH) + 1;
        param.day = calendar.get(Calendar.DAY_OF_MONTH);
        return param;
    }

    /**
     * The name of the fixed-date festival on this day (month 1 to 12), or "".
     */
    public static String getHolidayTextByDate(int month, int day) {
        switch (month * 100 + day) {
            case 101:
                return "元旦";
            case 214:
                return "情人节";
            case 308:
                return "妇女节";
            case 312:
                return "植树节";
            case 401:
                return "愚人节";
            case 501:
                return "劳动节";
            case 504:
                return "青年节";
            case 601:
                return "儿童节";
            case 701:
                return "建党节";
            case 801:
                return "建军节";
            case 910:
                return "教师节";
            case 1001:
                return "国庆节";
            case 1224:
                return "平安夜";
            case 1225:
                return "圣诞节";
            default:
                return "";
        }
    }
}
