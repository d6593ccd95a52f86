/*
 * Generic request envelope in which the constructor presets cloudKey, requestSource and version,
 * and body carries the typed payload.
 */
package com.na517.approval.data.req;

import java.io.Serializable;

/**
 * 请求服务的封装
 */
public class CloudRequestVo<T> implements Serializable {
    public String cloudKey;

    public String cloudTraceID;

    public String version;

    public T body;

    public String requestSource;

    public CloudRequestVo() {
        cloudKey = "returnData";
        requestSource = "Android";
        version = "1";
    }
}
