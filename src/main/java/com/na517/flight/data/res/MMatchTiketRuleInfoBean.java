/*
 * Reduced form that holds only the change-rule text and the int signing flag.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class MMatchTiketRuleInfoBean implements Serializable {
    public String changeTicketRuleInfo;
    public int isAllowedToSign;
}
