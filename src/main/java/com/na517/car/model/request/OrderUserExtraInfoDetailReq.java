/*
 * Holds one configurable order field's settings as public fields with no methods. Many codes
 * appear as an Integer paired with a String name, and the company, validation rule and modifying
 * staff are carried alongside them.
 */
package com.na517.car.model.request;

import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：订单自定义字段详情请求
 */
public class OrderUserExtraInfoDetailReq implements Serializable{

    public String companyID;
    /**
     * Integer wrappers rather than int, so these numeric fields can be null, and a missing value
     * stays distinct from 0.
     */
    public Integer orderType;
    public String orderTypeName;
    public String busiCode;
    public String busiName;
    public String showName;
    public Integer sortIndex;
    public String busiValue;
    public Integer relaType;
    public String relaTypeName;
    public String keyID;
    public Integer isDelete;
    public String companyName;
    public Integer isNotShowBusi;
    public String isNotShowBusiName;
    public Integer isUseDefaultIfEmpty;
    public String isUseDefaultIfEmptyName;
    public Integer emptyDefaultRuleType;
    public String emptyDefaultRuleTypeName;
    public String validateRule;
    public String validateFailTips;
    public Integer isEnabled;
    public Integer mustInsert;
    public String mustInsertName;
    private List<OrderUserExtraInfo> orderUserExtraInfo;
    public String modifyStaffID;
    public String modifyStaffName;
}
