/*
 * Sends an AdvReq through NetWorkUtils.start to the ad path under the user service root and turns
 * the raw callback into a HotelDataResponse. An empty body becomes onError with a fixed message.
 * Otherwise the body is parsed with fastjson as a JSON array of AdvRes and passed to onSuccess.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.bean.AdvReq;
import com.na517.hotel.data.bean.AdvRes;
import com.na517.hotel.data.interfaces.IAdvRepository;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.util.List;

/**
 * Queries the company's ads for the hotel search page through the user service.
 */
public class AdvListImpl implements IAdvRepository {

    @Override
    public void getAdvList(AdvReq advReq, final HotelDataResponse<List<AdvRes>> response) {
        // Uses the application context, so the request holds no reference to the calling screen.
        NetWorkUtils.start(BaseApplication.getContext(),
                UrlHotelPath.USER_ROOT_PATH,
                UrlHotelPath.GET_ADV_INFO,
                advReq,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // A null callback is accepted, and the result is then dropped.
                        if (response == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(result)) {
                            response.onError("数据返回为空");
                        } else {
                            response.onSuccess(JSON.parseArray(result, AdvRes.class));
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (response != null) {
                            // The network error's message is passed on unchanged.
                            response.onError(errorInfo.getMessage());
                        }
                    }
                });
    }
}
