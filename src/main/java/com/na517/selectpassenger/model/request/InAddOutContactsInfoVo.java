/*
 * Holds one outer contact to add, with company, operator, the contact's details and identity
 * documents, and converts it to a FrequentPassenger for passenger selection. The conversion reads
 * only the first document and the nested contact info, so both must be present.
 */
package com.na517.selectpassenger.model.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.tools.common.util.Md5Sign;

import java.io.Serializable;
import java.util.List;

public class InAddOutContactsInfoVo implements Serializable {
    @JSONField(name = "contactNO")
    public String contactno;//联系人编号（内部）
    @JSONField(name = "outCompanyNO")
    public String outcompanyno;//外部公司编号
    @JSONField(name = "outCompanyName")
    public String outcompanyname;//外部公司名称
    @JSONField(name = "companyNO")
    public String companyno;//公司编号
    @JSONField(name = "companyName")
    public String companyname;//公司名称
    @JSONField(name = "contactName")
    public String contactname;//联系人名名
    @JSONField(name = "opStaffNo")
    public String opstaffno;//操作人编号
    @JSONField(name = "opStaffName")
    public String opstaffname;//操作人名称
    @JSONField(name = "outContactsIdCardInfos")
    public List<OutContactsIdCardInfoVo> outcontactsidcardinfos;//证件信息列表
    @JSONField(name = "outContactsInfo")
    public OutContactsInfoVo outcontactsinfo;//客户信息
    public int travelType;
    /**
     * Starts at 1, while travelType starts at 0; neither has a JSONField annotation, so their JSON
     * keys are the field names.
     */
    public int isModifyWhenExist = 1;

    /**
     * Fills an adult passenger from the contact name, the first document, and the contact's
     * gender, birthday and phone. It throws if the document list is null or empty, or if
     * outcontactsinfo is null.
     */
    public static FrequentPassenger convertToFrequentContacts(InAddOutContactsInfoVo inAddOutContactsInfoVo) {
        FrequentPassenger p = new FrequentPassenger();
        p.PassengerNameCh = inAddOutContactsInfoVo.contactname;
        p.PassengerTypeID = 0;
        p.PassengerTypeName = "成人";//乘机人类型
        p.passengerCertTypeID = inAddOutContactsInfoVo.outcontactsidcardinfos.get(0).identitycardtype;
        p.passengerCertTypeName = inAddOutContactsInfoVo.outcontactsidcardinfos.get(0).identitycardtypename;
        p.passengerCertNum = inAddOutContactsInfoVo.outcontactsidcardinfos.get(0).identitycardno;
        p.passengerGender = inAddOutContactsInfoVo.outcontactsinfo.gender;
        p.passengerBirth = inAddOutContactsInfoVo.outcontactsinfo.birthday;
        p.passengerPhone = inAddOutContactsInfoVo.outcontactsinfo.phone;
        p.PassengerSource = 1;
        p.StaffInfo = new StaffTMCInfo();

        // The key is a prefix plus the MD5 of the type name joined with the certificate number, so
        // two contacts with the same document number get the same keyId.
        p.keyId = "waibu" + Md5Sign.md5(p.PassengerTypeName + p.passengerCertNum);
        p.isOuterContact = 1;

        return p;
    }
}
