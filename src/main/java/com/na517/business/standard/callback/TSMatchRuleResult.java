/*
 * Callback for checking a booking against travel-standard rules. It reports whether the booking
 * matches and the violations found, errors, default cost centers, and what the user chose: pay the
 * overage, give a reason, submit an application, pick another train, or cancel.
 */
package com.na517.business.standard.callback;

import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.model.CCCostInfoModel;

import java.util.ArrayList;

public interface TSMatchRuleResult {

    void isMatchRule(boolean isMatchRule, ArrayList<TSViolationModel> mViolationList, TSMatchRuleResult callback);
    void onError(String error);
    void onSelectOverPay(ArrayList<TSViolationModel> mViolationList);
    void selectRuleReason(ArrayList<TSViolationModel> mViolationList);
    void submitApply(ArrayList<TSViolationModel> mViolationList);
    void reselectTrain();
    void onDefaultCostcenterInfos(ArrayList<CCCostInfoModel> costCenterInfoList);
    void onCancel();
}
