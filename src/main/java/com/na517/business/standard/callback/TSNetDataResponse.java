package com.na517.business.standard.callback;

/**
 * Result of a travel-standard request: the parsed data, or the error text.
 */
public interface TSNetDataResponse<T> {

    void onSuccess(T data);

    void onError(String errorContent);
}
