/*
 * Builds and caches the Base64 user parameter. getUserRequest fills a UserQuest from the current
 * account, serializes it with fastjson, encodes it without line breaks and keeps the result in a
 * static field until clearUserInfo empties it.
 */
package com.na517.flight.util;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.approval.model.UserQuest;

/**
 * 用户登陆请求参数工具类
 */
public class UserRequestUtil {

    /**
     * A null or empty value makes the next getUserRequest rebuild the string from the account.
     */
    private static String sUserQuestStr;


    //	清空用户信息
    public static void clearUserInfo() {

        sUserQuestStr = "";
    }

    //生成Base64编码的用户请求参数
    public static String getUserRequest() {

        if (TextUtils.isEmpty(sUserQuestStr)) {

            UserQuest userRequest = new UserQuest();
            FlightAccountInfo mAccountInfo = FlightAccountInfo.getAccountInfo();

            userRequest.sid = mAccountInfo.staffId;
            userRequest.uid = mAccountInfo.userNo;
            userRequest.uname = mAccountInfo.userName;

            userRequest.entNo = mAccountInfo.companyNo;
            userRequest.entName = mAccountInfo.companyName;

            userRequest.depNo = mAccountInfo.deptNo;
            userRequest.depName = mAccountInfo.deptName;

            userRequest.tmcno = mAccountInfo.tmcNo;
            userRequest.tmcname = mAccountInfo.tmcName;

            String userJson = JSON.toJSONString(userRequest);
            // getBytes uses the platform default charset, and NO_WRAP keeps the encoded string on
            // one line.
            sUserQuestStr = new String(Base64.encode(userJson.getBytes(), Base64.NO_WRAP));
        }

        return sUserQuestStr;
    }
}
