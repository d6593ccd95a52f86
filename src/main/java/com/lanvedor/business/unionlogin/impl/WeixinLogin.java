/*
 * Starts a WeChat sign-in. The API is created and registered with the app key at construction. If
 * WeChat is installed, login() sends an authorization request for user info; otherwise it shows a
 * toast naming this app. The result returns through the WeChat SDK's callback, not to this class.
 */
package com.lanvedor.business.unionlogin.impl;

import android.content.Context;

import com.lanvedor.business.unionlogin.ILogin;
import com.lanvedor.config.Constants;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tools.common.util.ToastUtils;

import org.litepal.R;

public class WeixinLogin implements ILogin {
    private IWXAPI mWeixinApi;
    private Context mContext;

    public WeixinLogin(Context context) {
        mContext = context;
        mWeixinApi = WXAPIFactory.createWXAPI(mContext, Constants.WEIXIN_APPKEY, true);
        mWeixinApi.registerApp(Constants.WEIXIN_APPKEY);
    }

    @Override
    public void login() {
        boolean authorize = mWeixinApi.isWXAppInstalled();
        if (authorize) {
            SendAuth.Req request = new SendAuth.Req();
            request.scope = "snsapi_userinfo";
            request.state = "bui";
            mWeixinApi.sendReq(request);
        } else {
            ToastUtils.showMessage("您没有安装微信客户端，请先下载并安装后体验微信登录" + mContext.getString(R.string.app_name) + "！");
        }
    }
}
