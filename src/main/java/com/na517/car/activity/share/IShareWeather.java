/*
 * Receives the weather list, or null when the lookup fails or is skipped.
 */
package com.na517.car.activity.share;

import java.util.ArrayList;

public interface IShareWeather {
	public void notifyWeather(ArrayList<OutQueryWetherByCitySub> weatherList);
}
