/*
 * Asks the gateway's queryAndUpdatePayStatus endpoint about one order's payment by wrapping the
 * order ID in a JSON body. Before the request, it sets the connect timeout on the shared
 * NetWorkUtils to 5000. The callback forwards loading, returns a non-empty reply as the raw
 * string, and turns empty replies and network errors into error strings.
 */
package com.na517.railway.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.data.interfaces.IQueryTrainOrderPay;
import com.na517.railway.utils.TrainUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class TrainPayResultImpl implements IQueryTrainOrderPay {

    @Override
    public void queryOrderPayResult(String object, final TrainOrderDataResponse<String> response) {

        JSONObject req = new JSONObject();
        // The bare ID becomes the only body field; for example, "123" gives {"orderID":"123"}.
        req.put("orderID",object);
        // The timeout is changed through a static call on NetWorkUtils before the request starts,
        // rather than being passed with the request.
        NetWorkUtils.setConnectTimeOut(5000L);
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE, null, "hcppubapi/pay/queryAndUpdatePayStatus",
                req, TrainUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        if (response != null) {
                            response.onLoading();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (TextUtils.isEmpty(result)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else {
                            // The listener gets the unparsed reply and is called without a null
                            // check on this branch.
                            response.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (response != null) {
                            // Only the error message is passed on.
                            response.onError(error.getMessage());
                        }
                    }
                });

    }
}
