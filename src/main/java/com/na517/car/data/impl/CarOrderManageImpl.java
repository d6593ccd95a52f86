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
        NetWorkUtils.startByGateway(context, "https://car-gateway.example",
                "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportOrder/queryNoPaySaleOrder", param,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(JSON.parseArray(result, OrderInfoReturnVo.class));
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * 创建订单，回调得到 CallOrderDetailRes（空返回为 null）
     */
    @Override
    public void createOrder(Context context, Serializable param, final BaseResponseCallback callback) {
        NetWorkUtils.startByGateway(context, "https://car-gateway.example",
                "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportOrder/callOrderDetail", param,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(JSON.parseObject(result, CallOrderDetailRes.class));
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * 订单支付状态，原样返回
     */
    @Override
    public void querySaleOrderPayState(Context context, Serializable param, final BaseResponseCallback callback) {
        NetWorkUtils.startByGateway(context, "https://car-gateway.example",
                "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportPay/transportPayQuery", param,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * 订单是否已被接单，原样返回
     */
    @Override
    public void querySaleOrderAcceptState(Context context, Serializable param, final BaseResponseCallback callback) {
        NetWorkUtils.startByGateway(context, "https://car-gateway.example",
                "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportOrder/confirmHaveDriver", param,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * 进行中订单状态
     */
    @Override
    public void queryTravelingOrderState(Context context, Serializable param, final BaseResponseCallback callback) {
        NetWorkUtils.startByGateway(context, "https://car-gateway.example",
                "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportOrder/queryConductBuyOrder", param,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(JSON.parseObject(result, QueryBuyOrderInfoRes.class));
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * 订单详情
     */
    @Override
    public void querySaleOrderDetail(Context context, Serializable param, final BaseResponseCallback callback) {
        NetWorkUtils.startByGateway(context, "https://car-gateway.example",
                "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportOrder/querySaleOrderDetail", param,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(JSON.parseObject(result, QuerySaleOrderDetailRes.class));
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * 取消已创建的订单，原样返回
     */
    @Override
    public void cacelCreatedOrder(Context context, Serializable param, final BaseResponseCallback callback) {
        NetWorkUtils.startByGateway(context, "https://car-gateway.example",
                "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportOrder/cancelOrderDetail", param,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        callback.onError(error);
                    }
                });
    }
}
