/*
 * Shows an untitled, dialog-styled screen that ends the current sign-in. On creation it blanks the
 * stored password, session ID and user number, and writes a placeholder session value to shared
 * preferences. Its single button closes the cache, saves the account info to file, and starts
 * LoginDlgAct in a cleared task before finishing. Back presses and outside touches are ignored, so
 * that button is the only way to leave. entryDialogActivity is the static entry point and works
 * from a context that is not an Activity.
 */
package com.lanvedor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.tools.common.util.SPUtils;
import com.na517.approval.R;
import com.tools.cache.CacheCompont;
import com.tools.common.util.IntentUtils;

/**
 * 弹出对话框
 *
 */

@Instrumented
public class DialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
        setContentView(com.na517.lanvedor.R.layout.dialog_activity_page);
        // Together with the empty onBackPressed, this keeps the user from dismissing the dialog
        // without tapping the button.
        this.setFinishOnTouchOutside(false);
        setTitleBarVisible(View.GONE);
        // The credentials are cleared as soon as the screen is created, before any tap, so the
        // session is already gone even if this screen is closed some other way.
        Na517Application.getInstance().getAccountInfo().setPassWord("");
        Na517Application.getInstance().getAccountInfo().setSessionID("");
        Na517Application.getInstance().getAccountInfo().setmUserNo("");
        new SPUtils(this).setValue("sessionId","sessionId");
        // The same edited object is handed back to the application setter, so that setter runs
        // with the cleared fields.
        Na517Application.getInstance().setAccountInfo(Na517Application.getInstance().getAccountInfo());
        $(com.na517.car.R.id.tv_single_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, DialogActivity.class);
                //关闭缓存
                CacheCompont.closeCache();
                // The password is blanked again before the account info is written to file, so the
                // saved copy holds an empty password.
                Na517Application.getInstance().getAccountInfo().setPassWord("");

                //保存账户信息
                Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());

                //登录界面
                IntentUtils.startActivityForClearTask(mContext, LoginDlgAct.class);
                // finish also applies the fade and dialog-close animations set in the finish
                // override.
                finish();
            }
        });
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Left empty so the back key cannot dismiss this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 点击进入activity
     */
    public static void entryDialogActivity(Context context) {
        Intent intent = new Intent(context, DialogActivity.class);
        // NEW_TASK lets a non-Activity context, such as the application context, start this
        // screen; without it startActivity throws in that case.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        // The transition is set before super.finish and supplies the animation used as this screen
        // closes.
        overridePendingTransition(com.na517.R.anim.common_fade_in, com.na517.lanvedor.R.anim.dialog_close);
        super.finish();
    }

    @Override
    public void onPause() {

        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {

        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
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
