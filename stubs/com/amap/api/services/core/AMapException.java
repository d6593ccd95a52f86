// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_ERRORCODE_MISSSING = 1800;
    public static final int CODE_AMAP_CLIENT_IO_EXCEPTION = 1802;
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
    public static final String AMAP_CLIENT_INVALID_PARAMETER = "无效的参数 - IllegalArgumentException";

    private int mErrorCode = CODE_AMAP_SUCCESS;

    public AMapException() {
    }

    /**
     * Any message other than the invalid-parameter one gives 1800 here; the SDK maps each message
     * it knows to its own code.
     */
    public AMapException(String message) {
        super(message);
        if (AMAP_CLIENT_INVALID_PARAMETER.equals(message)) {
            mErrorCode = CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            mErrorCode = CODE_AMAP_CLIENT_ERRORCODE_MISSSING;
        }
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
