/*
 * Runs a TrainQueryRequest against the gateway endpoint held in GATEWAY_QUERY_LEFT_TICKET, with
 * the current user's request info attached. The callback parses a non-empty JSON reply into a
 * TrainQueryResult for the typed listener. Empty replies and network failures are turned into
 * error strings, and no loading event is reported.
 */
package com.na517.railway.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.train.TrainQueryResult;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.data.interfaces.ETrainListRepository;
import com.na517.railway.utils.TrainUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class ETrainListRepositoryImpl implements ETrainListRepository {
    @Override
    public void getTrainListFromNet(TrainQueryRequest object, final TrainOrderDataResponse<TrainQueryResult> response) {

        // The endpoint path comes from a constant rather than an inline string as in the
        // order-detail classes.
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE, null, UrlRailwayPath.GATEWAY_QUERY_LEFT_TICKET,
                object, TrainUserRequestUtil.getUserRequest(), new ResponseCallback() {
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
                            // Reply fields with no matching property in TrainQueryResult are
                            // ignored, and a null parse result is still passed on.
                            TrainQueryResult trainQueryResult = JSON.parseObject(result, TrainQueryResult.class);
                            // The listener is called without a null check on this branch, so it
                            // must be non-null when data arrives.
                            response.onSuccess(trainQueryResult);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (response != null) {
                            // Only the error message is delivered.
                            response.onError(error.getMessage());
                        }
                    }
                });
    }
}
