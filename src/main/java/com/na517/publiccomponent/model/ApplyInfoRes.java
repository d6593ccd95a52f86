package com.na517.publiccomponent.model;

import java.io.Serializable;

/**
 * The application-number field of an order form (queryOrderDetailPage), and the number typed
 * into it.
 */
public class ApplyInfoRes implements Serializable {

    public String BusiValue;// 填写的申请单号
    public Integer isEnabled;// 是否启用
    public String busiName;// 业务名称
    public String busiCode;// 业务代码
    public String companyID;// 公司内码
    public String companyName;
    public Integer orderType;// 订单类型
    public String orderTypeName;
    public Integer isNotShowBusi;
    public String isNotShowBusiName;
    public String keyID;
    public String modifyStaffID;
    public String modifyStaffName;
    public String showName;// 显示名称
    public Integer sortIndex;
    public String validateRule;// 校验规则
    public Integer isUseDefaultIfEmpty;
    public String isUseDefaultIfEmptyName;
    public Integer emptyDefaultRuleType;
    public String emptyDefaultRuleTypeName;
    public Integer relaType;
    public String relaTypeName;
    public Integer isDelete;
    public int mustInsert;// 1 必填
}
