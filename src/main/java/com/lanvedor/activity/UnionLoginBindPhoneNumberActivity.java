/*
 * Lets a user signing in with a third-party account for the first time bind it to a travel account
 * by entering a phone number and an SMS code. setUpView fills the greeting and the two explanation
 * texts from the launching intent, and keeps the third-party user id in mThirdUuid. Tapping the
 * code button starts the base-class countdown and asks a presenter to send the SMS; the presenter
 * gets its parameters from sendSMSparam. Tapping login passes this activity to a bind presenter,
 * which reads iBindAccountNumberRequest. A successful bind then starts an automatic login with the
 * returned user number and session id.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.business.accountinformation.ILoginSendSMS;
import com.lanvedor.business.accountinformation.LoginSendSMSPresent;
import com.lanvedor.business.request.model.SendSMSTo;
import com.lanvedor.business.request.model.UnionLoginRelationRequestParam;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.BindAccountNumberPresent;
import com.lanvedor.business.unionlogin.IBindAccountNumber;
import com.lanvedor.business.unionlogin.IUnionAutoLoginListener;
import com.lanvedor.business.unionlogin.UnionAutoLoginPresent;
import com.lanvedor.login.ConfirmSmsCodeListener;
import com.lanvedor.login.GetSmsCodeListener;
import com.na517.car.R;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

/**
 * 第三方登录  填写验证码，绑定差旅账号
 *
 */
@Instrumented
public class UnionLoginBindPhoneNumberActivity extends BaseSmsAuthCodeAct implements View.OnClickListener, IBindAccountNumber, ILoginSendSMS {
    private TextView mTvUserName;           // 用户名
    private EditText mEdtSmsCode;           // 验证码
    private EditText mEdtPhoneNumber;       // 手机号码
    private TextView mTvSendSmsCheckCode;   // 获取验证码
    private Button mBtnLogin;               // 绑定手机号，登录
    private ImageView mIvBack;              // 返回
    private TextView mTvExplain;            // 解释内容
    private TextView mTvYellowExplain;      // 解释内容

    /**
     * Intent extra keys, read only once, in setUpView.
     */
    public static final String THIRD_LOGIN_TYPE = "thirdLoginType";
    public static final String THIRD_NAME = "third_name";           // 用户名
    public static final String THIRD_UUID = "thirdUuid";            // QQ 、 微信登录成功时，第三方用户ID
    /**
     * Third-party user id taken from the intent and copied unchanged into the bind request; it
     * stays null if the extra was absent.
     */
    public String mThirdUuid;

    @Override
    protected void setUpView(View parent) {
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvExplain = (TextView) findViewById(com.na517.lanvedor.R.id.tv_explain);
        mTvYellowExplain = (TextView) findViewById(com.na517.lanvedor.R.id.tv_yellow_explain);
        mEdtPhoneNumber = (EditText) findViewById(com.na517.lanvedor.R.id.edit_phone_num);
        mTvSendSmsCheckCode = (TextView) findViewById(com.na517.lanvedor.R.id.send_sms_code);
        mEdtSmsCode = (EditText) findViewById(com.na517.lanvedor.R.id.edit_sms_code_num);
        mBtnLogin = (Button) findViewById(R.id.btn_login_12306);
        mIvBack = (ImageView) findViewById(com.tools.R.id.iv_back);
        mTvSendSmsCheckCode.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        // 用户名
        String userName = getIntent().getStringExtra(THIRD_NAME);
        // An empty or absent name falls back to a greeting with no name; for example, the name
        // "abc" gives "您好，abc!".
        if (StringUtils.isNotEmpty(userName)){
            mTvUserName.setText("您好，" + userName + "!");
        } else {
            mTvUserName.setText("您好！");
        }

        String thirdLoginType = getIntent().getStringExtra(THIRD_LOGIN_TYPE);
        mThirdUuid = getIntent().getStringExtra(THIRD_UUID);
        // The login type is inserted exactly as the caller passed it, so that string is what the
        // user reads in both texts.
        String explain = "这是您首次使用" + thirdLoginType + "登录" + getString(org.litepal.R.string.app_name) + "，我们需要您进行差旅账号的绑定。";
        String yellowExplain = "绑定差旅账号后，可用" + thirdLoginType + "账号登录" + getString(org.litepal.R.string.app_name);
        mTvExplain.setText(explain);
        mTvYellowExplain.setText(yellowExplain);
    }

    @Override
    protected int getInflateLayout() {
        return com.na517.lanvedor.R.layout.activity_unionlogin_bind_phonenumber;
    }

    /**
     * Puts back the retry label once the countdown state is reset, for example in onSmsCodeError.
     */
    @Override
    public void onResetSendCodeView() {
        mTvSendSmsCheckCode.setText("重新获取");
    }

    /**
     * Shows the seconds left that are passed in; for example, 45 gives "45s后重新获取".
     */
    @Override
    public void setSendCodeUnEnableView(int time) {
        mTvSendSmsCheckCode.setText(time + "s后重新获取");
    }
    /**
     * These base-class hooks are left empty, because the code is sent by the presenter in onClick
     * and is checked as part of the bind request.
     */
    @Override
    public void onGetAuthdCodeComplete(String statu){};
    @Override
    public void onCheckAuthCodeComplete(String status){};
    @Override
    public void sendGetAuthCodeRequest(GetSmsCodeListener getSmsCodeLis){};
    @Override
    public void sendCheckAuthCodeRequest(ConfirmSmsCodeListener confirmSmsCodeLis){};
    @Override
    public void onGetAuthCodeFromSms(String text){};

    @Override
    public void onClick(View v) {
        // Records the click for crash tracing before it is handled.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_login_12306:
                // Only emptiness is checked here; the phone number and code go to the bind
                // presenter exactly as typed.
                if (StringUtils.isEmpty(mEdtPhoneNumber.getText().toString())) {
                    ToastUtils.showMessage("绑定的手机号码不能为空！");
                } else if (StringUtils.isEmpty(mEdtSmsCode.getText().toString())) {
                    ToastUtils.showMessage("验证码不能为空！");
                } else {
                    // The presenter receives this activity as its IBindAccountNumber, which
                    // supplies the request parameters and receives the bind result.
                    BindAccountNumberPresent bindAccountNumber =
                            new BindAccountNumberPresent(mContext, UnionLoginBindPhoneNumberActivity.this);
                    bindAccountNumber.bindAccountNumber();
                }
                break;
            case com.tools.R.id.iv_back:
                finish();
                break;
            case com.na517.lanvedor.R.id.send_sms_code:
                // mIsGettingSmsCode, from the base class, blocks a second request while one is
                // running; the button also stays disabled until the send succeeds or fails.
                if (verifiMobile(mEdtPhoneNumber) && !mIsGettingSmsCode) {
                    // Starts the base-class countdown for the phone field, then the presenter
                    // sends the SMS built by sendSMSparam.
                    getAuthCodeFromServer(mEdtPhoneNumber);
                    new LoginSendSMSPresent(UnionLoginBindPhoneNumberActivity.this)
                            .sendSMSBusiness(mContext);
                    mTvSendSmsCheckCode.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public UnionLoginRelationRequestParam iBindAccountNumberRequest() {
        UnionLoginRelationRequestParam params = new UnionLoginRelationRequestParam();
        // The phone number and code are read when the request is built, so any edits made after
        // getting the code are the values that are sent.
        params.ip = StringUtils.getLocalIP(mContext);
        params.phoneNo = mEdtPhoneNumber.getText().toString(); // 手机号码
        // QQ 登录成功时第三方的UUID
        params.thirdUuid = mThirdUuid;
        params.valiCode = mEdtSmsCode.getText().toString(); // 验证码
        return params;
    }

    @Override
    public void notifyIBindAccountNumber(LoginResultTo unionLoginResponse) {
        // Resets the base-class send-code state before the automatic login starts.
        resetSendCode();
        //自动登录
        JSONObject param = new JSONObject();
        // The auto-login parameters come from the bind response's user number and session id plus
        // this app's package name, with no password needed.
        param.put("userNO", unionLoginResponse.userNO);
        param.put("bundleIdentifier", PackageUtils.getPackageName(mContext));
        param.put("sessionID", unionLoginResponse.sessionID);
        (new UnionAutoLoginPresent(new IUnionAutoLoginListener() {
            @Override
            public void notifyAutoLoginSuccess(LoginResultTo response) {
            }

            @Override
            public void notifyAutoLoginFail(String msg) {
                ToastUtils.showMessage(msg);
            }
        })).login(mContext, param, true);
    }
    @Override
    public void notifySmsCodeResult(String strParam) {
        // Re-enables the send button that onClick disabled.
        dismissLoadingDialog();
        mTvSendSmsCheckCode.setEnabled(true);
        ToastUtils.showMessage("验证码已发送到您的手机，请注意查收");
    }
    @Override
    public SendSMSTo sendSMSparam() {
        SendSMSTo response = new SendSMSTo();
        // The type 12 and the content string are fixed for this screen; the phone number is read
        // from the field when the send happens.
        response.type = 12;
        response.content = "三方登录绑定差旅验证码登录";
        response.phone = mEdtPhoneNumber.getText().toString();
        response.packageName = PackageUtils.getPackageName(mContext);
        return response;
    }
    @Override
    public void onSmsCodeError(ErrorInfo error) {
        ToastUtils.showMessage(error.getMessage());
        dismissLoadingDialog();
        resetSendCode();
        onResetSendCodeView();
        mTvSendSmsCheckCode.setEnabled(true);
    }
	
	/**
	 * This override and the lifecycle overrides below wrap each superclass call with tracing calls
	 * keyed by class name.
	 */
	@Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The start and end traces bracket super.onCreate so that its duration is recorded.
    	ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }
    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
    
}
