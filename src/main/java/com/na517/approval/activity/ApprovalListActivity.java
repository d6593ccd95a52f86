package com.na517.approval.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.approval.R;
import com.na517.approval.adapter.ApprovalListAdapter;
import com.na517.approval.data.req.ApprovalBatchSubmitSonReq;
import com.na517.approval.data.res.ApplicationListRes;
import com.na517.approval.data.res.InstanceApprovalRecordRes;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.model.CharacterPassenger;
import com.na517.approval.model.NormalFilterModel;
import com.na517.approval.presenter.IApprovalListContract;
import com.na517.approval.presenter.impl.ApprovalListPresenter;
import com.na517.approval.util.ApprovalCommonUtil;
import com.na517.approval.util.ListUtil;
import com.na517.approval.widget.ApprovalListFilterView;
import com.na517.approval.widget.PopupWindowHelper;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.selectpassenger.SelectPersonComponent;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.model.BizType;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.LoadingLayoutView;
import com.tools.common.widget.DropDownListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;
import support.widget.SkinCompatRadioGroup;
import support.widget.custom.CustomFontButton;
import support.widget.custom.RadioButtonWithBottomLine;

/**
 * 申请列表筛选状态码: 0 审批中 1 已通过 2 已拒绝 3 已撤销
 */
@Instrumented
public class ApprovalListActivity extends TitleBarMVPActivity<IApprovalListContract.Presenter> implements
        IApprovalListContract.View, View.OnClickListener,
        DropDownListView.OnPullDownListener, RadioGroup.OnCheckedChangeListener,
        ApprovalListAdapter.MyApprovalListener, ApprovalListFilterView.ApprovalFilterListener, PopupWindow.OnDismissListener, ApprovalListAdapter.MyApplyListListener, AdapterView.OnItemClickListener {

    /**
     * Operation codes passed to presenter.agreeOrRefuseToApprove for add-sign and used by
     * plusSignSuccess to pick the toast text; they share values with the tab ids below but belong
     * to a different set.
     */
    private static final int AFTER_SIGNING_OPERATION = 2;
    private static final int BEFORE_SIGNING_OPERATION = 3;
    /**
     * Tab ids compared with mMyApplyStatusId; onCheckedChanged assigns the same numbers 2 and 3 as
     * literals.
     */
    private static final int WAITING_FOR_MY_APPROVAL = 2;//列表状态: 待我审批
    private static final int APPROVED_BY_ME = 3;//列表状态: 由我提交

    /**
     * Request code given to the person selector and matched in onActivityResult to route its
     * result to onResultSelectPassenger.
     */
    public static final int PASSENGER_CODE = 10002;
    /**
     * Built over mMyApplyInfoLists, so clearing or adding to that list and then notifying is how
     * the screen is updated.
     */
    private ApprovalListAdapter mApplyListAdapter;//适配器
    private DropDownListView mMyApplyListLv;//list
    private SkinCompatRadioGroup mRgMyApplyBar;//顶部TITTABAR

    //filter view
    private ApprovalListFilterView mApprovalListFilterView;
    private PopupWindowHelper mPopupWindowHelper;

    //整体布局
    private LoadingLayoutView mLoadViwe; //loading
    private ImageView mIvNoData;
    private TextView mNoDataTip;
    private CustomFontButton mNoDataBtn;
    private View mNoDataLayout;
    private TextView mTvCancelAllSelection;
    private TextView mTvBatchApproval;
    private View mLLControl;
    private RadioButtonWithBottomLine mRbMyApplication;
    private View mListRootView;

    /**
     * Starts at 2 so the first load targets the waiting-for-my-approval tab that the layout shows
     * first; every presenter request sends this value.
     */
    private int mMyApplyStatusId = 2;//列表状态

    /**
     * Shared with the adapter; the refresh paths clear it before requesting, so
     * showApplicationList can always append.
     */
    private ArrayList<BaseApplicationListItem> mMyApplyInfoLists = new ArrayList<>();//列表数据

    /**
     * True while a first-page load is in flight; showApplicationList and showErrorView read it to
     * scroll to top or show the empty layout instead of touching the list footer.
     */
    private boolean mRefreshing = false;//是否为刷新状态
    /**
     * True while a next-page load is in flight; it keeps showLoadingDialog from hiding the visible
     * list.
     */
    private boolean mLoadMore = false;//是否为加载状态
    private List<NormalFilterModel> mShowFilterStatusData;
    private List<NormalFilterModel> mShowFilterTypeData;

    /**
     * Filter selections committed by onFilterClickOk; they persist across refreshes and tab
     * switches and are sent with every list request.
     */
    private List<NormalFilterModel> mSelectedStatusFilter = new ArrayList<>();
    private List<NormalFilterModel> mSelectedTypeFilter = new ArrayList<>();
    /**
     * Lets onResume skip its reload on the first show, because initData already requested the list
     * from onCreate.
     */
    private boolean mIsFirst = true;
    /**
     * Item and add-sign type remembered before leaving for the person selector or the record
     * query, because their results arrive later in onActivityResult, plusSignSuccess or
     * reqApproverListSuccess.
     */
    private BaseApplicationListItem mCurrentOperatingItem;
    private int mCurrentOperatingType;

    /**
     * 标识批量操作按钮状态
     */
    private boolean statusBarStartsOperation = false;

    /**
     * The layout must be set before initView looks up views, and initView must attach the adapter
     * before initData's request can deliver results into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_activity_approval_list);

        initView();
        initData();
    }

    private void initData() {
        // Marks the first load as a refresh, so a non-empty result scrolls to the top and an empty
        // one shows the no-data layout; null is passed where onMore passes the adapter's last
        // item.
        mRefreshing = true;
        presenter.reqApplyListById(mSelectedStatusFilter, mSelectedTypeFilter, mMyApplyStatusId, null);
        presenter.getPendingQuantity();
    }


    private void initView() {
        setTitle("我的审批");
        setRightTitle("批 量");

        mRgMyApplyBar = findViewById(R.id.rg_approval_my_apply_selector_bar);
        mMyApplyListLv = findViewById(R.id.lv_my_apply);
        mLoadViwe = findViewById(R.id.lv_load);
        mIvNoData = findViewById(R.id.iv_no_data);
        mNoDataTip = findViewById(R.id.no_data_tip);
        mNoDataBtn = findViewById(R.id.no_data_btn);
        mNoDataLayout = findViewById(R.id.list_no_data);
        mTvCancelAllSelection = findViewById(R.id.tv_cancel_all_selection);
        mTvBatchApproval = findViewById(R.id.tv_batch_approval);
        mLLControl = findViewById(R.id.ll_bottom_btn_control);
        mRbMyApplication = findViewById(R.id.rb_my_application);
        mListRootView = findViewById(R.id.cl_root_view);

        mNoDataBtn.setOnClickListener(this);
        mTvCancelAllSelection.setOnClickListener(this);
        mTvBatchApproval.setOnClickListener(this);

        mRgMyApplyBar.setOnCheckedChangeListener(this);
        mMyApplyListLv.setOnPullDownListener(this);
        // Uses the divider height as a 15dp gap between cards.
        mMyApplyListLv.getListView().setDividerHeight(DisplayUtil.dp2px(15));
        mApplyListAdapter = new ApprovalListAdapter(mContext, mMyApplyInfoLists);
        // Bottom action buttons start enabled to match the default waiting-for-my-approval tab;
        // onCheckedChanged switches them per tab.
        mApplyListAdapter.setNeedBottomBtn(true);
        mApplyListAdapter.setNeedShareBtn(true);
        mApplyListAdapter.setApprovalListListener(this);
        mApplyListAdapter.setMyApplyListListener(this);
        mMyApplyListLv.getListView().setAdapter(mApplyListAdapter);
        mMyApplyListLv.getListView().setOnItemClickListener(this);
        mShowFilterStatusData = new ArrayList<>();
        // Status codes 0 to 3 match the class comment's filter states; they are the options
        // offered by the filter popup.
        mShowFilterStatusData.add(new NormalFilterModel("0", "审批中"));
        mShowFilterStatusData.add(new NormalFilterModel("1", "已通过"));
        mShowFilterStatusData.add(new NormalFilterModel("2", "已拒绝"));
        mShowFilterStatusData.add(new NormalFilterModel("3", "已撤销"));

        mShowFilterTypeData = new ArrayList<>();
        mShowFilterTypeData.add(new NormalFilterModel("1", "出差申请"));
        mShowFilterTypeData.add(new NormalFilterModel("2", "超标申请"));
        mShowFilterTypeData.add(new NormalFilterModel("3", "报销申请"));
        // A count passed by the caller is appended to the tab label, e.g. 5 gives "(5)";
        // showPendingQuantity later replaces the whole label with the fetched count.
        int messageCount = getIntent().getIntExtra("messageCount", 0);
        mRbMyApplication.append("(" + messageCount + ")");


    }

    /**
     * 根据toggleId获取对应列表数据
     */
    private void setCurrentFlightOrderShow(int id) {
        // Same refresh sequence as onRefresh, but with the tab id given by the caller and without
        // re-fetching the pending count.
        mRefreshing = true;
        if (null != mMyApplyInfoLists) {
            mMyApplyInfoLists.clear();
        }
        presenter.refresh(mSelectedStatusFilter, mSelectedTypeFilter, id);
    }


    @Override
    public void initPresenter() {
        presenter = new ApprovalListPresenter();
    }

    /**
     * Non-empty data is appended and shown; empty data during a refresh shows the no-data tip,
     * while empty data during load-more only hides the footer and keeps the rows already shown.
     * For example, a refresh returning 0 items hides the list, and a page-3 request returning 0
     * items leaves pages 1–2 visible.
     */
    @Override
    public void showApplicationList(List<BaseApplicationListItem> showData) {
        mLoadViwe.setVisibility(View.GONE);
        if (ListUtil.hasValue(showData)) {
            mMyApplyInfoLists.addAll(showData);
            mApplyListAdapter.notifyDataSetChanged();
            if (mRefreshing) {
                if (ListUtil.hasValue(showData)) {
                    mMyApplyListLv.getListView().setSelection(0);
                }
            }
            mMyApplyListLv.setVisibility(View.VISIBLE);
            mMyApplyListLv.RefreshComplete();
        } else {
            if (mRefreshing) {
                mMyApplyListLv.setVisibility(View.GONE);
                mNoDataLayout.setVisibility(View.VISIBLE);
                mNoDataTip.setText("暂无相关申请单");
            } else {
                mMyApplyListLv.setHideFooter();
            }
        }
        // Both flags are cleared on every result so the next pull or scroll starts a new request
        // state.
        mRefreshing = false;
        mLoadMore = false;
    }

    @Override
    public void showErrorMsg(String msg) {
        mRefreshing = false;
        mLoadMore = false;
    }

    @Override
    public void showErrorView(String msg) {
        // A failed first-page load shows the same empty tip as an empty result; a failed load-more
        // leaves the existing rows visible.
        if (mRefreshing) {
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
    public void showLoadingDialog() {//只要正在加载数据，就显示loading动画
        if (!mLoadMore) {
            mLoadViwe.setVisibility(View.VISIBLE);
            mLoadViwe.setupLoadAnim();
            mNoDataLayout.setVisibility(View.GONE);
            mMyApplyListLv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAerialLoadingDialog() {//使用父类的loading对话框
        super.showLoadingDialog();
    }

    /**
     * 待我审批的数量
     */
    @Override
    public void showPendingQuantity(int number) {
        // The count is capped for the label, e.g. 0 gives "0", 42 gives "42" and 150 gives "99+";
        // negative values are shown as they are.
        String result;
        if (number == 0) {
            result = "0";
        } else if (number > 99) {
            result = "99+";
        } else {
            result = number + "";
        }
        mRbMyApplication.setText("待我审批的申请(" + result + ")");
    }

    @Override
    public void dismissLoadingDialog() {//数据加载完毕
        // Closes both the parent's dialog and the in-layout loader, so whichever loading style was
        // shown is removed.
        super.dismissLoadingDialog();
        mLoadViwe.setVisibility(View.GONE);
        mLoadViwe.stopLoadAnim();
    }

    /**
     * 右上角按钮: 待我审批时切换批量审批, 由我提交时切换筛选
     */
    @Override
    public void rightBtnClick() {
        super.rightBtnClick();
        // One flag serves both tabs: on the waiting tab it switches batch selection mode and the
        // bottom bar; on the submitted tab turning it on opens the filter popup, and onDismiss
        // sets it back to false when the popup closes.
        statusBarStartsOperation = !statusBarStartsOperation;
        if (mMyApplyStatusId == WAITING_FOR_MY_APPROVAL) {
            if (statusBarStartsOperation) {
                mApplyListAdapter.setShowBatchApproval(true);
                mApplyListAdapter.notifyDataSetChanged();
                setRightTitle("取 消");
                mLLControl.setVisibility(View.VISIBLE);

            } else {
                mApplyListAdapter.setShowBatchApproval(false);
                mApplyListAdapter.notifyDataSetChanged();
                setRightTitle("批 量");
                mLLControl.setVisibility(View.GONE);
            }
        } else if (mMyApplyStatusId == APPROVED_BY_ME) {
            if (statusBarStartsOperation) {
                showFilterPop();
                setRightTitle("取 消");
            } else {
                setRightTitle("筛 选");
            }
        }
    }

    private void showFilterPop() {
        // The popup is built once and reused; its height is the root view's measured height at the
        // first open, so layout must already have run.
        if (null == mPopupWindowHelper) {
            PopupWindowHelper.Builder builder = new PopupWindowHelper.Builder();
            mApprovalListFilterView = new ApprovalListFilterView(mContext);
            mApprovalListFilterView.setFilterListener(this);

            builder.context(mContext).view(mApprovalListFilterView).anchor(mTitleBar)
                    .alpha(1f).width(DisplayUtil.WIDTH_PI).height(mListRootView.getMeasuredHeight())
                    .backgroundDrawable(new ColorDrawable()).setOnDismiss(this)
                    .focusable(true).outSideTouch(false)
                    .propertyAnimalStyle(PopupWindowHelper.Builder.inTopOutTop)
                    .position(1003);
            mPopupWindowHelper = builder.build();
        }
        // Fed the current committed selections on each open, so the popup starts from what was
        // last confirmed.
        mApprovalListFilterView.setFilterShowData(mShowFilterStatusData, mShowFilterTypeData, mSelectedStatusFilter, mSelectedTypeFilter);
        mPopupWindowHelper.show();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ApprovalListActivity.class);
        int viewId = v.getId();
        // Retry from the empty state runs a fresh first-page request with the current tab and
        // filters.
        if (viewId == R.id.no_data_btn) {
            mRefreshing = true;
            if (null != mMyApplyInfoLists)
                mMyApplyInfoLists.clear();
            presenter.refresh(mSelectedStatusFilter, mSelectedTypeFilter, mMyApplyStatusId);

        } else if (viewId == R.id.tv_cancel_all_selection) {

            cancelOrSelection();

        } else if (viewId == R.id.tv_batch_approval) {

            batchApproval();

        }
    }


    /**
     * 批量审批
     */
    private void batchApproval() {
        // An empty selection does nothing. If any selected old-style item needs role approval, the
        // whole batch is stopped with a dialog; otherwise all selected items go to the comments
        // screen with business type 1003.
        List<BaseApplicationListItem> selectItems = mApplyListAdapter.getSelectItems();
        if (ListUtil.hasValue(selectItems)) {
            for (BaseApplicationListItem selectItem : selectItems) {
                if (selectItem instanceof ApplicationListRes.OldApplicationInfosBean) {
                    ApplicationListRes.OldApplicationInfosBean oldApplicationInfosBean = (ApplicationListRes.OldApplicationInfosBean) selectItem;

                    boolean isAdminRole = needRoleApproval(oldApplicationInfosBean);
                    if (isAdminRole) {
                        showBulkCannotRoleApproval();
                        return;
                    }
                }
            }

            Bundle bundle = new Bundle();
            bundle.putInt("businessType", 1003);
            bundle.putSerializable("batchList", (Serializable) selectItems);
            IntentUtils.startActivity(mContext, ApprovalCommentsActivity.class, bundle);
        }
    }


    /**
     * 角色审批是不能够进行批量操作的.弹框
     */
    private void showBulkCannotRoleApproval() {
        // Single-button notice; both listener callbacks are empty, so the dialog only informs the
        // user.
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "选中的申请单里面有角色审批,不能进行批量操作", "", "确定");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
        dialog.show();
    }


    /**
     * 全选,取消
     */
    private void cancelOrSelection() {
        // Chooses by the button's current text, which selectApplyItem keeps in sync: "全选" when
        // nothing is selected and "取消" once anything is.
        String text = mTvCancelAllSelection.getText().toString();
        if ("全选".equals(text)) {
            mApplyListAdapter.selectAllOrCancel(true);
        } else {
            mApplyListAdapter.selectAllOrCancel(false);
        }
    }


    @Override
    public void onRefresh() {

        // A pull-down reloads the first page and also refreshes the pending count shown on the
        // tab.
        mRefreshing = true;
        if (null != mMyApplyInfoLists)
            mMyApplyInfoLists.clear();
        presenter.refresh(mSelectedStatusFilter, mSelectedTypeFilter, mMyApplyStatusId);
        presenter.getPendingQuantity();
    }

    @Override
    public void onMore() {
        // Passes the adapter's last item so the presenter can ask for the page after it; mLoadMore
        // keeps the full-screen loader hidden and makes an empty result just hide the footer.
        mLoadMore = true;
        presenter.reqApplyListById(mSelectedStatusFilter, mSelectedTypeFilter, mMyApplyStatusId, mApplyListAdapter.getLastData());
    }


    @Override
    public void seeDetailsOnClick(BaseApplicationListItem myApplyInfoList) {
        ApprovalCommonUtil.seeApprovalDetails(mContext, myApplyInfoList, true);
    }

    @Override
    public void shareMyApplyOnClick(BaseApplicationListItem baseApplicationListItem) {
        ApprovalCommonUtil.goToH5Share(baseApplicationListItem, mContext, 0);
    }

    /**
     * 选中的item
     *
     * @param myApplyInfoListList
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void selectApplyItem(List<BaseApplicationListItem> myApplyInfoListList) {
        // Null or empty selection greys out the batch button; otherwise the label carries the
        // count, e.g. three selected items give "批量审批(3)", in the skin's auxiliary color.
        if (!ListUtil.hasValue(myApplyInfoListList)) {
            mTvCancelAllSelection.setText("全选");
            mTvBatchApproval.setText("批量审批");
            mTvBatchApproval.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            mTvCancelAllSelection.setText("取消");
            mTvBatchApproval.setText("批量审批(" + myApplyInfoListList.size() + ")");
            mTvBatchApproval.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.primary_auxiliary_color));
        }
    }

    /**
     * 同意
     */
    @Override
    public void agreeOnClick(BaseApplicationListItem baseApplicationListItem) {
        ApprovalBatchSubmitSonReq approvalBatchSubmitSonReq = new ApprovalBatchSubmitSonReq();

        if (baseApplicationListItem instanceof ApplicationListRes.FlowProcInstsBean) {
            ApplicationListRes.FlowProcInstsBean flowProcInstsBean = (ApplicationListRes.FlowProcInstsBean) baseApplicationListItem;

        } else if (baseApplicationListItem instanceof ApplicationListRes.OldApplicationInfosBean) {
            ApplicationListRes.OldApplicationInfosBean oldApplicationInfosBean = (ApplicationListRes.OldApplicationInfosBean) baseApplicationListItem;

        }

        // A single agree is wrapped in a one-item list under "batchList", the same shape the batch
        // path sends, with business type 1001.
        Bundle bundle = new Bundle();
        List<BaseApplicationListItem> list = new ArrayList<>();
        list.add(baseApplicationListItem);
        bundle.putSerializable("batchList", (Serializable) list);
        bundle.putInt("businessType", 1001);
        IntentUtils.startActivity(mContext, ApprovalCommentsActivity.class, bundle);
    }


    /**
     * 角色审批---->是否是角色审批
     */
    private boolean needRoleApproval(ApplicationListRes.OldApplicationInfosBean oldApplicationInfosBean) {
        // The item counts as role approval when flowControNodeFinish is 0, or when the current
        // role is neither of the two superior-approval labels, including a null role. For example,
        // role "上级审批" with flowControNodeFinish 1 returns false and can join a batch.
        boolean isRole = !"向上审批".equals(oldApplicationInfosBean.currentApprovalRole) && !"上级审批".equals(oldApplicationInfosBean.currentApprovalRole);
        return oldApplicationInfosBean.flowControNodeFinish == 0 || isRole;
    }

    /**
     * 拒绝
     */
    @Override
    public void refuseOnClick(BaseApplicationListItem baseApplicationListItem) {

        // 1001 是同意,1002 是拒绝
        Bundle bundle = new Bundle();
        bundle.putInt("businessType", 1002);

        // As with agree, the single item is sent as a one-item "batchList" so the comments screen
        // handles one or many the same way.
        List<BaseApplicationListItem> list = new ArrayList<>();
        list.add(baseApplicationListItem);
        bundle.putSerializable("batchList", (Serializable) list);
        IntentUtils.startActivity(mContext, ApprovalCommentsActivity.class, bundle);
    }

    /**
     * 前加签
     *
     * @param baseApplicationListItem
     */
    @Override
    public void beforeSigningOnClick(BaseApplicationListItem baseApplicationListItem) {
        // Item and type are stored before launching the selector because the chosen person comes
        // back through onActivityResult.
        mCurrentOperatingItem = baseApplicationListItem;
        mCurrentOperatingType = BEFORE_SIGNING_OPERATION;
        openSelectPassengerActivity();
    }

    /**
     * 后加签
     *
     * @param baseApplicationListItem
     */
    @Override
    public void afterSigningOnClick(BaseApplicationListItem baseApplicationListItem) {
        mCurrentOperatingItem = baseApplicationListItem;
        mCurrentOperatingType = AFTER_SIGNING_OPERATION;
        openSelectPassengerActivity();
    }

    /**
     * 退文: 先查询审批记录
     *
     * @param baseApplicationListItem
     */
    @Override
    public void retirementOnClick(BaseApplicationListItem baseApplicationListItem) {
        // The item is kept so reqApproverListSuccess can pass it on together with the records
        // returned by the query.
        mCurrentOperatingItem = baseApplicationListItem;
        presenter.queryProcInstApprovalRecord(baseApplicationListItem);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Rows from the previous tab are cleared and redrawn at once, so they are gone before the
        // new tab's data arrives.
        mMyApplyInfoLists.clear();
        mApplyListAdapter.notifyDataSetChanged();
        statusBarStartsOperation = false;
        if (checkedId == R.id.rb_my_application) {//待我审批
            mMyApplyStatusId = 2;
            mApplyListAdapter.setNeedBottomBtn(true);
            setRightTitle("批 量");
        } else if (checkedId == R.id.rb_application_submitted_on_my_behalf) {//由我提交
            mMyApplyStatusId = 3;
            mApplyListAdapter.setNeedBottomBtn(false);
            // The submitted tab has no batch approval, so batch mode and the bottom bar are turned
            // off and the right button becomes the filter toggle.
            mApplyListAdapter.setShowBatchApproval(false);
            setRightTitle("筛 选");
            mLLControl.setVisibility(View.GONE);
        }

        setCurrentFlightOrderShow(mMyApplyStatusId);
    }

    /**
     * 筛选的时候 点击确定
     *
     * @param selectStatusFilter
     * @param selectTypeFilter
     */
    @Override
    public void onFilterClickOk(List<NormalFilterModel> selectStatusFilter, List<NormalFilterModel> selectTypeFilter) {
        // Selections are replaced through clear and addAll, keeping the same list objects that
        // later requests and the popup use; a null argument counts as no selection for that group.
        mRefreshing = true;
        mSelectedStatusFilter.clear();
        mSelectedTypeFilter.clear();
        mMyApplyInfoLists.clear();
        if (null != selectStatusFilter)
            mSelectedStatusFilter.addAll(selectStatusFilter);
        if (null != selectTypeFilter)
            mSelectedTypeFilter.addAll(selectTypeFilter);
        // Closing the popup also fires onDismiss, which resets the right-button state before the
        // filtered list is requested.
        if (null != mPopupWindowHelper)
            mPopupWindowHelper.dismiss();
        presenter.refresh(mSelectedStatusFilter, mSelectedTypeFilter, mMyApplyStatusId);
    }

    /**
     * filterView里面的重置数据按钮
     */
    @Override
    public void onFilterClickResetData() {
    }


    @Override
    public void onDismiss() {
        // Resetting the toggle makes the next right-button tap open the popup again instead of
        // only changing the title.
        statusBarStartsOperation = false;
        setRightTitle("筛 选");
    }

    /**
     * 加签的时候选择加签人
     * 打开人员选择组件
     */
    private void openSelectPassengerActivity() {
        // The selector is limited to one person with no preselection, scoped by the logged-in
        // account's tmc and company numbers, and returns through PASSENGER_CODE.
        SelectPersonComponent.Builder builder = new SelectPersonComponent.Builder();
        ArrayList<CommonPassenger> convertPassenger = new ArrayList<>();
        APAccountInfo accountInfo = APAccountInfo.getAccountInfo();
        builder.setBizType(BizType.BIZ_TRIP).setContext(this).setTotalLimit(1)
                .setTripType(0).setSelectedContacts(convertPassenger).setTitle("审批人")
                .setShowFrequent(true).setBookPersonLimit(false).setAutoCheckBookPermission(false)
                .setShowApplicationForms(false).setShowSearchBar(true).setTmcNo(accountInfo.tmcNo)
                .setCompanyNo(accountInfo.companyNo).setRequestCode(PASSENGER_CODE);
        //是否有外部联系人的角色
        if (accountInfo.entAndTmcShortInfo.isAttnRole == 1) {
            builder.setShowOutContacts(true);
            List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
            functionTypeList.add(SelectPersonComponent.FunctionType.INVITE_PERSON);
            builder.setFunctionList(functionTypeList);
        }
        builder.build().start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed selections are ignored, so no add-sign request is sent and the
        // stored item stays until the next action overwrites it.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case PASSENGER_CODE:
                    onResultSelectPassenger(data);
                    break;
            }
        }
    }

    private void onResultSelectPassenger(Intent data) {
        // Only the first chosen person is used, matching the limit of one; if that person has no
        // staffTMCInfo the request is sent with empty staff fields.
        Bundle bundlePassenger = data.getExtras();
        if (null != bundlePassenger) {
            List<CommonPassenger> passengerChoice = (ArrayList<CommonPassenger>) bundlePassenger.getSerializable("SelectPassenger");
            if (ListUtil.hasValue(passengerChoice)) {
                List<BaseApplicationListItem> baseApplicationListItems = new ArrayList<>();
                baseApplicationListItems.add(mCurrentOperatingItem);
                CharacterPassenger characterPassenger = new CharacterPassenger();
                if (null != passengerChoice.get(0).staffTMCInfo) {
                    characterPassenger.staffId = passengerChoice.get(0).staffTMCInfo.StaffID;
                    characterPassenger.staffName = passengerChoice.get(0).staffTMCInfo.StaffName;
                }
                // Sends the stored item with the stored add-sign type (2 after, 3 before) and an
                // empty comment; the result comes back through plusSignSuccess or plusSignFailure.
                presenter.agreeOrRefuseToApprove(baseApplicationListItems, mCurrentOperatingType, "", characterPassenger, true);
            }
        }

    }

    @Override
    public void plusSignSuccess() {
        // The message follows the stored type: 2 gives "后加签成功", 3 gives "前加签成功", and any other
        // value gives just "成功".
        StringBuilder stringBuilder = new StringBuilder();
        switch (mCurrentOperatingType) {
            case AFTER_SIGNING_OPERATION:
                stringBuilder.append("后加签");
                break;
            case BEFORE_SIGNING_OPERATION:
                stringBuilder.append("前加签");
                break;
        }
        stringBuilder.append("成功");
        ToastUtils.showMessage(stringBuilder.toString());
    }

    @Override
    public void plusSignFailure(String message) {
        // An empty or null server message is replaced by a generic retry prompt.
        ToastUtils.showMessage(TextUtils.isEmpty(message) ? "失败,请稍后重试" : message);
    }

    @Override
    public void reqApproverListSuccess(List<InstanceApprovalRecordRes> instanceApprovalRecordResList) {
        // Opens the return-target chooser with the item stored by retirementOnClick, the fetched
        // approval records and business type 1001.
        Bundle bundle = new Bundle();
        bundle.putSerializable("needRetirementObject", mCurrentOperatingItem);
        bundle.putSerializable("instanceApprovalRecordResList", (Serializable) instanceApprovalRecordResList);
        bundle.putInt("selectBusinessType", 1001);
        bundle.putString("title", "选择退文对象");
        IntentUtils.startActivity(mContext, ApprovalSimpleChoosePassengerActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //非首次显示时,重新请求列表数据和待审批数量
        if (mIsFirst) {
            mIsFirst = false;
        } else {
            if (null != mMyApplyInfoLists) {
                mMyApplyInfoLists.clear();
                LogUtils.e("approvalList", "onResume  清空数据");
            }
            mRefreshing = true;
            LogUtils.e("approvalList", "onResume  重新获取数量  重新获取列表数据");
            presenter.refresh(mSelectedStatusFilter, mSelectedTypeFilter, mMyApplyStatusId);
            presenter.getPendingQuantity();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs before onResume on return, so batch mode, selection and the bottom bar are reset
        // and the right-button title matches the current tab before the reload.
        mApplyListAdapter.selectAllOrCancel(false);
        mApplyListAdapter.setShowBatchApproval(false);
        mTvBatchApproval.setText("批量审批");
        mTvBatchApproval.setTextColor(getResources().getColor(R.color.color_999999));
        statusBarStartsOperation = false;
        setRightTitle(mMyApplyStatusId == APPROVED_BY_ME ? "筛 选" : "批 量");
        mLLControl.setVisibility(View.GONE);
        LogUtils.e("approvalList", "onRestart");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, ApprovalListActivity.class);
        // The list position counts header views, so they are subtracted to get the adapter index;
        // e.g. one header and a tap at position 3 opens item 2.
        int headerViewsCount = position - mMyApplyListLv.getListView().getHeaderViewsCount();
        BaseApplicationListItem item = (BaseApplicationListItem) mApplyListAdapter.getItem(headerViewsCount);
        ApprovalCommonUtil.seeApprovalDetails(mContext, item, true);
    }
}
