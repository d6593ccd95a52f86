package com.na517.railway.data.interfaces;

import com.na517.railway.callback.TrainOrderDataResponse;

/**
 * Loads one order's detail. The argument is whatever the implementation posts (an order id, or a
 * JSON object with the order and refund ids).
 */
public interface ITrainOrderDetailBase {

    void getOrderDetail(Object object, TrainOrderDataResponse response);
}
