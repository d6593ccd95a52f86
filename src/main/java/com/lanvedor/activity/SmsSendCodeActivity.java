/*
 * Checks the account's bound phone with an SMS code and then moves on to one of two screens. The
 * title intent extra picks the mode: with no title the screen leads to binding a phone, and with a
 * title it leads to changing the safe password. The same check on mTitle decides the request type
 * and the next activity. The class supplies data to SendSMSPresent and ConfirSMS and listens to
 * them: they ask it for request objects through sendSMSparam and confirSMSParam and report back
 * through the notify and error callbacks. Each request shows the loading dialog, and every
 * callback dismisses it.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.ConfirSMS;
import com.lanvedor.business.accountinformation.ConfirSMSDao;
import com.lanvedor.business.accountinformation.SendSMSDao;
import com.lanvedor.business.accountinformation.SendSMSPresent;
import com.lanvedor.business.request.model.SendSMSTo;
import com.lanvedor.business.request.model.ValideAuthCodeTo;
import com.na517.lanvedor.R;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import support.widget.custom.CustomFontButton;

/**
 * @Description：短信验证码界面
 */
@Instrumented
public class SmsSendCodeActivity extends BaseActivity implements SendSMSDao, ConfirSMSDao, View.OnClickListener {
    private String mTitle;
    private EditText mSmsCodeEdit;
    /**
     * Created anew by each startCountThread call and cancelled in onDestroy.
     */
    private SMSCodeCount mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_send_code);
        /*当前绑定的手机号码*/
        ((TextView) findViewById(R.id.tv_notice)).setText(String.format("当前绑定的手机号码:%s", Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone));

        mTitle = getIntent().getStringExtra("title");
        // A null or empty title means the phone-check mode. Any other title is used as the screen
        // title and turns the submit button into a next-step button.
        if(mTitle == null || "".equals(mTitle)) {
            setTitle("手机验证");
        } else {
            setTitle(getIntent().getStringExtra("title"));

            ((CustomFontButton) findViewById(R.id.btn)).setText("下一步");
        }

        mSmsCodeEdit = ((EditText) findViewById(R.id.edit_sms_code_num));
        // Strips spaces from every inserted piece of text, typed or pasted: pasting "12 34"
        // inserts "1234". Returning null tells the framework to keep the input unchanged when it
        // has no space.
        mSmsCodeEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String s = source.subSequence(start, end).toString();
                return s.contains(" ") ? s.replaceAll(" ", "") : null;
            }
        }});
        findViewById(R.id.send_sms_code).setOnClickListener(this);
        findViewById(R.id.btn).setOnClickListener(this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public ValideAuthCodeTo confirSMSParam() {
        // Built from the account's stored phone and user number plus the trimmed code. The url is
        // left empty and bussCode is set to 0.
        ValideAuthCodeTo vdeauthCode = new ValideAuthCodeTo();
        vdeauthCode.account = Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone;
        vdeauthCode.authCode = mSmsCodeEdit.getText().toString().trim();
        vdeauthCode.url = "";
        vdeauthCode.bussCode =0;
        vdeauthCode.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        return vdeauthCode;
    }

    @Override
    public void notifyConfirSmsResult(String str) {
        dismissLoadingDialog();
        // With a null or empty title this goes to BindPhoneActivity with bindType 2 and bindSoure
        // 3. Otherwise it opens ChangeSafePswActivity with the secret flag and the stored
        // password. Both branches finish this screen, so going back does not return to it.
        if (mTitle == null || "".equals(mTitle)) {
            Bundle bundle = new Bundle();
            bundle.putInt("bindType", 2);
            bundle.putInt("bindSoure", 3);
            IntentUtils.startActivity(mContext, BindPhoneActivity.class, bundle);
            finish();
        } else {
            Intent resultIntent = new Intent(this, ChangeSafePswActivity.class);
            resultIntent.putExtra("flag_secret", true);
            resultIntent.putExtra("pwd", Na517Application.getInstance().getAccountInfo().getPassWord());
            startActivity(resultIntent);
            finish();
        }
    }

    @Override
    public void notifyError(String msg) {
        ToastUtils.showMessage(msg);
        dismissLoadingDialog();
    }

    @Override
    public SendSMSTo sendSMSparam() {
        SendSMSTo sendSMS = new SendSMSTo();
        sendSMS.phone = Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone;
        // The phone-check mode sends type 2 and adds the TMC and company numbers. The titled mode
        // sends type 4 with only the phone and user number.
        if (mTitle == null || "".equals(mTitle)) {
            sendSMS.type = 2;
            sendSMS.tMCNumber =Na517Application.getInstance().getAccountInfo().getmTMCNo();
            sendSMS.corpNumber = Na517Application.getInstance().getAccountInfo().getCompanyID();
        } else {
            sendSMS.type = 4;
        }
        sendSMS.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        return sendSMS;
    }

    @Override
    public void notifySmsCodeResult(String str) {
        ToastUtils.showMessage("验证码已发送");
        dismissLoadingDialog();
    }

    @Override
    public void onSmsCodeError(ErrorInfo errMsg) {
        ToastUtils.showMessage(errMsg.getMessage());
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.send_sms_code: // 发送验证码
                MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_WJAQMM_HQSJYZM");
                ((TextView) findViewById(R.id.tv_notice)).setText(String.format("验证码已发送至:%s,请在24小时完成验证。", Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone));
                // The countdown starts and the send button is disabled before the request is made.
                // The button therefore stays disabled for the full 60 seconds, even when
                // onSmsCodeError reports a failure.
                startCountThread();
                showLoadingDialog();
                SendSMSPresent sendSMSP = new SendSMSPresent(this);
                sendSMSP.sendSMSBusiness(this);

                break;
            case R.id.btn:
                MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_WJAQMM_HQSJYZM_XYB");
                // A blank or all-space code shows a prompt and sends no request.
                if (!"".equals(mSmsCodeEdit.getText().toString().trim())) {
                    showLoadingDialog();
                    ConfirSMS confirSMSP = new ConfirSMS(this);
                    confirSMSP.confirSMSBusiness(this);
                } else {
                    ToastUtils.showMessage("请输入验证码");
                }

                break;
            default:
                break;

        }
    }

    /**
     * Runs for 60000 ms with a tick every 1000 ms. The send button stays disabled until onFinish,
     * so a new timer is only started once the previous one has finished.
     */
    public void startCountThread() {
        mCountDownTimer = new SMSCodeCount(60 * 1000, 1000);
        mCountDownTimer.start();
        findViewById(R.id.send_sms_code).setEnabled(false);
    }

    class SMSCodeCount extends CountDownTimer {
        public SMSCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores both the clickable and enabled state so the button takes clicks again, then
            // shows the retry text.
            if (!findViewById(R.id.send_sms_code).isClickable()) {
                findViewById(R.id.send_sms_code).setClickable(true);
            }
            findViewById(R.id.send_sms_code).setEnabled(true);
            ((TextView) findViewById(R.id.send_sms_code)).setText("重新获取");
        }

        /**
         * Integer division drops the fraction: with 45300 ms left the button shows "45s后重新获取".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            ((TextView) findViewById(R.id.send_sms_code)).setText(millisUntilFinished / 1000 + "s后重新获取");
        }
    }

    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    public void onResume() {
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

    @Override
    public void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep updating
        // views of the destroyed activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }
}
