/*
 * Declares the pre-order call: a request goes in and the outcome comes back through the
 * HotelDataResponse callback.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.bean.PreCreateOrderReq;

/**
 * 预下单
 */
public interface IPreCreateOrder {

    void preCreateOrder(PreCreateOrderReq preCreateOrderReq, HotelDataResponse response);
}
