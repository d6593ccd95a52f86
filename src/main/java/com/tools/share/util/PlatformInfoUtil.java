/*
 * Maps a channel type code, "0" to "5", to a SharePlatform carrying an icon resource, a localized
 * label, the caller's index and a fixed keyword string. The two lookups differ only in which
 * drawable and string resources they pick: getPlatformInfo uses one set and getNewPlatformInfo the
 * icon_share_*_logo and share_platform_by_* set. For every type both assign the same mKeyword
 * value.
 */
package com.tools.share.util;

import android.content.Context;

import com.tools.R;
import com.tools.share.model.SharePlatform;

/**
 * <p>
 * 功能描述：获取渠道的ID，KEYWORD
 * <p>
 */
public class PlatformInfoUtil {

    /**
     * 微信列表ID
     */
    public final static String PLATFORM_WEIXIN = "0";

    /**
     * 微信朋友圈列表ID
     */
    public final static String PLATFORM_WEIXIN_FRIEND = "1";

    /**
     * QQ列表ID
     */
    public final static String PLATFORM_QQ = "2";

    /**
     * QQ圈列表ID
     */
    public final static String PLATFORM_QQ_AREA = "3";

    /**
     * 短信列表ID
     */
    public final static String PLATFORM_MESSAGE = "4";

    /**
     * email列表ID
     */
    public final static String PLATFORM_EMAIL = "5";


    /**
     * Tests type against each constant in turn; mType is always set, while icon, index, label and
     * keyword are set only on a match. Example: type "2" with index 3 yields the QQ icon and
     * label, mIndex 3 and the QQ keyword string. An unrecognised code such as "9" returns an
     * object with just mType filled. A null type throws NullPointerException at the first equals
     * call.
     */
    public static SharePlatform getPlatformInfo(Context context, String type, int index) {
        SharePlatform plat = new SharePlatform();
        plat.mType = type;
        if (type.equals(PLATFORM_WEIXIN)) {
            plat.mId = R.drawable.na517_share_wechat;
            plat.mIndex = index;
            plat.mShowWord = context.getString(R.string.share_by_weixin);
            plat.mKeyword = "Na517Weixin";
        } else if (type.equals(PLATFORM_WEIXIN_FRIEND)) {
            plat.mId = R.drawable.na517_share_wxcircle;
            plat.mIndex = index;
            plat.mShowWord = context.getString(R.string.share_by_weixin_friend);
            plat.mKeyword = "Na517WeixinFriend";
        } else if (type.equals(PLATFORM_QQ)) {
            plat.mId = R.drawable.na517_share_qq_on;
            plat.mIndex = index;
            plat.mShowWord = context.getString(R.string.share_by_qq);
            plat.mKeyword = "Na517QQShare";
        } else if (type.equals(PLATFORM_QQ_AREA)) {
            plat.mId = R.drawable.na517_share_qzone_on;
            plat.mIndex = index;
            plat.mShowWord = context.getString(R.string.share_by_qzone);
            plat.mKeyword = "Na517QZone";
        } else if (type.equals(PLATFORM_MESSAGE)) {
            plat.mId = R.drawable.na517_share_message_on;
            plat.mIndex = index;
            plat.mShowWord = context.getString(R.string.share_by_message);
            plat.mKeyword = "Na517MessageFriend";
        } else if (type.equals(PLATFORM_EMAIL)) {
            plat.mId = R.drawable.na517_share_email;
            plat.mIndex = index;
            plat.mShowWord = context.getString(R.string.share_by_email);
            plat.mKeyword = "Na517EmailFriend";
        }

        // Returned even when no branch matched, so callers always get a non-null object, but its
        // other fields keep whatever SharePlatform initialises them to.
        return plat;
    }


    /**
     * Same matching and fall-through rules as getPlatformInfo, with identical keyword strings, so
     * only the icon and label resources differ.
     */
    public static SharePlatform getNewPlatformInfo(Context context, String type, int index) {
        SharePlatform plat = new SharePlatform();
        plat.mType = type;
        if (type.equals(PLATFORM_WEIXIN)) {
            plat.mId = R.drawable.icon_share_wechat_logo;
            plat.mIndex = index;
            plat.mShowWord = context.getString(R.string.share_platform_by_weixin);
            plat.mKeyword = "Na517Weixin";
        } else if (type.equals(PLATFORM_WEIXIN_FRIEND)) {
            plat.mId = R.drawable.icon_share_wx_friend_logo;
            plat.mIndex = index;
            plat.mShowWord = context.getString(R.string.share_platform_by_weixin_friend);
            plat.mKeyword = "Na517WeixinFriend";
        } else if (type.equals(PLATFORM_QQ)) {
            plat.mId = R.drawable.icon_share_qq_logo;
            plat.mIndex = index;
            plat.mShowWord = context.getString(R.string.share_platform_by_qq);
            plat.mKeyword = "Na517QQShare";
        } else if (type.equals(PLATFORM_QQ_AREA)) {
            plat.mId = R.drawable.icon_share_qzone_logo;
            plat.mIndex = index;
            plat.mShowWord = context.getString(R.string.share_platform_by_qzone);
            plat.mKeyword = "Na517QZone";
        } else if (type.equals(PLATFORM_MESSAGE)) {
            plat.mId = R.drawable.icon_share_msg_logo;
            plat.mIndex = index;
            plat.mShowWord = context.getString(R.string.share_platform_by_message);
            plat.mKeyword = "Na517MessageFriend";
        } else if (type.equals(PLATFORM_EMAIL)) {
            plat.mId = R.drawable.icon_share_email_logo;
            plat.mIndex = index;
            plat.mShowWord = context.getString(R.string.share_platform_by_email);
            plat.mKeyword = "Na517EmailFriend";
        }

        return plat;
    }

}
