/*
 * View contract for payment: it supplies the pay request, receives the PayResult, and shows a
 * dialog with an error message.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.PayRequestParameter;
import com.lanvedor.business.response.model.PayResult;

public interface IBusinessPay {

    PayRequestParameter getPayRequestParameter();

    void notifyPayResult(PayResult payResult);

    void showSinglePayErrorDialog(String message);
}
