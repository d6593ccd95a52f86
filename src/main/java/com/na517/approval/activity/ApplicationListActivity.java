/*
 * Shows the user's applications in three tabs: own (status id 4), submitted on their behalf (5)
 * and copied to them (1). A filter popup narrows the list by status and type. A presenter fetches
 * pages and reports back through showApplicationList, showErrorView, showErrorMsg and
 * showLoadingDialog. Two flags decide how those callbacks behave. mRefreshing marks a reload from
 * scratch, and mLoadMore marks a next-page fetch. Every reload path sets mRefreshing, clears the
 * backing list, then calls the presenter; every callback resets both flags.
 */
package com.na517.approval.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.approval.R;
import com.na517.approval.adapter.ApprovalApplicationListAdapter;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.model.NormalFilterModel;
import com.na517.approval.presenter.IApplicationListContract;
import com.na517.approval.presenter.impl.ApplicationListPresenter;
import com.na517.approval.util.ApprovalCommonUtil;
import com.na517.approval.util.ListUtil;
import com.na517.approval.widget.ApprovalListFilterView;
import com.na517.approval.widget.PopupWindowHelper;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.tools.common.util.DisplayUtil;
import com.tools.common.view.LoadingLayoutView;
import com.tools.common.widget.DropDownListView;

import java.util.ArrayList;
import java.util.List;

import support.widget.SkinCompatRadioGroup;
import support.widget.custom.CustomFontButton;

@Instrumented
public class ApplicationListActivity extends TitleBarMVPActivity<IApplicationListContract.Presenter> implements
		IApplicationListContract.View, View.OnClickListener, ApprovalListFilterView.ApprovalFilterListener, PopupWindow.OnDismissListener
		,DropDownListView.OnPullDownListener, ApprovalApplicationListAdapter.MyApplyListListener
		,RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {

	/**
	 * The filter view and its popup are built together on the first right-button tap and reused
	 * afterwards.
	 */
	private ApprovalListFilterView mApprovalListFilterView;
	private PopupWindowHelper mPopupWindowHelper;

	/** 已经选择的筛选数据**/
	private List<NormalFilterModel> mSelectedStatusFilter = new ArrayList<>();
	/**
	 * Confirmed filter selections. Every refresh and load-more request sends both lists, and only
	 * onFilterClickOk replaces their contents.
	 */
	private List<NormalFilterModel> mSelectedTypeFilter = new ArrayList<>();

	/** 需要展示的筛选数据 **/
	private List<NormalFilterModel> mShowFilterStatusData;
	/**
	 * Options offered in the popup, filled in initView with status ids "0" to "3" and type ids "1"
	 * to "3".
	 */
	private List<NormalFilterModel> mShowFilterTypeData;

	/**
	 * 我的申请界面
	 */
	private SkinCompatRadioGroup mRgMyApplyBar;
	/**
	 * 我的申请列表
	 */
	private DropDownListView mMyApplyListLv;
	private ApprovalApplicationListAdapter mApplyListAdapter;
	/**
	 * initData requests with this value, so the first load uses status id 4 until a tab change
	 * sets another.
	 */
	private int mMyApplyStatusId = 4;//我的申请类型：1：抄送我的申请 4：我的申请 5：代我提交
	/**
	 * The adapter holds this same list, so it is cleared and appended in place rather than
	 * replaced.
	 */
	private ArrayList<BaseApplicationListItem> mMyApplyInfoLists = new ArrayList<>();
	private LoadingLayoutView mLoadViwe;
	private ImageView mIvNoData;
	private TextView mNoDataTip;
	private CustomFontButton mNoDataBtn;
	private View mNoDataLayout, mListRootView;
	/**
	 * When true, the next response is the first page of a reload: an empty result shows the
	 * no-data layout instead of just hiding the footer.
	 */
	private boolean mRefreshing = false;
	/**
	 * When true, showLoadingDialog leaves the list on screen instead of covering it with the full
	 * loading view.
	 */
	private boolean mLoadMore = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.approval_activity_application_list);
		// Views and the adapter must exist before initData, since presenter callbacks touch them.
		initView();
		initData();
	}

	private void initData() {
		mRefreshing = true;
		// A null last item asks the presenter for the first page.
		presenter.reqApplyListById(mSelectedStatusFilter, mSelectedTypeFilter, mMyApplyStatusId, null);
	}

	private void initView() {
		setTitle("我的申请");
		setRightTitle("筛 选");
		mRgMyApplyBar = (SkinCompatRadioGroup) findViewById(R.id.rg_approval_my_apply_selector_bar);
		mMyApplyListLv = (DropDownListView) findViewById(R.id.lv_my_apply);
		mLoadViwe = (LoadingLayoutView) findViewById(R.id.lv_load);
		mIvNoData = (ImageView) findViewById(R.id.iv_no_data);
		mNoDataTip = (TextView) findViewById(R.id.no_data_tip);
		mNoDataBtn = (CustomFontButton) findViewById(R.id.no_data_btn);
		mNoDataLayout = findViewById(R.id.list_no_data);
		mListRootView = findViewById(R.id.cl_approval_activity_application_list_root_view);

		mNoDataBtn.setOnClickListener(this);
		mRgMyApplyBar.setOnCheckedChangeListener(this);
		mMyApplyListLv.setOnPullDownListener(this);
		mMyApplyListLv.getListView().setDividerHeight(DisplayUtil.dp2px(15));
		mApplyListAdapter = new ApprovalApplicationListAdapter(mContext, mMyApplyInfoLists);
		mApplyListAdapter.setMyApplyListListener(this);
		mApplyListAdapter.setNeedShareBtn(true);
		mMyApplyListLv.getListView().setAdapter(mApplyListAdapter);
		mMyApplyListLv.getListView().setOnItemClickListener(this);
		mMyApplyListLv.setHideHeader();


		mShowFilterStatusData = new ArrayList<>();
		mShowFilterStatusData.add(new NormalFilterModel("0", "审批中"));
		mShowFilterStatusData.add(new NormalFilterModel("1", "已通过"));
		mShowFilterStatusData.add(new NormalFilterModel("2", "已拒绝"));
		mShowFilterStatusData.add(new NormalFilterModel("3", "已撤销"));

		mShowFilterTypeData = new ArrayList<>();
		mShowFilterTypeData.add(new NormalFilterModel("1", "出差申请"));
		mShowFilterTypeData.add(new NormalFilterModel("2", "超标申请"));
		mShowFilterTypeData.add(new NormalFilterModel("3", "报销申请"));
	}

	@Override
	public void initPresenter() {
		presenter = new ApplicationListPresenter();

	}

	@Override
	public void showApplicationList(List<BaseApplicationListItem> infoLists) {
		mLoadViwe.setVisibility(View.GONE);
		// Results are appended, not swapped in, so reload paths must clear the list beforehand or
		// rows would repeat.
		if (ListUtil.hasValue(infoLists)) {
			mMyApplyInfoLists.addAll(infoLists);
			mApplyListAdapter.notifyDataSetChanged();
			mMyApplyListLv.setVisibility(View.VISIBLE);
			mMyApplyListLv.RefreshComplete();
		} else {
			// An empty reload means there is nothing to show at all. An empty load-more only means
			// no further pages, so just the footer is hidden.
			if (true == mRefreshing) {
			mMyApplyListLv.setVisibility(View.GONE);
			mNoDataLayout.setVisibility(View.VISIBLE);
			mNoDataTip.setText("暂无相关申请单");
			} else {
				mMyApplyListLv.setHideFooter();
			}
		}
		mRefreshing = false;
		mLoadMore = false;
	}

	@Override
	public void showErrorMsg(String msg) {
		// Only the flags are reset here; no view visibility changes.
		mRefreshing = false;
		mLoadMore = false;
	}

	/**
	 * 显示错误页面
	 *
	 * @param errorStr
	 */
	@Override
	public void showErrorView(String errorStr) {

		// A failed reload shows the same no-data layout as an empty one. A failed load-more keeps
		// the rows already shown.
		if (true == mRefreshing) {
			mMyApplyListLv.setVisibility(View.GONE);
			mNoDataLayout.setVisibility(View.VISIBLE);
			mNoDataTip.setText("暂无相关申请单");
		}
		mLoadViwe.setVisibility(View.GONE);
		mLoadViwe.stopLoadAnim();
		mRefreshing = false;
		mLoadMore = false;
	}

	@Override
	public boolean isRefreshing() {
		return mRefreshing;
	}

	@Override
	public void showLoadingDialog() {

		// Only reloads swap the list for the loading animation; load-more keeps scrolling content
		// visible.
		if (false == mLoadMore) {
			mLoadViwe.setVisibility(View.VISIBLE);
			mLoadViwe.setupLoadAnim();
			mNoDataLayout.setVisibility(View.GONE);
			mMyApplyListLv.setVisibility(View.GONE);
		}

	}


	@Override
	public void rightBtnClick() {
		super.rightBtnClick();
		// The popup height is taken from the root view's measured height at the first tap, and is
		// not re-measured on later taps.
		if (mPopupWindowHelper == null) {
			PopupWindowHelper.Builder builder = new PopupWindowHelper.Builder();
			mApprovalListFilterView = new ApprovalListFilterView(mContext);
			mApprovalListFilterView.setFilterListener(this);

			builder.context(mContext)
					.view(mApprovalListFilterView)
					.anchor(mTitleBar)
					.alpha(1.0f)
					.width(DisplayUtil.WIDTH_PI)
					.height(mListRootView.getMeasuredHeight())
					.backgroundDrawable(new ColorDrawable())
					.setOnDismiss(this)
					.focusable(true)
					.outSideTouch(false)
					.propertyAnimalStyle(PopupWindowHelper.Builder.inTopOutTop)
					.position(1003);

			mPopupWindowHelper = builder.build();
		}
		// Each opening passes the current confirmed selections along with the options.
		mApprovalListFilterView.setFilterShowData(mShowFilterStatusData, mShowFilterTypeData, mSelectedStatusFilter, mSelectedTypeFilter);
		mPopupWindowHelper.show();
		// The title reads "取 消" while the popup is open; onDismiss restores "筛 选".
		setRightTitle("取 消");
	}

	@Override
	public void onClick(View view) {
		CrashTrail.getInstance().onClickEventEnter(view,ApplicationListActivity.class);
		int i = view.getId();
		if (i == R.id.no_data_btn) {
			// Retry from the no-data button follows the same reload order: set the flag, clear the
			// list, request.
			mRefreshing = true;
			if (null != mMyApplyInfoLists) {
				mMyApplyInfoLists.clear();
			}
			presenter.refresh(mSelectedStatusFilter, mSelectedTypeFilter, mMyApplyStatusId);
		}
	}


	@Override
	public void onFilterClickOk(List<NormalFilterModel> selectedStatus, List<NormalFilterModel> selectedType) {
		// The selections are copied into the existing lists; a null argument leaves that filter
		// empty.
		mRefreshing = true;
		mSelectedStatusFilter.clear();
		mSelectedTypeFilter.clear();
		mMyApplyInfoLists.clear();
		if (null != selectedStatus) {
			mSelectedStatusFilter.addAll(selectedStatus);
		}
		if (null != selectedType) {
			mSelectedTypeFilter.addAll(selectedType);
		}

		if (null != mPopupWindowHelper) {
			mPopupWindowHelper.dismiss();
		}
		// The refresh starts after the popup is dismissed, so the title resets before new data
		// arrives.
		presenter.refresh(mSelectedStatusFilter, mSelectedTypeFilter, mMyApplyStatusId);

	}

	/**
	 * Resetting in the popup triggers no request; only confirming does.
	 */
	@Override
	public void onFilterClickResetData() {

	}

	@Override
	public void onDismiss() {
		setRightTitle("筛 选");
	}


	@Override
	public void onRefresh() {
		mRefreshing = true;
		if (null != mMyApplyInfoLists) {
			mMyApplyInfoLists.clear();
		}
		presenter.refresh(mSelectedStatusFilter, mSelectedTypeFilter, mMyApplyStatusId);
	}


	@Override
	public void onMore() {
		mLoadMore = true;
		// The adapter's last item serves as the paging cursor for the next page.
		presenter.reqApplyListById(mSelectedStatusFilter, mSelectedTypeFilter, mMyApplyStatusId,
				mApplyListAdapter.getLastData());
	}

	@Override
	public void seeDetailsOnClick(BaseApplicationListItem oder) {
		ApprovalCommonUtil.seeApprovalDetails(mContext, oder, false);
	}

	@Override
	public void shareMyApplyOnClick(BaseApplicationListItem oder) {
		ApprovalCommonUtil.goToH5Share(oder, mContext, 1);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int id) {
		// An unmatched id leaves mMyApplyStatusId unchanged, so the previous tab's status is
		// reloaded.
		mMyApplyInfoLists.clear();
		if (id == R.id.rb_my_application) {//我的申请
			mMyApplyStatusId = 4;
		} else if (id == R.id.rb_application_submitted_on_my_behalf) {//代我提交
			mMyApplyStatusId = 5;
		} else if (id == R.id.rb_cc_my_application) {//抄送我的申请
			mMyApplyStatusId = 1;
		}
		setCurrentFlightOrderShow(mMyApplyStatusId);
	}

	private void setCurrentFlightOrderShow(int id) {
		mRefreshing = true;
		if (null != mMyApplyInfoLists) {
			mMyApplyInfoLists.clear();
		}
		// The id given here is what the presenter receives. Callers pass mMyApplyStatusId, so the
		// tab and the request stay in step.
		presenter.refresh(mSelectedStatusFilter, mSelectedTypeFilter, id);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, ApplicationListActivity.class);
		ListView listView = mMyApplyListLv.getListView();
		// ListView positions count header views, so they are subtracted to index the adapter. For
		// example, with one header, position 3 maps to item 2.
		int idx = position - listView.getHeaderViewsCount();
		BaseApplicationListItem info = (BaseApplicationListItem) mApplyListAdapter.getItem(idx);
		ApprovalCommonUtil.seeApprovalDetails(mContext, info, false);
	}
}
