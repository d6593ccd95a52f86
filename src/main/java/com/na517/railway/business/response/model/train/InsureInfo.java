/*
 * Serializable insurance product attached to a passenger of an order.
 */
package com.na517.railway.business.response.model.train;

import java.io.Serializable;

/**
 * An insurance product on a passenger of an order.
 */
public class InsureInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String produceId;
    public String insuranceCpyName;
    public String insuranceLimitID;
    public String salePrice;
    public String insuranceProductName;
    public String insuranceTypeName;
    public String pcInsureCommentAddress;
    public String appInsureCommentAddress;
    public String subInsuranceTypeName;
    /**
     * An int flag rather than a boolean.
     */
    public int isRefund;
}
