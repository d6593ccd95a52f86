package com.na517.selectpassenger.model;

import java.io.Serializable;

/**
 * An identity document of a colleague or contact; frequent-traveller replies fill the
 * PassengerCert fields instead of the IdentityCard ones.
 */
public class IdentityCardInfoVo implements Serializable {

    public int IdentityCardType;// 证件类型ID
    public String IdentityCardTypeName;// 证件类型名称
    public String IdentityCardNO;// 证件号码
    public int PassengerCertTypeID;// 常旅客证件类型ID
    public String PassengerCertTypeName;// 常旅客证件类型名称
    public String PassengerCertNum;// 常旅客证件号码
}
