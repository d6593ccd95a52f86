/*
 * Confirms or cancels a login request carried by a scanned code. intoPCLoginActivity keeps the
 * scanned string, the calling activity and the scanner callback in static fields. It opens this
 * screen only when isOwnSite accepts the string; otherwise it clears the caller and shows a
 * failure toast. The confirm and cancel buttons, and the title bar's left button, pass that string
 * to uploadPc with token state 2 or 3. uploadPc splits it into request address, unique code and
 * timestamp and posts a setTokenState request; every response or error then closes the screen, and
 * the left button also reopens the scanner with the saved callback.
 */
package com.lanvedor.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.config.url.UrlLoginPath;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.model.AccountInfo;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.callback.ScanCallBack;
import com.na517.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import okhttp3.HttpUrl;

@Instrumented
public class PCLoginActivity extends BaseActivity {

    /**
     * Static so that intoPCLoginActivity can hand these values to the instance it launches. They
     * are shared by every instance and stay set until overwritten, except activity, which is
     * cleared on a rejected scan and when a finishing instance is destroyed.
     */
    private static ScanCallBack scanBack;
    private static String pcLoginUrlPart;
    private static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this
                .getClass().getName());
        super.onCreate(savedInstanceState);
        // Colours the status bar only on API 21 and up, where setStatusBarColor exists; the
        // translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added for the
        // colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_109ded));
        }

        setContentView(com.na517.lanvedor.R.layout.activity_pc_login);

        setTitle("扫码登录");

        findViewById(com.na517.lanvedor.R.id.ensureLoginBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, PCLoginActivity.class);
                // Token state 2 is sent for confirm and 3 for cancel; onSuccess and getMessage
                // branch on these same values.
                uploadPc(pcLoginUrlPart, 2);
            }
        });

        findViewById(com.na517.lanvedor.R.id.cancelLoginBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, PCLoginActivity.class);
                uploadPc(pcLoginUrlPart, 3);
            }
        });
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    public static void intoPCLoginActivity(Activity mActivity, String url, ScanCallBack scanCallBack) {
        pcLoginUrlPart = url;
        activity = mActivity;
        scanBack = scanCallBack;
        // Null, empty or off-site strings are rejected here, so this path only launches the screen
        // for a string that passed isOwnSite.
        if (null != pcLoginUrlPart && pcLoginUrlPart.length() > 0 && isOwnSite(pcLoginUrlPart)) {
            IntentUtils.startActivity(mActivity, PCLoginActivity.class);
        } else {
            activity = null;
            ToastUtils.showMessage("扫描失败");
        }
    }

    /**
     * Whether a scanned login address goes over https to the app's own web site (UrlLoginPath.PC_LOGIN_DOMAINS).
     */
    public static boolean isOwnSite(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null || !parsed.isHttps()) {
            return false;
        }
        for (String domain : UrlLoginPath.PC_LOGIN_DOMAINS) {
            if (parsed.host().equals(domain) || parsed.host().endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Drops pending requests tagged with this activity, which is the tag uploadPc passes
            // to NetWorkUtils.start, before finishing.
            NetWorkUtils.cancelRequestByTag(this);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void uploadPc(String url, int state) {
        if (url != null && url.contains(",")) {
            String[] urlSplits = url.split(","); //第一个为请求地址，第二个为唯一码，第三个为时间戳
            if (urlSplits.length > 2) {
                NetWorkUtils.start(this, urlSplits[0], "setTokenState", getPCLoginParams(urlSplits[1], urlSplits[2], state),
                        new ResponseCallback() {
                            @Override
                            public void onSuccess(final String response) {
                                dismissLoadingDialog();
                                // Any parse result that is not a JSONObject falls back to an empty
                                // object. That gives code 0 and message null, so no toast is shown
                                // and the screen only finishes.
                                Object parsed = JSONObject.parse(response);
                                JSONObject responseObj = parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject();
                                int code = responseObj.getIntValue("code");
                                String message = responseObj.getString("message");
                                // Only codes 1 and 4 lead to a toast, and only for confirm; a
                                // cancel closes without one.
                                if(code == 1 || code == 4) {
                                    //failed and succeed
                                    if(state !=3){ // not 取消登录
                                        getMessage(state,code,message);
                                    }
                                    }
                                finish();
                            }

                            @Override
                            public void onError(ErrorInfo error) {
                                dismissLoadingDialog();
                                ToastUtils.showMessage(error.getMessage());
                                finish();
                            }

                            @Override
                            public void onLoading() {
                                showLoadingDialog();
                            }
                        });
            }
        }

    }

    /**
     * Picks the toast text, and a non-empty server message always wins. Otherwise code 1 gives a
     * success text, code 4 a server-error text and any other code a failure text, each chosen by
     * state 2 or 3. For example, code 4 with message "" shows the server-error text.
     */
    private void getMessage(int state,int code,String message){
        if(null != message && !"".equals(message)){
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            if(code == 1){
                if(state == 2){
                    Toast.makeText(this,"确认登录成功",Toast.LENGTH_SHORT).show();
                }
                if(state == 3){
                    Toast.makeText(this,"取消登录成功",Toast.LENGTH_SHORT).show();
                }
            } else if (code == 4){
                Toast.makeText(this,"服务端错误",Toast.LENGTH_SHORT).show();
            } else {
                if(state == 2){
                    Toast.makeText(this,"确认登录失败",Toast.LENGTH_SHORT).show();
                }
                if (state == 3){
                    Toast.makeText(this,"取消登录失败",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private JSONObject getPCLoginParams(String uniqelCode, String timeStamp, int state) {

        JSONObject pcLoginParams = new JSONObject();

        // User, TMC and company numbers come from the account held by the application singleton;
        // the unique code and timestamp come from the scanned string.
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();

        // 扫码上传参数
        pcLoginParams.put("uniqueString", uniqelCode);
        pcLoginParams.put("userNo", accountInfo.getmUserNo());
        pcLoginParams.put("tokenState", state);
        pcLoginParams.put("tmcNo", accountInfo.getmTMCNo());
        pcLoginParams.put("appSourceID", "travel517.gjjtcl");
        pcLoginParams.put("companyNo", accountInfo.getCompanyID());
        pcLoginParams.put("modifyTime", timeStamp);

        return pcLoginParams;
    }

    @Override
    public void leftBtnClick() {
        super.leftBtnClick();
        // Reopens the scanner from the stored caller and reattaches the saved callback, then
        // reports a cancel (state 3), which never shows a toast.
        IntentUtils.startActivity(activity,CaptureActivity.class);
        CaptureActivity.setScanCallBack(scanBack);
        uploadPc(pcLoginUrlPart, 3);
    }

	/**
	 * The lifecycle overrides below only report to the ActivityInfo tracer around the framework
	 * calls. Start and resume traces bracket super, pause is reported before super, and stop and
	 * finish after it.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this
				.getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this
				.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this
				.getClass().getName(),
				this
				.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this
				.getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this
                .getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this
                .getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static caller only when the activity is really finishing, not when it is
		// destroyed for recreation, so a recreated screen still has a caller for leftBtnClick.
		if (isFinishing()) {
			activity = null;
		}
	}
    
}
