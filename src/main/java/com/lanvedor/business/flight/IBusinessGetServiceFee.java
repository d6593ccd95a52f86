/*
 * View contract that supplies the service-fee query as JSON and receives the fee rule back.
 */
package com.lanvedor.business.flight;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.GetServiceFeeResult;

public interface IBusinessGetServiceFee {

    JSONObject getServiceFeeParameter();

    void loadServiceFee(GetServiceFeeResult serviceFeeResult);
}
