// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves.
// No Weibo client or web sign-in is reachable: authorize answers the listener with an exception at
// once. A result handed back through authorizeCallBack is read from the intent extras.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public static final int REQUEST_CODE_SSO_AUTH = 32973;

    private final Activity mActivity;
    private final AuthInfo mAuthInfo;
    private WeiboAuthListener mListener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        mActivity = activity;
        mAuthInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        mListener = listener;
        if (listener != null) {
            listener.onWeiboException(new WeiboException("Weibo client not available"));
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || mListener == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            mListener.onCancel();
            return;
        }
        Bundle extras = data == null ? null : data.getExtras();
        if (extras == null || extras.getString("error") != null) {
            mListener.onWeiboException(new WeiboException(extras == null ? "no data" : extras.getString("error")));
        } else {
            mListener.onComplete(extras);
        }
    }
}
