/*
 * Declares hotel detail queries: detail info from a list of strings, whether a hotel is collected
 * (answered as an Integer), and collecting or uncollecting a hotel (both answered as
 * CollectionHotelRes), all through HotelDataResponse callbacks.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.bean.CollectionHotelReq;
import com.na517.hotel.data.bean.CollectionHotelRes;

import java.util.ArrayList;

/**
 * 酒店详情
 */
public interface IHotelDetail {

    void queryHotelDetailInfo(ArrayList<String> arrayList, HotelDataResponse callback);

    void queryIsCollctedHotel(CollectionHotelReq collectionHotelReq, HotelDataResponse<Integer> callback);

    void cancelCollectionHotel(CollectionHotelReq collectionHotelReq, HotelDataResponse<CollectionHotelRes> callback);

    void collectionHotel(CollectionHotelReq collectionHotelReq, HotelDataResponse<CollectionHotelRes> callback);
}
