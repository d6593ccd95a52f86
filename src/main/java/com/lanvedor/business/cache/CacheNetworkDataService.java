/*
 * Requests cache configuration over the network, tagging the request with the application name
 * taken from a string resource.
 */
package com.lanvedor.business.cache;

import android.content.Context;

import com.lanvedor.business.addressBook.requst.CacheConfigRequestParameter;
import com.lanvedor.business.cache.Internal.network.request.CacheConfigNetworkUtil;
import com.lanvedor.business.cache.Internal.network.request.Request;

import org.litepal.R;

/**
 * 网络请求 等
 */

public class CacheNetworkDataService {

    /**
     * 请求缓存配置信息
     */
    public static void requestCacheConfig(Context context) {
        CacheConfigRequestParameter cacheConfigRequestParameter = new CacheConfigRequestParameter();
        // The name is the app_name resource of the imported R class, resolved through the given
        // Context, so the Context must be non-null.
        cacheConfigRequestParameter.appName = context.getResources().getString(R.string.app_name);
        Request<CacheConfigRequestParameter> cacheConfigNetwork = new CacheConfigNetworkUtil(context);
        cacheConfigNetwork.requestData(cacheConfigRequestParameter);
    }
}
