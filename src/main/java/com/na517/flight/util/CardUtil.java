package com.na517.flight.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 根据证件号或出生日期计算年龄（周岁）
 */
public class CardUtil {

    /**
     * The birth date sits at characters 7-14 (yyyyMMdd) of an 18-character identity number and at
     * 7-12 (yyMMdd, 19yy) of a 15-character one. Any other length gives -1.
     */
    public static int getAgeByIDNumber(String idNumber) {
        if (idNumber == null) {
            return -1;
        }
        String number = idNumber.trim();
        int year;
        int month;
        int day;
        try {
            if (number.length() == 18) {
                year = Integer.parseInt(number.substring(6, 10));
                month = Integer.parseInt(number.substring(10, 12));
                day = Integer.parseInt(number.substring(12, 14));
            } else if (number.length() == 15) {
                year = 1900 + Integer.parseInt(number.substring(6, 8));
                month = Integer.parseInt(number.substring(8, 10));
                day = Integer.parseInt(number.substring(10, 12));
            } else {
                return -1;
            }
        } catch (NumberFormatException e) {
            return -1;
        }
        Calendar birth = Calendar.getInstance();
        birth.clear();
        birth.set(year, month - 1, day);
        return getAgeByDate(birth.getTime());
    }

    /**
     * Full years from the birth date to today; the year counts only once the birthday has passed.
     */
    public static int getAgeByDate(Date birthDate) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
