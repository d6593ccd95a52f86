/*
 * Holds a service-fee result as three public fields that fastjson reads and writes under
 * lower-camel JSON keys, so the capitalized Java names never appear in JSON.
 */
package com.na517.railway.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class GetServiceFeeResult  implements Serializable {


    private static final long serialVersionUID = 1L;
    /**
     * 服务费收费方式：收费方式：0：无费用；1：交易总价；2：差价
     */
    @JSONField(name="chargeType")
    public int ChargeType;
    /**
     * 服务费计费方式：0：无费用；1.按成人数，2.按儿童数，3.按人数
     */
    @JSONField(name="countType")
    public int CountType;

    /**
     * 服务费金额
     */
    @JSONField(name="serviceFee")
    public BigDecimal Value;

}
