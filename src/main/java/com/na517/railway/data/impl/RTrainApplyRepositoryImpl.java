/*
 * Backs the refund flow with two calls that use different transports. getRefundOrderDetail posts
 * an InQueryTrainOrderVo to queryTrainRefundOrderDetail under RAILWAY_ROOT_PATH through
 * NetWorkUtils.start, with no gateway service and no user request info, and parses the reply into
 * an OutQueryTrainOrderVo. submitRefundApply posts an InApplyRefundTrainTicketVo to the gateway's
 * applyReturn endpoint and reports only success, as a Boolean. Neither method forwards loading
 * events.
 */
package com.na517.railway.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.data.bean.InApplyRefundTrainTicketVo;
import com.na517.railway.data.bean.InQueryTrainOrderVo;
import com.na517.railway.data.bean.OutQueryTrainOrderVo;
import com.na517.railway.data.interfaces.RTrainApplyRepository;
import com.na517.railway.utils.TrainUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class RTrainApplyRepositoryImpl implements RTrainApplyRepository {
    @Override
    public void getRefundOrderDetail(InQueryTrainOrderVo object, final TrainOrderDataResponse<OutQueryTrainOrderVo> response) {

        // This is the non-gateway path: only the root path and method name identify the endpoint.
        NetWorkUtils.start(BaseApplication.getInstance(), UrlRailwayPath.RAILWAY_ROOT_PATH,
                "queryTrainRefundOrderDetail",
                object, new ResponseCallback() {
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
                            OutQueryTrainOrderVo outQueryTrainOrderVo = JSON.parseObject(result, OutQueryTrainOrderVo.class);
                            // The listener is called without a null check here, so it must be
                            // non-null when a body arrives.
                            response.onSuccess(outQueryTrainOrderVo);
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

    @Override
    public void submitRefundApply(InApplyRefundTrainTicketVo object, final TrainOrderDataResponse<Boolean> response) {

        // The whole refund form, including applyUserInfo and the passenger lists, is the request
        // body.
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE, null,
                "hcppubapi/orderrefund/applyReturn",
                object, TrainUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // Any successful callback, even with an empty body, is reported as true
                        // and the body is never read. False is never sent; failures arrive only
                        // through onError.
                        response.onSuccess(true);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (response != null) {
                            // Only the error's message reaches the listener.
                            response.onError(error.getMessage());
                        }
                    }
                });
    }
}
