package com.tools.common.network.model;

/**
 * The gateway's error answer: {"status":500,"message":"GATEWAY_NEED_LOGIN...","error":"..."}.
 * error is a text, or a business error {"code","message","data","detailData"} (see ErrorInfo).
 */
public class BaseGatewayBean {

    public int status;

    public String message;

    public Object error;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }
}
