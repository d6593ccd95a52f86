/*
 * Declares the over-standard apply submission, which takes a request and reports its outcome
 * through a HotelDataResponse callback.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.model.PayHotelOverstandardRequest;

/**
 * 超标提交申请
 */
public interface ISubmitApply {

    void submitApply(PayHotelOverstandardRequest payHotelOverstandardRequest, HotelDataResponse response);
}
