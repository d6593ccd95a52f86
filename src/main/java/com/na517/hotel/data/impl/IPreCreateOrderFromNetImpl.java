/*
 * Pre-creates a hotel order through the hotel gateway service and delivers the result to a
 * HotelDataResponse. The raw reply is logged, and an empty one is reported through onError. A
 * non-empty reply is decoded with fastjson into PreCreateOrderRes and passed to onSuccess, while
 * gateway errors forward their message.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.bean.PreCreateOrderReq;
import com.na517.hotel.data.bean.PreCreateOrderRes;
import com.na517.hotel.data.interfaces.IPreCreateOrder;
import com.na517.hotel.utils.HotelUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;

public class IPreCreateOrderFromNetImpl implements IPreCreateOrder {

    @Override
    public void preCreateOrder(PreCreateOrderReq preCreateOrderReq, final HotelDataResponse response) {
        // Sends the PreCreateOrderReq unchanged to api/preCreateOrder under the same service name
        // as the hotel price and room queries, and reads the user request each time the method is
        // called.
        NetWorkUtils.startByGateway(BaseApplication.getInstance(),
                UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME,
                null,
                "api/preCreateOrder",
                preCreateOrderReq,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()),
                new ResponseCallback<String>() {

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {

                        LogUtils.e(result);
                        // Both a null and a "" reply count as empty, so they skip decoding.
                        if (TextUtils.isEmpty(result)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else {
                            if (response != null) {
                                // Decodes the reply as one JSON object into PreCreateOrderRes, and
                                // the decoded value goes to onSuccess as it is.
                                PreCreateOrderRes preCreateOrderRes = JSON.parseObject(result, PreCreateOrderRes.class);
                                response.onSuccess(preCreateOrderRes);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (response != null) {
                            response.onError(errorInfo.getMessage());
                        }
                    }
                });
    }
}
