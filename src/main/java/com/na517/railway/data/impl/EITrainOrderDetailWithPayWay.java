/*
 * Queries the same queryOrderDetail gateway endpoint as EITrainOrderDetail but returns the whole
 * parsed OutQueryTrainOrderVo, so the caller gets the clearing info alongside the order. The raw
 * argument is cast to Serializable and sent with the current user's request info. The callback
 * forwards loading, success and error events to one listener, and turns an empty reply into an
 * error string.
 */
package com.na517.railway.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.data.bean.OutQueryTrainOrderVo;
import com.na517.railway.data.interfaces.ITrainOrderDetailBase;
import com.na517.railway.utils.TrainUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.io.Serializable;

public class EITrainOrderDetailWithPayWay implements ITrainOrderDetailBase {
    @Override
    public void getOrderDetail(Object object, final TrainOrderDataResponse response) {

        // The cast is unchecked; a non-Serializable argument throws ClassCastException here,
        // before the network call.
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE, null, "hcppubapi/orderquery/queryOrderDetail",
                (Serializable) object, TrainUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        // The listener is called without a null check here, so a non-null listener
                        // is required once loading is signalled.
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {

                        if (TextUtils.isEmpty(result)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else {
                            // Unlike EITrainOrderDetail, a null parse result is not filtered out
                            // and reaches onSuccess as null.
                            OutQueryTrainOrderVo outQueryTrainOrderVo = JSON.parseObject(result, OutQueryTrainOrderVo.class);
                            if (response != null) {
                                response.onSuccess(outQueryTrainOrderVo);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (response != null) {
                            // Only the message text is handed on, not the ErrorInfo.
                            response.onError(error.getMessage());
                        }
                    }
                });
    }
}
