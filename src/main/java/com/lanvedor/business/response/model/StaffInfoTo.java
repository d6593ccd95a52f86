/*
 * Holds one staff record: identity, contact, employment, education, bank and company fields, each
 * bound by fastjson to the JSON key in its annotation. It has no behaviour, and callers read the
 * public fields directly. Most numeric fields are primitive ints that read 0 when a key is absent,
 * so 0 cannot be told apart from a missing value. isSeniorExecutive is an Integer and stays null
 * instead. positionList starts as an empty list and stays empty when the reply omits it.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.addressBook.model.PositionInfoTo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StaffInfoTo implements Serializable {

	/**
	 * Fixed so that Java serialization keeps matching stored forms of this class across field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	//员工号
	@JSONField(name = "staffNO")
	public String staffNO;

	@JSONField(name = "name")
	public String name;
	
	@JSONField(name = "multiDeptNO")
	public String multiDeptNO;
	
	@JSONField(name = "multiDeptName")
	public String multiDeptName;
	
	@JSONField(name = "aliasNamePY")
	public String aliasNamePY;

	//别名
	@JSONField(name = "aliasName")
	public String aliasName;

	//性别 0.女 1.男 2.保密
	@JSONField(name = "gender")
	public int gender;

	//照片url
	@JSONField(name = "photoUrl")
	public String photoUrl;

	//手机
	@JSONField(name = "phone")
	public String phone;

	//邮箱
	@JSONField(name = "email")
	public String email;

	@JSONField(name = "cardNum")
	public String cardNum;

	//员工账号
	@JSONField(name = "empAccount")
	public String empAccount;

	//公司名称
	@JSONField(name = "companyName")
	public String companyName;
	
	@JSONField(name = "namePY")
	public String namePY;


	@JSONField(name = "companyNO")
	public String companyNO;

	@JSONField(name = "userNO")
	public String userNO;

	@JSONField(name = "keyID")
	public String keyID;

	//员工ID
	@JSONField(name = "empID")
	public String empID;

	//账号状态
	@JSONField(name = "empStatus")
	public int empStatus;

	//状态名称
	@JSONField(name = "empStatusName")
	public String empStatusName;

	//最高学历编号
	@JSONField(name = "highDegreeNO")
	public int highDegreeNO;

	//最高学历名
	@JSONField(name = "highDegreeName")
	public String highDegreeName;

	//毕业院校
	@JSONField(name = "graduatedSchool")
	public String graduatedSchool;

	//毕业日期
	@JSONField(name = "graduatedDate")
	public String graduatedDate;

	//专业
	@JSONField(name = "major")
	public String major;

	//转正日期
	@JSONField(name = "conversionDate")
	public String conversionDate;

	//任职日期
	@JSONField(name = "entryDate")
	public String entryDate;

	//正式日期
	@JSONField(name = "trialTime")
	public String trialTime;

	//实习日期
	@JSONField(name = "internshipTime")
	public String internshipTime;

	//入职日期
	@JSONField(name = "hireTime")
	public String hireTime;

	//离职日期
	@JSONField(name = "departureDate")
	public String departureDate;

	//出生日期
	@JSONField(name = "birthDay")
	public String birthDay;

	//职位类型
	@JSONField(name = "jobType")
	public int jobType;
	/**
	 * The text form of jobType, read from its own key; nothing here keeps the number and the text
	 * in step.
	 */
	@JSONField(name = "jobTypeName")
	public String jobTypeName;
	//开放程度
	@JSONField(name = "openType")
	public int openType;
	/**
	 * Read from the key isOpenName and declared next to openType; a separate isOpen int is
	 * declared further down under its own key.
	 */
	@JSONField(name = "isOpenName")
	public String isOpenName;
	//银行卡名
	@JSONField(name = "bankCardName")
	public String bankCardName;

	//银行卡号
	@JSONField(name = "bankCardNO")
	public String bankCardNO;

	//银行卡有效期
	@JSONField(name = "bankCardExpiratTime")
	public String bankCardExpiratTime;

	//微信号
	@JSONField(name = "wecatNo")
	public String wecatNo;

	//国籍
	@JSONField(name = "nationality")
	public String nationality;

	//民族
	@JSONField(name = "nation")
	public String nation;

	//籍贯
	@JSONField(name = "nativePlace")
	public String nativePlace;

	//英文名字
	@JSONField(name = "englishName")
	public String englishName;
	
	//工龄
	@JSONField(name = "workAge")
	public int workAge;
	
	/**
	 * Kept as a string, so a leading zero or plus sign in the code is preserved.
	 */
	@JSONField(name = "phoneCountry")
	public String phoneCountry;
	
	@JSONField(name = "phoneStateCode")
	public String phoneStateCode;
	
	//结婚状态
	@JSONField(name = "maritalStatus")
	public int maritalStatus;

	//是否高管
	@JSONField(name = "isSeniorExecutive")
	public Integer isSeniorExecutive;
	
	//结婚状态
	@JSONField(name = "maritalStatusName")
	public String maritalStatusName;
	
	//内部微信
	@JSONField(name = "entWeChatUserNo")
	public String entWeChatUserNo;

	//内部电话
	@JSONField(name = "entPhone")
	public String entPhone;
	
	//outCompanyID
	@JSONField(name = "outCompanyID")
	public String outCompanyID;
	
	//outCompanySubID
	@JSONField(name = "outCompanySubID")
	public String outCompanySubID;
	
	//regNo
	@JSONField(name = "regNo")
	public String regNo;
	
	//regName
	@JSONField(name = "regName")
	public String regName;
	
	//outRegNO
	@JSONField(name = "outRegNO")
	public String outRegNO;
	
	//positionList
	@JSONField(name = "positionList")
	public List<PositionInfoTo> positionList = new ArrayList<PositionInfoTo>();

	/**
	 * isOpen and isDelete are ints rather than booleans, so both read 0 when their keys are
	 * absent.
	 */
	@JSONField(name = "isOpen")
	public int isOpen;
	
	@JSONField(name = "isDelete")
	public int isDelete;
	
	@JSONField(name = "modifyUser")
	public String modifyUser;

	/**
	 * A string here, unlike the long time fields in the travel-standard reply.
	 */
	@JSONField(name = "modifyTime")
	public String modifyTime;

	@JSONField(name = "isSeenToOtherSenior")
	public int isSeenToOtherSenior;

	@JSONField(name = "salaryType")
	public int salaryType;

	@JSONField(name = "salaryStandardMark")
	public String salaryStandardMark;

	/**
	 * A primitive int that defaults to 0 when the key is missing.
	 */
	@JSONField(name = "sno")
	public int sno;

	/**
	 * Stored as plain strings with no format imposed here.
	 */
	@JSONField(name = "staffExtendInfo1")
	public String staffExtendInfo1;

	@JSONField(name = "staffExtendInfo2")
	public String staffExtendInfo2;
	/**
	 * A primitive int, so an absent key reads as 0.
	 */
	@JSONField(name = "phonePackageStandard")
	public int phonePackageStandard;
}
