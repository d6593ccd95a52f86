/*
 * Fetches refund reasons and the refund rule. The view builds the request, the caller picks the
 * operation under the flight root path, and the parsed GetRefundReasonAndRuleBean goes straight to
 * notifyReasonAndRule. A failure is only shown as a toast, so the view hears nothing when the call
 * fails.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.GetRescheduleAndRefundReasonRuleRequest;
import com.lanvedor.business.response.model.GetRefundReasonAndRuleBean;
import com.lanvedor.config.url.UrlFlightPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Loads the refund reasons and the refund rule of a ticket. The caller names the operation:
 * QueryRefundReason for an ordinary order, QueryRefundReasonBL for an order filled in by hand.
 */
public class RefundTicketReasonAndRulePresent {
    private IBusinessRefundTicketReasonAndRuleView mView;

    public RefundTicketReasonAndRulePresent(IBusinessRefundTicketReasonAndRuleView view) {
        mView = view;
    }

    /**
     * action is sent as the path segment as given; nothing restricts it to the two names above.
     */
    public void reasonAndruleBusiness(Context context, String action) {
        GetRescheduleAndRefundReasonRuleRequest param = mView.getRequestReasonAndRuleParam();
        NetWorkUtils.start(context, UrlFlightPath.FLIGHT_ROOT_PATH, action, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // Passed on without a check, so the view receives null when the body parses to
                // nothing.
                mView.notifyReasonAndRule(JSON.parseObject(result, GetRefundReasonAndRuleBean.class));
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
