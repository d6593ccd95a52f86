/*
 * Hosts an X5 web view that loads the "Url" extra, routes special links, and switches between the
 * page and a no-data panel when loads fail. initWebView sets the web settings and adds a WebApp
 * bridge under "WebApp", plus an optional subclass bridge. It also installs a WebViewClient whose
 * callbacks keep mIsErrorPage in step with what is shown. The title-bar back button and the
 * hardware back key both step back through the web history before closing. Activity results are
 * handed to TakePhotoUtils and ContactOperateIml in turn.
 */
package com.lanvedor.activity.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.LoginDlgAct;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.TakePhotoUtils;
import com.tools.common.view.X5WebView;
import com.tools.common.widget.Na517ConfirmDialog;

/**
 * Web page screen under the title bar. Extras: "Url" (page to load) and "title". Subclasses add a
 * JavaScript interface (getJavaScriptInterface / getJavaScriptInterfaceTag) and hear page events
 * through the on*Listener hooks.
 */
public class BaseWebViewActivity<T> extends BaseActivity {

    protected X5WebView mWebViewDisplay;
    /**
     * Set by onReceivedError and cleared by onPageStarted. onPageFinished reads it to decide
     * whether the page or the error panel stays visible.
     */
    public boolean mIsErrorPage = false;
    /**
     * Kept for the retry button, which reloads this starting URL rather than whichever page
     * failed.
     */
    protected String mUrl;
    protected String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_base_web_view);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUrl = bundle.getString("Url");
            mTitle = bundle.getString("title");
        }
        setTitle(mTitle);
        initWebView();
    }

    private void initWebView() {
        mWebViewDisplay = (X5WebView) findViewById(R.id.base_webview);
        mWebViewDisplay.setWebChromeClient(new WebChromeClient());
        WebSettings settings = mWebViewDisplay.getSettings();
        settings.setSupportZoom(true);
        // Pinch zoom stays enabled, but no on-screen zoom buttons are drawn.
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        // The WebApp bridge is always added; pages call back() and appLogin() on it.
        mWebViewDisplay.addJavascriptInterface(new WebApp(), "WebApp");
        if (getJavaScriptInterface() != null) {
            // A second bridge is added only when the subclass returns one from
            // getJavaScriptInterface(). It is registered under the name from
            // getJavaScriptInterfaceTag().
            mWebViewDisplay.addJavascriptInterface(getJavaScriptInterface(), getJavaScriptInterfaceTag());
        }
        mWebViewDisplay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Phone links ask before dialling; pay links go to the installed app.
                if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays:")) {
                    // Hands the pay link to the system. If no app can open it, the exception is
                    // caught and the web view stays on its current page.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // No app installed to handle this pay link.
                    }
                } else if ("tel".equals(url.split(":")[0]) && url.split(":").length == 2) {
                    // A link such as "tel:123456" splits into "tel" and the number, and the dialog
                    // shows that number. A link with a second colon splits into more than two
                    // parts and is loaded as a page instead.
                    Na517ConfirmDialog dialog = new Na517ConfirmDialog(BaseWebViewActivity.this, url.split(":")[1],
                            getString(R.string.cancel), getString(R.string.call));
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            // Dials only after the user picks the right-hand button; the left-hand
                            // callback does nothing here.
                            IntentUtils.call(mContext, url.split(":")[1]);
                        }
                    });
                    dialog.show();
                } else {
                    view.loadUrl(url);
                }
                // Returning true keeps the web view from loading the URL by itself. Every branch
                // above has already handled the link, including loading ordinary links into this
                // view.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load clears the error flag so a later successful page can be shown
                // again.
                mIsErrorPage = false;
                onPageStartListener(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // An error can be followed by onPageFinished for the same load; this check keeps
                // the error panel up in that case.
                if (!mIsErrorPage) {
                    mWebViewDisplay.setVisibility(View.VISIBLE);
                    findViewById(R.id.rl_has_no_data).setVisibility(View.GONE);
                }
                onPageFinishListener(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Stops the load, hides the web view behind the no-data panel, and forces the
                // title bar visible so the back button can still be reached.
                view.stopLoading();
                mIsErrorPage = true;
                mWebViewDisplay.setVisibility(View.GONE);
                findViewById(R.id.rl_has_no_data).setVisibility(View.VISIBLE);
                setTitleBarVisible(View.VISIBLE);
                onPageErrorListener(errorCode, description);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // A certificate error cancels the load instead of proceeding, so such a page is
                // not shown.
                sslErrorHandler.cancel();
            }
        });
        findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the panel and reloads mUrl. The page becomes visible again through
                // onPageFinished if that load succeeds.
                findViewById(R.id.rl_has_no_data).setVisibility(View.GONE);
                mWebViewDisplay.loadUrl(mUrl);
            }
        });
        // With no URL, nothing is loaded and the web view stays blank.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebViewDisplay.loadUrl(mUrl);
        }
    }

    /**
     * The interface object added to the page under getJavaScriptInterfaceTag(); none by default.
     */
    protected T getJavaScriptInterface() {
        return null;
    }

    /**
     * Empty by default; used only when getJavaScriptInterface() returns non-null.
     */
    protected String getJavaScriptInterfaceTag() {
        return "";
    }

    protected void onPageStartListener(String url) {
    }

    protected void onPageFinishListener(String url) {
    }

    protected void onPageErrorListener(int errorCode, String description) {
    }

    /**
     * Back one page in the web history, or closes the screen at its first page.
     */
    public void webViewGoBack() {
        if (mWebViewDisplay.canGoBack()) {
            mWebViewDisplay.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before the activity's own teardown runs.
        mWebViewDisplay.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TakePhotoUtils.onActivityResult(requestCode, resultCode, data, this);
        ContactOperateIml.onActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    public void leftBtnClick() {
        webViewGoBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled, so holding the key does not step back
        // through several pages. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            webViewGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected class WebApp {
        @JavascriptInterface
        public void back() {
            finish();
        }

        @JavascriptInterface
        public void appLogin() {
            // Blanks the stored password and writes the account back to file, then starts
            // LoginDlgAct through startActivityForClearTask.
            Na517Application.getInstance().getAccountInfo().setPassWord("");
            Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
            IntentUtils.startActivityForClearTask(BaseWebViewActivity.this, LoginDlgAct.class);
        }
    }
}
