/*
 * Shows a full-screen splash with an ad and a three-step countdown, then routes the user to the
 * main screen, the login dialog or, after an upgrade, the guide page. onCreate checks permissions
 * and either requests them, with hasAllPermission continuing once they are answered, or resolves
 * an incoming link through outLinKInTo and outLinkSet. Those two methods set the shared fields
 * isBackRunning, isLinkFirstLogin, taskId and outBundle. timerHandler and onClick later read those
 * fields to pick the destination. showWelcomeView starts auto login, the ad request and the union
 * login list request, whose results come back through the notify callbacks.
 */
package com.lanvedor.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.AvdPresent;
import com.lanvedor.business.accountinformation.IBuinessAvd;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.GetUnionLoginListPresent;
import com.lanvedor.business.unionlogin.IUnionAutoLoginListener;
import com.lanvedor.business.unionlogin.IUnionLoginList;
import com.lanvedor.business.unionlogin.UnionAutoLoginPresent;
import com.lanvedor.config.AppAutoConfigUtil;
import com.lanvedor.config.Constants;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.AdvBean;
import com.lanvedor.model.AdvRequestBean;
import com.lanvedor.model.AdvResponseBean;
import com.tools.common.util.SPUtils;
import com.lanvedor.utils.ThirdManage;
import com.na517.lanvedor.R;
import com.tools.common.BaseApplication;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.DeviceUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页
 */
@Instrumented
public class WelcomeAct extends BaseActivity implements IUnionAutoLoginListener, View.OnClickListener, IBuinessAvd, IUnionLoginList, PermissionCallBack {

    /**
     * Set only by outLinkSet when the link id is 007 and a running task for this package is found;
     * when true, the countdown ends without navigating and outLinKInTo brings that task forward.
     */
    private boolean isBackRunning = false;
    /**
     * Set when the link id is 008; while true, both the countdown's end and a tap on the countdown
     * open LoginDlgAct with outBundle instead of the main screen.
     */
    private boolean isLinkFirstLogin = false;
    /**
     * Task id from PackageUtils.isAppRunning, where -1 means no running task was found; used by
     * moveTaskToFront.
     */
    private int taskId = -1;
    /**
     * Assigned inside outLinkSet, so outLinKInTo can only use it after its call to outLinkSet,
     * which the order of its checks ensures.
     */
    private ActivityManager am;

    private PermissionsChecker permissionsChecker;
    /**
     * Set true only on the onCreate path where every permission is held and no link is taken;
     * onResume starts the countdown only then, while hasAllPermission starts it directly.
     */
    private boolean isAllPermissionGrant = false;

    private Na517ImageView mImageView;

    private TextView mTvCountdown;

    /**
     * 广告结果集
     */
    private List<AdvBean> mAdList;

    /**
     * 倒计时总时间
     */
    private long timeCount = 3000;

    /**
     * Null unless a 008 link was read; then it holds companyNo and idNo taken from the link's
     * companyNo and empID parameters, and LoginDlgAct receives it.
     */
    private Bundle outBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Opens the trace for this activity; the finally block closes it even when setup throws.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.act_welcome);
            // 设置背景
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.welcome_layout);
            frameLayout.setBackgroundResource(com.na517.R.drawable.icon_splash_window_bg);
            // Clearing the window background leaves the splash drawable on the layout as the only
            // background.
            getWindow().getDecorView().setBackground(null);
            setTitleBarInvisible();

            mTvCountdown = (TextView) findViewById(R.id.tv_countdown);

            permissionsChecker = new PermissionsChecker(this);
            PermissionUtils mPermissionUtils = new PermissionUtils(mContext);
            String[] PERMISSIONS;
            // Both branches list the same six permissions, so the request does not depend on the
            // Android version.
            if (DeviceUtil.isMoreThanAndroidQ()) {
                PERMISSIONS = new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE
                };
            } else {
                PERMISSIONS = new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE
                };
            }

            // With any permission missing, the request goes out and the welcome view shows at
            // once; auto login inside it is skipped if READ_PHONE_STATE is not yet held.
            if (permissionsChecker.lacksPermissions(PERMISSIONS)) {
                mPermissionUtils.requestPermission(mContext, this, PERMISSIONS);
                showWelcomeView();
            } else {
                // With all permissions held, a link is resolved first; only with no link does the
                // config service start and onResume get leave to run the countdown.
                if (!outLinKInTo()) {
                    isAllPermissionGrant = true;
                    AppAutoConfigUtil.setupConfigService(getApplicationContext());
                    showWelcomeView();
                } else {
                    // For a 008 link the login dialog opens at once and the splash closes; a 007
                    // link leaves the splash open after its task is brought forward.
                    if (!isBackRunning && isLinkFirstLogin) {
                        IntentUtils.startActivity(mContext, LoginDlgAct.class, outBundle);
                        finish();
                    }
                }
            }
        } catch (Exception e) {

        } finally {
            ActivityInfo.endTraceActivity(getClass().getName());
        }
    }

    private void showWelcomeView() {
        SPUtils sp = new SPUtils(mContext);
        // The stored code defaults to 0, so a first install counts as an upgrade: stored 0 and
        // installed 12 sends the user to the guide page.
        int versionCode = sp.getValue("versonCode", 0);
        int nowCode = PackageUtils.getVersionCode(mContext);
        if (versionCode < nowCode && "1".equals("1")) {
            // 如果版本更新，就显示引导页
            String isLinkIUri = "";
            try {
                // getData can be null; the exception is caught and the link stays empty, so the
                // guide gets no outLinkInfo.
                isLinkIUri = getIntent().getData().toString();
            } catch (Exception e) {
            }

            Bundle bundle = new Bundle();
            if (!isLinkIUri.isEmpty()) {
                // 外部连接
                bundle.putString("outLinkInfo", isLinkIUri);
            }
            // The guide gets the link under outLinkInfo, the same extra that outLinkSet reads
            // ahead of the intent data.
            IntentUtils.startActivity(mContext, GuideActivity.class, bundle);
            // Storing the installed code means the guide shows once per upgrade.
            sp.setValue("versonCode", PackageUtils.getVersionCode(mContext));
            sp.setValue(Constants.IS_SHOW_RED_DOT, "true");
            finish();
        }

        setTitleBarVisible(View.GONE);

        mImageView = (Na517ImageView) findViewById(R.id.niv_ad);
        // When DisplayUtil.HEIGHT_PI exceeds 1900, the ad view is raised 150dp from the bottom.
        if (DisplayUtil.HEIGHT_PI > 1900) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
            lp.bottomMargin = DisplayUtil.dp2px(150);
            mImageView.setLayoutParams(lp);
        }

        // Auto login needs READ_PHONE_STATE plus a stored session id and user number; its
        // callbacks are empty, so it never changes where the splash leads.
        if (!permissionsChecker.lacksPermissions(Manifest.permission.READ_PHONE_STATE) &&
                !StringUtils.isEmpty(Na517Application.getInstance().getAccountInfo().getSessionID()) &&
                !StringUtils.isEmpty(Na517Application.getInstance().getAccountInfo().getmUserNo())) {
            JSONObject jsonObject = new JSONObject();
            AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
            jsonObject.put("userNO", accountInfo.getmUserNo());
            jsonObject.put("bundleIdentifier", PackageUtils.getPackageName(mContext));
            jsonObject.put("sessionID", accountInfo.getSessionID());
            UnionAutoLoginPresent mUnionAutoLoginPresent = new UnionAutoLoginPresent(this);
            mUnionAutoLoginPresent.login(mContext, jsonObject, false);// 第三个参数-是否外部登录
        }

        //广告
        AvdPresent mAvdPresent = new AvdPresent(mContext, this);
        // The request is built by getAvdReqestParam and the result arrives in notifyAvdResult.
        mAvdPresent.getAvdData();

        // 生成第三方登录列表
        GetUnionLoginListPresent present = new GetUnionLoginListPresent(mContext, this);
        // The result arrives in notifyUnionLoginList.
        present.getUnionLoginList();

        if ("release".equals("release")) {
            ThirdManage thirdMng = new ThirdManage(Na517Application
                    .getContext());
            thirdMng.getThridInfo();
        }
        // The countdown text also acts as the skip button.
        mTvCountdown.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        // Removing the pending tick stops the countdown from navigating again after this tap.
        if (timerHandler != null) {
            timerHandler.removeMessages(0);
        }

        // Routes like the countdown's end, except that a 007 link gets no separate case here.
        if (!isLinkFirstLogin && NetworkRequest.isNetworkConnected()) {
            loginSuccess();
        } else {
            IntentUtils.startActivity(mContext, LoginDlgAct.class, outBundle);
            finish();
        }
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // timeCount is not reset, so a resumed splash goes on from the seconds left; removing
        // message 0 first keeps a single tick chain.
        if (isAllPermissionGrant) {
            mTvCountdown.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.VISIBLE);
            timerHandler.removeMessages(0);
            timerHandler.sendEmptyMessage(0);
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the pending tick keeps a destroyed splash from starting another screen.
        timerHandler.removeMessages(0);
    }

    // 是否跳转到目标页面
    private boolean outLinKInTo() {
        boolean isLinkIn = false;
        // Links are handled only for package names containing "lvcheng" or equal to
        // "com.na517.lanvedor"; any other package returns false with the flags untouched.
        if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("lvcheng") || PackageUtils.getPackageName(BaseApplication.getInstance()).equals("com.na517.lanvedor")) {
            if (outLinkSet()) {
                isLinkIn = true;
                // Only a 007 link with a found task sets isBackRunning, so only that case moves
                // the task to the front.
                if (isBackRunning) {
                    am.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_WITH_HOME);
                }
            } else {
                // Clears the flags exactly as outLinkSet does when it finds no link.
                isBackRunning = false;
                isLinkFirstLogin = false;
            }
        }
        return isLinkIn;
    }

    // 链接接收
    private boolean outLinkSet() {
        // Only links containing this scheme prefix count; the id query parameter then picks the
        // case ("007" or "008"), and any other id is treated as no link.
        String specialDetailConstant = getResources().getString(com.na517.R.string.scheme) + "://com.android.na517/open";
        am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (getIntent() != null) {
            String outLinkInfo = "";
            Uri uri = null;
            // An outLinkInfo extra, as passed on to the guide page, wins over the intent's data
            // URI.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("outLinkInfo"))) {
                outLinkInfo = getIntent().getStringExtra("outLinkInfo");
                uri = Uri.parse(outLinkInfo);
            } else {
                uri = getIntent().getData();
                if (uri == null) {
                    outLinkInfo = "";
                } else {
                    outLinkInfo = uri.toString();
                }
            }
            String typeID = "";
            if (uri == null) {
                typeID = "";
            } else {
                // getQueryParameter gives null when id is absent, and null matches neither case
                // below.
                typeID = uri.getQueryParameter("id");
            }
            if (outLinkInfo != null && outLinkInfo.contains(specialDetailConstant)) {
                // type "007"用户在后台，直接拉取应用 "008"用户未登录
                if ("007".equals(typeID)) {
                    // A result of -1 falls through to the reset at the end, so a 007 link with no
                    // running task counts as no link.
                    taskId = PackageUtils.isAppRunning(am, PackageUtils.getPackageName(BaseApplication.getInstance()));
                    if (taskId != -1) {
                        isBackRunning = true;
                        return true;
                    }
                } else if ("008".equals(typeID)) {
                    // Example: a link with id 008, companyNo 12 and empID 34 gives outBundle
                    // companyNo "12" and idNo "34" and sets isLinkFirstLogin.
                    outBundle = new Bundle();
                    outBundle.putString("companyNo", uri.getQueryParameter("companyNo"));
                    outBundle.putString("idNo", uri.getQueryParameter("empID"));
                    isLinkFirstLogin = true;
                    return true;
                } else {
                    return false;
                }
            }
        }
        // Reached with no intent, with a link lacking the scheme prefix, or with a 007 link whose
        // task is not running; clearing both flags restores the normal route.
        isBackRunning = false;
        isLinkFirstLogin = false;
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void loginSuccess() {
        Na517Application.getInstance().getAccountInfo().getPassWord();
        // The main screen needs both a session id and a user number; if either is empty, the login
        // dialog opens, with no outBundle.
        if (!StringUtils.isEmpty(Na517Application.getInstance().getAccountInfo().getSessionID()) &&
                !StringUtils.isEmpty(Na517Application.getInstance().getAccountInfo().getmUserNo())) {
            IntentUtils.startActivity(mContext, TravelMainActivity.class);
        } else {
            IntentUtils.startActivity(mContext, LoginDlgAct.class);
        }
        finish();
    }

    @Override
    public AdvRequestBean getAvdReqestParam() {
        AdvRequestBean mAdvRequest = new AdvRequestBean();
        mAdvRequest.adsKeyList = new ArrayList<>();
        mAdvRequest.adsPackage = "travel517.gjjtcl";
        // Without account info, enterpriseNum keeps its default.
        if (null != Na517Application.getInstance().getAccountInfo()) {
            mAdvRequest.enterpriseNum = Na517Application.getInstance().getAccountInfo().getCompanyID();
        }
        // Requests a single ad key.
        mAdvRequest.adsKeyList.add("Adskey_0");
        return mAdvRequest;
    }

    @Override
    public void notifyAvdResult(AdvResponseBean mAvdBean) {
        mAdList = mAvdBean.mAdList;
        // A null or empty list leaves the ad view with no image.
        if (mAdList == null || mAdList.isEmpty()) {
            return;
        }
        Animation op = AnimationUtils.loadAnimation(mContext, R.anim.alpha_in);
        mImageView.startAnimation(op);
        // Only the first ad is shown, after a fade-in on the view.
        Na517ImageLoader.loadNoDefaultImage(mImageView, mAdList.get(0).adContent);
    }

    @Override
    public void notifyUnionLoginList(String obj) {
        SPUtils sp = new SPUtils(mContext);
        // Stores the raw list string through SPUtils under UNION_LOGIN_LIST.
        sp.setValue(Constants.UNION_LOGIN_LIST, obj);
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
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

    @Override
    public void finish() {
        super.finish();
        // Closing the trace here covers every exit that goes through finish.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void notifyAutoLoginSuccess(LoginResultTo obj) {
    }

    @Override
    public void notifyAutoLoginFail(String msg) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void hasAllPermission(boolean isAllGranted) {
        // When a permission is refused, only the countdown starts: a link is not followed, and
        // what needs the permission (auto login needs READ_PHONE_STATE) is skipped.
        if (isAllGranted) {
            // The same link handling as onCreate; isAllPermissionGrant stays false on this path,
            // so the countdown starts here rather than in onResume.
            if (outLinKInTo()) {
                if (!isBackRunning && isLinkFirstLogin) {
                    IntentUtils.startActivity(mContext, LoginDlgAct.class, outBundle);
                    finish();
                }
            } else {
                // mImageView was assigned by the showWelcomeView call on onCreate's request path,
                // so it is set before showWelcomeView runs again below.
                mImageView.setVisibility(View.VISIBLE);
                mTvCountdown.setVisibility(View.VISIBLE);
                timerHandler.sendEmptyMessage(0);
                showWelcomeView();
                AppAutoConfigUtil.setupConfigService(getApplicationContext());
            }
        } else {
            // On refusal the countdown starts; the ad view and countdown become visible.
            mImageView.setVisibility(View.VISIBLE);
            mTvCountdown.setVisibility(View.VISIBLE);
            timerHandler.sendEmptyMessage(0);
        }
    }

    //==================================计时器=====================================//
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example: timeCount 3000 shows "3S", then 2000 shows "2S" and 1000 shows "1S", and at
            // 0 the destination is chosen.
            final int time = (int) timeCount / 1000;
            if (time > 0) {
                if (mTvCountdown != null) {
                    mTvCountdown.setText(String.format("%dS 跳过>", time));
                }
                timeCount -= 1000;
                // Ticks 1100 ms apart, so the three steps take about 3.3 seconds.
                timerHandler.sendEmptyMessageDelayed(0, 1100);
            } else {
                // After a 007 link the countdown ends without navigating, and the splash stays up.
                if (isBackRunning) {
                    // 后台唤醒
                } else if (!isLinkFirstLogin && (NetworkRequest.isNetworkConnected())) {
                    loginSuccess();
                } else {
                    // Reached for a 008 link or with no network, with outBundle null unless a 008
                    // link set it.
                    IntentUtils.startActivity(mContext, LoginDlgAct.class, outBundle);
                    finish();
                }
            }
        }
    };
    //==================================计时器 end=====================================//

}
