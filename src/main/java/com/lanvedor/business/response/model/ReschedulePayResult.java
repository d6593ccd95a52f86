/*
 * Reschedule payment outcome: PayResult flag, order id, payment URL or prepay data, and a failure
 * reason.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class ReschedulePayResult implements Serializable {
    public String FailReason;
    public String OrderID;
    public boolean PayResult;
    public String PayUrl;
    public String PrepayInfo;
    public String QsPayAccount;
}
