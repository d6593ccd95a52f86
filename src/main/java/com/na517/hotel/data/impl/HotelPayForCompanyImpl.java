/*
 * Submits a company payment for an order to api/payOrder and maps the reply onto PayForCompanyRes.
 * Mapping errors are caught, so a malformed body becomes a fixed error message rather than
 * escaping the callback. Empty bodies and network failures follow the same pattern as the other
 * gateway adapters.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.interfaces.IPayForCompany;
import com.na517.hotel.model.PayForCompanyReq;
import com.na517.hotel.model.PayForCompanyRes;
import com.na517.hotel.utils.HotelUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;

public class HotelPayForCompanyImpl implements IPayForCompany {

    @Override
    public void payForComapny(PayForCompanyReq payForCompanyReq, final HotelDataResponse response) {
        NetWorkUtils.startByGateway(BaseApplication.getInstance(), UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME, null, "api/payOrder", payForCompanyReq,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }
                    @Override
                    public void onSuccess(String response1) {
                        // The raw body is logged at error level before any check.
                        LogUtils.e(response1);
                        if (TextUtils.isEmpty(response1)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else if (response != null) {
                            PayForCompanyRes payPermissionRes;
                            // Any exception thrown while mapping becomes onError("数据解析异常"), and
                            // the return stops onSuccess from also running. A mapping that yields
                            // null still reaches onSuccess.
                            try {
                                payPermissionRes = JSON.parseObject(response1, PayForCompanyRes.class);
                            } catch (Exception e) {
                                response.onError("数据解析异常");
                                return;
                            }
                            response.onSuccess(payPermissionRes);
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
