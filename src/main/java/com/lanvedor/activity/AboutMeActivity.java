package com.lanvedor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.request.model.CheckAppVersionReq;
import com.lanvedor.business.response.model.CheckAppVersionRes;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.dialog.Na517UpdateVersionDialog;
import com.lanvedor.model.AccountInfo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.tmc.TmcGetBaseValueUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.SPUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ImageView;

@Instrumented
public class AboutMeActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {
    /**
     * Null until a non-empty reply is parsed, and never cleared afterwards; while null,
     * checkUpdate makes a network request.
     */
    private CheckAppVersionRes mAppVersionRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Begins a trace that the endTraceActivity call at the end of onCreate closes.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        setTitle("关于我们");

        ((TextView) findViewById(R.id.tv_version)).setText(String.format("v.%s版", "7.3.4.0"));

        findViewById(R.id.layout_update).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        findViewById(R.id.tv_ping_jia).setOnClickListener(this);
        findViewById(R.id.tv_introduce_app).setOnClickListener(this);
        findViewById(R.id.tv_introduce_new_function).setOnClickListener(this);
        Na517ImageView iv_company_logo = (Na517ImageView) findViewById(R.id.niv_company_logo);
        // Must be assigned here: onResume and onSuccess call methods on it.
        mTvUpdateTip = (TextView) findViewById(R.id.tv_version_update);
        Na517ImageLoader.loadNoDefaultImage(iv_company_logo, "http://rs.travel.example/app/img/custom/gjcl/about_us_icon.png");
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        // Uses the signed-in account's TMC number, user number and company ID; the listener sends
        // call-center taps to BuinessUrlConfig.
        TmcGetBaseValueUtil.setTmcNameAndPhone("", (TextView) findViewById(com.na517.car.R.id.tv_naservice_phone), "差旅服务", null, "", (TextView) findViewById(com.na517.car.R.id.tv_tmc_service), "更多详情请进入", (TextView) findViewById(com.na517.car.R.id.tv_tmc_phone), "技术服务", null, accountInfo.getmTMCNo(), accountInfo.getmUserNo(), accountInfo.getCompanyID(), new TmcGetBaseValueUtil.TMCListener() {
            @Override
            public void targetCallCenter() {
                BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
            }
        });

        TextView tv_copyright = (TextView) findViewById(R.id.tv_copyright);
        Time t = new Time();
        t.setToNow(); // 取得系统时间。
        tv_copyright.setText(String.format("Copyright@2016-%d LanveDor One", (t.year)));

        TextView introduction = (TextView) $(R.id.tv_introduce_app);

        introduction.setText(getString(R.string.app_name).concat(getString(R.string.introduction)));
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Keeps the last tap time in the view's tag under key -1 and returns true only if more than
     * 1000 ms have passed. The time is stored even when a tap is rejected: taps at 0, 800, 1600
     * and 2700 ms give true, false, false, true.
     */
    private static boolean avoidRepeatClick(View view) {
        long lastClickTime = view.getTag(-1) == null ? 0 : (long) view.getTag(-1);
        boolean d = System.currentTimeMillis() - lastClickTime > 1000;
        view.setTag(-1, System.currentTimeMillis());
        return d;
    }

    @Override
    public void onClick(View v) {
        // Records the click for crash tracing before the click is handled.
        CrashTrail.getInstance().onClickEventEnter(v,this);
        Bundle bundle;
        switch (v.getId()) {
            // Feedback and rating rows have listeners but no case here, so tapping them does
            // nothing.
            case R.id.layout_update:
                if (avoidRepeatClick(findViewById(R.id.layout_update))) {
                    checkUpdate(true);
                }
                break;
            case R.id.tv_introduce_app:
                IntentUtils.startActivity(mContext, AppIntroductionActivity.class);
                break;
            case R.id.tv_introduce_new_function:
                bundle = new Bundle();
                // GuideActivity receives "type" = true in its extras.
                bundle.putBoolean("type", true);
                IntentUtils.startActivity(mContext, GuideActivity.class, bundle);
                break;
        }
    }

    private TextView mTvUpdateTip;


    /**
     * Stops the "already latest" toast for the first empty reply only; both onSuccess and onError
     * clear it.
     */
    private boolean mFirstLoading = true;

    private void checkUpdate(boolean showDialog)
    {
        CheckAppVersionReq request = new CheckAppVersionReq();
        request.appVersion = "7340";
        // The literals match, so appEnvType is 1 and the name is not trimmed at "-".
        request.appEnvType = "release".equals("release") ? 1 : 0;
        String appVersionName = "7.3.4.0";
        if (request.appEnvType == 0) {
            appVersionName = appVersionName.substring(0, appVersionName.indexOf("-"));
        }
        request.appVersionName = appVersionName;
        request.appName = getString(R.string.app_name);
        request.packageName = getPackageName();
        // No cached reply: request. Cached with no update: toast. Cached update with a URL:
        // dialog. Cached update without a URL: nothing happens.
        if (mAppVersionRes == null) {
            // Sends the last prompt time saved by onSuccess, or "" if none has been saved.
            request.lastPopoutRemindTime = new SPUtils(this).getValue("lastVersionUpdate", "");
            NetWorkUtils.start(mContext, "https://api.travel.example/assistant/api", "Check_App_Version_New", request, this);
        } else if (!mAppVersionRes.isUpdate) {
            ToastUtils.showMessage("当前APP已是最新版本!");
        } else if (mAppVersionRes.isUpdate && !TextUtils.isEmpty(mAppVersionRes.url)) {
            Na517UpdateVersionDialog dialog = new Na517UpdateVersionDialog(this, mAppVersionRes);
            dialog.show();
        }
    }


    @Override
    public void onLoading() {
    }

    @Override
    public void onSuccess(String jsonStr) {
        // An empty body counts as "no update" and leaves mAppVersionRes null, so the next tap
        // requests again.
        if (TextUtils.isEmpty(jsonStr))
        {
            if (!mFirstLoading) {
                ToastUtils.showMessage("当前APP已是最新版本!");
            }
            mFirstLoading = false;
            return;
        }

        LogUtils.e("VersionUpdate:" + jsonStr);

        mAppVersionRes = JSON.parseObject(jsonStr, CheckAppVersionRes.class);
        // The dialog needs a download URL. The prompt time is saved in the same format that
        // checkUpdate later sends.
        if (mAppVersionRes.isUpdate && !TextUtils.isEmpty(mAppVersionRes.url)) {
            Na517UpdateVersionDialog dialog = new Na517UpdateVersionDialog(this, mAppVersionRes);

            dialog.show();

            new SPUtils(this).setValue("lastVersionUpdate", DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString());
        }

        // The red tip needs both isUpdate and isRedRemind; the visibility check keeps an
        // already-shown tip as it is.
        if (mAppVersionRes.isUpdate == true && mAppVersionRes.isRedRemind == true) {
            if (mTvUpdateTip.getVisibility() != View.VISIBLE) {
                mTvUpdateTip.setText("检测到新版本");
                mTvUpdateTip.setVisibility(View.VISIBLE);
            }
        }
        if (mAppVersionRes.isUpdate == false) {
            ToastUtils.showMessage("当前APP已是最新版本!");

        }
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        LogUtils.e("VersionUpdate:" + new SPUtils(this).getValue("show_update_red_dot", false));
        // The same tip can also be turned on by the stored "show_update_red_dot" flag, with no
        // request.
        if (new SPUtils(this).getValue("show_update_red_dot", false)) {
            mTvUpdateTip.setText("检测到新版本");
            mTvUpdateTip.setVisibility(View.VISIBLE);

        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }
    @Override
    public void onError(ErrorInfo errorInfo) {
        // mAppVersionRes stays null after an error, so the next tap retries the request.
        mFirstLoading = false;
        ToastUtils.showMessage("检查更新失败，请稍后重试!");
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
