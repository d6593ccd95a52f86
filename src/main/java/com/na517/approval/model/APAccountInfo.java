/*
 * Holds the signed-in account and reloads it from device storage. getAccountInfo returns the
 * static instance when it is set and otherwise calls getAccountInfoFromFile. That method first
 * parses the JSON stored under "accountInfo" in shared preferences and, only if that text is
 * empty, falls back to an object file named by LOCAL_ACCOUNTINFO_NAME in the app's files
 * directory. The fallback converts the stored object to JSON text and back into this type. A parse
 * or read failure is swallowed, so callers always receive a non-null, possibly empty instance.
 */
package com.na517.approval.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.tools.common.BaseApplication;
import com.tools.common.util.FileUtils;
import com.tools.common.util.SPUtils;

import java.io.Serializable;

public class APAccountInfo implements Serializable {
    @JSONField(name = "entAndTmcShortInfo")
    public EntAndTmcShortInfoBean entAndTmcShortInfo;
    @JSONField(name = "authSign")
    public String authSign;
    @JSONField(name = "sessionID")
    public String sessionID;
    @JSONField(name = "passport")
    public String passport;
    @JSONField(name = "positionID")
    public String positionID;
    /**
     * Several fields map to JSON keys that differ from the Java names, such as "tMCName" to
     * tmcName, "mTMCNo" to tmcNo and "mCompanyID" to companyNo. Renaming a key breaks reading data
     * already stored under the old name.
     */
    @JSONField(name = "tMCName")
    public String tmcName;
    @JSONField(name = "mTMCNo")
    public String tmcNo;
    @JSONField(name = "mCompanyID")
    public String companyNo;
    @JSONField(name = "companyName")
    public String companyName;
    @JSONField(name = "departmentName")
    public String deptName;
    @JSONField(name = "departmentID")
    public String deptNo;
    @JSONField(name = "admin")
    public boolean admin;
    @JSONField(name = "mainAdmin")
    public boolean mainAdmin;
    /**
     * Feeds staffName after each load: its userName replaces any staffName parsed from the JSON.
     */
    @JSONField(name = "mInfoTo")
    public InfoToBean mInfoTo;
    @JSONField(name = "staffName")
    public String staffName;
    @JSONField(name = "mTravelType")
    public int travelType;

    @JSONField(name = "mUserNo")
    public String userNo;
    @JSONField(name = "telePhone")
    public String telePhone;
    @JSONField(name = "mStaffIDForPay")
    public String staffId;
    @JSONField(name = "passWord")
    public String passWord;

    public static class EntAndTmcShortInfoBean implements Serializable {
        /**
         * logoFileAddress
         */
        @JSONField(name = "logoFileAddress")
        public String logoFileAddress;

        @JSONField(name = "tMCNumber")
        public String tMCNumber;
        @JSONField(name = "tMCName")
        public String tMCName;
        @JSONField(name = "tMCCusSerHot")
        public String tMCCusSerHot;
        @JSONField(name = "enterpriseNum")
        public String enterpriseNum;
        @JSONField(name = "entName")
        public String entName;
        @JSONField(name = "isSeniorExecutive")
        public int isSeniorExecutive;
        @JSONField(name = "entShortName")
        public String entShortName;
        @JSONField(name = "rootNO")
        public String rootNO;
        /**
         * The JSON key is "isAdmin" while the field is isAdminX, so only the annotation links
         * them.
         */
        @JSONField(name = "isAdmin")
        public boolean isAdminX;
        @JSONField(name = "isMainAdmin")
        public boolean isMainAdmin;
        @JSONField(name = "isOpenZFProcPermiss")
        public int isOpenZFProcPermiss;
        @JSONField(name = "staffNO")
        public String staffNO;
        @JSONField(name = "staffPrivacyType")
        public int staffPrivacyType;
        @JSONField(name = "isDisplayWatermark")
        public int isDisplayWatermark;
        @JSONField(name = "isAttnRole")
        public int isAttnRole;
    }

    public static class InfoToBean implements Serializable {
        @JSONField(name = "userName")
        public String userName;
    }

    //*******login********//
    private final static long serialVersionUID = -6571554737638762957L;
    /**
     * Names the fallback file read at the end of getAccountInfoFromFile. Changing it makes older
     * stored files unreachable.
     */
    public static final String LOCAL_ACCOUNTINFO_NAME = "accountinfo_1";// 当前使用的账户
    public static final int ACCOUNT_VERSION = 1;// 版本号
    /**
     * Shared process-wide through the static accessors. initAccountInfo sets it to null, and no
     * shown code assigns it any other value.
     */
    private static APAccountInfo sAccountInfo;

    public static APAccountInfo getAccountInfo() {
        return sAccountInfo == null ? getAccountInfoFromFile() : sAccountInfo;
    }

    /**
     * Resets the static instance to null and then runs one load through getAccountInfo, whose
     * result is not kept here.
     */
    public static void initAccountInfo() {
        sAccountInfo = null;
        getAccountInfo();
    }

    public static APAccountInfo getAccountInfoFromFile() {
        APAccountInfo accountInfo = null;
        // The key "accountInfo" and the "" default decide which source is used. Any non-empty
        // string here bypasses the file fallback entirely.
        String json = (String) SPUtils.get(BaseApplication.getContext(), "accountInfo", "");
        try {
            // TextUtils.isEmpty treats both null and "" as empty, so either one sends the load to
            // the file branch.
            if (!TextUtils.isEmpty(json)) {
                accountInfo = JSON.parseObject(json, APAccountInfo.class);
            } else {
                String path = BaseApplication.getContext().getFilesDir()
                        .getPath() + "/";
                // Serializing the stored object and parsing it back converts it into this class
                // field by field through the JSON keys, so the stored object need not be an
                // APAccountInfo.
                String jsonText = JSON.toJSONString(FileUtils.getObjectFromFile(path + LOCAL_ACCOUNTINFO_NAME + ""));
                accountInfo = JSONObject.parseObject(jsonText, APAccountInfo.class);
            }
        } catch (Exception e) {
        }
        if (accountInfo != null && accountInfo.mInfoTo != null) {
            accountInfo.staffName = accountInfo.mInfoTo.userName;
        }
        // Guarantees a non-null return, so a failed load looks like an account whose fields are
        // all unset.
        if (accountInfo == null) {
            accountInfo = new APAccountInfo();
        }
        return accountInfo;
    }
}
