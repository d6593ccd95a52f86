/*
 * Lets the user pick one approver, either from a frequent list or by drilling into the company
 * organisation tree, and hands it back to the caller. On create, the views and two fragments are
 * built without data, and then LoadFlyerPresent is asked to load. Its loadFlyer callback rebuilds
 * both fragments with the frequent travellers and company staff it receives. Every pick is routed
 * into FlyersChoiceListener, which edits mFlyersResult and refreshes both counters, whether it
 * comes from the frequent list, an organisation staff entry or the search screen. Submit returns
 * the first entry of that list as the "Approval" extra and refuses the logged-in staff member.
 */
package com.lanvedor.activity.approval;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.na517.selectpassenger.SearchPassengerActivity;
import com.lanvedor.adapter.SimpleGridViewAdapter;
import com.lanvedor.business.flight.IBusinessLoadFlyer;
import com.lanvedor.business.flight.LoadFlyerPresent;
import com.lanvedor.business.request.model.QueryFrequentTravelerAndStaffRequest;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.fragment.flight.BusinessFlightPassengerChoiceFragment;
import com.lanvedor.fragment.flight.CompanyOrganizationalStructureFragment;
import com.lanvedor.fragment.flight.FlightBaseFragment;
import com.lanvedor.fragment.flight.FlightBussinessStaffFragment;
import com.lanvedor.fragment.flight.IFlightBussinessContactListener;
import com.lanvedor.fragment.flight.IFlightBussinessFlyersChoiceListener;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.widget.SingleChoicePassengerPopwindow;
import com.na517.approval.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.publiccomponent.model.IdentityCardInfoTo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.na517.selectpassenger.model.response.QueryFrequentTravelerAndStaffResponse;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:选择审批人
 */
@Instrumented
public class SelectApprovalActivity extends BaseActivity implements View.OnClickListener,IFlightBussinessContactListener, IBusinessLoadFlyer {
    /**
     * The current selection, which the choice listener keeps to at most one entry. It is given to
     * the frequent-list fragment and the popup adapter, and the same list object is assigned to
     * the staff fragment's mChoiceFrequentList, so edits here show up there after a refresh.
     */
    public List<FrequentPassenger> mFlyersResult = new ArrayList<>();
    private View mGaussianView;
    private LinearLayout mLayoutAddFlyer;
    private LinearLayout mLySearchContainer;
    private LinearLayout mLyConfirmContainer;
    private FrameLayout mFlPassengerContainer;
    private TextView mTvAlreadyChoiceNum;
    private TextView mTvPassengerDetail;
    private TextView mTvFinishBtn;
    /**
     * Single listener instance that handles picks from the frequent-list fragment, from
     * organisation staff (via onChooseItem/onRemoveItem below) and from the search result.
     */
    private FlyersChoiceListener mChoiceListener = new FlyersChoiceListener();
    private BusinessFlightPassengerChoiceFragment mBusinessFlightPassengerChoiceFragment;
    private FlightBussinessStaffFragment mFlightBussinessStaffFragment;
    /**
     * Stays null until loadFlyer receives a non-empty traveller list, so the fragment built in
     * initView starts without frequent entries.
     */
    private List<FrequentPassenger> mFrequentFlyers;
    /*乘机人详细布局的popwindow*/
    private PopupWindow mPassengerConfirmPopupWindow;
    /**
     * Assigned as a side effect of initContentView while the popup is constructed, so it is
     * non-null only after initView has created mPassengerConfirmPopupWindow.
     */
    private GridView mChoiceGridView;
    private SimpleGridViewAdapter mChoiceAdapter;
    /*乘机人popWindow内的已选择人数*/
    private TextView mTvAlreadyChoiceNumInPopwindow;
    /**
     * Request code for the search screen, matched again in onActivityResult.
     */
    private static final int SEARCH_CODE = 10008;
    /**
     * Reassigned each time initCompanyOrganizational runs, so onBackPressed always checks the most
     * recently attached organisation fragment.
     */
    private CompanyOrganizationalStructureFragment mCompanyOrganizationalStructureFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ActivityInfo start/end calls bracket the whole creation so the trace covers layout
        // inflation and setup.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(com.na517.R.layout.public_activity_business_flyer_choice_layout);
        // initView must run first: it creates the popup that updateSelectedState writes to and the
        // empty fragments that a later loadFlyer callback replaces.
        initView();
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initData() {
        LoadFlyerPresent loadFlyerPresent = new LoadFlyerPresent(this);
        // LoadFlyerPresent builds its query from getLoadFlyerRequest and reports back through
        // loadFlyer, both implemented below.
        loadFlyerPresent.loadFlyer(mContext);
    }

    private void initView() {
        setTitle("选择审批人");
        mLayoutAddFlyer = (LinearLayout) findViewById(com.na517.R.id.ll_add_passenger);
        mLyConfirmContainer = (LinearLayout) findViewById(com.na517.car.R.id.ly_confirm);
        mLySearchContainer = (LinearLayout) findViewById(com.na517.car.R.id.ly_search_container);
        mTvPassengerDetail = (TextView) findViewById(com.na517.car.R.id.tv_passenger_detail);
        mGaussianView = findViewById(com.na517.car.R.id.view_gaussian_layer);
        mFlPassengerContainer = (FrameLayout) findViewById(com.na517.R.id.fl_passenger_choice_container);
        mTvAlreadyChoiceNum = (TextView) findViewById(com.na517.car.R.id.tv_passenger_sum);
        mTvFinishBtn = (TextView) findViewById(com.na517.car.R.id.tv_passenger_submit);
        /*乘机人详细布局的popwindow*/
        mPassengerConfirmPopupWindow = new PassengerDetailPopWindow();
        mPassengerConfirmPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(com.na517.car.R.color.white)));
        mPassengerConfirmPopupWindow.setOutsideTouchable(true);
        // The dismiss listener undoes what showing the popup changed and refreshes the lists,
        // because entries removed inside the popup change mFlyersResult.
        mPassengerConfirmPopupWindow.setOnDismissListener(dismissListener);
        // The add-passenger row has no use when choosing an approver, so it is hidden.
        mLayoutAddFlyer.setVisibility(View.GONE);
        mTvPassengerDetail.setOnClickListener(this);
        mLySearchContainer.setOnClickListener(this);
        mTvFinishBtn.setOnClickListener(this);
        // Both fragments start empty (mFrequentFlyers is still null, and the organisation data is
        // null) and are replaced once loadFlyer delivers data.
        initPassengerChoiceListFragment();
        initCompanyOrganizational(null);
    }

    @Override
    public void onBackPressed() {
        // super runs first, so any pushed staff fragment is popped before the visibility check.
        // Once the organisation fragment is showing again, the frequent-list container that
        // addFragment hid is restored. The approver title is then set again.
        super.onBackPressed();
        if (mCompanyOrganizationalStructureFragment.isVisible()) {
            mFlPassengerContainer.setVisibility(View.VISIBLE);
            setTitle("选择审批人");
            // The staff screen that was just popped may have changed mFlyersResult, so the
            // frequent list redraws its tick marks.
            if (mBusinessFlightPassengerChoiceFragment != null) {
                mBusinessFlightPassengerChoiceFragment.notifyDataChanged();
            }
        }
    }

    @Override
    public void leftBtnClick() {
        // The title-bar back button goes through onBackPressed so a pushed staff fragment is
        // popped and the frequent container restored, rather than the activity closing straight
        // away.
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        switch (view.getId()) {
            case com.na517.car.R.id.ly_search_container:
                // The picked coworker comes back in onActivityResult under SEARCH_CODE.
                IntentUtils.startActivityForResult(mContext, SearchPassengerActivity.class, null, SEARCH_CODE);
                break;
            case com.na517.car.R.id.tv_passenger_detail:
                // Tapping the detail text toggles the popup. Closing it goes through
                // dismissListener, which resets the overlay and the arrow icon.
                if (mPassengerConfirmPopupWindow.isShowing()) {
                    mPassengerConfirmPopupWindow.dismiss();
                } else {
                    /*显示之前赋值*/
                    mGaussianView.setVisibility(View.VISIBLE);
                    // A fresh adapter is built on every show, so the grid reflects mFlyersResult
                    // exactly as it is at this moment.
                    mChoiceAdapter = new SimpleGridViewAdapter(mContext, mFlyersResult, mChoiceListener);
                    mChoiceAdapter.setList(mFlyersResult);
                    mChoiceGridView.setAdapter(mChoiceAdapter);
                    mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);
                    // The popup is anchored at the bottom and raised by the confirm bar's height,
                    // so it appears above the bar instead of covering it.
                    mPassengerConfirmPopupWindow.showAtLocation(mLyConfirmContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, mLyConfirmContainer.getHeight());
                }
                break;
            case com.na517.car.R.id.tv_passenger_submit:
                // An empty selection makes submit do nothing. Only the first entry is sent, which
                // is enough because the listener allows one approver.
                if (mFlyersResult != null && mFlyersResult.size() > 0) {
                    String currentUserId = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
                    // The self-check applies only when the entry carries staff info. It compares
                    // the chosen StaffID with the logged-in user's pay staff ID and stops before
                    // any result is set if they match.
                    if (mFlyersResult.get(0).StaffInfo != null) {
                        if (currentUserId.equals(mFlyersResult.get(0).StaffInfo.StaffID)) {
                            ToastUtils.showMessage("审批人不能选择自己！");
                            break;
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Approval", mFlyersResult.get(0));
                    // When the caller passed a non-empty "classz" extra, the result is delivered
                    // through IntentUtils.setResult with that value. Otherwise qSetResult is used.
                    if(getIntent().getExtras() !=null && StringUtils.isNotEmpty(getIntent().getExtras().getString("classz"))){
                        IntentUtils.setResult(mContext, bundle,getIntent().getStringExtra("classz"));
                    }else {
                        qSetResult(bundle);
                    }
                }
                break;
            default:
                break;
        }
    }

    private FlightCommonPassanger convertFrequentFlyerToCommanPassenger(FrequentPassenger frequentPassenger) {
        FlightCommonPassanger commonPassanger = new FlightCommonPassanger();
        commonPassanger.PassengerName = frequentPassenger.PassengerNameCh;
        commonPassanger.PassengerIdNumber = frequentPassenger.passengerCertNum;
        commonPassanger.PassengerType = "成人";
        commonPassanger.PassengerIdType = frequentPassenger.passengerCertTypeName;
        commonPassanger.IsExecutives = frequentPassenger.IsSeniorExecutive==1;
        commonPassanger.PassengerIdTypeNum = frequentPassenger.passengerCertTypeID;
        commonPassanger.Birthday = frequentPassenger.passengerBirth;
        commonPassanger.staffTMCInfo = frequentPassenger.StaffInfo;
        commonPassanger.Phone = frequentPassenger.passengerPhone;
        commonPassanger.Gender = frequentPassenger.passengerGender;
        commonPassanger.keyId = frequentPassenger.keyId;
        commonPassanger.passenger = frequentPassenger;
        if (frequentPassenger.IdentityCardInfoList != null && !frequentPassenger.IdentityCardInfoList.isEmpty()) {
            commonPassanger.passengerCertInfos = new ArrayList<>();
            for (IdentityCardInfoVo identityCardInfoVo : frequentPassenger.IdentityCardInfoList) {
                PassengerCertInfo certInfo = new PassengerCertInfo();
                certInfo.passengerCertNum = identityCardInfoVo.IdentityCardNO;
                certInfo.passengerCertTypeName = identityCardInfoVo.IdentityCardTypeName;
                certInfo.passengerCertTypeID = identityCardInfoVo.IdentityCardType;
                commonPassanger.passengerCertInfos.add(certInfo);
            }
        }
        return commonPassanger;
    }


    private void initPassengerChoiceListFragment() {
        mBusinessFlightPassengerChoiceFragment = new BusinessFlightPassengerChoiceFragment();
        // A limit of one matches the single-approver rule that FlyersChoiceListener enforces.
        mBusinessFlightPassengerChoiceFragment.setMaxNumber(1);
        mBusinessFlightPassengerChoiceFragment.showTips();
        mBusinessFlightPassengerChoiceFragment.setSquaredTitle("常用审批人");
        mBusinessFlightPassengerChoiceFragment.setFrequentFlyers(mFrequentFlyers);
        mBusinessFlightPassengerChoiceFragment.setChoiceFlyers(mFlyersResult);
        mBusinessFlightPassengerChoiceFragment.setChoiceListener(mChoiceListener);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace, not add, so a later call from loadFlyer swaps out the empty instance created in
        // initView instead of stacking a second one.
        fragmentTransaction.replace(com.na517.R.id.fl_passenger_choice_container, mBusinessFlightPassengerChoiceFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initCompanyOrganizational(CompanyStaffInfoVo companyStaffInfoVo) {
        mCompanyOrganizationalStructureFragment = new CompanyOrganizationalStructureFragment();
        // The fragment reports coworker picks and sub-screens back through this activity's
        // onChooseItem, onRemoveItem and addFragment.
        mCompanyOrganizationalStructureFragment.setIsSelectApproval(true);
        mCompanyOrganizationalStructureFragment.setCompanyStaffInfoVo(companyStaffInfoVo);
        mCompanyOrganizationalStructureFragment.setOnContactListener(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(com.na517.R.id.fl_company_organizational_structure_container, mCompanyOrganizationalStructureFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private class PassengerDetailPopWindow extends PopupWindow {
        public PassengerDetailPopWindow() {
            // initContentView is evaluated as the super-constructor argument, so the outer
            // activity's view fields are set before the PopupWindow exists. The final true makes
            // the popup focusable.
            super(initContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
    }

    private View initContentView() {
        // Inflated with a null parent, so the popup supplies the size: full width and wrap-content
        // height.
        View contentView = LayoutInflater.from(mContext).inflate(com.na517.lanvedor.R.layout.popwindow_flyer_detail_layout, null);
        mChoiceGridView = (GridView) contentView.findViewById(com.na517.lanvedor.R.id.gv_frequent_flyer);
        mTvAlreadyChoiceNumInPopwindow = (TextView) contentView.findViewById(com.na517.car.R.id.tv_passenger_num);
        return contentView;
    }

    @Override
    public void addFragment(FlightBaseFragment flightBaseFragment) {
        // Only a staff fragment is given the shared selection list, so it can draw which coworkers
        // are already chosen.
        if (flightBaseFragment instanceof FlightBussinessStaffFragment) {
            mFlightBussinessStaffFragment = (FlightBussinessStaffFragment) flightBaseFragment;
            mFlightBussinessStaffFragment.mChoiceFrequentList = mFlyersResult;
        }
        flightBaseFragment.setOnContactListener(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(com.na517.R.id.fl_company_organizational_structure_container, flightBaseFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Adding to the back stack lets onBackPressed pop this screen back to the organisation
        // root.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
        // The frequent list is hidden while a sub-screen fills the organisation container.
        // onBackPressed shows it again once the organisation fragment is visible.
        mFlPassengerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onChooseItem(CoWorkerVo bean) {
        // Organisation picks are converted into FrequentPassenger so they pass through the same
        // one-approver rule as frequent-list picks.
        FrequentPassenger flyer = convertFlightCoWorkerVoToFrequentFlyer(bean);
        mChoiceListener.onChooseItem(flyer);
    }

    @Override
    public void onRemoveItem(CoWorkerVo bean) {
        FrequentPassenger flyer = convertFlightCoWorkerVoToFrequentFlyer(bean);
        mChoiceListener.onRemoveItem(flyer);
    }

    @Override
    public int isBusinessType() {
        return 0;
    }

    /**
     * Builds a FrequentPassenger from a coworker. Only the first identity card and the first
     * department position are copied into the flat fields, while the full card list is kept in
     * IdentityCardInfoList. StaffNO fills both StaffInfo.StaffID, which the submit self-check
     * reads, and keyId.
     */
    private FrequentPassenger convertFlightCoWorkerVoToFrequentFlyer(CoWorkerVo Bean) {
        FrequentPassenger flyer = new FrequentPassenger();
        flyer.PassengerNameCh = Bean.Name;
        if (Bean.IdentityCardInfoList != null && Bean.IdentityCardInfoList.size() != 0) {
            flyer.passengerCertTypeID = Bean.IdentityCardInfoList.get(0).IdentityCardType;
            flyer.passengerCertNum = Bean.IdentityCardInfoList.get(0).IdentityCardNO;
            flyer.passengerCertTypeName = Bean.IdentityCardInfoList.get(0).IdentityCardTypeName;
        }
        flyer.PassengerTypeID = 0;
        flyer.passengerPhone = Bean.PhoneNum;
        flyer.StaffInfo = new StaffTMCInfo();
        flyer.StaffInfo.StaffID = Bean.StaffNO;
        flyer.StaffInfo.StaffName = Bean.Name;
        flyer.StaffInfo.CompanyName = Bean.CompanyName;
        flyer.StaffInfo.CompanyID = Bean.CompanyNO;
        flyer.IsSeniorExecutive = Bean.IsSeniorExecutive;
        flyer.passengerGender = Bean.Sex;
        if (Bean.DeptPositionInfo != null && Bean.DeptPositionInfo.size() != 0) {
            flyer.StaffInfo.DepartmentID = Bean.DeptPositionInfo.get(0).deptNO;
            flyer.StaffInfo.DepartmentName = Bean.DeptPositionInfo.get(0).deptName;
            flyer.StaffInfo.PositionID = Bean.DeptPositionInfo.get(0).positionNO;
        }
        flyer.keyId = Bean.StaffNO;
        flyer.IdentityCardInfoList = Bean.IdentityCardInfoList;
        return flyer;
    }


    /**
     * Runs on every close of the detail popup, however it was closed.
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            mGaussianView.setVisibility(View.GONE);
            mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
            if (mBusinessFlightPassengerChoiceFragment != null) {
                mBusinessFlightPassengerChoiceFragment.notifyDataChanged();
            }
            // The staff fragment is refreshed only while it is on screen, which keeps its tick
            // marks matching any removals made in the popup.
            if (mFlightBussinessStaffFragment != null && mFlightBussinessStaffFragment.isVisible()) {
                mFlightBussinessStaffFragment.mChoiceFrequentList = mFlyersResult;
                //刷新人员的勾选状态
                mFlightBussinessStaffFragment.mAdapter.notifyDataSetChanged();
            }
        }
    };

    class FlyersChoiceListener implements IFlightBussinessFlyersChoiceListener {

        @Override
        public void onChooseItem(FrequentPassenger item) {
            // Choosing an entry that is already selected first removes it. The size then drops to
            // zero, so the entry is added back and stays selected.
            int index = mFlyersResult.indexOf(item);
            if (index != -1) {
                mFlyersResult.remove(index);
            }
            // With one entry already held, a different pick is refused with a toast and the list
            // is left as it was. For example, with A selected, picking B leaves only A. Removing A
            // first is needed to switch to B.
            if (mFlyersResult.size() == 1) {
                ToastUtils.showMessage("最多选择一个审批人");
            } else {
                mFlyersResult.add(item);
                updateSelectedState();
            }
        }

        @Override
        public void onRemoveItem(FrequentPassenger item) {
            // Removing an entry that is not selected leaves the list unchanged, but the counters
            // are still refreshed.
            int index = mFlyersResult.indexOf(item);
            if (index != -1) {
                mFlyersResult.remove(index);
            }
            updateSelectedState();
        }

        private List<FrequentPassenger> checkRepeatPerson(FrequentPassenger currentPassenger) {
            List<FrequentPassenger> frequentPassengers = new ArrayList<>();
            frequentPassengers.add(currentPassenger);
            for (FrequentPassenger choicePassenger : mFlyersResult) {
                String name = choicePassenger.PassengerNameCh;
                if (name.equals(currentPassenger.PassengerNameCh)) {
                    frequentPassengers.add(choicePassenger);
                }
            }
            return frequentPassengers;
        }

        private void showWindow(List<FrequentPassenger> sameNameList) {
            mGaussianView.setVisibility(View.VISIBLE);
            SingleChoicePassengerPopwindow sameNamePassengerWindow = new SingleChoicePassengerPopwindow(mContext, sameNameList);
            sameNamePassengerWindow.setChoiceListener(new SingleChoicePassengerPopwindow.IChoicePassengerListener() {
                @Override
                public void OnItemChoice(FrequentPassenger frequentPassenger) {
                    int index = mFlyersResult.indexOf(frequentPassenger);
                    if (index == -1) {
                        for (FrequentPassenger flyer : mFlyersResult) {
                            if (!StringUtils.isNullOrEmpty(flyer.PassengerNameCh) && flyer.PassengerNameCh.equals(frequentPassenger.PassengerNameCh)) {
                                mFlyersResult.remove(flyer);
                                break;
                            }
                        }
                        mFlyersResult.add(frequentPassenger);
                    }
                    updateSelectedState();
                    if (mBusinessFlightPassengerChoiceFragment != null) {
                        mBusinessFlightPassengerChoiceFragment.notifyDataChanged();
                    }
                }
            });
            sameNamePassengerWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mGaussianView.setVisibility(View.GONE);
                }
            });
            sameNamePassengerWindow.showAtLocation((View) mContext.findViewById(com.na517.R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * 更新界面
     */
    private void updateSelectedState() {
        // Both the bottom-bar counter and the popup counter show the same count. For example, with
        // one approver chosen, both read 已选择1人.
        mTvAlreadyChoiceNum.setText(String.format("已选择%d人", mFlyersResult.size()));
        mTvAlreadyChoiceNumInPopwindow.setText(String.format("已选择%d人", mFlyersResult.size()));
    }

    @Override
    public void loadFlyer(QueryFrequentTravelerAndStaffResponse responseParameter) {
        // A null response changes nothing, and the empty fragments from initView remain.
        if (responseParameter != null){
            // An empty traveller list keeps the existing frequent fragment. A non-empty one
            // rebuilds it with the loaded entries.
            if (responseParameter.TravellerList != null && responseParameter.TravellerList.size()!= 0){
                mFrequentFlyers = responseParameter.TravellerList;
                initPassengerChoiceListFragment();
            }
            if (responseParameter.CompanyStaffInfo != null) {
                // A missing department list is replaced with an empty one before the staff info is
                // handed to the organisation fragment, so the fragment receives a list object even
                // when the response omitted it.
                if (responseParameter.CompanyStaffInfo.OutQueryDeptList == null) {
                    responseParameter.CompanyStaffInfo.OutQueryDeptList = new ArrayList<>();
                }
                initCompanyOrganizational(responseParameter.CompanyStaffInfo);
            }
        }
    }

    @Override
    public QueryFrequentTravelerAndStaffRequest getLoadFlyerRequest() {
        // Describes the logged-in user as the booking user, using the account's staff, company,
        // TMC and department fields.
        QueryFrequentTravelerAndStaffRequest requestParameter = new QueryFrequentTravelerAndStaffRequest();
        StaffTMCInfo staffTMCInfo = new StaffTMCInfo();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        staffTMCInfo.StaffID = accountInfo.getmStaffIDForPay();
        staffTMCInfo.StaffName = accountInfo.getStaffName();
        staffTMCInfo.CompanyID = accountInfo.getCompanyID();
        staffTMCInfo.CompanyName = accountInfo.getCompanyName();
        staffTMCInfo.TMCID = accountInfo.getmTMCNo();
        staffTMCInfo.TMCName = accountInfo.getTMCName();
        staffTMCInfo.UserNo = accountInfo.getmUserNo();
        staffTMCInfo.DepartmentID = accountInfo.getDepartmentID();
        staffTMCInfo.DepartmentName = accountInfo.getDepartmentName();
        UserInfoTo userInfoTo = accountInfo.getmInfoTo();
        List<EntAndTmcShortInfo> entAndTmcShortInfoList = userInfoTo.entAndTmcShortInfoList;
        // The identity card is taken from the first enterprise entry's first card only, and only
        // when both lists are non-empty. Otherwise the card fields are left unset.
        if (entAndTmcShortInfoList != null && entAndTmcShortInfoList.size() > 0) {
            ArrayList<IdentityCardInfoTo> comIdentityCardInfoTos = entAndTmcShortInfoList.get(0).comIdentityCardInfoTos;
            if (comIdentityCardInfoTos != null && comIdentityCardInfoTos.size() > 0) {
                staffTMCInfo.IdentityCardType = comIdentityCardInfoTos.get(0).identityCardType;
                staffTMCInfo.IdentityCardNO = comIdentityCardInfoTos.get(0).identityCardNO;
            }
        }

        staffTMCInfo.PhoneNum = accountInfo.getTelePhone();
        requestParameter.BookingUserInfo = staffTMCInfo;
        // The four numeric flags are sent as fixed values on every request.
        requestParameter.TravelType = 0;
        requestParameter.BusiType = 1;
        requestParameter.IsNeedFrequentTraveler = 2;
        requestParameter.AllUserOrDeptUser = 2;
        return requestParameter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ContactOperateIml sees every result, whatever the request code, before this activity's
        // own handling.
        ContactOperateIml.onActivityResult(requestCode, resultCode, data, this);
        if (data != null) {
            Bundle bundle = data.getExtras();
            // Only a successful result that carries extras is processed. Cancelled or empty
            // returns leave the selection unchanged.
            if (null != bundle && resultCode == RESULT_OK) {
                switch (requestCode) {
                    case SEARCH_CODE:
                        // The search screen returns the coworker under "Result". It goes through
                        // the same conversion and one-approver rule as organisation picks.
                        CoWorkerVo bean = (CoWorkerVo) bundle.getSerializable("Result");
                        FrequentPassenger fp = convertFlightCoWorkerVoToFrequentFlyer(bean);
                        mChoiceListener.onChooseItem(fp);

                        // The frequent list is refreshed because the selection may have changed
                        // while it was not on screen.
                        if (mBusinessFlightPassengerChoiceFragment != null) {
                            mBusinessFlightPassengerChoiceFragment.notifyDataChanged();
                        }
                        break;
                }
            }
        }
    }
    @Override
    public void finish() {
        super.finish();
        // Reported after super.finish so the trace records the activity as finishing.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause is traced before the framework pause runs.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The ActivityInfo resume calls bracket super.onResume so the trace covers it.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }
    @Override
    public void onStart() {
        // The ActivityInfo start calls bracket super.onStart and use the simple class name, unlike
        // the other lifecycle traces.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop is reported after the framework has stopped the activity.
        ActivityInfo.stopActivity();
    }
}
