/*
 * Serializable reply to an application submit: a success flag, an error message and the approval
 * id.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.util.List;

public class ApprovalSubmitApplyResponse implements Serializable {
    public boolean applyResult;
    public String errorMsg;
    public String approvalID;
}
