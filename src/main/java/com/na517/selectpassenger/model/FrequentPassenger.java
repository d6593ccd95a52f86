/*
 * Holds one passenger as exchanged in JSON, with an identity-based equals and static converters
 * between certificate type names and numeric IDs and between passenger type names and numeric IDs.
 * StaffFragment matches these passengers to staff by StaffInfo.StaffID or keyId, while equals
 * compares two passengers by those keys plus name and staffNo. Each converter maps unknown input
 * to 0 or an empty string instead of failing.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 常旅客
 * 
 */
public class FrequentPassenger implements Serializable {

	private static final long serialVersionUID = 1L;

	public String UserNo;

	/**
	 * When both sides have StaffInfo and the other's StaffID is non-null, identity is StaffID
	 * alone. Otherwise passengers match on equal keyId, or on name plus staffNo, e.g. "Wang" and
	 * "S1" give "WangS1"; with name and staffNo both null that key matches no one. A passenger
	 * always equals itself.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		boolean isEquals = false;
		FrequentPassenger frequentPassenger = (FrequentPassenger)o;

		if(frequentPassenger != null){
			// Concatenation turns one null part into the text "null": name "Wang" with staffNo
			// null gives "Wangnull", which still equals another passenger with the same name and
			// no staffNo.
			String selfKeyId = (PassengerNameCh == null && staffNo == null) ? null : PassengerNameCh + staffNo;
			String compareKeyId = (frequentPassenger.PassengerNameCh == null && frequentPassenger.staffNo == null)
					? null : frequentPassenger.PassengerNameCh + frequentPassenger.staffNo;
			if (frequentPassenger.StaffInfo != null && StaffInfo != null && frequentPassenger.StaffInfo.StaffID != null) {
				isEquals = frequentPassenger.StaffInfo.StaffID.equals(StaffInfo.StaffID);
			}
			else {
				boolean isSameKeyId = false;
				if (selfKeyId != null) {
					isSameKeyId = selfKeyId.equals(compareKeyId);
				}
				// The keyId test needs the other passenger's keyId to be non-null, so two null
				// keyIds never match on it.
				if ((frequentPassenger.keyId != null && frequentPassenger.keyId.equals(keyId)) || isSameKeyId) {
					isEquals = true;
				}
			}
		}
		return isEquals;
	}

    /**
     * 乘机人来源
     * 
     * 取值：1<用户新添加的乘客>,2<从常旅客拉取过来的>,3<从相关同事拉取过来的>,4<以前别人添加而我正刚好又去预订>
     */
	public int PassengerSource;
	/** 乘机人ID */
	@JSONField(name = "KeyID")
	public String keyId;
	/** 证件号码 */
	@JSONField(name = "PassengerCertNum")
	public String passengerCertNum;
	/** 证件类型名称 */
	@JSONField(name = "PassengerCertTypeName")
	public String passengerCertTypeName;
	/**
	 * 乘客性别主键
	 * 
	 * GenderType.Male = 0;
	 * 
	 * GenderType.Female = 1;
	 * 
	 * GenderType.Unknow = 3;
	 */
	@JSONField(name = "PassengerGender")
	public int passengerGender = 3;
	/** 乘机人中文名 */
	@JSONField(name = "PassengerNameCh")
	public String PassengerNameCh;
	/** 乘机人英文名 */
	@JSONField(name = "PassengerNameEn")
	public String PassengerNameEn;
	/** 乘机人手机 */
	@JSONField(name = "PassengerPhone")
	public String passengerPhone;
	@JSONField(name = "PassengerEmail")
	/** 乘机人邮箱 */
	public String passengerEmail;
	@JSONField(name = "PassengerCertTypeID")
	/**
	 * 证件类型主键
	 * 
	 * 取值：0<身份证>,
	 */
	public int passengerCertTypeID;
	/**
	 * 该常旅客若被企业审核标记为重要常旅客或高级乘客
	 * */
	public int IsSeniorExecutive;
	@JSONField(name = "PassengerTypeName")
	public String PassengerTypeName;

	@JSONField(name = "PassengerCertList")
	public List<IdentityCardInfoVo> IdentityCardInfoList;
	public String PassengerRelationId;
	@JSONField(name = "PassengerTypeID")
	public int PassengerTypeID;
	@JSONField(name = "PassengerAddress")
	public String passengerAddress;
	/** 乘机人生日 */
	@JSONField(name = "PassengerBirth")
	public String passengerBirth;
	@JSONField(name = "IsLargeProtocol")
	public int IsLargeProtocol;
	@JSONField(name = "PassengerFullSpell")
	public String PassengerFullSpell;
	@JSONField(name = "PassengerSimpleSpell")
	public String PassengerSimpleSpell;
	/** 员工编号 */
	@JSONField(name = "staffNo")
	public String staffNo;

	/**
	 * When both passengers have StaffInfo and the other's StaffID is set, equals relies on StaffID
	 * alone, so filling this in changes which passengers count as the same.
	 */
	public StaffTMCInfo StaffInfo;// 员工信息
	/** 乘机人生日 */
	@JSONField(name = "birthDay")
	public String birthDay;

	public String outerId;// 外部联系人ID，用于修改外部联系人时使用
	public int isOuterContact;

	/**
	 * Matches the name exactly against sixteen names for IDs 1 to 16 and one for 99; a name
	 * StringUtils.isEmpty accepts, or any other text, gives 0. The name the int overload returns
	 * for 0 is not in this list, so it also comes back as 0, which keeps the round trip for 0
	 * intact.
	 */
	public static int convertCertType(String cardType) {
		int result = 0;
		if (!StringUtils.isEmpty(cardType)) {
			if ("\u62a4\u7167".equals(cardType)) {
				result = 1;
			} else if ("\u5b66\u751f\u8bc1".equals(cardType)) {
				result = 2;
			} else if ("\u519b\u5b98\u8bc1".equals(cardType)) {
				result = 3;
			} else if ("\u9a7e\u9a76\u8bc1".equals(cardType)) {
				result = 4;
			} else if ("\u56de\u4e61\u8bc1".equals(cardType)) {
				result = 5;
			} else if ("\u53f0\u80de\u8bc1".equals(cardType)) {
				result = 6;
			} else if ("\u6e2f\u6fb3\u901a\u884c\u8bc1".equals(cardType)) {
				result = 7;
			} else if ("\u53f0\u6e7e\u901a\u884c\u8bc1".equals(cardType)) {
				result = 8;
			} else if ("\u58eb\u5175\u8bc1".equals(cardType)) {
				result = 9;
			} else if ("\u4e34\u65f6\u8eab\u4efd\u8bc1".equals(cardType)) {
				result = 10;
			} else if ("\u6237\u53e3\u7c3f".equals(cardType)) {
				result = 11;
			} else if ("\u8b66\u5b98\u8bc1".equals(cardType)) {
				result = 12;
			} else if ("\u51fa\u751f\u8bc1\u660e".equals(cardType)) {
				result = 13;
			} else if ("\u51fa\u751f\u65e5\u671f".equals(cardType)) {
				result = 14;
			} else if ("\u5916\u56fd\u4eba\u4e45\u5c45\u7559\u8bc1".equals(cardType)) {
				result = 15;
			} else if ("\u56fd\u9645\u6d77\u5458\u8bc1".equals(cardType)) {
				result = 16;
			} else if ("\u5176\u4ed6".equals(cardType)) {
				result = 99;
			} else {
				result = 0;
			}
		}
		return result;
	}
	/**
	 * Inverse mapping: 0 to 16 and 99 each give one name, and 18 gives the same name as 1, so 18
	 * converted to a name and back yields 1. Any other ID, such as 17, gives an empty string.
	 */
	public static String convertCertType(int cardTypeId) {
		String result = "";
		switch (cardTypeId) {
			case 0:
				result = "\u8eab\u4efd\u8bc1";
				break;
			case 1:
			case 18:
				result = "\u62a4\u7167";
				break;
			case 2:
				result = "\u5b66\u751f\u8bc1";
				break;
			case 3:
				result = "\u519b\u5b98\u8bc1";
				break;
			case 4:
				result = "\u9a7e\u9a76\u8bc1";
				break;
			case 5:
				result = "\u56de\u4e61\u8bc1";
				break;
			case 6:
				result = "\u53f0\u80de\u8bc1";
				break;
			case 7:
				result = "\u6e2f\u6fb3\u901a\u884c\u8bc1";
				break;
			case 8:
				result = "\u53f0\u6e7e\u901a\u884c\u8bc1";
				break;
			case 9:
				result = "\u58eb\u5175\u8bc1";
				break;
			case 10:
				result = "\u4e34\u65f6\u8eab\u4efd\u8bc1";
				break;
			case 11:
				result = "\u6237\u53e3\u7c3f";
				break;
			case 12:
				result = "\u8b66\u5b98\u8bc1";
				break;
			case 13:
				result = "\u51fa\u751f\u8bc1\u660e";
				break;
			case 14:
				result = "\u51fa\u751f\u65e5\u671f";
				break;
			case 15:
				result = "\u5916\u56fd\u4eba\u4e45\u5c45\u7559\u8bc1";
				break;
			case 16:
				result = "\u56fd\u9645\u6d77\u5458\u8bc1";
				break;
			case 99:
				result = "\u5176\u4ed6";
				break;
		}
		return result;
	}
	/**
	 * Three names map to 0, 1 and 2; empty or unknown names also give 0, so they cannot be told
	 * apart from the first name.
	 */
	public static int convertPassengerType(String passengerTypeName) {
		int result = 0;
		if (!StringUtils.isEmpty(passengerTypeName)) {
			if ("\u6210\u4eba".equals(passengerTypeName)) {
				result = 0;
			}
			else if ("\u513f\u7ae5".equals(passengerTypeName)) {
				result = 1;
			}
			else if ("\u5a74\u513f".equals(passengerTypeName)) {
				result = 2;
			}
		}
		return result;
	}
	/**
	 * Inverse of the above for 0 to 2; any other number, for example 3, gives an empty string.
	 */
	public static String convertPassengerType(int passengerType) {
		if (passengerType == 0) {
			return "\u6210\u4eba";
		}
		else if (passengerType == 1) {
			return "\u513f\u7ae5";
		}
		else if (passengerType == 2) {
			return "\u5a74\u513f";
		}
		return "";
	}
}
