/*
 * Runs the second authentication step after a third-party sign-in. It takes a prepared request
 * from an IUnionLoginAuthentication callback and sends it to one of two endpoints, chosen by the
 * stored third-party login type. It then reports back through the same callback. Type "1" is a
 * login: its LoginResultTo goes either to the callback or to UnionAutoLoginPresent. Any other type
 * is a binding, and its result is a success flag. The callback also drives the loading dialog.
 */
package com.lanvedor.business.unionlogin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.request.model.UnionLoginAuthenticationRequestParam;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.config.Constants;
import com.lanvedor.utils.AccountHelper;
import com.tools.common.util.SPUtils;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

/**
 * 联合登陆二次鉴权
 */
public class UnionLoginAuthenticationPresent {

    private Context mContext;
    private IUnionLoginAuthentication mIUnionLogin;

    public UnionLoginAuthenticationPresent(Context context,IUnionLoginAuthentication unionLogin) {
        mContext = context;
        mIUnionLogin = unionLogin;
    }

    public void unionLoginAuthentication() {
        final UnionLoginAuthenticationRequestParam requestParam = mIUnionLogin.getUnionLoginAuthenticationRequestParam();
        SPUtils spUtils = new SPUtils(mContext);
        // A missing preference yields "", which takes the bind branch, as does any value other
        // than "1". The value is read once and captured by the callback, so the response is parsed
        // by the same branch that chose the endpoint.
        String type = spUtils.getValue(Constants.THIRD_LOGIN_TYPE,"");
        String domain;
        String action;
        if (type.equals("1")) {
            domain = "https://auth.example/user/api";
            action = "Share_Login";
            // The login request goes out with an empty user number, so only the third-party
            // credentials identify the user. The bind branch keeps the user number the caller set.
            requestParam.userNo = "";
        } else {
            domain = "https://account.example/user/api";
            action = "Bind_Share_Login";
        }

        NetWorkUtils.start(mContext, domain, action, requestParam, new ResponseCallback() {
            @Override
            public void onLoading() {
                // An exception while showing the dialog is caught and dropped, so it does not stop
                // the request.
                try {
                    mIUnionLogin.showLoadingDialog();
                } catch (Exception ex ){

                }

            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    if (type.equals("1")) {
                    /**登录*/
                        LoginResultTo resultTo = JSON.parseObject(result, LoginResultTo.class);
                        // Login branch: the body is parsed as a LoginResultTo. A non-empty
                        // thirdUuid goes to the callback. An empty one starts an automatic login
                        // with the returned user number, the session and this app's package name.
                        AccountHelper.checkAndFixExtendInfo(resultTo);
                        if (StringUtils.isNotEmpty(resultTo.thirdUuid)) {
                            mIUnionLogin.dismissLoadingDialog();
                            mIUnionLogin.notifyUnionLoginAuthenticationSuccess(resultTo);
                        }else {
                            JSONObject params = new JSONObject();
                            params.put("userNO", resultTo.userNO);
                            params.put("bundleIdentifier", PackageUtils.getPackageName(mContext));
                            params.put("sessionID", resultTo.sessionID);
                            new UnionAutoLoginPresent(new IUnionAutoLoginListener() {
                                @Override
                                public void notifyAutoLoginSuccess(LoginResultTo loginResultTo) {

                                }

                                @Override
                                public void notifyAutoLoginFail(String message) {
                                    // An auto-login failure only shows the message, and
                                    // mIUnionLogin gets no callback here.
                                    ToastUtils.showMessage(message);
                                }
                            }).login(mContext, params, true);
                        }
                    } else {
                        /**绑定*/
                        mIUnionLogin.dismissLoadingDialog();

                        Boolean isSuccess = JSON.parseObject(result).getBoolean("isSuccess");
                        // A missing isSuccess field gives null, which is treated as failure, like
                        // false.
                        if (isSuccess != null && isSuccess == true) {
                            mIUnionLogin.notifyUnionLoginBindSuccess();
                        } else {
                            // Falls back to a fixed failure text when "msg" is empty.
                            String message = JSON.parseObject(result).getString("msg");
                            if (StringUtils.isNotEmpty(message)) {
                                ToastUtils.showMessage(message);
                            } else {
                                ToastUtils.showMessage("操作失败");
                            }
                        }

                    }
                } else {
                    // A null body is reported as an authentication error, the same as a transport
                    // error.
                    mIUnionLogin.dismissLoadingDialog();
                    mIUnionLogin.notifyUnionLoginAuthenticationError();
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                mIUnionLogin.dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
                mIUnionLogin.notifyUnionLoginAuthenticationError();
            }
        });
    }
}
