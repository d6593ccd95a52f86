/*
 * Serializable account credit summary: available and total credit as BigDecimal, plus payment days
 * and a settlement interval with Date bounds.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class AccountResponse implements Serializable {
    public BigDecimal CreditAvailableLimit;
    public BigDecimal CreditTotalLimit;
    public String PaymentDays;
    public Date PaymentDaysEndTime;
    public Date PaymentDaysStartTime;
    public Date SettlementEndTime;
    public String SettlementInterval;
    public Date SettlementStartTime;
}
