package com.na517.hotel.model;

import java.io.Serializable;

public class HotelTransports implements Serializable{
	public String hotelID;
	public String transportaionType;// 	「驾车」
	/**
	 * Capitalised name kept as the serialized key.
	 */
	public String Distance;//    	「9.9公里」
	public String name; //等价lineID，比如“轻轨二号线”或者 “301路”等等
	public String desName; //地铁、公交：到达的站点名称。驾车：具体描述文字，比如：【从該酒店出發，往北方前進約 100 公尺，再往大信路前進約 200 公尺】之類。
	/**
	 * Seconds, stored as text.
	 */
	public String timeTaken;//乘车时间 单位秒。如果交通方式是驾车或者地铁或公交，单位为“秒”。
	/**
	 * Coordinates are held as strings.
	 */
	public String baiduLongitude;
	public String baiduLatitude;
	public String type;//车类型
	public String directions;//路线
}
