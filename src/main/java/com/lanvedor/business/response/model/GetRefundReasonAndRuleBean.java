/*
 * Groups refund reasons, one matched ticket-rule record and a key/int dictionary list into one
 * Serializable response.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GetRefundReasonAndRuleBean implements Serializable {
    public ArrayList<MRefundApplyReason> mRefundApplyReasons;
    public MMatchTiketRuleInfoBean matchTiketRuleInfo;
    public ArrayList<MResultDictionaryJson> refundList;
}
