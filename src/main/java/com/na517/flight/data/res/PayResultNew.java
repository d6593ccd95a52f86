/*
 * Payment outcome in which the prepay info is a plain string and an order ID and a pay URL are
 * added.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class PayResultNew implements Serializable {
    public String PrepayInfo;
    public String OrderID;
    public boolean PayResult;
    public String PayUrl;
    public String FailReason;
    public String QsPayAccount;
}
