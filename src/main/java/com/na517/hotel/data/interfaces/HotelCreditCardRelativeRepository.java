/*
 * Two calls used in order by the card guarantee flow: verify the number, then pay with the holder
 * details.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.model.GuranteePayReq;

/**
 * 信用卡担保相关
 */
public interface HotelCreditCardRelativeRepository {

    void addCreditCardNumber(String number, HotelDataResponse responseCallback);

    void fillCreditCardAndPay(GuranteePayReq req, HotelDataResponse responseCallback);
}
