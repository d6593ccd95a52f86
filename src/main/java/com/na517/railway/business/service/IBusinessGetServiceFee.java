/*
 * View side of the service-fee request: it supplies the request JSON and receives the parsed
 * result.
 */
package com.na517.railway.business.service;

import com.alibaba.fastjson.JSONObject;
import com.na517.railway.business.response.model.GetServiceFeeResult;

/**
 * 服务费业务接口
 * 
 */
public interface IBusinessGetServiceFee {
	
	public void loadServiceFee(GetServiceFeeResult result);

	public JSONObject getServiceFeeParameter();
}
