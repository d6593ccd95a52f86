/*
 * Builds the user-identity string sent with gateway requests. It copies the signed-in account's
 * staff, user, company, department and TMC fields into a CarUserQuest, serializes it to JSON and
 * Base64 encodes it.
 */
package com.na517.car.utils;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.request.CarUserQuest;

public class CarUserRequestUtil {


    public static String getUserRequest() {
        CarUserQuest userQuest = new CarUserQuest();
        CarAccountInfo accountInfo = CarAccountInfo.getAccountInfo();
        // Without an account the result is an empty string, not an encoded empty object.
        if (accountInfo == null) {
            return "";
        } else {
            userQuest.sid = accountInfo.getmStaffIDForPay();
            userQuest.uid = accountInfo.getmUserNo();
            userQuest.uname = accountInfo.getStaffName();
            userQuest.entNo = accountInfo.getCompanyID();
            userQuest.entName = accountInfo.getCompanyName();
            userQuest.depNo = accountInfo.getDepartmentID();
            userQuest.depName = accountInfo.getDepartmentName();
            userQuest.tmcno = accountInfo.getmTMCNo();
            userQuest.tmcname = accountInfo.getTMCName();
        }
        String sUserQuestStr = JSON.toJSONString(userQuest);
        // Flag 2 is Base64.NO_WRAP, so the result is a single line with no line breaks.
        sUserQuestStr = new String(Base64.encode(sUserQuestStr.getBytes(), 2));
        return sUserQuestStr;
    }
}
