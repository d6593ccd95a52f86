package com.na517.hotel.callback;

/**
 * Result of a hotel repository call: the parsed data, or the error text.
 */
public interface HotelDataResponse<T> {

    void onSuccess(T data);

    void onError(String errorMsg);
}
