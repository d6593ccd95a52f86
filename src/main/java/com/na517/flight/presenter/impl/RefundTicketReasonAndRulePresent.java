/*
 * Requests the refund reasons and rules using the request the view builds, and passes the parsed
 * GetRefundReasonAndRuleBean to the view; failures are shown as a toast.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.interfaces.IBusinessRefundTicketReasonAndRuleView;
import com.na517.flight.data.res.GetRefundReasonAndRuleBean;
import com.na517.flight.model.GetRescheduleAndRefundReasonRuleRequest;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Loads the refund reasons and the refund rule of the order (QueryRefundReason, or
 * QueryRefundReasonBL for a supplemented order) on the ticket interface address.
 */
public class RefundTicketReasonAndRulePresent {

    private final IBusinessRefundTicketReasonAndRuleView mView;

    public RefundTicketReasonAndRulePresent(IBusinessRefundTicketReasonAndRuleView view) {
        mView = view;
    }

    /**
     * The caller passes the action, which chooses the endpoint; no loading dialog is shown here.
     */
    public void reasonAndruleBusiness(Context context, String action) {
        GetRescheduleAndRefundReasonRuleRequest param = mView.getRequestReasonAndRuleParam();
        NetWorkUtils.start(context, UrlFlightPath.getOldFlightRootPath(), action, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // A body that does not parse reaches the view as null.
                mView.notifyReasonAndRule(JSON.parseObject(result, GetRefundReasonAndRuleBean.class));
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
