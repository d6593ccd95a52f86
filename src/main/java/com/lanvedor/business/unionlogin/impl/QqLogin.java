/*
 * Starts a QQ sign-in through the Tencent SDK. Once QQ returns the openid and access token, it
 * runs UnionLoginAuthenticationPresent with them. BaseUiListener is both the SDK's result listener
 * and the presenter's callback. It builds the request, hands it back on demand, and routes the
 * outcome to the phone-binding screen, the post-login handler or the bound-accounts list.
 */
package com.lanvedor.business.unionlogin.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.UnionLoginBindPhoneNumberActivity;
import com.lanvedor.activity.UnionLoginListActivity;
import com.lanvedor.business.request.model.UnionLoginAuthenticationRequestParam;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.ILogin;
import com.lanvedor.business.unionlogin.IUnionLoginAuthentication;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.business.unionlogin.UnionLoginAuthenticationPresent;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tools.common.activity.ParentActivity;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

public class QqLogin implements ILogin {

    public static final String APP_ID = "";

    private Tencent mTencent;
    private Activity mActivity;

    public QqLogin(Activity activity) {
        mActivity = activity;
        /**开放平台提供的appid */
        mTencent = Tencent.createInstance(APP_ID, mActivity);
    }

    @Override
    public void login() {
        // No sign-in is started while the Tencent session is still valid, so login() does nothing
        // in that case.
        if (!mTencent.isSessionValid()) {
            mTencent.login(mActivity, "all", new BaseUiListener(mActivity));
        }
    }

    /**
     * The host activity needs to forward its onActivityResult here. The SDK parses the returned
     * data and reports it to a fresh BaseUiListener, which then starts the authentication.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mTencent != null) {
            mTencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener(mActivity));
        }
    }

    static class BaseUiListener implements IUiListener,IUnionLoginAuthentication {

        Activity mContext;
        UnionLoginAuthenticationRequestParam mRequestParam;

        BaseUiListener(Activity context) {
            mContext = context;
        }

        @Override
        public void onComplete(Object o) {
            // The request must be built before the presenter starts, because the presenter reads
            // it back through getUnionLoginAuthenticationRequestParam. thirdType 1 marks QQ. The
            // SDK's response object is read as JSON for its openid and access_token fields.
            mRequestParam = new UnionLoginAuthenticationRequestParam();
            mRequestParam.thirdType = 1;
            mRequestParam.appId = APP_ID;
            mRequestParam.openId = JSON.parseObject(o.toString()).getString("openid");
            mRequestParam.accToken = JSON.parseObject(o.toString()).getString("access_token");
            mRequestParam.ip = StringUtils.getLocalIP(mContext);
            mRequestParam.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
            new UnionLoginAuthenticationPresent(mContext, this).unionLoginAuthentication();
        }

        @Override
        public void onError(UiError e) {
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
            // A non-empty thirdUuid opens the phone-binding screen with the platform name "QQ",
            // the nickname and the thirdUuid. Otherwise the result goes to the common post-login
            // handling.
            if (StringUtils.isNotEmpty(loginResultTo.thirdUuid)) {
                Bundle bundle = new Bundle();
                bundle.putString("thirdLoginType", "QQ");
                bundle.putString("third_name", loginResultTo.nickName);
                bundle.putString("thirdUuid", loginResultTo.thirdUuid);
                IntentUtils.startActivity(mContext, UnionLoginBindPhoneNumberActivity.class, bundle);
            } else {
                LoginSuccessHander.manageIntent(loginResultTo, mContext);
            }
        }

        @Override
        public void notifyUnionLoginBindSuccess() {
            // Opens the bound-accounts list, then closes the current activity.
            IntentUtils.startActivity(mContext, UnionLoginListActivity.class);
            mContext.finish();
        }

        @Override
        public void notifyUnionLoginAuthenticationError() {

        }

        @Override
        public void showLoadingDialog() {
            // The dialog is shown only when the activity is a ParentActivity; for any other
            // activity this does nothing.
            if (mContext instanceof ParentActivity) {
                ((ParentActivity) mContext).showLoadingDialog();
            }
        }

        @Override
        public void dismissLoadingDialog() {
            if (mContext instanceof ParentActivity) {
                ((ParentActivity) mContext).dismissLoadingDialog();
            }
        }
    }
}
