/*
 * A shared web screen. It reads a "Url" or "HtmlData" extra, sets up the web view, registers an
 * optional subclass bridge and always an ApprovalJsInterface named "WebApp", and then loads the
 * URL, falling back to the HTML. Its WebViewClient asks before dialling tel: links, keeps
 * same-origin links inside, and opens all other links in another app. mIsErrorPage decides whether
 * the page or the no-data panel is shown. Subclasses plug in through getJavaScriptInterface, its
 * tag and three page hooks; the hooks are skipped once the activity is finishing.
 */
package com.na517.hotel.activity.base;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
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
 * 说明：公共的webview
 * <p>
 * Url -> 要请求的url
 * HtmlData -> 要请求的html
 */
@Instrumented
public class WebviewActivity<T> extends ParentActivity implements View.OnClickListener {

    protected X5WebView mWebViewDisplay;
    protected WebLoadingDialog mLoadingDialog;
    protected TextView mTvRetry;

    private String mUrl;
    private String mHtmlData;

    /**
     * Set by onReceivedError and cleared at each onPageStarted; onPageFinished shows the page
     * again only while this is false.
     */
    private boolean mIsErrorPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_currency_webview_layout);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras, both sources stay null and initView loads nothing.
        if (bundle != null) {
            mUrl = bundle.getString("Url");
            mHtmlData = bundle.getString("HtmlData");
        }
        initView();
    }

    private void initView() {
        //----- 网络错误view ---
        mTvRetry = (TextView) findViewById(R.id.tv_retry);
        mTvRetry.setOnClickListener(this);

        //---- 加载中view ---
        mLoadingDialog = new WebLoadingDialog(this);
        // Shown before the first load, and dismissed in onPageFinished or onReceivedError.
        mLoadingDialog.show();


        //----- 网页view初始化
        mWebViewDisplay = (X5WebView) findViewById(R.id.wb_currency_webview);
        mWebViewDisplay.setWebChromeClient(new WebChromeClient());
        mWebViewDisplay.getSettings().setSupportZoom(true);    //支不支持对页面的缩放操作
        mWebViewDisplay.getSettings().setBuiltInZoomControls(false); //是否显示webview控件自带的缩放页面的按钮
        mWebViewDisplay.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebViewDisplay.getSettings().setLoadWithOverviewMode(true); //页面缩至刚好装下WEBVIEW
        mWebViewDisplay.getSettings().setDisplayZoomControls(false); //Android3.0以后默认webview支持缩放操作。在Android3.0上你可以通过 setDisplayZoomControls(false) 禁用缩放工具，但是缩放仍然可用
        mWebViewDisplay.getSettings().setJavaScriptEnabled(true);
        mWebViewDisplay.getSettings().setDomStorageEnabled(true);
        mWebViewDisplay.getSettings().setDatabaseEnabled(true);
        mWebViewDisplay.getSettings().setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        mWebViewDisplay.getSettings().setGeolocationEnabled(true);
        // The hook runs twice, once for the null check and once to get the object that is
        // registered; in StandardApprovalActivity each call builds a new instance.
        if (getJavaScriptInterface() != null) {
            mWebViewDisplay.addJavascriptInterface(getJavaScriptInterface(), getJavaScriptInterfaceTag()
            );
        }
        // Always registered, whatever the subclass does. Passing this activity satisfies the
        // bridge's casts to Activity.
        mWebViewDisplay.addJavascriptInterface(new ApprovalJsInterface(this,mWebViewDisplay),"WebApp");

        mWebViewDisplay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // "tel:12345" splits into two parts, so the dialog shows 12345; "tel:1:2" splits
                // into three and falls through to the origin check.
                if ("tel".equals(url.split(":")[0]) && url.split(":").length == 2) {
                    Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(WebviewActivity.this, url.split(":")[1], getString(R.string.cancel), getString(R.string.call));
                    confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {}

                        @Override
                        public void onRightClick() {
                            // Only the right-hand button dials; the left one just closes the
                            // dialog.
                            IntentUtils.call(WebviewActivity.this, url.split(":")[1]);
                        }
                    });
                    confirmDialog.show();
                } else if (isSameOrigin(url)) {
                    view.loadUrl(url);
                } else {
                    // Another site's page opens in the browser, out of reach of this screen's bridges.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // No app can show this link.
                    }
                }
                // Every URL is handled here, so the view never navigates by itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cleared before each load, so an earlier error does not hide a later good page.
                mIsErrorPage = false;
                if (isFinishing()) return;
                onPageStartListener(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The dialog is dismissed even while finishing, before the early return.
                if (mLoadingDialog != null) mLoadingDialog.dismiss();

                if (isFinishing()) return;

                // The page comes back only when no error was reported and the network is
                // connected; otherwise the no-data panel stays visible.
                if (!mIsErrorPage && NetworkRequest.isNetworkConnected()) {

                    findViewById(R.id.wb_currency_webview).setVisibility(View.VISIBLE);
                    findViewById(R.id.rl_has_no_data).setVisibility(View.GONE);
                }
                onPageFinishListener(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                if (mLoadingDialog != null) mLoadingDialog.dismiss();
                if (isFinishing()) return;
                // Makes the onPageFinished that follows for the same load keep the page hidden.
                mIsErrorPage = true;
                findViewById(R.id.wb_currency_webview).setVisibility(View.GONE);
                findViewById(R.id.rl_has_no_data).setVisibility(View.VISIBLE);
                onPageErrorListener(errorCode, description);
            }
        });

        // Url wins when both extras are set.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebViewDisplay.loadUrl(mUrl);
        } else if (!TextUtils.isEmpty(mHtmlData)) {
            mWebViewDisplay.loadDataWithBaseURL(null, mHtmlData, "text/html", "utf-8", null);
        }
    }

    private boolean isSameOrigin(String url) {
        // With no Url, for example when only HtmlData was loaded, every link counts as foreign and
        // opens outside.
        if (TextUtils.isEmpty(mUrl) || url == null) {
            return false;
        }
        Uri base = Uri.parse(mUrl);
        Uri target = Uri.parse(url);
        // getPort returns -1 when no port is written, so an address with an explicit :443 differs
        // from the same address with no port.
        return TextUtils.equals(base.getScheme(), target.getScheme())
                && TextUtils.equals(base.getHost(), target.getHost())
                && base.getPort() == target.getPort();
    }

    /**
     * Returning null, the default, means no extra bridge is added.
     */
    protected T getJavaScriptInterface() {
        return null;
    }

    /**
     * Used only when getJavaScriptInterface returns non-null.
     */
    protected String getJavaScriptInterfaceTag() {
        return "";
    }

    /**
     * Called from onReceivedError after the no-data panel is shown, unless the activity is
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
        if (mLoadingDialog != null) mLoadingDialog.dismiss();
        mLoadingDialog = null;
        // The view is destroyed only after the activity has torn down.
        if (mWebViewDisplay != null) mWebViewDisplay.destroy();
    }


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,WebviewActivity.class);
        int i = v.getId();
        if (i == R.id.tv_retry) {
            // Reloads the same source as initView. The panel hides at once, but the page stays
            // hidden until an error-free, connected onPageFinished.
            if (!TextUtils.isEmpty(mUrl)) {
                mWebViewDisplay.loadUrl(mUrl);
            } else if (!TextUtils.isEmpty(mHtmlData)) {
                mWebViewDisplay.loadDataWithBaseURL(null, mHtmlData, "text/html", "utf-8", null);
            }
            findViewById(R.id.rl_has_no_data).setVisibility(View.GONE);

        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web history before leaving the screen.
        if (mWebViewDisplay.canGoBack()) {
            mWebViewDisplay.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A full-screen loading dialog that starts the frame animation from its layout; the
     * ImageView's drawable must be an AnimationDrawable, or the cast fails.
     */
    protected class WebLoadingDialog extends Dialog {
        public WebLoadingDialog(Context context) {
            super(context, R.style.CommanDialogStyle);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.hotel_dialog_web_loading_layout);

            ImageView ivLoadingAnimation = (ImageView) findViewById(R.id.iv_web_loading);
            AnimationDrawable animationDrawable = (AnimationDrawable) ivLoadingAnimation.getDrawable();
            animationDrawable.start();
        }
    }

}
