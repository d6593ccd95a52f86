package com.na517.costcenter.callback;

/**
 * Result of a cost-centre data call: the parsed reply, or the error text.
 */
public interface CCDataResponse<T> {

    void onSuccess(T t);

    void onError(String errorContent);
}
