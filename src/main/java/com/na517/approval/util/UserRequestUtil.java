/*
 * Builds the current user's identity as Base64-encoded JSON and caches it, so calls reuse one
 * string until clearUserInfo empties the cache.
 */
package com.na517.approval.util;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.model.UserQuest;

public class UserRequestUtil {


    /**
     * Starts as null. TextUtils.isEmpty treats both null and the empty string set by clearUserInfo
     * as empty, so either case makes the next getUserRequest rebuild it.
     */
    private static String sUserQuestStr;

    /***
     * 清空缓存的用户请求字符串
     */

    public static void clearUserInfo(){
        sUserQuestStr="";
    }


    /***
     * 返回Base64编码的用户信息JSON，为空时重新生成并缓存
     */
    public static String getUserRequest(){

        if (TextUtils.isEmpty(sUserQuestStr)){
            UserQuest userQuest = new UserQuest();

            APAccountInfo apAccountInfo= APAccountInfo.getAccountInfo();
            userQuest.sid = apAccountInfo.staffId;
            userQuest.uid = apAccountInfo.userNo;
            userQuest.uname = apAccountInfo.staffName;
            userQuest.entNo = apAccountInfo.companyNo;
            userQuest.entName = apAccountInfo.companyName;
            userQuest.depNo = apAccountInfo.deptNo;
            userQuest.depName = apAccountInfo.deptName;
            userQuest.tmcno = apAccountInfo.tmcNo;
            userQuest.tmcname = apAccountInfo.tmcName;


            String userQuestStr = JSON.toJSONString(userQuest);
            // NO_WRAP keeps the encoded value on one line with no trailing newline.
            sUserQuestStr=new String(Base64.encode(userQuestStr.getBytes(), Base64.NO_WRAP));
        }
        return sUserQuestStr;
    }



}
