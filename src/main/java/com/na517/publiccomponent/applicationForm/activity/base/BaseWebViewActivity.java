/*
 * Shows a web page or an inline HTML string in a web view, and lets page script drive the native
 * screen through bridge objects. onCreate reads the launch extras, then initView configures the
 * view, attaches the "WebApp" bridge and any subclass bridge, and loads the page. The
 * WebViewClient handles every navigation itself: it hands payment schemes to other apps, asks
 * before dialling tel links, and reloads other URLs in place, keeping the bridges only for URLs on
 * the starting URL's origin. Bridge calls arrive off the UI thread, so view changes go through the
 * bridge's Handler and results return to the page as javascript: URLs. mIsErrorPage, shared by the
 * page callbacks, decides whether the web view or the retry layout is visible.
 */
package com.na517.publiccomponent.applicationForm.activity.base;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.tools.common.util.SPUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.permission.Permission;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DESUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.TakePhotoUtils;
import com.tools.common.view.X5WebView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import support.widget.custom.SelectorButton;

/**
 * @ClassName: BaseWebViewActivity
 * @Description: WebActivity基类.
 */
public class BaseWebViewActivity<T> extends BaseActivity implements PermissionCallBack {
    private static final String TAG = "BaseWebViewActivity";

    protected X5WebView mWebViewDisplay;
    protected RelativeLayout mNoDataLayout;
    protected SelectorButton mTvRetry;
    /**
     * Set by onReceivedError and cleared by onPageStarted; onPageFinished reveals the web view
     * only while it is false.
     */
    public boolean mIsErrorPage = false;
    /**
     * Besides being the first page loaded, this is the origin that isSameOrigin compares later
     * navigations against.
     */
    protected String mUrl;
    /**
     * mHtmlData is loaded only when mUrl is empty; mTitle is applied once after the view is built.
     */
    private String mHtmlData,mTitle;
    /**
     * These codes are the message types handled by WebApp.handler; its switch uses the literals 1,
     * 1000 and 1001, which equal the first three.
     */
    public final static int SHOW_APPTITLE_STR = 1;
    public final static int SHOW_TITLEBAR = 1000;
    public final static int HIDE_TITLEBAR = 1001;
    public final static int OPEN_SHARE_POP = 1002;
    public final static int CLOSE_SHARE_POP = 1003;
    protected FrameLayout mSharePopFrameLayout;  // 分享弹出界面容器
    protected SPUtils mSpUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initIntentData must run before initView, because initView loads mUrl or mHtmlData at its
        // end.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_base_web_view);
        initIntentData();
        initView();
        setTitle(mTitle);
    }

    /**
     * 获取传过来的数据
     */
    private void initIntentData() {
        // With no extras, all three fields stay null, so initView loads nothing and the title is
        // set to null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUrl = bundle.getString("Url");
            LogUtils.e(TAG, "申请单详情界面  initIntentData: mUrl:" + mUrl);
            mHtmlData = bundle.getString("HtmlData");
            mTitle = bundle.getString("title");
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mSpUtils = new SPUtils(mContext);
        mWebViewDisplay = (X5WebView) findViewById(R.id.base_webview);
        mSharePopFrameLayout  = (FrameLayout) findViewById(R.id.fl_share_container);
        mNoDataLayout = (RelativeLayout) findViewById(R.id.rl_has_no_data);
        mTvRetry = (SelectorButton) findViewById(R.id.tv_retry);
        mWebViewDisplay.setWebChromeClient(new WebChromeClient());
        final WebSettings settings = mWebViewDisplay.getSettings();
        settings.setSupportZoom(true);//网页是否支持缩放
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);//隐藏webview缩放按钮
        settings.setDomStorageEnabled(true);//开启DOM storage API
        settings.setDatabaseEnabled(true);//开启数据库存储
        settings.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setGeolocationEnabled(true);//地理
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true); //是否使用支持在html等元素在viewport上的使用，比如说meta viewport
        settings.setJavaScriptEnabled(true);
        // Attached before the first load so the starting page can call the bridge at once.
        mWebViewDisplay.addJavascriptInterface(new WebApp(), "WebApp");
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(1);
        }
        if (getJavaScriptInterface() != null) {
            // The getter is called again here, so a subclass should return the same object each
            // time, paired with the tag from getJavaScriptInterfaceTag.
            mWebViewDisplay.addJavascriptInterface(getJavaScriptInterface(),getJavaScriptInterfaceTag());
        }
        mWebViewDisplay.setWebViewClient(new WebViewClient() {
            // Always returns true, so the web view never follows a link on its own; every URL,
            // including the in-place reloads below, is loaded by this method.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //微信，支付宝支付,电话号码单独处理
                if (url.startsWith("weixin://wap/pay?")
                        || url.startsWith("alipays:")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    // If no app can open the pay link, the exception is swallowed and the current
                    // page stays as it was.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app installed to handle this pay link.
                    }
                } else if ("tel".equals(url.split(":")[0]) && url.split(":").length == 2) {
                    // The dialog shows the number; the left button only closes it, the right one
                    // dials.
                    Na517ConfirmDialog mConfirmDialog = new Na517ConfirmDialog(BaseWebViewActivity.this, url.split(":")[1], getString(R.string.cancel), getString(R.string.call));
                    mConfirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            IntentUtils.call(mContext, url.split(":")[1]);
                        }
                    });
                    mConfirmDialog.show();
                } else {
                    // The bridges serve the app's own pages: another site's page (a pay page, say) loads without them.
                    if (isSameOrigin(url)) {
                        view.addJavascriptInterface(new WebApp(), "WebApp");
                        if (getJavaScriptInterface() != null) {
                            view.addJavascriptInterface(getJavaScriptInterface(), getJavaScriptInterfaceTag());
                        }
                    } else {
                        view.removeJavascriptInterface("WebApp");
                        view.removeJavascriptInterface(getJavaScriptInterfaceTag());
                    }
                    // On these two releases the target is reached through a small script page
                    // whose base URL supplies the referrer; on others the same value is sent as an
                    // explicit Referer header.
                    if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                        String html = "<script>window.location.href=\"" + url + "\";</script>";
                        view.loadDataWithBaseURL("https://portal.example", html, "text/html", "utf-8", null);
                    } else {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "https://portal.example");
                        view.loadUrl(url, extraHeaders);
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Reset at each start so an earlier failure does not keep a successful new page
                // hidden.
                mIsErrorPage = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // If the network is down the views are left as they are, so the retry layout stays
                // shown after an error.
                if (!mIsErrorPage && NetworkRequest.isNetworkConnected()) {
                    mWebViewDisplay.setVisibility(View.VISIBLE);
                    mNoDataLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Stops the load, swaps the web view for the retry layout and forces the title bar
                // visible with blank titles, so the page's own title settings do not linger.
                view.stopLoading();
                view.clearView();
                mIsErrorPage = true;
                mWebViewDisplay.setVisibility(View.GONE);
                mNoDataLayout.setVisibility(View.VISIBLE);
                setTitleBarVisible(View.VISIBLE);
                setRightTitle(" ");
                setTitle(" ");
                setTitleRightButtonVivible(false);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling refuses to proceed, so a page with a certificate error does not load.
                sslErrorHandler.cancel();
            }
        });
        // The URL wins over the HTML. HTML is loaded with a null base URL and mUrl empty, so
        // isSameOrigin returns false for any later link and the bridges are removed.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebViewDisplay.loadUrl(mUrl);
        } else if (!TextUtils.isEmpty(mHtmlData)) {
            mWebViewDisplay.loadDataWithBaseURL(null, mHtmlData, "text/html", "utf-8", null);
        }
    }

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
     * AddJavascriptInterface。子类自己去实现
     */
    protected T getJavaScriptInterface() {
        return null;
    }

    /**
     * 子类自己去实现
     */
    protected String getJavaScriptInterfaceTag() {
        return "";
    }

    public class WebApp {

        /**
         * The no-argument Handler binds to the looper of the thread building WebApp; both places
         * that build it run on the UI thread, so handleMessage can touch views.
         */
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 1001:
                        setTitleBarInvisible();
                        break;
                    case 1000:
                        setTitleBarVisible(View.VISIBLE);
                        setRightTitle(" ");
                        setTitleRightButtonVivible(false);
                        break;
                    case CLOSE_SHARE_POP:
                        mSharePopFrameLayout.setVisibility(View.GONE);
                        break;
                    case OPEN_SHARE_POP:
                        mSharePopFrameLayout.setVisibility(View.VISIBLE);

                        break;
                    case 1:
                        if (msg.obj != null) {
                            setTitle(msg.obj.toString());
                        }
                        break;
                }
            }
        };
        @JavascriptInterface
        public void back() {
            finish();
        }

        @JavascriptInterface
        public int getVersionCode() {
            return PackageUtils.getVersionCode(mContext);
        }

        @JavascriptInterface
        public void appLogin() {
            // Writes a fixed value under the "sessionId" key in the SPUtils store held by
            // mContext.
            new SPUtils(mContext).setValue("sessionId", "sessionId");
        }

        @JavascriptInterface
        public void goVipService() {
            try {
                // Any exception from the router is printed and ignored, so the page gets no error
                // signal.
                RoterUtils.startToService(mContext,"",null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void getSharePop(String isOpen, final String businessKeyId, String businessRequestParam) {
            Message message = Message.obtain();
            if(isOpen.equals("1")){
                message.what = OPEN_SHARE_POP;
                handler.sendMessage(message);
                Na517SharePlatformConfig.setShareOutBussNum(mContext, "");
                //将模块的view添加到容器里
                Fragment fragment = Na517ShareAction.getSharePanelFragment(mContext, businessRequestParam, businessKeyId);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fl_share_container, fragment);
                transaction.commit();
            }else{
                message.what = CLOSE_SHARE_POP;
                handler.sendMessage(message);
            }
        }

        @JavascriptInterface
        public void getCompanyInfo() {
            // Reads the JSON that saveAccountInfoToFile stores under "accountInfo"; the getters
            // below assume it was saved and has its nested objects.
            String info = (String) SPUtils.get("accountInfo", "");
            final AccountInfo accountInfo = JSON.parseObject(info, AccountInfo.class);
            final JSONObject object = new JSONObject();
            object.put("userNo", accountInfo.getmUserNo());
            object.put("userName", accountInfo.getmInfoTo().getUserName());
            object.put("entNo", accountInfo.getmCompanyID());
            object.put("entName", accountInfo.getCompanyName());
            object.put("deptNo", accountInfo.getDepartmentID());
            object.put("deptName", accountInfo.getDepartmentName());
            object.put("staffNo", accountInfo.getEntAndTmcShortInfo().getStaffNO());
            object.put("staffName", accountInfo.getStaffName());
            object.put("tmcNo", accountInfo.getEntAndTmcShortInfo().gettMCNumber());
            object.put("tmcName", accountInfo.getEntAndTmcShortInfo().gettMCName());
            object.put("isSeniorExecutive", accountInfo.getEntAndTmcShortInfo().isSeniorExecutive);
            object.put("isAttnRole", accountInfo.getEntAndTmcShortInfo().isAttnRole);
            object.put("sessionID", accountInfo.getSessionID());
            object.put("cellphone", accountInfo.getTelePhone());

            mWebViewDisplay.post(new Runnable() {
                @Override
                public void run() {
                    // The JSON text is encoded a second time so the page function receives a
                    // quoted string: {"userNo":"1"} is passed as "{\"userNo\":\"1\"}".
                    mWebViewDisplay.loadUrl("javascript:getUserInfo(" + JSON.toJSONString(object.toJSONString()) + ")");
                }
            });

        }

        @JavascriptInterface
        public void getUserInfo() {
            // Builds the same fields as getCompanyInfo, but returns them encrypted and URL-encoded
            // instead of as plain JSON.
            String info = (String) SPUtils.get("accountInfo", "");
            AccountInfo accountInfo = JSON.parseObject(info, AccountInfo.class);
            JSONObject object = new JSONObject();
            object.put("userNo", accountInfo.getmUserNo());
            object.put("userName", accountInfo.getmInfoTo().getUserName());
            object.put("entNo", accountInfo.getmCompanyID());
            object.put("entName", accountInfo.getCompanyName());
            object.put("deptNo", accountInfo.getDepartmentID());
            object.put("deptName", accountInfo.getDepartmentName());
            object.put("staffNo", accountInfo.getEntAndTmcShortInfo().getStaffNO());
            object.put("staffName", accountInfo.getStaffName());
            object.put("tmcNo", accountInfo.getEntAndTmcShortInfo().gettMCNumber());
            object.put("tmcName", accountInfo.getEntAndTmcShortInfo().gettMCName());
            object.put("isSeniorExecutive", accountInfo.getEntAndTmcShortInfo().isSeniorExecutive);
            object.put("isAttnRole", accountInfo.getEntAndTmcShortInfo().isAttnRole);
            object.put("sessionID", accountInfo.getSessionID());
            object.put("cellphone", accountInfo.getTelePhone());

            DESUtils desUtil = new DESUtils("DES_KEY_PLACEHOLDER");

            String encrptRequestParam = null;
            try {
                encrptRequestParam = desUtil.encrypt(object.toJSONString());
                encrptRequestParam = URLEncoder.encode(encrptRequestParam, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            final String finalEncrptRequestParam = encrptRequestParam;
            mWebViewDisplay.post(new Runnable() {
                @Override
                public void run() {
                    // URL encoding turns quotes into escapes, so the value cannot end the
                    // single-quoted argument early.
                    mWebViewDisplay.loadUrl("javascript:getUserInfoCallback('" + finalEncrptRequestParam + "')");
                }
            });
        }

        @JavascriptInterface
        public void isShowAppTitle(String str) {
            Message message = Message.obtain();
            if ("1".equals(str)) {
                message.what = HIDE_TITLEBAR;
                handler.sendMessage(message);
            } else if("0".equals(str)){
                message.what = SHOW_TITLEBAR;
                handler.sendMessage(message);
            }else {
                message.what = SHOW_APPTITLE_STR;
                message.obj = str;
                handler.sendMessage(message);
            }
        }
        @JavascriptInterface
        public void takePhoto() {
            // getPermission sets isAll only when the camera permission is already held. Otherwise
            // it starts a request whose answer arrives later in hasAllPermission, which opens the
            // camera itself, so this call opens it only once permission was granted before.
            getPermission();
            if (isAll) {
                TakePhotoUtils.takePhone(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bm, String imgPath) {
                        // Newlines are stripped from the Base64 text so it fits on one line inside
                        // the quoted uploadImg argument.
                        String result = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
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
            // Unlike takePhoto, this path asks for no permission before opening the picker.
            TakePhotoUtils.takePicture(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
                @Override
                public void onSuccess(Bitmap bm, String imgPath) {
                    String result = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
                    mWebViewDisplay.loadUrl("javascript:uploadImg('" + result + "')");
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }


    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before the superclass teardown.
        mWebViewDisplay.destroy();
        super.onDestroy();
    }

    /**
     * 保存用户信息
     */
    public synchronized void saveAccountInfoToFile(AccountInfo accountInfo) {
        String path = getFilesDir().getPath() + "/";
        // The userId and the whole account as JSON are stored; the bridge methods read the JSON
        // back under the "accountInfo" key.
        com.tools.common.util.SPUtils.put(this, "userId", accountInfo.getmUserNo());
        String json = JSON.toJSONString(accountInfo);
        com.tools.common.util.SPUtils.put(this, "accountInfo", json);
    }

    //是否获得全部权限
    private boolean isAll;

    @Override
    public void hasAllPermission(boolean isAll) {
        if (isAll) {
            TakePhotoUtils.takePhone(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
                @Override
                public void onSuccess(Bitmap bm, String imgPath) {
                    String result = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
                    mWebViewDisplay.loadUrl("javascript:uploadImg('" + result + "')");
                }

                @Override
                public void onError(Exception e) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to both utilities, so camera, gallery and contact pickers opened
        // from this screen get their callbacks.
        TakePhotoUtils.onActivityResult(requestCode, resultCode, data, BaseWebViewActivity.this);
        ContactOperateIml.onActivityResult(requestCode, resultCode, data, BaseWebViewActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Only the first back press steps through page history or closes the screen; repeats of a
        // held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {//重写返回键
            if (mWebViewDisplay.canGoBack()) {
                mWebViewDisplay.goBack();
            } else {
                finish();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    private void getPermission() {
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
        if (!mPermissionsChecker.lacksPermissions(Manifest.permission.CAMERA)) {
            isAll = true;
        } else {
            PermissionUtils mPermissionUtils = new PermissionUtils(this);
            mPermissionUtils.requestPermission(this, this,
                    new String[][]{Permission.Group.CAMERA});
        }
    }

    //  点击头部的back按钮：网页能goBack则返回上一页，否则关闭当前Activity。
    public void webViewGoBack() {
        // Same history rule as the back key, but before closing it also resets
        // "BusinessPersonalTag" to 0.
        if (mWebViewDisplay.canGoBack()) {
            mWebViewDisplay.goBack();
        } else {
            mSpUtils.setValue("BusinessPersonalTag",0);
            finish();
        }
    }
}
