/*
 * Holds a submit result as a boolean outcome plus error code and message; approvalResult stays
 * false if absent.
 */
package com.na517.approval.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OldApprovalBackSubmitRes implements Serializable {
    @JSONField(name = "approvalResult")
    public boolean approvalResult;
    @JSONField(name = "errorCode")
    public String errorCode;
    @JSONField(name = "errorMsg")
    public String errorMsg;
}
