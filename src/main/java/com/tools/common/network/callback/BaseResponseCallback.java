/*
 * Generic request callback: onLoading as the request starts, then onSuccess with a typed response
 * or onError with an ErrorInfo.
 */
package com.tools.common.network.callback;

import com.tools.common.network.exception.ErrorInfo;

/**
 * 类的描述 网络请求结果回调 基类
 */
public interface BaseResponseCallback<T> {

    void onLoading();

    void onSuccess(T response);

    void onError(ErrorInfo errorInfo);
}
