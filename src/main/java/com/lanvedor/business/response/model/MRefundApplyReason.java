/*
 * One refund reason choice; needFile and needRemark are primitives, so they read false when not
 * set.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class MRefundApplyReason implements Serializable {
    public String ReasonID;
    public boolean needFile;
    public boolean needRemark;
    public String reasonText;
    public String refundReasonText;
    public String refundType;
}
