/*
 * Builder contract for request parameters: a whole map or one key with a string value, each
 * returning an OkHttpRequestBuilder so calls can chain.
 */
package com.tools.common.network.builder;

import java.util.Map;

/**
 * 类的描述 网络请求 参数接口
 */
public interface HasParamsable
{
    public OkHttpRequestBuilder params(Map<String, Object> params);

    public OkHttpRequestBuilder addParams(String key, String val);
}
