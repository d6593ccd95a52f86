/*
 * Wraps an outside contact record, a birthday and a map of identity documents, and turns them into
 * a FrequentPassenger. The result can then be listed and picked like an ordinary frequent
 * traveler. The conversion copies names, spelling, gender, phone and birthday from
 * outcontactsinfo, and uses contactno as both the outer id and the relation id. It marks the
 * result as an outside contact with source 1 and the adult type, then builds the document list
 * from the map.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.StaffTMCInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class OuterContactInfo implements Serializable{

    @JSONField(name = "birthDay")
    public String birthDay;
    public OutContactsInfo outcontactsinfo;
    public Map<String, OutContactsIdcardInfo> outContactsIdCardInfoMap;

    /**
     * Requires outcontactsinfo and its contactname to be non-null, since both are dereferenced
     * without a check. The top-level birthDay is copied first and later overwritten by
     * outcontactsinfo.birthday, so only the inner value reaches the result.
     */
    public static FrequentPassenger convertToFrequentpassenger(OuterContactInfo outerContactInfo) {
        FrequentPassenger frequentFlyer = new FrequentPassenger();
        frequentFlyer.passengerBirth = outerContactInfo.birthDay;
        frequentFlyer.keyId = outerContactInfo.outcontactsinfo.keyid;
        // Removes every plain space character, e.g. "A B" becomes "AB"; tabs and other whitespace
        // stay.
        frequentFlyer.PassengerNameCh = outerContactInfo.outcontactsinfo.contactname.replaceAll(" ", "");
        frequentFlyer.PassengerNameEn = outerContactInfo.outcontactsinfo.englishname;
        frequentFlyer.PassengerFullSpell = outerContactInfo.outcontactsinfo.contactspell;
        frequentFlyer.PassengerSource = 1;
        frequentFlyer.PassengerTypeID = 0;
        frequentFlyer.PassengerTypeName = "成人";
        frequentFlyer.outerId = outerContactInfo.outcontactsinfo.contactno;
        //针对外部常旅客, 联系人id等于常旅客id
        frequentFlyer.PassengerRelationId = outerContactInfo.outcontactsinfo.contactno;
        // A null map leaves IdentityCardInfoList at FrequentPassenger's own default. Map keys are
        // ignored and null entries are skipped.
        if (outerContactInfo.outContactsIdCardInfoMap != null) {
            frequentFlyer.IdentityCardInfoList = new ArrayList<>();
            for (String key : outerContactInfo.outContactsIdCardInfoMap.keySet()) {
                OutContactsIdcardInfo contactsIdCardInfo = outerContactInfo.outContactsIdCardInfoMap.get(key);

                if (contactsIdCardInfo != null) {
                    IdentityCardInfoVo cardInfoVo = new IdentityCardInfoVo();
                    cardInfoVo.IdentityCardTypeName = contactsIdCardInfo.identitycardtypename;
                    cardInfoVo.IdentityCardType = contactsIdCardInfo.identitycardtype;
                    cardInfoVo.IdentityCardNO = contactsIdCardInfo.identitycardno;

                    frequentFlyer.IdentityCardInfoList.add(cardInfoVo);
                }
            }
        }
        //证件号码处理
        if (frequentFlyer.IdentityCardInfoList != null && !frequentFlyer.IdentityCardInfoList.isEmpty()) {
            // The first document in the list becomes the default certificate. Its position follows
            // the map's keySet iteration order, so with a HashMap which document comes first is
            // not fixed.
            frequentFlyer.passengerCertTypeID = frequentFlyer.IdentityCardInfoList.get(0).IdentityCardType;
            frequentFlyer.passengerCertTypeName = frequentFlyer.IdentityCardInfoList.get(0).IdentityCardTypeName;
            frequentFlyer.passengerCertNum = frequentFlyer.IdentityCardInfoList.get(0).IdentityCardNO;
        }
        frequentFlyer.passengerGender = outerContactInfo.outcontactsinfo.gender;
        frequentFlyer.passengerBirth = outerContactInfo.outcontactsinfo.birthday;
        frequentFlyer.isOuterContact = 1;//外部联系人
        // Gives an outside contact an empty but non-null staff object.
        frequentFlyer.StaffInfo = new StaffTMCInfo();
        frequentFlyer.passengerPhone = outerContactInfo.outcontactsinfo.phone;
        return frequentFlyer;

    }
}
