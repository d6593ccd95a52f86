/*
 * Ad source for the hotel module, implemented over the network by AdvListImpl.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.bean.AdvReq;
import com.na517.hotel.data.bean.AdvRes;

import java.util.List;

/**
 * 酒店广告
 */
public interface IAdvRepository {

    void getAdvList(AdvReq advReq, HotelDataResponse<List<AdvRes>> response);
}
