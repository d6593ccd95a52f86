/*
 * Fetches weather data for a share screen and hands it to an IShareWeather listener.
 * getWeatherInfo either skips the network and reports null at once, or posts the request and
 * reports from its callback. A fully successful response yields the parsed outQueryWetherInfo
 * list, and anything else yields null, so null covers both the skipped case and every failure.
 */
package com.na517.flight.share.support;

import com.alibaba.fastjson.JSON;
import com.na517.car.activity.share.IShareWeather;
import com.na517.car.activity.share.OutQueryWetherByCitySub;
import com.na517.car.activity.share.WeatherInfoRequest;
import com.na517.car.activity.share.WeatherInfoResponse;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;

import java.util.ArrayList;

public class ShareWeatherPresent {

    /**
     * 查询天气数据
     */
    public void getWeatherInfo(final IShareWeather iShareWeather, final ParentActivity context, WeatherInfoRequest weatherInfoRequest) {
        // When the app's package name contains "donghange", no request is made and the listener
        // gets null straight away, the same value it gets on failure.
        if (PackageUtils.getPackageName(context).contains("donghange") && "release".equals("release")) {
            iShareWeather.notifyWeather(null);
        } else {
            NetWorkUtils.start(context, "https://weather-api.example/assistant/api",
                    "query_Wether_By_City", weatherInfoRequest,
                    new ResponseCallback() {

                @Override
                public void onLoading() {
                }

                @Override
                public void onSuccess(String result) {
                    // The loading dialog is dismissed on both success and error, before the
                    // listener is notified.
                    context.dismissLoadingDialog();
                    ArrayList<OutQueryWetherByCitySub> queryWetherInfoResponse = null;
                    WeatherInfoResponse mWeatherInfoResponse = JSON.parseObject(result, WeatherInfoResponse.class);
                    // The list is passed on only when the response parses and isAllSuccess is set;
                    // a null parse or a partial failure leaves it null.
                    if (mWeatherInfoResponse != null && mWeatherInfoResponse.isAllSuccess) {
                        queryWetherInfoResponse = mWeatherInfoResponse.outQueryWetherInfo;
                    }
                    iShareWeather.notifyWeather(queryWetherInfoResponse);
                }

                @Override
                public void onError(ErrorInfo error) {
                    context.dismissLoadingDialog();
                    // Network errors reach the listener as null too, so it cannot tell them apart
                    // from an empty or failed response.
                    iShareWeather.notifyWeather(null);
                }
            });
        }
    }
}
