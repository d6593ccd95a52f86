/*
 * Requests the refund and change rules through FlightDataManager using the view's parameter,
 * converts them into a RefundEndorseModel and passes it to the view. A loading dialog is shown and
 * dismissed only when the Context is a ParentActivity.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;

import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.interfaces.IBusinessRescheduleRule;
import com.na517.flight.data.res.MMatchTicketRuleInfo;
import com.na517.flight.data.res.RefundEndorseModel;
import com.tools.common.activity.ParentActivity;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

/**
 * Loads the refund and change rules of an ordered ticket for the screen that asks.
 */
public class RescheduleRulePresent {

    private final IBusinessRescheduleRule mView;

    public RescheduleRulePresent(IBusinessRescheduleRule view) {
        mView = view;
    }

    /**
     * The first two arguments are passed as null, and the rule parameter comes last, after the
     * callback.
     */
    public void flightCabinSelectBuisness(final Context context) {
        FlightDataManager.getInstance().getPositiveReturnChangeRules(null, null, new FlightDataResponse<MMatchTicketRuleInfo>() {
            @Override
            public void onLoading() {
                if (context instanceof ParentActivity) {
                    ((ParentActivity) context).showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(MMatchTicketRuleInfo ruleInfo) {
                if (context instanceof ParentActivity) {
                    ((ParentActivity) context).dismissLoadingDialog();
                }
                // The dialog has already been dismissed, so a null result ends without notifying
                // the view.
                if (ruleInfo == null) {
                    return;
                }
                RefundEndorseModel model = new RefundEndorseModel();
                // The refund and change rule lists become display text through
                // StringUtils.matchTiketRuleInfo; the signing flag and the remark are copied
                // unchanged.
                model.refundRules = StringUtils.matchTiketRuleInfo(ruleInfo.refundTicketRuleInfo);
                model.changeRules = StringUtils.matchTiketRuleInfo(ruleInfo.ChangeTicketRuleInfo);
                model.signChange = ruleInfo.isAllowedToSign;
                model.remark = ruleInfo.Remark;
                mView.nofifyRescheduleRule(model);
            }

            @Override
            public void onError(String errorMsg) {
                if (context instanceof ParentActivity) {
                    ((ParentActivity) context).dismissLoadingDialog();
                }
                // Errors arrive as a plain message string and are only shown as a toast.
                ToastUtils.showMessage(errorMsg);
            }
        }, mView.getRescheduleRuleParameter());
    }
}
