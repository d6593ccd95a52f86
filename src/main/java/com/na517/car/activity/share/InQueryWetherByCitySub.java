/*
 * One city-and-date entry of a weather query, which fastjson writes under the capitalized keys
 * CityCode, City and Date.
 */
package com.na517.car.activity.share;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 入参:城市与其对应日期
 */
public class InQueryWetherByCitySub implements Serializable {

	@JSONField(name = "CityCode")
	public String cityCode;//城市编码
	@JSONField(name = "City")
	public String city;//城市
	@JSONField(name = "Date")
	public String date; //日期
}
