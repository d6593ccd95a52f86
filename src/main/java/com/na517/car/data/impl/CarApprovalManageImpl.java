/*
 * Fetches the apply info list from the order-service gateway and passes it to the callback as a
 * list of CarApprovalRes, relaying loading and error events unchanged.
 */
package com.na517.car.data.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.car.data.interfaces.IApprovalManage;
import com.na517.car.model.response.CarApprovalRes;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.BaseResponseCallback;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.io.Serializable;
import java.util.List;

public class CarApprovalManageImpl implements IApprovalManage {

    @Override
    public void fetchApprovalFromNet(Context context, Serializable req, final BaseResponseCallback callback) {

        // req is sent as the body unchanged, and callback is used without null checks, so callers
        // must pass one.
        NetWorkUtils.startByGateway(context,
                "https://car-gateway.example", "CLTRANSPORTORDERSERVICE",
                null, "carpubapi/transportStandard/getApplyInfoList", req,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The reply is parsed as a JSON array with one CarApprovalRes per element.
                        // No emptiness check is made, so whatever fastjson yields is passed
                        // straight on.
                        List<CarApprovalRes> res = JSON.parseArray(result, CarApprovalRes.class);
                        callback.onSuccess(res);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        callback.onError(error);
                    }
                });
    }
    
}
