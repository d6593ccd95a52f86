/*
 * Serializable change reason: text, KeyID, flags for whether a file or a remark is needed, and a
 * nested RemarkDes tip.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class MChangeApplyReason implements Serializable {
    public String ChangeReasonText;
    public String KeyID;
    public boolean NeedFile;
    public boolean NeedRemark;
    public RemarkDesInfo RemarkDes;

    public static class RemarkDesInfo implements Serializable {
        public String RemarTip;
    }
}
