package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.config.url.UrlFlightPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Loads a flight order's detail, and optionally the detail of the order linked to it (the other
 * leg of a round trip), which is kept for paying both together.
 */
public class OrderDetailPresent {
    private IBusinessGetOrderDetail mView;
    private Context mContext;
    private OrderDetailBean mAnotherOrderInfo;

    public OrderDetailPresent(IBusinessGetOrderDetail view, Context context) {
        mView = view;
        mContext = context;
    }

    public void getOrderDetail() {
        JSONObject param = mView.getOrderDetailParamas();
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, UrlFlightPath.QUERY_ORDER, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                mView.refreshOrderDetailView(JSON.parseObject(result, OrderDetailBean.class));
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * Loads the linked order; until it arrives (or when it fails) getAnotherOrderInfo is null.
     */
    public void getAnotherOrderDetail(JSONObject param) {
        mAnotherOrderInfo = null;
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, UrlFlightPath.QUERY_ORDER, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                mAnotherOrderInfo = JSON.parseObject(result, OrderDetailBean.class);
            }

            @Override
            public void onError(ErrorInfo error) {
                mAnotherOrderInfo = null;
            }
        });
    }

    public OrderDetailBean getAnotherOrderInfo() {
        return mAnotherOrderInfo;
    }
}
