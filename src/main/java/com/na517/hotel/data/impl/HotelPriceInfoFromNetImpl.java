/*
 * Fetches hotel pricing, room listings and pre-create failure results from the hotel gateway
 * service and hands them to a HotelDataResponse. Each query passes its request body and the user
 * request from HotelUserRequestUtil to NetWorkUtils.startByGateway, together with an anonymous
 * ResponseCallback<String>. That callback logs the raw reply and turns an empty reply into
 * onError. It decodes a non-empty reply with fastjson into the bean or list the caller expects,
 * and forwards gateway errors by their message. Results reach the caller only through the response
 * it passes in, and no method returns a value.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.bean.HotelPriceReq;
import com.na517.hotel.data.bean.HotelPriceRes;
import com.na517.hotel.data.interfaces.IHotelPriceInfo;
import com.na517.hotel.model.HotelPrecreateFailReq;
import com.na517.hotel.model.HotelRoomInfoVo;
import com.na517.hotel.model.RoomPreCreateFailSetRes;
import com.na517.hotel.utils.HotelUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;

import java.util.List;

/**
 * Keeps no fields, so every query builds its own body and callback and no call depends on an
 * earlier one.
 */
public class HotelPriceInfoFromNetImpl implements IHotelPriceInfo {

    @Override
    public void queryHotelPriceInfo(final HotelPriceReq hotelPriceReq, final HotelDataResponse response) {
        // Sends the caller's HotelPriceReq unchanged to api/queryHotelPriceInfo on the hotel
        // gateway service, which the room and pre-create queries below also use.
        NetWorkUtils.startByGateway(BaseApplication.getInstance(),
                UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME,
                null,
                "api/queryHotelPriceInfo",
                hotelPriceReq,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()),
                new ResponseCallback<String>() {

                    // Left empty, so the caller gets no signal while the request is in flight.
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {

                        LogUtils.e(result);
                        // TextUtils.isEmpty is true for both null and "", so either reply takes
                        // the error path and is never parsed.
                        if(TextUtils.isEmpty(result)){
                            if(response != null){
                                response.onError("数据返回为空");
                            }
                        }else{
                            // With no response to notify, a non-empty reply is only logged and
                            // never parsed.
                            if(response != null){
                                try {
                                    // Decodes one JSON object into HotelPriceRes; a null result
                                    // falls through to the same empty-data error as an empty
                                    // reply.
                                    HotelPriceRes hotelPriceRes = JSON.parseObject(result, HotelPriceRes.class);
                                    if(response != null && hotelPriceRes != null){
                                        response.onSuccess(hotelPriceRes);
                                    } else {
                                        response.onError("数据返回为空");
                                    }
                                } catch (Exception e) {
                                    // Any decoding exception is reported with a fixed message, and
                                    // the exception itself is dropped, so its detail is not passed
                                    // on.
                                    response.onError("获取酒店价格");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if(response != null){
                            // Passes the gateway's error message through unchanged, so the caller
                            // gets transport failures and data problems through the same onError
                            // route.
                            response.onError(errorInfo.getMessage());
                        }
                    }
                });
    }

    @Override
    public void queryHotelRoomInfo(String cityCode, String hotelCode, final HotelDataResponse response) {
        // Builds the body by hand instead of from a bean: cityCode "010" and hotelCode "H1" give
        // an object with exactly those two keys and values.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cityCode", cityCode);
        jsonObject.put("hotelCode", hotelCode);

        NetWorkUtils.startByGateway(BaseApplication.getInstance(),
                UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME,
                null,
                "api/queryHotelRoom",
                jsonObject,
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

                                List<HotelRoomInfoVo> hotelPriceRes;
                                try {
                                    // Expects the reply to be a JSON array and decodes each
                                    // element as HotelRoomInfoVo, so the caller's onSuccess
                                    // receives a List rather than a single bean.
                                    hotelPriceRes = JSON.parseArray(result,HotelRoomInfoVo.class);
                                } catch (Exception e) {
                                    response.onError("数据解析异常");
                                    // Stops after reporting the parse failure; without it the list
                                    // would not be definitely assigned, and the use below would
                                    // not compile.
                                    return;
                                }
                                if(response != null && hotelPriceRes != null){
                                    response.onSuccess(hotelPriceRes);
                                }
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

    /**
     * The hotelCode parameter carries the whole HotelPrecreateFailReq, which is sent as the body
     * to api/getPreFitResult.
     */
    @Override
    public void queryHotelPreCreateOrderFail(HotelPrecreateFailReq hotelCode, final HotelDataResponse response) {
        NetWorkUtils.startByGateway(BaseApplication.getInstance(),
                UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME,
                null,
                "api/getPreFitResult",
                hotelCode,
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

                                List<RoomPreCreateFailSetRes> roomInfos;
                                try {
                                    // Decodes a JSON array into RoomPreCreateFailSetRes elements;
                                    // a parse failure reports the fixed parse-error message and
                                    // returns before onSuccess.
                                    roomInfos = JSON.parseArray(result,RoomPreCreateFailSetRes.class);
                                } catch (Exception e) {
                                    response.onError("数据解析异常");
                                    return;
                                }
                                if(response != null && roomInfos != null){
                                    response.onSuccess(roomInfos);
                                }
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
