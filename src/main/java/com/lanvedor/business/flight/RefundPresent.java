/*
 * Posts the refund parameters from the view to the flight service, using the operation name the
 * caller passes as the path, and hands the parsed RefundResult back to the view. An error only
 * toasts its message, so the view gets no callback on failure.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.RefundResult;
import com.lanvedor.config.url.UrlFlightPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Sends a refund application. The caller names the operation: RefundTicketApply for an ordinary
 * order, RefundTicketApplyFill for an order filled in by hand.
 */
public class RefundPresent {
    private IBusinessRefundView mView;

    public RefundPresent(IBusinessRefundView view) {
        mView = view;
    }

    /**
     * action is used as the path segment exactly as given; nothing checks that it is one of the
     * two names above.
     */
    public void refundTicket(Context context, String action) {
        JSONObject param = mView.getRefundParam();
        NetWorkUtils.start(context, UrlFlightPath.FLIGHT_ROOT_PATH, action, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // A body that parses to nothing reaches the view as a null result.
                mView.notifyUserRefundResult(JSON.parseObject(result, RefundResult.class));
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
