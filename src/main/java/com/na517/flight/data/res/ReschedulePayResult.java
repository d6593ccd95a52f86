/*
 * Payment outcome with a success flag, failure reason, account, order ID, pay URL and prepay
 * string.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class ReschedulePayResult implements Serializable {
    public boolean PayResult;
    public String FailReason;
    public String QsPayAccount;
    public String OrderID;
    public String PayUrl;
    public String PrepayInfo;
}
