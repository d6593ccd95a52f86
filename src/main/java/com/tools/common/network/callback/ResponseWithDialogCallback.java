/*
 * Request callback whose onSuccess gets the raw response string together with an int, a tag string
 * and a noMsg string, beside the usual onLoading and onError.
 */
package com.tools.common.network.callback;

import com.tools.common.network.exception.ErrorInfo;

public interface ResponseWithDialogCallback {

    void onLoading();

    void onSuccess(String response, int num, String tag, String noMsg);

    void onError(ErrorInfo errorInfo);

}
