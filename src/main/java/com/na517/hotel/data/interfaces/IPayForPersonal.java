/*
 * Submits a personal payment; the raw-typed callback receives the result as Object.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.model.PayForPersonalReq;

/**
 * 个人支付
 */
public interface IPayForPersonal {

    void payForPersonal(PayForPersonalReq payForPersonalReq, HotelDataResponse response);
}
