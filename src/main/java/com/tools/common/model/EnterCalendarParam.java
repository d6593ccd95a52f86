/*
 * Serializable parameter bundle for opening a calendar, holding a year, month and day, a request
 * type and a check-in time.
 */
package com.tools.common.model;

import java.io.Serializable;

public class EnterCalendarParam implements Serializable {

    /**
     * 选择机票回调到表单
     */
    public static final int SELECT_DATE_FLIGHT_REQUEST = 1;

    /**
     * 选择日历用于机票改签
     */
    public static final int SELECT_DATE_ENDORSE_REQUEST = 2;

    /**
     * Month and day ranges are not checked here.
     */
    public int year;
    public int month;
    public int day;

    /**
     * 选择日期起飞。SELECT_DATE_FLIGHT_REQUEST 或 SELECT_DATE_ENDORSE_REQUEST
     */
    public int type;

    /**
     * 获取日历控件的起飞时间
     */
    public int checkintime;
}
