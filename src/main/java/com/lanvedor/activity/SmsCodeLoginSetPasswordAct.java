/*
 * Shows the set-password screen that follows an SMS-code login. It does this by putting a
 * SmsCodeSetPwdFragment into the inherited RegSetPasswordAct layout instead of the parent's own
 * fragment. The lifecycle overrides only wrap the superclass calls with ActivityInfo trace calls,
 * which start before and end after each step.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.fragment.SmsCodeSetPwdFragment;

import org.litepal.R;

/**
 * 验证码登录后的设置密码界面
 */
@Instrumented
public class SmsCodeLoginSetPasswordAct extends RegSetPasswordAct {
    @Override
    protected void setShowFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is looked up by its tag first. A fragment the FragmentManager already
        // holds, such as one restored after the activity was recreated, is then shown again rather
        // than a second copy being added into R.id.content.
        Fragment smsCodeSetPwdFragment = fm.findFragmentByTag("smscode_set_password_frag");

        if (smsCodeSetPwdFragment == null) {
            SmsCodeSetPwdFragment fgRegSetPassword = new SmsCodeSetPwdFragment();
            smsCodeSetPwdFragment = fgRegSetPassword;
            ft.add(R.id.content, smsCodeSetPwdFragment, "smscode_set_password_frag");
        } else {
            ft.show(smsCodeSetPwdFragment);
        }
        ft.commit();
    }

    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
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

    /**
     * Unlike the other hooks, stopActivity is called after super.onStop and takes no class name.
     */
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
