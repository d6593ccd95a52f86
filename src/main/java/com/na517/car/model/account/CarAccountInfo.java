/*
 * Holds the logged-in user's account and company details for the car module and keeps one
 * process-wide copy of them. setAccountInfo puts an instance in the static field and writes its
 * fastjson form to the SPUtils store under "car_account_info". getAccountInfo returns the field,
 * rebuilding it from that store when the field is still null. Passport and password are held
 * encrypted with DESUtils: their setters encrypt and their getters decrypt. Those getters are left
 * out of serialization, so the stored JSON carries only the encrypted fields.
 */
package com.na517.car.model.account;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.user.IdTypeReponseBean;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.BaseApplication;
import com.tools.common.util.DESUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class CarAccountInfo implements Serializable{
	private static final long serialVersionUID = -6571554737638762957L;

	/**
	 * Shared cache behind getAccountInfo. It is public, so code that assigns it directly skips the
	 * write to the store that setAccountInfo does.
	 */
	public static CarAccountInfo carAccountInfo;
	public String authSign;
	private String sessionID;
	// 用户通行证 (encrypted; the JSON form keeps it so)
	public String mPassport;
	// 用户登录密码 (encrypted; the JSON form keeps it so)
	public String mPassWord;
	// 地区响应APICODE
	private String mApiCode;
	// 用户身份证类型
	private IdTypeReponseBean mIdType;
	// 0维护 1公出 2其他
	private int mTravelType;
	//员工Id
	private String mStaffID;
	// 用户所属企业Id
	private String mCompanyID;
	// tmcId
	private String mTMCNo;
	// 用户TMC_CorpNo
	private String mCropNo;
	// 用户UserNo
	private String mUserNo;
	//部门ID
	private String mDepartmentID;
	
	//用于支付的员工id
	private String mStaffIDForPay;
	
	private String mStaffName;

	// 职务id
	private String mPositionID;

	// 部门
	private String DepartmentName;

	private String mTMCName;
	private String mCompanyName;
	
	private String loginType;
	
	/**
	 * Sets memory first, then the store, so a following getAccountInfo in this process reads the
	 * field without touching the store.
	 */
	public static void setAccountInfo(CarAccountInfo account) {
		carAccountInfo = account;
		SPUtils sp = new SPUtils(BaseApplication.getContext());
		sp.setValue("car_account_info", JSON.toJSONString(account));
	}

	/**
	 * Lazy load: the store is read only when the field is null. An empty stored value leaves the
	 * result null, so callers must handle a null return.
	 */
	public static CarAccountInfo getAccountInfo() {
		if (carAccountInfo == null) {
			SPUtils sp = new SPUtils(BaseApplication.getContext());
			String info = sp.getValue("car_account_info", "");
			if (StringUtils.isNotEmpty(info)) {
				carAccountInfo = JSON.parseObject(info,CarAccountInfo.class);
			}
		}
		return carAccountInfo;
	}
	/**
	 * True only when an account is present, it has entAndTmcShortInfo, and that object's
	 * isAttnRole equals 1. A missing account or missing info short-circuits to false before the
	 * next getter is called.
	 */
	public static boolean isAttnRole(){
		return getAccountInfo() != null && getAccountInfo().getEntAndTmcShortInfo() != null && getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1;
	}
	private boolean isAdmin;// 是否管理员

	public boolean isAdmin() {
		return isAdmin;
	}

	public void setAdmin(boolean admin) {
		isAdmin = admin;
	}
	
	private boolean isMainAdmin;// 是否主管理员

	public void setMainAdmin(boolean admin) {
		isMainAdmin = admin;
	}
	
	public boolean isMainAdmin() {
		return isMainAdmin;
	}
	// 登录返回的entAndTmcShort信息
	private EntAndTmcShortInfo entAndTmcShortInfo;
	
	private String telePhone;

	// by user
	private CarUserInfoTo mInfoTo;
	
	public CarUserInfoTo getmInfoTo() {
		return mInfoTo;
	}

	public void setmInfoTo(CarUserInfoTo mInfoTo) {
		this.mInfoTo = mInfoTo;
	}

	public EntAndTmcShortInfo getEntAndTmcShortInfo() {
		return entAndTmcShortInfo;
	}

	public void setEntAndTmcShortInfo(EntAndTmcShortInfo entAndTmcShort) {
		this.entAndTmcShortInfo = entAndTmcShort;
	}
	
	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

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

	public int getmTravelType() {
		return mTravelType;
	}

	public void setmTravelType(int mTravelType) {
		this.mTravelType = mTravelType;
	}

	/**
	 * getmStaffID and getStaffID, with their setters, share mStaffID, just as getmCompanyID and
	 * getCompanyID share mCompanyID, so a write through either name is seen by both.
	 */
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

	public String getTelePhone() {
		return telePhone;
	}

	public void setTelePhone(String telePhone) {
		this.telePhone = telePhone;
	}

	/**
	 * No-argument constructor that JSON.parseObject in getAccountInfo can use to build the
	 * instance before filling its fields.
	 */
	public CarAccountInfo() {
	}

	/**
	 * Builds an account from a login response. Passport and password go straight into the fields,
	 * not through the encrypting setters, so getPassport and getPassWord will try to decrypt
	 * exactly what was passed. Only apiCode is kept from the response's data object; if data is
	 * absent, optJSONObject returns null and the next line throws.
	 */
	public CarAccountInfo(Context context, String passport, String password,
			JSONObject response) {
		mPassport = passport;
		mPassWord = password;
		JSONObject object = response.optJSONObject("data");
		mApiCode = object.optString("apiCode");
		object.optLong("aid");
	}

	/**
	 * Null and empty values pass through unchanged, and anything else is decrypted. If decryption
	 * fails, the field is reset to "" and null is returned, so a later call returns "" instead of
	 * trying again.
	 */
	@JSONField(serialize = false)
	public String getPassport() {
		String rs = null;
		try {
			if (!"".equals(mPassport) && !(null == mPassport)) {
				rs = DESUtils.getInstance().decrypt(mPassport);
			} else {
				rs = mPassport;
			}
		} catch (Exception e) {
			e.printStackTrace();
			mPassport = "";
			rs = null;
		}
		return rs;

	}

	/**
	 * Encrypts a non-empty value before storing it, while null or "" is stored as is. If
	 * encryption throws UnsupportedEncodingException, the old encrypted value stays in place.
	 */
	public void setPassport(String mPassport) {
		try {
			if (!"".equals(mPassport) && !(null == mPassport)) {
				this.mPassport = DESUtils.getInstance().encrypt(mPassport);
			} else {
				this.mPassport = mPassport;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same decrypt-or-reset rule as getPassport, applied to mPassWord.
	 */
	@JSONField(serialize = false)
	public String getPassWord() {
		String rs = null;
		try {
			if (!"".equals(mPassWord) && !(null == mPassWord)) {
				rs = DESUtils.getInstance().decrypt(mPassWord);
			} else {
				rs = mPassWord;
			}
		} catch (Exception e) {
			e.printStackTrace();
			mPassWord = "";
			rs = null;
		}
		return rs;
	}

	/**
	 * Same rule as setPassport: encrypt non-empty input, and keep the previous value when encoding
	 * fails.
	 */
	public void setPassWord(String mPassWord) {
		try {
			if (!"".equals(mPassWord) && !(null == mPassWord)) {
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

	public void setCompanyID(String mCompanyID) {
		this.mCompanyID = mCompanyID;
	}

	public String getDepartmentName() {
		return DepartmentName;
	}

	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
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
