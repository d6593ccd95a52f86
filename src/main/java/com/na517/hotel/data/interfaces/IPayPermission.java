/*
 * Sends a payment permission request and reports the answer through a raw-typed callback.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.model.PayPermissionReq;

/**
 * 支付权限
 */
public interface IPayPermission {

    void getPayPermission(PayPermissionReq payPermissionReq, HotelDataResponse response);
}
