/*
 * Declares the hotel order-list data operations: loading orders for a FragmentActivity, cancelling
 * and fetching details by order id, and two cancellation calls that carry a HotelCancelReq with an
 * image list. Every method returns void, so results come back only through the callback argument.
 */
package com.na517.hotel.data.interfaces;

import android.support.v4.app.FragmentActivity;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.bean.HotelOrderListReq;
import com.na517.hotel.data.bean.HotelOrderListRes;
import com.na517.hotel.model.HotelCancelReq;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public interface HOrderListRepository {
    void getHotelOrderList(FragmentActivity activity,HotelOrderListReq req, HotelDataResponse<List<HotelOrderListRes>> callBack);
    void cancelHotelOrder(String orderId,ResponseCallback callBack);
    void reqHotelOrderDetails(String orderId, ResponseCallback callBack);
    void cancelHotelSureOrder(HotelCancelReq hotelCancelReq, ArrayList<ImageItem> images,ResponseCallback callback);
    void cancelHotelOrderCommunication(HotelCancelReq hotelCancelReq, ArrayList<ImageItem> images,ResponseCallback callback);
}
