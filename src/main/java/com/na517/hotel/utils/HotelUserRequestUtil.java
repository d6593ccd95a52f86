/*
 * Builds the per-user request parameter. It copies identity fields from the stored account info
 * into a HotelUserQuest, serializes that to JSON with fastjson and Base64-encodes the result. The
 * encoded string is returned and also kept in a static field, which clearUserInfo blanks.
 */
package com.na517.hotel.utils;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.na517.hotel.model.AccountInfo;

/**
 * 酒店基础请求参数
 */
public class HotelUserRequestUtil
{

	private static String sUserQuestStr;

	public static void clearUserInfo() {
		sUserQuestStr = "";
	}

	public static String getUserRequest(Context context) {
		// A new object is filled on every call, so changes to the account info show up on the next
		// call.
		HotelUserQuest userQuest = new HotelUserQuest();
		AccountInfo accountInfo = AccountInfo.getAccountInfo(context);
		userQuest.sid = accountInfo.staffId;
		userQuest.uid = accountInfo.userNo;
		userQuest.uname = accountInfo.userName;
		userQuest.entNo = accountInfo.companyNo;
		userQuest.entName = accountInfo.companyName;
		userQuest.depNo = accountInfo.deptNo;
		userQuest.depName = accountInfo.deptName;
		userQuest.tmcno = accountInfo.tmcNo;
		userQuest.tmcname = accountInfo.tmcName;
		String userQuesStr = JSON.toJSONString(userQuest);
		// NO_WRAP keeps the encoding on one line with no trailing newline.
		sUserQuestStr = new String(
				Base64.encode(userQuesStr.getBytes(), Base64.NO_WRAP));
		return sUserQuestStr;
	}

}
