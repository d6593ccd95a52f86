package com.tools.common.util;

import android.os.Build;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 农历: the lunar festival (春节, 元宵, 端午, 七夕, 中秋, 重阳, 腊八, 除夕) of a day, read from the
 * platform's Chinese calendar (Android 7 and later).
 */
public class CalendarLunar {

    /**
     * @param month 1 to 12 (other values roll into the neighbouring years)
     * @param isDay not used: only festival names are given
     * @return the festival name, or ""
     */
    public String getLunarDate(int year, int month, int day, boolean isDay) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return "";
        }
        Calendar solar = new GregorianCalendar(year, month - 1, day);
        android.icu.util.ChineseCalendar lunar = new android.icu.util.ChineseCalendar(solar.getTime());
        int lunarMonth = lunar.get(android.icu.util.ChineseCalendar.MONTH) + 1;
        int lunarDay = lunar.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
        boolean leap = lunar.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1;
        if (leap) {
            return "";
        }
        switch (lunarMonth * 100 + lunarDay) {
            case 101:
                return "春节";
            case 115:
                return "元宵";
            case 505:
                return "端午";
            case 707:
                return "七夕";
            case 815:
                return "中秋";
            case 909:
                return "重阳";
            case 1208:
                return "腊八";
            default:
                break;
        }
        if (lunarMonth == 12) {
            android.icu.util.ChineseCalendar next = (android.icu.util.ChineseCalendar) lunar.clone();
            next.add(android.icu.util.ChineseCalendar.DAY_OF_MONTH, 1);
            if (next.get(android.icu.util.ChineseCalendar.MONTH) == 0 && next.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH) == 1) {
                return "除夕";
            }
        }
        return "";
    }
}
