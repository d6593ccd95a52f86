/*
 * LitePal-persisted model for one schedule entry, which LitePal stores and reads through
 * LitePalSupport. All its values are kept as plain strings: the text, the all-day choice, the
 * reminder, the repeat rule, and the start and end times. Nothing here parses or validates them,
 * so their formats are set by the code that writes them.
 */
package com.lanvedor.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class Schedule extends LitePalSupport implements Serializable {
	/**
	 * Fixed at 1 so that serialized schedules stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The schedule's text content; like the other fields, it is null until set.
	 */
	private String scheduleStr ;
	/**是否是全天*/
	private String mIsChooseAllDay;
	/**提醒时间  */
	private String mWarning;
	/**重复*/
	private String mRepeat;
	/** 日程开始时间*/
	private String keyStarttime;
	/**日程结束时间 */
	private String mEndtimeDate;
	public String getScheduleStr() {
		return scheduleStr;
	}
	public void setScheduleStr(String scheduleStr) {
		this.scheduleStr = scheduleStr;
	}
	public String getmIsChooseAllDay() {
		return mIsChooseAllDay;
	}
	public void setmIsChooseAllDay(String mIsChooseAllDay) {
		this.mIsChooseAllDay = mIsChooseAllDay;
	}
	public String getmWarning() {
		return mWarning;
	}
	public void setmWarning(String mWarning) {
		this.mWarning = mWarning;
	}
	public String getmRepeat() {
		return mRepeat;
	}
	public void setmRepeat(String mRepeat) {
		this.mRepeat = mRepeat;
	}
	public String getKeyStarttime() {
		return keyStarttime;
	}
	public void setKeyStarttime(String keyStarttime) {
		this.keyStarttime = keyStarttime;
	}
	
	public String getmEndtimeDate() {
		return mEndtimeDate;
	}
	public void setmEndtimeDate(String mEndtimeDate) {
		this.mEndtimeDate = mEndtimeDate;
	}
	
	
}
