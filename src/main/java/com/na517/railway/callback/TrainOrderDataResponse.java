package com.na517.railway.callback;

/**
 * Result of a train data-layer call: loading, the parsed result or an error message.
 */
public interface TrainOrderDataResponse<T> {

    void onLoading();

    void onSuccess(T data);

    void onError(String errorMessage);
}
