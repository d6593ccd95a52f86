/*
 * Loads the flight order list and the detail of a refund order, and passes each request's loading,
 * success and error stages to a FlightDataResponse. The order list goes through the gateway with
 * the caller's activity and UserRequestUtil data, and its reply is parsed as one OrderListResult.
 * The refund detail uses NetWorkUtils.start against the root path from getOldFlightRootPath, sends
 * no user request data, and is parsed as a RefundResponse. Both methods turn a failure into a
 * message string, which is empty when no ErrorInfo arrives.
 */
package com.na517.flight.data.impl;

import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.interfaces.IFlightOrderDataRepository;
import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.req.OrderListRequest;
import com.na517.flight.data.res.OrderListResult;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.util.UserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 订单列表（网关）和退票单详情（旧接口地址）
 */
public class FlightOrderListRepository implements IFlightOrderDataRepository {

    /**
     * The activity is passed to the network layer as its context. The other calls shown use
     * BaseApplication.getContext() instead.
     */
    @Override
    public void getOrderList(FragmentActivity activity, OrderListRequest request, final FlightDataResponse callback) {
        NetWorkUtils.startByGateway(activity, UrlFlightPath.getFlightRootPath(),
                UrlFlightPath.CL_TRADE_INTEGRATE_SERVICE_PUBLIC_CONTROLLER, null, UrlFlightPath.QUERY_ORDERLIST,
                request, UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The body is a single JSON object. fastjson parses it into
                        // OrderListResult before the callback sees it.
                        callback.onSuccess(JSON.parseObject(result, OrderListResult.class));
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // A null ErrorInfo gives an empty message rather than skipping onError.
                        callback.onError(errorInfo == null ? "" : errorInfo.getMessage());
                    }
                });
    }

    @Override
    public void getRefundOrderDetail(MRescheduleDetailRequest request, final FlightDataResponse callback) {
        // This call does not go through startByGateway. Its root path and method constant come
        // from a different pair of UrlFlightPath members, and it sends no UserRequestUtil data.
        NetWorkUtils.start(BaseApplication.getContext(), UrlFlightPath.getOldFlightRootPath(),
                UrlFlightPath.REFUNDDETAIL, request, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // MRescheduleDetailRequest is reused as the request type for this refund
                        // lookup. The reply is parsed as RefundResponse.
                        callback.onSuccess(JSON.parseObject(result, RefundResponse.class));
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Uses the same rule as the order list: with no ErrorInfo, the message is
                        // empty.
                        callback.onError(errorInfo == null ? "" : errorInfo.getMessage());
                    }
                });
    }
}
