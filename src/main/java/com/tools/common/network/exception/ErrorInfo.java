package com.tools.common.network.exception;

import com.alibaba.fastjson.JSONObject;

/**
 * 网络请求错误信息: the text shown to the user (getMessage), a code, and optional data of the
 * failed answer (data: its payload; detailData: a detailed text).
 */
public class ErrorInfo {

    private String message;

    private int errorCode;

    public String data;

    public String detailData;

    public ErrorInfo(String message) {
        this.message = message;
    }

    /**
     * The error member of a gateway's error answer: a text, or a business error object whose
     * code, message, data and detailData are taken (data and detailData as their JSON text).
     */
    public ErrorInfo(Object error) {
        if (error instanceof JSONObject) {
            JSONObject business = (JSONObject) error;
            this.message = business.getString("message");
            this.errorCode = business.getIntValue("code");
            this.data = business.getString("data");
            this.detailData = business.getString("detailData");
        } else {
            this.message = error == null ? null : error.toString();
        }
    }

    public ErrorInfo(String message, int errorCode, String detailData) {
        this.message = message;
        this.errorCode = errorCode;
        this.detailData = detailData;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return message;
    }
}
