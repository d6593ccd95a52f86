/*
 * Result of an approval submission: a success flag, plus an error code and message.
 */
package com.na517.approval.data.res;

import java.io.Serializable;

/**
 * 审批提交（submitApprovalCloud）结果
 */
public class ApprovalBatchSubmitRes implements Serializable {

    public boolean submitResult;
    public String errorCode;
    public String errorMsg;
}
