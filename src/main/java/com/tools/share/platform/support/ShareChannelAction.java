/*
 * Static dispatcher from a channel type to a system intent. Both WeChat types go through
 * WeixinShareAction. Both QQ types send plain text to the QQ app. SMS and e-mail open a compose
 * screen through ACTION_SENDTO. A type matching none of these does nothing.
 */
package com.tools.share.platform.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tools.common.util.PackageUtils;
import com.tools.common.util.ToastUtils;
import com.tools.share.model.ShareContent;
import com.tools.share.util.PlatformInfoUtil;

/**
 * Sends a share to one channel: WeChat and QQ through their apps, SMS and e-mail through the
 * phone's own apps.
 */
public class ShareChannelAction {

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static void share(Context context, String channelType, ShareContent content) {
        if (PlatformInfoUtil.PLATFORM_WEIXIN.equals(channelType) || PlatformInfoUtil.PLATFORM_WEIXIN_FRIEND.equals(channelType)) {
            new WeixinShareAction().share(context, content);
        } else if (PlatformInfoUtil.PLATFORM_QQ.equals(channelType) || PlatformInfoUtil.PLATFORM_QQ_AREA.equals(channelType)) {
            sendText(context, QQ_PACKAGE, "QQ", content);
        } else if (PlatformInfoUtil.PLATFORM_MESSAGE.equals(channelType)) {
            // The smsto: URI with no number lets the user pick a recipient; the body goes in the
            // sms_body extra.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", content.toMessage());
            start(context, intent);
        } else if (PlatformInfoUtil.PLATFORM_EMAIL.equals(channelType)) {
            // mailto: limits the choice to e-mail apps; the title becomes the subject and the
            // merged message the body.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, content.mTitle);
            intent.putExtra(Intent.EXTRA_TEXT, content.toMessage());
            start(context, intent);
        }
    }

    static void sendText(Context context, String packageName, String appName, ShareContent content) {
        // Checks that the target app is installed first, so an intent bound to a missing package
        // is never started; the user gets a toast naming the app instead.
        if (!PackageUtils.isAppInstalled(context, packageName)) {
            ToastUtils.showMessage("您还没有安装" + appName);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Binding the package sends the text straight to that app instead of showing a chooser.
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, content.mTitle);
        intent.putExtra(Intent.EXTRA_TEXT, content.toMessage());
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showMessage("没有可用的分享应用");
        }
    }
}
