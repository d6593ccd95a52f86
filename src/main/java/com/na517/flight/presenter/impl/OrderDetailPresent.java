/*
 * Fetches order details from the same root path with the QUERY_ORDER_NORMAL action. The main order
 * goes straight to the view, while the other leg's order is only stored and read later through
 * getAnotherOrderInfo. Both requests run asynchronously and show no loading dialog.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.interfaceaddressbook.IBusinessGetOrderDetail;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Loads an order (QueryTicketDetail on the ticket interface address) and, for a round trip, the
 * linked order of the other leg, which is kept for paying both together.
 */
public class OrderDetailPresent {

    private final IBusinessGetOrderDetail mView;
    private final Context mContext;
    /**
     * Written only by the callbacks of getAnotherOrderDetail. It is null while a request is
     * pending, after a failure, or when the body does not parse.
     */
    private OrderDetailNewBean mAnotherOrderInfo;

    public OrderDetailPresent(IBusinessGetOrderDetail view, Context context) {
        mView = view;
        mContext = context;
    }

    public void getOrderDetail() {
        // The view supplies the request body, so the screen chooses which order is loaded.
        JSONObject param = mView.getOrderDetailParamas();
        NetWorkUtils.start(mContext, UrlFlightPath.getOldFlightRootPath(), UrlFlightPath.QUERY_ORDER_NORMAL, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // The parsed bean is passed on as is, including null when the body does not parse.
                mView.refreshOrderDetailView(JSON.parseObject(result, OrderDetailNewBean.class));
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * The linked order arrives on its own; until then getAnotherOrderInfo returns null.
     */
    public void getAnotherOrderDetail(JSONObject param) {
        // Cleared first so that a linked order from an earlier call is never returned while this
        // request is pending.
        mAnotherOrderInfo = null;
        NetWorkUtils.start(mContext, UrlFlightPath.getOldFlightRootPath(), UrlFlightPath.QUERY_ORDER_NORMAL, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                mAnotherOrderInfo = JSON.parseObject(result, OrderDetailNewBean.class);
            }

            @Override
            public void onError(ErrorInfo error) {
                mAnotherOrderInfo = null;
            }
        });
    }

    public OrderDetailNewBean getAnotherOrderInfo() {
        return mAnotherOrderInfo;
    }
}
