/*
 * Unbinds a third-party login account. The view interface supplies the request as a JSONObject and
 * later receives the server's isSuccess value as a string. Any non-empty server message is toasted
 * first. A failed request only dismisses the loading dialog, with no message and no callback.
 */
package com.lanvedor.business.unionlogin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

/**
 * 类说明：解绑账号
 */

public class UnBindUnionLoginAccountNumberPresent {

    /**
     * Stored once and used as the network context for the unbind request.
     */
    private Context mContext;

    private IUnBindUnionLoginAccountNumber mUnBind;

    public UnBindUnionLoginAccountNumberPresent(Context context, IUnBindUnionLoginAccountNumber unbind) {
        mContext = context;
        mUnBind = unbind;
    }

    /**
     * 解绑账号
     */

    public void unBindUnionLoginAccountNumber() {
        // The request JSON comes straight from the view and is sent as is.
        JSONObject requestParam = mUnBind.requestParamUnBindUnionAccountNumber();

        NetWorkUtils.start(mContext , "https://user-api.example/user/api", "UnBind_Share_Login", requestParam, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                mUnBind.dismissLoadingDialog();
                // The reply is parsed twice, once per field. isSuccess is passed on as a raw
                // string, and it is null when the key is absent.
                String isSuccess = JSON.parseObject(result).getString("isSuccess");
                String msg = JSON.parseObject(result).getString("msg");
                // 弹提示 (只要服务器给了提示 就弹出来)
                if (StringUtils.isNotEmpty(msg)) {
                    ToastUtils.showMessage(msg);
                }
                // The view receives the flag after the dialog is closed and the toast is shown.
                mUnBind.notifyUnBindUnionLoginAccountNumber(isSuccess);
            }

            @Override
            public void onError(ErrorInfo error) {
                // The view is not notified of the failure, so it cannot distinguish it from a
                // request still in progress.
                mUnBind.dismissLoadingDialog();
            }
        });
    }


}
