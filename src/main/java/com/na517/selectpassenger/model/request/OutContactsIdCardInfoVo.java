/*
 * Describes one identity document of an outer contact. It carries the contact, the outer company
 * and the own company, the document type and number, a validity date, and default and delete
 * flags. InAddOutContactsInfoVo reads type, type name and number from the first one in its list.
 */
package com.na517.selectpassenger.model.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

public class OutContactsIdCardInfoVo implements Serializable {
    @JSONField(name = "keyID")
    public String keyid;//主键ID
    @JSONField(name = "outCompanyNO")
    public String outCompanyNO;//外部公司编号
    @JSONField(name = "outCompanyName")
    public String outCompanyName;//外部公司名称
    @JSONField(name = "customerNO")
    public String customerNO;//联系人编号
    @JSONField(name = "customerName")
    public String customerName;//联系人名称
    @JSONField(name = "companyNO")
    public String companyNO;//公司编号
    @JSONField(name = "companyName")
    public String companyName;//公司名称
    @JSONField(name = "identityCardType")
    public int identitycardtype;//证件类型
    @JSONField(name = "identityCardTypeName")
    public String identitycardtypename;//证件类型名称
    @JSONField(name = "identityCardNO")
    public String identitycardno;//证件号
    /**
     * No format is set on this Date, so fastjson's default date handling applies.
     */
    @JSONField(name = "effectiveDate")
    public Date effectivedate;//证件有效期
    @JSONField(name = "isDefaultCard")
    public int isdefaultcard;//是否默认卡号：0非默认  1默认
    @JSONField(name = "cardNO")
    public String cardno;
    @JSONField(name = "isDefaultCardName")
    public String isDefaultCardName;
    /**
     * Delete flag; it is 0 unless set.
     */
    @JSONField(name = "isDelete")
    public int isdelete;
}
