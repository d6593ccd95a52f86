/*
 * Shows the staff of one department under a breadcrumb row of department names, and lets the user
 * mark one person and return that person to the caller. Callers launch it through
 * entrySelectStaff, which stores the title, company number and parent department number in the
 * extras. onCreate creates the ManageDeptAndStaffPresent, then runs initView, initIntent (which
 * creates the backing lists and starts the query), initAdapter and initEvent. The presenter
 * answers through notifyDeptAndStaffInfoResponse, which fills the breadcrumb and the staff list.
 * Tapping a row makes it the only selected entry, and the confirm button returns it under "staff".
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.lanvedor.business.addressBook.IManageDeptAndStaff;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.ManageDeptAndStaffPresent;
import com.lanvedor.business.addressBook.response.OutQueryStaffRangeRightVo;
import com.lanvedor.config.Constants;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

@Instrumented
public class SelectStaffActivity extends BaseActivity implements IManageDeptAndStaff {

	private static final String TITLE_NAME_PARAM = "titleParam";
	private static final String COMPANY_NO_PARAM = "companyNoParam";
	public static final String DEPT_NO_PARAM = "deptNoParam";

	private RecyclerView mDeptInfoRV;
	private BaseRecyclerViewAdapter<DepartInfoTo> mTitleAdapter;

	private BaseListAdapter<CoWorkerVo> mStaffAdapter;
	private ManageDeptAndStaffPresent mManagePresent;

	/**
	 * Backing list shared by mStaffAdapter and the item click handler, so a ListView row position
	 * is an index into this list.
	 */
	public ArrayList<CoWorkerVo> mStaffLists;
	private ArrayList<DepartInfoTo> mDepartInfoLists;

	private ListView mStaffListView;

	/**
	 * Set only in rightBtnClick, from the first staff entry whose isSelect flag is true.
	 */
	private CoWorkerVo mSelectedStaff;

	/**
	 * The request code is passed through unchanged so the caller can match the returned "staff"
	 * bundle in its activity-result handling.
	 */
	public static void entrySelectStaff(Activity context,
			String companyNo, String parentDeptNo, String title, int requestCode) {
		Bundle b = new Bundle();
		b.putString(TITLE_NAME_PARAM, title);
		b.putString(COMPANY_NO_PARAM, companyNo);
		b.putString(DEPT_NO_PARAM, parentDeptNo);
		IntentUtils.startActivityForResult(context, SelectStaffActivity.class, b, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_staff);
		mManagePresent = new ManageDeptAndStaffPresent(this);
		initView();
		// initIntent must precede initAdapter because it creates mDepartInfoLists and mStaffLists,
		// which the adapters wrap; initView must come before initAdapter so the views exist to
		// receive the adapters.
		initIntent();
		initAdapter();
		initEvent();

		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void initIntent() {
		mDepartInfoLists = new ArrayList<DepartInfoTo>();
		mStaffLists = new ArrayList<CoWorkerVo>();

		String title = getIntent().getStringExtra(TITLE_NAME_PARAM);
		setTitle(title);
		setRightTitle("确认");

		// The presenter reports back through notifyDeptAndStaffInfoResponse or
		// notifyDeptAndStaffInfoError.
		mManagePresent.getDeptAndStaffInfo(mContext,
				getIntent().getStringExtra(COMPANY_NO_PARAM),
				getIntent().getStringExtra(DEPT_NO_PARAM), true);
	}

	@Override
	public void rightBtnClick() {
		for (CoWorkerVo coWorkerVo : mStaffLists) {
			if (coWorkerVo.isSelect) {
				mSelectedStaff = coWorkerVo;
				break;
			}
		}
		if (mSelectedStaff == null) {
			ToastUtils.showMessage("请选择部门负责人");
			return;
		} else {
			Bundle b = new Bundle();
			b.putSerializable("staff", mSelectedStaff);
			IntentUtils.setResult(this, b);
		}
	}

	private void initView() {
		mDeptInfoRV = (RecyclerView) findViewById(R.id.rv_company_tree_name);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mDeptInfoRV.setLayoutManager(linearLayoutManager);
		mStaffListView = (ListView) findViewById(R.id.lv_staff_list);
	}

	private void initAdapter() {
		mTitleAdapter = new BaseRecyclerViewAdapter<DepartInfoTo>(mContext, mDepartInfoLists, R.layout.item_company_name_tree) {
			@Override
			public void getView(BaseRecyclerViewHolder holder, DepartInfoTo departInfoTo, int position) {

				// Breadcrumb styling: the first node hides its arrow icon, and the last node is
				// grey while earlier nodes are blue. For three departments, index 0 shows no arrow
				// and is blue, index 1 shows an arrow and is blue, and index 2 shows an arrow and
				// is grey.
				if (position == 0) {
					holder.setVisibility(R.id.iv_right_icon, View.INVISIBLE);
				} else {
					holder.setVisibility(R.id.iv_right_icon, View.VISIBLE);
				}

				if (position != mDepartInfoLists.size() - 1) {
					holder.setTextColor(R.id.tv_company_node_name, Color.parseColor("#119DEE"));
				} else {
					holder.setTextColor(R.id.tv_company_node_name, Color.parseColor("#949494"));
				}

				holder.setText(R.id.tv_company_node_name, departInfoTo.deptName);
			}
		};
		mDeptInfoRV.setAdapter(mTitleAdapter);
		// Scrolls the horizontal breadcrumb to its last entry so the deepest department stays in
		// view.
		mDeptInfoRV.scrollToPosition(mDepartInfoLists.size() - 1);

		mStaffAdapter = new BaseListAdapter<CoWorkerVo>(mContext, mStaffLists, R.layout.adapter_choice_staff_list) {
			@Override
			public void getView(BaseViewHolder holder, CoWorkerVo coWorkerVo) {
				TextView tvRoundName = holder.getView(R.id.tv_round_name);
				holder.setText(R.id.tv_staff_name, coWorkerVo.Name);
				//计算ROUND_SHAPE_IDS级别
				int i = holder.getPosition() % 5;
				tvRoundName.setText(CommonContactDeptVo.getName2Char(coWorkerVo.Name));
				tvRoundName.setBackgroundResource(Constants.ROUND_SHAPE_IDS[i]);

				holder.setText(R.id.tv_staff_name, coWorkerVo.Name);
				// The display name is shown in parentheses only when it is non-null and non-empty;
				// otherwise the text is cleared explicitly so a reused row does not keep the
				// previous person's value.
				if (coWorkerVo.DisplayName != null) {
					if (!"".equals(coWorkerVo.DisplayName)) {
						holder.setText(R.id.tv_staff_en_name, "("+ coWorkerVo.DisplayName+")");
					} else {
						holder.setText(R.id.tv_staff_en_name, "");
					}
				} else {
					holder.setText(R.id.tv_staff_en_name, "");
				}

				ImageView checkImg = holder.getView(R.id.iv_checked);
				// The check image is set in both branches for the same reason: rows are reused and
				// must not keep an old state.
				if (coWorkerVo.isSelect) {
					checkImg.setImageResource(R.drawable.check_on);
				} else {
					checkImg.setImageResource(R.drawable.check_off);
				}
			}
		};
		mStaffListView.setAdapter(mStaffAdapter);
	}

	private void initEvent() {
		mStaffListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    CrashTrail.getInstance().onItemClickEnter(view, position, SelectStaffActivity.class);
				// Single selection: every flag is cleared before the tapped entry is set, and then
				// the whole list is redrawn.
				for (CoWorkerVo coWorkerVo : mStaffLists) {
					coWorkerVo.isSelect = false;
				}
				mStaffLists.get(position).isSelect = true;
				mStaffAdapter.notifyDataSetChanged();
			}
		});
	}

	// 部门非部门数据处理
	private void setDeptAndStaffLists(OutQueryDeptListTo outQueryDeptListTo) {

		// When the response lists sub-departments, staff come directly from outUserNOTos.
		// Otherwise they arrive grouped by first letter and are flattened in group order. Either
		// way the entries are appended to mStaffLists.
		if (outQueryDeptListTo.outQueryDeptList.size() > 0) {
			if (outQueryDeptListTo.outUserNOTos != null) {
				mStaffLists.addAll(outQueryDeptListTo.outUserNOTos);
			}
		} else {
			if (outQueryDeptListTo.firstLetterAndStaffInfoTos != null) {
				for (FirstLetterAndStaffInfoVo firstLetterAndStaffInfoVo : outQueryDeptListTo.firstLetterAndStaffInfoTos) {
					mStaffLists.addAll(firstLetterAndStaffInfoVo.StaffList);
				}
			}
		}

		// The no-data tip is shown only when the list is still empty after the append.
		if (mStaffLists.size() == 0) {
			findViewById(R.id.ll_no_data_tips).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.ll_no_data_tips).setVisibility(View.GONE);
		}
		mStaffAdapter.notifyDataSetChanged();
	}


	// 顶部面包屑
	private void notifyTitleName(OutQueryDeptListTo response) {
		// Appends the returned department path to the breadcrumb and pushes the same list back
		// into mTitleAdapter through notityAdapter.
		mDepartInfoLists.addAll(response.departInfoTos);
		mTitleAdapter.notityAdapter(mDepartInfoLists);
		mDeptInfoRV.scrollToPosition(mDepartInfoLists.size() - 1);
	}

	@Override
	public void notifyDeptAndStaffInfoResponse(String result) {
		// Parses the result once and fills the breadcrumb first and then the staff list, both from
		// the same OutQueryDeptListTo.
		dismissLoadingDialog();
		OutQueryDeptListTo response = JSON.parseObject(result, OutQueryDeptListTo.class);
		notifyTitleName(response);
		setDeptAndStaffLists(response);
	}

	@Override
	public void notifyDeptAndStaffInfoError(String err) {
		ToastUtils.showMessage(err);
	}

	@Override
	public void notifyPermissionResonse(OutQueryStaffRangeRightVo response) {

	}

	/**
	 * The lifecycle overrides report to ActivityInfo around the super calls in the same order as
	 * the position-selection screen: the start and resume traces wrap super, pause reports before
	 * super, and finish and stop report after it.
	 */
	@Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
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
