package com.lanvedor.activity.message;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.tools.R;

@Instrumented
public class MessageActivity extends BaseWebViewActivity<MessageJsInterface> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setTitleBarVisible(View.GONE);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        return "messageAndroid";
    }

    @Override
    protected MessageJsInterface getJavaScriptInterface() {
        return new MessageJsInterface(this, mWebViewDisplay);
    }


    @Override
    protected void onPageStartListener(String url) {
        super.onPageStartListener(url);

        if (url.contains("errorApp/errorApp")) {
            finish();
        }
    }

    @Override
    protected void onPageFinishListener(String url) {
        super.onPageFinishListener(url);
        setTitleBarVisible(View.GONE);

    }

    @Override
    protected void onPageErrorListener(int errorCode, String description) {
        super.onPageErrorListener(errorCode, description);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            findViewById(R.id.fl_share_container).setVisibility(View.GONE);

            if (mWebViewDisplay.canGoBack() && !mIsErrorPage) {// 表示按返回键 时的操作
                mWebViewDisplay.loadUrl("javascript:historyBack()");
                return true;
            } else if (mIsErrorPage) {
                webViewGoBack();
                return true;
            } else {
                finish();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        com.bonree.agent.android.harvest.ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        com.bonree.agent.android.harvest.ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        com.bonree.agent.android.harvest.ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        com.bonree.agent.android.harvest.ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        com.bonree.agent.android.harvest.ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        com.bonree.agent.android.harvest.ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        com.bonree.agent.android.harvest.ActivityInfo.stopActivity();
    }
}
