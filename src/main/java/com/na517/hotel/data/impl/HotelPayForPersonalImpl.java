/*
 * Requests personal-payment data from api/getPayURLAPP and hands the reply string to the caller
 * unparsed, leaving its interpretation to the receiver. An empty body becomes a fixed error, and a
 * network failure passes the gateway's message.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.interfaces.IPayForPersonal;
import com.na517.hotel.model.PayForPersonalReq;
import com.na517.hotel.utils.HotelUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;

public class HotelPayForPersonalImpl implements IPayForPersonal {

    @Override
    public void payForPersonal(PayForPersonalReq payForPersonalReq, final HotelDataResponse response) {
        NetWorkUtils.startByGateway(BaseApplication.getInstance(), UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME, null, "api/getPayURLAPP", payForPersonalReq,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }
                    @Override
                    public void onSuccess(String response1) {
                        // The raw body is logged at error level before the empty check.
                        LogUtils.e(response1);
                        if (TextUtils.isEmpty(response1)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else if (response != null) {
                            // The raw-typed HotelDataResponse receives the String itself, so the
                            // receiver must expect a String rather than a bean.
                            response.onSuccess(response1);
                        }
                    }
                    @Override
                    public void onError(ErrorInfo error) {
                        if (response != null) {
                            // The gateway's error message is passed through unchanged.
                            response.onError(error.getMessage());
                        }
                    }
                });
    }
}
