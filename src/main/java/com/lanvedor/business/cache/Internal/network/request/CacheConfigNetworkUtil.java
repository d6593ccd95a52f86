/*
 * Posts a CacheConfigRequestParameter through NetWorkUtils to the user service's unified-parameter
 * path, implementing Request for that parameter type. The context given to the constructor is kept
 * and passed to each call.
 */
package com.lanvedor.business.cache.Internal.network.request;

import android.content.Context;

import com.lanvedor.business.addressBook.requst.CacheConfigRequestParameter;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Asks the user service for the app's cache configuration. No caller reads the answer yet, so
 * the result is not kept.
 */
public class CacheConfigNetworkUtil implements Request<CacheConfigRequestParameter> {
    /**
     * Kept for the whole life of this object and handed to every requestData call, so the context
     * stays referenced while this object lives.
     */
    private Context mContext;

    public CacheConfigNetworkUtil(Context context) {
        mContext = context;
    }

    @Override
    public void requestData(CacheConfigRequestParameter param) {
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, UrlUserPath.GETUNIFIEDPARAM, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }
}
