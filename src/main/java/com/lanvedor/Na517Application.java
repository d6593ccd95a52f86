/*
 * Sets up the app process and keeps the signed-in account and a 30-second idle check for the
 * security password. onCreate runs the SDK setup, loads the saved account and registers the class
 * as the lifecycle listener for every activity. The account is kept in memory, written to a
 * private file and mirrored into preferences. When an ordinary screen pauses and the user's
 * security password applies, a delayed task sets a flag. The next resumed screen cancels pending
 * tasks and, if the flag was set, opens the security password screen.
 */
package com.lanvedor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;

import com.alibaba.fastjson.JSON;
import com.bangcle.appupdate.support.multidex.MultiDex;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.SafePswLoginActivity;
import com.lanvedor.activity.WelcomeAct;
import com.na517.flight.data.res.CostCheckResponse;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.utils.CrashHandler;
import com.na517.publiccomponent.fileCompont.FileCompont;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.tencent.beacon.event.UserAction;
import com.tencent.bugly.Bugly;
import com.tencent.msdk.dns.MSDKDnsResolver;
import com.tencent.smtt.sdk.QbSdk;
import com.tools.common.BaseApplication;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.FileUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import support.Na517SkinManager;

public class Na517Application extends BaseApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * The version is part of the file name, so changing it makes the app look for a new file
     * (version 1 gives "accountinfo_1"); older saved accounts are then not found and an empty
     * AccountInfo is used.
     */
    public static final int ACCOUNT_VERSION = 1;
    public static final String LOCAL_ACCOUNTINFO_NAME = "accountinfo_" + ACCOUNT_VERSION;
    /**
     * Stays null until onCreate assigns it, so getInstance() called earlier returns null.
     */
    private static Na517Application instance;

    /**
     * A copy-on-write list copies its array on each write, so it can be iterated while another
     * thread changes it.
     */
    public List<AddStaffInfoRequestParameter.IdentityCard> certificateInfoList = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate() {
        // Both sides are the same literal, so isRelease is true: the StrictMode block is skipped
        // and the analytics block runs.
        boolean isRelease = "release".equals("release");

        if (!isRelease) {
            // These policies are set before super.onCreate(), so they also cover the work done
            // there; penaltyLog only logs violations.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build());
        }
        super.onCreate();

        // Set before the SDK calls below, which all receive this instance.
        instance = this;
        // Built on the main thread with no looper argument, so posted tasks run on the main
        // thread, the same thread as the lifecycle callbacks that read mFlagSafepwdActivity.
        mHandler = new Handler();


        if (isRelease) {
            MobclickAgent.setDebugMode(false);
            MobclickAgent.setCatchUncaughtExceptions(true);
            MobclickAgent.setScenarioType(instance, MobclickAgent.EScenarioType.E_UM_NORMAL);
            MobclickAgent.setSessionContinueMillis(1000);// 设置session延迟时间
        }


        CrashHandler.getInstance().init(instance);

        // The debug flag is the inverse of isRelease.
        Bugly.init(instance, "YOUR_BUGLY_APP_ID", isRelease? false:true);

        DisplayUtil.init(instance);
        Na517ImageLoader.init(instance);

        //分享创建平台
        Na517SharePlatformConfig.setQQAndQQZone(instance, "", "");
        Na517SharePlatformConfig.setWeixin(instance, "YOUR_WEIXIN_APP_ID", "");

        MSDKDnsResolver.getInstance().init(instance);

        UserAction.setAppkey("YOUR_BEACON_APP_KEY");
        UserAction.initUserAction(instance);

        Realm.init(instance);

        FileCompont.startLocalFileParse();

        /* 添加应用监听器 */
        registerActivityLifecycleCallbacks(instance);


        // Replaces the empty AccountInfo from the field initializer with the saved one.
        mAccountInfo = getAccountInfoFromFile();

        Na517SkinManager.init(this);

        // Runs after instance is assigned, because initTencentWebView passes the static instance
        // to QbSdk.
        initTencentWebView();
    }

    private void initPeckerCrashsdk(Context context) {
    }

    /**
     * 初始化 腾讯webview
     */
    public static void initTencentWebView() {
        // Both callbacks only log, so nothing waits on the X5 core being ready.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调
                LogUtils.e("tencent webView onViewInitFinished " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
                LogUtils.e("tencent webView core onCoreInitFinished");
            }
        };

        HashMap<String, Object> map = new HashMap<String, Object>();
        // The settings map must be passed to initTbsSettings before initX5Environment for it to
        // apply.
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);

        QbSdk.initTbsSettings(map);

        // x5内核初始化接口
        QbSdk.initX5Environment(instance, cb);
    }

    /**
     * Never returns null: if the file is missing or reads as null, a new empty AccountInfo is
     * returned. It locks the same monitor as the other account methods.
     */
    public synchronized AccountInfo getAccountInfoFromFile()
    {
        String accountinfodir = getFilesDir().getPath() + "/";
        AccountInfo accountInfo = (AccountInfo) FileUtils.getObjectFromFile(accountinfodir + LOCAL_ACCOUNTINFO_NAME);
        if(accountInfo ==null)
        {
            return new AccountInfo();
        }
        return accountInfo;
    }

    /**
     * mFlagSafepwdActivity：标识需要启动安全密码界面
     */
    private boolean mFlagSafepwdActivity = false;

    /**
     * attachBaseContext runs before onCreate, so the extra dex files are installed before any
     * class in them is loaded.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    /**
     * Writes the account to three places: the object file, the "userId" preference and a JSON copy
     * under "accountInfo". A null argument throws a NullPointerException no later than
     * getmUserNo().
     */
    public synchronized void saveAccountInfoToFile(AccountInfo accountInfo) {
        String accountinfodir = getFilesDir().getPath() + "/";
        FileUtils.saveObjectToFile(accountinfodir, LOCAL_ACCOUNTINFO_NAME, accountInfo);

        SPUtils.put(this,"userId", accountInfo.getmUserNo());
        SPUtils.put(this,"accountInfo",JSON.toJSONString(accountInfo));

    }

    /**
     * Holds 100 until setBatteryRawlevel is called. It is a plain static field with no locking.
     */
    public static int mRawlevel = 100;
    public static void setBatteryRawlevel(int rawlevel)
    {
        mRawlevel = rawlevel;
    }
    public static int getBatteryRawlevel()
    {
        return mRawlevel;
    }

    public static Na517Application getInstance() {
        return instance;
    }

    private Handler mHandler;
    protected AccountInfo mAccountInfo = new AccountInfo();
    public CostCheckResponse mCostCheckResponse;

    /**
     * mAccountInfo becomes null only through setAccountInfo(null). The fallback reads the file but
     * does not store the result, so each such call reads the file again.
     */
    public synchronized AccountInfo getAccountInfo() {
        if (mAccountInfo == null)
            return getAccountInfoFromFile();
        return mAccountInfo;
    }

    /**
     * Sets the in-memory copy before persisting, and both steps hold the same lock.
     */
    public synchronized void setAccountInfo(AccountInfo accountInfo) {
        this.mAccountInfo = accountInfo;
        saveAccountInfoToFile(accountInfo);
    }

    public  String getApiCode(){
        return getAccountInfo().getApiCode();
    }



    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {


    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Cancels the pending 30-second task. The flag is only set if 30 s pass between a pause
        // and the next resume: paused at 0 s and resumed at 20 s gives no prompt; resumed at 45 s
        // starts SafePswLoginActivity.
        mHandler.removeCallbacksAndMessages(null);
        if(mFlagSafepwdActivity) {
            Intent intent = new Intent(activity, SafePswLoginActivity.class);
            // The Application is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("flag_safe_pwd_activity", mFlagSafepwdActivity);
            startActivity(intent);
        }
        // Cleared after every resume, so one idle period shows the prompt once.
        mFlagSafepwdActivity = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {

        // Pausing one of these screens clears the flag and the timer, so leaving the password,
        // login or welcome screen never starts a prompt.
        if((activity instanceof SafePswLoginActivity)
                ||(activity instanceof LoginDlgAct)
                ||(activity instanceof WelcomeAct)){ // 安全密码界面，登录界面,开机界面不要处理30秒
            mFlagSafepwdActivity = false;
            mHandler.removeCallbacksAndMessages(null);
        }else{// 其它的界面都需要处理30秒，下一个activity没来之前，定时器就会过30秒
            // getAccountInfo() is used so the file fallback applies if the cached account is null.
            UserInfoTo userInfoTo = getInstance().getAccountInfo().getmInfoTo();
            if(userInfoTo!=null){
                if(userInfoTo.securityPassword!=null && userInfoTo.isSecurityPWDEffect == 1) {
                    // The timer needs all three: a non-null securityPassword, isSecurityPWDEffect
                    // equal to 1, and a scenario string whose first character is "1". "10" starts
                    // the timer; "01" or "" does not.
                    if(userInfoTo.secuPassApplScen != null && StringUtils.isNotEmpty(userInfoTo.secuPassApplScen)
                            && userInfoTo.secuPassApplScen.length()>=1) {
                            if("1".equals(userInfoTo.secuPassApplScen.substring(0, 1))) {
                                // The task only sets the flag; the prompt opens on the next
                                // onActivityResumed.
                                mHandler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        mFlagSafepwdActivity = true;
                                    }
                                }, 30 * 1000);
                            }
                    }
                }
            }
        }
    }


    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


}
