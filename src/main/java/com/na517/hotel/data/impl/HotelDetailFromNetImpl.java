/*
 * Fetches hotel details and manages a hotel's favourite status. Each method posts to the same
 * hotel gateway root and service, with a different api path and the current user request from
 * HotelUserRequestUtil. Each method then turns the raw string callback into HotelDataResponse
 * calls: an empty body becomes onError("数据返回为空"), and any other body is mapped to a bean and
 * passed to onSuccess. Network failures go to onError, either with the gateway's message or with a
 * fixed text. The methods share no state, so they can be called independently and in any order.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.bean.CollectionHotelReq;
import com.na517.hotel.data.bean.CollectionHotelRes;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.interfaces.IHotelDetail;
import com.na517.hotel.utils.HotelUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;

import java.util.ArrayList;

public class HotelDetailFromNetImpl implements IHotelDetail {


    @Override
    public void queryHotelDetailInfo(ArrayList<String> hotelDetailReq, final HotelDataResponse response) {
        // The id list is wrapped under the key "hId", so ["123","456"] is sent as
        // {"hId":["123","456"]} rather than as a bare array.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("hId",hotelDetailReq);
        NetWorkUtils.startByGateway(BaseApplication.getInstance(), UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME, null, "api/queryHotelDetailInfo", jsonObject,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String response1) {
                        // The raw body is logged at error level before any check, so empty replies
                        // are logged too.
                        LogUtils.e(response1);
                        // TextUtils.isEmpty is true for both null and "", so both end up in the
                        // same error branch.
                        if (TextUtils.isEmpty(response1)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else if (response != null) {
                            LogUtils.e("response success");
                            // fastjson maps the body onto HotelDetailRes; if the result is null,
                            // neither onSuccess nor onError is called.
                            HotelDetailRes hotelDetailRes = JSON.parseObject(response1, HotelDetailRes.class);
                            if (response != null && hotelDetailRes != null) {
                                response.onSuccess(hotelDetailRes);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        LogUtils.e("response fail");
                        if (response != null) {
                            // The gateway's own error message is passed through unchanged.
                            response.onError(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the request bean itself as the body to api/collectHotel and reports the parsed
     * CollectionHotelRes; a null parse result produces no callback.
     */
    @Override
    public void collectionHotel(CollectionHotelReq collectionHotelReq,  final HotelDataResponse<CollectionHotelRes> response) {
        NetWorkUtils.startByGateway(BaseApplication.getInstance(), UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME, null, "api/collectHotel", collectionHotelReq,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String response1) {
                        if (TextUtils.isEmpty(response1)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else if (response != null) {
                            CollectionHotelRes collectionHotelRes = JSON.parseObject(response1,CollectionHotelRes.class);
                            if (collectionHotelRes != null) {
                                response.onSuccess(collectionHotelRes);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (response != null) {
                            // Every network failure is replaced by this fixed text, so the
                            // gateway's error detail does not reach the caller.
                            response.onError("收藏酒店失败");
                        }
                    }
                });
    }

    /**
     * Uses api/cancelCollectHotel, the same endpoint as HotelFavorListImpl.cancleHotelFavor, but
     * parses the reply into CollectionHotelRes instead of returning the raw callback.
     */
    @Override
    public void cancelCollectionHotel(CollectionHotelReq collectionHotelReq,  final HotelDataResponse<CollectionHotelRes> response){
        NetWorkUtils.startByGateway(BaseApplication.getInstance(), UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME, null, "api/cancelCollectHotel", collectionHotelReq,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String response1) {
                        if (TextUtils.isEmpty(response1)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else if (response != null) {
                            CollectionHotelRes collectionHotelRes = JSON.parseObject(response1,CollectionHotelRes.class);
                            if (collectionHotelRes != null) {
                                response.onSuccess(collectionHotelRes);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (response != null) {
                            // As in collectionHotel, a fixed text replaces the gateway's message.
                            response.onError("取消收藏失败");
                        }
                    }
                });
    }

    /**
     * Reports favourite status as an Integer taken from the reply's "resu" field, with no bean
     * mapping.
     */
    @Override
    public void queryIsCollctedHotel(CollectionHotelReq collectionHotelReq, final HotelDataResponse<Integer> response) {
        NetWorkUtils.startByGateway(BaseApplication.getInstance(), UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME, null, "api/isCollectHotel", collectionHotelReq,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String response1) {
                        if (TextUtils.isEmpty(response1)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else if (response != null) {
                            LogUtils.e("response success");
                            // The body is parsed as a generic JSON object; getString returns the
                            // value's text, so both a numeric 1 and a string "1" give "1".
                            JSONObject jsonObject= (JSONObject) JSONObject.parse(response1);
                            String resu=jsonObject.getString("resu");
                            // Only "0" and "1" are accepted. For example, {"resu":1} gives
                            // onSuccess(1), while {"resu":2} or a missing "resu" (null) gives no
                            // callback at all.
                            if ("0".equals(resu)||"1".equals(resu)) {
                                response.onSuccess(Integer.parseInt(resu));
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (response != null) {
                            response.onError(error.getMessage());
                        }
                    }
                });
    }
}
