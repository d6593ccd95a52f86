/*
 * Recovers a password by SMS code. The user types a phone number, may pick a calling code in
 * SelectCountryCodeActivity, and then requests a code. Sending is allowed only with an empty or
 * +86 label; it starts a 60-second countdown on the request button and hands off to
 * LoginSendSMSPresent. The confirm button validates both fields and hands verification to
 * ConfirSMSPresent; on success the screen opens FindPasswordSetPasswordAct and closes. The
 * activity itself is the callback object given to both presenters: it builds their request objects
 * in sendSMSparam and confirSMSParam and receives results in the notify and error methods.
 */
package com.lanvedor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.ConfirSMSDao;
import com.lanvedor.business.accountinformation.ConfirSMSPresent;
import com.lanvedor.business.accountinformation.ILoginSendSMS;
import com.lanvedor.business.accountinformation.LoginSendSMSPresent;
import com.lanvedor.business.request.model.SendSMSTo;
import com.lanvedor.business.request.model.ValideAuthCodeTo;
import com.lanvedor.login.LoginEditLayout;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.country.SelectCountryCodeActivity;
import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import support.Na517SkinManager;
import support.widget.custom.CustomFontButton;

/**
 * 说明: 找回密码界面
 *
 */
@Instrumented
public class ReFindPwdActivity extends BaseActivity implements
		View.OnClickListener, ILoginSendSMS, ConfirSMSDao {
    /** 验证码文本框 */
    private LoginEditLayout mCodeEdit;
    /** 输入手机号码文本框 */
    private LoginEditLayout mPhoneNumEdit;
    /** 获取验证码文本 */
    private TextView mTvGetCode;
    /**
     * Counts down 60 s in 1 s ticks, and onTick shows whole seconds left by integer division, so
     * 42,300 ms left shows 42. onFinish re-enables the button and restores its text. The timer is
     * started in onClick and cancelled on a send error and in onDestroy.
     */
    private CountDownTimer timer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetCode.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            setCodeLoginEnable(true);
        }
    };
    //手机国际区号
    private CountryInfoModel countryInfo;
    private TextView mTvCountryCode;
    private CustomFontButton mBtn;


    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
    	ActivityInfo.startTraceActivity(this
    			.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        setTitle("找回手机密码");
        initView();
        ActivityInfo.endTraceActivity(this
                .getClass().getName());
    }

    private void initView() {
        mCodeEdit = (LoginEditLayout) $(R.id.cv_single_code);
        mPhoneNumEdit = (LoginEditLayout) $(R.id.cv_single_mobile);
        mTvGetCode = (TextView) $(R.id.tv_get_code);
        mTvCountryCode = (TextView) $(com.na517.car.R.id.tv_country_code);
        mBtn = (CustomFontButton) $(R.id.btn_outland_login);
        // The visible-password variation shows the typed code in plain text, and keyboards usually
        // offer no suggestions or autocorrect for it.
        mCodeEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//编辑框输入类型为可见密码
        //手机号长度不超过50位，验证码长度不超过20位
        InputFilter lengthphone = new InputFilter.LengthFilter(50);
        // Strips spaces from typed or pasted phone text; returning null keeps the input unchanged.
        // Filters run in array order, so the 50-character limit is counted before spaces are
        // removed. For example, pasting "138 0013 8000" inserts "13800138000".
        InputFilter lengthfilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = source.subSequence(start, end).toString();
                return speChat.contains(" ") ? speChat.replaceAll(" ", "") : null;
            }
        };

        InputFilter lengthCode = new InputFilter.LengthFilter(20);
        // Also decides whether the confirm button is enabled. It rebuilds the field's text as it
        // will be after this edit: dest before dstart, plus the space-free insertion, plus dest
        // after dend. The button is enabled only when that text and the phone field are both
        // non-empty. Deleting the only character of "5" gives source "", dstart 0 and dend 1, so
        // newText is empty and the button is disabled. The button is re-evaluated only on edits to
        // this field.
        InputFilter lengthFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String typed = source.subSequence(start, end).toString();
                String speChat = typed.replaceAll(" ", "");
                String newText = dest.subSequence(0, dstart) + speChat + dest.subSequence(dend, dest.length());
                if (StringUtils.isNotEmpty(mPhoneNumEdit.getEditTextString()) && StringUtils
                        .isNotEmpty(newText)) {
                    mBtn.setEnabled(true);
                } else {
                    mBtn.setEnabled(false);
                }
                return typed.contains(" ") ? speChat : null;
            }
        };
        mPhoneNumEdit.getEditText().setFilters(new InputFilter[]{lengthphone,lengthfilter});
        mCodeEdit.getEditText().setFilters(new InputFilter[]{lengthCode,lengthFilter});
        mPhoneNumEdit.setEditTextHint("请输入有效手机号");
        mCodeEdit.setEditTextHint("请输入短信验证码");
        mTvGetCode.setOnClickListener(this);
        mTvCountryCode.setOnClickListener(this);
        mBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.btn_outland_login:
                //确定
                if (confirmData()) {
                    showLoadingDialog();
                    MobclickAgent.onEvent(mContext,"DLY_ZHMM_SJZHMM_HQDXYZM");
                    ConfirSMSPresent confirSMSP = new ConfirSMSPresent(this);
                    confirSMSP.confirSMSBusiness(this);
                }
                break;
            case R.id.tv_get_code:
                //获取验证码
                if(StringUtils.isEmpty(mPhoneNumEdit.getEditTextString())){
                    ToastUtils.showMessage("请输入手机号");
                } else if(TextUtils.isEmpty(mTvCountryCode.getText())|| mTvCountryCode.getText().toString().equals("+86")){
                    // The countdown starts and the button is disabled before the request goes out;
                    // onSmsCodeError reverses both if sending fails.
                    timer.start();
                    setCodeLoginEnable(false);
                    LoginSendSMSPresent sendSMSP = new LoginSendSMSPresent(this);
                    sendSMSP.sendSMSBusiness(this);
                }else{
                    ToastUtils.showMessage("境外手机号暂不支持短信验证码发送");
                }
                break;
            case com.na517.car.R.id.tv_country_code:
                // Request code 1 is the one matched in onActivityResult.
                IntentUtils.startActivityForResult(mContext, SelectCountryCodeActivity.class, null, 1);
                break;
        }
    }

    /**
     * 确定验证数据合法性
     */
    private boolean confirmData() {
        // Checks the phone field first, then the code, toasting for the first empty one; it
        // returns true only when both have text.
        boolean isFinish = false;
        if(StringUtils.isEmpty(mPhoneNumEdit.getEditTextString())){
            ToastUtils.showMessage("请输入手机号");
        }else if(StringUtils.isEmpty(mCodeEdit.getEditTextString())){
            ToastUtils.showMessage("请输入短信验证码");
        }else{
        	isFinish = true;
        }
        return isFinish;
    }

    /**
     * Disabling only greys the label, because the countdown ticks overwrite its text; enabling
     * also resets the label to the get-code prompt.
     */
    private void setCodeLoginEnable(boolean isEnable){
        if(isEnable){
            mTvGetCode.setEnabled(true);
            mTvGetCode.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, com.na517.approval.R.color.main_theme_color));
            mTvGetCode.setText("获取验证码");
        }else{
            mTvGetCode.setEnabled(false);
            mTvGetCode.setTextColor(getResources().getColor(com.na517.approval.R.color.color_949494));
        }
    }

    @Override
    public SendSMSTo sendSMSparam() {
        //发送短信需要的参数：用户输入的手机号 type,content,packageName
        SendSMSTo sendTo = new SendSMSTo();
        MobclickAgent.onEvent(mContext,"DLY_ZHMM_SJZHMM_HQDXYZM");
        // The phone number is trimmed and stripped of inner spaces. Calling-code fields are
        // assigned only when a country was picked and the label still reads "+" plus its code. For
        // example, picking code 86 shows "+86" and sends phoneStateCode "86"; with no pick these
        // fields are not assigned here.
        sendTo.phone = mPhoneNumEdit.getEditTextString().trim().replaceAll(" ","");
        if(countryInfo != null && !TextUtils.isEmpty(mTvCountryCode.getText())&& mTvCountryCode.getText().toString().equals("+" + countryInfo.getCode())){
            sendTo.phoneStateCode = "" + countryInfo.getCode();
            sendTo.phoneCountry = countryInfo.getCountry();
        }
        sendTo.type = 5;
        sendTo.content = "忘记密码";
        sendTo.packageName = PackageUtils.getPackageName(mContext);
        return sendTo;
    }


    @Override
    public void notifySmsCodeResult(String result) {
        ToastUtils.showMessage("验证码已发送到您的手机，请注意查收");
    }

    @Override
    public void onSmsCodeError(ErrorInfo error) {
        // An empty error message shows no toast, but the countdown is still cancelled and the
        // button restored exactly as setCodeLoginEnable(true) would.
        if (!StringUtils.isEmpty(error.getMessage())) {
            ToastUtils.showMessage(error.getMessage());
        }
        timer.cancel();
        mTvGetCode.setEnabled(true);
        mTvGetCode.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, com.na517.approval.R.color.main_theme_color));
        mTvGetCode.setText("获取验证码");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled, so backing out of the picker leaves
        // countryInfo and the label unchanged. A picked code of 44 becomes the label "+44", which
        // then blocks sending in onClick.
        if (requestCode == 1){
            if (resultCode == Activity.RESULT_OK){
                //国际区号选取成功
                countryInfo = (CountryInfoModel)data.getExtras().getSerializable("country_code");
                mTvCountryCode.setText( "+"+ countryInfo.getCode());
            }
        }
    }

    @Override
    public ValideAuthCodeTo confirSMSParam() {
        //提交 需要的参数
        MobclickAgent.onEvent(mContext,"DLY_ZHMM_SJZHMM_TJ");
        ValideAuthCodeTo vdeauthCode = new ValideAuthCodeTo();
        // The account is only trimmed here, unlike in sendSMSparam, while the input filter already
        // removes spaces as they are entered.
        vdeauthCode.account = mPhoneNumEdit.getEditTextString().trim();
        if(countryInfo != null && !TextUtils.isEmpty(mTvCountryCode.getText()) && mTvCountryCode.getText().toString().equals("+" + countryInfo.getCode())){
            vdeauthCode.phoneStateCode = "" + countryInfo.getCode();
            vdeauthCode.phoneCountry = countryInfo.getCountry();
        }
        vdeauthCode.authCode = mCodeEdit.getEditTextString().trim();
        vdeauthCode.url = "";
        vdeauthCode.bussCode = 0;
        vdeauthCode.userNo = "";
        return vdeauthCode;
    }

    @Override
    public void notifyConfirSmsResult(String result) {
        // Finishing after starting the next screen means back navigation from it skips this one.
        dismissLoadingDialog();
        MobclickAgent.onEvent(mContext, "DLY_YZMDL_XYB");
        Intent intent = new Intent(mContext, FindPasswordSetPasswordAct.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void notifyError(String errorMsg) {
        dismissLoadingDialog();
        ToastUtils.showMessage(errorMsg);
    }

	/**
	 * These overrides only report lifecycle steps to the ActivityInfo tracer around the framework
	 * calls.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this
				.getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this
				.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this
				.getClass().getName(),
				this
				.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this
				.getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this
                .getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this
                .getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}

	@Override
	public void onDestroy() {
		// Cancels the countdown before teardown so that no tick or finish callback updates this
		// screen's views after it is destroyed.
		timer.cancel();
		super.onDestroy();
	}
}
