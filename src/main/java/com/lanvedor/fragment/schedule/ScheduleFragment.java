/*
 * Shows a schedule web page in an X5 WebView inside TravelMainActivity, gives that page a
 * JavaScript bridge named WebApp, and on attach may offer to sync schedules to the system
 * calendar. initView reads the "Url" argument, records its host, sets up the WebView and loads the
 * page. The WebViewClient turns tel: links into a call dialog and switches between the page and an
 * error view. Each page start sets mBridgeAllowed by comparing the page host with mTrustedHost,
 * and every WebApp method returns at once when that flag is false. Bridge calls that change views
 * post message codes to handler.
 */
package com.lanvedor.fragment.schedule;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.flight.FlightOrderDetailActivity;
import com.lanvedor.activity.flight.REndorseDetailActivity;
import com.lanvedor.activity.flight.RefundDetailActivity;
import com.lanvedor.activity.message.MessageResponse;
import com.lanvedor.business.reschedule.AddScheduleBuiness;
import com.lanvedor.business.reschedule.AddSchedulePresent;
import com.lanvedor.business.reschedule.AddScheduleResquestParam;
import com.lanvedor.business.reschedule.IBuinessAddSchedule;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.utils.ComponentUtil;
import com.lanvedor.utils.OnlineParameterUtil;
import com.tools.common.util.SPUtils;
import com.na517.lanvedor.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.X5WebView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.gaode.GaodeLocation;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;

import support.widget.custom.SelectorButton;

/**
 * Implements IBuinessScheduleBack to receive ScheduleBack for back presses, and
 * IBuinessAddSchedule so AddSchedulePresent can fetch request parameters from it and report
 * success back to it.
 */
@Instrumented
public class ScheduleFragment extends AbstractBaseFragment implements
        IBuinessScheduleBack, IBuinessAddSchedule,View.OnClickListener {

    public X5WebView mWebViewDisplay;

    private View mErrorView;

    private TravelMainActivity mActivity;

    /**
     * Set only from the "Url" argument; retry reloads this value, and loadScheduleUrl leaves it
     * unchanged.
     */
    public String mUrl;//页面跳转地址

    /**
     * Host of the URL last given by the argument or by loadScheduleUrl, and null when that URL is
     * null; isTrustedUrl compares page hosts against it.
     */
    private String mTrustedHost;

    /**
     * Written in onPageStarted and read by WebApp methods, which JavaScript calls off the UI
     * thread, hence volatile. It starts false, so bridge calls made before the first page start
     * are ignored.
     */
    private volatile boolean mBridgeAllowed = false;

    protected FrameLayout mSharePopFrameLayout;

    /**
     * Message codes that WebApp sends to handler; handleMessage maps each one to a visibility
     * change.
     */
    public static final int OPEN_SHARE_POP = 1002;

    public static final int CLOSE_SHARE_POP = 1003;

    public static final int OPEN_BOTTOM_VIEW = 1004;

    public static final int CLOSE_BOTTOM_VIEW = 1005;

    /**
     * Cleared when a page starts and set in onReceivedError, so the onPageFinished that follows a
     * failed load does not show the page again.
     */
    public boolean mIsErrorPage = false;

    //重试按钮
    protected SelectorButton mTvRetry;


    @Override
    public void initView() {

        // All setup, view lookups included, sits under this check; without arguments the fields
        // stay null and nothing is loaded.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUrl = bundle.getString("Url");
            // A URL with no host part gives a null host here, and isTrustedUrl then never matches.
            mTrustedHost = mUrl == null ? null : Uri.parse(mUrl).getHost();
            mWebViewDisplay = $(R.id.schedule_webview);
            mErrorView = $(com.tools.R.id.rl_has_no_data);
            mSharePopFrameLayout = $(com.tools.R.id.fl_share_container);
            mTvRetry = $(com.tools.R.id.tv_retry);
            mTvRetry.setOnClickListener(this);
            //设置能够解析Javascript
            mWebViewDisplay.setWebChromeClient(new WebChromeClient());

            mWebViewDisplay.getSettings().setSupportZoom(true);
            mWebViewDisplay.getSettings().setBuiltInZoomControls(false);
            mWebViewDisplay.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //关于屏幕适配的问题
            mWebViewDisplay.getSettings().setLoadWithOverviewMode(true);
            mWebViewDisplay.getSettings().setDisplayZoomControls(false);
            mWebViewDisplay.getSettings().setJavaScriptEnabled(true);// 必须设置支持Javascript
            mWebViewDisplay.getSettings().setDomStorageEnabled(true);
            mWebViewDisplay.getSettings().setDatabaseEnabled(true);
            mWebViewDisplay.getSettings().setDatabasePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
            mWebViewDisplay.getSettings().setGeolocationEnabled(true);
            // Registered before the first load, but each bridge method acts only while
            // mBridgeAllowed is true for the current page.
            mWebViewDisplay.addJavascriptInterface(new WebApp(), "WebApp");
            if (Build.VERSION.SDK_INT >= 21) {
                //5.0及以上设置混合内容加载模式
                mWebViewDisplay.getSettings().setMixedContentMode(1);
            }

            mWebViewDisplay.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url) {

                    //电话
                    if ("tel".equals(url.split(":")[0]) && url.split(":").length == 2) {
                        // Reached only when the URL splits on ':' into exactly two parts with
                        // "tel" first. For example, "tel:10086" shows the number "10086", while
                        // "tel:1:2" splits into three parts and is loaded as a page instead.
                        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, url.split(":")[1], getString(com.m7.imkfsdk.R.string.cancel), getString(com.na517.approval.R.string.call));
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {
                            }

                            @Override
                            public void onRightClick() {
                                // The left button only closes the dialog; the number is dialed
                                // only from the right button.
                                IntentUtils.call(mContext, url.split(":")[1]);
                            }
                        });
                        dialog.show();
                    } else {
                        // Any URL that is not a two-part tel link is loaded by hand into this same
                        // view. Returning true below means the client handles every navigation
                        // itself.
                        view.loadUrl(url);
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    mIsErrorPage = false;
                    // Evaluated at every page start, including redirects and pages reached through
                    // links, so the bridge follows the host that is currently shown.
                    mBridgeAllowed = isTrustedUrl(url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The page becomes visible only if no error was flagged for this load and the
                    // network is connected; otherwise the error view stays up.
                    if (!mActivity.isFinishing() && !mIsErrorPage && NetworkRequest.isNetworkConnected()) {
                        mWebViewDisplay.setVisibility(View.VISIBLE);
                        mErrorView.setVisibility(View.GONE);
                    }
                }

                /**
                 *  报错页面处理
                 */
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    if (!mActivity.isFinishing()) {
                        // Loading is stopped and the view cleared before the flag is set, and the
                        // views are swapped only while the activity is still alive.
                        view.stopLoading();
                        view.clearView();
                        mIsErrorPage = true;
                        mWebViewDisplay.setVisibility(View.GONE);
                        mErrorView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // On any SSL error the load is cancelled and never continued.
                    sslErrorHandler.cancel();
                }
            });

            //加载需要显示的网页
            mWebViewDisplay.loadUrl(mUrl);
        }

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_schedule;
    }

    /**
     * 绑定宿主Activity，并根据在线配置决定是否同步日程
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a TravelMainActivity; any other context throws ClassCastException here.
        mActivity = (TravelMainActivity)context;

        // A null or empty result skips calendar sync entirely.
        String[] results = OnlineParameterUtil.getConfigByKey("CLYPG_CLYW_RC_QX", mActivity, ",");
        if (results != null && results.length != 0) {
            // Sync runs only when the first value is exactly "1"; any other value returns without
            // syncing.
            if (!results[0].equals("1")) {
                return;
            }
            scheduleManage();
        }
    }

    /**
     * 同步日程页面处理逻辑
     */
    private void scheduleManage() {
        final SPUtils spUtils = new SPUtils(mActivity);
        if (AddScheduleBuiness.checkIsNewUser(mActivity)) { //判断是新用户或者是老用户换了新账号登录
            // Shown when checkIsNewUser reports a new user; the user's choice is stored under
            // "acthorization" as "1" or "0".
            Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mActivity, "“" + getString(org.litepal.R.string.app_name) + "”想访问您的系统日历 有助于您更好的管理日程", "不允许", "好");
            confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                    spUtils.setValue("acthorization", "0");
                }

                @Override
                public void onRightClick() {
                    spUtils.setValue("acthorization", "1");
                    // Sync starts only after consent; refusing stores "0" and adds nothing.
                    new AddSchedulePresent(mActivity, ScheduleFragment.this).addSchedule();
                }
            });
            // The current user number is stored when the dialog is shown, whichever button is
            // pressed later.
            spUtils.setValue("user_no", Na517Application.getInstance().getAccountInfo().getmUserNo());
            confirmDialog.show();
        } else {
            // For a returning user, sync runs without a dialog only if userHasAuthority allows it.
            if (AddScheduleBuiness.userHasAuthority(mActivity)) { //有权限就加入日历，否则不加入
                new AddSchedulePresent(mActivity, this).addSchedule();
            }
        }

    }

    /**
     * webview回退处理
     * 1.可以向回退的话
     * 2.点击返回两次退出程序
     */
    private long mExitTime = 0L;

    /**
     * Uses WebView history first and only then the exit check. Presses more than 2000 ms apart
     * only show a toast and reset mExitTime: a press at 10000 ms followed by one at 11500 ms (1500
     * apart) finishes the activity, while a second press at 12500 ms (2500 apart) shows the toast
     * again.
     */
    private void webViewGoBack() {
        if (mWebViewDisplay.canGoBack()) {
            mWebViewDisplay.goBack();
        } else {
            if ((System.currentTimeMillis() - mExitTime) > 2000L) {
                mExitTime = System.currentTimeMillis();
                ToastUtils.showMessage("再按一次退出程序");
            } else {
                mContext.finish();
            }
        }
    }

    //返回按钮事件
    @Override
    public void ScheduleBack() {
        webViewGoBack();
    }

    @Override
    public void onClick(View v) {
        // Records the click for crash tracing before the click is handled.
        CrashTrail.getInstance().onClickEventEnter(v, ScheduleFragment.class);
        //重试按钮
        switch (v.getId()) {
            case com.tools.R.id.tv_retry:
                // Reloads the original argument URL and hides the error view. The WebView itself
                // stays hidden until onPageFinished shows it.
                mWebViewDisplay.loadUrl(mUrl);
                mErrorView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * android和h5交互
     */
    public class WebApp {
        @JavascriptInterface
        public void back() {
            // Every WebApp method begins with this same check, so calls from pages whose host
            // differs from mTrustedHost do nothing.
            if (!mBridgeAllowed) return;
            mContext.finish();
        }

        @JavascriptInterface
        public void appLogin(){
            if (!mBridgeAllowed) return;
            // Clears the stored password and saves the account, then opens the login screen with
            // the task cleared.
            Na517Application.getInstance().getAccountInfo().setPassWord("");
            Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
            IntentUtils.startActivityForClearTask(mContext,LoginDlgAct.class);
        }

        //电话客服
        @JavascriptInterface
        public void toServiceCenter() {
            if (!mBridgeAllowed) return;
            BuinessUrlConfig.targetCallCenter(mContext);
        }

        @JavascriptInterface
        public void getCityLocation() {
            if (!mBridgeAllowed) return;

            //定位
            final ILocationManage utils = new GaodeLocation(mContext);
            // Only a successful fix reaches the page; locationFail does nothing, so the page gets
            // no reply.
            utils.setLocationListener(new LocationResultListener() {
                @Override
                public void locationSuccess(final LocationResultModel locationResultModel) {
                    // The location result comes through the listener, so the JavaScript call is
                    // posted to the WebView to run on its own thread. The city is put between
                    // single quotes as the argument to dealCityLocation.
                    mWebViewDisplay.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebViewDisplay.loadUrl("javascript:dealCityLocation('"+locationResultModel.getCity()+"')");
                        }
                    });
                    // Location updates stop after the first successful result.
                    utils.stopLocation();
                }

                @Override
                public void locationFail() {
                }
            });
            utils.startLocation();
        }

        @JavascriptInterface
        public void getInfo(String type,String message) {
            if (!mBridgeAllowed) return;

            // The message JSON must parse into MessageResponse; only its FlightOrderId is used,
            // passed as "orderid".
            MessageResponse messageResponse = JSON.parseObject(message, MessageResponse.class);

            //跳转机票详情页面
            Bundle bundle = new Bundle();
            bundle.putString("orderid", messageResponse.FlightOrderId);
            // The type picks the detail screen: ticket, refund or endorse. Any other type opens
            // nothing.
            if (type.equals("flightTicketDetail")) {
                IntentUtils.startActivity(mContext,FlightOrderDetailActivity.class, bundle);
            }else if (type.equals("flightRefundDetail")) {
                IntentUtils.startActivity(mContext,RefundDetailActivity.class, bundle);
            }else if (type.equals("flightEndorseDetail")) {
                IntentUtils.startActivity(mContext,REndorseDetailActivity.class, bundle);
            }

        }

        @JavascriptInterface
        public void goToCallCar(String endAddress){
            if (!mBridgeAllowed) return;
            ComponentUtil.callCarModule(mContext);
        }

        @JavascriptInterface
        public void getSharePop(String shareType,String key1,String key2) {
            if (!mBridgeAllowed) return;

            // "1" shows the share container and adds a share panel fragment into it, built from
            // key2 and key1 in that order. Any other value only hides the container.
            Message msg = Message.obtain();
            if(shareType.equals("1")){
                msg.what = OPEN_SHARE_POP;
                handler.sendMessage(msg);
                Na517SharePlatformConfig.setShareOutBussNum(mContext,"");
                Fragment fragment =  Na517ShareAction.getSharePanelFragment(mContext,key2,key1);
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(com.tools.R.id.fl_share_container,fragment);
                ft.commit();
            }else{
                msg.what = CLOSE_SHARE_POP;
                handler.sendMessage(msg);
            }
        }

        @JavascriptInterface
        public void setBottomView(String shareType) {
            if (!mBridgeAllowed) return;

            Message msg = Message.obtain();
            // "1" shows the host activity's bottom radio group; any other value hides it.
            if(shareType.equals("1")){
                msg.what = OPEN_BOTTOM_VIEW;
            }else{
                msg.what = CLOSE_BOTTOM_VIEW;
            }
            handler.sendMessage(msg);

        }

    }
    /**
     * Created when the fragment is constructed, so it runs on that thread's looper; WebApp posts
     * here so view visibility changes happen there instead of on the bridge thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case OPEN_SHARE_POP:

                    mSharePopFrameLayout.setVisibility(View.VISIBLE);
                    break;
                case CLOSE_SHARE_POP:
                    mSharePopFrameLayout.setVisibility(View.GONE);
                    break;
                case OPEN_BOTTOM_VIEW:
                    mActivity.mRadioGroup.setVisibility(View.VISIBLE);
                    break;
                case CLOSE_BOTTOM_VIEW:
                    mActivity.mRadioGroup.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * 获取日程参数
     */
    @Override
    public AddScheduleResquestParam getAddScheduleRequestParam() {
        // AddSchedulePresent calls this to build its request from the host activity.
        return AddScheduleBuiness.getAddScheduleRequestParam(mActivity);
    }

    /**
     * 同步日程回馈
     */
    @Override
    public void addScheduleNotifyResult() {
        // Called back by AddSchedulePresent once the schedule has been added.
        ToastUtils.showMessage("同步本地日程成功！");
    }

    /**
     *  更新页面地址
     */
    public void loadScheduleUrl(String url){
        // The host is updated before loading, so the onPageStarted for this URL compares against
        // the new host. mUrl is left unchanged, so retry still reloads the argument URL.
        mTrustedHost = url == null ? null : Uri.parse(url).getHost();
        mWebViewDisplay.loadUrl(url);
    }

    private boolean isTrustedUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        // Matching ignores letter case, so hosts that differ only in case are equal. A null URL, a
        // URL with no host, or a null mTrustedHost all give false.
        return host != null && host.equalsIgnoreCase(mTrustedHost);
    }
}
