/*
 * Insurer details for a product, stored as a LitePal row: name, short name, hotline, and icon and
 * image URLs. Its insuranceProductInfo field has no JSON annotation and links the record back to
 * its InsuranceProductInfo.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class MInsuranceCompanyInfo extends LitePalSupport implements Serializable {
    private static final long serialVersionUID = 1L;
    @JSONField(name = "AppBigIcoUrl")
    public String AppBigIcoUrl;
    @JSONField(name = "CompanyName")
    public String CompanyName;
    @JSONField(name = "AppSmallIcoUrl")
    public String AppSmallIcoUrl;
    @JSONField(name = "CompanyShort")
    public String CompanyShort;
    @JSONField(name = "CallHotline")
    public String CallHotline;
    @JSONField(name = "PcImageUrl")
    public String PcImageUrl;

    public InsuranceProductInfo insuranceProductInfo;
}
