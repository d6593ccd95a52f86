/*
 * Implements the car order calls of IOrderManage by routing each one through the private start
 * helper, which posts to a named method of the order service on the gateway. Each public method
 * only picks the method path, the reply class and whether the reply is a list. start attaches the
 * user request and adapts the string reply for the caller's BaseResponseCallback. Loading and
 * error events pass through unchanged, so the caller sees them in the same order the network layer
 * produces them.
 */
package com.na517.car.data.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.car.data.interfaces.IOrderManage;
import com.na517.car.model.OrderInfoReturnVo;
import com.na517.car.model.response.CallOrderDetailRes;
import com.na517.car.model.response.QueryBuyOrderInfoRes;
import com.na517.car.model.response.QuerySaleOrderDetailRes;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.BaseResponseCallback;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.io.Serializable;

/**
 * Car order calls against the gateway order service.
 */
public class CarOrderManageImpl implements IOrderManage {

    /**
     * 未支付订单列表，回调得到 OrderInfoReturnVo 列表（可能为 null）
     */
    @Override
    public void quryNoPayOrder(Context context, Serializable param, final BaseResponseCallback callback) {
        // This is the only call with asList set to true, so its callback receives a List rather
        // than a single object.
        start(context, "carpubapi/transportOrder/queryNoPaySaleOrder", param, OrderInfoReturnVo.class, true, callback);
    }

    /**
     * 创建订单，回调得到 CallOrderDetailRes（空返回为 null）
     */
    @Override
    public void createOrder(Context context, Serializable param, final BaseResponseCallback callback) {
        // The reply is parsed into one CallOrderDetailRes object with JSON.parseObject.
        start(context, "carpubapi/transportOrder/callOrderDetail", param, CallOrderDetailRes.class, false, callback);
    }

    /**
     * 订单支付状态，原样返回
     */
    @Override
    public void querySaleOrderPayState(Context context, Serializable param, final BaseResponseCallback callback) {
        // A null type skips parsing, so the callback gets the reply text exactly as it was
        // received.
        start(context, "carpubapi/transportPay/transportPayQuery", param, null, false, callback);
    }

    /**
     * 订单是否已被接单，原样返回
     */
    @Override
    public void querySaleOrderAcceptState(Context context, Serializable param, final BaseResponseCallback callback) {
        // This reply is also left raw, so callers must read the accept state from the string
        // themselves.
        start(context, "carpubapi/transportOrder/confirmHaveDriver", param, null, false, callback);
    }

    /**
     * 进行中订单状态
     */
    @Override
    public void queryTravelingOrderState(Context context, Serializable param, final BaseResponseCallback callback) {
        // The reply is parsed into a single QueryBuyOrderInfoRes.
        start(context, "carpubapi/transportOrder/queryConductBuyOrder", param, QueryBuyOrderInfoRes.class, false, callback);
    }

    /**
     * 订单详情
     */
    @Override
    public void querySaleOrderDetail(Context context, Serializable param, final BaseResponseCallback callback) {
        // The reply is parsed into a single QuerySaleOrderDetailRes.
        start(context, "carpubapi/transportOrder/querySaleOrderDetail", param, QuerySaleOrderDetailRes.class, false, callback);
    }

    /**
     * 取消已创建的订单，原样返回
     */
    @Override
    public void cacelCreatedOrder(Context context, Serializable param, final BaseResponseCallback callback) {
        // The reply is a raw string, so whether the cancel took effect has to be read from the
        // text by the caller.
        start(context, "carpubapi/transportOrder/cancelOrderDetail", param, null, false, callback);
    }

    /**
     * Posts param to the given method of the order service. The callback gets the body parsed as a
     * list of type (asList), as one type, or the raw string when type is null.
     */
    private void start(Context context, String method, Serializable param, final Class<?> type,
                       final boolean asList, final BaseResponseCallback callback) {
        // Every call targets the same gateway host and the CLTRANSPORTORDERSERVICE service, and
        // only the method path and param vary. The user request is fetched on each call rather
        // than kept in a field.
        NetWorkUtils.startByGateway(context, "https://car-gateway.example",
                "CLTRANSPORTORDERSERVICE", null,
                method, param,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        // Forwarded straight away so that the caller can show progress before the
                        // reply arrives.
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Checked first: a null type means raw text, whatever asList holds.
                        if (type == null) {
                            callback.onSuccess(result);
                        } else if (asList) {
                            // For example, a body of two JSON objects in an array becomes a
                            // two-element List of type; fastjson returns null for empty text, so
                            // the callback may get null here.
                            callback.onSuccess(JSON.parseArray(result, type));
                        } else {
                            // Builds one object of type, in which fields missing from the JSON
                            // keep their Java defaults.
                            callback.onSuccess(JSON.parseObject(result, type));
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // Errors are passed on as they are, with no retry or mapping done here.
                        callback.onError(error);
                    }
                });
    }
}
