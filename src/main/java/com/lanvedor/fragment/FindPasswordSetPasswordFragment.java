/*
 * Fills the shared set-password page's two hooks for the forgotten-password flow: the tips line
 * asks for a new login password, and the button reads as finish.
 */
package com.lanvedor.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.na517.lanvedor.R;

/**
 * New-password page of the forgotten-password flow (FindPasswordSetPasswordAct).
 */
public class FindPasswordSetPasswordFragment extends SetPasswordFragment {

    @Override
    protected void setTopView(View topView) {
        TextView tips = (TextView) $(R.id.tv_tips);
        tips.setText("请设置新的登录密码");
    }

    @Override
    protected void setBtn(Button btn) {
        btn.setText("完 成");
    }
}
