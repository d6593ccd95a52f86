package com.na517.railway.data.interfaces;

import com.na517.railway.callback.TrainOrderDataResponse;

/**
 * Asks the server for the payment state of an order.
 */
public interface IQueryTrainOrderPay {

    void queryOrderPayResult(String orderId, TrainOrderDataResponse<String> response);
}
