/*
 * Holds what every request builder shares: URL, tag, headers, parameters and an id handed back to
 * callbacks. Its setters return the subclass type T so calls chain, and subclasses turn these
 * parts into a RequestCall in build.
 */
package com.tools.common.network.builder;

import com.tools.common.network.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求构造基类: URL, tag, headers and parameters of one request.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;

    protected Object tag;

    protected Map<String, String> headers;

    protected Map<String, Object> params;

    protected int id;

    @SuppressWarnings("unchecked")
    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) {
        // Replaces any earlier map, so headers added before are lost; a later addHeader writes
        // into the map given here.
        this.headers = headers;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String val) {
        if (this.headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
