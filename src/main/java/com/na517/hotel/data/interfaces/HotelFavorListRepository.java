/*
 * Declares loading favourite hotels from a FavorHotelBean and cancelling one by
 * CollectionHotelReq, both answering through a ResponseCallback.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.data.bean.CollectionHotelReq;
import com.na517.hotel.data.bean.FavorHotelBean;
import com.tools.common.network.callback.ResponseCallback;

public interface HotelFavorListRepository {
    void getHotelFavorList(FavorHotelBean bean,ResponseCallback callback);
    void cancleHotelFavor(CollectionHotelReq bean,ResponseCallback callback);
}
