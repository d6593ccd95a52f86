/*
 * Parsed weather reply; ShareWeatherPresent passes wetherList on only when isAllSuccess is true,
 * which stays false if the key is missing.
 */
package com.na517.car.activity.share;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class WeatherInfoResponse implements Serializable {

	@JSONField(name = "wetherList")
	public ArrayList<OutQueryWetherByCitySub> outQueryWetherInfo;

	@JSONField(name = "isAllSuccess")
	public boolean isAllSuccess;
}
