/*
 * Serializable service fee: charge and count types as ints, the amount as BigDecimal, and a
 * display flag.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.math.BigDecimal;

public class GetServiceFeeResult implements Serializable {
    public int ChargeType;
    public int CountType;
    public BigDecimal Value;
    public int isShowServiceFee;
}
