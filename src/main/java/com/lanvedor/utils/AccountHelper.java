/*
 * Static helper that checks a login result for missing user info but changes nothing.
 */
package com.lanvedor.utils;

import com.lanvedor.business.response.model.LoginResultTo;

/**
 *  差旅信息的辅助
 */
public class AccountHelper {

    public static void checkAndFixExtendInfo(LoginResultTo mLoginReult){
        if (mLoginReult != null && mLoginReult.userInfoTo == null) {
        }
    }



}
