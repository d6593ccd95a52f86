/*
 * Result of an over-standard submission: an int result code, a fail reason and an approval key.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class OverstandardSubmitReponse implements Serializable {
    public String ApprovalKeyId;
    public String FailReason;
    public int SubmitResult;
}
