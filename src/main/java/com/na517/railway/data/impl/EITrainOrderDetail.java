/*
 * Fetches one train order's details through the railway gateway and hands back only the
 * TrainOrder. The caller's request object is cast to Serializable and posted to the
 * queryOrderDetail endpoint together with the current user's request info. The anonymous callback
 * parses the raw JSON into an OutQueryTrainOrderVo and forwards only its outOrderDetail part. Each
 * branch that reports to the listener null-checks it first, so a null listener quietly drops the
 * result.
 */
package com.na517.railway.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.railway.business.response.model.train.TrainOrder;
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

public class EITrainOrderDetail implements ITrainOrderDetailBase {
    @Override
    public void getOrderDetail(Object object, final TrainOrderDataResponse response) {

        // The argument is cast unchecked, so a non-Serializable object fails with
        // ClassCastException before any request is made.
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE, null, "hcppubapi/orderquery/queryOrderDetail",
                (Serializable) object, TrainUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {

                        if (TextUtils.isEmpty(result)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else {
                            // A parse that yields null is reported with the same empty-data
                            // message instead of reaching onSuccess.
                            OutQueryTrainOrderVo outQueryTrainOrderVo = JSON.parseObject(result, OutQueryTrainOrderVo.class);
                            if (outQueryTrainOrderVo == null) {
                                if (response != null) {
                                    response.onError("数据返回为空");
                                }
                                return;
                            }
                            // trainOrderYS stays null when the reply has no outOrderDetail key,
                            // and that null is passed to onSuccess unchanged.
                            TrainOrder trainOrder = outQueryTrainOrderVo.trainOrderYS;
                            if (response != null) {
                                response.onSuccess(trainOrder);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (response != null) {
                            // Only the error's message text reaches the listener; the ErrorInfo
                            // object itself is not passed on.
                            response.onError(error.getMessage());
                        }
                    }
                });
    }
}
