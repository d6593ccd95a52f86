/*
 * Plain holder of the user, company, department and tmc identity fields; fastjson uses the field
 * names as JSON keys.
 */
package com.na517.hotel.utils;

import java.io.Serializable;

public class HotelUserQuest implements Serializable {
	public String sid;
	public String uid;
	public String uname;
	public String entNo;
	public String entName;
	public String depNo;
	public String depName;
	public String tmcno;
	public String tmcname;
}
