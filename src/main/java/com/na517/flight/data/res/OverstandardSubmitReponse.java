/*
 * Submission outcome: an int result code, a failure reason and an approval key id.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class OverstandardSubmitReponse implements Serializable {
    public int SubmitResult;
    public String FailReason;
    public String ApprovalKeyId;
}
