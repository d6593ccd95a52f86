package com.tools.common.network.exception;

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
