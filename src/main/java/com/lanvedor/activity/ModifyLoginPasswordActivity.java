package com.lanvedor.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanvedor.fragment.SetPasswordFragment;

/**
 * Security centre "change login password": the set-password page (new password twice, strength
 * bar), saved with modifyPassWord for the logged-in user.
 */
public class ModifyLoginPasswordActivity extends RegSetPasswordAct {

    @Override
    protected void setTopbar() {
        super.setTopbar();
        mTopbar.showConfig("修改登录密码");
    }

    @Override
    protected void setShowFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag("modify_login_password_frag");
        if (fragment == null) {
            ft.add(org.litepal.R.id.content, new SetPasswordFragment(), "modify_login_password_frag");
        } else {
            ft.show(fragment);
        }
        ft.commit();
    }
}
