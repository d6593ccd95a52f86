/*
 * Submits a pay-over-standard apply request to the hotel gateway and reports the outcome to a
 * HotelDataResponse. Unlike the other data implementations here, it never decodes the reply. A
 * non-empty body goes to onSuccess as the raw String, an empty one becomes onError, and gateway
 * failures forward their message.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.interfaces.ISubmitApply;
import com.na517.hotel.model.PayHotelOverstandardRequest;
import com.na517.hotel.utils.HotelUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;

public class HotelSubmitApplyImpl implements ISubmitApply {

    @Override
    public void submitApply(PayHotelOverstandardRequest payHotelOverstandardRequest, final HotelDataResponse response) {

        // Routes through the pay-relation service name rather than the hotel gateway service name,
        // with the caller's PayHotelOverstandardRequest as the body.
        NetWorkUtils.startByGateway(BaseApplication.getInstance(),
                UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_PAY_RELATION_SERVICE_NAME,
                null,
                "api/payOverNeedApply",
                payHotelOverstandardRequest,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()),
                new ResponseCallback<String>() {

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {

                        LogUtils.e(result);
                        if(TextUtils.isEmpty(result)){
                            if(response != null){
                                response.onError("数据返回为空");
                            }
                        }else{
                            if(response != null){
                                // The caller receives the raw response text and must decode it
                                // itself, because no JSON structure is checked here.
                                response.onSuccess(result);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if(response != null){
                            response.onError(errorInfo.getMessage());
                        }
                    }
                });
    }
}
