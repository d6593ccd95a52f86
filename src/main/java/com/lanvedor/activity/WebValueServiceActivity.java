/*
 * Hosts an H5 value-added service page inside the base web view activity and registers a
 * JavaScript bridge under the name "ValueService". Page scripts call the bridge to go back, open
 * the account list, open another web page, or show, hide or retitle the app title bar. Bridge
 * methods are invoked on the web view's JavaScript thread, so they pass title changes to a Handler
 * as messages and post back-navigation as a Runnable. onKeyDown handles the hardware back key by
 * asking the page to run serviceBack(), leaving an error page, or finishing. The lifecycle
 * overrides add performance-tracing hooks.
 */
package com.lanvedor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.tools.common.util.IntentUtils;
import com.tools.common.view.X5WebView;

/**
 * Description：用来打开H5产品增值服务
 */
@Instrumented
public class WebValueServiceActivity extends BaseWebViewActivity<WebValueServiceActivity.ValueServiceJsInterface> {

    /**
     * Message codes for the bridge's handler; they only need to be distinct from each other.
     */
    private static final int HIDE_APP_TITLE = 1002;
    private static final int SHOW_APP_TITLE = 1003;
    private static final int TITLE_STR = 1007;

    /**
     * Holds the last custom title text that the page sent through isShowAppTitle.
     */
    private String mTitleStr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected ValueServiceJsInterface getJavaScriptInterface() {
        // The bridge receives this activity as its context together with the shared web view.
        return new ValueServiceJsInterface(this, mWebViewDisplay);
    }


    @Override
    protected String getJavaScriptInterfaceTag() {
        return "ValueService";
    }


    //监听Android返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Requiring a repeat count of 0 means holding the key down acts once, not once per
        // auto-repeat.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

            //如果webView能回退，并且前页不是错误页，回退
            if (mWebViewDisplay.canGoBack() && !mIsErrorPage) {
                //调用H5回退方法
                mWebViewDisplay.loadUrl("javascript:serviceBack()");
            } else if (mIsErrorPage) {
                // An error page is left through the base class's webViewGoBack instead of the
                // page's own serviceBack script.
                webViewGoBack();
            } else {
                this.finish();
            }
            // Returning true consumes the key, so the default back handling does not also finish
            // the activity.
            return true;
        }
        // Keys other than a first back press fall through to the normal handling.
        return super.onKeyDown(keyCode, event);

    }

    protected class ValueServiceJsInterface {

        private Context mxContext;
        private X5WebView mWebView;

        public ValueServiceJsInterface(Context c, X5WebView webView) {
            this.mxContext = c;
            this.mWebView = webView;
        }

        /**
         * A Handler built without a Looper is bound to the looper of the thread that constructs
         * the bridge, and it runs title changes there.
         */
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Codes not listed below are ignored.
                switch (msg.what) {

                    case HIDE_APP_TITLE:
                        //隐藏APP头部
                        setTitleBarInvisible();
                        break;

                    case TITLE_STR:
                        setTitleBarVisible(View.VISIBLE);
                        // msg.obj holds the raw string that the page passed to isShowAppTitle.
                        setTitle(msg.obj.toString());

                        break;
                    case SHOW_APP_TITLE:
                        setTitleBarVisible(View.VISIBLE);
                        // Showing the bar also clears the right title and hides the right button.
                        setRightTitle("");
                        setTitleRightButtonVivible(false);
                        break;

                }

            }
        };

        //供js调用，界面点击返回时使用
        @JavascriptInterface
        public void back() {

            // WebView methods must run on the UI thread, so the canGoBack check and the navigation
            // are posted rather than run on the bridge thread.
            handler.post(new Runnable() {
                @Override
                public void run() {

                    //如果webView能回退
                    if (mWebViewDisplay.canGoBack()) {
                        //回退h5界面
                        mWebViewDisplay.goBack();
                    } else {
                        // The cast holds here because getJavaScriptInterface always passes this
                        // activity as the context.
                        Activity mActivity = (Activity) mxContext;
                        mActivity.finish();
                    }
                }
            });

        }

        //供js调用，跳转到成员列表
        @JavascriptInterface
        public void actionForAccoutList() {
            // Starts the account list screen directly from the bridge call, with no extras.
            IntentUtils.startActivity(mxContext, AccountListActivity.class);

        }

        //供H5其他链接添加新界面，传递url和title
        @JavascriptInterface
        public void actionForOtherWeb(String webUrl, String title) {
            Bundle bundle = new Bundle();

            // WebValueOtherActivity receives the URL and title under the keys "Url" and "title".
            bundle.putString("Url", webUrl.toString());
            bundle.putString("title", title.toString());

            IntentUtils.startActivity(mxContext, WebValueOtherActivity.class, bundle);
        }


        //供界面动态切换，是否显示标题栏
        @JavascriptInterface
        public void isShowAppTitle(String showAppTitle) {

            Message msg = Message.obtain();

            // "0" hides the bar and "1" shows it; any other value becomes the title text, so
            // "Orders" shows the bar titled "Orders".
            if (showAppTitle.equals("0")) {//隐藏头部
                msg.what = HIDE_APP_TITLE;
            } else if (showAppTitle.equals("1")) {//显示头部
                msg.what = SHOW_APP_TITLE;
            } else {
                msg.what = TITLE_STR;
                msg.obj = showAppTitle;
                mTitleStr = showAppTitle;
            }

            // The UI changes happen when the handler processes this message, not on the JavaScript
            // thread.
            handler.sendMessage(msg);

        }


    }

    @Override
    public void finish() {
        // The finish is recorded after the platform finish runs.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Pause is recorded before the platform pause runs.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace brackets the platform resume call.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing uses the simple class name, not the full one.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop event is recorded after the platform stop completes.
        ActivityInfo.stopActivity();
    }
}
