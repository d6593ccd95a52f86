/*
 * Describes an outer contact: outer and own company, internal contact, gender, birthday, phone,
 * email, position, spelling, remarks, adder, department and labels, each under its annotated JSON
 * key. InAddOutContactsInfoVo takes gender, birthday and phone from here when it builds a
 * passenger.
 */
package com.na517.selectpassenger.model.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OutContactsInfoVo implements Serializable {
    @JSONField(name = "keyID")
    public String keyid;//客人编码
    @JSONField(name = "outCompanyNO")
    public String outcompanyno;//外部公司编号
    @JSONField(name = "outCompanyName")
    public String outcompanyname;//外部公司名称
    @JSONField(name = "companyNO")
    public String companyno;//公司编号
    @JSONField(name = "companyName")
    public String companyname;//公司名称
    @JSONField(name = "contactNO")
    public String contactno;//联系人编号（内部）
    @JSONField(name = "contactName")
    public String contactname;//联系人名称
    /**
     * Gender uses 2 and 4, not the 0/1 of AddStaffInfoRequestParameter, and it is copied unchanged
     * into the passenger.
     */
    @JSONField(name = "gender")
    public int gender;//性别：2：男，4：女
    /**
     * Birthday is plain text, not a Date, so its year-month-day form is kept exactly as sent.
     */
    @JSONField(name = "birthDay")
    public String birthday;//生日：年-月-日
    /**
     * 手机号码前缀
     */
    @JSONField(name = "phonePrefix")
    public String phoneprefix;
    /**
     * 手机号码前缀名称
     */
    @JSONField(name = "phonePrefixName")
    public String phoneprefixname;
    @JSONField(name = "phone")
    public String phone;//手机号
    @JSONField(name = "email")
    public String email;//邮箱地址
    @JSONField(name = "outPositionName")
    public String outpositionname;//外部公司职位名称
    @JSONField(name = "outPositionNO")
    public String outpositionno;//外部公司职位编号
    @JSONField(name = "contactAppell")
    public String contactappell;//联系人称谓
    @JSONField(name = "contactSpell")
    public String contactspell;//联系人姓名拼音（全拼，大写），首字母缩写(大写)
    @JSONField(name = "remarks")
    public String remarks;//备注
    @JSONField(name = "addStaffNO")
    public String addStaffNO;//添加人编号
    @JSONField(name = "addStaffName")
    public String addStaffName;//添加人名称
    @JSONField(name = "deptNO")
    public String deptno;//部门编号（内部）
    @JSONField(name = "deptName")
    public String deptname;//部门名称
    @JSONField(name = "lableName")
    public String lablename;//标签名称
    @JSONField(name = "lableID")
    public String lableid;//标签编号
    @JSONField(name = "englishName")
    public String englishname;

    /**
     * Not serialized, so contactnamecolor stays on the Java side only.
     */
    @JSONField(serialize = false)
    public String contactnamecolor;

    /**
     * Single label and department fields sit beside their list forms; both kinds are serialized,
     * and nothing here keeps them in step.
     */
    @JSONField(name = "lableIDs")
    public List<String> lableids;//标签组
    @JSONField(name = "lableNames")
    public List<String> lablenames;//标签组

    @JSONField(name = "deptNOs")
    public List<String> deptnos;//部门编号（内部）
    @JSONField(name = "deptNames")
    public List<String> deptnames;//部门组

    /**
     * This key is all lower-case, unlike the camel-case keys of the other fields, so it must match
     * that spelling on the wire.
     */
    @JSONField(name = "outcontactsidcardinfos")
    public ArrayList<OutContactsIdCardInfoVo> outContactsIdCardInfoVos;
}
