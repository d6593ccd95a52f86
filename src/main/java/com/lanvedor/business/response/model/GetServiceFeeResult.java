/*
 * Service-fee settings held as three int codes, an isShowServiceFee int flag and a BigDecimal
 * amount, with no logic attached.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class GetServiceFeeResult implements Serializable {
    public int ChargeType;
    public int CountType;
    public BigDecimal Value;
    public int isShowServiceFee;
}
