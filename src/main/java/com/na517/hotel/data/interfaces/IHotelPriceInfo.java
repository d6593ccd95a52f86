/*
 * Declares a price lookup from a HotelPriceReq, a query about a failed pre-created order, and room
 * info by product and room code, each answered through a HotelDataResponse.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.bean.HotelPriceReq;
import com.na517.hotel.model.HotelPrecreateFailReq;

public interface IHotelPriceInfo {

    void queryHotelPriceInfo(HotelPriceReq priceReq, HotelDataResponse callback);

    void queryHotelPreCreateOrderFail(HotelPrecreateFailReq precreateFailReq, HotelDataResponse callback);

    void queryHotelRoomInfo(String productCode, String roomCode, HotelDataResponse callback);
}
