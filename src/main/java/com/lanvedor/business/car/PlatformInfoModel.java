/*
 * Describes one platform's quoted option for a car level: price fields, inner rule and level ids,
 * discount, selection flag and logo.
 */
package com.lanvedor.business.car;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Public fields with no accessors, so fastjson and callers read them directly; platformLogo binds
 * from the PlatformPictureAddress key.
 */
public class PlatformInfoModel implements Serializable {
    public int platformID;
    public String platformName;
    public double price;
    public double orgprice;
    //内部车型ID
    public int innerCarLevelID;
    //内部企业车型名称
    public String innerCarLevelName = "";
    //价格规则ID(带平台)
    public int innerRuleID;
    //价格规则名称(带平台)
    public String innerRuleName;
    //是否勾选
    public boolean isCheck;
    //折扣(带平台)
    public String discount;
    //优惠价格
    public String discountprice;
    //0=普通内部车型，1=快软出单车型，2=快软锁价车型
    public int useType = 0;
    //动态ID(带平台)
    public String dynamicmd5;
    //平台LOGO URL地址
    @JSONField(name = "PlatformPictureAddress")
    public String platformLogo;
}
