package com.na517.selectpassenger.presenter.callback;

import com.tools.common.network.exception.ErrorInfo;

/**
 * Like ResponseCallback, but hands over the parsed result.
 */
public interface ContactsCallback<T> {
    void onLoading();

    void onSuccess(T result);

    void onError(ErrorInfo error);
}
