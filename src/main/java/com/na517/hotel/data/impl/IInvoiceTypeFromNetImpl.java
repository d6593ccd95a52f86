/*
 * Queries invoice types for an InvoiceTypeReq through the pay-relation service of the hotel
 * gateway and delivers the result to a HotelDataResponse. The raw reply is logged, and an empty
 * one is reported through onError. A non-empty reply is decoded with fastjson into InvoiceTypeRes
 * and passed to onSuccess, while gateway errors forward their message.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.bean.InvoiceTypeReq;
import com.na517.hotel.data.bean.InvoiceTypeRes;
import com.na517.hotel.data.interfaces.IInvoiceType;
import com.na517.hotel.utils.HotelUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;

public class IInvoiceTypeFromNetImpl implements IInvoiceType{
    @Override
    public void queryInvoiceType(InvoiceTypeReq invoiceTypeReq, final HotelDataResponse response) {
        // Sends the InvoiceTypeReq unchanged to api/queryInvoiceType, and reads the user request
        // from the application instance each time the method is called.
        NetWorkUtils.startByGateway(BaseApplication.getInstance(),
                UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_PAY_RELATION_SERVICE_NAME,
                null,
                "api/queryInvoiceType",
                invoiceTypeReq,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()),
                new ResponseCallback<String>() {

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {

                        LogUtils.e(result);
                        // Both a null and a "" reply count as empty, so they skip decoding.
                        if(TextUtils.isEmpty(result)){
                            if(response != null){
                                response.onError("数据返回为空");
                            }
                        }else{
                            if(response != null){
                                // Decodes the reply as one JSON object into InvoiceTypeRes, and
                                // the decoded value goes to onSuccess as it is.
                                InvoiceTypeRes invoiceTypeRes = JSON.parseObject(result,InvoiceTypeRes.class);
                                response.onSuccess(invoiceTypeRes);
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
