package com.na517.flight.data.interfaces;

/**
 * Result of a flight request as the presenters receive it: the repository parses the body into T
 * (or hands over the raw text when T is String) and reports failures as a message.
 */
public interface FlightDataResponse<T> {

    void onLoading();

    void onSuccess(T response);

    void onError(String errorMsg);
}
