/*
 * Wraps two order-service gateway calls for ride standards. One fetches the user's car-use
 * standard and returns it parsed as a StandardVo. The other validates a ride against the rules and
 * returns a ValidateUseCarRuleRes. Both relay loading and error events to a caller callback that
 * is used without null checks.
 */
package com.na517.car.data.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.car.data.interfaces.IStandardManage;
import com.na517.car.model.request.QueryUseCarStandardReq;
import com.na517.car.model.request.ValidateUseCarRuleReq;
import com.na517.car.model.response.StandardVo;
import com.na517.car.model.response.ValidateUseCarRuleRes;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.BaseResponseCallback;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

public class CarStandardImpl implements IStandardManage {

    @Override
    public void quryUserStandard(Context context, QueryUseCarStandardReq req, final BaseResponseCallback callback) {
        NetWorkUtils.startByGateway(context, "https://car-gateway.example",
                "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportStandard/queryUseCarStandardNew", req,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The reply is parsed straight into StandardVo with no emptiness check, so
                        // the callback receives whatever fastjson yields for the body.
                        callback.onSuccess(JSON.parseObject(result, StandardVo.class));
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * 验证用车标准
     */
    @Override
    public void validateStandard(Context context, ValidateUseCarRuleReq req, final BaseResponseCallback response) {
        // The caller's ValidateUseCarRuleReq is sent as the body unchanged.
        NetWorkUtils.startByGateway(context,
                "https://car-gateway.example",
                "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportStandard/validateUseCarRuleNew", req,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (StringUtils.isEmpty(result)) {
                            // An empty reply becomes an error with a fixed check-failed message,
                            // routed through this callback's own onError. The caller therefore
                            // sees a failure rather than an empty success.
                            onError(new ErrorInfo("差旅标准较验失败"));
                        } else {
                            response.onSuccess(JSON.parseObject(result, ValidateUseCarRuleRes.class));
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        response.onError(error);
                    }
                });
    }

}
