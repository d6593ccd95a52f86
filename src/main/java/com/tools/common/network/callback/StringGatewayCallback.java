package com.tools.common.network.callback;

import okhttp3.Response;

/**
 * Callback of a gateway request: the gateway answers an error with a non-2xx status and a JSON
 * body, which is read (parseNetworkResponse) before onError so that onError can look at it.
 */
public abstract class StringGatewayCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws java.io.IOException {
        return response.body() == null ? "" : response.body().string();
    }
}
