/*
 * Serializable record of one configurable order field for a company. It holds the field's code,
 * name and value, its display and sort settings, a validation rule with its failure tip, and the
 * defaults used for empty input.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

/**
 * 订单额外业务字段（成本中心、申请单等），随创建订单一起提交
 */
public class OrderUserExtraInfoDetail implements Serializable {
    /**
     * Flags and types here use Integer rather than int. A value the JSON leaves out therefore
     * stays null instead of becoming 0, and callers must null-check before unboxing.
     */
    public Integer IsEnabled;
    public String BusiName;
    public String BusiCode;
    public String BusiValue;
    public String CompanyID;
    public String CompanyName;
    public Integer OrderType;
    public Integer isNotShowBusi;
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
