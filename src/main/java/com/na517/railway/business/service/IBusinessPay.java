/*
 * Payment view contract: it supplies the payment request parameters and is handed the payment
 * result.
 */
package com.na517.railway.business.service;

import com.na517.railway.business.request.model.PayRequestParameter;
import com.na517.railway.business.response.model.PayResult;

public interface IBusinessPay {
	public void notifyPayResult(PayResult payResult);
	public PayRequestParameter getPayRequestParameter();
}
