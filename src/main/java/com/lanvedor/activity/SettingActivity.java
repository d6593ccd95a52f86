/*
 * Settings screen with entries for the security center, union login, about, cache clearing and
 * logout. initView runs on every onResume, so the union login and update red dots are recomputed
 * from SPUtils each time the screen returns, for example after a tap on union login clears its
 * flag. Logout starts a server logout through UserLogoutPresent, with this activity supplying the
 * request fields through getRequestUserLogoutParam and receiving the result callbacks. It then
 * wipes the local session data and reopens the login screen with a cleared task.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.UserLogoutDao;
import com.lanvedor.business.accountinformation.UserLogoutPresent;
import com.lanvedor.business.request.model.UserLogoutRequestBean;
import com.lanvedor.config.Constants;
import com.tools.common.util.SPUtils;
import com.na517.R;
import com.na517.costcenter.utils.CCSPUtils;
import com.na517.flight.util.FlightUtils;
import com.na517.publiccomponent.model.AccountInfo;
import com.tools.cache.CacheCompont;
import com.tools.common.util.FileUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.io.File;

import support.widget.custom.CustomFontButton;

/**
 * 设置
 * 
 */

@Instrumented
public class SettingActivity extends BaseActivity implements View.OnClickListener, UserLogoutDao
{
	private LinearLayout mLayoutAbout;
	private CustomFontButton mLogoutButton;
	private TextView mTvSecurityCenter;
	/**
	 * Created again in every initView call and used by onClick for the logout and union login
	 * cases.
	 */
	private SPUtils mSPUtils;
	private TextView mTvThirdLogin;
	private LinearLayout mLayoutUnionLogin;
	private TextView mClearCache;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	protected void onResume()
	{
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		// Views and listeners are looked up and bound here rather than in onCreate, so the red-dot
		// state is refreshed every time the screen returns to the foreground.
		initView();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	private void initView()
	{
		setTitle("设置");
		mTvSecurityCenter = $(com.na517.flight.R.id.tv_security_center);
		// Builds whose package name contains "lvcheng" or equals the given name get no security
		// center row and no divider above it; the click listener is still set, but the view stays
		// gone.
		if (PackageUtils.getPackageName(mContext).contains("lvcheng") || "com.na517.lanvedor.wcsl".equals(PackageUtils.getPackageName(mContext))) {
			findViewById(com.na517.lanvedor.R.id.first_divider_line).setVisibility(View.GONE);
			mTvSecurityCenter.setVisibility(View.GONE);
		}
		mLayoutAbout = $(com.na517.lanvedor.R.id.ll_about);
		mLogoutButton = $(com.na517.lanvedor.R.id.account_logout_button);
		mLayoutUnionLogin = $(com.na517.lanvedor.R.id.layout_union_login);
		mTvThirdLogin = $(com.tools.R.id.tv);
		mClearCache = $(com.na517.lanvedor.R.id.tv_clear_cache);
		mClearCache.setOnClickListener(this);
		mSPUtils = new SPUtils(mContext);
		// Any non-empty stored value shows the dot; the union login click stores an empty string,
		// which hides the dot on the next resume.
		if(StringUtils.isNotEmpty(mSPUtils.getValue(Constants.IS_SHOW_RED_DOT,""))){
			mTvThirdLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.lanvedor.R.drawable.red_dot, 0);
		}else {
			mTvThirdLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		// A missing key reads as false, so the update tip and its dot stay hidden unless the flag
		// was saved as true.
		boolean showUpdateRedDot = mSPUtils.getValue("show_update_red_dot",false);
		if(showUpdateRedDot){
			findViewById(com.na517.lanvedor.R.id.tv_update_tip).setVisibility(View.VISIBLE);
			findViewById(com.na517.lanvedor.R.id.iv_red_dot).setVisibility(View.VISIBLE);
		}else {
			findViewById(com.na517.lanvedor.R.id.tv_update_tip).setVisibility(View.GONE);
			findViewById(com.na517.lanvedor.R.id.iv_red_dot).setVisibility(View.GONE);
		}
		mTvSecurityCenter.setOnClickListener(this);
		mLayoutAbout.setOnClickListener(this);
		mLogoutButton.setOnClickListener(this);
		mLayoutUnionLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId())
		{
		case com.na517.lanvedor.R.id.account_logout_button:
			UserLogoutPresent userLogoutPresent = new UserLogoutPresent(this);
			// The logout request starts before the account fields are blanked below;
			// getRequestUserLogoutParam reads the session ID, user number and TMC number from the
			// same application account info.
			userLogoutPresent.userLogoutBusiness(SettingActivity.this);
			CacheCompont.closeCache();
			Toast.makeText(this, "退出登录", Toast.LENGTH_SHORT).show();

			// Only the password, session ID and user number are blanked, and the same account
			// object is then set back on the application.
			com.lanvedor.model.AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
			accountInfo.setPassWord("");
			accountInfo.setSessionID("");
			accountInfo.setmUserNo("");
			mSPUtils.setValue("sessionId", "sessionId");
			mSPUtils.remove("hotel_location_info");
			FlightUtils.clearFlightCache();
			AccountInfo.clearData();
            CCSPUtils.clear(mContext);// 清空记录
			Na517Application.getInstance().setAccountInfo(accountInfo);
			IntentUtils.startActivityForClearTask(this, LoginDlgAct.class);
			finish();
			break;
		case com.na517.lanvedor.R.id.layout_union_login:
			mSPUtils.setValue(Constants.IS_SHOW_RED_DOT, "");
			IntentUtils.startActivity(mContext,UnionLoginListActivity.class);
			break;
		case com.na517.lanvedor.R.id.ll_about:
			IntentUtils.startActivity(mContext,AboutMeActivity.class);
			break;
			case com.na517.lanvedor.R.id.tv_clear_cache:
				// Deletes the Cache517 folder contents under the app's internal files directory,
				// then clears the image loader caches; the success toast is shown without checking
				// what was removed.
				String filePath = "";
				if ("release".equals("release")) {
					filePath = getApplicationContext().getFilesDir().getAbsolutePath();
					filePath = filePath + "/Cache517/";
				} else {
					filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
					filePath = filePath + "/Cache517/";
				}
				if(!"".equals(filePath)){
					FileUtils.deleteAllFiles(new File(filePath));
				}
				Na517ImageLoader.clearCaches();
				ToastUtils.showMessage("清除成功");
				break;
			case com.na517.flight.R.id.tv_security_center:
				IntentUtils.startActivity(mContext,SecurityCenterActivity.class);
			default :
				break;
		}
	}

	/**
	 * Reads the values from the application's account info each time it is called, so the request
	 * carries whatever is stored at that moment.
	 */
	@Override
	public UserLogoutRequestBean getRequestUserLogoutParam()
	{
		UserLogoutRequestBean requestBean = new UserLogoutRequestBean();
		com.lanvedor.model.AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
		requestBean.sessionID = accountInfo.getSessionID();
		requestBean.userNO = accountInfo.getmUserNo();
		requestBean.tMCNumber = accountInfo.getmTMCNo();
		return requestBean;
	}

	/**
	 * Both result callbacks close the loading dialog; only the error path also shows a message,
	 * using the error text exactly as it was received.
	 */
	@Override
	public void notifyUserLogoutIsSucceed(String isSucceed)
	{
		dismissLoadingDialog();
	}

	@Override
	public void notifyError(String error)
	{
		ToastUtils.showMessage(error);
		dismissLoadingDialog();
	}

	/**
	 * finish and the pause, start and stop overrides report each stage to ActivityInfo; the start
	 * trace brackets the super call.
	 */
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
