/*
 * Holds a staff member's company, department, position and TMC details under lower camel JSON
 * keys. Its StaffID is the key that FrequentPassenger.equals and StaffFragment use to match
 * passengers with staff. PositionName is the only field without an annotation, so its key is its
 * own capitalized name. IdentityCardType is an int, so it reads as 0 when the JSON lacks it.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 员工与TMC信息
 * 
 */
public class StaffTMCInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 员工编号 */
	@JSONField(name = "staffID")
	public String StaffID;
	/** 员工用户编号 */
	@JSONField(name = "userNo")
	public String UserNo;
	/** 员工名称 */
	@JSONField(name = "staffName")
	public String StaffName;
	/** 公司编码 */
	@JSONField(name = "companyID")
	public String CompanyID;
	/** 公司名称 */
	@JSONField(name = "companyName")
	public String CompanyName;
	/** 部门编码 */
	@JSONField(name = "departmentID")
	public String DepartmentID;
	/** 部门名称 */
	@JSONField(name = "departmentName")
	public String DepartmentName;
	/** 上级部门编码 */
	@JSONField(name = "superDepartmentID")
	public String SuperDepartmentID;
	/** 上级部门名称 */
	@JSONField(name = "superDepartmentName")
	public String SuperDepartmentName;
	/** 职位编码 */
	@JSONField(name = "positionID")
	public String PositionID;
	/** 职位名称 */
	public String PositionName;
	/** 差旅管理公司编码 */
	@JSONField(name = "tMCID")
	public String TMCID;
	/** 差旅管理公司名称 */
	@JSONField(name = "tMCName")
	public String TMCName;
	/** 员工电话号码 */
	@JSONField(name = "phoneNum")
	public String PhoneNum;
	/** 证件类型 */
	@JSONField(name = "identityCardType")
	public int IdentityCardType;
	/**
	 * 证件号
	 */
	@JSONField(name = "identityCardNO")
	public String IdentityCardNO;
}
