/*
 * Serializable account bean holding the logged-in user's identifiers, company and TMC data,
 * session, login type and admin roles. Passport and password are kept only in DES-encrypted form:
 * the setters encrypt non-empty input through DESUtils, and the getters decrypt again on each
 * call. The decrypting getters are excluded from fastjson output. Several fields have two accessor
 * pairs, such as getmStaffID and getStaffID, and both read and write the same field.
 */
package com.lanvedor.model;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.util.DESUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * 账户信息类
 */

public class AccountInfo implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable while the field layout is compatible.
	 */
	private static final long serialVersionUID = -6571554737638762957L;

	// Kept encrypted, in the JSON form too; the getters that decrypt are left out of it.
	public String mPassport;

	/**
	 * Holds ciphertext like mPassport; writing it directly skips setPassWord's encryption, so
	 * getPassWord would then try to decrypt the raw value.
	 */
	public String mPassWord;

	private String mApiCode;

	private String mStaffID;

	private String mCompanyID;

	private String mCompanyName;

	private String mStaffName;
	
	private String mDepartmentID;

	private String DepartmentName;

	/**登录类型 */
	private String loginType ;

	public String authSign; //授权签名

	private String mTMCName;

	private String mTMCNo;

	private String mCropNo;

	private String mUserNo;

	/** 员工ID（用于支付） */
	private String mStaffIDForPay;

	/** 职位ID */
	private String mPositionID;

	private String sessionID;

	private String telePhone;

	private IdTypeReponseBean mIdType;

	private UserInfoTo mInfoTo;

	private boolean isAdmin;

	private boolean isMainAdmin;

	private EntAndTmcShortInfo entAndTmcShortInfo;

	/** 员工是否为企业管理员：true：是，false：否 */
	public boolean isAdmin() {
		return isAdmin;
	}
	public void setAdmin(boolean admin) {
		isAdmin = admin;
	}

	/** 是否是主账号 **/
	public void setMainAdmin(boolean admin) {
		isMainAdmin = admin;
	}
	public boolean isMainAdmin() {
		return isMainAdmin;
	}

	/** 企业及TMC简要信息 */
	public EntAndTmcShortInfo getEntAndTmcShortInfo() {
		return entAndTmcShortInfo;
	}
	public void setEntAndTmcShortInfo(EntAndTmcShortInfo entAndTmcShortInfo) {
		this.entAndTmcShortInfo = entAndTmcShortInfo;
	}

	/** 登录类型 */
	public String getLoginType() {
		return loginType;
	}
	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	/** 会话ID */
	public String getSessionID() {
		return sessionID;
	}
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public IdTypeReponseBean getmIdType() {
		return mIdType;
	}
	public void setmIdType(IdTypeReponseBean mIdType) {
		this.mIdType = mIdType;
	}

	public UserInfoTo getmInfoTo() {
		// Created on first access and stored, so callers never get null, and their edits to the
		// returned object persist.
		if (mInfoTo == null) {
			mInfoTo = new UserInfoTo();
		}
		return mInfoTo;
	}
	public void setmInfoTo(UserInfoTo mInfoTo) {
		this.mInfoTo = mInfoTo;
	}

	/**
	 * An int, so it reads 0 until setmTravelType is called.
	 */
	private int mTravelType;
	public int getmTravelType() {
		return mTravelType;
	}
	public void setmTravelType(int mTravelType) {
		this.mTravelType = mTravelType;
	}

	public String getmStaffID() {
		return mStaffID;
	}
	public void setmStaffID(String mStaffID) {
		this.mStaffID = mStaffID;
	}

	public String getmCompanyID() {
		return mCompanyID;
	}
	public void setmCompanyID(String mCompanyID) {
		this.mCompanyID = mCompanyID;
	}

	public String getmTMCNo() {
		return mTMCNo;
	}
	public void setmTMCNo(String mTMCNo) {
		this.mTMCNo = mTMCNo;
	}

	public String getmCropNo() {
		return mCropNo;
	}
	public void setmCropNo(String mCropNo) {
		this.mCropNo = mCropNo;
	}

	public String getmUserNo() {
		return mUserNo;
	}
	public void setmUserNo(String mUserNo) {
		this.mUserNo = mUserNo;
	}

	/** 登录手机号 */
	public String getTelePhone() {
		return telePhone;
	}
	public void setTelePhone(String telePhone) {
		this.telePhone = telePhone;
	}

	public AccountInfo() {
	}

	/**
	 * The two credentials go through the setters so they are stored encrypted; the json must
	 * contain a "data" object, and optString yields an empty string when apiCode is missing.
	 */
	public AccountInfo(Context mContext, String mPassport, String mPassWord, JSONObject json) {
		setPassport(mPassport);
		setPassWord(mPassWord);
		JSONObject jsonObject = json.optJSONObject("data");
		mApiCode = jsonObject.optString("apiCode");
		jsonObject.optLong("aid");
	}

	@JSONField(serialize = false)
	public String getPassport() {
		// A decrypt failure clears the stored value to an empty string and returns null. Because
		// an empty string is passed through undecrypted, the next call returns "" instead of null.
		String passport;
		try {
			if (!"".equals(mPassport) && mPassport != null) {
				passport = DESUtils.getInstance().decrypt(mPassport);
			} else {
				passport = mPassport;
			}
		} catch (Exception e) {
			e.printStackTrace();
			mPassport = "";
			passport = null;
		}

		return passport;
	}

	public void setPassport(String mPassport) {
		try {
			// Null and empty strings are stored as given; if encryption throws, the field keeps
			// its previous value because the assignment is skipped.
			if (!"".equals(mPassport) && mPassport != null) {
				this.mPassport = DESUtils.getInstance().encrypt(mPassport);
			} else {
				this.mPassport = mPassport;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@JSONField(serialize = false)
	public String getPassWord() {
		// Works the same way as getPassport: it decrypts on every call, and after a failure it
		// returns null once and then "".
		String passWord;
		try {
			if (!"".equals(mPassWord) && mPassWord != null) {
				passWord = DESUtils.getInstance().decrypt(mPassWord);
			} else {
				passWord = mPassWord;
			}
		} catch (Exception e) {
			e.printStackTrace();
			mPassWord = "";
			passWord = null;
		}

		return passWord;
	}

	public void setPassWord(String mPassWord) {
		try {
			// Same rule as setPassport: only non-empty input is encrypted, and a failed encryption
			// leaves the old value in place.
			if (!"".equals(mPassWord) && mPassWord != null) {
				this.mPassWord = DESUtils.getInstance().encrypt(mPassWord);
			} else {
				this.mPassWord = mPassWord;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public String getApiCode() {
		return mApiCode;
	}

	public void setApiCode(String mApiCode) {
		this.mApiCode = mApiCode;
	}

	public String getStaffID() {
		return mStaffID;
	}

	public void setStaffID(String mStaffID) {
		this.mStaffID = mStaffID;
	}

	public String getCompanyID() {
		return mCompanyID;
	}

	/**
	 * Writes the same field as setmCompanyID, so either setter replaces the other's value.
	 */
	public void setCompanyID(String companyID) {
		this.mCompanyID = companyID;
	}

	public String getDepartmentName() {
		return DepartmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.DepartmentName = departmentName;
	}

	public String getTMCName() {
		return mTMCName;
	}

	public void setTMCName(String mTMCName) {
		this.mTMCName = mTMCName;
	}

	public String getCompanyName() {
		return mCompanyName;
	}

	public void setCompanyName(String mCompanyName) {
		this.mCompanyName = mCompanyName;
	}

	public String getStaffName() {
		return mStaffName;
	}

	public void setStaffName(String mStaffName) {
		this.mStaffName = mStaffName;
	}

	public String getDepartmentID() {
		return mDepartmentID;
	}

	public void setDepartmentID(String mDepartmentID) {
		this.mDepartmentID = mDepartmentID;
	}

	public String getmStaffIDForPay() {
		return mStaffIDForPay;
	}

	public void setmStaffIDForPay(String mStaffIDForPay) {
		this.mStaffIDForPay = mStaffIDForPay;
	}

	public String getPositionID() {
		return mPositionID;
	}

	public void setPositionID(String mPositionID) {
		this.mPositionID = mPositionID;
	}


}
