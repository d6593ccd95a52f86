/*
 * Serializable refund reply: the matched ticket rule, a list of refund dictionary entries, and the
 * refund apply reasons.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.util.List;

public class GetRefundReasonAndRuleBean implements Serializable {
    public MMatchTicketRuleInfo matchTiketRuleInfo;
    public List<MResultDictionaryJson> refundList;
    public List<MRefundApplyReason> mRefundApplyReasons;
}
