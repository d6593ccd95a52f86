/*
 * Declares the schedule service's absolute base address and one operation name for adding schedule
 * entries.
 */
package com.lanvedor.config.url;

/**
 * 行程的url地址
 */
public class UrlSchedulePath {

	public static final String SCHEDULE_ROOT_URL		      = "https://api.travel.example/schedule/api";

	/**
	 * 添加行程信息
	 */
	public static final String ADD_SCHEDULE_INFOS		      = "addScheduleInfos";
}
