/*
 * One purchase-quantity limit for an insurance product, bounded by begin and end conditions. It is
 * stored as a LitePal row with a unique KeyID and is linked back through insuranceProductInfo. The
 * limit and the conditions are strings, so numeric use needs parsing.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class MInsureQuantityLimit extends LitePalSupport implements Serializable {
    private static final long serialVersionUID = 1L;
    @JSONField(name = "EndDCondition")
    public String EndDCondition;
    @JSONField(name = "QuantityLimit")
    public String QuantityLimit;
    @JSONField(name = "BeginCondition")
    public String BeginCondition;
    @JSONField(name = "KeyID")
    @Column(unique = true)
    public String KeyID;

    public InsuranceProductInfo insuranceProductInfo;
}
