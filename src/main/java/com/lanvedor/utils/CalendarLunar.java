/*
 * Turns a Gregorian day into lunar day or month text through ICU ChineseCalendar, and gives the
 * zodiac animal and stem-branch name of a year by plain modular arithmetic. getLunarDate converts
 * with toLunar, records the year's leap month in the shared leapMonth field, then picks the month
 * name or the day name. toLunar, monthName and dayName are package-level, so LunarCanlendarUtil
 * reuses them.
 */
package com.lanvedor.utils;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * Chinese lunar dates of Gregorian days (ICU ChineseCalendar). Months are 1-12; the lenient
 * Gregorian calendar carries month 0 or 13 into the neighbouring year.
 */
public class CalendarLunar {

    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * Leap month of the lunar year of the last date asked for (1-12), 0 when none.
     */
    public int leapMonth = 0;

    /**
     * The lunar day ("初二", "廿三"), or the month name ("正月", "闰四月") on the first day.
     */
    public String getLunarDate(int year, int month, int day, boolean isDay) {
        ChineseCalendar lunar = toLunar(year, month, day);
        leapMonth = findLeapMonth(lunar);
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        // With isDay true the day name is returned even on the first, e.g. "初一" instead of "正月".
        if (lunarDay == 1 && !isDay) {
            return monthName(lunar);
        }
        return dayName(lunarDay);
    }

    public String animalsYear(int year) {
        // The offset of 4 aligns the twelve-year cycle; the + 12 and second % 12 keep the index in
        // 0-11 for years below 4. E.g. 2024 gives 2020 % 12 = 4, so 龙.
        return ANIMALS[((year - 4) % 12 + 12) % 12];
    }

    public String cyclical(int year) {
        // num is in 0-59; the stem is num % 10 and the branch num % 12, e.g. 2024 gives num 40,
        // then GAN[0] and ZHI[4], 甲辰.
        int num = ((year - 4) % 60 + 60) % 60;
        return GAN[num % 10] + ZHI[num % 12];
    }

    static ChineseCalendar toLunar(int year, int month, int day) {
        Calendar gregorian = Calendar.getInstance();
        // clear() zeroes the time fields so the instant is local midnight of that day, not the
        // current time of day.
        gregorian.clear();
        gregorian.set(year, month - 1, day);
        ChineseCalendar lunar = new ChineseCalendar();
        // Only the instant is passed, so the lunar fields are computed from that Gregorian
        // midnight.
        lunar.setTimeInMillis(gregorian.getTimeInMillis());
        return lunar;
    }

    static String monthName(ChineseCalendar lunar) {
        // ChineseCalendar MONTH is 0-based, so it indexes MONTHS directly; a leap month gets the 闰
        // prefix on the same month name.
        String name = MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月";
        return lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" + name : name;
    }

    static String dayName(int day) {
        // The tens-and-units formula below would give 十十 for 10 and 廿十 for 20, hence these cases.
        if (day == 10) {
            return "初十";
        } else if (day == 20) {
            return "二十";
        } else if (day == 30) {
            return "三十";
        }
        // The tens prefix comes from day / 10 and the unit from (day - 1) % 10, e.g. 23 gives 廿
        // and 三, so 廿三.
        return DAY_TENS[day / 10] + DAY_UNITS[(day - 1) % 10];
    }

    private static int findLeapMonth(ChineseCalendar date) {
        // Works on a clone so the caller's date keeps its fields.
        ChineseCalendar probe = (ChineseCalendar) date.clone();
        int lunarYear = date.get(ChineseCalendar.EXTENDED_YEAR);
        probe.set(ChineseCalendar.EXTENDED_YEAR, lunarYear);
        // Starts at day 1 of the first, non-leap month of the same lunar year and steps forward
        // one month at a time.
        probe.set(ChineseCalendar.MONTH, 0);
        probe.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        probe.set(ChineseCalendar.DAY_OF_MONTH, 1);
        // Up to 13 steps covers a year that has a leap month. The loop also stops once the probe
        // passes into the next lunar year, and then 0 is returned.
        for (int i = 0; i < 13 && probe.get(ChineseCalendar.EXTENDED_YEAR) == lunarYear; i++) {
            if (probe.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
                // A leap month repeats the MONTH value of the month before it, so + 1 names it;
                // e.g. 闰四月 has MONTH 3 and returns 4.
                return probe.get(ChineseCalendar.MONTH) + 1;
            }
            probe.add(ChineseCalendar.MONTH, 1);
        }
        return 0;
    }
}
