package com.na517.car.activity.share;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 出参: 城市对应天气预报
 *
 * City      	String   城市
 * CityCode    String   城市编码
 * Temp  	String   温度
 * Wether 	String   天气状况
 *
 */

public class OutQueryWetherByCitySub implements Serializable {

	/**
	 * Keys here are lowercase and fixed by JSONField. The Java fields can be renamed without
	 * changing what is parsed.
	 */
	@JSONField(name = "temp")
	public String temperature;//温度
	@JSONField(name = "city")
	public String city;//城市
	@JSONField(name = "cityCode")
	public String cityCode;//城市编码
	@JSONField(name = "wether")
	public String wether; //天气状况
}
