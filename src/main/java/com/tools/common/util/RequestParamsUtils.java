package com.tools.common.util;

import android.text.TextUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网关请求头: the request's text parameters (the service name among them), the caller's
 * identity (userRequest), and, for a caller with an app key, that key, a timestamp and the MD5
 * sign of key + timestamp + body + secret.
 */
public class RequestParamsUtils {

    public static final String HEADER_USER_REQUEST = "userRequest";
    public static final String HEADER_PID = "pid";
    public static final String HEADER_TIMESTAMP = "timestamp";
    public static final String HEADER_SIGN = "sign";

    public static Map<String, String> createStartByGatewayHeaders(Map<String, Object> params, String pid, String secret, String body, String userInfo) {
        Map<String, String> headers = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (entry.getKey() != null && value != null && !(value instanceof File)) {
                    headers.put(entry.getKey(), String.valueOf(value));
                }
            }
        }
        if (!TextUtils.isEmpty(userInfo)) {
            headers.put(HEADER_USER_REQUEST, userInfo);
        }
        if (!TextUtils.isEmpty(pid)) {
            String timestamp = String.valueOf(System.currentTimeMillis());
            headers.put(HEADER_PID, pid);
            headers.put(HEADER_TIMESTAMP, timestamp);
            headers.put(HEADER_SIGN, Md5Sign.md5(pid + timestamp + (body == null ? "" : body) + (secret == null ? "" : secret)));
        }
        return headers;
    }
}
