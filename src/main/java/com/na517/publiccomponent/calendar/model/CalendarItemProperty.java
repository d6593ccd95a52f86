package com.na517.publiccomponent.calendar.model;

import java.io.Serializable;
import java.util.Date;

/**
 * One day cell of a calendar.
 */
public class CalendarItemProperty implements Serializable {

    public Date date;// 这一天
    public boolean isChecked;// 已选
    public boolean isCanBeChoose;// 可选
    public String infoText;// 日期下方的说明, 如入住/离店
    public String holidayText;// 农历或节日
}
