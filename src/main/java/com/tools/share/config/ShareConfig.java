/*
 * Holds static share-request credentials passed by the bottom dialog to its channel query, plus
 * mutable flags for hiding two channels.
 */
package com.tools.share.config;

/**
 * <p>
 * 功能描述：一些配置
 */
public class ShareConfig {
    /**
     * 分享的请求PID
     */
    public final static String SHARE_REQUEST_PID = "YOUR_SHARE_REQUEST_PID";
    /**
     * 请求密钥
     */
    public final static String SHARE_REQUESTR_SECRET = "YOUR_SHARE_REQUEST_SECRET";

    /**
     * 是否隐藏新浪微博分享渠道
     */
    public static boolean isHideSinaChannel = true;

    public static boolean isHideQQChannel = true;

}
