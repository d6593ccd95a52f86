/*
 * Fills the shared set-password page's two hooks for an account without a password: the tips line
 * asks the user to set one, and the button reads as finish.
 */
package com.lanvedor.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.na517.lanvedor.R;

/**
 * Set-password page after a login by SMS code (SmsCodeLoginSetPasswordAct).
 */
public class SmsCodeSetPwdFragment extends SetPasswordFragment {

    @Override
    protected void setTopView(View topView) {
        TextView tips = (TextView) $(R.id.tv_tips);
        tips.setText("请为您的账号设置登录密码");
    }

    @Override
    protected void setBtn(Button btn) {
        btn.setText("完 成");
    }
}
