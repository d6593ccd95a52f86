/*
 * Drives a passenger picker for business flight booking: it holds one shared list of chosen
 * passengers, shows the count, and returns the list to the calling screen. The list starts with
 * passengers passed in by the caller and changes through a shared choice listener. That listener
 * is fed by the frequent-flyer fragment, the company staff tree, the search screen and the
 * add-outside-contact screen, and it enforces the nine-passenger cap and the same-name check. A
 * presenter loads frequent travellers and company staff, and each result rebuilds the matching
 * fragment. The staff tree can drill into child fragments on a back stack, and going back restores
 * the passenger list.
 */
package com.lanvedor.activity.flight;

import com.na517.selectpassenger.SearchPassengerActivity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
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
import com.lanvedor.activity.addressbook.AddStaffActivity;
import com.lanvedor.activity.addressbook.LocalAddressBookActivity;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.adapter.SimpleGridViewAdapter;
import com.lanvedor.business.flight.IBusinessLoadFlyer;
import com.lanvedor.business.flight.LoadFlyerPresent;
import com.lanvedor.business.request.model.QueryFrequentTravelerAndStaffRequest;
import com.lanvedor.business.response.model.ApplyInfo;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.fragment.flight.BusinessFlightPassengerChoiceFragment;
import com.lanvedor.fragment.flight.CompanyOrganizationalStructureFragment;
import com.lanvedor.fragment.flight.FlightBaseFragment;
import com.lanvedor.fragment.flight.FlightBussinessStaffFragment;
import com.lanvedor.fragment.flight.IFlightBussinessContactListener;
import com.lanvedor.fragment.flight.IFlightBussinessFlyersChoiceListener;
import com.lanvedor.model.AccountInfo;
import com.na517.flight.widget.AddStaffTopPop;
import com.lanvedor.widget.SingleChoicePassengerPopwindow;
import com.na517.approval.R;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.publiccomponent.model.IdentityCardInfoTo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.na517.selectpassenger.model.response.QueryFrequentTravelerAndStaffResponse;
import com.tools.common.contact.Contact;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.contact.OnContactOperateResultListener;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class FlightBusinessFlyerChoiceActivity extends BaseActivity implements View.OnClickListener, IFlightBussinessContactListener, IBusinessLoadFlyer, AddStaffTopPop.AddStaffListener, OnContactOperateResultListener {

    /**
     * The one selection list for the whole screen. Fragments, the detail popup adapter and the
     * returned result all work on this same object, so it is cleared and refilled in place and
     * never replaced.
     */
    public List<FrequentPassenger> mFlyersResult = new ArrayList<>();

    private BusinessFlightPassengerChoiceFragment mBusinessFlightPassengerChoiceFragment;
    private CompanyOrganizationalStructureFragment mCompanyOrganizationalStructureFragment;
    private FlightBussinessStaffFragment mFlightBussinessStaffFragment;

    /**
     * One listener instance is shared by the frequent-flyer fragment, the detail popup grid and
     * the staff callbacks, so every way of choosing goes through the same limit and duplicate-name
     * rules.
     */
    private FlyersChoiceListener mChoiceListener = new FlyersChoiceListener();
    /**
     * Stays null until loadFlyer receives a non-empty traveller list, so the first frequent-flyer
     * fragment is built with no travellers.
     */
    private List<FrequentPassenger> mFrequentFlyers;

    private LinearLayout mLyConfirmContainer;
    private LinearLayout mLySearchContainer;
    private PopupWindow mPassengerConfirmPopupWindow;
    private TextView mTvPassengerDetail;
    private View mGaussianView;
    private FrameLayout mFlPassengerContainer;
    private TextView mTvAlreadyChoiceNum;//已选择乘机人
    private TextView mTvFinishBtn;//结算
    private GridView mChoiceGridView;
    /**
     * Lives inside the detail popup's layout and is bound in initContentView, so it exists only
     * after the popup has been constructed.
     */
    private TextView mTvAlreadyChoiceNumInPopwindow;//已选择乘机人
    private SimpleGridViewAdapter mChoiceAdapter;
    private LinearLayout mLayoutAddFlyer;
    public List<ApplyInfo> applyInfoList;

    private static final int SEARCH_CODE = 10008;

    /**
     * Read from the "type" extra, defaulting to 2. A value of 1 hides the add-staff title button
     * and the add-contact row, and the value is also passed to the organisational structure
     * fragment.
     */
    private int mType = 2;

    private static final int ADD_OUTER_CONTACT = 30001;//添加公司外联系人
    public static final int SEARCH_OUTER_CONTACT = 40001;//搜索本区域内联系人
    /**
     * These request codes are checked in onActivityResult, alongside the literal codes 2001 and
     * 255.
     */
    public List<ApplicationFormRes> applicationFormResList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Performance tracing brackets the whole setup so it measures layout inflation, intent
        // parsing, view binding and the start of loading.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(com.na517.R.layout.public_activity_business_flyer_choice_layout);
        // Intent data is read before initView so that updateSelectedState in initView already
        // counts the passengers handed over by the caller.
        initIntentData();
        initView();
        // Loading starts last because the presenter calls back into loadFlyer, which replaces
        // fragments that initView has already created.
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    /**
     * Builds the starting selection from two optional extras. "AlreadyChoiceFlyers" is appended as
     * is, and "AlreadySelectedPassenger" is unwrapped to its passenger objects. No duplicate check
     * runs between the two, so a person present in both lists appears twice.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            List<FrequentPassenger> flyers = (List<FrequentPassenger>) bundle.getSerializable("AlreadyChoiceFlyers");
            List<FlightCommonPassanger> passanggerListFromCrateOrder = (List<FlightCommonPassanger>) bundle.getSerializable("AlreadySelectedPassenger");
            //添加从订单填写页传回来的并集乘机人
            if (flyers != null && flyers.size() > 0) {
                // Only a non-empty list is appended. An absent extra or a missing bundle leaves
                // the selection empty.
                mFlyersResult.addAll(flyers);
            }
            //如果从订单填写页有传回来的乘机人则赋值前一个页面的已选择乘机人
            if (passanggerListFromCrateOrder != null && passanggerListFromCrateOrder.size() != 0) {

                // Entries whose passenger is null are skipped. For example, three wrapped entries
                // with one null passenger add two passengers.
                List<FrequentPassenger> frequentFlyerList = new ArrayList<>();
                for (FlightCommonPassanger passanger : passanggerListFromCrateOrder) {
                    if (passanger.passenger != null) {
                        frequentFlyerList.add(passanger.passenger);
                    }
                }
                mFlyersResult.addAll(frequentFlyerList);

            }
        }
    }

    private void initData() {
        // The presenter takes this activity as its IBusinessLoadFlyer, so it reads
        // getLoadFlyerRequest and later delivers the response to loadFlyer.
        LoadFlyerPresent present = new LoadFlyerPresent(this);
        present.loadFlyer(mContext);
    }

    private void initView() {
        setTitle("选择乘机人");
        // This is the first place mType is set, so the admin check just below and every later
        // showPermissions call rely on it.
        mType = getIntent().getIntExtra("type", 2);
        boolean isAdmin = Na517Application.getInstance().getAccountInfo().isAdmin();
        if (isAdmin && mType == 2) {
            // This title is provisional, because showPermissions at the end of initView sets the
            // right title again from a different admin flag and the rule mType != 1.
            setRightTitle("添加员工");
        }
        mLayoutAddFlyer = (LinearLayout) findViewById(com.na517.R.id.ll_add_passenger);
        mLyConfirmContainer = (LinearLayout) findViewById(com.na517.car.R.id.ly_confirm);
        mLySearchContainer = (LinearLayout) findViewById(com.na517.car.R.id.ly_search_container);
        mTvPassengerDetail = (TextView) findViewById(com.na517.car.R.id.tv_passenger_detail);
        mGaussianView = findViewById(com.na517.car.R.id.view_gaussian_layer);
        mFlPassengerContainer = (FrameLayout) findViewById(com.na517.R.id.fl_passenger_choice_container);
        mTvAlreadyChoiceNum = (TextView) findViewById(com.na517.car.R.id.tv_passenger_sum);
        mTvFinishBtn = (TextView) findViewById(com.na517.car.R.id.tv_passenger_submit);

        // Creating the popup runs initContentView, which binds mChoiceGridView and the popup's
        // count text. This must come before updateSelectedState, which writes to that text.
        mPassengerConfirmPopupWindow = new PassengerDetailPopWindow();
        mPassengerConfirmPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(com.na517.car.R.color.white)));
        mPassengerConfirmPopupWindow.setOutsideTouchable(true);
        // Dismissing the popup hides the blur layer, turns the arrow back up and refreshes the
        // fragments so that removals made in the popup show in the lists.
        mPassengerConfirmPopupWindow.setOnDismissListener(dismissListener);


        mLayoutAddFlyer.setOnClickListener(this);
        mTvPassengerDetail.setOnClickListener(this);
        mLySearchContainer.setOnClickListener(this);
        mTvFinishBtn.setOnClickListener(this);
        initPassengerChoiceListFragment();
        // Starts with no staff data. loadFlyer replaces this fragment once the company staff
        // response arrives.
        initCompanyOrganizational(null);
        updateSelectedState();
        showPermissions(true);
    }


    /**
     * 权限显示与隐藏
     *
     * @param isNeedShowAddFlyer 是否需要显示添加联系人
     */
    private void showPermissions(boolean isNeedShowAddFlyer) {

        // Any exception while reading account info is printed and swallowed, so the updates stop
        // at the failing step and whatever was set before it stays.
        try {
            //管理员且类型不为1时，显示添加按钮
            boolean isAdmin = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAdmin;
            if (isAdmin && mType != 1) {
                setRightTitle("添加员工");
            } else {
                setRightTitle("");
            }

            //有经办人角色且类型不为1时，按isNeedShowAddFlyer显示添加联系人
            int isAgent = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole;
            if (isAgent != 0 && isNeedShowAddFlyer && mType != 1) {
                mLayoutAddFlyer.setVisibility(View.VISIBLE);
            } else {
                mLayoutAddFlyer.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // The super call pops the back stack first, so the visibility check that follows sees the
        // fragment state after the pop. When the organisational fragment is showing, the passenger
        // list is shown again and the title and permissions are restored.
        super.onBackPressed();
        if (mCompanyOrganizationalStructureFragment.isVisible()) {
            mFlPassengerContainer.setVisibility(View.VISIBLE);
            setTitle("选择乘机人");
            if (mBusinessFlightPassengerChoiceFragment != null) {
                // The list may have changed while the staff tree was open, so the frequent-flyer
                // fragment redraws its check marks.
                mBusinessFlightPassengerChoiceFragment.notifyDataChanged();
            }
            showPermissions(true);
        }
    }

    @Override
    public void leftBtnClick() {
        onBackPressed();
    }

    @Override
    public void rightBtnClick() {
        // The popup calls back into manualAddStaff or contactAddStaff through this activity's
        // AddStaffListener.
        final AddStaffTopPop addStaffPop = new AddStaffTopPop(mContext, this);
        Rect rectangle = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The popup is placed so its right edge lines up with the title bar's right edge. Its top
        // sits at the title bar's bottom, moved down by the top of the visible frame (the space
        // above the app window), because NO_GRAVITY takes screen coordinates.
        addStaffPop.showAtLocation(mTitleBar, Gravity.NO_GRAVITY, mTitleBar.getRight() - addStaffPop.getWidth(), mTitleBar.getBottom() + rectangle.top);
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        switch (view.getId()) {

            case com.na517.R.id.ll_add_passenger://添加联系人
                // The result comes back under ADD_OUTER_CONTACT and goes through the shared choice
                // listener.
                IntentUtils.startActivityForResult(mContext, AddOuterFlyerActivity.class, null, ADD_OUTER_CONTACT);
                break;

            case com.na517.car.R.id.ly_search_container:
                // The search result comes back under SEARCH_CODE as a CoWorkerVo and is converted
                // before it is chosen.
                IntentUtils.startActivityForResult(mContext, SearchPassengerActivity.class, null, SEARCH_CODE);
                break;
            case com.na517.car.R.id.tv_passenger_detail:
                // The detail button works as a toggle: a second tap closes the popup, and the
                // dismiss listener then does the refresh.
                if (mPassengerConfirmPopupWindow.isShowing()) {
                    mPassengerConfirmPopupWindow.dismiss();
                    break;
                }

                mGaussianView.setVisibility(View.VISIBLE);
                // A new adapter is built on every opening, backed by the live selection list.
                // Removing an item in the grid therefore goes through mChoiceListener and changes
                // the real selection.
                mChoiceAdapter = new SimpleGridViewAdapter(mContext, mFlyersResult, mChoiceListener);
                mChoiceAdapter.setList(mFlyersResult);
                mChoiceGridView.setAdapter(mChoiceAdapter);
                mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);
                // Anchored to the bottom of the screen and raised by the confirm bar's height, so
                // the popup sits just above the bar and leaves it visible.
                mPassengerConfirmPopupWindow.showAtLocation(mLyConfirmContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, mLyConfirmContainer.getHeight());
                break;
            case com.na517.car.R.id.tv_passenger_submit:

                // 已选择的乘机人直接返回给订单填写页面，不做任何转换
                Bundle bundle = new Bundle();
                // The ArrayList is passed whole under "SelectPassenger" to qSetResult, with no
                // conversion to the order page's passenger type.
                bundle.putSerializable("SelectPassenger", (Serializable) mFlyersResult);
                qSetResult(bundle);
                break;
            default:
                break;
        }
    }

    private List<FlightCommonPassanger> convertFrequentFlyerListToCommanPassengerList() {
        List<FlightCommonPassanger> passangerList = new ArrayList<FlightCommonPassanger>();
        for (FrequentPassenger flyer : mFlyersResult) {
            FlightCommonPassanger passanger = convertFrequentFlyerToCommanPassenger(flyer);
            passangerList.add(passanger);
        }
        return passangerList;
    }

    private FlightCommonPassanger convertFrequentFlyerToCommanPassenger(FrequentPassenger flyer) {
        FlightCommonPassanger passanger = new FlightCommonPassanger();
        passanger.PassengerName = flyer.PassengerNameCh;
        passanger.PassengerIdNumber = flyer.passengerCertNum;
        passanger.PassengerType = "成人";
        passanger.IsExecutives = flyer.IsSeniorExecutive == 1 ? true : false;
        passanger.PassengerIdTypeNum = flyer.passengerCertTypeID;
        passanger.PassengerIdType = FrequentPassenger.convertCertType(flyer.passengerCertTypeID);
        if (!StringUtils.isNullOrEmpty(flyer.passengerBirth)){
            flyer.passengerBirth=flyer.passengerBirth.trim();
        }
        passanger.Birthday = flyer.passengerBirth;
        passanger.staffTMCInfo = flyer.StaffInfo;
        passanger.Phone = flyer.passengerPhone;
        passanger.Gender = flyer.passengerGender;
        passanger.keyId = flyer.keyId;
        passanger.passenger = flyer;

        if (flyer.IdentityCardInfoList != null && !flyer.IdentityCardInfoList.isEmpty()) {
            passanger.passengerCertInfos = new ArrayList<>();
            for (IdentityCardInfoVo cardInfoVo : flyer.IdentityCardInfoList) {
                //添加乘机人证件信息
                PassengerCertInfo certInfo = new PassengerCertInfo();
                certInfo.passengerCertNum = cardInfoVo.IdentityCardNO;
                cardInfoVo.IdentityCardTypeName = FrequentPassenger.convertCertType(cardInfoVo.IdentityCardType);
                certInfo.passengerCertTypeName = cardInfoVo.IdentityCardTypeName;
                certInfo.passengerCertTypeID = cardInfoVo.IdentityCardType;
                passanger.passengerCertInfos.add(certInfo);
            }
        }
        //去掉姓名和手机号的空格
        if (passanger.passenger != null && !TextUtils.isEmpty(passanger.passenger.PassengerNameCh)) {
            passanger.passenger.PassengerNameCh = passanger.passenger.PassengerNameCh.replaceAll(" ", "");
        }
        if (!TextUtils.isEmpty(passanger.PassengerName)) {
            passanger.PassengerName = passanger.PassengerName.replaceAll(" ", "");
        }
        if (!StringUtils.isNullOrEmpty(passanger.Phone)) {
            passanger.Phone = passanger.Phone.replaceAll(" ", "").replaceAll("-", "");
            flyer.passengerPhone=passanger.Phone;
        }
        return passanger;
    }


    /**
     * 详情窗口关闭时刷新已选择状态
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            // Undoes what opening the popup did: the blur layer is hidden and the arrow points up
            // again.
            mGaussianView.setVisibility(View.GONE);
            mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
            // 先判断fragment是否加载且可见，再刷新列表
            if (mBusinessFlightPassengerChoiceFragment != null) {
                // The popup grid can remove passengers, so the frequent-flyer fragment redraws to
                // drop their check marks.
                mBusinessFlightPassengerChoiceFragment.notifyDataChanged();
            }
            if (mFlightBussinessStaffFragment != null && mFlightBussinessStaffFragment.isVisible()) {
                // Only a staff fragment that is on screen is refreshed. It is pointed at the same
                // selection list again before its adapter redraws.
                mFlightBussinessStaffFragment.mChoiceFrequentList = mFlyersResult;
                mFlightBussinessStaffFragment.mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * The content view is built by initContentView during the super call, which also binds the
     * grid and count fields. The popup is full width, wraps its height and is focusable (the final
     * true).
     */
    private class PassengerDetailPopWindow extends PopupWindow {

        public PassengerDetailPopWindow() {
            super(initContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
    }

    /**
     * 初始化乘机人的fragment(已选择和常旅客)
     */
    private void initPassengerChoiceListFragment() {
        // Every call builds a new fragment and replaces the one in the container. The current
        // mFrequentFlyers, the shared selection list and the shared listener are handed to it.
        mBusinessFlightPassengerChoiceFragment = new BusinessFlightPassengerChoiceFragment();
        mBusinessFlightPassengerChoiceFragment.setFrequentFlyers(mFrequentFlyers);
        mBusinessFlightPassengerChoiceFragment.setChoiceFlyers(mFlyersResult);
        mBusinessFlightPassengerChoiceFragment.setChoiceListener(mChoiceListener);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(com.na517.R.id.fl_passenger_choice_container, mBusinessFlightPassengerChoiceFragment);
        // commitAllowingStateLoss is used because loadFlyer can call this from an asynchronous
        // callback after the state may have been saved.
        transaction.commitAllowingStateLoss();
    }

    private void initCompanyOrganizational(CompanyStaffInfoVo companyStaffInfoVo) {
        // Like the passenger fragment, this is rebuilt on every call. A null staff info gives the
        // first empty tree built by initView.
        mCompanyOrganizationalStructureFragment = CompanyOrganizationalStructureFragment.newInstance(mType);
        mCompanyOrganizationalStructureFragment.setCompanyStaffInfoVo(companyStaffInfoVo);
        mCompanyOrganizationalStructureFragment.setOnContactListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(com.na517.R.id.fl_company_organizational_structure_container, mCompanyOrganizationalStructureFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The shared selection rules. Choosing replaces any equal entry, asks the user to pick when
     * another selected passenger has the same Chinese name, and caps the list at nine. Removing
     * just drops the entry.
     */
    class FlyersChoiceListener implements IFlightBussinessFlyersChoiceListener {

        @Override
        public void onChooseItem(FrequentPassenger flyer) {
            // Equal entries are removed first, so choosing an already selected passenger never
            // duplicates it. It is re-added at the end below, and a full list of nine still
            // accepts it because the removal brings the count to eight.
            int index = mFlyersResult.indexOf(flyer);
            if (index != -1) {
                mFlyersResult.remove(index);
            }

            List<FrequentPassenger> sameNameList = checkRepeatPerson(flyer);
            // The list always starts with the new flyer, so a size above one means another
            // selected passenger has the same non-empty name. For example, with an "A" already
            // chosen, choosing a different "A" gives two entries and opens the picker instead of
            // adding.
            if (sameNameList.size() > 1) {
                showWindow(sameNameList);
            } else if (mFlyersResult.size() == 9) {
                // Reached only when the new passenger was not already selected and nine are
                // chosen. The message says at most nine passengers may be chosen, and nothing is
                // added.
                ToastUtils.showMessage("最多选择九个乘机人");
            } else {
                mFlyersResult.add(flyer);
                updateSelectedState();
            }
        }

        @Override
        public void onRemoveItem(FrequentPassenger flyer) {
            // A passenger that is not selected leaves the list unchanged, but the count labels are
            // still refreshed.
            int index = mFlyersResult.indexOf(flyer);
            if (index != -1) {
                mFlyersResult.remove(index);
            }
            updateSelectedState();
        }

        /**
         * Compares only PassengerNameCh, and skips selected entries with a null or empty name. A
         * new flyer with an empty name therefore never opens the picker.
         */
        private List<FrequentPassenger> checkRepeatPerson(FrequentPassenger flyer) {
            List<FrequentPassenger> sameNameList = new ArrayList<>();
            sameNameList.add(flyer);
            for (FrequentPassenger item : mFlyersResult) {
                if (!StringUtils.isNullOrEmpty(item.PassengerNameCh) && item.PassengerNameCh.equals(flyer.PassengerNameCh)) {
                    sameNameList.add(item);
                }
            }
            return sameNameList;
        }

        private void showWindow(List<FrequentPassenger> sameNameList) {
            mGaussianView.setVisibility(View.VISIBLE);
            SingleChoicePassengerPopwindow window = new SingleChoicePassengerPopwindow(mContext, sameNameList);
            window.setChoiceListener(new SingleChoicePassengerPopwindow.IChoicePassengerListener() {
                @Override
                public void OnItemChoice(FrequentPassenger flyer) {

                    // Choosing a passenger that is already selected changes nothing in the list.
                    // Otherwise the first selected passenger with the same name is swapped for the
                    // chosen one.
                    if (mFlyersResult.indexOf(flyer) == -1) {

                        // 若已有同名乘机人，用选中的替换
                        for (FrequentPassenger frequentFlyer : mFlyersResult) {
                            // The loop stops right after the removal, which avoids a
                            // ConcurrentModificationException from the for-each iterator and
                            // replaces only one same-name entry.
                            if (!StringUtils.isNullOrEmpty(frequentFlyer.PassengerNameCh) && frequentFlyer.PassengerNameCh.equals(flyer.PassengerNameCh)) {
                                mFlyersResult.remove(frequentFlyer);
                                break;
                            }
                        }
                        mFlyersResult.add(flyer);
                    }
                    updateSelectedState();
                    // 修改乘机人
                    if (mBusinessFlightPassengerChoiceFragment != null) {
                        // The swap changes which frequent flyer is checked, so the list fragment
                        // redraws.
                        mBusinessFlightPassengerChoiceFragment.notifyDataChanged();
                    }
                }
            });
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mGaussianView.setVisibility(View.GONE);

                }
            });
            // Anchored to the view with id "main" at the bottom centre. mContext is cast to find
            // that view, so this depends on mContext being this activity.
            window.showAtLocation((View) mContext.findViewById(com.na517.R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private View initContentView() {
        // Runs during the PassengerDetailPopWindow constructor, before the activity has set those
        // fields, and binds the grid and count views that onClick and updateSelectedState use
        // later.
        View view = LayoutInflater.from(mContext).inflate(com.na517.lanvedor.R.layout.popwindow_flyer_detail_layout, null);
        mChoiceGridView = (GridView) view.findViewById(com.na517.lanvedor.R.id.gv_frequent_flyer);
        mTvAlreadyChoiceNumInPopwindow = (TextView) view.findViewById(com.na517.car.R.id.tv_passenger_num);
        return view;
    }

    @Override
    public void addFragment(FlightBaseFragment fragment) {


        // A staff list fragment gets the live selection list, so its check marks follow the same
        // list and the dismiss and result handlers can refresh it.
        if (fragment instanceof FlightBussinessStaffFragment) {
            mFlightBussinessStaffFragment = (FlightBussinessStaffFragment) fragment;
            mFlightBussinessStaffFragment.mChoiceFrequentList = mFlyersResult;
        }
        fragment.setOnContactListener(this);
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.replace(com.na517.R.id.fl_company_organizational_structure_container, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Adding to the back stack lets onBackPressed pop back to the organisational view and then
        // restore the passenger list.
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
        // While drilled into the staff tree the passenger list is hidden, and the add-contact row
        // is suppressed through showPermissions(false).
        mFlPassengerContainer.setVisibility(View.GONE);
        showPermissions(false);
    }

    /**
     * 选择乘机人
     *
     * @param coWorkerVo 选中的员工
     */
    @Override
    public void onChooseItem(CoWorkerVo coWorkerVo) {

        // Staff picked in the tree become FrequentPassenger objects, so they share the cap and
        // same-name rules with frequent flyers.
        FrequentPassenger flyer = convertFlightCoWorkerVoToFrequentFlyer(coWorkerVo);

        mChoiceListener.onChooseItem(flyer);
    }

    /**
     * 移除乘机人
     *
     * @param coWorkerVo 移除的员工
     */
    @Override
    public void onRemoveItem(CoWorkerVo coWorkerVo) {
        // Removal uses indexOf on a newly converted object, so it succeeds only if
        // FrequentPassenger equality matches the converted copy against the stored entry.
        FrequentPassenger flyer = convertFlightCoWorkerVoToFrequentFlyer(coWorkerVo);
        mChoiceListener.onRemoveItem(flyer);
    }

    @Override
    public int isBusinessType() {
        // Reports 0 to the contact fragments that ask for the business type.
        return 0;
    }


    /**
     * 将员工信息转换为乘机人
     *
     * @param coWorkerVo 员工信息
     */
    private FrequentPassenger convertFlightCoWorkerVoToFrequentFlyer(CoWorkerVo coWorkerVo) {

        FrequentPassenger flyer = new FrequentPassenger();
        flyer.PassengerNameCh = coWorkerVo.Name;
        if (coWorkerVo.IdentityCardInfoList != null && coWorkerVo.IdentityCardInfoList.size() != 0) {
            flyer.passengerCertTypeID = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardType;
            flyer.passengerCertNum = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardNO;
            flyer.passengerCertTypeName = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardTypeName;
        }
        flyer.PassengerTypeID = 0;
        flyer.passengerPhone = coWorkerVo.PhoneNum;
        flyer.passengerEmail = coWorkerVo.Email;
        flyer.StaffInfo = new StaffTMCInfo();
        flyer.StaffInfo.StaffID = coWorkerVo.StaffNO;
        flyer.StaffInfo.StaffName = coWorkerVo.Name;
        flyer.StaffInfo.CompanyName = coWorkerVo.CompanyName;
        flyer.StaffInfo.CompanyID = coWorkerVo.CompanyNO;
        flyer.StaffInfo.UserNo = coWorkerVo.userNo;
        flyer.IsSeniorExecutive = coWorkerVo.IsSeniorExecutive;
        flyer.passengerGender = coWorkerVo.Sex;
        flyer.passengerBirth = coWorkerVo.birthday;
        flyer.UserNo = coWorkerVo.userNo;
        flyer.PassengerRelationId = coWorkerVo.StaffNO;
        if (coWorkerVo.DeptPositionInfo != null && coWorkerVo.DeptPositionInfo.size() != 0) {
            flyer.StaffInfo.DepartmentID = coWorkerVo.DeptPositionInfo.get(0).deptNO;
            flyer.StaffInfo.DepartmentName = coWorkerVo.DeptPositionInfo.get(0).deptName;
            flyer.StaffInfo.PositionID = coWorkerVo.DeptPositionInfo.get(0).positionNO;
        }
        flyer.keyId = coWorkerVo.StaffNO;
        // Assigns the same list object as the source, so both objects share one ID card list.
        flyer.IdentityCardInfoList = coWorkerVo.IdentityCardInfoList;
        return flyer;
    }


    private void updateSelectedState() {
        // The bar label and the popup label always show the same count, for example "已选择3人" for
        // three passengers.
        mTvAlreadyChoiceNum.setText(String.format("已选择%d人", mFlyersResult.size()));
        mTvAlreadyChoiceNumInPopwindow.setText(String.format("已选择%d人", mFlyersResult.size()));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void loadFlyer(QueryFrequentTravelerAndStaffResponse parameter) {
        // A null response or an empty traveller list keeps the current fragment and its
        // travellers.
        if (parameter != null) {
            if (parameter.TravellerList != null && parameter.TravellerList.size() != 0) {
                mFrequentFlyers = parameter.TravellerList;
                initPassengerChoiceListFragment();
            }
            if (parameter.CompanyStaffInfo != null) {
                if (parameter.CompanyStaffInfo.OutQueryDeptList == null) {
                    // An empty list stands in for a missing OutQueryDeptList, so the tree fragment
                    // receives a non-null department list.
                    parameter.CompanyStaffInfo.OutQueryDeptList = new ArrayList<>();
                }
                initCompanyOrganizational(parameter.CompanyStaffInfo);
            }
        }

    }

    @Override
    public QueryFrequentTravelerAndStaffRequest getLoadFlyerRequest() {
        QueryFrequentTravelerAndStaffRequest request = new QueryFrequentTravelerAndStaffRequest();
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
        List<EntAndTmcShortInfo> entAndTmcShortInfoList = accountInfo.getmInfoTo().entAndTmcShortInfoList;
        if (entAndTmcShortInfoList != null && entAndTmcShortInfoList.size() > 0) {
            EntAndTmcShortInfo entAndTmcShortInfo = entAndTmcShortInfoList.get(0);
            ArrayList<IdentityCardInfoTo> comIdentityCardInfoTos = entAndTmcShortInfo.comIdentityCardInfoTos;
            if (comIdentityCardInfoTos != null && comIdentityCardInfoTos.size() > 0) {
                staffTMCInfo.IdentityCardType = comIdentityCardInfoTos.get(0).identityCardType;
                staffTMCInfo.IdentityCardNO = comIdentityCardInfoTos.get(0).identityCardNO;
            }
        }

        staffTMCInfo.PhoneNum = accountInfo.getTelePhone();
        request.BookingUserInfo = staffTMCInfo;
        // These flags are sent to the service unchanged. Their meanings are defined by the request
        // model.
        request.TravelType = 0;
        request.BusiType = 1;
        request.IsNeedFrequentTraveler = 2;
        request.AllUserOrDeptUser = 2;
        return request;
    }


    /**
     * Converts each element in order. A null list throws, because size() is called on it.
     */
    public List<ApplyInfo> converAppliInfoVList2ApplyInfoLst(List<ApplyInfoVo> applyInfoVos) {
        List<ApplyInfo> applyInfos = new ArrayList<ApplyInfo>();
        for (int i = 0; i < applyInfoVos.size(); i++) {
            applyInfos.add(convertAppliInfoV2ApplyInfo(applyInfoVos.get(i)));
        }
        return applyInfos;
    }

    /**
     * A plain field copy. Note the renamed sources: journeySite goes to ApplySite and endData goes
     * to EndDate.
     */
    public ApplyInfo convertAppliInfoV2ApplyInfo(ApplyInfoVo infoVo) {
        ApplyInfo info = new ApplyInfo();
        info.ApplicantID = infoVo.applicantID;
        info.ApplicationInfoID = infoVo.applicationInfoID;
        info.ApplyReason = infoVo.applyReason;
        info.ApplySite = infoVo.journeySite;
        info.BeginDate = infoVo.beginDate;
        info.EndDate = infoVo.endData;
        info.CostCenterID = infoVo.costCenterID;
        info.CostCenterName = infoVo.costCenterName;
        info.CostCenterNo = infoVo.costCenterNo;
        info.CostCenterType = infoVo.costCenterType;
        info.reFlag = infoVo.reFlag;
        info.ThirdApplyID = infoVo.thirdApplyID;

        return info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The contact helper sees every result first, whatever its code or status. Its success and
        // error callbacks come back to this activity.
        ContactOperateIml.onActivityResult(requestCode, resultCode, data, this);

        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // All cases below need non-null data with extras and RESULT_OK. A cancelled screen
                // changes nothing here.
                if (resultCode == RESULT_OK) {//OK
                    switch (requestCode) {
                        case ADD_OUTER_CONTACT://添加公司外联系人
                            FrequentPassenger outerFlyer = (FrequentPassenger) bundle.getSerializable("OuterContact");
                            mChoiceListener.onChooseItem(outerFlyer);
                            break;

                        // The search result goes through the shared listener, and the
                        // frequent-flyer fragment is then refreshed so its check marks match.
                        case SEARCH_CODE://搜索乘机人返回,添加到已选择乘机人里

                            //获取乘机人
                            CoWorkerVo coWorkerVo = (CoWorkerVo) bundle.getSerializable("Result");
                            FrequentPassenger flyer = convertFlightCoWorkerVoToFrequentFlyer(coWorkerVo);
                            mChoiceListener.onChooseItem(flyer);
                            if (mBusinessFlightPassengerChoiceFragment != null) {
                                mBusinessFlightPassengerChoiceFragment.notifyDataChanged();
                            }
                            break;

                        case 2001:

                            List<FlightCommonPassanger> passangerList = (List<FlightCommonPassanger>) bundle.getSerializable("SelectPassenger");
                            String reason = bundle.getString("Reason");
                            String choice = bundle.getString("Choice");
                            int backType = bundle.getInt("BackType", 0);
                            // BackType 0 passes the list, reason and choice straight back to the
                            // caller. BackType 1 replaces the local selection with the returned
                            // passengers and stays on this screen.
                            if (backType == 0) {
                                Bundle bundleStandard = new Bundle();
                                bundleStandard.putSerializable("SelectPassenger", (Serializable) passangerList);
                                bundleStandard.putString("Reason", reason);
                                bundleStandard.putString("Choice", choice);
                                qSetResult(bundleStandard);
                            } else if (backType == 1) {
                                // The list is cleared in place rather than replaced, because
                                // fragments hold this same object.
                                mFlyersResult.clear();
                                if (passangerList != null) {
                                    for (FlightCommonPassanger passanger : passangerList) {
                                        mFlyersResult.add(passanger.passenger);
                                    }
                                }
                                if (mFlightBussinessStaffFragment != null && mFlightBussinessStaffFragment.mAdapter != null && mFlightBussinessStaffFragment.isVisible()) {
                                    mFlightBussinessStaffFragment.mAdapter.notifyDataSetChanged();
                                }
                                mBusinessFlightPassengerChoiceFragment.notifyDataChanged();
                                updateSelectedState();
                            }
                            break;

                        // Selected application forms are converted and appended. applyInfoList is
                        // created on first use and grows across repeated returns.
                        case 255://选择申请单返回

                            List<ApplyInfoVo> tmpList = (List<ApplyInfoVo>) bundle.getSerializable("Result");
                            if (applyInfoList == null) {
                                applyInfoList = new ArrayList<ApplyInfo>();
                            }

                            applyInfoList.addAll(converAppliInfoVList2ApplyInfoLst(tmpList));
                            break;

                        // The returned list replaces the selection wholesale without going through
                        // onChooseItem, so the same-name check and the nine-passenger cap do not
                        // apply here.
                        case SEARCH_OUTER_CONTACT://搜索区域内乘机人
                            List<FrequentPassenger> frequentlyFlyers = (List<FrequentPassenger>) bundle.getSerializable("SelectPassenger");
                            mFlyersResult.clear();
                            mFlyersResult.addAll(frequentlyFlyers);
                            updateSelectedState();

                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }


    @Override
    public void manualAddStaff() {
        // Opens the staff entry screen for the account's company. The add-staff popup calls this
        // through AddStaffListener.
        AddStaffActivity.entrySelectStaff(mContext, null, Na517Application.getInstance().getAccountInfo().getCompanyName(), Na517Application.getInstance().getAccountInfo().getCompanyID(), 2);
    }

    @Override
    public void contactAddStaff() {
        // Opens the local address book for the account's company, with an empty string as the
        // third argument.
        LocalAddressBookActivity.entryLocalAddressBook(mContext, Na517Application.getInstance().getAccountInfo().getCompanyName(), Na517Application.getInstance().getAccountInfo().getCompanyID(), "", 3);
    }

    @Override
    public void success(List<Contact> contactList) {
        Bundle bundle = new Bundle();
        // Only the first contact is forwarded. With an empty list, AddStaffActivity opens with no
        // "contact" extra.
        if (contactList.size() > 0) {
            bundle.putSerializable("contact", contactList.get(0));
        }
        IntentUtils.startActivity(mContext, AddStaffActivity.class, bundle);
    }

    @Override
    public void error(Exception e) {

    }
    @Override
    public void finish() {
        super.finish();
        // The finish trace is recorded after the activity has actually been asked to finish.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace wraps super.onResume so the trace covers the base class's resume work.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // The start trace is keyed by the simple class name, unlike the resume trace, which uses
        // the full name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop trace is recorded after the base class has stopped.
        ActivityInfo.stopActivity();
    }
}
