/*
 * Reuses the registration set-password screen for password recovery by overriding setShowFragment
 * to show FindPasswordSetPasswordFragment instead. The loginType extra from the launching intent
 * is kept in mLoginType and exposed through getLoginType. The lifecycle overrides add ActivityInfo
 * tracing around the superclass calls.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.fragment.FindPasswordSetPasswordFragment;

import org.litepal.R;

/**
 * 找回密码 的设置密码界面
 *
 */
@Instrumented
public class FindPasswordSetPasswordAct extends RegSetPasswordAct {

    /**
     * Holds the value of the loginType extra. It stays null when the extra is absent.
     */
    private String mLoginType;

    @Override
    protected void setShowFragment() {
        Intent intent = getIntent();
        // The extra is read again each time setShowFragment runs, which overwrites any value set
        // earlier through setLoginType.
        mLoginType = intent.getStringExtra("loginType");
        setLoginType(mLoginType);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Looking the fragment up by tag avoids adding a second copy when the fragment manager
        // already holds one, for example after the activity is recreated. In that case the
        // existing fragment is shown instead.
        Fragment fg = fm.findFragmentByTag("find_set_password_frag");
        if (null == fg) {
            fg = new FindPasswordSetPasswordFragment();
            ft.add(R.id.content, fg, "find_set_password_frag");
        } else {
            ft.show(fg);
        }
        ft.commit();
    }


    public String getLoginType() {
        return mLoginType;
    }


    public void setLoginType(String loginType) {
        this.mLoginType = loginType;
    }


    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onPause() {

        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {

        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {

        ActivityInfo.onStartTrace(getClass().getSimpleName());

        super.onStart();

        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {

        super.onStop();
        ActivityInfo.stopActivity();
    }

}
