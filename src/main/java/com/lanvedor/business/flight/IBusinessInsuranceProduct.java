/*
 * View contract that supplies the insurance-product query as JSON and is refreshed with the
 * InsuranceResult.
 */
package com.lanvedor.business.flight;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.InsuranceResult;

public interface IBusinessInsuranceProduct {

    JSONObject getInsuranceRequesParameter();

    void refreshInsuranceView(InsuranceResult insuranceResult);
}
