/*
 * Queries weather for a share request and reports back to the caller through
 * IShareWeather.notifyWeather. The caller gets the server's list when the parsed response reports
 * success, and null in every other case. When the app's package name contains "donghange", no
 * request is sent: the loading dialog is dismissed and null is passed at once. The request
 * callback never opens a dialog itself, so it only closes one the caller opened earlier.
 */
package com.lanvedor.business.share;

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

/**
 * 类描述：查询天气
 */
public class ShareWeatherPresent {

    public void getWeatherInfo(final IShareWeather iShareWeather, final ParentActivity context, WeatherInfoRequest requestParam) {
        // The second test compares two equal literals, so the package name alone decides which
        // branch runs.
        if (PackageUtils.getPackageName(context).contains("donghange") && "release".equals("release")) {
            context.dismissLoadingDialog();
            iShareWeather.notifyWeather(null);
        } else {
            NetWorkUtils.start(context, "https://weather-api.example/assistant/api", "query_Wether_By_City", requestParam, new ResponseCallback() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(String response) {
                    context.dismissLoadingDialog();
                    // Stays null unless the parsed body exists and has isAllSuccess set, so the
                    // listener sees null both for an unsuccessful body and for a failed request.
                    ArrayList<OutQueryWetherByCitySub> queryWetherInfoResponse = null;
                    WeatherInfoResponse response1 = JSON.parseObject(response, WeatherInfoResponse.class);
                    if (response1 != null && response1.isAllSuccess) {
                        queryWetherInfoResponse = response1.outQueryWetherInfo;
                    }
                    iShareWeather.notifyWeather(queryWetherInfoResponse);
                }

                @Override
                public void onError(ErrorInfo info) {
                    context.dismissLoadingDialog();
                    iShareWeather.notifyWeather(null);
                }
            });
        }
    }
}
