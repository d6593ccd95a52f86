/*
 * Receives WeChat SDK callbacks for a login authorization and turns a successful one into an
 * account authentication request. onCreate and onNewIntent pass the intent to IWXAPI.handleIntent,
 * which calls onResp on this handler. For an OK SendAuth response, the auth code is stored in
 * mRequuestParam, and UnionLoginAuthenticationPresent is started with this activity as both
 * context and callback. The activity supplies the request through
 * getUnionLoginAuthenticationRequestParam and receives the outcome through the notify methods. It
 * sets no content view, and each notify method ends with finish.
 */
package com.na517.lanvedor.gjjtcl.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.UnionLoginBindPhoneNumberActivity;
import com.lanvedor.business.request.model.UnionLoginAuthenticationRequestParam;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.IUnionLoginAuthentication;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.business.unionlogin.UnionLoginAuthenticationPresent;
import com.lanvedor.config.Constants;
import com.tools.common.util.SPUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tools.common.activity.ParentActivity;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

public class WXEntryActivity extends ParentActivity implements IWXAPIEventHandler, IUnionLoginAuthentication{

	private IWXAPI mApi;

	private UnionLoginAuthenticationRequestParam mRequuestParam;//微信登录认证请求参数

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mApi = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APPKEY,
				false);
		// Dispatches the launching intent to onReq or onResp on this handler.
		mApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent before it is handled.
		setIntent(intent);
		mApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
        	case BaseResp.ErrCode.ERR_OK:
        		// Only an auth response starts login; any other OK response just closes the
        		// activity.
        		if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
	            	// A new parameter object is made for each response and holds only the auth
	            	// code until the request is built.
	            	mRequuestParam = new UnionLoginAuthenticationRequestParam();
                    mRequuestParam.authCode = authResp.code;
                    UnionLoginAuthenticationPresent unionLoginAuthenticationPresent = new UnionLoginAuthenticationPresent(this, this);
                    unionLoginAuthenticationPresent.unionLoginAuthentication();
        		} else {
        			finish();
        		}
        		break;
        	// Communication errors, denied authorization, user cancel and any other code all just
        	// close the activity.
        	case BaseResp.ErrCode.ERR_COMM:
        		finish();
        		break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            	finish();
            	break;
    	    case BaseResp.ErrCode.ERR_USER_CANCEL:
    		    finish();
    		    break;
         	default:
         		finish();
        }
    }

	@Override
	public UnionLoginAuthenticationRequestParam getUnionLoginAuthenticationRequestParam() {
		// Relies on onResp having created mRequuestParam; it adds the device IP, the app key,
		// third-party type 3 and the current account's user number.
		mRequuestParam.ip = StringUtils.getLocalIP(this);
		mRequuestParam.appId = Constants.WEIXIN_APPKEY;
		mRequuestParam.thirdType = 3;//固定值，微信
		mRequuestParam.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
		return mRequuestParam;
	}

	@Override
	public void notifyUnionLoginAuthenticationSuccess(LoginResultTo loginResultTo) {
		if(StringUtils.isNotEmpty(loginResultTo.thirdUuid)){//账号未绑定，进入绑定流程
			Bundle bundle = new Bundle();
			bundle.putString("thirdLoginType", "微信");
			bundle.putString("third_name", loginResultTo.nickName);
			bundle.putString("thirdUuid", loginResultTo.thirdUuid);
			IntentUtils.startActivity(this, UnionLoginBindPhoneNumberActivity.class, bundle);
		}else{//账号已绑定，直接登录
			LoginSuccessHander.manageIntent(loginResultTo, this);
		}
		// Both branches finish this activity after starting the next screen.
		finish();
	}

	@Override
	public void notifyUnionLoginBindSuccess() {
		SPUtils spUtils = new SPUtils(this);
		spUtils.setValue(Constants.WEIXIN_BIND_SUCCESS, "true");//记录第三方绑定成功标示
		finish();
	}

	@Override
	public void notifyUnionLoginAuthenticationError() {
		// Failures close the activity without showing a message here.
		finish();
	}

}
