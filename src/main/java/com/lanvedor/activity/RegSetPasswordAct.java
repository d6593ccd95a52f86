/*
 * Shows the set-password step. The layout's top bar gets a title and a back button, and the form
 * itself is a RegSetPasswordFragment placed in the content container. setUpView wires the top bar
 * first and then the fragment. For accounts whose login type is smsLogin, a skip button appears
 * that forwards the loginResult extra to LoginSuccessHander.manageIntent. The remaining overrides
 * only report lifecycle steps to the ActivityInfo tracer.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.fragment.RegSetPasswordFragment;
import com.lanvedor.widget.Topbar;
import com.na517.lanvedor.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置密码
 *
 */
@Instrumented
public class RegSetPasswordAct extends AbsBaseFragmentActivity {

    protected TextView mBack;
    protected Topbar mTopbar;
    protected TextView mPassButton;

    @Override
    protected void setUpView(View view) {
        mTopbar = (Topbar) $(R.id.topbar);
        setTopbar();
        setShowFragment();
    }

    protected void setShowFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        // 获取Fragment
        Fragment fragment = fragmentManager.findFragmentByTag("reg_set_password_frag");
        // Looks the fragment up by tag first, so a fragment the manager has already restored, for
        // example after a configuration change, is shown instead of added a second time.
        if (fragment == null) {
            //添加Fragment
            fragment = new RegSetPasswordFragment();
            // The tag given here must match the string used in the lookup above, or every call
            // would add a new fragment.
            mFragmentTransaction.add(org.litepal.R.id.content, fragment, "reg_set_password_frag");
        } else {
            mFragmentTransaction.show(fragment);
        }
        //提交事务
        mFragmentTransaction.commit();
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.act_reg_set_pwd;
    }

    protected void setTopbar() {
        mTopbar.showConfig("设置密码");
        mBack = (TextView) $(R.id.set_password_edit_layout_back_button);
        mPassButton = (TextView) $(R.id.pass_button);
        String type = Na517Application.getInstance().getAccountInfo().getLoginType();
        // Other login types leave the skip button at whatever visibility the layout gives it.
        if ("smsLogin".equals(type)) {//短信登录
            mPassButton.setVisibility(View.VISIBLE);
        }
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, RegSetPasswordAct.class);
                finish();
            }
        });

        mPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, RegSetPasswordAct.class);
                MobclickAgent.onEvent(mContext,"DLY_YZMDL_XYB_SZMM_TG");
                // getSerializableExtra returns null when the launching intent has no loginResult
                // extra, and that null is passed on as it is.
                LoginResultTo loginResultTo = (LoginResultTo) getIntent().getSerializableExtra("loginResult");
                LoginSuccessHander.manageIntent(loginResultTo, mContext);
            }
        });
    }

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}

	/**
	 * The tracing calls bracket super.onCreate, so the traced span covers the base class's
	 * creation work.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass()
				.getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
