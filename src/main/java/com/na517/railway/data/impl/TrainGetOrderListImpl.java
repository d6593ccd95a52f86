/*
 * Loads order lists from two back ends. getAllTrainOrderList sends an InQueryOrderVo to the
 * gateway's queryOrderList endpoint with the current user's request info and parses the whole
 * reply into an OutQueryOrderVo. getReverseTrainOrderList sends the same query type to
 * queryRefundOrder under RAILWAY_ROOT_PATH through NetWorkUtils.start, then pulls the
 * refundOrderList array out of the reply and parses it into TrainOrderList items. Both forward
 * loading, success and error events to one typed listener.
 */
package com.na517.railway.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.railway.business.response.model.train.TrainOrderList;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.data.bean.InQueryOrderVo;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.na517.railway.data.interfaces.ITrainGetOrderList;
import com.na517.railway.utils.TrainUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.util.List;

public class TrainGetOrderListImpl implements ITrainGetOrderList {

    @Override
    public void getAllTrainOrderList(InQueryOrderVo inQueryOrderVo, final TrainOrderDataResponse<OutQueryOrderVo> response) {
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE, null, "hcppubapi/orderquery/queryOrderList",
                inQueryOrderVo, TrainUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        // Called without a null check, so a non-null listener is required once
                        // loading begins.
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (TextUtils.isEmpty(result)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else {
                            // The full reply is mapped in one step; a null parse result is still
                            // passed on.
                            OutQueryOrderVo outQueryOrderVo = JSON.parseObject(result, OutQueryOrderVo.class);
                            if (response != null) {
                                response.onSuccess(outQueryOrderVo);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (response != null) {
                            // Only the error message reaches the listener.
                            response.onError(error.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getReverseTrainOrderList(InQueryOrderVo inQueryOrderVo, final TrainOrderDataResponse<List<TrainOrderList>> response) {

        // This call attaches no gateway service and no user request info, unlike
        // getAllTrainOrderList.
        NetWorkUtils.start(BaseApplication.getInstance(), UrlRailwayPath.RAILWAY_ROOT_PATH,
                "queryRefundOrder",
                inQueryOrderVo, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        // No null check here either, so this listener must be non-null.
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {

                        if (TextUtils.isEmpty(result)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else {
                            // The reply is first read as a generic object so that only the
                            // refundOrderList member gets mapped.
                            JSONObject jsonObject = JSON.parseObject(result);
                            // A missing refundOrderList key gives null here, which is handed to
                            // parseArray unchanged.
                            String str = jsonObject.getString("refundOrderList");

                            // Example: a reply of {"refundOrderList":[{...},{...}]} yields a
                            // two-element list, and other top-level fields are ignored.
                            List<TrainOrderList> refundTrainTicketRes = JSON.parseArray(str, TrainOrderList.class);


                            if (response != null) {
                                response.onSuccess(refundTrainTicketRes);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (response != null) {
                            // The ErrorInfo is reduced to its message text.
                            response.onError(error.getMessage());
                        }
                    }
                });
    }
}
