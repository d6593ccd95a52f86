package com.na517.cashier.userinterface;

import android.content.Context;

import com.tools.common.util.SPUtils;

/**
 * The app id of the social payment channel, as the business passed it to Na517Pay.pay.
 */
public class GetPayInfoUtil {

    private static final String KEY_WEIXIN_ID = "cashier_weixin_id";

    public static void setWeixinId(Context context, String weixinId) {
        new SPUtils(context).setValue(KEY_WEIXIN_ID, weixinId);
    }

    public static String getWeixinId(Context context) {
        return new SPUtils(context).getValue(KEY_WEIXIN_ID, "");
    }
}
