/*
 * Hotel list data: one call returns the hotels matching a list query, the other returns the filter
 * keys, both through HotelDataResponse.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.data.bean.HotelListQueryReq;
import com.na517.hotel.widget.model.FilterKeyModel;
import java.util.List;

/**
 * 酒店列表
 */
public interface IHotelListInfoRequest {

    void getHotelListInfoNetWork(HotelListQueryReq hotelListQueryReq, HotelDataResponse<List<HotelListInfoRes>> response);

    void getHotelListFilterKey(HotelDataResponse<List<FilterKeyModel>> response);
}
