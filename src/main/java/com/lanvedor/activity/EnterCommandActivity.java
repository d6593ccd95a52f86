/*
 * Takes an invite command from the user and checks it to find the company it belongs to.
 * Submitting a non-blank command logs an analytics event, hands this activity to a
 * CheckCommandPresent as its CheckCommandDao, and shows a loading dialog. The request body comes
 * from checkCommandParm. A non-null EntSettingInfoTo in notifyCheckCommandResult opens
 * ApplyJoinCompanyActivity with the company name and number, while notifyError shows the error
 * text. Both callbacks dismiss the loading dialog.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.business.accountinformation.CheckCommandDao;
import com.lanvedor.business.accountinformation.CheckCommandPresent;
import com.lanvedor.business.request.model.CheckCommandRequsetBean;
import com.lanvedor.business.response.model.EntSettingInfoTo;
import com.na517.lanvedor.R;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import support.widget.custom.CustomFontButton;

/**
 * 输入口令
 */
@Instrumented
public class EnterCommandActivity extends AbsBaseFragmentActivity implements View.OnClickListener,CheckCommandDao{

	/**
	 * 口令
	 */
	private EditText mCommandEdit;
	/**
	 * 提交
	 */
	private CustomFontButton mSubmit;
	/**
	 * 公司名称
	 */
	private String mCompanyName;
	
	/**
	 * 公司NO
	 */
	private String mCompanyNo;
	
	@Override
	protected void setUpView(View root) {

		TextView back=(TextView) $(R.id.enter_command_back_button);
		mCommandEdit=(EditText) $(R.id.command_edittext);
		mSubmit=(CustomFontButton) $(R.id.command_submit_button);
		back.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
	}


	@Override
	protected int getInflateLayout() {
		return R.layout.enter_command_page;
	}


	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.command_submit_button:
			MobclickAgent.onEvent(mContext, "WD_JRQY_KLSQ_YZ");
			// The trimmed text is tested, so a command made only of spaces gets the prompt toast
			// and no request is sent.
			if (!"".equals(mCommandEdit.getText().toString().trim())) {
				CheckCommandPresent mCcp=new CheckCommandPresent(this);
				mCcp.checkCommandBusiness(this);
				// The dialog is shown after the request is started. Every callback path dismisses
				// it, including a null result.
				showLoadingDialog();
			}else {
				Toast.makeText(mContext, "请输入口令", Toast.LENGTH_LONG).show();
			}
			
			break;

		case R.id.enter_command_back_button:
			this.finish();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public CheckCommandRequsetBean checkCommandParm() {
		CheckCommandRequsetBean requestVo=new CheckCommandRequsetBean();
		// trim strips whitespace at both ends, and replaceAll then removes every inner space
		// character. For example, " ab 12 " becomes "ab12". Tabs inside the text are kept.
		requestVo.command=mCommandEdit.getText().toString().trim().replaceAll(" ", "");
		return requestVo;
	}

	
	
	@Override
	public void notifyCheckCommandResult(EntSettingInfoTo result) {
		dismissLoadingDialog();
		// A null result only closes the dialog. The user stays on this screen and sees no message.
		if (result != null) {
			MobclickAgent.onEvent(mContext, "WD_JRQY_KLSQ_YZ_JRQY");
			mCompanyName = result.entName;
			mCompanyNo = result.enterpriseNum;
			// The extras use the keys CompanyName and CompanyNo, which the receiving screen has to
			// read under the same names.
			Intent intent = new Intent(this, ApplyJoinCompanyActivity.class);
			intent.putExtra("CompanyName", mCompanyName);
			intent.putExtra("CompanyNo", mCompanyNo);
			startActivity(intent);
			// This screen is not finished after starting the next one, so going back returns here.
			Toast.makeText(mContext, result.entName, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void notifyError(String errorMsg) {
		ToastUtils.showMessage(errorMsg);
		dismissLoadingDialog();
	}
	
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
		}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	public void onPause() {

		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {

		ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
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
