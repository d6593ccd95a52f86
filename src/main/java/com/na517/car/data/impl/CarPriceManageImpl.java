/*
 * Sends the platform fare estimate request for a car trip through the gateway and hands the reply
 * to the caller. The wrapper callback only forwards loading, success and error events and adds no
 * parsing, so the caller decides how to read the reply string.
 */
package com.na517.car.data.impl;

import android.content.Context;

import com.na517.car.data.interfaces.IPriceManage;
import com.na517.car.model.request.CarFeeReq;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.BaseResponseCallback;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Platform price estimate through the gateway trade service. The raw reply (one platform, with
 * ptid and carlevels) goes to the callback as a String.
 */
public class CarPriceManageImpl implements IPriceManage {

    @Override
    public void getPlatfromPrice(Context context, CarFeeReq carFeeReq, final BaseResponseCallback callback) {
        // Posts the CarFeeReq to getPredictFee on the CLTRANSPORTTRADEINTEGRATION service, not the
        // order service, with the user request read at call time.
        NetWorkUtils.startByGateway(context, "https://car-gateway.example",
                "CLTRANSPORTTRADEINTEGRATION", null,
                "carpubapi/transportUser/getPredictFee", carFeeReq,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The result is passed on as the unparsed String, unlike most order calls,
                        // which parse their reply.
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        callback.onError(error);
                    }
                });
    }
}
