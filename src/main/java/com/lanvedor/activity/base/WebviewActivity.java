/*
 * Loads a URL or an HTML string into a web view and connects the page to native features through
 * JavaScript bridges. onCreate reads the "Url" and "HtmlData" extras, and initView configures the
 * view, adds the optional subclass bridge and the always-present "WebApp" bridge, and installs a
 * link-routing client. That client sends tel: numbers to a call dialog, loads same-origin links in
 * place and hands other links to an outside app. Its page callbacks share mIsErrorPage to switch
 * between the web view and a no-data panel, whose retry button reloads the source. Photo capture
 * first goes through a camera-permission step: a permission already held sets isAll, and a newly
 * granted one arrives later in hasAllPermission.
 */
package com.lanvedor.activity.base;

import android.Manifest;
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
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.na517.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.permission.Permission;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.TakePhotoUtils;
import com.tools.common.view.X5WebView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.gaode.GaodeLocation;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;

@Instrumented
public class WebviewActivity<T> extends ParentActivity implements View.OnClickListener, PermissionCallBack {

    /**
     * Start URL, also used as the origin reference in isSameOrigin. When it is null or empty,
     * every non-tel link is sent outside the app.
     */
    private String mUrl;
    private String mHtmlData;

    protected X5WebView mWebViewDisplay;
    protected WebLoadingDialog mLoadingDialog;
    protected TextView mTvRetry;
    /**
     * Set by onReceivedError and cleared at each onPageStarted. onPageFinished reveals the web
     * view only while it is false.
     */
    private boolean mIsErrorPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because its findViewById calls need these views.
        setContentView(R.layout.library_activity_currency_webview_layout);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if(bundle != null) {
            mUrl = bundle.getString("Url");
            // Logged only when present, because Log rejects a null message.
            if (mUrl != null) {
                Log.i("Url", mUrl);
            }
            mHtmlData = bundle.getString("HtmlData");
        }
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        mTvRetry = (TextView) findViewById(com.tools.R.id.tv_retry);
        mTvRetry.setOnClickListener(this);
        mLoadingDialog = new WebLoadingDialog(this);
        mWebViewDisplay = (X5WebView) findViewById(com.tools.R.id.wb_currency_webview);
        mWebViewDisplay.setWebChromeClient(new WebChromeClient());
        // Pinch zoom is allowed while the on-screen zoom buttons stay off. Single-column layout
        // with overview mode opens the page zoomed out to its width.
        mWebViewDisplay.getSettings().setSupportZoom(true);
        mWebViewDisplay.getSettings().setBuiltInZoomControls(false);
        mWebViewDisplay.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebViewDisplay.getSettings().setLoadWithOverviewMode(true);
        mWebViewDisplay.getSettings().setDisplayZoomControls(false);

        mWebViewDisplay.getSettings().setJavaScriptEnabled(true);
        // 支持h5中localStorages本地存储
        mWebViewDisplay.getSettings().setDomStorageEnabled(true);
        mWebViewDisplay.getSettings().setDatabaseEnabled(true);
        mWebViewDisplay.getSettings().setDatabasePath(this.getApplicationContext().getCacheDir().getAbsolutePath());
        mWebViewDisplay.getSettings().setGeolocationEnabled(true);
        // The first call only tests for null, and the object actually registered comes from a
        // second call. The base method returns null, so without an override only the WebApp bridge
        // exists.
        if (null != getJavaScriptInterface()) {
            mWebViewDisplay.addJavascriptInterface(getJavaScriptInterface(), getJavaScriptInterfaceTag());
        }
        mWebViewDisplay.addJavascriptInterface(new WebApp(), "WebApp");

        mWebViewDisplay.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Example: "tel:12345" splits into ["tel", "12345"], so the dialog shows 12345 and
                // its right button dials it. "tel:" splits into just ["tel"] because trailing
                // empty parts are dropped, so it falls through to the origin check below.
                if ("tel".equals(url.split(":")[0]) && url.split(":").length == 2) {
                    Na517ConfirmDialog dialog = new Na517ConfirmDialog(WebviewActivity.this,
                            url.split(":")[1],
                            getString(com.m7.imkfsdk.R.string.cancel),
                            getString(com.na517.approval.R.string.call));
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            IntentUtils.call(WebviewActivity.this, url.split(":")[1]);
                        }
                    });
                    dialog.show();
                } else {
                    // Same-origin links are loaded here by hand, with the WebApp bridge added
                    // again first. Returning true stops the view from also loading the URL itself.
                    if (isSameOrigin(url)) {
                        view.addJavascriptInterface(new WebApp(), "WebApp");
                    } else {
                        // Another site's page opens in the browser, out of reach of this screen's bridges.
                        try {
                            // If no app can handle the link, it is dropped. True is still
                            // returned, so the web view does not load it either.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            // No app can show this link.
                        }
                        return true;
                    }
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clearing the flag on each new page lets a successful reload leave the error
                // state. Subclass hooks are skipped once the activity is finishing.
                mIsErrorPage = false;
                if(!isFinishing()) {
                    onPageStartListener(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(!isFinishing()) {
                    // The web view is revealed only if no error was reported and the network is
                    // up. Otherwise the panels stay as they are, though the finish hook still
                    // runs.
                    if(!mIsErrorPage && NetworkRequest.isNetworkConnected()) {
                        findViewById(com.tools.R.id.wb_currency_webview).setVisibility(View.VISIBLE);
                        findViewById(com.tools.R.id.rl_has_no_data).setVisibility(View.GONE);
                    }
                    onPageFinishListener(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if(!isFinishing()) {
                    // The flag set here keeps a later onPageFinished, if one runs, from showing
                    // the web view again.
                    mIsErrorPage = true;
                    findViewById(com.tools.R.id.wb_currency_webview).setVisibility(View.GONE);
                    findViewById(com.tools.R.id.rl_has_no_data).setVisibility(View.VISIBLE);
                    onPageErrorListener(errorCode, description);
                }
            }
        });

        // The URL wins when both extras are present, and with neither extra nothing is loaded.
        if(!TextUtils.isEmpty(mUrl)) {
            mWebViewDisplay.loadUrl(mUrl);
        } else if (!TextUtils.isEmpty(mHtmlData)) {
            // mUrl is empty here, so isSameOrigin returns false and every non-tel link in this
            // HTML goes to an outside app.
            mWebViewDisplay.loadDataWithBaseURL(null, mHtmlData, "text/html", "utf-8", null);
        }
    }

    /**
     * Two URLs match when scheme, host and port are all equal, and TextUtils.equals treats two
     * nulls as equal. Uri.getPort returns -1 when no port is written, so an explicit :443 and an
     * omitted port on the same https host count as different origins.
     */
    private boolean isSameOrigin(String url) {
        if (TextUtils.isEmpty(mUrl) || url == null) {
            return false;
        }
        Uri base = Uri.parse(mUrl);
        Uri target = Uri.parse(url);
        return TextUtils.equals(base.getScheme(), target.getScheme())
                && TextUtils.equals(base.getHost(), target.getHost())
                && base.getPort() == target.getPort();
    }

    /**
     * Subclass hook: a non-null result is added as a second bridge under
     * getJavaScriptInterfaceTag(). The empty default tag is never used while this returns null.
     */
    protected T getJavaScriptInterface() {
        return null;
    }

    protected String getJavaScriptInterfaceTag() {
        return "";
    }

    /**
     * The page hooks do nothing here and are called only while the activity is not finishing.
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
        mLoadingDialog = null;
        if (mWebViewDisplay != null) {
            mWebViewDisplay.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case com.tools.R.id.tv_retry:
                // Retry re-adds the WebApp bridge, reloads the same source as initView and hides
                // the no-data panel. The web view is shown again only when onPageFinished sees a
                // load without an error.
                mWebViewDisplay.addJavascriptInterface(new WebApp(), "WebApp");
                if (!TextUtils.isEmpty(mUrl)) {
                    mWebViewDisplay.loadUrl(mUrl);
                } else if (!TextUtils.isEmpty(mHtmlData)) {
                    mWebViewDisplay.loadDataWithBaseURL(null, mHtmlData, "text/html", "utf-8", null);
                }
                findViewById(com.tools.R.id.rl_has_no_data).setVisibility(View.GONE);
                break;
        }
    }

    protected class WebApp {
        @JavascriptInterface
        public void back() {
            finish();
        }

        @JavascriptInterface
        public void getCityLocation() {
            // A new location client is created for each request. On success, post runs the
            // dealCityLocation() script call with the city name on the view's UI thread, and the
            // client is then stopped. A failure gives the page no answer.
            final ILocationManage utils=new GaodeLocation(mContext);
            utils.setLocationListener(new LocationResultListener() {
                @Override
                public void locationSuccess(LocationResultModel locationResultModel) {
                    mWebViewDisplay.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebViewDisplay.loadUrl("javascript:dealCityLocation('" + locationResultModel.getCity() + "')");
                        }
                    });
                    utils.stopLocation();
                }

                @Override
                public void locationFail() {
                }
            });
            utils.startLocation();
        }

        @JavascriptInterface
        public void appLogin() {
            // The saved password is blanked and written to storage before the login screen starts
            // on a cleared task.
            Na517Application.getInstance().getAccountInfo().setPassWord("");
            Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
            IntentUtils.startActivityForClearTask(WebviewActivity.this, LoginDlgAct.class);
        }

        @JavascriptInterface
        public void toServiceCenter() {
            BuinessUrlConfig.targetCallCenter(WebviewActivity.this);
        }

        @JavascriptInterface
        public void takePhoto() {
            // isAll is true only when the camera permission was already held. Otherwise a request
            // is made, and if it is granted the photo is taken in hasAllPermission instead. Once
            // set, isAll stays true for the life of the activity.
            getPermission();
            if (isAll) {
                TakePhotoUtils.takePhone(WebviewActivity.this, false, new TakePhotoUtils.IComplateBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bm,String imgPath) {
                        // Line breaks are removed because the Base64 text goes inside a
                        // single-quoted JavaScript string for uploadImg().
                        String result = TakePhotoUtils.bitmap2Base64(bm);
                        result = result.replaceAll("\\n", "");
                        mWebViewDisplay.loadUrl("javascript:uploadImg('" + result + "')");
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
            }
        }
        @JavascriptInterface
        public void choosePhoto() {
            // Picks an existing image through takePicture, with no permission step.
            TakePhotoUtils.takePicture(WebviewActivity.this, false, new TakePhotoUtils.IComplateBitmapListener() {
                @Override
                public void onSuccess(Bitmap bm,String imgPath) {
                    String result = TakePhotoUtils.bitmap2Base64(bm);
                    result = result.replaceAll("\\n", "");
                    mWebViewDisplay.loadUrl("javascript:uploadImg('" + result + "')");
                }

                @Override
                public void onError(Exception e) {

                }
            });
        }

    }
    private boolean isAll;

    /**
     * Either marks the permission as held or requests the camera group with this activity as the
     * callback, so the result arrives in hasAllPermission.
     */
    private void getPermission(){
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(WebviewActivity.this);
        if(mPermissionsChecker.lacksPermissions(Manifest.permission.CAMERA)){
            PermissionUtils mPermissionUtils = new PermissionUtils(WebviewActivity.this);
            mPermissionUtils.requestPermission(this,WebviewActivity.this,
                    new String[][]{Permission.Group.CAMERA});
        }else {
            isAll=true;
        }
    }

    @Override
    public void hasAllPermission(boolean isAllPermission) {
        // Runs the capture that takePhoto skipped while the permission request was pending. A
        // refusal leaves the page without a photo.
        if(isAllPermission){
            TakePhotoUtils.takePhone(WebviewActivity.this, false, new TakePhotoUtils.IComplateBitmapListener() {
                @Override
                public void onSuccess(Bitmap bm,String imgPath) {
                    String result = TakePhotoUtils.bitmap2Base64(bm);
                    result = result.replaceAll("\\n", "");
                    mWebViewDisplay.loadUrl("javascript:uploadImg('" + result + "')");
                }

                @Override
                public void onError(Exception e) {

                }
            });
        }
    }

    // 加载对话框
    public class WebLoadingDialog extends Dialog {
        public WebLoadingDialog(Context context) {
            super(context, com.na517.car.R.style.CommanDialogStyle);
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The loading image's drawable must be an AnimationDrawable, or the cast throws. The
            // animation starts as soon as the dialog is created.
            setContentView(R.layout.library_dialog_web_loading_layout);
            ImageView ivLoadingAnimation = (ImageView) findViewById(com.tools.R.id.iv_web_loading);
            AnimationDrawable animationDrawable = (AnimationDrawable)ivLoadingAnimation.getDrawable();;
            animationDrawable.start();
        }
    }
    @Override
    public void finish() {
        // Each lifecycle override reports to the ActivityInfo tracker, with start and end trace
        // calls around the base call where both are made.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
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
