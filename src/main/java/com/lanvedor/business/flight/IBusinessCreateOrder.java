/*
 * View contract for CreateOrderPresent: it builds the order request, then receives either the
 * result or an error text with a state, which is 0 when the reply holds no order.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.CreateOrderRequestParameter;
import com.lanvedor.business.response.model.CreateOrderResult;

public interface IBusinessCreateOrder {

    CreateOrderRequestParameter getCreateOrderParameter();

    void notifyCreateOrderError(String errorString, int state);

    void notifyCreateOrderResult(CreateOrderResult result);
}
