/*
 * Carries an employee's enterprise and TMC branch summary: identifiers, names, service phone,
 * logo, admin flags, department list, link routes and identity cards. FlightAccountInfo holds one
 * instance and creates an empty one for a blank account. The getters and setters only read and
 * write the public fields, so direct field access and accessors reach the same state.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 企业和 TMC 简要信息
 */

public class FlightEntAndTmcShortInfo implements Serializable {
	public String rootNO;
	/**
	 * Defaults to 0 when the JSON omits the key.
	 */
	public int isSeniorExecutive = 0;
	public List<FlightDeptInfoTo> deptInfoList;
	public boolean isMainAdmin;
	public boolean isAdmin;
	public String staffNO;             // 员工工号
	public String tMCNumber;           // 分公司编号
	public String tMCName;             // 分公司名称
	public String enterpriseNum;       // 企业编号
	public String entName;             // 登录企业，所属企业名称（企业名称）
	public String entShortName;        // 登录企业，所属企业简称（简称）
	public String tMCCusSerHot;        // 分公司客服电话
	public String logoFileAddress;     // Logo图片地址
	public int isDisplayWatermark;
	/**
	 * Read from and written to the JSON key linkURLList rather than linkURL.
	 */
	@JSONField(name = "linkURLList")
	public ArrayList<FlightBusinessLinkURL> linkURL;

	public int isAttnRole;
	public int staffPrivacyType;
	/**
	 * 身份信息
	 */
	public List<FlightIdentityCardInfoTo> comIdentityCardInfoTos;

	/**
	 * Bean accessors for the public fields; calling a setter and assigning the field directly have
	 * the same effect.
	 */
	public List<FlightDeptInfoTo> getDeptInfoList() {
		return deptInfoList;
	}

	public void setDeptInfoList(List<FlightDeptInfoTo> deptInfoList) {
		this.deptInfoList = deptInfoList;
	}

	public String gettMCNumber() {
		return tMCNumber;
	}

	public void settMCNumber(String tMCNumber) {
		this.tMCNumber = tMCNumber;
	}

	public String gettMCName() {
		return tMCName;
	}

	public void settMCName(String tMCName) {
		this.tMCName = tMCName;
	}

	public String getEnterpriseNum() {
		return enterpriseNum;
	}

	public void setEnterpriseNum(String enterpriseNum) {
		this.enterpriseNum = enterpriseNum;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public String getEntShortName() {
		return entShortName;
	}

	public void setEntShortName(String entShortName) {
		this.entShortName = entShortName;
	}

	public String gettMCCusSerHot() {
		return tMCCusSerHot;
	}

	public void settMCCusSerHot(String tMCCusSerHot) {
		this.tMCCusSerHot = tMCCusSerHot;
	}

	public String getLogoFileAddress() {
		return logoFileAddress;
	}

	public void setLogoFileAddress(String logoFileAddress) {
		this.logoFileAddress = logoFileAddress;
	}

	public String getRootNO() {
		return rootNO;
	}

	public void setRootNO(String rootNO) {
		this.rootNO = rootNO;
	}

	public String getStaffNO() {
		return staffNO;
	}

	public void setStaffNO(String staffNO) {
		this.staffNO = staffNO;
	}
}
