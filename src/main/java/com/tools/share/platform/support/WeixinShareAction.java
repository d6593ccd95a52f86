/*
 * Shares to WeChat as plain text through ShareChannelAction.sendText, so the install check and its
 * toast apply here too.
 */
package com.tools.share.platform.support;

import android.content.Context;

import com.tools.share.model.ShareContent;

/**
 * Shares to a WeChat friend.
 */
public class WeixinShareAction {

    public static final String WEIXIN_PACKAGE = "com.tencent.mm";

    public void share(Context context, ShareContent content) {
        ShareChannelAction.sendText(context, WEIXIN_PACKAGE, "微信", content);
    }
}
