package com.tools.common.network.callback;

import okhttp3.Response;

/**
 * Hands the answer's body text to onResponse.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws java.io.IOException {
        return response.body() == null ? "" : response.body().string();
    }
}
