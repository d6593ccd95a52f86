/*
 * Submits a company payment and reports the outcome through a raw-typed callback.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.model.PayForCompanyReq;

/**
 * 公司支付
 */
public interface IPayForCompany {

    void payForComapny(PayForCompanyReq payForCompanyReq, HotelDataResponse response);
}
