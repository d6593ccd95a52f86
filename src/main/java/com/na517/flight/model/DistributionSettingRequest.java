/*
 * Request body for the delivery-setting query, serialized with fastjson; each field's JSON key
 * comes from its JSONField annotation, and three keys (travelType, voucherId, productId) start
 * lowercase unlike their Java fields.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DistributionSettingRequest implements Serializable {

    @JSONField(name = "CorpNo")
    public String CorpNo;

    @JSONField(name = "CorpName")
    public String CorpName;

    @JSONField(name = "TmcId")
    public String TmcId;

    @JSONField(name = "TmcName")
    public String TmcName;

    @JSONField(name = "travelType")
    public int TravelType;

    @JSONField(name = "TravelTypeName")
    public String TravelTypeName;

    @JSONField(name = "voucherId")
    public String VoucherId;

    @JSONField(name = "VoucherName")
    public String VoucherName;

    @JSONField(name = "productId")
    public int ProductId;
}
