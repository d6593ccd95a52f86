/*
 * Serializable holder for refund and change rule texts, a signing flag stored as an int, and a
 * remark.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class MMatchTicketRuleInfo implements Serializable {
    public String refundTicketRuleInfo;
    public String ChangeTicketRuleInfo;
    public int isAllowedToSign;
    public String Remark;
}
