/*
 * Callback contract through which RailwayStandardApplyPresent reports loading, application-list
 * results and travel-standard check results, each query having a success method and an error
 * method.
 */
package com.na517.railway.business.railway;

import com.na517.railway.business.response.model.StandardValidateRes;
import com.na517.railway.business.response.model.TrainApplyInfoRes;

import java.util.List;

public interface IBusinessStandardInfo {

    void showLoading();

    void notifyApplyInfos(List<TrainApplyInfoRes> datas, boolean isLoding);

    void notifyApplyError(String message, boolean isLoading);

    void notifyStandardRule(List<StandardValidateRes> standardValidateRes);

    void notifyStandardRuleError(String msg);
}
