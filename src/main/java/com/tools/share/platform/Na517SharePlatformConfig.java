/*
 * Process-wide static storage for share settings. It holds the QQ and WeChat app ids and keys and
 * the settings of the current share: request parameter, template key and outside business number.
 * Each setter overwrites the previous value, and getters return null until their setter has run.
 * The context arguments are not used, so callers on any screen see the same values. The share
 * panel reads the template key when it loads channels and when a channel is tapped. It reads the
 * request parameter and the business number only at the tap.
 */
package com.tools.share.platform;

import android.content.Context;

/**
 * 分享配置: the social apps' ids, and the current share's request parameter, template and
 * outside business number.
 */
public class Na517SharePlatformConfig {

    private static String sQQAppId;
    private static String sQQAppKey;
    private static String sWeixinAppId;
    private static String sWeixinAppSecret;
    /**
     * Read at tap time, not when the panel is built, so changing it between taps changes what the
     * next share asks for.
     */
    private static String sShareRequestParam;
    private static String sShareTemplateKeyId;
    private static String sShareOutBussNum;

    public static void setQQAndQQZone(Context context, String appId, String appKey) {
        sQQAppId = appId;
        sQQAppKey = appKey;
    }

    public static void setWeixin(Context context, String appId, String appSecret) {
        sWeixinAppId = appId;
        sWeixinAppSecret = appSecret;
    }

    public static String getQQAppId(Context context) {
        return sQQAppId;
    }

    public static String getWeixinAppId(Context context) {
        return sWeixinAppId;
    }

    public static void setShareRequestParam(Context context, String requestParam) {
        sShareRequestParam = requestParam;
    }

    public static String getShareRequestParam(Context context) {
        return sShareRequestParam;
    }

    public static void setShareTemplateKeyId(Context context, String keyId) {
        sShareTemplateKeyId = keyId;
    }

    public static String getShareTemplateKeyId(Context context) {
        return sShareTemplateKeyId;
    }

    public static void setShareOutBussNum(Context context, String outBussNum) {
        sShareOutBussNum = outBussNum;
    }

    public static String getShareOutBussNum(Context context) {
        return sShareOutBussNum;
    }
}
