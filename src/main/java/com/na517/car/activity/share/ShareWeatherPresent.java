/*
 * Fetches weather for a list of cities and hands the list to an IShareWeather callback. Each
 * outcome that notifies first dismisses the caller's loading dialog. The callback gets null on a
 * network error, on an empty reply or one without isAllSuccess, or when the request is skipped.
 */
package com.na517.car.activity.share;

import com.alibaba.fastjson.JSON;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;

import java.util.ArrayList;

public class ShareWeatherPresent {
	
	public void getWeatherInfo(final IShareWeather iShareWeather, final ParentActivity context, WeatherInfoRequest requestParam) {
		// For packages whose name contains this substring, no request is sent and the callback
		// gets null at once.
		if (PackageUtils.getPackageName(context).contains("donghange") && "release".equals("release")) {
			context.dismissLoadingDialog();
			iShareWeather.notifyWeather(null);
			return;
		}
		NetWorkUtils.start(context,
				"https://weather-api.example/assistant/api",
				"query_Wether_By_City",
				requestParam, new ResponseCallback() {

			@Override
			public void onLoading() {
			}

			@Override
			public void onSuccess(String result) {
				// Dismissing before parsing closes the dialog even if parsing throws.
				context.dismissLoadingDialog();
				ArrayList<OutQueryWetherByCitySub> queryWetherInfoResponse = null;
				WeatherInfoResponse response = JSON.parseObject(result, WeatherInfoResponse.class);
				if (response != null && response.isAllSuccess) {
					queryWetherInfoResponse = response.outQueryWetherInfo;
				}
				iShareWeather.notifyWeather(queryWetherInfoResponse);
			}

			@Override
			public void onError(ErrorInfo error) {
				context.dismissLoadingDialog();
				iShareWeather.notifyWeather(null);
			}
		});
	}
	
}
