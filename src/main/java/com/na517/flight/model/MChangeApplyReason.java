/*
 * Serializable change reason with its text, a KeyID, NeedFile and NeedRemark flags, and a nested
 * remark tip.
 */
package com.na517.flight.model;

import java.io.Serializable;

public class MChangeApplyReason implements Serializable {
    public String ChangeReasonText;
    public boolean NeedFile;
    public RemarkDesInfo RemarkDes;
    public boolean NeedRemark;
    public String KeyID;

    /**
     * 备注说明
     */
    public static class RemarkDesInfo implements Serializable {
        public String RemarTip;
    }
}
