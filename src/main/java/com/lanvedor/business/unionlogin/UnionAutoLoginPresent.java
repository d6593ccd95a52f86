/*
 * Performs an automatic login through the gateway using caller-supplied JSON parameters. On
 * success the parsed result first goes through LoginSuccessHander, which stores the account and
 * may navigate. The optional listener is told afterwards. The loading dialog is shown and hidden
 * only when isObtainAuthSign is true and the context is a ParentActivity; the same test guards
 * every show and dismiss, so they stay paired.
 */
package com.lanvedor.business.unionlogin;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.utils.RequestUtil;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class UnionAutoLoginPresent {

    /**
     * Public and nullable; every callback checks it for null before use.
     */
    public IUnionAutoLoginListener mLoginListener;

    public UnionAutoLoginPresent(IUnionAutoLoginListener loginListener){
        mLoginListener = loginListener;
    }

    /**
     * 登录
     */
    public void login(final Context context,JSONObject params,final boolean isObtainAuthSign){
        // Uses the gateway variant of the network helper, passing a service name, a path and the
        // user request header built by RequestUtil.
        NetWorkUtils.startByGateway(context, "https://gateway.example",
                "CLBUSSINFOADMINSERVICE", null, "bussinfoadminservicepubapi/comment/online",
                params, RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        // A plain Context or a false flag means no loading dialog is shown at all.
                        if (isObtainAuthSign && context instanceof ParentActivity) {
                            ((ParentActivity) context).showLoadingDialog();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (isObtainAuthSign && context instanceof ParentActivity) {
                            ((ParentActivity) context).dismissLoadingDialog();
                        }
                        // A null reply is ignored, so neither manageIntent nor the listener runs.
                        if (result != null) {
                            LoginResultTo loginResultTo = JSON.parseObject(result,LoginResultTo.class);
                            // The cast requires the context to be an Activity, or a
                            // ClassCastException is thrown. manageIntent may finish the activity
                            // before the listener is called.
                            LoginSuccessHander.manageIntent(loginResultTo,(Activity)context);
                            if(mLoginListener != null){
                                mLoginListener.notifyAutoLoginSuccess(loginResultTo);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (isObtainAuthSign && context instanceof ParentActivity) {
                            ((ParentActivity) context).dismissLoadingDialog();
                        }
                        // The failure message reaches the caller only through the listener;
                        // nothing is shown to the user here.
                        if(mLoginListener != null){
                            mLoginListener.notifyAutoLoginFail(error.getMessage());
                        }
                    }
                });
    }
}
