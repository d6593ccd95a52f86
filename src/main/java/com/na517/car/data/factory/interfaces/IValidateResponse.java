/*
 * A single-method callback signalling that order creation is now enabled.
 */
package com.na517.car.data.factory.interfaces;

public interface IValidateResponse{
    void onCreateOrderEnable();//创建订单
}
