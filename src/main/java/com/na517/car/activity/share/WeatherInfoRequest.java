/*
 * Request body for the weather lookup: the city entries, sent under the key CityList.
 */
package com.na517.car.activity.share;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class WeatherInfoRequest implements Serializable {

	@JSONField(name = "CityList")
	public ArrayList<InQueryWetherByCitySub> inQueryWetherInfo;
}
