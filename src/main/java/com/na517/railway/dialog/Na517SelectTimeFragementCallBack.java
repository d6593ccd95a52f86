/*
 * Callback contract that delivers a chosen begin time and end time as two strings.
 */
package com.na517.railway.dialog;

public interface Na517SelectTimeFragementCallBack {
	public void showtime(String Bgintime, String endTime);
}
