/*
 * Packs the current account's staff, user, company, department and TMC fields into a JSON object,
 * serializes it with fastjson, and returns the text Base64-encoded.
 */
package com.lanvedor.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.model.AccountInfo;

public class RequestUtil {
	public static String getUserRequest() {
		JSONObject mUserQuestStr = new JSONObject();
		AccountInfo mAccountInfo = Na517Application.getInstance().getAccountInfo();
		String str = "";
		try {
			mUserQuestStr.put("sid", mAccountInfo.getmStaffIDForPay());
			mUserQuestStr.put("uid", mAccountInfo.getmUserNo());
			mUserQuestStr.put("uname", mAccountInfo.getStaffName());
			mUserQuestStr.put("entNo", mAccountInfo.getCompanyID());
			mUserQuestStr.put("entName", mAccountInfo.getCompanyName());
			mUserQuestStr.put("depNo", mAccountInfo.getDepartmentID());
			mUserQuestStr.put("depName", mAccountInfo.getDepartmentName());
			mUserQuestStr.put("tmcno", mAccountInfo.getmTMCNo());
			mUserQuestStr.put("tmcname", mAccountInfo.getTMCName());
			String s = JSON.toJSONString(mUserQuestStr);
			// Flag 2 is android.util.Base64.NO_WRAP, so the encoded string has no line breaks;
			// getBytes uses the platform default charset.
			str = new String(android.util.Base64.encode(s.getBytes(), 2));
		} catch (Exception e) {
			// Any failure, such as a null account, yields the empty string set above.
			return str;
		}
		return str;
	}
}
