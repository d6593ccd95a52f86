/*
 * Base for screens that request and check SMS verification codes. getAuthCodeFromServer validates
 * the phone field and starts a 60-second countdown, which drives the subclass's send-button view
 * through setSendCodeUnEnableView and onResetSendCodeView. It then calls the subclass's
 * sendGetAuthCodeRequest, and a failed request resets the countdown. checkAuthCodeFromServer
 * validates both fields and delegates to sendCheckAuthCodeRequest. After a code has been
 * requested, onReceiveSMS can pull the code from an incoming message's text.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;

import com.lanvedor.login.ConfirmSmsCodeListener;
import com.lanvedor.login.GetSmsCodeListener;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.R;

/**
 * 封装验证码逻辑
 */

public abstract class BaseSmsAuthCodeAct extends AbsBaseFragmentActivity {
    /**
     * 1 * 60 * 1000 = 60000 ms, one minute.
     */
    public static final long MAX_CHECK_TIME = 1 * 60 * 1000;

    /**计时器*/
    private CountDownTimer mCountDownTimer;

    /**
     * True while a countdown runs. onFinish and resetSendCode clear it.
     */
    protected boolean mIsGettingSmsCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract void setSendCodeUnEnableView(int restSec);

    public abstract void onResetSendCodeView();

    public void resetSendCode() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            // CountDownTimer.cancel does not call onFinish, so it is called here to restore the
            // send view.
            mCountDownTimer.onFinish();
            mIsGettingSmsCode = false;
        }
    }

    /**
     * Set when a code is requested and never cleared in this class, so later incoming messages are
     * still matched.
     */
    public boolean canMatchCodeFromSMS = false;

    class SMSCodeCount extends CountDownTimer {
        public SMSCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            onResetSendCodeView();
            mIsGettingSmsCode = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks arrive every 1000 ms, and integer division drops the fraction, so 59400 ms
            // left shows as 59.
            setSendCodeUnEnableView((int) (millisUntilFinished / 1000));
        }
    }

    public void startCountThread() {
        mCountDownTimer = new SMSCodeCount(MAX_CHECK_TIME, 1000);
        mCountDownTimer.start();
        mIsGettingSmsCode = true;
    }

    /**
     * 验证手机号
     */
    public boolean verifiMobile(EditText txt) {
        boolean result = false;
        if (txt != null) {
            String str = txt.getText().toString();
            if (StringUtils.isEmpty(str)) {
                ToastUtils.showMessage("请输入手机号");
                txt.requestFocus();
            } else if (str.length() > 20 || !StringUtils.isMoblie(str)) {
                ToastUtils.showMessage("手机号码格式不正确");
                txt.requestFocus();
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断是否是有效的手机号
     */
    public boolean isMobileNO(String mobiles) {
        // Same pattern as the join-company form: 11 digits starting with 13, with 15 but not 154,
        // or with 18 followed by 0 or 5-9.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    /**
     * 验证验证码
     */
    public boolean verifiAuthCode(EditText txt) {
        boolean result = false;
        if (txt != null) {
            String str = txt.getText().toString();
            if (StringUtils.isEmpty(str)) {
                ToastUtils.showMessage("验证码不能为空");
                txt.requestFocus();
            } else {
                result = true;
            }
        }
        return result;
    }

    public abstract void onCheckAuthCodeComplete(String text);
    public abstract void onGetAuthdCodeComplete(String text);

    public abstract void sendGetAuthCodeRequest(final GetSmsCodeListener getSmsCodeListener);
    public abstract void sendCheckAuthCodeRequest(final ConfirmSmsCodeListener confirmSmsCodeListener);

    /**从服务器获取验证码*/
    public void getAuthCodeFromServer(EditText mobileEdit) {
        if (verifiMobile(mobileEdit)) {
            canMatchCodeFromSMS = true;
            showLoadingDialog();
            // The countdown starts before any reply, so the send view is disabled at once. The
            // failure callback stops it again through resetSendCode.
            startCountThread();
            sendGetAuthCodeRequest(new GetSmsCodeListener() {
                @Override
                public void getSmsCodeSuccess() {
                    // The loading dialog stays open here. In this class only the failure path
                    // closes it.
                    onGetAuthdCodeComplete("1");
                }

                @Override
                public void getSmsCodeFail(String message) {
                    dismissLoadingDialog();
                    ToastUtils.showMessage("网络异常");
                    resetSendCode();
                }
            });
        }
    }

    /**验证服务器验证码*/
    public void checkAuthCodeFromServer(EditText mobileEdit, EditText authcodeEdit) {
        if (verifiMobile(mobileEdit) && verifiAuthCode(authcodeEdit)) {
            showLoadingDialog();
            sendCheckAuthCodeRequest(new ConfirmSmsCodeListener() {
                @Override
                public void confirmSmsCodeSuccess() {
                    onCheckAuthCodeComplete("1");
                }

                @Override
                public void confirmSmsCodeFail(String message) {
                    dismissLoadingDialog();
                    // The server's message is ignored and a fixed text is shown. The countdown is
                    // not touched.
                    ToastUtils.showMessage("验证码验证失败");
                }
            });
        }
    }

    public abstract void onGetAuthCodeFromSms(String authCode);

    public void onReceiveSMS(String strMsg) {
        try {
            // Matching needs the flag, the app_name string from the imported org.litepal.R, and
            // "验证码", all in the same message.
            if (canMatchCodeFromSMS
                    && strMsg.contains(mContext.getString(R.string.app_name))
                    && strMsg.contains("验证码")) {

                // The loop keeps the last run of 4 to 6 digits. For example, "验证码1234，订单56789"
                // yields "56789".
                Pattern p = Pattern.compile("[0-9]{4,6}");
                Matcher m = p.matcher(strMsg);
                String str = "";
                while (m.find()) {
                    str = m.group(0);
                }
                if (StringUtils.isNotEmpty(str)) {
                    onGetAuthCodeFromSms(str);
                }
            }
        } catch (Exception e) {
            // Any exception, such as from a null strMsg once the flag is set, is printed and
            // otherwise ignored.
            e.printStackTrace();
        }
    }
}
