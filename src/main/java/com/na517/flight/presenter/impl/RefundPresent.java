/*
 * Sends the refund request that the view builds to the action the caller passes, and returns the
 * parsed RefundResult to the view; errors only show a toast.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.interfaces.IBusinessRefundView;
import com.na517.flight.data.res.RefundResult;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Submits a refund application (RefundTicketApply, or RefundTicketApplyFill for a supplemented
 * order) on the ticket interface address.
 */
public class RefundPresent {

    private final IBusinessRefundView mView;

    public RefundPresent(IBusinessRefundView view) {
        mView = view;
    }

    /**
     * The loading dialog is shown and dismissed only when the Context is a ParentActivity. Both
     * the success and the error callback dismiss it, so it closes on either outcome.
     */
    public void refundTicket(final Context context, String action) {
        // The view supplies the request body; the action argument selects the endpoint under the
        // old flight root path.
        JSONObject param = mView.getRefundParam();
        NetWorkUtils.start(context, UrlFlightPath.getOldFlightRootPath(), action, param, new ResponseCallback() {
            @Override
            public void onLoading() {
                if (context instanceof ParentActivity) {
                    ((ParentActivity) context).showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (context instanceof ParentActivity) {
                    ((ParentActivity) context).dismissLoadingDialog();
                }
                mView.notifyUserRefundResult(JSON.parseObject(result, RefundResult.class));
            }

            @Override
            public void onError(ErrorInfo error) {
                if (context instanceof ParentActivity) {
                    ((ParentActivity) context).dismissLoadingDialog();
                }
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
