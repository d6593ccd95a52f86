/*
 * Builds a Base64 string of the cached user's identity fields for use in requests.
 */
package com.na517.publiccomponent.model;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class RequestUtil {

    /**
     * Returns an empty string if building the JSON throws. Otherwise it returns the Base64 of a
     * compact JSON object with the keys sid, uid, uname, entNo, entName, depNo, depName, tmcno and
     * tmcname.
     */
    public static String getUserRequest() {
        JSONObject mUserQuestStr = new JSONObject();
        AccountInfo mAccountInfo = AccountInfo.getAccountInfo();
        String requestStr = "";
        String userStr;
        try {
            // Values come straight from AccountInfo.getAccountInfo, which may return a fresh empty
            // instance, so any of them can be null.
            mUserQuestStr.put("sid", mAccountInfo.getmStaffIDForPay());
            mUserQuestStr.put("uid", mAccountInfo.getmUserNo());
            mUserQuestStr.put("uname", mAccountInfo.getStaffName());
            mUserQuestStr.put("entNo", mAccountInfo.getCompanyID());
            mUserQuestStr.put("entName", mAccountInfo.getCompanyName());
            mUserQuestStr.put("depNo", mAccountInfo.getDepartmentID());
            mUserQuestStr.put("depName", mAccountInfo.getDepartmentName());
            mUserQuestStr.put("tmcno", mAccountInfo.getmTMCNo());
            mUserQuestStr.put("tmcname", mAccountInfo.getTMCName());
            userStr = JSON.toJSONString(mUserQuestStr);
        } catch (Exception e) {
            return requestStr;
        }
        // NO_WRAP keeps the output on one line, and getBytes uses the platform default charset.
        byte[] encodeBytes = Base64.encode(userStr.getBytes(), Base64.NO_WRAP);
        requestStr = new String(encodeBytes);
        return requestStr;
    }
}
