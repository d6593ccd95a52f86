/*
 * Starts a Weibo sign-in through the SDK's SsoHandler. When a valid access token comes back, it
 * runs UnionLoginAuthenticationPresent with the Weibo uid and token. AuthListener is both the
 * SDK's auth listener and the presenter's callback, as in the QQ flow, but with thirdType 2. The
 * handler is held statically so the static onActivityResult can reach it, and the host activity
 * must forward its results there after login() has run.
 */
package com.lanvedor.business.unionlogin.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.UnionLoginBindPhoneNumberActivity;
import com.lanvedor.activity.UnionLoginListActivity;
import com.lanvedor.business.request.model.UnionLoginAuthenticationRequestParam;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.ILogin;
import com.lanvedor.business.unionlogin.IUnionLoginAuthentication;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.business.unionlogin.UnionLoginAuthenticationPresent;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

public class WeiboLogin implements ILogin {

    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    /** 第三方应用的回调页name  */
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /** 授权范围，可选多个SCOPE权限，以","分隔  */
    private static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,"
            + "invitation_write";

    public Activity mActivity;
    /**
     * Shared by all instances. Each login() call replaces it, so results are forwarded to the
     * handler of the most recent login.
     */
    private static SsoHandler mSsoHandler;

    public WeiboLogin(Activity context) {
        mActivity = context;
    }

    @Override
    public void login() {
        // Builds the authorization info with the redirect page and the scope list above, then
        // binds an SsoHandler to the activity. authorize() reports to a new AuthListener.
        AuthInfo mAuthInfo = new AuthInfo(mActivity, "", REDIRECT_URL, SCOPE);
        mSsoHandler = new SsoHandler(mActivity, mAuthInfo);
        mSsoHandler.authorize(new AuthListener(mActivity));
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before any login() call the handler is null, so results are ignored.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    static class AuthListener implements WeiboAuthListener,IUnionLoginAuthentication {

        public AuthListener(Activity context) {
            mContext = context;
        }

        UnionLoginAuthenticationRequestParam mRequestParam;
        Activity mContext;

        @Override
        public void onComplete(Bundle values) {
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // Only a valid token leads to authentication. Otherwise a toast shows the bundle's
            // "code" value, with nothing after "code:" when that value is absent.
            if (mAccessToken.isSessionValid()) {
                // The request must be set before the presenter starts, since the presenter reads
                // it back through getUnionLoginAuthenticationRequestParam. The Weibo uid serves as
                // openId, and the user number comes from the account info currently held.
                mRequestParam = new UnionLoginAuthenticationRequestParam();
                mRequestParam.thirdType = 2;
                mRequestParam.appId = "";
                mRequestParam.ip = StringUtils.getLocalIP(mContext);
                mRequestParam.openId = mAccessToken.getUid();
                mRequestParam.accToken = mAccessToken.getToken();
                mRequestParam.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
                new UnionLoginAuthenticationPresent(mContext, this).unionLoginAuthentication();
            } else {
                String code = values.getString("code", "");
                ToastUtils.showMessage("您注册的微博应用签名不正确！" + "code:" + code);
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public UnionLoginAuthenticationRequestParam getUnionLoginAuthenticationRequestParam() {
            return mRequestParam;
        }

        @Override
        public void notifyUnionLoginAuthenticationSuccess(LoginResultTo loginResultTo) {
            // A non-empty thirdUuid opens the phone-binding screen labelled with the Weibo
            // platform name. Otherwise the result goes to the common post-login handling.
            if (StringUtils.isNotEmpty(loginResultTo.thirdUuid)) {
                Bundle bundle = new Bundle();
                bundle.putString("thirdLoginType", "微博");
                bundle.putString("third_name", loginResultTo.nickName);
                bundle.putString("thirdUuid", loginResultTo.thirdUuid);
                IntentUtils.startActivity(mContext, UnionLoginBindPhoneNumberActivity.class, bundle);
            } else {
                LoginSuccessHander.manageIntent(loginResultTo, mContext);
            }
        }

        @Override
        public void notifyUnionLoginBindSuccess() {
            IntentUtils.startActivity(mContext, UnionLoginListActivity.class);
            mContext.finish();
        }

        @Override
        public void notifyUnionLoginAuthenticationError() {

        }

        /**
         * Left empty, so the presenter's loading calls show no dialog during the Weibo flow.
         */
        @Override
        public void showLoadingDialog() {

        }

        @Override
        public void dismissLoadingDialog() {

        }
    }

}
