/*
 * Runs one phone-number and SMS-code screen for several flows (register, confirm code, SMS login
 * and phone binding), selected by the intent's "type" and "bussCode" extras and labelled by
 * "topbardes". setUpView reads the extras and then wires the views; the main button stays disabled
 * until both fields hold text. The send-code button checks the number and hands this activity to
 * SendSMSPresent. The main button picks RegisterPresent, ConfirSMSPresent or NormalLogin by type
 * and bussCode and passes this activity to it, so the request builders here (sendSMSparam,
 * confirSMSParam, registerParam, userLoginParam) and the result and error callbacks serve those
 * objects. Most success callbacks open FindPasswordSetPasswordAct and finish.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.business.NormalLogin;
import com.lanvedor.business.accountinformation.ConfirSMSDao;
import com.lanvedor.business.accountinformation.ConfirSMSPresent;
import com.lanvedor.business.accountinformation.RegisterDao;
import com.lanvedor.business.accountinformation.RegisterPresent;
import com.lanvedor.business.accountinformation.SendSMSDao;
import com.lanvedor.business.accountinformation.SendSMSPresent;
import com.lanvedor.business.accountinformation.SmsLoginDao;
import com.lanvedor.business.request.model.RegistUserTo;
import com.lanvedor.business.request.model.SendSMSTo;
import com.lanvedor.business.request.model.SmsLoginRequestBean;
import com.lanvedor.business.request.model.UserLoginTo;
import com.lanvedor.business.request.model.ValideAuthCodeTo;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.login.ConfirmSmsCodeListener;
import com.lanvedor.login.GetSmsCodeListener;
import com.lanvedor.login.LoginListener;
import com.lanvedor.widget.StepView;
import com.lanvedor.widget.Topbar;
import com.na517.lanvedor.R;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import support.Na517SkinManager;
import support.widget.custom.CustomFontButton;

@Instrumented
public class SmsCodeLoginAct extends BaseSmsAuthCodeAct implements ConfirSMSDao,RegisterDao,SmsLoginDao,View.OnClickListener,LoginListener,SendSMSDao{
    /**
     * Flow selector read from the "type" extra: 1 registers, 5 confirms the code (with bussCode
     * 0), 6 logs in (bussCode 0), 3 binds the phone (bussCode 1); it defaults to 0 when the extra
     * is missing.
     */
    private int mType ;
    /**
     * When this is 1, requests carry the signed-in account's identifiers, and with type 3 a
     * confirmed code binds the phone instead of advancing.
     */
    private int mBussCode;
    protected CheckedTextView mCheckText;
    /**
     * Set in sendSMSparam to the trimmed number at the moment the send request is built.
     */
    protected  String mPhoneNum;
    private TextView mBack;
    protected  Topbar mTopbar;
    private StepView mStepView;
    /**
     * Title text from "topbardes"; setBtn also compares it to pick the button label.
     */
    private String mTopBarDes;
    protected EditText mPhoneNumEdt;
    private CustomFontButton mBtn;
    protected EditText mSmsCodeEdit;
    protected CustomFontButton mSmsCodeTextView;

    @Override
    public void onResetSendCodeView() {
        mSmsCodeTextView.setText("重新获取");
    }

    @Override
    public void setSendCodeUnEnableView(int checkCount) {
        // Countdown label, for example checkCount 42 shows "42s后重新获取".
        mSmsCodeTextView.setText(checkCount + "s后重新获取");
    }

    @Override
    public void onGetAuthdCodeComplete(String result) {

    }

    @Override
    public void onCheckAuthCodeComplete(String result) {

    }

    @Override
    public void sendGetAuthCodeRequest(GetSmsCodeListener listener) {

    }

    @Override
    public void sendCheckAuthCodeRequest(ConfirmSmsCodeListener listener) {

    }

    @Override
    public void onGetAuthCodeFromSms(String code) {

    }

    @Override
    protected void setUpView(View rootView) {
        // The extras must be read before initView, because setTopbar and setBtn inside it read
        // mTopBarDes.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // With no intent the fields keep 0, 0 and null.
        if(intent != null){
            mType = intent.getIntExtra("type",0);
            mBussCode = intent.getIntExtra("bussCode",0);
            mTopBarDes = intent.getStringExtra("topbardes");
        }
    }

    private void initView() {
        mTopbar = $(R.id.topbar);
        mStepView = $(R.id.step_view);
        mPhoneNumEdt = $(R.id.edit_phone_num);
        mSmsCodeEdit = $(R.id.edit_sms_code_num);//验证码
        mSmsCodeTextView = $(R.id.send_sms_code);//获取验证码按钮
        mBack = $(R.id.sms_layout_back_button);
        mSmsCodeTextView.setOnClickListener(this);
        mBtn = $(R.id.btn);
        mBtn.setOnClickListener(this);
        mCheckText = $(R.id.agree_text);
        setTopbar();
        setCheckText(mCheckText);
        setStepView(mStepView);
        setBtn(mBtn);

        // Called once here so the button starts disabled while both fields are still empty, before
        // the watchers below exist.
        setBtnEnableStatus();

        // Returning null accepts the inserted text unchanged; otherwise the text is replaced with
        // its spaces removed, so pasting "138 0000 0000" inserts "13800000000". Only the incoming
        // text is filtered, not what is already in the field.
        mPhoneNumEdt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String s = source.subSequence(start, end).toString();
                return s.contains(" ") ? s.replaceAll(" ", "") : null;
            }
        }});
        // Same space-stripping rule for the code field.
        mSmsCodeEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String s = source.subSequence(start, end).toString();
                return s.contains(" ") ? s.replaceAll(" ", "") : null;
            }
        }});
        
        
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SmsCodeLoginAct.class);
                finish();
            }
        });

        mCheckText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SmsCodeLoginAct.class);
                // CheckedTextView does not toggle itself on click, so the checked state is flipped
                // by hand.
                mCheckText.setChecked(!mCheckText.isChecked());
            }
        });

        mPhoneNumEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-evaluates whether the main button may be enabled.
                setBtnEnableStatus();
            }
        });

        mSmsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnEnableStatus();
            }
        });
    }

    private void setBtnEnableStatus() {
        // Enabled only when both fields are non-empty; the filters keep spaces out, so any typed
        // character counts.
        if((StringUtils.isNotEmpty(mPhoneNumEdt.getText().toString())
                && StringUtils.isNotEmpty(mSmsCodeEdit.getText().toString()))){
            mBtn.setEnabled(true);
        }else{
            mBtn.setEnabled(false);
        }
    }

    protected void setTopbar() {
        mTopbar.showConfig(mTopBarDes);
    }

    protected void onBtnClick(View v) {
        checkAuthCodeFromServer(mPhoneNumEdt, mSmsCodeEdit);
        next();
    }

    protected void next() {
        // Logs an analytics event, moves the step indicator forward and opens the set-password
        // screen; callers finish this activity themselves.
        MobclickAgent.onEvent(mContext,"DLY_YZMDL_XYB");
        mStepView.next();
        Intent intent = new Intent(mContext, FindPasswordSetPasswordAct.class);
        startActivity(intent);
    }

    /**
     * Variant that passes loginType to the next screen and logs no analytics event.
     */
    protected void next(String loginType) {
        mStepView.next();
        Intent intent = new Intent(mContext, FindPasswordSetPasswordAct.class);
        intent.putExtra("loginType",loginType);
        startActivity(intent);
    }

    protected void setBtn(CustomFontButton btn) {
        // The title must match one of these strings exactly; if none matches, str stays null and
        // null is passed to setText.
        String str = null ;
        if("找回手机密码".equals(mTopBarDes)){
            str = "提交";
        }
        if("手机注册".equals(mTopBarDes)){
            str = "注册";
        }
        if("验证码登录".equals(mTopBarDes)){
            str = "下一步";
        }
        if("手机绑定".equals(mTopBarDes)){
            str = "完成";
        }
        btn.setText(str);
    }

    protected void setStepView(StepView stepView) {
        // A two-step list built with double-brace initialisation, which creates an anonymous
        // ArrayList subclass.
        ArrayList<String> arr = new ArrayList<String>() {{
            add("1输入手机号");
            add("2设置密码");
        }};
        stepView.setStepList(arr);
    }

    protected void setCheckText(CheckedTextView checkText) {
        // isShowCheckText returns false here, so the box is hidden and already checked; subclasses
        // that return true show it unchecked.
        if (isShowCheckText()){
            checkText.setVisibility(View.VISIBLE);
        }else{
            checkText.setVisibility(View.GONE);
            checkText.setChecked(true);
        }
        String showText = "我已阅读并同意";
        checkText.setText(showText);
        String spText = "Acme用户协定";
        SpannableString spStr = new SpannableString(spText);
        // The span covers the whole agreement text; updateDrawState tints it with the theme colour
        // and underlines it.
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor( Na517SkinManager.getColorArgbByContext( SmsCodeLoginAct.this.mContext, com.na517.approval.R.color.main_theme_color )  );
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                ToastUtils.showMessage("onTextClick........");
            }
        },0,spStr.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the tapped link from flashing a background.
        checkText.setHighlightColor(0);
        checkText.append(spStr);
        // LinkMovementMethod is required for taps to reach the ClickableSpan's onClick.
        checkText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Hook for subclasses that want the agreement box visible.
     */
    protected boolean isShowCheckText() {
        return false;
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.act_phone_confirm;
    }

    @Override
    public SendSMSTo sendSMSparam() {
        // The analytics event fires every time the request is built.
        MobclickAgent.onEvent(mContext,"DLY_ZHMM_SJZHMM_HQDXYZM");
        SendSMSTo smsTo = new SendSMSTo();
        // The number is trimmed and stripped of spaces; when bussCode is 1 the account, TMC and
        // company numbers are added from the application's account info.
        smsTo.phone = mPhoneNumEdt.getText().toString().trim().replaceAll(" ", "");
        smsTo.type = mType;
        smsTo.content = "忘记密码";
        if (mBussCode == 1) {
            smsTo.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
            smsTo.tMCNumber = Na517Application.getInstance().getAccountInfo().getmTMCNo();
            smsTo.corpNumber = Na517Application.getInstance().getAccountInfo().getCompanyID();
        }
        mPhoneNum = mPhoneNumEdt.getText().toString().trim();
        return smsTo;
    }

    @Override
    public void notifySmsCodeResult(String result) {
        dismissLoadingDialog();
        ToastUtils.showMessage("验证码已发送到您的手机，请注意查收");
    }

    @Override
    public void onSmsCodeError(ErrorInfo error) {
        dismissLoadingDialog();
        // A failed send resets the send-code control so another code can be requested.
        resetSendCode();
    }

    @Override
    public ValideAuthCodeTo confirSMSParam() {
    	
    	MobclickAgent.onEvent(mContext,"DLY_ZHMM_SJZHMM_TJ");
    	
        ValideAuthCodeTo vdeauthCode = new ValideAuthCodeTo();
        // The account has its spaces stripped and the code is trimmed; userNo is the signed-in
        // user's number only when bussCode is 1 and an empty string otherwise.
        vdeauthCode.account = mPhoneNumEdt.getText().toString().trim().replaceAll(" ", "");
        vdeauthCode.authCode = mSmsCodeEdit.getText().toString().trim();
        vdeauthCode.url = "";
        vdeauthCode.bussCode = mBussCode;
        if (mBussCode == 1) {
            vdeauthCode.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        } else {
            vdeauthCode.userNo = "";
        }
        return vdeauthCode;
    }

    @Override
    public void notifyConfirSmsResult(String result) {
        dismissLoadingDialog();
        // Binding flow: the number goes back to the caller under RESPONSE_BINGDPHONUMBER and is
        // written into the cached account info before finishing; every other flow advances to the
        // set-password screen.
        if (mType == 3 && mBussCode == 1) {
            Intent intent = new Intent();
            intent.putExtra("bingphonenumber", mPhoneNumEdt.getText().toString().trim());
            setResult(UserInformationActivity.RESPONSE_BINGDPHONUMBER, intent);
            Na517Application.getInstance().getAccountInfo().getmInfoTo().setTelephone(mPhoneNumEdt.getText().toString().trim());
            finish();
        } else {
            checkAuthCodeFromServer(mPhoneNumEdt, mSmsCodeEdit);
            next();
            finish();
        }
    }

    @Override
    public void notifyError(String errorMsg) {
        ToastUtils.showMessage(errorMsg);
        dismissLoadingDialog();
    }

    @Override
    public RegistUserTo registerParam() {
        // Only the phone and code are filled; password, email and url are sent as empty strings.
        RegistUserTo registUserTo = new RegistUserTo();
        registUserTo.password = "";
        registUserTo.phoneNo = mPhoneNumEdt.getText().toString().trim().replaceAll(" ", "");
        registUserTo.authCode = mSmsCodeEdit.getText().toString().trim();
        registUserTo.email = "";
        registUserTo.url = "";
        return registUserTo;
    }

    @Override
    public void registerResult(String result) {
        // The server's result text is shown as a toast before advancing.
        ToastUtils.showMessage(result);
        checkAuthCodeFromServer(mPhoneNumEdt, mSmsCodeEdit);
        next();
        finish();
    }

    @Override
    public void registerError(String errorMsg) {
        dismissLoadingDialog();
        ToastUtils.showMessage(errorMsg);
    }


    @Override
    public SmsLoginRequestBean smsLoginParam() {
        // SMS login uses fixed type 2 and login type "0", with empty ip and machine code.
        SmsLoginRequestBean smsLoginRB = new SmsLoginRequestBean();
        smsLoginRB.phone = mPhoneNumEdt.getText().toString().trim().replaceAll(" ", "");
        smsLoginRB.authCode = mSmsCodeEdit.getText().toString().trim();
        smsLoginRB.type = 2;
        smsLoginRB.loginType = "0";
        smsLoginRB.loginTypeName = "0";
        smsLoginRB.ip = "";
        smsLoginRB.machineCode = "";
        return smsLoginRB;
    }

    @Override
    public void notifySmsLoginResult(LoginResultTo result) {
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn:
                // The send-code control is reset and the loading dialog shown before dispatch; the
                // result and error callbacks dismiss the dialog.
                resetSendCode();
                showLoadingDialog();
                if (mType == 1) {
                    RegisterPresent registerP = new RegisterPresent(this);
                    registerP.registerBusiness(mContext);
                } else if(mType == 5 && mBussCode == 0 ) {
                    MobclickAgent.onEvent(mContext,"DLY_ZHMM_SJZHMM_HQDXYZM");
                    ConfirSMSPresent confirSMSP = new ConfirSMSPresent(this);
                    confirSMSP.confirSMSBusiness(this);
                } else if (mType == 6 && mBussCode == 0){
                    NormalLogin mNormalLogin = new NormalLogin(this);
                    mNormalLogin.login(mContext);
                }else if (mType == 3 && mBussCode == 1){
                	MobclickAgent.onEvent(mContext,"WD_GRXX_SJBD_YZMHQ");
                    ConfirSMSPresent confirSMSP = new ConfirSMSPresent(this);
                    confirSMSP.confirSMSBusiness(this);
                }
                break;
            case R.id.send_sms_code:
            	MobclickAgent.onEvent(mContext,"DLY_YZMDL_HQYZM");
                // A new code is requested only if verifiMobile accepts the number and no request
                // is already in flight.
                if (verifiMobile(mPhoneNumEdt) && !mIsGettingSmsCode) {
                    getAuthCodeFromServer(mPhoneNumEdt);
                    showLoadingDialog();
                    SendSMSPresent sendSMSP = new SendSMSPresent(this);
                    sendSMSP.sendSMSBusiness(this);
                }
                break;
        }
    }

    @Override
    public void onLoginSuccess(LoginResultTo loginResultTo) {
        // After login the phone number is stored as the passport, the password is cleared and the
        // account is written back to the application before advancing.
        checkAuthCodeFromServer(mPhoneNumEdt,mSmsCodeEdit);
        Na517Application.getInstance().getAccountInfo().setPassport(mPhoneNumEdt.getText().toString().trim());
        Na517Application.getInstance().getAccountInfo().setPassWord("");
        Na517Application.getInstance().setAccountInfo(Na517Application.getInstance().getAccountInfo());
        next();
        finish();
    }

    @Override
    public UserLoginTo userLoginParam() {
        UserLoginTo data = new UserLoginTo();
        data.authCode = mSmsCodeEdit.getText().toString().trim();
        data.userName = mPhoneNumEdt.getText().toString().trim().replaceAll(" ", "");
        data.loginType = 0;
        data.loginTypeName = "0";
        data.ip = "";
        data.machineCode = "";
        data.bundleIdentifier = PackageUtils.getPackageName(mContext);
        // The version code is sent as a string, for example 42 becomes "42".
        data.version = "" + PackageUtils.getVersionCode(mContext);
        return data;
    }

    @Override
    public UserLoginTo userLoginThridParam() { return null; }

    @Override
    public void onErrorMsg(ErrorInfo error) {
        // A login error hides the dialog and resets the send-code control.
        dismissLoadingDialog();
        resetSendCode();
    }

    @Override
    public void onBindPhone(LoginResultTo loginResultTo) {

    }
    
    @Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Tracing is placed around super.onCreate, which does all of the creation work for this
		// screen.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	public void onResume() {
		// Resume is reported before the superclass call and closed after it, in the same way as
		// onStart.
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
