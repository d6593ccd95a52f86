/*
 * Carries refund and change rule texts, a remark and an int isAllowedToSign flag.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class MMatchTiketRuleInfoBean implements Serializable {
    public String Remark;
    public String changeTicketRuleInfo;
    public int isAllowedToSign;
    public String refundTicketRuleInfo;
}
