/*
 * One insurance entry whose prices arrive as strings, so any arithmetic needs parsing first,
 * unlike the numeric fees in InsuranceProductInfo.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class InsuranceBos implements Serializable {
    public String AppInsureCommentAddress;
    public String InsurancePrice;
    public String InsuranceProductID;
    public String InsuranceProductName;
    public int InsuranceTypeID;
    public String InsuranceTypeName;
    public String SellPrice;
}
