/*
 * Holds one staff member, either parsed by fastjson from JSON or built from the local staff and ID
 * card cache tables by convertStaffToCoWorkerVo. isSelect and haveRange are marked
 * serialize=false, so they are left out whenever the object is written as JSON. StaffFragment sets
 * isSelect to mark staff who are already chosen.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CoWorkerVo implements Serializable {
	private static final long serialVersionUID = 1L;
	@JSONField(name = "StaffNO")
	public String StaffNO;// 员工编码
	@JSONField(name = "Name")
	public String Name;// 员工姓名
	@JSONField(name = "EnglishName")
	public String EnglishName;// 英文名
	@JSONField(name = "CompanyNO")
	public String CompanyNO;// 公司编码
	@JSONField(name = "CompanyName")
	public String CompanyName;// 公司名
	@JSONField(name = "PhoneNum")
	public String PhoneNum;// 手机号
	@JSONField(name = "Sex")
	public int Sex;// 性别(0 男，１女)
	@JSONField(name = "Email")
	public String Email;// 邮箱
	@JSONField(name = "IdentityCardInfoList")
	public List<IdentityCardInfoVo> IdentityCardInfoList;// 证件列表
	@JSONField(name = "NameFirstLetter")
	public String NameFirstLetter;// 姓名第一个字母
	@JSONField(name = "DeptPositionInfo")
	public List<FlightDeptPositionInfo> DeptPositionInfo;// 部门职位

	/**
	 * 是否为高管常旅客 0-不是
	 */
	public int IsSeniorExecutive;

	public String userNo;
	@JSONField(name = "phoneCountry")
	public String phoneCountry;
	@JSONField(name = "phoneStateCode")
	public String phoneStateCode;
	@JSONField(name = "birthDay")
	public String birthday;
	/** 默认不是客户经理,1为客户经理 */
	public int isManage;

	@JSONField(serialize = false)
	public boolean isSelect;

	public String DisplayName;

	@JSONField(serialize = false)
	public boolean haveRange = false;

	/**
	 * Copies the cache row field by field, except for three derived values. Sex is 0 only when
	 * gender is 1; any other gender, 0 included, gives 1. NameFirstLetter is the upper-cased first
	 * character of staffPy, or "#" when staffPy is null or empty or its first character passes
	 * StringUtils.checkFigure. ID cards are looked up in the cache by staffNO.
	 */
	public static CoWorkerVo convertStaffToCoWorkerVo(StaffTable staff, String companyName){
		CoWorkerVo coWorkerVo = new CoWorkerVo();
		coWorkerVo.StaffNO = staff.staffNO;
		coWorkerVo.Name = staff.staffName;
		coWorkerVo.EnglishName = staff.aliasName;
		coWorkerVo.CompanyNO = staff.companyNO;
		coWorkerVo.CompanyName = companyName;
		coWorkerVo.PhoneNum = staff.phone;
		if(staff.gender == 1){
			coWorkerVo.Sex = 0;
		}
		else{
			coWorkerVo.Sex = 1;
		}
		coWorkerVo.Email = staff.email;
		coWorkerVo.IsSeniorExecutive = staff.isSeniorExecutive;
		coWorkerVo.userNo = staff.userNO;
		coWorkerVo.birthday = staff.birthDay;
		coWorkerVo.DisplayName = staff.displayName;
		if(!StringUtils.isNullOrEmpty(staff.staffPy) && !StringUtils.checkFigure(staff.staffPy.substring(0,1))){
			coWorkerVo.NameFirstLetter = staff.staffPy.substring(0,1).toUpperCase(); //姓名第一个字母;
		}else{
			coWorkerVo.NameFirstLetter = "#";
		}
		List<IdentyCardTable> identyCardTableList = CacheDataSupport.find(IdentyCardTable.class,"staffNO = ?",new String[]{staff.staffNO});
		// With no cached cards the list stays null rather than empty, so readers must check for
		// null.
		if(identyCardTableList != null && !identyCardTableList.isEmpty()){
			coWorkerVo.IdentityCardInfoList = new ArrayList<IdentityCardInfoVo>();
			for(IdentyCardTable identyCardTable : identyCardTableList){
				IdentityCardInfoVo cardInfoVo = new IdentityCardInfoVo();
				cardInfoVo.IdentityCardTypeName = FrequentPassenger.convertCertType(identyCardTable.cardType);
				cardInfoVo.IdentityCardType = identyCardTable.cardType;
				cardInfoVo.IdentityCardNO = identyCardTable.cardNO;
				coWorkerVo.IdentityCardInfoList.add(cardInfoVo);
			}
		}
		// DeptPositionInfo always gets exactly one entry, built from the row's own department and
		// position.
		coWorkerVo.DeptPositionInfo = new ArrayList<FlightDeptPositionInfo>();
		FlightDeptPositionInfo flightDeptPositionInfo = new FlightDeptPositionInfo();
		flightDeptPositionInfo.positionNO = staff.positionNO;
		flightDeptPositionInfo.position = staff.positionName;
		flightDeptPositionInfo.deptNO = staff.deptNO;
		flightDeptPositionInfo.deptName = staff.deptName;
		coWorkerVo.DeptPositionInfo.add(flightDeptPositionInfo);
		return  coWorkerVo;
	}
}
