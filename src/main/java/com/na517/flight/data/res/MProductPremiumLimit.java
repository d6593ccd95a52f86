/*
 * One premium tier for an insurance product, bounded by begin and end conditions. It is stored as
 * a LitePal row with a unique KeyID and is linked back through insuranceProductInfo.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class MProductPremiumLimit  extends LitePalSupport implements Serializable {
    private static final long serialVersionUID = 1L;
    @JSONField(name = "EndDCondition")
    public String EndDCondition;
    public String ProductID;
    @JSONField(name = "BeginCondition")
    public String BeginCondition;
    @JSONField(name = "CostFee")
    public BigDecimal CostFee;
    @JSONField(name = "InsureFee")
    public BigDecimal InsureFee;
    @JSONField(name = "KeyID")
    @Column(unique = true)
    public String KeyID;
    @JSONField(name = "SaleFee")
    public BigDecimal SaleFee;

    public InsuranceProductInfo insuranceProductInfo;

    /**
     * Double counterparts of the BigDecimal fees above; nothing in this class keeps the two in
     * sync.
     */
    public double localSaleFee;
    public double localInsureFee;
}
