/*
 * Identity document record that fastjson parses through the keys in its JSONField annotations; it
 * has no methods, so all access goes through its public fields.
 */
package com.na517.publiccomponent.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class IdentityCardInfoTo implements Serializable {

    @JSONField(name = "keyID")
    public String keyID;//证件键值
    @JSONField(name = "companyNO")
    public String companyNO;//企业编号
    @JSONField(name = "userNO")
    public String userNO;//用户单位
    @JSONField(name = "staffNO")
    public String staffNO;//员工编号
    /**
     * The older type and typeName sit beside identityCardType and identityCardTypeName; each pair
     * is filled from its own keys, and nothing here links the two.
     */
    @JSONField(name = "type")
    public int type;//证件类型(旧版)
    @JSONField(name = "typeName")
    public String typeName;// 证件名称(旧版)
    @JSONField(name = "identityCardType")
    public int identityCardType; //证件类型编码
    @JSONField(name = "identityCardTypeName")
    public String identityCardTypeName;//证件类型名称
    /**
     * identityCardNO and number are filled from separate keys, and nothing here copies one into
     * the other.
     */
    @JSONField(name = "identityCardNO")
    public String identityCardNO;//证件号码
    @JSONField(name = "number")
    public String number;//证件号码
    @JSONField(name = "state")
    public int       state;//证件状态编码
    @JSONField(name = "stateName")
    public String    stateName; //证件状态名称
    @JSONField(name = "effectiveDate")
    public String    effectiveDate;//证件有效期
    @JSONField(name = "cardNO")
    public String    cardNO;//存储卡号

}
