/*
 * Shows the security center menu and routes each row to a screen: changing the login password,
 * managing the safety password, or phone verification. The current user's info comes from
 * Na517Application's account info. When isTelephoneAuthed is 1, the bound number is shown; it is
 * set in onCreate and set again in onResume. The phone row chooses at tap time between binding a
 * phone and verifying the bound one, reading the flag afresh rather than from the field.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.model.UserInfoTo;
import com.na517.lanvedor.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 安全中心
 */
@Instrumented
public class SecurityCenterActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout mModifi_login_password_rl, mTestingnum_phone_rl, mSafety_password_manage_rl;
	private TextView mPhoneNum;
	/**
	 * Phone-bound flag as read in onCreate; onClick declares a local of the same name and does not
	 * use this field.
	 */
	private int tele;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_center_page);
		setTitle("安全中心");
		this.mModifi_login_password_rl=(RelativeLayout)$(R.id.modifi_login_password_rl);
		this.mTestingnum_phone_rl=(RelativeLayout)$(R.id.testingnum_phone_rl);
		this.mPhoneNum=(TextView)$(R.id.security_phoneNum_title);
		this.mSafety_password_manage_rl=(RelativeLayout)$(R.id.safety_password_manage_rl);
		mModifi_login_password_rl.setOnClickListener(this);
		mTestingnum_phone_rl.setOnClickListener(this);
		mSafety_password_manage_rl.setOnClickListener(this);
		
		UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo(); 
		//是否绑定手机号
		tele = userInfoTo.isTelephoneAuthed;
		// Only a value of 1 shows the number; otherwise the view keeps the text it had from the
		// layout.
		if(tele==1){
			// A non-empty state code is prefixed with '+' and followed by two spaces, e.g. code
			// "86" and number "5551234" give "+86  5551234"; an empty code gives just the number.
			String phoneStateCode = StringUtils.isEmpty(userInfoTo.phoneStateCode)? "":  "+" + userInfoTo.phoneStateCode + "  ";
			mPhoneNum.setText(phoneStateCode +userInfoTo.telephone);
		}
		
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		Intent intent;
		switch (v.getId()) {
		case R.id.modifi_login_password_rl://修改登录密码
			// Each row reports its own analytics event to MobclickAgent before starting its
			// screen.
			MobclickAgent.onEvent(mContext, "WD_AQZX_XGAQMM");
			intent=new Intent(this,ModifyLoginPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.safety_password_manage_rl://安全密码管理
			MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL");
			intent=new Intent(this,SafePasswordManageActivity.class);
			startActivity(intent);
			break;
		case R.id.testingnum_phone_rl://手机验证
			MobclickAgent.onEvent(mContext, "WD_AQZX_SSYZ");
			// Read again at tap time, so a binding made since this screen was created is seen
			// here.
			int tele= Na517Application.getInstance().getAccountInfo().getmInfoTo().isTelephoneAuthed;
			// A value of 0 opens BindPhoneActivity with bindType 2 and bindSoure 3; any other
			// value opens VertifyPhoneActivity.
			if(tele==0){
				MobclickAgent.onEvent(mContext, "WD_AQZX_SSYZ_SJYZ_HQDXYZM");
				Bundle bundle  = new Bundle();
				bundle.putInt("bindType", 2);
				bundle.putInt("bindSoure", 3);
				IntentUtils.startActivity(mContext, BindPhoneActivity.class, bundle);
			}else{
				Intent mIntent  = new Intent(this,VertifyPhoneActivity.class);
				startActivity(mIntent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
		super.onResume();
		UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo(); 
		// onResume runs after onCreate on every return to this screen, so this text replaces what
		// onCreate set when isTelephoneAuthed is 1. It also picks up a number bound or changed
		// on the screens opened above.
		if(userInfoTo.isTelephoneAuthed==1){
			String phoneStateCode = StringUtils.isEmpty(userInfoTo.phoneStateCode)? "":  "+" + userInfoTo.phoneStateCode + "  ";
			mPhoneNum.setText(phoneStateCode + userInfoTo.telephone);
		}
		ActivityInfo.endResumeTrace(getClass().getName());
	}
	
    @Override
    public void finish() {
    	super.finish();
    	// The finish is reported to the ActivityInfo tracer after the superclass call.
    	ActivityInfo.finishActivity(getClass().getName());
    }
    
    @Override
    public void onPause() {
    	// Pause, start and stop report to ActivityInfo around their superclass call, like the
    	// trace calls in onCreate and onResume.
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
