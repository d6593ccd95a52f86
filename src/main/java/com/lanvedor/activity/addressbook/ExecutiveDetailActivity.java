/*
 * Shows one staff member's profile from a SeniorExecutiveDesVo passed in the intent, then starts a
 * presenter query for that person's departments. The object must be loaded before the query
 * starts, because querySeniorExecutiveDesRequestParam builds the request from it.
 * notifyQuerySeniorExecutiveDes receives the result and joins the department names into a single
 * line under the profile.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessQuerySeniorExecutiveDes;
import com.lanvedor.business.addressBook.QuerySeniorExecutiveDesPresent;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.OutQuerySeniorExecutiveDesVo;
import com.lanvedor.business.addressBook.response.SeniorExecutiveDesVo;
import com.na517.lanvedor.R;

@Instrumented
public class ExecutiveDetailActivity extends BaseActivity implements
		IBuinessQuerySeniorExecutiveDes {

	/**
	 * Set once in initView from the extra keyed InCurrentStaffSimpleInfoVo. That extra is
	 * required, because initView reads its fields straight away, and a missing extra causes a
	 * NullPointerException.
	 */
	private SeniorExecutiveDesVo mSeriableExecutiveDes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_executive_detail);
		initView();
		// The query runs after initView so that the request parameters can read
		// mSeriableExecutiveDes.
		new QuerySeniorExecutiveDesPresent(mContext, this).querySeniorExecutiveDes();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initView() {
		mSeriableExecutiveDes = (SeniorExecutiveDesVo) getIntent()
				.getSerializableExtra("InCurrentStaffSimpleInfoVo");
		setTitle("个人信息");
		TextView tvHeadView = (TextView) findViewById(R.id.tv_circle_executive_name);
		// The avatar circle shows the staff name reduced by getName2Char, and its background is
		// chosen from headIconColor.
		tvHeadView.setText(CommonContactDeptVo
				.getName2Char(mSeriableExecutiveDes.staffName));
		tvHeadView
				.setBackgroundDrawable(CommonContactDeptVo
						.getDrawable(mSeriableExecutiveDes.headIconColor));

		TextView tvExecutiveName = (TextView) findViewById(R.id.tv_executive_name);
		tvExecutiveName.setText(mSeriableExecutiveDes.staffName);

		TextView tvPingYingName = (TextView) findViewById(R.id.tv_pingying_name);
		tvPingYingName.setText(mSeriableExecutiveDes.namePY);
		// 设置图标是性别男女
		if (mSeriableExecutiveDes.sex == 0) {
			// sex 0 selects the male icon. Every other value, not only 1, selects the female icon.
			tvPingYingName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.male, 0);
		} else {
			tvPingYingName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.female, 0);
		}

		// 设置是否是高管
		if (mSeriableExecutiveDes.isSeniorExecutive == 1) {
			// The badge is only made visible when isSeniorExecutive is 1. No branch changes it for
			// other values.
			findViewById(com.na517.flight.R.id.tv_seniorexecutive)
					.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public InCurrentStaffSimpleInfoVo querySeniorExecutiveDesRequestParam() {
		// Only the staff number and company number are copied into the request.
		InCurrentStaffSimpleInfoVo inCurrentStaffSimpleInfoVo = new InCurrentStaffSimpleInfoVo();
		inCurrentStaffSimpleInfoVo.staffNO = mSeriableExecutiveDes.staffNO;
		inCurrentStaffSimpleInfoVo.companyNO = mSeriableExecutiveDes.companyNO;
		return inCurrentStaffSimpleInfoVo;
	}

	@Override
	public void notifyQuerySeniorExecutiveDes(
			OutQuerySeniorExecutiveDesVo outQuerySeniorExecutiveDesVo) {
		// Names are joined with a full-width comma, with none after the last one. For example,
		// departments A, B, C become A，B，C. An empty list leaves the field empty.
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < outQuerySeniorExecutiveDesVo.deptList.size(); i++) {
			stringBuilder.append(outQuerySeniorExecutiveDesVo.deptList
					.get(i).deptName);
			if (i != outQuerySeniorExecutiveDesVo.deptList.size() - 1) {
				stringBuilder.append("，");
			}
		}
		// The department view is looked up each time a result arrives instead of being kept in a
		// field.
		TextView tvDeptName = ((TextView) findViewById(com.na517.car.R.id.tv_dept_name));
		tvDeptName.setText(stringBuilder);
	}

	/**
	 * Each lifecycle override surrounds the superclass call with tracing-agent calls, and the
	 * start and end calls pair up in onResume and onStart.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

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
