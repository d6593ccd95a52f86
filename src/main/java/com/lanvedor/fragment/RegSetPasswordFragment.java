/*
 * Registration variant of the password-setting screen: it hides the tips view and labels the
 * submit button for registering, and inherits all password handling.
 */
package com.lanvedor.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.na517.lanvedor.R;

public class RegSetPasswordFragment extends SetPasswordFragment {
    private TextView mTips;

    @Override
    protected void setTopView(View topView) {
        mTips = (TextView) $(R.id.tv_tips);
        mTips.setVisibility(View.GONE);
    }

    @Override
    protected void setBtn(Button btn) {
        btn.setText("注 册");
    }

}
