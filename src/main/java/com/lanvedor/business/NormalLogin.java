/*
 * Performs a login request and turns its outcome into LoginListener callbacks. The login
 * parameters come from the listener: either the third-party or the normal set, chosen by the
 * constructor flag. A successful reply is parsed into LoginResultTo and checked for required
 * fields. Its extended info is then fixed up by AccountHelper. Only after a phone-binding check
 * does the listener get onLoginSuccess or onBindPhone. An error with code 999 opens
 * CompanyStaffOpenAccountActivity instead of reporting an error.
 */
package com.lanvedor.business;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.CompanyStaffOpenAccountActivity;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.login.LoginListener;
import com.lanvedor.model.UnopenAccountModel;
import com.lanvedor.utils.AccountHelper;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;

/**
 * 普通登录
 *
 */

public class NormalLogin {

    private LoginListener mLoginListener;

    /**
     * Selects which parameter method of the listener supplies the login body. It stays false with
     * the one-argument constructor.
     */
    private boolean isThirdPlatForm = false;

    public NormalLogin(LoginListener loginListener) {
        mLoginListener = loginListener;
        isThirdPlatForm = false;
    }

    public NormalLogin(LoginListener loginListener, boolean isThirdPlatForm) {
        this.isThirdPlatForm = isThirdPlatForm;
        mLoginListener = loginListener;
    }

    public void login(final Context context) {
        // The parameter method is called when login starts, so the listener must be ready to build
        // its parameters then.
        NetWorkUtils.startLoginByGateway(context, "https://api.example", "CLBUSSINFOADMINSERVICE", null, "bussinfoadminservicepubapi/comment/login", isThirdPlatForm ? mLoginListener.userLoginThridParam() : mLoginListener.userLoginParam(), "", new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String json) {

                // An empty reply is reported as a generic login failure.
                if (DisplayUtil.isNull(json)) {
                    mLoginListener.onErrorMsg(new ErrorInfo("登录失败"));
                    return;
                }

                final LoginResultTo loginResultTo = JSON.parseObject(json, LoginResultTo.class);

                // userInfoTo, userNO and sessionID must all be present. If any is null, the
                // listener gets the same generic failure.
                if (loginResultTo == null || loginResultTo.userInfoTo == null || loginResultTo.userNO == null || loginResultTo.sessionID == null) {
                    mLoginListener.onErrorMsg(new ErrorInfo("登录失败"));
                    return;
                }

                //检查并且更新额外信息
                AccountHelper.checkAndFixExtendInfo(loginResultTo);

                // Success is not reported here. The listener hears only after the asynchronous
                // binding check answers.
                verifyBindMobileNumber(loginResultTo, context);

            }

            @Override
            public void onError(ErrorInfo error) {

                try {
                    // For code 999, error.data holds JSON whose accountInfo field is passed as the
                    // "data" extra to the next screen. The listener receives no callback on this
                    // path.
                    if (error.getErrorCode() == 999) {
                        JSONObject jsonObject = JSON.parseObject(error.data);
                        UnopenAccountModel.AccountInfo model = JSON.parseObject(jsonObject.getString("accountInfo"), UnopenAccountModel.AccountInfo.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", model);
                        IntentUtils.startActivity(context, CompanyStaffOpenAccountActivity.class, bundle);
                    } else {
                        mLoginListener.onErrorMsg(error);
                    }
                } catch (Exception e) {
                    // If parsing error.data throws, the exception is only printed. The listener
                    // then gets no callback at all.
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * 绑定手机号码校验
     * @param loginResultTo
     * @param context
     */
    private void verifyBindMobileNumber(final LoginResultTo loginResultTo,final Context context){


        LoginAuxiliaryPresent loginAuxiliaryPresent=new LoginAuxiliaryPresent();

        // A fresh LoginAuxiliaryPresent is made per check. It holds no state between calls.
        loginAuxiliaryPresent.checkBindPhoneState(context, loginResultTo, new LoginAuxiliaryPresent.ILoginAssistListener() {
            @Override
            public void onLoginAssistCheckDone(boolean isBinded) {

                if(isBinded){

                    //已绑定，正常登录
                    mLoginListener.onLoginSuccess(loginResultTo);
                }else{

                    //需要跳转绑定页面
                    mLoginListener.onBindPhone(loginResultTo);
                }
            }
        });


    }
}
