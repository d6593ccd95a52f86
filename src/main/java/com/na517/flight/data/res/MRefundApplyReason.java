/*
 * One refund reason entry: type, texts and ID, with flags that say whether a file or a remark is
 * needed.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class MRefundApplyReason implements Serializable {
    public String refundType;
    public String refundReasonText;
    public String ReasonID;
    public String reasonText;
    public boolean needFile;
    public boolean needRemark;
}
