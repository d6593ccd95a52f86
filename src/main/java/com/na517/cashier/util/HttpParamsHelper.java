package com.na517.cashier.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.cashier.bean.SignData;

/**
 * Builds the body of a cashier request: the order's pre-pay fields (when signData is given),
 * the key version, the action name and the request's own fields, as one JSON object.
 */
public class HttpParamsHelper<T> {

    public String createHttpParamsString(T data, SignData signData, String action) {
        JSONObject body = new JSONObject();
        if (signData != null) {
            if (signData.preInfo != null) {
                body.putAll(signData.preInfo);
            }
            body.put("key_version", signData.keyVersion);
        }
        body.put("service", action);
        if (data != null) {
            Object fields = JSON.toJSON(data);
            if (fields instanceof JSONObject) {
                body.putAll((JSONObject) fields);
            }
        }
        return body.toJSONString();
    }
}
