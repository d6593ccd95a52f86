package com.tools.common.network.callback;

import com.tools.common.network.exception.ErrorInfo;

/**
 * 网络请求结果回调: onLoading before the request goes out, then onSuccess with the answer's
 * text or onError.
 */
public interface ResponseCallback<T> {

    void onLoading();

    void onSuccess(String result);

    void onError(ErrorInfo errorInfo);
}
