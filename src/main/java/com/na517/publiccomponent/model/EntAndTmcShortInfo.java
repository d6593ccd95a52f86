/*
 * Summary of the enterprise and TMC for the signed-in staff member, filled by fastjson from the
 * keys named in each JSONField annotation and held by AccountInfo. Apart from a few getters, code
 * reads it through its public fields.
 */
package com.na517.publiccomponent.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntAndTmcShortInfo implements Serializable {

    @JSONField(name = "tMCNumber")
    public String  tMCNumber;//TMC编号
    @JSONField(name = "tMCName")
    public String  tMCName;//TMC名称
    @JSONField(name = "rootNO")
    public String  rootNO;//根编号
    @JSONField(name = "entShortName")
    public String entShortName;//企业简称
    @JSONField(name = "entName")
    public String entName;//企业全称
    @JSONField(name = "enterpriseNum")
    public String enterpriseNum;//单个企业时为企业编号，多个企业时为第一个企业的编号
    @JSONField(name = "logoFileAddress")
    public String logoFileAddress;//企业logo路径
    @JSONField(name = "tMCCusSerHot")
    public String                 tMCCusSerHot; // TMC客服热线
    @JSONField(name = "staffName")
    public String                 staffName;//员工名称
    @JSONField(name = "staffNO")
    public String                 staffNO;//员工编号
    @JSONField(name = "isDisplayWatermark")
    public int                 isDisplayWatermark;//是否显示水印
    /**
     * The JSON key linkURLList fills the field linkURL, so code must use the field name and not
     * the key.
     */
    @JSONField(name = "linkURLList")
    public ArrayList<BusinessLinkURL> linkURL;//常用企业链接信息
    /**
     * Has no default, so it stays null when the key is absent.
     */
    @JSONField(name = "deptInfoList")
    public List<DeptInfoTo> deptInfoList;//部门信息
    /**
     * Starts as an empty list, so it is not null when the JSON leaves out this key.
     */
    @JSONField(name = "comIdentityCardInfoTos")
    public ArrayList<IdentityCardInfoTo> comIdentityCardInfoTos = new ArrayList<>(); // 证件信息
    @JSONField(name = "isAdmin")
    public boolean isAdmin; //员工管理账户
    @JSONField(name = "isMainAdmin")
    public boolean isMainAdmin;//是否为管理员账户
    /**
     * If the key is absent, this field and the next two stay 0, not the 2 named as their default,
     * so a check for 2 does not match them.
     */
    @JSONField(name = "isAttnRole")
    public int isAttnRole; //是否是常旅客管理员 默认是2 1是管理员
    @JSONField(name = "isSeenToOtherSenior")
    public int isSeenToOtherSenior; //是否可以看别人的高管 默认是2 1是可以
    @JSONField(name = "isSeniorExecutive")
    public int isSeniorExecutive; //是否为ceo 默认是2 1是ceo
    @JSONField(name = "staffPrivacyType")
    public int staffPrivacyType; //员工隐私类型
    public String getEnterpriseNum() {
        return enterpriseNum;
    }
    public String gettMCNumber() {
        return tMCNumber;
    }

    public String getStaffNO() {
        return staffNO;
    }

    public String gettMCName() {
        return tMCName;
    }

    public List<DeptInfoTo> getDeptInfoList() {
        return deptInfoList;
    }

    public String getEntName() {
        return entName;
    }
}
