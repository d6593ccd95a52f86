/*
 * Handles the credit-card steps of a guaranteed booking through the hotel gateway: looking up bank
 * details for a card number and submitting the guarantee payment. Both post to the shared gateway
 * service with the user request from HotelUserRequestUtil. They turn empty responses into onError
 * with a fixed message and pass failures on as the ErrorInfo message. Success bodies are parsed
 * into AddCreditCardRes or GuranteePayRes before reaching the listener, which is typed as a raw
 * HotelDataResponse.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.interfaces.HotelCreditCardRelativeRepository;
import com.na517.hotel.model.AddCreditCardRes;
import com.na517.hotel.model.GuranteePayReq;
import com.na517.hotel.model.GuranteePayRes;
import com.na517.hotel.utils.HotelUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class HotelCreditCardRelativeRepositoryImpl implements HotelCreditCardRelativeRepository {
    /**
     * number is final because the success callback reads it again after the response arrives.
     */
    @Override
    public void addCreditCardNumber(final String number, final HotelDataResponse responseCallback) {

        JSONObject jsonObject  = new JSONObject();
        jsonObject.put("card", number);

        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME,
                null,"api/getBankInfoByBankCard",
                jsonObject,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getContext()),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (TextUtils.isEmpty(response)) {
                            if (responseCallback!=null ) {
                                responseCallback.onError("数据返回为空");
                            }
                        } else {
                            AddCreditCardRes addCreditCardReq = JSON.parseObject(
                                    response, AddCreditCardRes.class);
                            // Copies the queried number onto the parsed result, replacing any card
                            // value from the body, so the listener gets the card and its bank
                            // details in one object.
                            addCreditCardReq.card=number;
                            responseCallback.onSuccess(addCreditCardReq);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (responseCallback!=null) {
                            responseCallback.onError(errorInfo.getMessage());
                        }
                    }
                }
        );
    }

    /**
     * Sends the caller-built GuranteePayReq as the body of api/guranteePay.
     */
    @Override
    public void fillCreditCardAndPay(GuranteePayReq req, final HotelDataResponse responseCallback) {
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME,
                null,"api/guranteePay",
                req,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getContext()),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (TextUtils.isEmpty(response)) {
                            if (responseCallback!=null ) {
                                responseCallback.onError("数据返回为空");
                            }
                        } else {
                            // The parsed result is handed to the listener untyped, since the
                            // listener is a raw HotelDataResponse.
                            GuranteePayRes guranteePayReq = JSON.parseObject(response, GuranteePayRes.class);
                            responseCallback.onSuccess(guranteePayReq);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (responseCallback!=null) {
                            responseCallback.onError(errorInfo.getMessage());
                        }
                    }
                }
        );
    }
}
