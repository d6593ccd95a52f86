/*
 * Carries one application-form record mapped by fastjson, plus screen-side fields for a
 * route-mismatch hint and the checked state. Two records are equal only when they share
 * applicationInfoID, both have a nonzero reFlag, and their "A-B" routes in journeySite match in
 * either direction. hashCode uses applicationInfoID alone, so records that are equal hash alike.
 */
package com.na517.publiccomponent.applicationForm;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
/**
 * 单条申请信息
 */
public class ApplyInfoVo implements Serializable {
	@JSONField(name = "applicationInfoID")
	public String applicationInfoID;// 申请单编号
	@JSONField(name = "mainAppInfoID")
	public String mainAppInfoID;// 主申请单编号
	@JSONField(name = "applicationTitle")
	public String applicationTitle;// 申请单标题
	@JSONField(name = "applicantID")
	public String applicantID;// 申请人编号
	@JSONField(name = "applicantName")
	public String applicantName;// 申请人姓名
	@JSONField(name = "costCenterID")
	public String costCenterID;// 费用中心编号
	@JSONField(name = "costCenterNo")
	public String costCenterNo;// 费用中心编号
	@JSONField(name = "costCenterName")
	public String costCenterName;// 费用中心名称
	@JSONField(name = "costCenterType")
	public String costCenterType;// 费用中心类型
	@JSONField(name = "applyReason")
	public String applyReason;// 申请原因
	@JSONField(name = "journeySite")
	public String journeySite;// 行程线路
	@JSONField(name = "keyID")
	public String keyID;// 关键字编号
	@JSONField(name = "beginDate")
	public Date beginDate;// 开始时间
	/**
	 * The JSON key endDate is stored in the field named endData.
	 */
	@JSONField(name = "endDate")
	public Date endData;// 结束时间
	@JSONField(name = "reFlag")
	public int reFlag;// 关联标示
	// 行程不匹配提示字段
	public String journeyNotMatch;
	/**
	 * Toggled by the selection list; ChooseApplyActivity collects records with isCheck true.
	 */
	public boolean isCheck = false;

	public String thirdApplyID;

	@Override
	public boolean equals(Object o){
		if(this == o) return true;
		if(o == null || !(o instanceof ApplyInfoVo)) return false;
		ApplyInfoVo other = (ApplyInfoVo)o;
		//地址相同或地址可逆的申请单视为相同
		if(this.applicationInfoID.equals(other.applicationInfoID) && this.reFlag != 0 && other.reFlag != 0){
			if(this.journeySite == null || !this.journeySite.contains("-") || other.journeySite == null || !other.journeySite.contains("-")){
				return false;
			} else {
				// The route must split into exactly two cities: "A-B" passes, while "A-B-C" gives
				// three parts and "A-" gives one, and both return false.
				String[] thisCities = this.journeySite.split("-");
				String[] otherCities = other.journeySite.split("-");
				if(thisCities.length != 2 || otherCities.length != 2){
					return false;
				}
				String thisApplyDepartCity = thisCities[0];
				String thisApplyArriveCity = thisCities[1];
				String otherDepartCity = otherCities[0];
				String otherArriveCity = otherCities[1];
				boolean cityComparisonOne = thisApplyDepartCity.equals(otherDepartCity) && thisApplyArriveCity.equals(otherArriveCity);
				// The reversed route also matches: "A-B" against "B-A" is false for
				// cityComparisonOne but true here.
				boolean cityComparisonTwo = thisApplyDepartCity.equals(otherArriveCity) && thisApplyArriveCity.equals(otherDepartCity);
				return cityComparisonOne || cityComparisonTwo;
			}
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Uses only the ID, which equals also requires, so equal objects get equal hashes.
		return applicationInfoID.hashCode() * 29;
	}
}
