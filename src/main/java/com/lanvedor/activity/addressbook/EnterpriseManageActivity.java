/*
 * Builds the enterprise management menu for a single company. initView reads the company number,
 * name, tmcNo and main-admin flag from the launching intent and keeps them in fields for onClick.
 * Each menu row is a TextView that gets a two-line title and usage text, and some rows are hidden
 * depending on admin status and the running package name. onClick routes a tapped row by its view
 * id to the target screen. It forwards the stored identifiers in a Bundle and logs an analytics
 * event for three of the rows.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.addressbook.reception.EnterPriseInfoActivity;
import com.lanvedor.activity.addressbook.reception.LabelManagementActivity;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.na517.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SpannableStringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 企业管理界面
 * 
 */
@Instrumented
public class EnterpriseManageActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * These identifiers come straight from the intent extras and are forwarded unchanged. Any of
	 * them is null if the caller left that extra out.
	 */
	private String mCompanyNo;
	private String mCompanyName;
	private String mTmcNo;

	// 是否是主账号
	private boolean mIsMainAdmin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_manage);
		initView();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initView() {
		// The extras are read once, here. isMainAdmin defaults to false, so a caller that omits it
		// gets the menu without the sub-administrator row.
		mCompanyNo = getIntent().getStringExtra("companyNo");
		mCompanyName = getIntent().getStringExtra("companyName");
		mTmcNo = getIntent().getStringExtra("tmcNo");
		mIsMainAdmin = getIntent().getBooleanExtra("isMainAdmin", false);
		setTitle(mCompanyName);
		TextView tvManageDeptAndStaff = (TextView) findViewById(R.id.tv_manage_dept_and_staff);
		TextView tvInvateColleague = (TextView) findViewById(R.id.tv_invate_colleague);
		// This check requires the package name to equal the string exactly, while the block below
		// tests with contains.
		if(PackageUtils.getPackageName(mContext).equals("epec")){
			tvInvateColleague.setVisibility(View.GONE);
		}
		TextView tvSetSubAdministor = (TextView) findViewById(R.id.tv_set_sub_administor);
		View viewLine1 = findViewById(R.id.view_line1);
		TextView tvSetAgent = (TextView) findViewById(R.id.tv_set_agent);
		TextView tvSetOuterContacter = (TextView) findViewById(R.id.tv_set_outer_contacter);
		TextView tvEnterpriseInfo = (TextView) findViewById(R.id.tv_enterprise_info);
		TextView tvTeamActivate = (TextView) findViewById(R.id.tv_team_activate);
		TextView tvSecurityCenter = (TextView) findViewById(R.id.tv_security_center);
		TextView tvManageOnComputer = (TextView) findViewById(R.id.tv_manage_on_computer);
		TextView tvServiceCenter = (TextView) findViewById(R.id.tv_service_center);

		// 是否是主账号
		if (!mIsMainAdmin) {
			// Accounts that are not the main admin lose the sub-administrator row and the
			// view_line1 divider.
			tvSetSubAdministor.setVisibility(View.GONE);
			viewLine1.setVisibility(View.GONE);
		}

		// The branches are exclusive: if the package name contains the first string, the second
		// test never runs, even if the name contains that string too. The first branch hides the
		// computer, service and invite rows plus view_divider; the second branch hides only the
		// computer row.
		if (PackageUtils.getPackageName(this).contains("slelf")) {
			tvManageOnComputer.setVisibility(View.GONE);
			tvServiceCenter.setVisibility(View.GONE);
			tvInvateColleague.setVisibility(View.GONE);
			findViewById(com.na517.R.id.view_divider).setVisibility(View.GONE);
		}
		else if (PackageUtils.getPackageName(this).contains("epec")) {
			tvManageOnComputer.setVisibility(View.GONE);
		}

		// Text is filled in even for hidden rows. GONE only hides a view, so a row that is made
		// visible again is already styled and clickable.
		showTextView("管理部门和成员", "添加、删除及分组", tvManageDeptAndStaff);
		showTextView("邀请同事加入", "分享团队链接", tvInvateColleague);
		showTextView("设置子管理员", "子管理员可以添加员工、设置审批流程等",
				tvSetSubAdministor);
		showTextView("设置经办人", "经办人可管理外部联系人，帮外部联系人订票", tvSetAgent);
		showTextView("标签管理", "自定义标签，更好地对业务进行分类和管理", tvSetOuterContacter);
		showTextView("企业信息", "维护企业信息，编辑字段及标签", tvEnterpriseInfo);
		showTextView("团队激活数据", "查看员工使用APP情况", tvTeamActivate);
		showTextView("安全中心", "通讯录安全、高管模式等", tvSecurityCenter);
		showTextView("电脑上管理", "表格导入成员、更多其他高级管理", tvManageOnComputer);
		showTextView("服务中心", "进入服务中心获得帮助", tvServiceCenter);

		tvManageDeptAndStaff.setOnClickListener(this);
		tvInvateColleague.setOnClickListener(this);
		tvSetSubAdministor.setOnClickListener(this);
		tvSetAgent.setOnClickListener(this);
		tvSetOuterContacter.setOnClickListener(this);
		tvEnterpriseInfo.setOnClickListener(this);
		tvTeamActivate.setOnClickListener(this);
		tvSecurityCenter.setOnClickListener(this);
		tvManageOnComputer.setOnClickListener(this);
		tvServiceCenter.setOnClickListener(this);
	}

	/**
	 * The method appends instead of setting, so calling it twice on the same TextView would repeat
	 * the content. The title size is 14 times DisplayUtil.DENSITY and the usage size is 12 times
	 * it, each cut to an int. At a density of 2.75 that gives 38 (from 38.5) and 33.
	 */
	private void showTextView(String title, String usage, TextView textView) {
		textView.append(SpannableStringUtils.setColorAndSize(title,
				getResources().getColor(com.na517.approval.R.color.color_1e1e1e),
				(int)(14 * DisplayUtil.DENSITY)));
		textView.append(SpannableStringUtils.setColorAndSize("\n" + usage,
				getResources().getColor(com.na517.approval.R.color.color_949494),
				(int)(12 * DisplayUtil.DENSITY)));
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v,this);
		// A new Bundle is created for each click, and only the matching case fills it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.tv_manage_dept_and_staff:
			// 统计 管理部门和成员 点击量
			MobclickAgent.onEvent(mContext, "TXL_GL_GLBMHCY");
			// Opens the department and staff screen with the company number and name, passing the
			// literals 2 and 0 as the last two arguments.
			ManageDeptAndStaffActivity.entryManageDeptAndStaff(
					EnterpriseManageActivity.this, mCompanyNo, mCompanyName,
					2, 0);
			break;
		case R.id.tv_invate_colleague:
			bundle.putString("enterprisename", mCompanyName);
			IntentUtils.startActivity(mContext,
					AddColleagueActivity.class, bundle);
			break;
		case R.id.tv_set_sub_administor:
			// 统计 设置子管理员 点击量
			MobclickAgent.onEvent(mContext, "TXL_GL_TJZGLY");
			// The sub-administrator and agent rows open the same list screen and differ only in
			// the type extra: 1 here, 2 in the agent case below.
			bundle.putInt("type", 1);
			bundle.putString("companyNo", mCompanyNo);
			bundle.putString("companyName", mCompanyName);
			bundle.putString("tmcNo", mTmcNo);
			IntentUtils.startActivity(mContext,
					SettingOperatorListActivity.class, bundle);
			break;
		case R.id.tv_set_agent:
			// 统计 设置经办人 点击量
			MobclickAgent.onEvent(mContext, "TXL_GL_TJJBR");
			bundle.putInt("type", 2);
			bundle.putString("companyNo", mCompanyNo);
			bundle.putString("companyName", mCompanyName);	
			bundle.putString("tmcNo", mTmcNo);
			IntentUtils.startActivity(mContext,
					SettingOperatorListActivity.class, bundle);
			break;
		case R.id.tv_set_outer_contacter:
			// Label management receives the company number and name but not tmcNo.
			bundle.putString("companyNo", mCompanyNo);
			bundle.putString("companyName", mCompanyName);
			IntentUtils.startActivity(mContext,
					LabelManagementActivity.class, bundle);
			break;
		case R.id.tv_enterprise_info:
			bundle.putString("companyNo", mCompanyNo);
			bundle.putString("companyName", mCompanyName);
			IntentUtils.startActivity(mContext,
					EnterPriseInfoActivity.class, bundle);
			break;
		case R.id.tv_security_center:
			// The security screen receives the company number and tmcNo but not the company name.
			bundle.putString("companyNo", mCompanyNo);
			bundle.putString("tmcNo", mTmcNo);
			IntentUtils.startActivity(mContext,
					AddressBookSecurityActivity.class, bundle);
			break;
		case R.id.tv_manage_on_computer:
			// Opens a fixed page in H5ExplainActivity. The key is spelled Url with a capital U.
			bundle.putString("Url", "https://www.travel-portal.example//addressListIllustration/manageOnComputer");
			bundle.putString("title", "在电脑上管理");
			IntentUtils.startActivity(mContext,
					H5ExplainActivity.class, bundle);
			break;
		case R.id.tv_service_center:
			// The service-center row hands off to BuinessUrlConfig.targetCallCenter instead of
			// starting an activity with a Bundle here.
			BuinessUrlConfig.targetCallCenter(mContext);
			break;
		}
	}

	/**
	 * The same tracing-agent pattern as the other screens surrounds each lifecycle superclass
	 * call.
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
