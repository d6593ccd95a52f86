package com.tools.common.network.model;

/**
 * The gateway's error answer: {"status":500,"message":"GATEWAY_NEED_LOGIN...","error":"..."}.
 */
public class BaseGatewayBean {

    public int status;

    public String message;

    public String error;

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

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
