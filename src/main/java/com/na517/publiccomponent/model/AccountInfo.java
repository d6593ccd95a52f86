/*
 * Holds the signed-in user's account data: login credentials, which the setters encrypt with
 * DESUtils and the getters decrypt, plus staff, company, department, TMC and role fields.
 * getAccountInfo loads one cached instance on demand from the JSON saved under the accountInfo key
 * through SPUtils. clearData drops that instance, so the next call reads storage again.
 */
package com.na517.publiccomponent.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.user.IdTypeReponseBean;
import com.na517.selectpassenger.model.user.UserInfoTo;
import com.tools.common.BaseApplication;
import com.tools.common.util.DESUtils;
import com.tools.common.util.SPUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * 用户账户信息
 */
public class AccountInfo implements Serializable {
    /**
     * Version number for Java serialization; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = -6571554737638762957L;

    // Kept encrypted, in the JSON form too; the getters that decrypt are left out of it.
    public String mPassport;

    /**
     * Uses the same encrypted form as mPassport: it is written through setPassWord and read back
     * decrypted by getPassWord.
     */
    public String mPassWord;

    private String mApiCode;

    /**
     * Process-wide cache used by getAccountInfo; it is null until the first successful load and
     * again after clearData.
     */
    private static AccountInfo sAccountInfo;

    private String mStaffID;

    private String mCompanyID;

    private String mTMCNo;//TMC编号

    private String mCropNo;//企业编号

    private String mUserNo;//个人编号

    private String telePhone;//手机号

    private String sessionID;

    private IdTypeReponseBean mIdType;

    private UserInfoTo mInfoTo;

    private int mTravelType;

    private String loginType;

    private boolean isAdmin;//员工管理账户

    private boolean isMainAdmin;//管理员账户

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setMainAdmin(boolean mainAdmin) {
        isMainAdmin = mainAdmin;
    }

    public boolean isMainAdmin() {
        return isMainAdmin;
    }

    /**
     * Enterprise and TMC details kept as one object; its own isAdmin and isMainAdmin fields are
     * separate from this class's flags, and nothing here keeps the two in step.
     */
    private com.na517.publiccomponent.model.EntAndTmcShortInfo  entAndTmcShortInfo;//企业和TMC信息
    public com.na517.publiccomponent.model.EntAndTmcShortInfo getEntAndTmcShortInfo() {
        return entAndTmcShortInfo;
    }
    public void setEntAndTmcShortInfo(com.na517.publiccomponent.model.EntAndTmcShortInfo entAndTmcShortInfo) {
        this.entAndTmcShortInfo = entAndTmcShortInfo;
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

    private String DepartmentName;//部门名称

    private String mStaffName;

    private String mCompanyName;

    private String mTMCName; // TMC名称

    private String mDepartmentID;

    private String mStaffIDForPay;

    private String mPositionID;//职位ID

    public IdTypeReponseBean getmIdType() {
        return mIdType;
    }

    public void setmIdType(IdTypeReponseBean mIdType) {
        this.mIdType = mIdType;
    }

    public UserInfoTo getmInfoTo() {
        return mInfoTo;
    }

    public void setmInfoTo(UserInfoTo mInfoTo) {
        this.mInfoTo = mInfoTo;
    }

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

    public String getTelePhone() {
        return telePhone;
    }

    public void setTelePhone(String telePhone) {
        this.telePhone = telePhone;
    }

    public AccountInfo(){
    }

    /**
     * 创建用户账户信息
     *
     * @param context  上下文
     * @param passport 账号
     * @param password 密码
     * @param response 登录或者注册请求返回的信息
     */
    public AccountInfo(Context context, String passport, String password, JSONObject response) {

        // Both values go through the setters, so they are stored encrypted.
        setPassport(passport);
        setPassWord(password);

        // The response must contain a data object; if it is missing, optJSONObject returns null
        // and the next line throws NullPointerException.
        JSONObject data = response.optJSONObject("data");

        // optString gives an empty string when apiCode is absent.
        mApiCode = data.optString("apiCode");
        data.optLong("aid");
    }


    /**
     * Returns null or "" unchanged and decrypts anything else; for example, a stored null gives
     * null. If decryption throws, the field is reset to "" and null is returned, so a later call
     * returns "".
     */
    @JSONField(serialize = false)
    public String getPassport() {
        try {
            if (!"".equals(mPassport) && mPassport != null) {
                return DESUtils.getInstance().decrypt(mPassport);
            } else {
                return mPassport;
            }
        } catch (Exception e) {

            e.printStackTrace();
            mPassport = "";

        }
        return null;
    }

    /**
     * Encrypts any non-empty value before storing it, while null and "" are stored as given. If
     * encryption throws UnsupportedEncodingException, the field keeps its previous value.
     */
    public void setPassport(String passport) {

        try {
            if (!"".equals(passport) && passport != null) {
                mPassport = DESUtils.getInstance().encrypt(passport);
            } else {
                mPassport = passport;
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rules as getPassport, applied to mPassWord.
     */
    @JSONField(serialize = false)
    public String getPassWord() {
        try {
            if (!"".equals(mPassWord) && mPassWord != null) {
                return DESUtils.getInstance().decrypt(mPassWord);
            } else {
                return mPassWord;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mPassWord = "";

        }
        return null;
    }

    /**
     * Same rules as setPassport: a failed encryption leaves the previous mPassWord in place.
     */
    public void setPassWord(String passWord) {
        try {
            if (!"".equals(passWord) && passWord != null) {
                mPassWord = DESUtils.getInstance().encrypt(passWord);
            } else {
                mPassWord = passWord;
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

    /**
     * Reads the same field as getmStaffID, and setStaffID and setmStaffID both write that one
     * field.
     */
    public String getStaffID() {
        return mStaffID;
    }

    public void setStaffID(String mStaffID) {
        this.mStaffID = mStaffID;
    }

    /**
     * Reads the same field as getmCompanyID, and setCompanyID and setmCompanyID both write it.
     */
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

    public void setTMCName(String TMCName) {
        this.mTMCName = TMCName;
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

    public void setPositionID(String positionID) {
        this.mPositionID = positionID;
    }

    /**
     * Only drops the cached instance; the JSON saved under accountInfo is left as it is, so the
     * next getAccountInfo loads it again.
     */
    public static void clearData() {
        sAccountInfo = null;
    }

    /**
     * 获取用账户信息
     *
     * @return 用户账户信息
     */
    public static AccountInfo getAccountInfo() {

        // Loads lazily: on the first call, or after clearData, it reads the string stored under
        // accountInfo, with an empty string as the default, and parses it into the cache.
        if (sAccountInfo == null) {

            Context context = BaseApplication.getContext();
            String userInfoStr = (String) SPUtils.get(context, "accountInfo", "");
            sAccountInfo = JSON.parseObject(userInfoStr, AccountInfo.class);
            // When parsing gives no object, a fresh empty AccountInfo is returned but not cached.
            // Each such call therefore reads storage again, and callers get separate instances
            // whose changes are not kept.
            if (sAccountInfo == null) {
                //填充默认值
                return new AccountInfo();
            }

        }
        return sAccountInfo;

    }


}
