/*
 * Serializable holder for one platform's quote: price, discount text, original price, check flag,
 * names, inner car level and rule, and logo address.
 */
package com.na517.car.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PlatformInfoModel implements Serializable {
    public int platformID;


    public double price;
    public String discount;
    public String discountprice;

    public boolean isCheck;
    public String platformName;

    public int innerCarLevelID;
    /**
     * Starts as an empty string, not null, while innerRuleName starts null.
     */
    public String innerCarLevelName = "";
    public int innerRuleID;
    public String innerRuleName;
    /**
     * fastjson binds this field to PlatformPictureAddress.
     */
    @JSONField(name = "PlatformPictureAddress")
    public String platformLogo;
    public double orgprice;
    public String dynamicmd5;
    public int useType = 0;
}
