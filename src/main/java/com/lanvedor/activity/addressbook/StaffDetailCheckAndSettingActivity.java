/*
 * Lets the user pick one of three staff privacy modes (0, 1 or 2) for the company in the
 * CompanySetVo passed under the extra "StaffPrivacyType", and saves it through
 * UpdateCompanyWMAndSetPresent. The radio group edits companySetVo in place; the save starts from
 * the left title button or the back key, and updateCompanyWMAndSetRequestParam hands the object to
 * the presenter. On success, notifyUpdateCompanyWMAndSetResult copies the new mode into the cached
 * account's matching enterprise entry and returns the object to the caller as the result.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessUpdateCompanyWMAndSet;
import com.lanvedor.business.addressBook.UpdateCompanyWMAndSetPresent;
import com.lanvedor.business.addressBook.response.CompanySetVo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.util.IntentUtils;

/**
 *员工信息查看设置
 */
@Instrumented
public class StaffDetailCheckAndSettingActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, IBuinessUpdateCompanyWMAndSet {
	/**
	 * Shared by the radio listener, which edits it, and the save path, which sends it; its null
	 * check decides whether back saves or falls through to default handling.
	 */
	private CompanySetVo companySetVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staff_detail_check_and_setting);
		initView();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initView() {
		setTitle("员工信息查看设置");
		companySetVo = (CompanySetVo) getIntent().getSerializableExtra(
				"StaffPrivacyType");
		RadioGroup rg_mode = (RadioGroup) findViewById(R.id.rg_mode);
		// Modes map 0 to open, 1 to secret and 2 to hide; any other value leaves no button
		// checked.
		switch (companySetVo.StaffPrivacyType) {
		case 0:
			rg_mode.check(R.id.rb_open_mode);
			break;
		case 1:
			rg_mode.check(R.id.rb_secrete_mode);
			break;
		case 2:
			rg_mode.check(R.id.rb_hide_mode);
			break;
		}
		// The listener is attached after the initial check, so restoring the saved mode does not
		// run onCheckedChanged.
		rg_mode.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the three known buttons change the mode; any other id leaves StaffPrivacyType as it
		// was.
		switch (checkedId) {
		case R.id.rb_open_mode:
			companySetVo.StaffPrivacyType = 0;
			break;
		case R.id.rb_secrete_mode:
			companySetVo.StaffPrivacyType = 1;
			break;
		case R.id.rb_hide_mode:
			companySetVo.StaffPrivacyType = 2;
			break;
		}
	}

	@Override
	public void leftBtnClick() {
		if (companySetVo != null) {
				// Each tap starts a new save request built from the current companySetVo.
				new UpdateCompanyWMAndSetPresent(mContext, this).updateCompanyWMAndSet() ;			
		}
	}

	@Override
	public CompanySetVo updateCompanyWMAndSetRequestParam() {
		return companySetVo;
	}

	@Override
	public void notifyUpdateCompanyWMAndSetResult() {
				// 操作成功，向前一页面发回当前数据
				Bundle bundle = new Bundle();
				bundle.putSerializable("StaffPrivacyType", companySetVo);
				for (EntAndTmcShortInfo entAndTmcShortInfo : Na517Application
						.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList) {
					// Only the first entry whose enterpriseNum equals companyNO is updated; for
					// example, saving mode 2 sets that entry's staffPrivacyType to 2 and the loop
					// stops.
					if(entAndTmcShortInfo.enterpriseNum != null && entAndTmcShortInfo.enterpriseNum.equals(companySetVo.companyNO)){
						entAndTmcShortInfo.staffPrivacyType = companySetVo.StaffPrivacyType;																								
						break;
					}
				}
		// The result bundle carries the edited object under the same "StaffPrivacyType" key it
		// arrived with.
		IntentUtils.setResult(mContext, bundle);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key triggers the save and is consumed while companySetVo is set.
		if (keyCode == KeyEvent.KEYCODE_BACK && companySetVo != null) {
			new UpdateCompanyWMAndSetPresent(mContext, this).updateCompanyWMAndSet() ;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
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
