/*
 * Loads either a URL or an HTML string, passed as the Url and HtmlData extras, into an X5 web view
 * with JavaScript, storage and geolocation turned on. A loading dialog stays up until the first
 * page finishes or fails. Pages get an ApprovalJsInterface bridge named WebApp, and subclasses can
 * add their own bridge through getJavaScriptInterface and getJavaScriptInterfaceTag. Tapped links
 * take one of three paths: tel links open a call prompt, links with the same scheme, host and port
 * as the start URL load here, and all others go to an outside app. A load failure swaps the web
 * view for the rl_has_no_data layout, whose retry text reloads the start content. Subclasses hear
 * about page start, finish and error through the three hook methods.
 */
package com.na517.railway.activity.base;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.railway.activity.webview.ApprovalJsInterface;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.IntentUtils;
import com.tools.common.view.X5WebView;
import com.tools.common.widget.Na517ConfirmDialog;

/**
 通用的Webview类

 布局 R.layout.train_activity_currency_webview_layout 中须有 wb_currency_webview 控件
 */

@Instrumented
public class WebviewActivity<T> extends ParentActivity implements View.OnClickListener {

    protected X5WebView mWebViewDisplay;
    /**
     * Start URL from the Url extra. It wins over mHtmlData when both are set, and it is the base
     * for the same-origin check.
     */
    private String mUrl;
    private String mHtmlData;

    protected TextView mTvRetry;

    protected WebLoadingDialog mLoadingDialog;

    /**
     * Set by onReceivedError and cleared by onPageStarted, so onPageFinished reveals the web view
     * only when the current load did not fail.
     */
    private boolean mIsErrorPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_currency_webview_layout);
        Intent intent = getIntent();
        // With no extras, both sources stay null and initView loads nothing.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mUrl = bundle.getString("Url");
            if (mUrl != null) {
                Log.i("Url", mUrl);
            }
            mHtmlData = bundle.getString("HtmlData");
        }
        initView();
    }

    private void initView() {
        mTvRetry = (TextView) findViewById(R.id.tv_retry);
        mTvRetry.setOnClickListener(this);

        mLoadingDialog = new WebLoadingDialog(this);
        // Shown before any load starts; onPageFinished or onReceivedError dismisses it.
        mLoadingDialog.show();
        mWebViewDisplay = (X5WebView) findViewById(R.id.wb_currency_webview);
        mWebViewDisplay.setWebChromeClient(new WebChromeClient());
        mWebViewDisplay.getSettings().setSupportZoom(true);
        mWebViewDisplay.getSettings().setBuiltInZoomControls(false);
        mWebViewDisplay.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebViewDisplay.getSettings().setLoadWithOverviewMode(true);
        mWebViewDisplay.getSettings().setDisplayZoomControls(false);
        mWebViewDisplay.getSettings().setJavaScriptEnabled(true);
        //开启DOM缓存
        mWebViewDisplay.getSettings().setDomStorageEnabled(true);
        //开启数据库缓存
        mWebViewDisplay.getSettings().setDatabaseEnabled(true);
        //指定存储路徑
        mWebViewDisplay.getSettings().setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        mWebViewDisplay.getSettings().setGeolocationEnabled(true);

        // The default hook returns null, so only the WebApp bridge is added unless a subclass
        // supplies one under its own tag.
        if (getJavaScriptInterface() != null) {
            mWebViewDisplay.addJavascriptInterface(getJavaScriptInterface(), getJavaScriptInterfaceTag());
        }

        mWebViewDisplay.addJavascriptInterface(new ApprovalJsInterface(this, mWebViewDisplay), "WebApp");

        mWebViewDisplay.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Takes the call path only when splitting on colons gives exactly two parts. For
                // example, "tel:12345" becomes ["tel", "12345"] and shows 12345 in the prompt,
                // while a link with a second colon falls through to the origin check below.
                if ("tel".equals(url.split(":")[0]) && url.split(":").length == 2) {
                    Na517ConfirmDialog dialog = new Na517ConfirmDialog(WebviewActivity.this, url.split(":")[1],
                            getString(R.string.cancel), getString(R.string.call));
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            IntentUtils.call(WebviewActivity.this, url.split(":")[1]);
                        }
                    });
                    // Shows the prompt and returns true, so the web view never loads the tel link
                    // itself. The left button's handler does nothing.
                    dialog.show();
                } else {
                    // Same origin: the WebApp bridge is added again and the page loads in this
                    // view. Returning true then stops the web view from loading it a second time.
                    if (isSameOrigin(url)) {
                        view.addJavascriptInterface(new ApprovalJsInterface(WebviewActivity.this, mWebViewDisplay), "WebApp");
                    } else {
                        // Another site's page opens in the browser, out of reach of this screen's bridges.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            // No app can show this link.
                        }
                        // Returning true keeps the foreign page out of this web view whether or
                        // not an app was found to open it.
                        return true;
                    }
                    view.loadUrl(url);
                }
                return true;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cleared on each new load so that an earlier failure does not keep the no-data
                // layout up.
                mIsErrorPage = false;
                // The isFinishing checks keep hooks and view changes from running on a screen that
                // is closing.
                if (!isFinishing()) {
                    onPageStartListener(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }

                if (!isFinishing()) {
                    // The web view is revealed only if this load had no error and the device
                    // reports a network connection; otherwise the current visibility is left as it
                    // is.
                    if (!mIsErrorPage && NetworkRequest.isNetworkConnected()) {
                        findViewById(R.id.wb_currency_webview).setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_has_no_data).setVisibility(View.GONE);
                    }
                    onPageFinishListener(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }

                if (!isFinishing()) {
                    // Swaps in the no-data layout, which holds the retry text, and passes the
                    // error code and description to the subclass.
                    mIsErrorPage = true;
                    findViewById(R.id.wb_currency_webview).setVisibility(View.GONE);
                    findViewById(R.id.rl_has_no_data).setVisibility(View.VISIBLE);
                    onPageErrorListener(errorCode, description);
                }
            }
        });

        // Same precedence as the retry handler: a non-empty Url is loaded, and the HTML string is
        // used only when Url is empty, with a null base URL.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebViewDisplay.loadUrl(mUrl);
        } else if (!TextUtils.isEmpty(mHtmlData)) {
            mWebViewDisplay.loadDataWithBaseURL(null, mHtmlData, "text/html", "utf-8", null);
        }
    }

    private boolean isSameOrigin(String url) {
        // With no start URL, for example when showing HtmlData, nothing counts as same origin, so
        // every tapped link goes to an outside app.
        if (TextUtils.isEmpty(mUrl) || url == null) {
            return false;
        }
        Uri base = Uri.parse(mUrl);
        Uri target = Uri.parse(url);
        // Uri.getPort returns -1 when no port is written, so a URL without a port and the same URL
        // with an explicit :443 count as different origins.
        return TextUtils.equals(base.getScheme(), target.getScheme())
                && TextUtils.equals(base.getHost(), target.getHost())
                && base.getPort() == target.getPort();
    }

    /**
     * Subclass hook for an extra JavaScript bridge of type T; null means none.
     */
    protected T getJavaScriptInterface() {
        return null;
    }

    /**
     * Name under which the subclass bridge is exposed to page scripts.
     */
    protected String getJavaScriptInterfaceTag() {
        return "";
    }

    /**
     * These empty hooks are called from the web view client, each only while the activity is not
     * finishing.
     */
    protected void onPageErrorListener(int errorCode, String description) {

    }

    protected void onPageStartListener(String url) {

    }

    protected void onPageFinishListener(String url) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog and drops the reference, then releases the web view's resources
        // with destroy.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        if (mWebViewDisplay != null) {
            mWebViewDisplay.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, WebviewActivity.class);
        int i = v.getId();
        if (i == R.id.tv_retry) {
            // Re-adds the WebApp bridge, reloads from the same source as initView and hides the
            // no-data layout. The web view becomes visible again in onPageFinished, and the
            // loading dialog is not shown again.
            mWebViewDisplay.addJavascriptInterface(new ApprovalJsInterface(this, mWebViewDisplay), "WebApp");
            if (!TextUtils.isEmpty(mUrl)) {
                mWebViewDisplay.loadUrl(mUrl);
            } else if (!TextUtils.isEmpty(mHtmlData)) {
                mWebViewDisplay.loadDataWithBaseURL(null, mHtmlData, "text/html", "utf-8", null);
            }
            findViewById(R.id.rl_has_no_data).setVisibility(View.GONE);

        }
    }

    /**
     * 加载html页面的dialog
     */
    public class WebLoadingDialog extends Dialog {
        /**
         * Uses the CommanDialogStyle theme. As an inner class, it holds a reference to the
         * enclosing activity.
         */
        public WebLoadingDialog(Context context) {
            super(context, R.style.CommanDialogStyle);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.train_dialog_web_loading_layout);
            ImageView ivLoadingAnimation = (ImageView) findViewById(R.id.iv_web_loading);
            // The cast needs the iv_web_loading image to hold an AnimationDrawable; the frames
            // start as soon as the dialog is created.
            AnimationDrawable animationDrawable = (AnimationDrawable) ivLoadingAnimation.getDrawable();
            animationDrawable.start();
        }
    }
}
