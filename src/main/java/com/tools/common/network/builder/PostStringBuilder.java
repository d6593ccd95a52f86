/*
 * Builds a POST whose body is one text, sent as JSON in UTF-8 unless another media type is set.
 */
package com.tools.common.network.builder;

import com.tools.common.network.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Posts one text body (JSON by default).
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private String content;

    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // mediaType(null) also falls back to JSON.
        MediaType type = mediaType == null ? MEDIA_TYPE_JSON : mediaType;
        // Null content becomes an empty body rather than failing, so a request can go out with no
        // text.
        RequestBody body = RequestBody.create(type, content == null ? "" : content);
        Request.Builder builder = RequestCall.newRequestBuilder(url, tag, headers);
        return new RequestCall(builder.post(body).build(), id);
    }
}
