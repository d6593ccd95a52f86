/*
 * Packs the signed-in account's staff, user, company, department and TMC identifiers into a
 * TrainUserQuest, serializes it to JSON with fastjson, and returns it Base64-encoded as a single
 * line.
 */
package com.na517.railway.utils;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.model.TrainUserQuest;
import com.tools.common.BaseApplication;

public class TrainUserRequestUtil {

    public static String getUserRequest() {
        TrainUserQuest userQuest = new TrainUserQuest();

        String sUserQuestStr = "";

        AccountInfo accountInfo = AccountInfo.getAccountInfo(BaseApplication.getContext());

        // Without an account, the method returns an empty string rather than null.
        if (accountInfo == null) {
            return sUserQuestStr;

        } else {
            userQuest.sid = accountInfo.staffId;

            userQuest.uid = accountInfo.userNo;

            userQuest.uname = accountInfo.userName;

            userQuest.entNo = accountInfo.companyNo;

            userQuest.entName = accountInfo.companyName;

            userQuest.depNo = accountInfo.deptNo;

            userQuest.depName = accountInfo.deptName;

            userQuest.tmcno = accountInfo.tmcNo;

            userQuest.tmcname = accountInfo.tmcName;

            String userQuestJson = JSON.toJSONString(userQuest);

            // NO_WRAP keeps the Base64 output on one line. getBytes uses the platform default
            // charset, which is UTF-8 on Android.
            return new String(Base64.encode(userQuestJson.getBytes(), Base64.NO_WRAP));

        }
    }
}
