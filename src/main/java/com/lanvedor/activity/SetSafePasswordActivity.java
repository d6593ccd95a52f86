/*
 * Lets the user set a six-character security password by typing it twice into one MyEditText and
 * saving it to the server. mFirstInput switches the single button between a first step, which
 * stores the entry and relabels the screen for confirmation, and a second step, which stores the
 * repeat and calls setSafePsw. setSafePsw compares the two entries. On a match it sends the user
 * number, the scene and MD5 digests of the new security password and the login password. A
 * successful reply updates and saves the cached account info and finishes with result code 2.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.utils.AccoundMd5;
import com.lanvedor.utils.MyEditText;
import com.na517.lanvedor.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * 安全中心设置安全密码
 */
@Instrumented
public class SetSafePasswordActivity extends BaseActivity implements View.OnClickListener {

	private Button mBtnNextStepAndSave;
	private MyEditText mMyEditText;
	private TextView mTvInsure;
	private String mFirstSafePsw;
	private String mSecondSafePsw;
	/**
	 * Starts true and is set to false once a first six-character entry is accepted. It is never
	 * reset, so after a mismatch or a failed request the next Save compares a new entry against
	 * the same first password.
	 */
	private Boolean mFirstInput = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setsafepassword);
		mBtnNextStepAndSave = (Button) findViewById(R.id.nextStepAndSave_Btn);
		mTvInsure = (TextView) findViewById(R.id.insure_tx);
		mMyEditText = (MyEditText) findViewById(R.id.myedit);
		mTvInsure.setText("请输入安全密码");
		mBtnNextStepAndSave.setText("下一步");
		setTitle("安全密码设置");
		mBtnNextStepAndSave.setOnClickListener(this);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.nextStepAndSave_Btn:
			MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_SFKQAQS_AQMMSZ_XYB_BCAQMM");
			// Entries of any other length do nothing on either step and show no message; five
			// characters on the first step leave the screen unchanged.
			if(mMyEditText.getText().toString().length() == 6 && mFirstInput){
				this.mFirstSafePsw = mMyEditText.getText().toString();
				mTvInsure.setText("请确认安全密码");
				mBtnNextStepAndSave.setText("保存");
				// Clears the field so the confirmation is typed from scratch.
				mMyEditText.setText("");
				mFirstInput = false;
			}else if((!mFirstInput) && mMyEditText.getText().toString().length()==6){
				this.mSecondSafePsw = mMyEditText.getText().toString();
				setSafePsw();
			}
			break;
		}
	}

	/**
	 * 设置安全密码
	 */
	public void setSafePsw() {
		// 判断两次输入的密码是否一致
		if (!mSecondSafePsw.equals(mFirstSafePsw)) {
			// On a mismatch only this toast appears; the screen stays on the confirmation step and
			// the first password is kept.
			Toast.makeText(getApplicationContext(), "两次输入安全密码不一致，请核对后再输入", Toast.LENGTH_LONG).show();
		} else {
			// 两次输入一致，请求服务器
			showLoadingDialog();
			JSONObject jobject = new JSONObject();
			jobject.put("userNO", Na517Application.getInstance().getAccountInfo().getmUserNo());
			// Both the new security password and the stored login password are hashed with
			// AccoundMd5 before being put in the JSON body, so only digests are sent.
			jobject.put("securityPassword", AccoundMd5.getInstance().getMd5String(mSecondSafePsw));
			jobject.put("password", AccoundMd5.getInstance().getMd5String(Na517Application.getInstance().getAccountInfo().getPassWord()));
			jobject.put("secuPassApplScen",Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen);
			showLoadingDialog();
			NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "setSecurityPassWord", jobject,
					new ResponseCallback() {

						@Override
						public void onLoading() {
						}

						@Override
						public void onSuccess(String result) {
							Toast.makeText(mContext, "设置安全密码成功", Toast.LENGTH_LONG).show();
							// The local copy stores the same digest that was sent and sets
							// isSecurityPWDEffect to 1, and then the whole account info is saved
							// to file.
							Na517Application.getInstance().getAccountInfo().getmInfoTo().securityPassword = AccoundMd5.getInstance().getMd5String(mSecondSafePsw);
							Na517Application.getInstance().getAccountInfo().getmInfoTo().isSecurityPWDEffect = 1;
							Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
							dismissLoadingDialog();
							// The caller sees result code 2 only on success; leaving the screen
							// any other way keeps the default cancelled result.
							setResult(2);
							SetSafePasswordActivity.this.finish();
						}

						@Override
						public void onError(ErrorInfo error) {
							// On failure the dialog closes and the screen stays on the
							// confirmation step for another attempt.
							dismissLoadingDialog();
							Toast.makeText(mContext, "设置安全密码失败", Toast.LENGTH_LONG).show();
						}
					});
		}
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
