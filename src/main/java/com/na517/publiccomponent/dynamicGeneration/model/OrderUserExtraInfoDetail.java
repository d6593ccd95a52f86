/*
 * A serializable record of one configurable extra field on an order. It holds which business item
 * the field is, its value, the owning company and the order type. It also holds display,
 * validation, default-if-empty, required and relation settings, mostly as Integer codes with
 * matching Name strings.
 */
package com.na517.publiccomponent.dynamicGeneration.model;

import java.io.Serializable;
import java.util.List;

public class OrderUserExtraInfoDetail implements Serializable{

    // 是否能且编辑
    public Integer IsEnabled;
    // PassengerName=乘机人;Phone = 联系人电话;AirName=乘机人证件;PassengerScore=乘机人会员卡
    //(酒店的 BussinessName 使用该字段)
    public String BusiName;
    // 该字段以这种字段为值（PassengerName,Phone,AirName,PassengerScore）
    public String BusiCode;
    public String BusiValue;
    // 公司内码
    public String CompanyID;
    public String CompanyName;
    // 类型酒店，机票，用车，火车
    public Integer OrderType;
    public Integer isNotShowBusi;
    // 星级
    private String HotelStarType;
    /**
     * Private like HotelStarType, so other classes cannot read it directly as they can the public
     * fields, though it is still serialized with the object.
     */
    private List<OrderUserExtraInfo> OrderUserExtraInfo;

    public String KeyID;
    public String ModifyStaffID;
    public String ModifyStaffName;
    public String ShowName;
    public Integer SortIndex;
    public String ValidateRule;
    public String ValidateFailTips;
    public Integer IsUseDefaultIfEmpty;
    public Integer EmptyDefaultRuleType;
    public String EmptyDefaultRuleTypeName;
    public String IsUseDefaultIfEmptyName;
    public String IsNotShowBusiName;
    public Integer MustInsert;
    public String MustInsertName;
    public Integer RelaType;

    public Integer IsDelete;

    public String OrderTypeName;

    public String RelaTypeName;

}
