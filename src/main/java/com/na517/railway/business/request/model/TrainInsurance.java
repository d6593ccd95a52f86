/*
 * Serializable insurance product sent with a new order. The price and the start and end times are
 * kept as strings.
 */
package com.na517.railway.business.request.model;

import java.io.Serializable;

/**
 * An insurance product bought with a ticket, sent in the create-order body.
 */
public class TrainInsurance implements Serializable {

    private static final long serialVersionUID = 1L;

    public String produceId;
    public String insuranceCpyName;
    public String insuranceLimitID;
    public String salePrice;
    public String insureStartTime;
    public String insureEndTime;
    public String insuranceProductName;
    public String insuranceTypeName;
    public String pcInsureCommentAddress;
    /**
     * The product description has one address for the PC and one for the app.
     */
    public String appInsureCommentAddress;
    public String subInsuranceTypeName;
}
