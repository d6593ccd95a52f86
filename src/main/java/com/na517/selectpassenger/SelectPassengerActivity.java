/*
 * Lets the user pick people for a booking from frequent passengers, the company organization,
 * phone contacts, search or newly added people, and returns them to the caller as CommonPassenger
 * objects. onCreate reads the intent extras, builds the views and asks the presenter for the
 * department tree, contacts and related settings. The presenter answers through the View
 * callbacks, and three of those callbacks count their responses so the loading dialog closes once
 * all three have arrived. The presenter holds the selected list; results from the search and add
 * screens come back through onActivityResult and are posted as PassengerSelectEvent on EventBus.
 * Confirming converts the selection, optionally has the server check booking permission, and hands
 * the result bundle to qSetResult.
 */
package com.na517.selectpassenger;

import com.na517.publiccomponent.common.TitleBarMVPActivity;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.selectpassenger.adapter.MyDepartMentAdapter;
import com.na517.selectpassenger.adapter.SimpleGridViewAdapter;
import com.na517.selectpassenger.event.CompanyDeptClickEvent;
import com.na517.selectpassenger.event.CompanyStaffClickEvent;
import com.na517.selectpassenger.event.ConfirmEvent;
import com.na517.selectpassenger.event.DepartmentClickEvent;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.event.StaffListEvent;
import com.na517.selectpassenger.fragment.FrequentPassengerFragment;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.request.CheckBookPermissionReq;
import com.na517.selectpassenger.model.response.BookPermissionResponse;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.selectpassenger.presenter.SelectPassengerContract;
import com.na517.selectpassenger.presenter.impl.SelectPassengerPresenter;
import com.tools.common.util.SPUtils;
import com.na517.selectpassenger.widget.SingleChoicePassengerPopWindow;
import com.tools.common.contact.Contact;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.contact.IContactOperate;
import com.tools.common.contact.OnContactOperateResultListener;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Md5Sign;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import support.widget.custom.SVGTextView;

/**
 * Implements the View side of SelectPassengerContract. getIntentData already calls the presenter,
 * so the presenter that initPresenter creates must exist before onCreate reaches getIntentData.
 */
public class SelectPassengerActivity extends TitleBarMVPActivity<SelectPassengerContract.Presenter> implements SelectPassengerContract.View {
    private static final String TAG = "SelectPassengerActivity";
    public static final String ISSHOW_ORGANIZATION_STRUCTURE = "isShow_organization_structure";
    /**
     * Only 0 and non-zero are told apart. With 0, search opens SearchPassengerActivity, the invite
     * button adds an outer person and the company block may show. Any other value sends search to
     * CompanyAndStaffActivity and hides the company block.
     */
    private int tripType = 0;
    private BizType bizType = BizType.FLIGHT;
    /**
     * Set when the caller passed BizType.CAR. From then on bizType is TRAIN for every check, and
     * this flag alone is what keeps recent passengers from being shown.
     */
    private boolean isCarBizType = false;
    public AccountInfo accountInfo;
    private String companyNo;
    private String tmcNo;

    /**
     * Result of requestMyDepartMent, kept for the unassigned-department click. It stays null until
     * showMyDepartMent runs, and it is never requested when the stored organization flag is true.
     */
    private OutQueryDeptPageTo myDepartMentBean;

    private boolean isShowSearchBar = false;
    private boolean isShowFrequent = true;
    private boolean isShowOutContacts = false;
    private boolean mIsShowCompanyArch = true;
    private boolean isShowApplicationForms = false;
    private boolean isBookPersonLimited = false;
    //控制是否自动校验出行人的预定权限
    private boolean isAutoCheckBookPermission = false;

    private String title;
    private TextView mTvAlreadyChoiceNum;
    /**
     * Default cap on the selection size; total_limit in the extras overrides it. A limit of 1
     * makes the screen single-choice: the confirm bar is hidden and a searched person is confirmed
     * at once.
     */
    public static final int DEFAULT_LIMIT = 9;
    private FrequentPassengerFragment mFrequentPassengerFragment;
    private int totalLimit = DEFAULT_LIMIT;
    /**
     * The one list handed to FrequentPassengerFragment. renderRecentPassengerView refills this
     * object in place rather than assigning a new list.
     */
    private List<FrequentPassenger> mFrequentPassenger = new ArrayList<>();
    private GridView mChoiceGridView;
    private SimpleGridViewAdapter mSelectedAdapter;
    private LinearLayout mLyConfirmContainer;
    private FrameLayout mFlPassengerContainer;
    private TextView mTvAlreadyChoiceNumInPopwindow;
    private SVGTextView mTvPassengerDetail;
    private PopupWindow mPassengerConfirmPopupWindow;
    private View mGaussianView;
    /**
     * Request codes that onActivityResult tells apart. SEARCH_OUTER_CONTACT is public, unlike the
     * other three.
     */
    private static final int ADD_PASSENGER = 30000;
    private static final int ADD_OUTER_CONTACT = 30001;
    private static final int SEARCH_CODE = 10008;
    public static final int SEARCH_OUTER_CONTACT = 40001;
    private List<SelectPersonComponent.FunctionType> functionTypeList;
    /**
     * Incremented by isShowOrganization, renderCompanyAndStaffView and renderRecentPassengerView.
     * The loading dialog is dismissed only when the count equals exactly 3, in whatever order the
     * three arrive.
     */
    private int respCnt = 0;//用于记录数据返回成功次数
    public static final String SELECT_DISPLAY_NAME = "SELECT_DISPLAY_NAME";
    /**
     * True between onResume and onPause; renderManualSelectView shows nothing while it is false.
     */
    private boolean mIsShowThisActivity = true;
    //是否为相同的审批单
    private boolean isSameApplication = false;

    @Override
    public void initPresenter() {
        // Creates the presenter that holds the selection. onCreate then configures it with the
        // limit and the types.
        this.presenter = new SelectPassengerPresenter(this);
    }

    @Override
    public void showErrorView(String errorMsg) {
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        //关闭加载框，并进行提示。
        dismissLoadingDialog();
        ToastUtils.showMessage(errorMsg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_activity_select_passenger);
        // getIntentData must run before initView, because initView reads title, bizType,
        // totalLimit and accountInfo.
        getIntentData();
        initView();
        // These setters run after getIntentData, so the presenter gets the values from the extras.
        // For example, a CAR caller reaches the presenter as TRAIN.
        presenter.setTotalLimit(totalLimit);
        presenter.setTripType(tripType);
        presenter.setBizType(bizType);
        // Registered only after the views exist, because the subscribers read totalLimit and the
        // presenter's selection. onDestroy unregisters it.
        EventBus.getDefault().register(this);//注册事件通信
        SPUtils spUtils = new SPUtils(mContext);
        // The flag is the value saved by isShowOrganization in an earlier response; true means the
        // organization is hidden (as TravelMainActivity stores it). When it is true, the
        // unassigned-department entry is hidden and the department request is skipped.
        boolean isShow = spUtils.getValue(ISSHOW_ORGANIZATION_STRUCTURE, false);
        if (isShow) {
            $(R.id.not_assign_layout).setVisibility(View.GONE);
        } else {
            // The answer arrives in showMyDepartMent.
            presenter.requestMyDepartMent();
        }
        presenter.getContacts();
        presenter.getHideFieldProperty();
    }

    @Subscribe//事件订阅
    public void onCompanyDeptClicked(CompanyDeptClickEvent event) {
        Bundle bundle = new Bundle();
        bundle.putInt("ext.max_limit", totalLimit);
        bundle.putSerializable("biz_type", bizType);
        bundle.putSerializable("ext.department", new DepartmentClickEvent(event.getDeptTo(), event.getCurrentPath(), false, 0));
        bundle.putSerializable("ext.selected_passenger", (Serializable) presenter.getSelectedPassenger());
        IntentUtils.startActivity(mContext, CompanyAndStaffActivity.class, bundle);
    }

    @Subscribe
    public void onCompanyStaffClicked(CompanyStaffClickEvent event) {
        Bundle bundle = new Bundle();
        bundle.putInt("ext.max_limit", totalLimit);
        bundle.putSerializable("biz_type", bizType);
        bundle.putSerializable("ext.staff", new StaffListEvent(event.getmUserList(), event.getPath(), ""));
        bundle.putSerializable("ext.selected_passenger", (Serializable) presenter.getSelectedPassenger());
        IntentUtils.startActivity(mContext, CompanyAndStaffActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so that EventBus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);//反注册事件通信
    }

    /**
     * 接受传递过来的类型
     */
    private void getIntentData() {
        List<FrequentPassenger> frequentPassengers = new ArrayList<>();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The signed-in account is read from the stored accountInfo JSON, not from the extras.
        // initView dereferences accountInfo, so it expects this stored value to parse to an
        // object.
        final String info = (String) SPUtils.get("accountInfo", "");
        accountInfo = JSON.parseObject(info, AccountInfo.class);
        // With no extras, every field keeps its initial value and the presenter's selection is not
        // set here.
        if (bundle != null) {
            //行程类型
            tripType = bundle.getInt("trip_type", 0);
            bizType = (BizType) bundle.getSerializable("biz_type");
            // A CAR caller is treated as TRAIN from here on, and isCarBizType remembers the
            // original type.
            if (bizType == BizType.CAR) {
                bizType = BizType.TRAIN;
                isCarBizType = true;
            }
            companyNo = bundle.getString("company_no", "");
            tmcNo = bundle.getString("tmc_no", "");
            isShowFrequent = bundle.getBoolean("is_show_frequent", true);
            // The search bar defaults to true here, unlike the field's initial false, so it shows
            // unless the caller turns it off.
            isShowSearchBar = bundle.getBoolean("is_show_search_bar", true);
            isShowOutContacts = bundle.getBoolean("is_show_out_contacts", false);
            isShowApplicationForms = bundle.getBoolean("is_show_application_forms", false);
            isBookPersonLimited = bundle.getBoolean("is_book_person_limited", false);
            isAutoCheckBookPermission = bundle.getBoolean("is_auto_check_book_permission", false);
            // The same default as DEFAULT_LIMIT.
            totalLimit = bundle.getInt("total_limit", 9);
            title = bundle.getString("title", "乘车");
            functionTypeList = (List<SelectPersonComponent.FunctionType>) bundle.getSerializable("function");
            List<CommonPassenger> passengerListFromCrateOrder = (List<CommonPassenger>) bundle.getSerializable("selected_contacts");
            // Pre-selected people arrive as CommonPassenger objects, and only their wrapped
            // FrequentPassenger joins the selection. For example, two entries give a starting
            // selection of two, and a null or empty list gives an empty one.
            if (passengerListFromCrateOrder != null && passengerListFromCrateOrder.size() != 0) {
                List<FrequentPassenger> selectedPassengerList = new ArrayList<>();
                for (CommonPassenger item : passengerListFromCrateOrder) {
                    selectedPassengerList.add(item.passenger);
                }
                frequentPassengers.addAll(selectedPassengerList);
            }
            presenter.setSelectedPassenger(frequentPassengers);
        }
    }

    private void initView() {
        // Example: with the default title the bar reads 选择乘车.
        setTitle("选择" + title);
        if (bizType == BizType.BIZ_TRIP) {
            $(R.id.ll_outer_contacts).setVisibility(View.GONE);
        }
        $(R.id.sv_container).scrollTo(0, 0);
        //填充公司
        ((TextView) $(R.id.tv_company_name)).setText(accountInfo.getCompanyName());
        mLyConfirmContainer = (LinearLayout) findViewById(R.id.ly_confirm);
        // With a limit of one, the confirm bar is hidden unless bizType is HOTEL. The same test in
        // onActivityResult confirms a searched person at once.
        if ((totalLimit == 1 && bizType != BizType.HOTEL) || (totalLimit == 1 && bizType == BizType.HOTEL_CONTACT)) {
            //仅单选的时候，点击确定和人员详情按钮隐藏
            mLyConfirmContainer.setVisibility(View.GONE);
        }
        $(R.id.tv_passenger_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /******* SUPERID SPM 打点开始 ********/
                CrashTrail.getInstance().onClickEventEnter(v, SelectPassengerActivity.class);
                /******* SUPERID SPM 打点结束 ********/
                setSelectResult();
            }
        });
        $(R.id.not_assign_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /******* SUPERID SPM 打点开始 ********/
                CrashTrail.getInstance().onClickEventEnter(v, SelectPassengerActivity.class);
                /******* SUPERID SPM 打点结束 ********/
                Bundle bundle = new Bundle();
                bundle.putInt("ext.max_limit", totalLimit);
                bundle.putSerializable("biz_type", bizType);
                // The department is passed only after showMyDepartMent has delivered at least one
                // entry. The first department then opens with a one-element path holding the
                // company name. Before that, the next screen gets only the limit, the biz type and
                // the selection.
                if (myDepartMentBean != null && myDepartMentBean.outQueryDeptList != null && myDepartMentBean.outQueryDeptList.size() > 0) {
                    bundle.putSerializable("ext.department.num", new DepartmentClickEvent(myDepartMentBean.outQueryDeptList.get(0), new ArrayList<String>() {
                        {
                            add(accountInfo.getCompanyName());
                        }
                    }, false, 0));
                }

                bundle.putSerializable("ext.selected_passenger", (Serializable) presenter.getSelectedPassenger());
                IntentUtils.startActivity(mContext, CompanyAndStaffActivity.class, bundle);
            }
        });
        $(R.id.fl_company_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /******* SUPERID SPM 打点开始 ********/
                CrashTrail.getInstance().onClickEventEnter(view, SelectPassengerActivity.class);
                /******* SUPERID SPM 打点结束 ********/
                SPUtils spUtils = new SPUtils(mContext);
                boolean b1 = spUtils.getValue(ISSHOW_ORGANIZATION_STRUCTURE, false);
                // A true stored flag stops here with a hint to search for staff, and nothing
                // opens.
                if (b1) {
                    ToastUtils.showCenterMessage("组织架构不可用，请搜索员工");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("ext.max_limit", totalLimit);
                bundle.putSerializable("biz_type", bizType);
                bundle.putSerializable("ext.selected_passenger", (Serializable) presenter.getSelectedPassenger());
                IntentUtils.startActivity(mContext, CompanyAndStaffActivity.class, bundle);
            }
        });
        mTvAlreadyChoiceNum = (TextView) findViewById(R.id.tv_passenger_sum);
        // Must run before renderSelectResultView at the end of initView. It builds the detail
        // popup, and building that popup's content is what assigns mTvAlreadyChoiceNumInPopwindow.
        initManuelSelectView();
        mFlPassengerContainer = (FrameLayout) findViewById(R.id.fl_frequent_passenger_select_container);
        if (isShowFrequent) {
            initFrequentContactFragment();
        } else {
            mFlPassengerContainer.setVisibility(View.GONE);
        }
        initSearchBar();

        // Hidden when the caller did not ask for outer contacts. For BIZ_TRIP it was already
        // hidden above, whatever this flag says.
        if (!isShowOutContacts) {
            $(R.id.ll_outer_contacts).setVisibility(View.GONE);
        }
        $(R.id.ll_outer_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /******* SUPERID SPM 打点开始 ********/
                CrashTrail.getInstance().onClickEventEnter(v, SelectPassengerActivity.class);
                /******* SUPERID SPM 打点结束 ********/
                Bundle bundle = new Bundle();
                // OuterContactListActivity gets the selection under ext.selected_contacts and the
                // limit under ext.total_limit, keys that differ from those passed to
                // CompanyAndStaffActivity.
                bundle.putSerializable("ext.selected_contacts", (Serializable) presenter.getSelectedPassenger());
                bundle.putInt("ext.total_limit", totalLimit);
                bundle.putSerializable("biz_type", bizType);
                IntentUtils.startActivity(mContext, OuterContactListActivity.class, bundle);
            }
        });

        initFunctionZone();
        // Shows how many people were pre-selected from the extras, or 0 when none were passed.
        renderSelectResultView(presenter.getSelectedPassenger().size());
    }

    private void initSearchBar() {
        if (!isShowSearchBar) {
            $(R.id.ll_search).setVisibility(View.GONE);
        }
        $(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /******* SUPERID SPM 打点开始 ********/
                CrashTrail.getInstance().onClickEventEnter(view, SelectPassengerActivity.class);
                /******* SUPERID SPM 打点结束 ********/
                if (tripType == 0) {
                    Bundle bunlde = new Bundle();
                    bunlde.putInt("bizType", bizType.getType());
                    IntentUtils.startActivityForResult(mContext, SearchPassengerActivity.class, bunlde, SEARCH_CODE);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ext.max_limit", totalLimit);
                    bundle.putSerializable("biz_type", bizType);
                    bundle.putSerializable("ext.selected_passenger", (Serializable) presenter.getSelectedPassenger());
                    IntentUtils.startActivity(mContext, CompanyAndStaffActivity.class, bundle);
                }
            }
        });
        if (tripType == 0) {
            ((TextView) $(R.id.tv_search_tips)).setText("搜索同事");
        } else {
            ((TextView) $(R.id.tv_search_tips)).setText("搜索企业同事");
        }

    }

    // 弹窗消失监听
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        // Runs whenever the selection detail popup closes. It hides the dimming layer, turns the
        // arrow back up and refreshes the frequent list. It reads views assigned in
        // initManuelSelectView, which runs before the popup can be opened.
        @Override
        public void onDismiss() {
            mGaussianView.setVisibility(View.GONE);
            mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
            if (mFrequentPassengerFragment != null) {
                mFrequentPassengerFragment.notifyDataChanged();
            }
        }
    };

    /**
     * 从同名乘客中手动选择一位
     */
    @Override
    public void renderManualSelectView(List<FrequentPassenger> sameNameList) {
        // Does nothing while the activity is paused. Otherwise it dims the screen and opens a
        // single-choice list of the candidates just above the confirm bar.
        if (mIsShowThisActivity) {
            mGaussianView.setVisibility(View.VISIBLE);
            SingleChoicePassengerPopWindow rePopWindow = new SingleChoicePassengerPopWindow(mContext, sameNameList);
            rePopWindow.setChoiceListener(new SingleChoicePassengerPopWindow.IChoicePassengerListener() {
                @Override
                public void OnItemChoice(FrequentPassenger frequentPassenger) {
                    // Only a choice not yet selected replaces the selected passenger with the
                    // same Chinese name. A choice already selected leaves the selection
                    // unchanged and only refreshes the views.
                    List<FrequentPassenger> passengers = presenter.getSelectedPassenger();
                    // Membership is decided by FrequentPassenger.equals. Example: the selection
                    // holds 张三 (A) and 李四, and the user picks 张三 (B). The first entry named 张三,
                    // here A, is removed and B is appended, so the count stays 2.
                    int index = passengers.indexOf(frequentPassenger);
                    if (index == -1) {
                        for (FrequentPassenger passenger : passengers) {
                            if (!StringUtils.isNullOrEmpty(passenger.PassengerNameCh) && passenger.PassengerNameCh.equals(frequentPassenger.PassengerNameCh)) {
                                // The break right after remove leaves the for-each loop before its
                                // iterator steps over the changed list, where it could throw
                                // ConcurrentModificationException.
                                passengers.remove(passenger);
                                break;
                            }
                        }
                        passengers.add(frequentPassenger);
                    }
                    if (mFrequentPassengerFragment != null) {
                        mFrequentPassengerFragment.setSelectedPassengers(passengers);
                    }
                    renderSelectResultView(passengers.size());
                    //刷新fragment的状态
                    if (mFrequentPassengerFragment != null) {
                        mFrequentPassengerFragment.notifyDataChanged();
                    }
                }
            });

            rePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mGaussianView.setVisibility(View.GONE);
                }
            });
            View contentView = rePopWindow.getContentView();
            // measure(0, 0) uses UNSPECIFIED specs, which gives the content's natural height
            // before the popup is shown.
            contentView.measure(0, 0);
            int popHeigth = contentView.getMeasuredHeight();
            int[] loc = new int[2];
            mLyConfirmContainer.getLocationOnScreen(loc);
            // Places the popup so that its bottom sits 40dp below the confirm bar's top. Example:
            // with the bar's top at y=1800, a popup 600px high and 40dp = 120px, y is 1320, so the
            // popup spans 1320 to 1920.
            rePopWindow.showAtLocation((View) findViewById(R.id.main_root_view), Gravity.NO_GRAVITY, 0, loc[1] - popHeigth + PixelUtil.dp2px(mContext, 40.0F));
        }
    }

    @Override
    public void showMyDepartMent(OutQueryDeptPageTo outQueryDeptPageTo) {
        // Kept for the unassigned-department click, then rendered into the company section.
        myDepartMentBean = outQueryDeptPageTo;
        initCompanyOrganizationFragment(outQueryDeptPageTo);
    }

    /**
     * 按业务类型保存隐藏字段配置
     */
    @Override
    public void saveHideFieldProperty(String hideField, String typeKey) {
        // Example: a typeKey of FLIGHT stores the value under SelectPassengerHideFieldFLIGHT, and
        // a later call with the same key overwrites it.
        SPUtils spUtils = new SPUtils(this);
        spUtils.setValue("SelectPassengerHideField" + typeKey, hideField);
    }

    @Override
    public CheckBookPermissionReq getBookPermissionReq(List<CommonPassenger> commonPassengerList) {
        // Builds the request for checkBookingPermission: the booker from accountInfo and the
        // passengers from the converted selection.
        CheckBookPermissionReq checkBookPermissionReq = new CheckBookPermissionReq();
        checkBookPermissionReq.attnRole = accountInfo.getEntAndTmcShortInfo().isAttnRole;
        //bookingUser
        checkBookPermissionReq.bookingUser = new CheckBookPermissionReq.BookingUserBean();
        checkBookPermissionReq.bookingUser.staffNO = accountInfo.getmStaffIDForPay();
        checkBookPermissionReq.bookingUser.staffName = accountInfo.getStaffName();
        checkBookPermissionReq.bookingUser.deptNOs = new HashMap<>();
        List<DeptInfoTo> deptInfoToList = accountInfo.getEntAndTmcShortInfo().deptInfoList;
        if (deptInfoToList != null) {
            for (DeptInfoTo deptInfoTo : deptInfoToList) {
                // A department missing either its number or its name is left out of the booker's
                // map.
                if (StringUtils.isNotEmpty(deptInfoTo.getDeptNO()) && StringUtils.isNotEmpty(deptInfoTo.getDeptName())) {
                    checkBookPermissionReq.bookingUser.deptNOs.put(deptInfoTo.getDeptNO(), deptInfoTo.getDeptName());
                }
            }
        }
        checkBookPermissionReq.companyID = accountInfo.getCompanyID();
        checkBookPermissionReq.companyName = accountInfo.getCompanyName();
        checkBookPermissionReq.tmcID = accountInfo.getmTMCNo();
        checkBookPermissionReq.tmcName = accountInfo.getTMCName();
        //passengers
        checkBookPermissionReq.passengers = new ArrayList<>();
        // Only passengers with staffTMCInfo are sent, each with an empty department map.
        // convertFrequentPassengerToCommonPassenger always fills staffTMCInfo, so from
        // setSelectResult every selected person is included. A null or empty list gives an empty
        // passengers list.
        if (commonPassengerList != null && !commonPassengerList.isEmpty()) {
            for (CommonPassenger commonPassenger : commonPassengerList) {
                if (commonPassenger.staffTMCInfo != null) {
                    CheckBookPermissionReq.PassengersBean passengersBean = new CheckBookPermissionReq.PassengersBean();
                    passengersBean.deptNOs = new HashMap<>();
                    passengersBean.staffName = commonPassenger.staffTMCInfo.StaffName;
                    passengersBean.staffNO = commonPassenger.staffTMCInfo.StaffID;
                    checkBookPermissionReq.passengers.add(passengersBean);

                }
            }
        }

        return checkBookPermissionReq;
    }

    /**
     * 当前用户信息转为JSON后做Base64编码
     */
    @Override
    public String getUserRequest() {
        JSONObject userJson = new JSONObject();
        userJson.put("sid", accountInfo.getmStaffIDForPay());//员工编号
        userJson.put("uid", accountInfo.getmUserNo());//用户ID
        userJson.put("uname", accountInfo.getStaffName());//员工姓名
        userJson.put("entNo", accountInfo.getCompanyID());//公司编号
        userJson.put("entName", accountInfo.getCompanyName());//公司名称
        userJson.put("depNo", accountInfo.getDepartmentID());//部门编号
        userJson.put("depName", accountInfo.getDepartmentName());//部门名称
        userJson.put("tmcno", accountInfo.getmTMCNo());//TMC编号
        userJson.put("tmcname", accountInfo.getTMCName());//TMC名称
        String jsonString = userJson.toJSONString();
        // getBytes uses the platform default charset, which is UTF-8 on Android, so Chinese names
        // become multi-byte. Base64 turns every 3 bytes into 4 characters with padding; for
        // example, 30 bytes become 40 characters. NO_WRAP keeps the result on one line with no
        // newline.
        byte[] bytes = jsonString.getBytes();
        String result = new String(Base64.encode(bytes, Base64.NO_WRAP));
        return result;
    }

    @Override
    public void renderSelectResultView(int size) {
        // Refreshes the frequent list, then writes the same count into both the confirm bar and
        // the popup. Example: a size of 3 shows 已选择3人 in each.
        if (mFrequentPassengerFragment != null) {
            mFrequentPassengerFragment.notifyDataChanged();
        }
        mTvAlreadyChoiceNum.setText(String.format("已选择%d人", size));
        mTvAlreadyChoiceNumInPopwindow.setText(String.format("已选择%d人", size));
    }

    /**
     * Full-width, content-high, focusable popup whose content comes from initContentView. Building
     * it is what assigns mChoiceGridView and mTvAlreadyChoiceNumInPopwindow.
     */
    private class PassengerDetailPopWindow extends PopupWindow {
        public PassengerDetailPopWindow() {
            super(initContentView(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        }

    }

    /**
     * Builds the CommonPassenger handed back to the caller. The FrequentPassenger passed in also
     * becomes the result's passenger object and is changed along the way: its birth date is
     * trimmed, isOuterContact is copied from PassengerSource, a missing StaffInfo is created,
     * spaces are removed from its Chinese name, keyId is filled when empty and its phone is
     * cleaned. These changes stay on the entries of the presenter's selection.
     */
    private CommonPassenger convertFrequentPassengerToCommonPassenger(FrequentPassenger mFrequentPassenger) {

        CommonPassenger mReturnPassenger = new CommonPassenger();
        mReturnPassenger.staffNo = mFrequentPassenger.staffNo;
        // The staff number falls back in order: staffNo, then PassengerRelationId, then
        // StaffInfo.StaffID. It stays null only when all three are null.
        if (mReturnPassenger.staffNo == null) {
            mReturnPassenger.staffNo = mFrequentPassenger.PassengerRelationId;
        }
        if (mReturnPassenger.staffNo == null && mFrequentPassenger.StaffInfo != null) {
            mReturnPassenger.staffNo = mFrequentPassenger.StaffInfo.StaffID;
        }
        mReturnPassenger.PassengerName = mFrequentPassenger.PassengerNameCh;
        mReturnPassenger.PassengerNameEn = mFrequentPassenger.PassengerNameEn;
        mReturnPassenger.PassengerFullSpell = mFrequentPassenger.PassengerFullSpell;
        mReturnPassenger.PassengerType = "成人";
        mReturnPassenger.IsExecutives = mFrequentPassenger.IsSeniorExecutive == 1;
        mReturnPassenger.IsSeniorExecutive = mFrequentPassenger.IsSeniorExecutive;
        // The primary certificate is copied only when the type name derived from the type ID
        // matches the stored name, ignoring case. Otherwise the three certificate fields stay
        // unset.
        if (FrequentPassenger.convertCertType(mFrequentPassenger.passengerCertTypeID).equalsIgnoreCase(mFrequentPassenger.passengerCertTypeName)) {
            mReturnPassenger.PassengerIdNumber = mFrequentPassenger.passengerCertNum;
            mReturnPassenger.PassengerIdTypeNum = mFrequentPassenger.passengerCertTypeID;
            mReturnPassenger.PassengerIdType = FrequentPassenger.convertCertType(mFrequentPassenger.passengerCertTypeID);
        }
        // Trimmed before the birthday fallback below, so that fallback gets the trimmed value.
        if (!StringUtils.isNullOrEmpty(mFrequentPassenger.passengerBirth)) {
            mFrequentPassenger.passengerBirth = mFrequentPassenger.passengerBirth.trim();
        }

        mReturnPassenger.Birthday = mFrequentPassenger.birthDay;
        // birthDay takes priority; passengerBirth is used only when birthDay is null.
        if (mReturnPassenger.Birthday == null) {
            mReturnPassenger.Birthday = mFrequentPassenger.passengerBirth;
        }
        mReturnPassenger.staffTMCInfo = mFrequentPassenger.StaffInfo;
        // Never null in the result. A missing StaffInfo gets a new one built from the staff number
        // and the Chinese name as they are at this point, still with spaces.
        if (mReturnPassenger.staffTMCInfo == null) {
            mReturnPassenger.staffTMCInfo = new StaffTMCInfo();
            mReturnPassenger.staffTMCInfo.StaffID = mFrequentPassenger.staffNo;
            mReturnPassenger.staffTMCInfo.StaffName = mFrequentPassenger.PassengerNameCh;
        }

        mReturnPassenger.Phone = mFrequentPassenger.passengerPhone;
        mReturnPassenger.Gender = mFrequentPassenger.passengerGender;
        mReturnPassenger.passenger = mFrequentPassenger;
        mReturnPassenger.passenger.isOuterContact = mFrequentPassenger.PassengerSource;

        // This is a separate object from the one created above for staffTMCInfo, so later edits to
        // one do not reach the other.
        if (mReturnPassenger.passenger.StaffInfo == null) {
            mReturnPassenger.passenger.StaffInfo = new StaffTMCInfo();
            mReturnPassenger.passenger.StaffInfo.StaffID = mFrequentPassenger.staffNo;
            mReturnPassenger.passenger.StaffInfo.StaffName = mFrequentPassenger.PassengerNameCh;
        }

        // An ID entry is kept only when its type name matches its type ID. IdentityCardNO is
        // preferred; when it is null, PassengerCertNum is used with its own type fields. An entry
        // with neither number is dropped. passengerCertInfos stays unset when the ID list is null
        // or empty.
        if (mFrequentPassenger.IdentityCardInfoList != null && !mFrequentPassenger.IdentityCardInfoList.isEmpty()) {
            mReturnPassenger.passengerCertInfos = new ArrayList<PassengerCertInfo>();
            for (IdentityCardInfoVo mIdcu : mFrequentPassenger.IdentityCardInfoList) {
                if (FrequentPassenger.convertCertType(mIdcu.IdentityCardType).equalsIgnoreCase(mIdcu.IdentityCardTypeName)) {
                    if (mIdcu.IdentityCardNO != null) {
                        PassengerCertInfo mPInfo = new PassengerCertInfo();

                        mPInfo.passengerCertNum = mIdcu.IdentityCardNO;
                        // This also rewrites the source entry's type name to the derived one.
                        mIdcu.IdentityCardTypeName = FrequentPassenger.convertCertType(mIdcu.IdentityCardType);
                        mPInfo.passengerCertTypeName = mIdcu.IdentityCardTypeName;
                        mPInfo.passengerCertTypeID = mIdcu.IdentityCardType;
                        mReturnPassenger.passengerCertInfos.add(mPInfo);
                    } else if (mIdcu.PassengerCertNum != null) {
                        PassengerCertInfo mPInfo = new PassengerCertInfo();

                        mPInfo.passengerCertNum = mIdcu.PassengerCertNum;
                        // In this branch the derived name is written back to the source from
                        // PassengerCertTypeID, while the copied name is PassengerCertTypeName as
                        // given.
                        mIdcu.IdentityCardTypeName = FrequentPassenger.convertCertType(mIdcu.PassengerCertTypeID);
                        mPInfo.passengerCertTypeName = mIdcu.PassengerCertTypeName;
                        mPInfo.passengerCertTypeID = mIdcu.PassengerCertTypeID;
                        mReturnPassenger.passengerCertInfos.add(mPInfo);
                    }
                }
            }
        }
        if (mReturnPassenger.passenger != null && !TextUtils.isEmpty(mReturnPassenger.passenger.PassengerNameCh)) {
            // Example: 张 三 becomes 张三. This runs before keyId below, so the hash covers the name
            // without spaces.
            mReturnPassenger.passenger.PassengerNameCh = mReturnPassenger.passenger.PassengerNameCh.replaceAll(" ", "");
        }
        if (mReturnPassenger.passenger != null && StringUtils.isNullOrEmpty(mReturnPassenger.passenger.keyId)) {
            // A null part is joined as the text null, so a passenger without a certificate number
            // still gets a key made from the name followed by null.
            mReturnPassenger.passenger.keyId = Md5Sign.md5(mReturnPassenger.passenger.PassengerNameCh + mReturnPassenger.passenger.passengerCertNum);
        }
        // passenger is the source object, and its empty keyId was filled just above, so both
        // branches give the same value.
        if (mFrequentPassenger.keyId != null) {
            mReturnPassenger.keyId = mFrequentPassenger.keyId;
        } else {
            mReturnPassenger.keyId = mReturnPassenger.passenger.keyId;
        }
        //去除姓名中所有的空格
        if (!TextUtils.isEmpty(mReturnPassenger.PassengerName)) {
            mReturnPassenger.PassengerName = mReturnPassenger.PassengerName.replaceAll(" ", "");
        }

        if (!TextUtils.isEmpty(mReturnPassenger.PassengerNameEn)) {
            // Like the Chinese name, the English name and the full spelling lose all spaces, but
            // only on the result; the source keeps them.
            mReturnPassenger.PassengerNameEn = mFrequentPassenger.PassengerNameEn.replaceAll(" ", "");
        }

        if (!TextUtils.isEmpty(mReturnPassenger.PassengerFullSpell)) {
            mReturnPassenger.PassengerFullSpell = mFrequentPassenger.PassengerFullSpell.replaceAll(" ", "");
        }

        if (!StringUtils.isNullOrEmpty(mReturnPassenger.Phone)) {
            // Example: 138 0013-8000 becomes 13800138000. It is written back to the source's
            // passengerPhone, so CreateOrderPhoneNum below gets the cleaned number.
            mReturnPassenger.Phone = mReturnPassenger.Phone.replaceAll(" ", "").replaceAll("-", "");
            mFrequentPassenger.passengerPhone = mReturnPassenger.Phone;
        }

        mReturnPassenger.CreateOrderPhoneNum = mReturnPassenger.passenger.passengerPhone;
        return mReturnPassenger;
    }

    /**
     * 常用联系人 fragment
     */
    private void initFrequentContactFragment() {
        // Created only when isShowFrequent is true, so every later use checks it for null. The
        // fragment gets the limit, the presenter's selection and mFrequentPassenger.
        mFrequentPassengerFragment = new FrequentPassengerFragment();
        mFrequentPassengerFragment.setBizType(bizType);
        mFrequentPassengerFragment.setTitle(title);
        // 最大选择人数
        mFrequentPassengerFragment.setMaxNumber(totalLimit);
        // 设置选中的乘机人
        mFrequentPassengerFragment.setSelectedPassengers(presenter.getSelectedPassenger());
        //设置常旅客数据
        mFrequentPassengerFragment.setFrequentPassenger(mFrequentPassenger);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_frequent_passenger_select_container, mFrequentPassengerFragment);
        // commitAllowingStateLoss does not throw if the activity's state was already saved, but
        // the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
        $(R.id.sv_container).scrollTo(0, 0);
    }

    /**
     * 我的部门
     */
    private void initCompanyOrganizationFragment(OutQueryDeptPageTo temp) {
        // Fills the company name and the department list from the response.
        MyDepartMentAdapter.initView(SelectPassengerActivity.this, (TextView) $(R.id.tv_company_name), (ListView) $(R.id.lv_content), temp);
        $(R.id.sv_container).scrollTo(0, 0);
    }

    private View initContentView() {
        // Called from the PassengerDetailPopWindow constructor, before that popup exists. It only
        // inflates the layout and stores the grid and count views. Example: a limit of 9 shows
        // (最多添加9人，点击可删除).
        View view = LayoutInflater.from(mContext).inflate(R.layout.sp_popwindow_passenger_detail_layout, null);
        mChoiceGridView = (GridView) view.findViewById(R.id.gv_frequent_passenger);

        mTvAlreadyChoiceNumInPopwindow = (TextView) view.findViewById(R.id.tv_passenger_num);
        TextView tvHint = (TextView) view.findViewById(R.id.tv_hint);
        tvHint.setText("(最多添加" + totalLimit + "人，点击可删除)");

        return view;
    }

    /**
     * 手动选择
     */
    private void initManuelSelectView() {

        // Sets up the detail popup and the toggle that opens it. Tapping the detail text closes an
        // open popup. Otherwise it dims the screen, binds a fresh adapter over the presenter's
        // selection, turns the arrow down and shows the popup above the confirm bar.
        mGaussianView = findViewById(R.id.view_gaussian_layer);
        mPassengerConfirmPopupWindow = new PassengerDetailPopWindow();
        mPassengerConfirmPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        mPassengerConfirmPopupWindow.setOutsideTouchable(true);
        mPassengerConfirmPopupWindow.setOnDismissListener(dismissListener);

        mTvPassengerDetail = (SVGTextView) findViewById(R.id.tv_passenger_detail);
        mTvPassengerDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /******* SUPERID SPM 打点开始 ********/
                CrashTrail.getInstance().onClickEventEnter(view, SelectPassengerActivity.class);
                /******* SUPERID SPM 打点结束 ********/
                if (mPassengerConfirmPopupWindow.isShowing()) {
                    mPassengerConfirmPopupWindow.dismiss();
                } else {
                    mGaussianView.setVisibility(View.VISIBLE);

                    List<FrequentPassenger> selectPassengers = presenter.getSelectedPassenger();
                    mSelectedAdapter = new SimpleGridViewAdapter(mContext, selectPassengers);
                    mSelectedAdapter.setList(selectPassengers);
                    mChoiceGridView.setAdapter(mSelectedAdapter);

                    mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);

                    View contentView = mPassengerConfirmPopupWindow.getContentView();
                    contentView.measure(0, 0);
                    int popHeigth = contentView.getMeasuredHeight();

                    int[] loc = new int[2];
                    mLyConfirmContainer.getLocationOnScreen(loc);

                    // With an empty selection the measured height is not used, and the popup's top
                    // goes one bar height above the bar's top. Otherwise the popup drops from the
                    // bar, and the negative offset lifts it by the bar height plus its own.
                    // Example: a 150px bar and a 600px popup give an offset of -750, so the popup
                    // ends at the bar's top.
                    if (selectPassengers == null || selectPassengers.size() == 0) {
                        mPassengerConfirmPopupWindow.showAtLocation((View) findViewById(R.id.main_root_view), Gravity.NO_GRAVITY, 0, loc[1] - mLyConfirmContainer.getMeasuredHeight());
                    } else {
                        mPassengerConfirmPopupWindow.showAsDropDown(mLyConfirmContainer, 0, -(mLyConfirmContainer.getMeasuredHeight() + popHeigth));
                    }
                }
            }
        });

    }

    private void initFunctionZone() {
        // Wires the four shortcut buttons, then decides which of them show and what they read,
        // based on functionTypeList, bizType and tripType. The listeners are set before the early
        // return, so they exist even when the whole zone is hidden.
        $(R.id.tv_frequent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /******* SUPERID SPM 打点开始 ********/
                CrashTrail.getInstance().onClickEventEnter(view, SelectPassengerActivity.class);
                /******* SUPERID SPM 打点结束 ********/
                if (mFrequentPassengerFragment != null) {
                    // Without a fragment, that is when isShowFrequent is false, the tap only
                    // scrolls to the top.
                    mFrequentPassengerFragment.toggleVisibility();
                }
                $(R.id.sv_container).scrollTo(0, 0);
            }
        });
        $(R.id.tv_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /******* SUPERID SPM 打点开始 ********/
                CrashTrail.getInstance().onClickEventEnter(view, SelectPassengerActivity.class);
                /******* SUPERID SPM 打点结束 ********/
                Bundle bundle = new Bundle();
                bundle.putInt("ext.max_limit", totalLimit);
                bundle.putSerializable("biz_type", bizType);
                bundle.putSerializable("ext.selected_passenger", (Serializable) presenter.getSelectedPassenger());
                IntentUtils.startActivity(mContext, CompanyAndStaffActivity.class, bundle);
            }
        });
        $(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /******* SUPERID SPM 打点开始 ********/
                CrashTrail.getInstance().onClickEventEnter(view, SelectPassengerActivity.class);
                /******* SUPERID SPM 打点结束 ********/
                IContactOperate iContactOperate = new ContactOperateIml(new OnContactOperateResultListener() {
                    @Override
                    public void success(List<Contact> contactList) {
                        // Only the first contact returned is used. Example: +86 138-0013-8000
                        // becomes 13800138000. The person goes back at once as a one-item list
                        // with only name and phone set, bypassing the selection and the permission
                        // check. An empty phone does nothing.
                        String ph = contactList.get(0).CommonContactPhone;
                        String nm = contactList.get(0).CommonContactName;
                        if (!StringUtils.isNullOrEmpty(ph)) {
                            ph = ph.replaceAll(" ", "").replaceAll("\\+86", "").replaceAll("-", "");
                            ArrayList<CommonPassenger> contactorChoiceList = new ArrayList<>();
                            CommonPassenger currentPhone = new CommonPassenger();
                            currentPhone.PassengerName = nm;
                            currentPhone.Phone = ph;
                            contactorChoiceList.add(currentPhone);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("SelectPassenger", contactorChoiceList);
                            qSetResult(bundle);
                            mContext.finish();
                        }
                    }

                    @Override
                    public void error(Exception e) {

                    }
                });
                iContactOperate.pickerContact(mContext);
            }
        });

        $(R.id.tv_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /******* SUPERID SPM 打点开始 ********/
                CrashTrail.getInstance().onClickEventEnter(view, SelectPassengerActivity.class);
                /******* SUPERID SPM 打点结束 ********/
                if (tripType == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ext.biz_type", bizType);
                    IntentUtils.startActivityForResult(mContext, AddOuterPassengerActivity.class, bundle, ADD_OUTER_CONTACT);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ext.biz_type", bizType);
                    bundle.putString("train", "1");
                    IntentUtils.startActivityForResult(mContext, AddPrivatePassengerActivity.class, bundle, ADD_PASSENGER);
                }
            }
        });

        // A null or empty list hides the whole zone and skips all the label logic below.
        if (functionTypeList == null || functionTypeList.size() == 0) {
            $(R.id.ll_function).setVisibility(View.GONE);
            return;
        }
        if (!functionTypeList.contains(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS)) {
            $(R.id.tv_frequent).setVisibility(View.GONE);
        } else {
            // The label follows bizType. HOTEL, FLIGHT and BIZ_TRIP only change the text and leave
            // visibility as the layout sets it.
            if (bizType == BizType.CONTACTS || bizType == BizType.HOTEL_CONTACT) {
                $(R.id.tv_frequent).setVisibility(View.VISIBLE);
                ((TextView) $(R.id.tv_frequent)).setText("常用联系人");
            } else if (bizType == BizType.TRAIN) {
                $(R.id.tv_frequent).setVisibility(View.VISIBLE);
                ((TextView) $(R.id.tv_frequent)).setText("常用乘车人");
            } else if (bizType == BizType.HOTEL) {
                ((TextView) $(R.id.tv_frequent)).setText("常用入住人");
            } else if (bizType == BizType.FLIGHT) {
                ((TextView) $(R.id.tv_frequent)).setText("常用乘机人");
            } else if (bizType == BizType.BIZ_TRIP) {
                ((TextView) $(R.id.tv_frequent)).setText("常用审批人");
            }
        }
        if (!functionTypeList.contains(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT)) {
            $(R.id.tv_company).setVisibility(View.GONE);
        }
        // Phone contacts are never offered for HOTEL.
        if (!functionTypeList.contains(SelectPersonComponent.FunctionType.LOCAL_ADDRESS) || bizType == BizType.HOTEL) {
            $(R.id.tv_phone).setVisibility(View.GONE);
        }
        // Invite is hidden when it was not requested, or for HOTEL when tripType is not 0.
        if (!functionTypeList.contains(SelectPersonComponent.FunctionType.INVITE_PERSON) || (bizType == BizType.HOTEL && tripType != 0)) {
            $(R.id.tv_invite).setVisibility(View.GONE);
        } else if (bizType == BizType.CONTACTS || bizType == BizType.HOTEL_CONTACT) {
            $(R.id.tv_invite).setVisibility(View.VISIBLE);
            ((TextView) $(R.id.tv_invite)).setText("添加联系人");
        } else if (bizType == BizType.TRAIN) {
            $(R.id.tv_invite).setVisibility(View.VISIBLE);
            ((TextView) $(R.id.tv_invite)).setText("添加乘车人");
        }
        // With tripType 0 this relabels the invite button last, overriding the text set just
        // above. Example: TRAIN first gets 添加乘车人, then 添加外部乘车人. It runs even when the button is
        // hidden.
        if (tripType == 0) {
            if (bizType == BizType.HOTEL) {
                ((TextView) $(R.id.tv_invite)).setText("添加外部入住人");
            } else if (bizType == BizType.FLIGHT) {
                ((TextView) $(R.id.tv_invite)).setText("添加乘机人");
            } else {
                ((TextView) $(R.id.tv_invite)).setText("添加外部乘车人");
            }
        }
    }

    @Override
    public void isShowOrganization(boolean isShowOrganization) {
        respCnt++;
        mIsShowCompanyArch = isShowOrganization;
        SPUtils spUtils = new SPUtils(mContext);
        // Stored as "hidden", the meaning every reader of the flag gives it.
        spUtils.setValue(ISSHOW_ORGANIZATION_STRUCTURE, !isShowOrganization);
        if (respCnt == 3) {
            dismissLoadingDialog();
        }
        if (!mIsShowCompanyArch || tripType != 0) {
            $(R.id.fl_company_container_parent).setVisibility(View.GONE);
        } else {
            $(R.id.fl_company_container_parent).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void renderCompanyAndStaffView(CompanyStaffInfoVo companyStaffInfoVo) {
        respCnt++;
        if (respCnt == 3) {
            dismissLoadingDialog();
        }
        if (mIsShowCompanyArch) {
        }
    }

    @Override
    public void renderRecentPassengerView(List<FrequentPassenger> frequentPassengers) {
        respCnt++;
        if (respCnt == 3) {
            dismissLoadingDialog();
        }
        if (!isShowFrequent || isCarBizType) {//网约车业务不展示常用出行人
            return;
        }
        // Refilled in place, because this is the list object that was given to the fragment.
        mFrequentPassenger.clear();
        mFrequentPassenger.addAll(frequentPassengers);
        mFrequentPassengerFragment.notifyDataChanged();

    }

    @Override
    public void setSelectResult() {
        final List<CommonPassenger> commonPassengerList = convertFrequent2CommomPassenger();
        if (commonPassengerList == null) {
            ToastUtils.showMessage("您还没有选择任何人");
            return;
        }
        //校验预定权限
        if (!isBookPersonLimited) {
            setFinalResult(commonPassengerList);
            return;
        }
        // The callback drives the loading dialog itself. onSuccess decides between returning the
        // result and showing the server's message.
        presenter.checkBookingPermission(mContext, getBookPermissionReq(commonPassengerList), new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                BookPermissionResponse response = JSON.parseObject(result, BookPermissionResponse.class);
                if (response == null) {
                    onError(new ErrorInfo("数据异常"));
                    return;
                }
                // Approval-form branch, only for FLIGHT and TRAIN: a permission map that contains
                // key 3, together with isOverRange 1, returns the result at once and sets
                // isSameApplication.
                if ((bizType == BizType.FLIGHT || bizType == BizType.TRAIN) && response.getBookUserAllPermissionGroups() != null && response.getBookUserAllPermissionGroups().getStaffPermMap() != null) {
                    HashMap<String, Integer> tempMaps = response.getBookUserAllPermissionGroups().getStaffPermMap();
                    if (tempMaps.keySet().contains("3") && response.getIsOverRange() == 1) {
                        //审批单标识
                        isSameApplication = true;
                        setFinalResult(commonPassengerList);
                        return;
                    }
                }
                //否则 走裁决流程
                boolean isOverPermission = true;
                //判断新的是否有不限制的标识
                if (isAutoCheckBookPermission
                        && response.getBookUserAllPermissionGroups() != null
                        && response.getBookUserAllPermissionGroups().getIsAssembleRoomNotLimit() == 1) {
                    isOverPermission = false;
                }
                // The net rule is that the result is withheld only when isOverRange is 1 and the
                // not-limit exception does not apply. Examples: isOverRange 0 returns the result;
                // isOverRange 1 with auto-check off shows dialogMsg; isOverRange 1 with auto-check
                // on and isAssembleRoomNotLimit 1 returns the result.
                if (isOverPermission && response.getIsOverRange() == 1) {
                    isOverPermission = true;
                } else {
                    isOverPermission = false;
                }
                if (!isOverPermission) {
                    setFinalResult(commonPassengerList);
                } else {
                    // When the result is withheld and there is no message, the screen just stays
                    // open.
                    if (StringUtils.isNotEmpty(response.getDialogMsg())) {
                        ToastUtils.showMessage(response.getDialogMsg());
                    }
                }

            }

            @Override
            public void onError(ErrorInfo error) {
                // A failed or unparsable check shows the message, which also closes the loading
                // dialog, and clears the approval-form mark so a later success does not carry it.
                showErrorMsg(error.getMessage());
                isSameApplication = false;
            }
        });

    }

    private void setFinalResult(List<CommonPassenger> commonPassengerList) {
        // The caller reads the list under SelectPassenger and the mark under isSameApplication.
        // The phone-contact shortcut uses the same list key but sends no mark.
        Bundle bundle = new Bundle();
        bundle.putSerializable("SelectPassenger", (Serializable) commonPassengerList);
        bundle.putBoolean("isSameApplication", isSameApplication);
        qSetResult(bundle);
    }

    // 直接转换
    public List<CommonPassenger> convertFrequent2CommomPassenger() {
        // Returns null rather than an empty list when nothing is selected, and setSelectResult
        // relies on that null to warn the user. Each entry goes through
        // convertFrequentPassengerToCommonPassenger, which also updates the selected entries
        // themselves.
        List<FrequentPassenger> passengers = presenter.getSelectedPassenger();
        if (passengers == null || passengers.size() == 0) {
            return null;
        }
        List<CommonPassenger> tempList = new ArrayList<>();
        for (FrequentPassenger itm : presenter.getSelectedPassenger()) {
            CommonPassenger passenger = convertFrequentPassengerToCommonPassenger(itm);
            tempList.add(passenger);
        }
        return tempList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Allows the same-name popup again after onPause turned it off.
        mIsShowThisActivity = true;
    }

    //当程序在后台无法显示手动选择
    @Override
    protected void onPause() {
        super.onPause();
        mIsShowThisActivity = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed here first, before the null checks, so the contact picker can
        // handle its own request. The cases below need extras and RESULT_OK.
        ContactOperateIml.onActivityResult(requestCode, resultCode, data, this);
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ADD_PASSENGER:
                    CommonPassenger passenger = (CommonPassenger) bundle.getSerializable("Passenger");
                    // The new passenger is posted as a selection event instead of being added to
                    // the list here.
                    EventBus.getDefault().post(new PassengerSelectEvent(true, passenger.passenger));
                    break;
                case ADD_OUTER_CONTACT:
                    FrequentPassenger outerContact = (FrequentPassenger) bundle.getSerializable("OuterContact");
                    if (outerContact != null) {
                        // A missing staff number is set to a fixed value before the person is
                        // posted as selected.
                        if (outerContact.staffNo == null) {
                            outerContact.staffNo = "11111";
                        }
                        EventBus.getDefault().post(new PassengerSelectEvent(true, outerContact));
                    }
                    break;
                case SEARCH_CODE:
                    CoWorkerVo temp = (CoWorkerVo) bundle.getSerializable("Result");
                    FrequentPassenger frequentPassenger = convertFlightCoWorkerVoToFrequentPassenger(temp);

                    EventBus.getDefault().post(new PassengerSelectEvent(true, frequentPassenger));
                    // With a limit of one, outside HOTEL, the searched person is confirmed through
                    // ConfirmEvent, matching the confirm bar that initView hid.
                    if ((totalLimit == 1 && bizType != BizType.HOTEL) || (totalLimit == 1 && bizType == BizType.HOTEL_CONTACT)) {
                        // 总数量为1时，选中人添加后直接确认
                        EventBus.getDefault().post(new ConfirmEvent());
                    }
                    if (mFrequentPassengerFragment != null) {
                        mFrequentPassengerFragment.notifyDataChanged();
                    }
                    break;
                case SEARCH_OUTER_CONTACT:
                    // Replaces the whole selection with the returned list and updates the
                    // counters. Unlike the other cases, nothing is posted on EventBus.
                    List<FrequentPassenger> passengers = (List<FrequentPassenger>) bundle.getSerializable("SelectPassenger");
                    List<FrequentPassenger> selectedPassengers = presenter.getSelectedPassenger();
                    selectedPassengers.clear();
                    selectedPassengers.addAll(passengers);
                    renderSelectResultView(selectedPassengers.size());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps a searched coworker to a FrequentPassenger. Only the first ID entry fills the primary
     * certificate, and only the first department position fills the staff department and position,
     * while the full ID list is still kept.
     */
    private FrequentPassenger convertFlightCoWorkerVoToFrequentPassenger(CoWorkerVo temp) {
        FrequentPassenger frequentPassenger = new FrequentPassenger();
        frequentPassenger.PassengerNameCh = temp.Name;
        if (temp.IdentityCardInfoList != null && temp.IdentityCardInfoList.size() != 0) {
            frequentPassenger.passengerCertTypeID = temp.IdentityCardInfoList.get(0).IdentityCardType;
            frequentPassenger.passengerCertNum = temp.IdentityCardInfoList.get(0).IdentityCardNO;
            frequentPassenger.passengerCertTypeName = temp.IdentityCardInfoList.get(0).IdentityCardTypeName;
        }
        // Type ID 0 is set for every searched person.
        frequentPassenger.PassengerTypeID = 0;
        frequentPassenger.passengerPhone = temp.PhoneNum;
        frequentPassenger.passengerEmail = temp.Email;
        //StaffTMCInfo
        frequentPassenger.StaffInfo = new StaffTMCInfo();
        frequentPassenger.StaffInfo.StaffID = temp.StaffNO;
        frequentPassenger.StaffInfo.StaffName = temp.Name;
        frequentPassenger.StaffInfo.CompanyName = temp.CompanyName;
        frequentPassenger.StaffInfo.CompanyID = temp.CompanyNO;
        frequentPassenger.StaffInfo.UserNo = temp.userNo;

        frequentPassenger.IsSeniorExecutive = temp.IsSeniorExecutive;
        frequentPassenger.passengerGender = temp.Sex;
        frequentPassenger.passengerBirth = temp.birthday;
        frequentPassenger.birthDay = temp.birthday;
        frequentPassenger.UserNo = temp.userNo;
        frequentPassenger.PassengerRelationId = temp.StaffNO;
        if (temp.DeptPositionInfo != null && temp.DeptPositionInfo.size() != 0) {
            frequentPassenger.StaffInfo.DepartmentID = temp.DeptPositionInfo.get(0).deptNO;
            frequentPassenger.StaffInfo.DepartmentName = temp.DeptPositionInfo.get(0).deptName;
            frequentPassenger.StaffInfo.PositionID = temp.DeptPositionInfo.get(0).positionNO;
            frequentPassenger.StaffInfo.PositionName = temp.DeptPositionInfo.get(0).position;
        }
        // The staff number becomes keyId, staffNo and PassengerRelationId, so the later conversion
        // takes staffNo first and keeps this keyId.
        frequentPassenger.keyId = temp.StaffNO;
        frequentPassenger.staffNo = temp.StaffNO;
        frequentPassenger.IdentityCardInfoList = temp.IdentityCardInfoList;

        return frequentPassenger;
    }
}
