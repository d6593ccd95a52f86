/*
 * Runs the order-filling screen for a domestic flight booking, one-way or round trip. It takes the
 * chosen forward flight and cabin, and optionally a return flight and cabin, from the starting
 * intent. It collects passengers, the contact, insurance, cost centers and how the reimbursement
 * voucher is delivered, and keeps the bottom total current. Network work and fee maths go to
 * FlightCreateOrderPresenter, which reports back through the view callbacks:
 * loadServiceFeeSuccess, showInsuranceList, notifyStandardInfo, notifyDistributionSettingResult
 * and others. Submitting runs onClick, then checkBeforeTheOrder, then checkCostCenterValide, then
 * checkOrderRepeat, then showOrderRepeatResult, then createOrder, then notifyCreateOrderSuccess or
 * notifyCreateOrderError. The passenger list, delivery info and fee rules are fields that all
 * these steps read and rewrite.
 */
package com.na517.flight.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.business.standard.activity.TSViolateStaffListActivity;
import com.na517.business.standard.callback.TSMatchRuleResult;
import com.na517.business.standard.config.TSStandardTypeConfig;
import com.na517.business.standard.fragment.TSStandardTypeFragment;
import com.na517.business.standard.model.AirTicketStandardOverVo;
import com.na517.business.standard.model.OutJudgeAirTicketStandardVo;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.cashier.activity.base.AppManager;
import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCCostCenterInfoVo;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.flight.R;
import com.na517.flight.activity.orderDetail.FlightCreateOrderDetailActivity;
import com.na517.flight.activity.orderDetail.FlightCreateRoundOrderDetailActivity;
import com.na517.flight.adapter.FlightCreateOrderInsuranceAdapter;
import com.na517.flight.adapter.FlightSelectPassengerAdapter;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.view.TitleBar;
import com.na517.flight.data.impl.FlightBigDataSingleton;
import com.na517.flight.data.req.CreateOrderRequestParameter;
import com.na517.flight.data.req.DeliveryInfo;
import com.na517.flight.data.req.JudgeAirTicketStandardRequestVo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CostCenter;
import com.na517.flight.data.res.CreateOrderResult;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.FrequentAddress;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.QueryRepeatCreateOrderResponse;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.fragment.FlightInfoFragment;
import com.na517.flight.fragment.dialog.ChooseShippingMethodDialog;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.fragment.dialog.FlightInsuranceDetailsDialog;
import com.na517.flight.fragment.dialog.FlightViolateDetailDialog;
import com.na517.flight.fragment.dialog.RegressionDetailsDialog;
import com.na517.flight.fragment.dialog.RoundTripInformationDialog;
import com.na517.flight.model.DistributionSettingResponse;
import com.na517.flight.model.EntItineryDistriAddressResponse;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.model.FlightViolateDetailDialogPassenger;
import com.na517.flight.presenter.IFlightCreateOrderContract;
import com.na517.flight.presenter.impl.FlightCreateOrderPresenter;
import com.na517.flight.util.FlightStandarRuleMatch;
import com.na517.flight.util.OnlineParameterUtil;
import com.na517.flight.util.OverStandardAssembly;
import com.na517.flight.util.UserRequestUtil;
import com.na517.flight.widget.ChooseAShippingAddressDialog;
import com.na517.flight.widget.FlightFeePopWindow;
import com.lanvedor.widget.SpanStringClickable;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.entry.ApprovalMatchRuleCompont;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.common.view.InputApplyNumView;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.dynamicGeneration.model.InQueryEntFormConfigParam;
import com.na517.publiccomponent.tmc.bean.GetTMCSettingInfoRes;
import com.na517.selectpassenger.SelectPersonComponent;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.BaseApplication;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.model.BizType;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.CenterImageSpan;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import support.Na517SkinManager;
import support.widget.custom.SkinShapeTextView;
import support.widget.custom.SkinSwitch;
import support.widget.custom.TextSelectorRadioButton;

/**
 * One instance is the listener for its own adapters, dialogs, fragments, switch and radio groups,
 * so their callbacks all land on the fields below. Each dialog callback tells its dialogs apart by
 * tag string, and the onCheckedChanged callback tells its radio groups apart by checked id.
 */
@Instrumented
public class FlightCreateOrderActivity extends BaseMvpActivity<IFlightCreateOrderContract.BusinessPresenter>
        implements IFlightCreateOrderContract.BusinessView, View.OnClickListener,
        TSStandardTypeFragment.IStandardTypeChangeListener, FlightSelectPassengerAdapter.OnSelectPassengerListener,
        FlightCreateOrderInsuranceAdapter.OnCreateOrderInsuranceListener, FlightConfirmDialog.FlightDialogListener,
        FlightInfoFragment.FlightInfoListener, SkinSwitch.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener,
        ChooseShippingMethodDialog.OnShipListener, ChooseAShippingAddressDialog.ShippingAddressListener {

    /**
     * 选择联系人界面的回调code
     */
    public static final int CONTACT_CODE = 10001;
    /**
     * 新增乘机人界面的回调code
     */
    public static final int PASSENGER_CODE = 10002;
    /**
     * 编辑乘机人界面的回调code
     */
    public static final int PASSENGER_EDIT = 10003;
    /**
     * 选择乘机人重新选择乘机人的回调code
     */
    public static final int PASSENGER_RESELECTED_CODE = 10004;
    /**
     * 选择地址界面的回调code
     */
    public static final int DELIVERY_ADDRESS = 10005;

    /**
     * 价格变更弹框
     */
    private static final String PRICE_CHANGE_DIALOG_TAG = "PriceChangeDialogTag";
    /**
     * 生僻字检测弹框
     */
    private static final String UN_COMMON_WORDS_DIALOG_TAG = "UnCommonWordsDialogTag";
    /**
     * 同音词语弹框
     */
    private static final String HOMO_PHONE_WORDS_DIALOG_TAG = "HomoPhoneWordsDialogTag";
    /**
     * 订单重复提醒
     */
    public static final String ORDER_REPEAT_DIALOG_TAG = "ORDER_REPEAT_DIALOG_TAG";

    /**
     * 标题
     */
    private TitleBar mTitleBar;

    /**
     * 去程航班信息
     */
    private SkinShapeTextView mTvForwardGo;
    /**
     * Hold the forward leg's time and airport line and its fare line. initTopFlightInfo fills them
     * only for a round trip; a one-way trip shows a FlightInfoFragment instead.
     */
    private TextView mTvCreateOrderForwardInfo;
    private TextView mTvCreateOrderForwardPriceInfo;
    /**
     * 返程航班信息
     */
    private SkinShapeTextView mTvRoundGo;
    /**
     * Return-leg counterparts of the forward text views, also filled only when mIsRoundTrip is
     * true.
     */
    private TextView mTvCreateOrderRoundInfo;
    private TextView mTvCreateOrderRoundPriceInfo;
    /**
     * 往返航程总览
     */
    private View mClCreateOrderRoundFlightInfo;
    /**
     * 差标类型view
     */
    private FrameLayout mFlStandardTypeContainer;
    /**
     * 选择乘机人
     */
    private ImageView mIvFlightCreateOrderSelectPassenger;
    private TextView mTvFlightCreateOrderPassengerTitle;
    private ImageView mIvFlightCreateOrderSelectContact;
    private TextView mTvFlightCreateOrderContactTitle;

    /**
     * Contact fields. initData fills them with the account's staff name and phone, and the contact
     * picker result overwrites them. onClick strips every space before validating, and
     * getCreateOrderParameter trims them before building the request.
     */
    private EditText mEtContactName;
    private EditText mEtContactPhone;

    /**
     * Tapping this container opens the single-choice contact picker, whose result comes back under
     * CONTACT_CODE.
     */
    private FrameLayout mFlFlightCreateOrderContactSelectGoMore;
    /**
     * Shows mPassengerChoiceList through mSelectPassengerAdapter. Tapping a row opens passenger
     * editing, and the delete and violation taps reach deleteSelectedPassenger and
     * unMatchTravelStandardSelectedPassengerClick.
     */
    private RecyclerView mRvCreateOrderSelectedPassenger;

    /**
     * Insurance products from showInsuranceList. The adapter also keeps the selected subset, which
     * the fee popup and the order request read.
     */
    private RecyclerView mRvFlightCreateOrderInsuranceList;
    /**
     * 申请单的View
     */
    private InputApplyNumView mFlightApplyInput;
    /**
     * 成本中心布局
     */
    private FrameLayout mCostCenterFragmentLayout;

    /**
     * TMC info views. showTmcInfoData looks its own views up again by id and does not read these
     * fields.
     */
    private TextView mTvTmcName, mTvTmcPhone, mTvNaservicePhone, mTvTmcService;
    /**
     * 创建订单 第一个人民币Symbol
     */
    private TextView mTvCreateOrderRenminbiSymbol;
    /**
     * 确认创建
     */
    private TextView mTvCreateOrderGenerateOrder;
    /**
     * 费用明细图标向上view
     */
    private ImageView mIvCreateOrderDetailRightImage;

    /**
     * 底部创建订单总览信息
     */
    private RelativeLayout mClCreateOrderBottomCreate;

    /**
     * Anchor under which showFeeDetail opens the fee popup.
     */
    private View mLlCreateOrderBottomCreate;
    /**
     * Shows the passenger count as "成人N人"; updateCreateOrderInfo and onResultSelectPassenger
     * rewrite it whenever the list changes.
     */
    private TextView mAdultCountTv;
    /**
     * 最底部的合计价格
     */
    private TextView mTotalPriceTv;

    /**
     * 保险列表适配器
     */
    private FlightCreateOrderInsuranceAdapter mFlightInsuranceAdapter;
    /**
     * 机票航程总览的view
     */
    private View mTopFlightInfoView;

    /**
     * 邮寄行程单 头布局
     */
    private RelativeLayout mReimburseTitleAll;
    /**
     * 邮寄行程单item 布局
     */
    private LinearLayout mReimburseAll;
    /**
     * 邮寄配送地址信息
     */
    private RelativeLayout mRlDeliveryAddress;
    /**
     * 收件人及电话
     */
    private TextView mTvDeliveryAddressNameAndPhone;
    /**
     * 收件人地址
     */
    private TextView mTvDeliveryAddressDetails;
    /**
     * 邮政编码
     */
    private TextView mTvDeliveryAddressZipCode;
    /**
     * Delivery-date choice. onCheckedChanged maps its two buttons to ItineryDistriDateType values
     * 7 and 6.
     */
    private RadioGroup mRgDeliveryDate;
    /**
     * Visible only when the distribution setting's DistriDateType is 6, through mDeliveryDate.
     */
    private RelativeLayout mRlDeliveryDate;
    /**
     * Tips block for mail delivery. onCheckedChanged shows it for mail and hides it for airport
     * pick-up.
     */
    private LinearLayout mShowAirportPickUpTipsFl;
    private TextView mTvShowAirportPickUpTips;
    private TextView mMailDeliveryPublicTipsTv;
    /**
     * 邮寄配送
     */
    private TextSelectorRadioButton mRbMailDelivery;
    /**
     * Mail versus airport pick-up. onCheckedChanged turns the checked id into mMailSend, and the
     * mail fee counts toward the total only when mMailSend and mReimVoucherIsOpen are both true.
     */
    private RadioGroup mRgMailDelivery;
    /**
     * Whether any reimbursement voucher is wanted. Its change callback copies the state into
     * mReimVoucherIsOpen and shows or hides the delivery block.
     */
    private SkinSwitch mSwitchBtnNeedItinerary;

    //设置配送方式
    private RelativeLayout mRlDeliveryMethod;
    /**
     * 配送类型名称
     */
    private TextView mTvDeliveryTypeName;
    /**
     * 配送方式及价格
     */
    private TextView mTvDeliveryMethodNameAndPrice;

    /**
     * Plain label shown in place of the pick-up radio button when airport pick-up is the only
     * option offered.
     */
    private TextView mTvAirportPickUp;

    /**
     * 机场自取
     */
    private TextSelectorRadioButton mRbAirportPickUp;

    /**
     * Dimming layer passed to the fee popup together with its anchor.
     */
    private View mGaussianView;

    public static FlightInfo forwardMinFlightInfo, roundMinFlightInfo;
    public static FlightInfo forwardMinDayFlightInfo, roundMinDayFlightInfo;
    public static int standardLimitTime;
    /**
     * 是否为首次默认加载
     */
    public boolean isLoadDefault = true;
    /**
     * 是否有机场自取功能
     */
    private boolean mAirportPickUp;
    /**
     * 计算服务费的方法 请求次数 往返-2 单程-1
     */
    private int mRequestCheckBudgetCount = 1, mRequestServiceFeeCount = 1;
    /**
     * 差标类型
     */
    private int mDefaultDifferenceTravelType = 0;
    /**
     * 差标类型配置
     */
    private TSBusStandardTypeInfo mFlightStandardTypeInfo;
    /**
     * 出行类型 0:因公,1:因私
     */
    private int mTripType;
    /**
     * 乘机人是否被重新选择过
     */
    private boolean isPassengerReSelect = false;
    /**
     * 选择的乘机人信息
     */
    private ArrayList<FlightCommonPassenger> mPassengerChoiceList = new ArrayList<>();
    /**
     * Adapter built over the same mPassengerChoiceList instance, so edits made through the
     * adapter, such as removeItem, change the list the rest of the class reads.
     */
    private FlightSelectPassengerAdapter mSelectPassengerAdapter;
    /**
     * Filled by showInsuranceList, which clears and refills this same instance so the adapter
     * created in initInsuranceListAdapter keeps pointing at it.
     */
    private ArrayList<InsuranceProductInfo> mInsuranceRroductInfoList = new ArrayList<>();
    /**
     * Result of the contact picker. Its first entry fills the contact fields, and
     * getCreateOrderParameter falls back to it when the phone shown is masked with "*".
     */
    private ArrayList<CommonPassenger> mContactChoiceList;
    /**
     * Full standard-judgement result stored by notifyStandardInfo. The violation-detail dialog
     * reads its over-standard list, and enterOrderConfirmActivity passes it on.
     */
    private OutJudgeAirTicketStandardVo mOutJudgeAirTicketStandardVo;
    /**
     * Copy of isOver, isOpen, state and the over-standard list, made only when the judgement is
     * open. It is handed to presenter.getAppFormInfo when application forms are fetched.
     */
    private OutJudgeAirTicketStandardVo mOutJudgeAirTicketStandardVoApply;
    private DistributionSettingResponse mDistributionSettingResponse;
    /**
     * Default addresses found in the last address list. The user's default has a UserNo other than
     * "ALL"; the company default has "ALL".
     */
    private EntItineryDistriAddressResponse.EntItinerListBean mCompanyDefaultAddress, mUserDefaultAddress;

    /**
     * 自定义字段的集合
     */
    private ConfigRenderCompont mConfigRenderCompont;
    /**
     * 订单重复提醒返回的信息
     */
    private QueryRepeatCreateOrderResponse mRepeatResponse;

    /**
     * Map produced by OverStandardAssembly.setCostCenter from the "^"-joined cost center, rebuilt
     * at each submit attempt and passed to the order detail screen.
     */
    private HashMap<String, String> mCostCenterMap = new HashMap<>();
    /**
     * 生僻字是否被修改
     */
    private boolean mISRareWordChange;
    /**
     * 返回的响应信息
     */
    private CreateOrderResult mCreateOrderResult;
    /**
     * 超标人员列表
     */
    private ArrayList<TSViolationModel> mViolationModels;
    /**
     * Over-booking reason. It stays empty until selectRuleReason takes it from the last
     * over-standard entry in the returned staff list; it then goes into the order request and the
     * violation dialog.
     */
    private String mOverStandardReason = "";
    /**
     * 成本中心组件
     */
    private CostCenterCompont mCostCenterCompont;
    /**
     * Rebuilt from the cost center component at each submit. An empty list with staff passengers
     * may block the order, and the list is copied into the shared singleton when the detail screen
     * opens.
     */
    private List<CCCostCenterInfoVo> mCCostCenterInfovos;
    /**
     * Fee-popup toggle. A tap on the bottom bar flips it before the popup opens, and the popup's
     * dismiss callback flips it back, so the arrow icon follows the popup.
     */
    private boolean detailIsSelected = false;
    /**
     * 配送模块
     */
    private boolean mMailSend = true;


    /**
     * 是否开启报销凭证  true:开启，false：不开启
     */
    private boolean mReimVoucherIsOpen = true;
    /**
     * 是否显示配送日期选择
     */
    private boolean mDeliveryDate;
    /**
     * 邮寄配送地址
     */
    private DeliveryInfo mDeliveryInfo = new DeliveryInfo();
    /**
     * 配送方式名称
     */
    private String[] mMailType = null;
    /**
     * 费用
     */
    private String[] mMailTypeFee = null;
    /**
     * 配送方式的tag
     */
    private String[] mMailTypeTag = null;
    /**
     * 默认选中的报销凭证方式，哪个参数为1就默认选中哪个
     */
    private int mDefaultSwitch = -1;
    /**
     * 是否需要配送方式，如果没有配送方式，默认快递，然后传0
     */
    private boolean mNeedShipMethod;
    /**
     * 是否需要报销凭证
     */
    private boolean mNeedReimVoucher;

    //不需要邮寄配送
    private boolean mDontNeedReimVoucher;


    /**
     * 记录上次选择的配送方式
     */
    private int mLastChooseShipMethod = -1;
    /**
     * 显示的配送方式文案
     */
    private String mailText;
    /**
     * 标记：记录当前审批单是否开启
     */
    private boolean mApplyIsOpen = false;
    /**
     * 当前默认配送时间
     */
    private Integer ItineryDistriDateType;

    /**
     * 当前是否开启行程单配送
     */
    private Integer ItineryDistriState = 1;

    /**
     * 是否需要凭证
     */
    private Integer VoucherDemandType;
    /**
     * 配送方式
     */
    private Integer distributionType;

    /**
     * 设置乘机人是否被重新选择
     * @param reSelect
     */
    @Override
    public void setPassengerReSelect(boolean reSelect) {
        // Called by the presenter. onStandardTypeChanged and onActivityResult also change this
        // flag, which decides whether a standard-type change reopens the passenger picker.
        isPassengerReSelect = reSelect;
    }

    /**
     * 地区配送地址的返回实体对象
     */
    private EntItineryDistriAddressResponse mEntItineryDistriAddressResponse = new EntItineryDistriAddressResponse();
    /**
     * 当前立即预定选中的配送地址keyID
     */
    private String lastChooseKeyID;
    /**
     * Kept so the DELIVERY_ADDRESS result can dismiss the address dialog that led to the address
     * screen.
     */
    private ChooseAShippingAddressDialog chooseAShippingAddressDialog;

    /**
     * 选择乘机人时返回的同一申请标记
     */
    private boolean isSameApplication=false;
    /**
     * 实例化presenter
     */
    @Override
    public void initPresenter() {
        // Every init step calls presenter methods; initView already calls
        // queryDistributionSetting, so this field must be set before those steps run.
        presenter = new FlightCreateOrderPresenter();
    }

    /**
     * The order of the three init calls matters. initIntentData sets the flights, seats and
     * mIsRoundTrip; initView uses them for the title and the top summary, and binds the views;
     * initData then fills views and starts the remaining requests.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with AppManager so later finishAllActivity and finishActivity calls, here and
        // in other screens, can close this screen.
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.flight_activity_create_order);
        initIntentData();
        initView();
        initData();
    }

    /**
     * The starting intent must carry extras holding ForwardFlightInfo and ForwardSeatInfo; the
     * rest of the screen dereferences both without checks. The return pair is optional, and both
     * parts must be present for a round trip.
     */
    private void initIntentData() {
        Bundle bundle = getIntent().getExtras();
        mForwardFlightInfo = (FlightInfo) bundle.getSerializable("ForwardFlightInfo");

        mForwardSeatInfo = (CabinInfoVo) bundle.getSerializable("ForwardSeatInfo");

        // Flight lists come from the shared singleton, not the intent. They feed the
        // second-lowest-price recommendation and the standard-judging request, and the log call
        // below needs the forward list to be non-null.
        mForwardFlightInfoList = FlightBigDataSingleton.getInstance().getForwardFlightInfoList();

        LogUtils.e("flightlist", "mForwardFlightInfoList size=" + mForwardFlightInfoList.size());

        mRoundFlightInfo = (FlightInfo) bundle.getSerializable("RoundFlightInfo");

        mRoundSeatInfo = (CabinInfoVo) bundle.getSerializable("RoundSeatInfo");

        mRoundFlightInfoList = FlightBigDataSingleton.getInstance().getRoundFlightInfoList();

        //返程航班和舱位都不为空时为往返程
        if (mRoundFlightInfo != null && mRoundSeatInfo != null) {
            // Both counters start at 2 for a round trip. With the service-fee counter at 2,
            // loadServiceFeeSuccess stores the first reply as the return rule, counts down to 1
            // and requests again. The second reply is stored as the forward rule and the count
            // reaches 0.
            mRequestCheckBudgetCount = 2;
            mRequestServiceFeeCount = 2;
            mIsRoundTrip = true;
        }
    }

    /**
     * 是否往返程
     */
    private boolean mIsRoundTrip;
    /**
     * 去程、返程航班信息
     */
    private FlightInfo mForwardFlightInfo, mRoundFlightInfo;
    /**
     * Candidate flights from the shared singleton for each direction; the round list is passed
     * through even on one-way trips.
     */
    private List<FlightInfo> mForwardFlightInfoList;
    private List<FlightInfo> mRoundFlightInfoList;
    /**
     * 去返程服务费计算模块
     */
    private GetServiceFeeResult mForwardServiceFeeRule, mRoundServiceFeeRule;
    /**
     * 返回舱位相关信息
     */
    private CabinInfoVo mForwardSeatInfo, mRoundSeatInfo;
    /**
     * 舱位的等级
     */
    private int mSeatClassType;

    /**
     * 控件的初始化
     */
    private void initView() {

        // initTitleBar reads mForwardFlightInfo, mIsRoundTrip and the saved trip type, so it must
        // run after initIntentData.
        mTitleBar = (TitleBar) findViewById(R.id.tb_flight_create_order_title_bar);
        initTitleBar();
        mTvForwardGo = (SkinShapeTextView) findViewById(R.id.tv_forward_go);
        mTvCreateOrderForwardInfo = (TextView) findViewById(R.id.tv_create_order_forward_info);
        mTvCreateOrderForwardPriceInfo = (TextView) findViewById(R.id.tv_create_order_forward_price_info);

        mTvRoundGo = (SkinShapeTextView) findViewById(R.id.tv_round_go);
        mTvCreateOrderRoundInfo = (TextView) findViewById(R.id.tv_create_order_round_info);
        mTvCreateOrderRoundPriceInfo = (TextView) findViewById(R.id.tv_create_order_round_price_info);
        mClCreateOrderRoundFlightInfo = findViewById(R.id.cl_flight_create_order_round_information);

        // The round-trip overview and the "view trip" text share one branch in onClick, which
        // opens RoundTripInformationDialog.
        mClCreateOrderRoundFlightInfo.setOnClickListener(this);

        mFlStandardTypeContainer = (FrameLayout) findViewById(R.id.fl_standard_type_container);

        mIvFlightCreateOrderSelectPassenger = (ImageView) findViewById(R.id.iv_flight_create_order_select_passenger);
        mTvFlightCreateOrderPassengerTitle = (TextView) findViewById(R.id.tv_flight_create_order_passenger_title);
        // Declared further down as a field; it is the tap target that opens the passenger picker.
        select_passenger = (ConstraintLayout) findViewById(R.id.select_passenger);
        mRvCreateOrderSelectedPassenger = (RecyclerView) findViewById(R.id.rv_create_order_selected_passenger);
        mIvFlightCreateOrderSelectContact = (ImageView) findViewById(R.id.iv_flight_create_order_select_contact);
        mTvFlightCreateOrderContactTitle = (TextView) findViewById(R.id.tv_flight_create_order_contact_title);
        mEtContactName = (EditText) findViewById(R.id.et_flight_create_order_contact_name);
        mEtContactPhone = (EditText) findViewById(R.id.et_flight_create_order_contact_number);
        mFlFlightCreateOrderContactSelectGoMore = (FrameLayout) findViewById(R.id.fl_flight_create_order_contact_select_go_more);

        mRvFlightCreateOrderInsuranceList = (RecyclerView) findViewById(R.id.rv_flight_create_order_insurance_list);

        mFlightApplyInput = (InputApplyNumView) findViewById(R.id.flight_apply_input);
        mCostCenterFragmentLayout = (FrameLayout) findViewById(R.id.cost_center_fragment_layout);

        mTvTmcName = (TextView) findViewById(R.id.tv_tmc_name);
        mTvTmcPhone = (TextView) findViewById(R.id.tv_tmc_phone);
        mTvNaservicePhone = (TextView) findViewById(R.id.tv_naservice_phone);
        mTvTmcService = (TextView) findViewById(R.id.tv_tmc_service);


        mTvCreateOrderRenminbiSymbol = (TextView) findViewById(R.id.tv_create_order_renminbi_symbol);
        mTvCreateOrderGenerateOrder = (TextView) findViewById(R.id.tv_create_order_generate_order);
        mIvCreateOrderDetailRightImage = (ImageView) findViewById(R.id.iv_create_order_detail_right_image);
        mClCreateOrderBottomCreate = (RelativeLayout) findViewById(R.id.cl_create_order_bottom_create);
        mLlCreateOrderBottomCreate = findViewById(R.id.ll_create_order_bottom_create);
        mAdultCountTv = (TextView) findViewById(R.id.tv_flight_create_order_adult_count);
        mTotalPriceTv = (TextView) findViewById(R.id.tv_create_order_total_price);
        mGaussianView = findViewById(R.id.view_gaussian_layer);
        mTopFlightInfoView = findViewById(R.id.fl_top_flight_info);
        //邮寄配送
        mRlDeliveryDate = (RelativeLayout) findViewById(R.id.rl_delivery_date);
        mRgDeliveryDate = (RadioGroup) findViewById(R.id.rg_delivery_date);

        mTvDeliveryAddressNameAndPhone = (TextView) findViewById(R.id.tv_delivery_address_name_and_phone);
        mTvDeliveryAddressDetails = (TextView) findViewById(R.id.tv_delivery_address_details);
        mTvDeliveryAddressZipCode = (TextView) findViewById(R.id.tv_delivery_address_zip_code);
        //配送方式
        mTvDeliveryTypeName = (TextView) findViewById(R.id.tv_delivery_type_name);
        mTvDeliveryMethodNameAndPrice = (TextView) findViewById(R.id.tv_delivery_method_name_and_price);
        mReimburseTitleAll = (RelativeLayout) findViewById(R.id.reimburse_title_all);
        mReimburseAll = (LinearLayout) findViewById(R.id.reimburse_all);

        mRlDeliveryAddress = (RelativeLayout) findViewById(R.id.rl_delivery_address);

        mMailDeliveryPublicTipsTv = (TextView) findViewById(R.id.tv_mail_delivery_public_tips);
        mSwitchBtnNeedItinerary = (SkinSwitch) findViewById(R.id.switch_btn_need_itinerary);
        mRbMailDelivery = (TextSelectorRadioButton) findViewById(R.id.rb_mail_delivery);
        mRbAirportPickUp = (TextSelectorRadioButton) findViewById(R.id.rb_airport_pick_up);

        mRgMailDelivery = (RadioGroup) findViewById(R.id.rg_mail_delivery);
        mShowAirportPickUpTipsFl = (LinearLayout) findViewById(R.id.fl_show_airport_pick_up_tips);
        mRlDeliveryMethod = (RelativeLayout) findViewById(R.id.rl_delivery_method);

        mTvShowAirportPickUpTips = (TextView) findViewById(R.id.tv_show_airport_pick_up_tips);
        mTvAirportPickUp = (TextView) findViewById(R.id.tv_airport_pick_up);


        // All click targets go to the single onClick, which branches on view id. Both radio groups
        // go to onCheckedChanged, which branches on the checked button id.
        mRlDeliveryMethod.setOnClickListener(this);
        mRgMailDelivery.setOnCheckedChangeListener(this);
        mSwitchBtnNeedItinerary.setOnCheckedChangeListener(this);
        mTvCreateOrderGenerateOrder.setOnClickListener(this);
        select_passenger.setOnClickListener(this);
        mClCreateOrderBottomCreate.setOnClickListener(this);
        mRlDeliveryAddress.setOnClickListener(this);
        mRgDeliveryDate.setOnCheckedChangeListener(this);
        mFlFlightCreateOrderContactSelectGoMore.setOnClickListener(this);

        //退改签详情
        findViewById(R.id.tv_flight_common_info_round_regression_details).setOnClickListener(this);
        //查看行程单
        findViewById(R.id.tv_create_order_round_view_trip).setOnClickListener(this);

        // Adapters are created here, before initData starts the requests whose callbacks, such as
        // showInsuranceList, use mFlightInsuranceAdapter and mSelectPassengerAdapter.
        initTopFlightInfo();
        initSelectPassengerAdapter();
        initInsuranceListAdapter();
        // The delivery setup starts here. The setting result arrives in
        // notifyDistributionSettingResult; the address query with false fills the address views
        // without opening the picker dialog.
        presenter.queryDistributionSetting(0);
        presenter.queryEntItineryDistriAddress(false);
    }

    /**
     * Passenger-section tap target; onClick opens the passenger picker for it.
     */
    private ConstraintLayout select_passenger;

    /**
     * 控件的赋值
     */
    private void initData() {
        //默认值
        mEtContactName.setText(FlightAccountInfo.getAccountInfo().staffName);
        // Defaults the contact to the logged-in account before any picker result replaces it.
        mEtContactPhone.setText(FlightAccountInfo.getAccountInfo().phone);
        // For product type 5 a top hint is shown whose text comes from online config under a fixed
        // key. The same block runs again when a recommended flight is accepted in
        // notifyCreateOrderError.
        if (mForwardSeatInfo.PolicyInfo.ProductType == 5) {
            TextView tvTopHint = (TextView) findViewById(R.id.tv_top_hint);
            tvTopHint.setVisibility(View.VISIBLE);
            tvTopHint.setText(OnlineParameterUtil.getConfigByKey(mContext, "CLYPG_CLYW_FXDRCREATEORDERTIPS"));
        }
        //差标监听
        mFlightStandardTypeInfo = TSStandardTypeConfig.newInstance().getBusStandardTypeInfo(1);
        // Standard-type fragment for business type 1 with this activity as its listener, so a type
        // change calls onStandardTypeChanged. It is added only when getInstance returns a
        // fragment.
        TSStandardTypeFragment standardTypeFragment = TSStandardTypeFragment.getInstance(1, mFlightStandardTypeInfo, this);
        if (standardTypeFragment != null) {
            FragmentTransaction fra = getSupportFragmentManager().beginTransaction();
            fra.add(R.id.fl_standard_type_container, standardTypeFragment).commit();
        }

        if (mFlightStandardTypeInfo != null) {
            // When standard-type info exists its list must hold at least one entry. The first
            // entry's type becomes the current type, which chooses in onResultSelectPassenger
            // between fetching standards and updating directly.
            mDefaultDifferenceTravelType = mFlightStandardTypeInfo.standardTypeList.get(0).standardType;//用于更新成本中心页面
        }

        //座位余票查询
        presenter.reqNetFlightSeatRemaining(mForwardFlightInfo, mForwardSeatInfo, false);
        if (mIsRoundTrip) {
            presenter.reqNetFlightSeatRemaining(mRoundFlightInfo, mRoundSeatInfo, false);
        }

        //退改签信息
        presenter.reqRegressionDetailsFromNet(mForwardFlightInfo, mForwardSeatInfo, mRoundFlightInfo, mRoundSeatInfo, mIsRoundTrip, true);
        //保险信息查询
        presenter.reqInsuranceList(mForwardFlightInfo, mForwardSeatInfo, 0);
        //单号配置查询
        mFlightApplyInput.getConfigInfo(FlightAccountInfo.getAccountInfo().companyNo, 0);
        // 默认第一次进入，将常旅客加入到集合中
        presenter.initPassengerChoiceList(mDefaultDifferenceTravelType, mIsRoundTrip);
        // The component must exist before entryCostCenter and updateOrderFee push prices into it;
        // entryCostCenter creates it too if it is missing.
        if (mCostCenterCompont == null) {
            mCostCenterCompont = new CostCenterCompont(mContext);
        }
        entryCostCenter();
        //渲染配置文件
        entryRenderPage();
        //服务费计算查询
        presenter.reqServiceFeeFromNet(mForwardFlightInfo, mForwardSeatInfo, mRequestServiceFeeCount, mRoundFlightInfo, mRoundSeatInfo, true);
        //查询tmc信息
        presenter.reqTmcInfoFromNet();
        //查询申请单是否开启
        presenter.getApplicationIsOpen();
        //更新成本中心信息
        updateOrderFee();
    }

    /**
     * 初始化标题头部
     */
    private void initTitleBar() {
        mTitleBar.setRightButtonVivible(false);
        // The right-hand "咨询" entry opens the service page for the domestic-flight category; the
        // title bar's own right button is hidden.
        final TextView mTvRight = mTitleBar.getmRightTv2();
        mTvRight.setText("咨询");
        mTvRight.setGravity(Gravity.CENTER);
        mTvRight.setTextSize(9);
        mTvRight.setCompoundDrawablePadding(DisplayUtil.dp2px(2));
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.R.drawable.icon_ask_service, 0, 0);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, FlightCreateOrderActivity.class);
                RoterUtils.startToService(mContext, "国内机票", null);
            }
        });

        mTitleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void leftBtnClick() {
                finish();
            }

            @Override
            public void rightBtnClick() {

            }

            @Override
            public void loginBtnClick(boolean isLogin) {

            }

            @Override
            public void homeIvClick() {
            }

            @Override
            public void onClickCarPrivate() {

            }

            @Override
            public void onClickCarPublic() {

            }
        });

        // Trip type saved by an earlier screen, defaulting to 0. Here 0 adds the "(因公)" suffix and
        // any other value "(因私)", and 0 also turns on the booking-person limit in the passenger
        // picker.
        mTripType = new SPUtils(mContext).getValue("flight_business_personal_tag", 0);//0:因公,1:因私
        String title = mForwardFlightInfo.getDepAirportCityInfo().cityName + " - " + mForwardFlightInfo.getArrivalsAirportCityInfo().cityName;
        if (mTripType == 0) {
            title = title + "(因公)";
        } else {
            title = title + "(因私)";
        }

        //标题末尾的出行类型文字设置为12sp
        SpannableStringBuilder stringBuilder = SpannableStringUtils.setRangeSizeText(title, (int) (12 * DisplayUtil.DENSITY), title.length() - 4, title.length());
        CenterImageSpan span;
        if (mIsRoundTrip) {
            span = new CenterImageSpan(this, R.drawable.flight_icon_round_trip_arrow);
        } else {
            span = new CenterImageSpan(this, R.drawable.flight_icon_flight_list_guideline);
        }
        // The first "-" in the title is covered by a one-character image span, a round-trip arrow
        // or a one-way guide icon depending on mIsRoundTrip.
        int index = title.indexOf("-");
        stringBuilder.setSpan(span, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTitleBar.setTitle(stringBuilder);
    }

    /**
     * 初始化机票的飞机信息
     */
    @SuppressLint("SetTextI18n")
    private void initTopFlightInfo() {
        // A round trip builds two text lines for each leg here. A one-way trip replaces the
        // container with a FlightInfoFragment; because it uses replace, calling this again after a
        // recommended flight is accepted swaps the old fragment out.
        if (mIsRoundTrip) {
            mClCreateOrderRoundFlightInfo.setVisibility(View.VISIBLE);

            StringBuilder stringBuilder = new StringBuilder();
            // Departure and arrival times are parsed as "yyyy-MM-dd HH:mm:ss" and shown as "MM月dd日
            // HH:mm-HH:mm". If parsing fails, the trace is printed and only the airport part
            // follows.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            try {
                Date depDateObject = sdf.parse(mForwardFlightInfo.getDepTime());
                stringBuilder.append(new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(depDateObject)).append("-");
                Date arrDateObject = sdf.parse(mForwardFlightInfo.getArrTime());
                stringBuilder.append(new SimpleDateFormat("HH:mm", Locale.CHINA).format(arrDateObject)).append("  ");

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // "机场" is appended only when the airport name does not already contain it, so names
            // ending with it are not doubled.
            if (mForwardFlightInfo.getDepAirportCityInfo().airportName.contains("机场")) {
                stringBuilder.append(mForwardFlightInfo.getDepAirportCityInfo().airportName);
            } else {
                stringBuilder.append(mForwardFlightInfo.getDepAirportCityInfo().airportName).append("机场");
            }
            stringBuilder.append(" - ");
            if (mForwardFlightInfo.getArrivalsAirportCityInfo().airportName.contains("机场")) {
                stringBuilder.append(mForwardFlightInfo.getArrivalsAirportCityInfo().airportName);
            } else {
                stringBuilder.append(mForwardFlightInfo.getArrivalsAirportCityInfo().airportName).append("机场");
            }


            mTvCreateOrderForwardInfo.setText(stringBuilder.toString());

            stringBuilder.setLength(0);
            // The fare line lists sale price, airport construction fee and fuel fee, each passed
            // through StringUtils.subZeroAndDot before display.
            stringBuilder.append("票价¥").append(StringUtils.subZeroAndDot(String.valueOf(mForwardSeatInfo.PolicyInfo.SalePrice))).append("   ");
            stringBuilder.append("机建¥").append(StringUtils.subZeroAndDot(String.valueOf(mForwardFlightInfo.BuildFee.doubleValue()))).append("   ");
            stringBuilder.append("燃油¥").append(StringUtils.subZeroAndDot(String.valueOf(mForwardFlightInfo.FuelFee.doubleValue()))).append("   ");

            mTvCreateOrderForwardPriceInfo.setText(stringBuilder.toString());

            stringBuilder.setLength(0);

            try {
                Date depDateObject = sdf.parse(mRoundFlightInfo.getDepTime());
                stringBuilder.append(new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(depDateObject)).append("-");
                Date arrDateObject = sdf.parse(mRoundFlightInfo.getArrTime());
                stringBuilder.append(new SimpleDateFormat("HH:mm", Locale.CHINA).format(arrDateObject)).append("  ");

            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (mRoundFlightInfo.getDepAirportCityInfo().airportName.contains("机场")) {
                stringBuilder.append(mRoundFlightInfo.getDepAirportCityInfo().airportName);
            } else {
                stringBuilder.append(mRoundFlightInfo.getDepAirportCityInfo().airportName).append("机场");
            }
            stringBuilder.append(" - ");
            if (mRoundFlightInfo.getArrivalsAirportCityInfo().airportName.contains("机场")) {
                stringBuilder.append(mRoundFlightInfo.getArrivalsAirportCityInfo().airportName);
            } else {
                stringBuilder.append(mRoundFlightInfo.getArrivalsAirportCityInfo().airportName).append("机场");
            }


            mTvCreateOrderRoundInfo.setText(stringBuilder.toString());

            stringBuilder.setLength(0);
            stringBuilder.append("票价¥").append(StringUtils.subZeroAndDot(String.valueOf(mRoundSeatInfo.PolicyInfo.SalePrice))).append("   ");
            stringBuilder.append("机建¥").append(StringUtils.subZeroAndDot(String.valueOf(mRoundFlightInfo.BuildFee.doubleValue()))).append("   ");
            stringBuilder.append("燃油¥").append(StringUtils.subZeroAndDot(String.valueOf(mRoundFlightInfo.FuelFee.doubleValue()))).append("   ");


            mTvCreateOrderRoundPriceInfo.setText(stringBuilder.toString());

        } else {
            mClCreateOrderRoundFlightInfo.setVisibility(View.GONE);
            // One-way summary fragment. This activity becomes its listener, so its refund-rules
            // tap reaches onFlightInfoRegressionDetailsClick.
            FlightInfoFragment flightInfoFragment = FlightInfoFragment.newInstance(mForwardFlightInfo, mForwardSeatInfo, 1002);
            if (flightInfoFragment != null) {
                FragmentTransaction fra = getSupportFragmentManager().beginTransaction();
                fra.replace(R.id.fl_top_flight_info, flightInfoFragment).commit();
                flightInfoFragment.setFlightInfoListener(this);
            }
        }
    }

    /**
     * 初始化当前选中的乘机人
     */
    private void initSelectPassengerAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvCreateOrderSelectedPassenger.setLayoutManager(linearLayoutManager);
        mSelectPassengerAdapter = new FlightSelectPassengerAdapter(mContext, mPassengerChoiceList);
        //适配器事件回调
        mSelectPassengerAdapter.setOnSelectPassengerListener(this);

        //适配器点击事件
        mSelectPassengerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Opens passenger editing with the tapped passenger under "FrequentFlyerModel".
                // The edited copy returns under PASSENGER_EDIT and replaces the entry at the index
                // found by indexOf.
                FlightCommonPassenger passenger = mSelectPassengerAdapter.getItem(position);
                bundle.putSerializable("FrequentFlyerModel", passenger);
                IntentUtils.startActivityForResult(mContext, EditPassengerActivity.class, bundle, PASSENGER_EDIT);

            }
        });
        mRvCreateOrderSelectedPassenger.setAdapter(mSelectPassengerAdapter);

        //滑动禁止
        mRvCreateOrderSelectedPassenger.setNestedScrollingEnabled(false);

    }

    /**
     * 初始化保险列表
     */
    private void initInsuranceListAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvFlightCreateOrderInsuranceList.setLayoutManager(linearLayoutManager);
        if (mInsuranceRroductInfoList != null && mInsuranceRroductInfoList.size() != 0) {
            mRvFlightCreateOrderInsuranceList.setVisibility(View.VISIBLE);
        }

        // The adapter is given the field list itself, which showInsuranceList later refills in
        // place.
        mFlightInsuranceAdapter = new FlightCreateOrderInsuranceAdapter(mInsuranceRroductInfoList, mIsRoundTrip);

        mFlightInsuranceAdapter.setInsuranceListener(this);

        mRvFlightCreateOrderInsuranceList.setAdapter(mFlightInsuranceAdapter);

        //滑动禁止
        mRvFlightCreateOrderInsuranceList.setNestedScrollingEnabled(false);
    }

    private void entryRenderPage() {

        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();

        // Requests the form configuration for the "Order_Fill" page of this TMC and company. The
        // rendered fields go into dynamicAddView, checkBeforeTheOrder validates them, and
        // getCreateOrderParameter reads them through getExtraInfoData.
        InQueryEntFormConfigParam entFormConfigVo = new InQueryEntFormConfigParam(accountInfo.tmcNo, accountInfo.companyNo, 0, "Order_Fill");

        if (mConfigRenderCompont == null) {
            mConfigRenderCompont = new ConfigRenderCompont();
        }
        mConfigRenderCompont.entryConfigRender(this, R.id.dynamicAddView, entFormConfigVo, findViewById(R.id.nsv_scroll_content));

    }


    /**
     * 计算单个人的价格
     *
     * @return
     */
    private double getCostCenterPerPrice() {
        // allFee is the presenter's order sum with null delivery info, so it never includes
        // postage; postage is handled separately below.
        double allFee = presenter.getOrderFeeSum(mForwardFlightInfo, mRoundFlightInfo, mForwardSeatInfo,
                mForwardServiceFeeRule, mRoundServiceFeeRule, null, mRoundSeatInfo, mIsRoundTrip, true);

        //邮寄配送
        double sendCost = 0.0;
        // Postage counts only when a voucher is wanted and mail delivery is chosen; airport
        // pick-up or switching the voucher off leaves sendCost at 0.
        if (mReimVoucherIsOpen && mMailSend) {
            if (mDeliveryInfo != null && mDeliveryInfo.MailingFee != null)
                sendCost = mDeliveryInfo.MailingFee.doubleValue();
        }

        // Each price recomputation also rewrites the bottom total, which shows allFee plus
        // postage.
        mTotalPriceTv.setText(StringUtils.formatMoneyUnnecessary(String.valueOf(allFee + sendCost)));

        int outerPassengerCount = 0;
        for (FlightCommonPassenger flightCommonPassenger : mPassengerChoiceList) {
            if (flightCommonPassenger.passenger != null && flightCommonPassenger.passenger.isOuterContact == 1)
                outerPassengerCount++;
        }

        int staffPassengerCount = mPassengerChoiceList.size() - outerPassengerCount;
        // Worked example: allFee 1000, two passengers with one external, postage 20. The bottom
        // total is 1020, perPrice is 1000 / 2 = 500, and the single staff passenger is charged 500
        // + 20 / 1 = 520. With no passengers both counts are 0 and 0 is returned.
        double perPrice = mPassengerChoiceList.isEmpty() ? 0 : allFee / mPassengerChoiceList.size();
        return staffPassengerCount == 0 ? perPrice : perPrice + sendCost / staffPassengerCount;
    }

    /**
     * 更新订单总价并刷新成本中心价格
     */
    private void updateOrderFee() {
        // This is the one place that keeps the bottom total and the cost center's per-person price
        // in step. It runs after any change to fees, passengers, insurance or delivery.
        double perPrice = getCostCenterPerPrice();
        if (mCostCenterCompont != null) {
            mCostCenterCompont.refreshPrice(perPrice);
        }
    }


    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String erroMsg) {
    }

    @Override
    public void onClick(View view) {
        // Records the click for crash tracing, then branches on the view id.
        CrashTrail.getInstance().onClickEventEnter(view, FlightCreateOrderActivity.class);
        int id = view.getId();

        if (id == R.id.tv_create_order_generate_order) {
            MobclickAgent.onEvent(mContext, "SY_JP_YG_CX_YD_TJDD");
            // Runs the presenter's passenger output step before the contact and address checks.
            presenter.OutputCommonPassenger();
            String contactName = mEtContactName.getText().toString().replaceAll(" ", "");
            String contactPhone = mEtContactPhone.getText().toString().replaceAll(" ", "");
            // When a voucher is wanted by mail but no address is filled in, a one-button dialog
            // asks for an address and submission stops here.
            if (mSwitchBtnNeedItinerary.isChecked() && mRbMailDelivery.isChecked() && (mDeliveryInfo == null || TextUtils.isEmpty(mDeliveryInfo.Address))) {
                FlightConfirmDialog.Builder builder = new FlightConfirmDialog.Builder();
                builder.content("请填写配送地址").hideLeftTv(true).rightTvText("确定");
                FlightConfirmDialog dialog = builder.createDialog();
                dialog.show(getSupportFragmentManager(), "");
                return;
            }
            // The presenter validates contact, application number and dynamic form fields, and the
            // flow continues to the cost-center check only when it returns true.
            if (presenter.checkBeforeTheOrder(mContext, contactName, contactPhone, mFlightApplyInput, mConfigRenderCompont)) {
                checkCostCenterValide();
            }
        } else if (id == R.id.tv_flight_common_info_round_regression_details) {
            // 点击退票改签规则
            presenter.reqRegressionDetailsFromNet(mForwardFlightInfo, mForwardSeatInfo, mRoundFlightInfo, mRoundSeatInfo, mIsRoundTrip, false);

        } else if (id == R.id.tv_create_order_round_view_trip || id == R.id.cl_flight_create_order_round_information) {
            //查看行程单
            RoundTripInformationDialog newInstance = RoundTripInformationDialog.newInstance(mForwardFlightInfo,
                    mForwardSeatInfo, mRoundFlightInfo, mRoundSeatInfo);
            newInstance.show(getSupportFragmentManager(), "RoundTripInformationDialog");

        } else if (id == R.id.select_passenger) {
            openSelectPassengerActivity();
        } else if (id == R.id.fl_flight_create_order_contact_select_go_more) {
            openSelectContactInterface();
        } else if (id == R.id.cl_create_order_bottom_create) {
            // Flipped before the popup opens; the popup's dismiss listener flips it back.
            detailIsSelected = !detailIsSelected;
            showFeeDetail();
        } else if (id == R.id.rl_delivery_method) {
            chooseShippingMethod();
        } else if (id == R.id.rl_delivery_address) {
            chooseAddressMethod();
        }

    }

    private void checkCostCenterValide() {
        // The cost-center check is skipped when the component is null. Otherwise checkCostCenter
        // must pass, and a failure stops submission with nothing else done.
        if (mCostCenterCompont == null || mCostCenterCompont.checkCostCenter()) { //校验
            if (mCCostCenterInfovos == null) {
                mCCostCenterInfovos = new ArrayList<>();
            }

            // getCostCenterInfoVos never returns null; it gives an empty list when the component
            // has no cost centers.
            mCCostCenterInfovos = getCostCenterInfoVos();
            //成本中心有配置默认成本中心，但是项目无数据，不允许创建订单
            if (mCCostCenterInfovos == null || mCCostCenterInfovos.size() == 0) {
                // The blocking prompt applies only when at least one passenger is staff, that is
                // isOuterContact is 0, and the default cost-center settings have isEnabledCost and
                // costIsMustFill both equal to 0.
                boolean haveStaff = false;
                for (FlightCommonPassenger flightCommonPassenger : mPassengerChoiceList) {
                    if (flightCommonPassenger.passenger != null && flightCommonPassenger.passenger.isOuterContact == 0) {
                        haveStaff = true;
                        break;
                    }
                }
                if (haveStaff) {
                    if (CostCenterCompont.mDefaultCostCenterSettings != null && CostCenterCompont.mDefaultCostCenterSettings.isEnabledCost == 0
                            && CostCenterCompont.mDefaultCostCenterSettings.costIsMustFill == 0) {
                        FlightConfirmDialog flightConfirmDialog = new FlightConfirmDialog.Builder().rightTvText("确定").hideLeftTv(true).content("请选择成本中心哦").createDialog();
                        flightConfirmDialog.show(getSupportFragmentManager(), "NoCostCenter");
                        return;
                    }

                }
            }
            if (mCCostCenterInfovos != null && mCCostCenterInfovos.size() > 0) {
                // The component is used without a null check here. This branch runs only with a
                // non-empty info list, and getCostCenterInfoVos returns entries only from a
                // non-null component.
                List<CCCostInfoModel> costCenterModels = mCostCenterCompont.getCostModelLists();
                CostCenter costCenterIn = new CostCenter();
                // Every field starts as "" so the += joins below begin from empty text;
                // costCenterTypeName is never appended to and stays "".
                costCenterIn.costCenterNo = "";
                costCenterIn.costCenterType = "";
                costCenterIn.costCenterID = "";
                costCenterIn.costCenterTypeName = "";
                costCenterIn.costCenterName = "";

                for (int costIndex = 0; costIndex < costCenterModels.size(); costIndex++) {
                    if (costCenterModels.get(costIndex) != null) {
                            // The duplicate test compares the id with each id already joined.
                            if (costCenterModels.get(costIndex).costCenterId == null || isCostCenterIdJoined(costCenterIn.costCenterID, costCenterModels.get(costIndex).costCenterId)) {
                                continue;
                            }
                        // Joins the chosen cost centers into "^"-separated strings in list order,
                        // with no separator after the last joined entry. Entries with a null costCenterId
                        // are skipped, and so are entries whose id is already among the ids
                        // joined so far. Example: ids A and B give costCenterID "A^B" and
                        // the matching "^"-joined numbers, types and names.
                        if (costCenterIn.costCenterID.isEmpty()) //第一个成本中心前不用加"^"
                        {
                            costCenterIn.costCenterNo += costCenterModels.get(costIndex).costCenterNum;
                            costCenterIn.costCenterType += costCenterModels.get(costIndex).costCenterType;
                            costCenterIn.costCenterName += costCenterModels.get(costIndex).costCenterName;
                            costCenterIn.costCenterID += costCenterModels.get(costIndex).costCenterId;
                        } else {
                            costCenterIn.costCenterNo += "^" + costCenterModels.get(costIndex).costCenterNum;
                            costCenterIn.costCenterType += "^" + costCenterModels.get(costIndex).costCenterType;
                            costCenterIn.costCenterName += "^" + costCenterModels.get(costIndex).costCenterName;
                            costCenterIn.costCenterID += "^" + costCenterModels.get(costIndex).costCenterId;
                        }
                    }
                }
                // The joined cost center is turned into a map and kept for the order detail
                // screen.
                mCostCenterMap = (HashMap<String, String>) OverStandardAssembly.setCostCenter(costCenterIn);
            }

            // Cost centers are ready, so the duplicate-order query runs next; its answer arrives
            // in showOrderRepeatResult.
            presenter.checkOrderRepeat(mForwardSeatInfo, mForwardFlightInfo, mRoundSeatInfo, mRoundFlightInfo, false);
        }
    }

    /**
     * Whether the id is already one of the "^"-joined ids. An empty id counts as joined.
     */
    private boolean isCostCenterIdJoined(String joinedIds, String costCenterId) {
        // Wrapping both sides in "^" makes the test match whole ids only. With joined ids "A^BC",
        // the id "B" gives "^A^BC^" against "^B^", which does not match, so B is still joined.
        return costCenterId.isEmpty() || ("^" + joinedIds + "^").contains("^" + costCenterId + "^");
    }

    /**
     * 获取成本中心
     *
     * @return
     */
    public List<CCCostCenterInfoVo> getCostCenterInfoVos() {
        // One info object per business cost center, copying customer, department, project and
        // accounting fields one to one; the result is empty when the component is null or has no
        // cost centers.
        List<CCCostCenterInfoVo> ccCostCenterInfoVos = new ArrayList<>();
        if (ObjectUtils.isNotNull(mCostCenterCompont)) {
            ArrayList<CCBusinessCostCenter> costCenters = mCostCenterCompont.getCostCenterLists();
            if (costCenters != null && costCenters.size() > 0) {
                for (int i = 0; i < costCenters.size(); i++) {
                    CCCostCenterInfoVo infoVo = new CCCostCenterInfoVo();
                    infoVo.setStaffNo(costCenters.get(i).staffNo);
                    infoVo.setStaffName(costCenters.get(i).staffName);
                    infoVo.setCustomerCostCenterIDs(costCenters.get(i).customerCostCenterIDs);
                    infoVo.setCustomerCostCenterNames(costCenters.get(i).customerCostCenterNames);
                    infoVo.setCustomerCostCenterNums(costCenters.get(i).customerCostCenterNums);
                    infoVo.setCustomerCostCenterPrices(costCenters.get(i).customerCostCenterPrices);
                    infoVo.setCustomerCostCenterRatios(costCenters.get(i).customerCostCenterRatios);
                    infoVo.setCustomerSubjectCodes(costCenters.get(i).customerSubjectCodes);
                    infoVo.setCustomerSubjectNames(costCenters.get(i).customerSubjectNames);
                    infoVo.setDeptCostCenterIDs(costCenters.get(i).deptCostCenterIDs);
                    infoVo.setDeptCostCenterNames(costCenters.get(i).deptCostCenterNames);
                    infoVo.setDeptCostCenterNums(costCenters.get(i).deptCostCenterNums);
                    infoVo.setDeptCostCenterPrices(costCenters.get(i).deptCostCenterPrices);
                    infoVo.setDeptCostCenterRatios(costCenters.get(i).deptCostCenterRatios);
                    infoVo.setDeptSubjectCodes(costCenters.get(i).deptSubjectCodes);
                    infoVo.setDeptSubjectNames(costCenters.get(i).deptSubjectNames);
                    infoVo.setProjectCostCenterIDs(costCenters.get(i).projectCostCenterIDs);
                    infoVo.setProjectCostCenterNames(costCenters.get(i).projectCostCenterNames);
                    infoVo.setProjectCostCenterNums(costCenters.get(i).projectCostCenterNums);
                    infoVo.setProjectCostCenterPrices(costCenters.get(i).projectCostCenterPrices);
                    infoVo.setProjectCostCenterRatios(costCenters.get(i).projectCostCenterRatios);
                    infoVo.setProjectSubjectCodes(costCenters.get(i).projectSubjectCodes);
                    infoVo.setProjectSubjectNames(costCenters.get(i).projectSubjectNames);
                    infoVo.setAccuntingName(costCenters.get(i).accuntingName);
                    infoVo.setAccuntingID(costCenters.get(i).accuntingID);
                    infoVo.setAccuntingNO(costCenters.get(i).accuntingNO);
                    ccCostCenterInfoVos.add(infoVo);
                }
            }
        }

        return ccCostCenterInfoVos;
    }

    /**
     * 打开选择乘机人界面
     */
    private void openSelectPassengerActivity() {
        SelectPersonComponent.Builder builder = new SelectPersonComponent.Builder();
        // After the user opens the picker, the load is no longer the first default load, so later
        // standard results skip the clear-on-first-load branch in notifyStandardInfo.
        isLoadDefault = false;
        if (mIsRoundTrip) {
            mRequestCheckBudgetCount = 2;
        } else {
            mRequestCheckBudgetCount = 1;
        }
        ArrayList<CommonPassenger> convertPassenger = new ArrayList<>();
        // The current selection is passed in as preselected contacts; FlightCommonPassenger items
        // fit a CommonPassenger list, so the picker starts from what is shown.
        convertPassenger.addAll(mPassengerChoiceList);

        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        // Flight picker limited to 9 people, with frequent passengers and search shown. The
        // booking-person limit applies only on business trips (mTripType 0), and the result
        // returns under PASSENGER_CODE.
        builder.setBizType(BizType.FLIGHT)
                .setContext(this)
                .setTotalLimit(9)
                .setTripType(0)
                .setSelectedContacts(convertPassenger)
                .setTitle("乘机人")
                .setShowFrequent(true)
                .setShowApplicationForms(false)
                .setBookPersonLimit(mTripType == 0)
                .setAutoCheckBookPermission(false)
                .setShowSearchBar(true)
                .setTmcNo(accountInfo.tmcNo)
                .setCompanyNo(accountInfo.companyNo)
                .setRequestCode(PASSENGER_CODE);

        // Accounts with isAttnRole 1 may also pick external contacts and get the invite-person
        // function.
        if (accountInfo.entAndTmcShortInfo.isAttnRole == 1) {
            builder.setShowOutContacts(true);
            List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
            functionTypeList.add(SelectPersonComponent.FunctionType.INVITE_PERSON);
            builder.setFunctionList(functionTypeList);
        }

        builder.build().start();
    }

    /**
     * 打开联系人选择界面
     */
    private void openSelectContactInterface() {
        ArrayList<CommonPassenger> selectedContact = new ArrayList<>();

        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        // Contact picker limited to one person with an empty preselection; the result returns
        // under CONTACT_CODE and fills the contact fields.
        SelectPersonComponent.Builder selectBuilder = new SelectPersonComponent.Builder().setBizType(BizType.CONTACTS)
                .setContext(this)
                .setTotalLimit(1)
                .setTitle("联系人")
                .setTripType(0)
                .setShowFrequent(true)
                .setShowSearchBar(true)
                .setTmcNo(accountInfo.tmcNo)
                .setCompanyNo(accountInfo.companyNo)
                .setRequestCode(CONTACT_CODE)
                .setSelectedContacts(selectedContact);

        if (accountInfo.entAndTmcShortInfo.isAttnRole == 1) {
            selectBuilder.setShowOutContacts(true);
        }

        List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
        functionTypeList.add(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS);
        functionTypeList.add(SelectPersonComponent.FunctionType.LOCAL_ADDRESS);
        functionTypeList.add(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT);
        selectBuilder.setFunctionList(functionTypeList);


        selectBuilder.build().start();
    }

    /**
     * 显示费用明细
     */
    private void showFeeDetail() {
        mIvCreateOrderDetailRightImage.setImageResource(detailIsSelected ?
                R.drawable.flight_icon_detail_down : R.drawable.flight_icon_detail_normal);
        double singlePeopleFee = 0;
        //计算单人服务费
        if (mForwardServiceFeeRule != null && mForwardServiceFeeRule.ChargeType == 2) {
            if (mIsRoundTrip) {
                singlePeopleFee = presenter.getServiceFee(mForwardServiceFeeRule, mForwardSeatInfo, mPassengerChoiceList.size(), mForwardFlightInfo.BuildFee, mForwardFlightInfo.FuelFee)
                        + presenter.getServiceFee(mRoundServiceFeeRule, mRoundSeatInfo, mPassengerChoiceList.size(), mRoundFlightInfo.BuildFee, mRoundFlightInfo.FuelFee);
            } else {
                singlePeopleFee = presenter.getServiceFee(mForwardServiceFeeRule, mForwardSeatInfo, 1, mForwardFlightInfo.BuildFee, mForwardFlightInfo.FuelFee);
            }
        }

        // The total service fee sums the forward leg, and on round trips also the return leg, for
        // the whole passenger count, the same way getCreateOrderParameter and
        // enterOrderConfirmActivity compute it.
        double serviceTotalFee = presenter.getServiceFee(mForwardServiceFeeRule, mForwardSeatInfo, mPassengerChoiceList.size(), mForwardFlightInfo.BuildFee, mForwardFlightInfo.FuelFee);
        if (mIsRoundTrip) {
            double roundServiceFee = presenter.getServiceFee(mRoundServiceFeeRule, mRoundSeatInfo, mPassengerChoiceList.size(), mRoundFlightInfo.BuildFee, mRoundFlightInfo.FuelFee);
            serviceTotalFee += roundServiceFee;
        }
        FlightFeePopWindow flightFeePopWindow = new FlightFeePopWindow();
        flightFeePopWindow.setDismisslistener(new FlightFeePopWindow.dismissListener() {
            @Override
            public void dismissView() {
                detailIsSelected = !detailIsSelected;
                mIvCreateOrderDetailRightImage.setImageResource(detailIsSelected ?
                        R.drawable.flight_icon_detail_down : R.drawable.flight_icon_detail_normal);
            }
        });
        //邮寄配送
        flightFeePopWindow.loadFeeDetailView(this, mForwardFlightInfo, mRoundFlightInfo, mForwardSeatInfo, mRoundSeatInfo,
                mPassengerChoiceList.size(), mFlightInsuranceAdapter.getSelectedInsuranceList(), null, mForwardServiceFeeRule, mRoundServiceFeeRule,
                mReimVoucherIsOpen && mMailSend ? mDeliveryInfo : null, serviceTotalFee, mIsRoundTrip ? serviceTotalFee : singlePeopleFee, false);

        flightFeePopWindow.showPopWindowAtAnchorGradientTop(mLlCreateOrderBottomCreate, mGaussianView);
    }

    /**
     * 选择联系人和乘机人的回调
     *
     * @param requestCode 区分哪个
     * @param resultCode result == -1 为正确的回调值
     * @param data        返回值的集合
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches picker and screen results by request code. Only RESULT_OK results are read;
        // everything else is ignored except the passenger reset below.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled passenger picker only resets the reselect flag.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CONTACT_CODE:
                    //选择联系人返回
                    Bundle bundleSelectContact = data.getExtras();
                    // Only the first returned contact fills the name and phone fields; an empty or
                    // missing list leaves them unchanged.
                    mContactChoiceList = (ArrayList<CommonPassenger>) bundleSelectContact.getSerializable("SelectPassenger");
                    if (mContactChoiceList != null && mContactChoiceList.size() > 0) {
                        CommonPassenger commonPassenger = mContactChoiceList.get(0);
                        if (commonPassenger.IsExecutives && !FlightAccountInfo.getAccountInfo().userNo.equals(commonPassenger.staffTMCInfo.UserNo)) {
                            mEtContactName.setText(commonPassenger.PassengerName);
                            mEtContactPhone.setText(commonPassenger.Phone);
                        } else {
                            mEtContactName.setText(commonPassenger.PassengerName);
                            mEtContactPhone.setText(commonPassenger.Phone);
                        }
                    }

                    break;
                case PASSENGER_CODE:
                case PASSENGER_RESELECTED_CODE:
                    onResultSelectPassenger(data);
                    break;
                case PASSENGER_EDIT:
                    Bundle bundleEditPassenger = data.getExtras();
                    if (bundleEditPassenger != null) {
                        FlightCommonPassenger passenger = (FlightCommonPassenger) bundleEditPassenger.getSerializable("FrequentFlyerModel");
                        //根据index进行替换
                        int index = mPassengerChoiceList.indexOf(passenger);
                        if (mPassengerChoiceList.size() != 0 && index != -1) {
                            mPassengerChoiceList.remove(index);
                        }
                        if (index != -1) {
                            mPassengerChoiceList.add(index, passenger);
                        }
                        mSelectPassengerAdapter.notifyDataSetChanged();
                        // After an edit the presenter checks again for children, then saves the
                        // change: PassengerSource 0 goes to updateStaffInfo and 1 to
                        // addOuterContact.
                        presenter.checkIsThereAChild(this, mPassengerChoiceList);

                        if (passenger != null) {
                            if (passenger.passenger.PassengerSource == 0) {
                                presenter.updateStaffInfo(passenger);
                            } else if (passenger.passenger.PassengerSource == 1) {
                                presenter.addOuterContact(passenger);
                            }
                        }
                    }
                    break;
                case DELIVERY_ADDRESS:
                    // A result from the address screen closes the address dialog that opened it.
                    if (chooseAShippingAddressDialog != null) {
                        chooseAShippingAddressDialog.dismiss();
                    }
                    Bundle bundleAddress = data.getExtras();
                    if (bundleAddress != null) {
                        FrequentAddress frequentAddress = (FrequentAddress) bundleAddress.getSerializable("Address");
                        boolean isChecked = bundleAddress.getBoolean("Checked");
                        int type = bundleAddress.getInt("type");
                        String keyID = bundleAddress.getString("keyID");
                        lastChooseKeyID = keyID;
                        if (mEntItineryDistriAddressResponse == null) {
                            mEntItineryDistriAddressResponse = new EntItineryDistriAddressResponse();
                        }
                        // Clears every checked flag first, so only the returned address ends up
                        // checked; EntItinerList must be non-null here.
                        for (EntItineryDistriAddressResponse.EntItinerListBean bean : mEntItineryDistriAddressResponse.EntItinerList) {
                            bean.checked = false;
                        }

                        // Type 14 re-queries the address list without opening the dialog and
                        // stops. Type 12 replaces the list entry with the returned keyID. Any
                        // other type appends the returned address.
                        if (type == 14) {
                            presenter.queryEntItineryDistriAddress(false);
                            if (chooseAShippingAddressDialog != null) {
                                chooseAShippingAddressDialog.dismiss();
                            }
                            return;
                        }


                        EntItineryDistriAddressResponse.EntItinerListBean entItinerListBean = EntItineryDistriAddressResponse.EntItinerListBean.convertFromFrequentAddress(frequentAddress);
                        entItinerListBean.checked = isChecked;

                        if (type == 12) {
                            for (int i = 0; i < mEntItineryDistriAddressResponse.EntItinerList.size(); i++) {
                                EntItineryDistriAddressResponse.EntItinerListBean bean = mEntItineryDistriAddressResponse.EntItinerList.get(i);
                                if (keyID.equals(bean.KeyId)) {
                                    mEntItineryDistriAddressResponse.EntItinerList.set(i, entItinerListBean);
                                    break;
                                }
                            }
                        } else {
                            mEntItineryDistriAddressResponse.EntItinerList.add(entItinerListBean);
                        }
                        mTvDeliveryAddressNameAndPhone.setVisibility(View.VISIBLE);
                        mTvDeliveryAddressNameAndPhone.setText(frequentAddress.RecipientName + "    " + frequentAddress.RecipientPhoneNum);
                        if (frequentAddress.RecipientAddress != null) {
                            // Stored addresses separate their parts with "^", shown here as
                            // spaces.
                            mTvDeliveryAddressDetails.setText(frequentAddress.RecipientAddress.replaceAll("\\^", " "));
                        }
                        if (frequentAddress.zipCode != null && !frequentAddress.zipCode.isEmpty()) {
                            mTvDeliveryAddressZipCode.setVisibility(View.VISIBLE);
                            mTvDeliveryAddressZipCode.setText("(" + frequentAddress.zipCode + ")");
                        } else {
                            mTvDeliveryAddressZipCode.setVisibility(View.GONE);
                        }


                        // Only recipient, address, phone and postcode change; the chosen mailing
                        // method and fee stay as they were.
                        mDeliveryInfo.Name = frequentAddress.RecipientName;
                        mDeliveryInfo.Address = frequentAddress.RecipientAddress;
                        mDeliveryInfo.MobileNo = frequentAddress.RecipientPhoneNum;
                        mDeliveryInfo.PostCode = frequentAddress.zipCode;

                    }
                    break;
                // Application-form results use request code 255, set in
                // openApplicationFormComponent. Each form is matched to passengers by applicantID
                // equal to StaffID and stored on the return-leg or forward-leg violation model
                // according to "roundFlight".
                case 255://申请单返回
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        List<ApplyInfoVo> applyInfoVos = (List<ApplyInfoVo>) bundle.getSerializable("Result");
                        if (applyInfoVos != null) {
                            boolean isRoundFlight = bundle.getBoolean("roundFlight", false);
                            for (FlightCommonPassenger passenger1 : mPassengerChoiceList) {
                                for (ApplyInfoVo applyInfoVo : applyInfoVos) {
                                    if (applyInfoVo.applicantID != null
                                            && applyInfoVo.applicantID.equals(passenger1.staffTMCInfo.StaffID)) {
                                        if (isRoundFlight) {
                                            passenger1.roundViolationModel.applyInfo = presenter.convertApplyInfoV2ApplyInfo(applyInfoVo);
                                        } else {
                                            passenger1.forwardViolationModel.applyInfo = presenter.convertApplyInfoV2ApplyInfo(applyInfoVo);
                                        }
                                    }
                                }
                            }
                            //往返程选完去程申请单后，继续获取返程申请单
                            if (mIsRoundTrip && !isRoundFlight) {
                                presenter.getAppFormInfo(mRoundFlightInfo, mOutJudgeAirTicketStandardVoApply, true);
                            }
                        }
                    } else {
                        // A result with no extras clears the selected passengers.
                        clearSelectedPassenger();
                    }
                    break;
                default:
                    break;
            }
        } else if (requestCode == PASSENGER_CODE || requestCode == PASSENGER_RESELECTED_CODE) {
            // A cancelled or failed passenger pick means no reselection happened, so
            // onStandardTypeChanged will not reopen the picker.
            isPassengerReSelect = false;
        }

    }

    private void onResultSelectPassenger(Intent data) {
        Bundle bundlePassenger = data.getExtras();
        if (bundlePassenger != null) {
            // The same-application flag resets on every result and is read from the bundle only
            // when a passenger list came back; CreateJudgingStandardTravelParams then passes it
            // on.
            isSameApplication=false;
            final ArrayList<CommonPassenger> passengerChoice = (ArrayList<CommonPassenger>) bundlePassenger.getSerializable("SelectPassenger");
            if (passengerChoice != null) {
                isSameApplication = bundlePassenger.getBoolean("isSameApplication");
                boolean containNormalStaff = false;
                boolean containOutStaff = false;
                // Scans for staff (isOuterContact 0) and external contacts (isOuterContact 1);
                // every returned item must carry a non-null passenger.
                for (CommonPassenger commonPassenger : passengerChoice) {
                    if (!containNormalStaff && commonPassenger.passenger.isOuterContact == 0) {
                        containNormalStaff = true;
                    }
                    if (!containOutStaff && commonPassenger.passenger.isOuterContact == 1) {
                        containOutStaff = true;
                    }

                }
                // A selection of external contacts only is reported to the presenter through
                // setmGetedTheDifference(true).
                if(containOutStaff&&!containNormalStaff){
                    presenter.setmGetedTheDifference(true);
                }
                // 就是说对乘机人进行了一次重新选择
                isPassengerReSelect = true;
                //同时包含外部员工和正式员工，且成本中心开启外部联系人时不能混选
                if (containOutStaff && containNormalStaff && CostCenterCompont.mDefaultCostCenterSettings != null && CostCenterCompont.mDefaultCostCenterSettings.enableCostExternalContact == 1) {
                    final FlightConfirmDialog enableCostExternalContactDialog = new FlightConfirmDialog.Builder().title("提示").content("外部员工和正式员工不能同时选择").leftTvText("取消").rightTvText("确认").setCancelAble(false).createDialog();
                    enableCostExternalContactDialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
                        @Override
                        public void dialogLeftBtnClick(String tag) {

                        }

                        @Override
                        public void dialogRightBtnClick(String tag) {
                            mPassengerChoiceList.clear();
                            for (CommonPassenger commonPassenger : passengerChoice) {
                                if (commonPassenger.passenger.isOuterContact == 1) {
                                    mPassengerChoiceList.add(presenter.convertParent2Children(commonPassenger));
                                }
                            }
                            presenter.checkIsThereAChild(FlightCreateOrderActivity.this, mPassengerChoiceList);
                            mFlightInsuranceAdapter.setPassengerSize(mPassengerChoiceList.size());
                            updateCreateOrderInfo();
                            updatePassengerView();
                            entryCostCenter();
                            updateOrderFee();
                        }
                    });
                    enableCostExternalContactDialog.show(getSupportFragmentManager(), "EnableCostExternalContactDialog");
                } else {
                    // The picker's result replaces the list in place, so the adapter and the
                    // presenter keep seeing the same instance.
                    mPassengerChoiceList.clear();
                    for (CommonPassenger commonPassenger : passengerChoice) {
                        mPassengerChoiceList.add(presenter.convertParent2Children(commonPassenger));
                    }

                    // The screen refreshes only when both presenter checks return false, that is
                    // no child passenger and enough remaining seats for the count; otherwise the
                    // new list stays in memory without a refresh.
                    if (!presenter.checkIsThereAChild(mContext, mPassengerChoiceList) && !presenter.checkIsInsufficientRemainingSeats(FlightCreateOrderActivity.this, mPassengerChoiceList.size(), mForwardFlightInfo, mIsRoundTrip)) {
                        //请求成功之后加载的常旅客成人的数量
                        mAdultCountTv.setText(String.format(Locale.CHINA, "成人%s人  儿童、婴儿不可预订", mPassengerChoiceList.size()));
                        // A non-zero standard type fetches travel standards, and
                        // notifyStandardInfo later finishes the refresh; type 0 updates counts,
                        // cost center and insurance directly.
                        if (mDefaultDifferenceTravelType != 0) {
                            entryCostCenter();
                            presenter.getStandardInfo();
                        } else {
                            updateCreateOrderInfo();
                            entryCostCenter();
                            mFlightInsuranceAdapter.setPassengerSize(mPassengerChoiceList.size());
                        }
                        //刷新保险人数
                        refreshInsuranceCount(mPassengerChoiceList.size());
                        updatePassengerView();

                        updateOrderFee();
                    }
                }
            }
        }
    }

    /**
     * 当乘机人修改时，清除所有乘机人
     */
    @Override
    public void clearSelectedPassenger() {
        // Empties the adapter, the insurance count and the adult label, then recomputes the
        // totals.
        mSelectPassengerAdapter.clearData();
        refreshInsuranceCount(0);
        mAdultCountTv.setText("成人0人  儿童、婴儿不可预订");
        updateCreateOrderInfo();
    }

    @Override
    public void finishCurrentActivity() {
        // Also closes the flight search screen, so the flow does not return to it.
        AppManager.getAppManager().finishActivity(FlightSearchActivity.class);

        finish();
    }

    /**
     * 获取已选择的乘机人
     *
     * @return
     */
    @Override
    public ArrayList<FlightCommonPassenger> getPassengerChoiceList() {
        // Returns the live list, not a copy, so the presenter's edits show up in this screen.
        if (mPassengerChoiceList == null) {
            mPassengerChoiceList = new ArrayList<>();
        }
        return mPassengerChoiceList;
    }

    @Override
    public FrequentAddress getFrequentAddress() {
        return null;
    }

    @Override
    public DeliveryInfo getMailModule() {
        return null;
    }

    /**
     * 生成请求的必传参数
     *
     * @return
     */
    @Override
    public CreateOrderRequestParameter getCreateOrderParameter() {
        String contactName = mEtContactName.getText().toString().trim();
        String contactPhone = mEtContactPhone.getText().toString().trim();

        // A phone containing "*" is a masked display value, so the real name and phone come from
        // the first picked contact or, failing that, the first passenger. The fallback needs at
        // least one passenger.
        if (contactPhone.contains("*")) {
            if (mContactChoiceList != null && mContactChoiceList.size() > 0) {
                contactName = mContactChoiceList.get(0).PassengerName;
                contactPhone = mContactChoiceList.get(0).Phone;
            } else {
                contactName = mPassengerChoiceList.get(0).PassengerName;
                contactPhone = mPassengerChoiceList.get(0).Phone;
            }
        }



        if (mReimVoucherIsOpen) {
            // 需要报销凭证
            if (!mMailSend) {
                //需要纸质行程单无需返回打印地址
                VoucherDemandType = 2;
            } else {
                //包含纸质行程单需要返回打印地址
                VoucherDemandType = 1;
            }
        } else {
            //不需要凭证
            VoucherDemandType = 0;
        }
        // 需要邮寄配货信息
        if (mReimVoucherIsOpen && mMailSend) {
            // Delivery state is 1 only when a voucher is wanted by mail. Worked example: voucher
            // on with airport pick-up gives VoucherDemandType 2, state 0 and distributionType 0.
            ItineryDistriState = 1;
        } else {
            ItineryDistriState = 0;
        }

        if (ItineryDistriState == 0) {
            distributionType = 0;
        } else if (mTvDeliveryTypeName.getText().toString().equals("行程单")) {
            distributionType = 1;
        } else if (mTvDeliveryTypeName.getText().toString().equals("行程单+保险发票")) {
            distributionType = 2;
        }


        //不邮寄时不需要配送地址
        DeliveryInfo deliveryInfo = (mMailSend && mReimVoucherIsOpen) ? mDeliveryInfo : null;

        // Service fee covers every passenger on both legs, while the order total includes postage
        // only through the deliveryInfo passed in.
        BigDecimal serviceFee = new BigDecimal(presenter.getServiceFee(mForwardServiceFeeRule, mForwardSeatInfo, mPassengerChoiceList.size(), mForwardFlightInfo.BuildFee, mForwardFlightInfo.FuelFee));
        if (mIsRoundTrip) {
            BigDecimal roundServiceFee = new BigDecimal(presenter.getServiceFee(mRoundServiceFeeRule, mRoundSeatInfo, mPassengerChoiceList.size(), mRoundFlightInfo.BuildFee, mRoundFlightInfo.FuelFee));
            serviceFee = serviceFee.add(roundServiceFee);
        }
        BigDecimal orderPayMoney = new BigDecimal(presenter.getOrderFeeSum(mForwardFlightInfo, mRoundFlightInfo, mForwardSeatInfo, mForwardServiceFeeRule, mRoundServiceFeeRule, deliveryInfo, mRoundSeatInfo, mIsRoundTrip, true));
        return presenter.generateCreateOrderRequestBusinessParam(serviceFee, orderPayMoney, mForwardFlightInfo, mForwardSeatInfo, contactName, contactPhone, mISRareWordChange,
                mOverStandardReason, mDefaultDifferenceTravelType, mCCostCenterInfovos, mConfigRenderCompont.getExtraInfoData(), mIsRoundTrip, mRoundFlightInfo, mRoundSeatInfo
                , mForwardServiceFeeRule, ItineryDistriState, VoucherDemandType, ItineryDistriDateType, distributionType, deliveryInfo, mContactChoiceList);
    }

    /**
     * 服务费加载成功，往返程请求两次
     *
     * @param serviceFeeResult
     */
    @Override
    public void loadServiceFeeSuccess(GetServiceFeeResult serviceFeeResult) {
        // Counter 2 means the reply belongs to the return leg and 1 to the forward leg; see the
        // trace where initIntentData sets the counters.
        if (mRequestServiceFeeCount == 2) {
            mRoundServiceFeeRule = serviceFeeResult;
        } else {
            mForwardServiceFeeRule = serviceFeeResult;
        }

        // Only round trips count down and re-request, so a one-way trip makes exactly one
        // service-fee request.
        if (mRoundFlightInfo != null && mRoundSeatInfo != null) {
            mRequestServiceFeeCount--;
            if (mRequestServiceFeeCount > 0) {
                presenter.reqServiceFeeFromNet(mForwardFlightInfo, mForwardSeatInfo, mRequestServiceFeeCount, mRoundFlightInfo, mRoundSeatInfo, true);
            }
        }
        // A null reply is still stored in the rule field but leaves the totals as they were.
        if (serviceFeeResult != null) {
            updateOrderFee();
        }
    }

    /**
     * 保險列表的展示
     *
     * @param productInfoList
     */
    @Override
    public void showInsuranceList(List<InsuranceProductInfo> productInfoList) {
        boolean isCurrentDay = false;
        //为当日票的话不显示 当日不支持的保险。
        String currentDay = DateUtil.dateFormat(new Date(), "yyyy-MM-dd");
        if (currentDay.contains(mForwardFlightInfo.getDepTime(0, 10))) {
            isCurrentDay = true;
        }
        mInsuranceRroductInfoList.clear();
        // The previous selection is cleared along with the list, so no stale product stays
        // selected after a reload.
        mFlightInsuranceAdapter.getSelectedInsuranceList().clear();
        for (InsuranceProductInfo productInfo : productInfoList) {
            if (isCurrentDay) {
                if (productInfo.SupportTodayValid == 0) {
                    continue;
                }
            }
            mInsuranceRroductInfoList.add(productInfo);
            // 绑定或默认选中的保险
            if (productInfo.IsBinded == 1 || productInfo.IsChecked == 1) {
                productInfo.userChecked = true;
                mFlightInsuranceAdapter.getSelectedInsuranceList().add(productInfo);
            }
        }
        mFlightInsuranceAdapter.setPassengerSize(mPassengerChoiceList.size());
        mFlightInsuranceAdapter.replaceData(mInsuranceRroductInfoList);
        updateOrderFee();
    }

    /**
     * 从面板中获取已经选择的保险并返回
     *
     * @return
     */
    @Override
    public List<InsuranceProductInfo> getSelectedInsuranceList() {
        return mFlightInsuranceAdapter.getSelectedInsuranceList();
    }

    /**
     * 刷新保险的个数
     *
     * @param size
     */
    @Override
    public void refreshInsuranceCount(int size) {
        // Tells the insurance adapter how many passengers to price for.
        mFlightInsuranceAdapter.setPassengerSize(size);
    }

    /**
     * 更新已经选择的乘客
     */
    @Override
    public void updatePassengerView() {
        // An empty list leaves the adapter showing its last data; updatePassengerInfo is the call
        // that also pushes an empty list.
        if (mPassengerChoiceList != null && !mPassengerChoiceList.isEmpty()) {
            mSelectPassengerAdapter.replaceData(mPassengerChoiceList);
            updateCreateOrderInfo();
        }
    }


    /**
     * 展示退改签规则的弹出框
     *
     * @param forwardRefundEndorseModel
     * @param roundRefundEndorseModel
     */
    @Override
    public void showReturnAndChangeRules(RefundEndorseModel forwardRefundEndorseModel, RefundEndorseModel roundRefundEndorseModel) {
        // Shows the forward and return rules in one dialog; the return model may be null on
        // one-way trips.
        RegressionDetailsDialog regressionDetailsDialog = RegressionDetailsDialog.newInstance(forwardRefundEndorseModel, roundRefundEndorseModel, true);
        regressionDetailsDialog.show(getSupportFragmentManager(), "RegressionDetailsDialog");
    }

    @Override
    public void showTmcInfoData(GetTMCSettingInfoRes getTMCSettingInfoRes) {
        try {


            // Makes the words "服务中心" inside the fixed sentence a link that opens the call center,
            // coloured with the skin's secondary link colour.
            final SpannableString serviceText = new SpannableString("更多详情请进入服务中心");
            int len = "服务中心".length();
            int index = "更多详情请进入服务中心".indexOf("服务中心");
            serviceText.setSpan(new SpanStringClickable() {
                @Override
                public void onClick(@NonNull View view) {
                    BuinessUrlConfig.targetCallCenter(mContext);
                }
            }, index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            serviceText.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(mContext, R.color.secondary_link_font)), index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView tvTMCService = (TextView) findViewById(R.id.tv_tmc_service);

            tvTMCService.setText(serviceText);

            tvTMCService.setMovementMethod(LinkMovementMethod.getInstance());


            // The hotline is put into the text, then found again by indexOf so its span covers
            // exactly the number. Tapping it asks first and dials only on the right-hand button.
            String phone = String.format("因公出行的订单我们会统一将报销凭证寄往贵企业，无需单独申请\n如有疑问，请联系您的差旅服务商:%s", getTMCSettingInfoRes.tMCCusSerHot);
            final SpannableString phoneText = new SpannableString(phone);
            int length = getTMCSettingInfoRes.tMCCusSerHot.length();
            int indexTh = phone.indexOf(getTMCSettingInfoRes.tMCCusSerHot);
            TextView tvServicePhone = (TextView) findViewById(R.id.tv_tmc_info_content);
            phoneText.setSpan(new SpanStringClickable() {
                @Override
                public void onClick(@NonNull View widget) {
                    FlightConfirmDialog flightConfirmDialog = new FlightConfirmDialog.Builder().leftTvText("取消").rightTvText("呼叫").content(getTMCSettingInfoRes.tMCCusSerHot).createDialog();
                    flightConfirmDialog.show(getSupportFragmentManager(), "Call");
                    flightConfirmDialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
                        @Override
                        public void dialogLeftBtnClick(String tag) {
                        }

                        @Override
                        public void dialogRightBtnClick(String tag) {
                            IntentUtils.call(mContext, getTMCSettingInfoRes.tMCCusSerHot);
                        }
                    });
                }
            }, indexTh, indexTh + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            phoneText.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(mContext, R.color.secondary_link_font)), indexTh, indexTh + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvServicePhone.setText(phoneText);

            tvServicePhone.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 订单重复检验的返回值
     *
     * @param isRepeat  //true--订单重复
     * @param repeatResponse
     */
    @Override
    public void showOrderRepeatResult(boolean isRepeat, QueryRepeatCreateOrderResponse repeatResponse) {
        this.mRepeatResponse = repeatResponse;
        // Not a repeat: the order is created at once.
        if (isRepeat == false) {
            // 继续走创建订单的流程
            presenter.createOrder(false);
            LogUtils.e("devuser", "创单 start");
        } else {
            // 订单重复  弹窗
            if (repeatResponse.orderDisplayId != 0 && repeatResponse.orderDisplayId != 1 && repeatResponse.orderDisplayId != 2
                    && repeatResponse.orderDisplayId != 6) {
                presenter.createOrder(false);
                LogUtils.e("devuser", "创单start");
                return;
            }
            FlightConfirmDialog.Builder builder = new FlightConfirmDialog.Builder();
            builder.title("订单重复").rightTvText("至订单列表").setContentFormatHtml(true).setCancelAble(false);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("乘机人");
            StringBuilder nameStringBuilder = new StringBuilder();
            for (FlightCommonPassenger flightCommonPassenger : mPassengerChoiceList) {
                nameStringBuilder.append(flightCommonPassenger.PassengerName).append(",");
            }
            // Names are joined with "," and the trailing comma removed; "A,B," becomes "A,B".
            if (nameStringBuilder.length() >= 2) {
                if (nameStringBuilder.lastIndexOf(",") == nameStringBuilder.length() - 1) {
                    nameStringBuilder.delete(nameStringBuilder.length() - 1, nameStringBuilder.length());
                }

            }
            stringBuilder.append(String.format("<font color=\"0XFF9133\">%s</font>", nameStringBuilder.toString()));
            // repeatType 1 reports an existing order on the same cabin, and any other type one on
            // the same flight. The status reads "已支付" for orderDisplayId 2 and orderDisplayName
            // for the others.
            stringBuilder.append(repeatResponse.repeatType == 1 ? "该航班舱位已有" : "该航班已有").append(repeatResponse.orderDisplayId == 2 ? "已支付" : repeatResponse.orderDisplayName).append("订单,请至订单列表");
            stringBuilder.append(repeatResponse.orderDisplayId == 0 ? "进行支付," : "查看,");
            // Which left button appears follows the same rule as dialogLeftBtnClick. With id 0 and
            // repeatType not 1, or another id and repeatType 2, it offers to continue booking;
            // every other case offers changing passengers.
            if (repeatResponse.orderDisplayId == 0) {
                //如果重复订单为待支付的订单
                if (repeatResponse.repeatType != 1) {
                    stringBuilder.append("或您可以选择继续预订");
                    builder.leftTvText("继续预订");
                } else {
                    stringBuilder.append("或您可以在订单详情中取消订单后重新预订,如需继续预订请修改乘机人");
                    builder.leftTvText("修改乘机人");
                }

            } else {

                if (repeatResponse.repeatType == 2) {
                    stringBuilder.append("或您可以选择继续预订");
                    builder.leftTvText("继续预订");
                } else {
                    stringBuilder.append("如继续预订,请修改乘机人");
                    builder.leftTvText("修改乘机人");
                }

            }

            builder.content(stringBuilder.toString());
            FlightConfirmDialog priceChangeDialog = builder.createDialog();
            priceChangeDialog.setDialogListener(this);
            // The tag sends this dialog's buttons to the ORDER_REPEAT_DIALOG_TAG branches of the
            // two dialog callbacks.
            priceChangeDialog.show(getSupportFragmentManager(), ORDER_REPEAT_DIALOG_TAG);
        }
    }


    /**
     * 创建订单成功后的回调
     */
    @Override
    public void notifyCreateOrderSuccess(CreateOrderResult createOrderResult) {
        // Kept so that after a price-change confirmation enterOrderConfirmActivity can pass it on.
        mCreateOrderResult = createOrderResult;
        if (createOrderResult.IsChangePrice) {
            showPriceChangedDialog(createOrderResult.FailReason);
        } else {
            // 价格无变化直接去订单详情页
            enterOrderConfirmActivity();
        }
    }

    /**
     * 价格变化的弹框提醒
     *
     * @param failReason 弹框的内容
     */
    private void showPriceChangedDialog(String failReason) {
        MobclickAgent.onEvent(mContext, "SY_JP_YG_CX_YD_TJDD_QRTJ");
        // Cannot be dismissed by tapping outside. The right button goes to order details through
        // dialogRightBtnClick; the left button does nothing.
        FlightConfirmDialog priceChangeDialog = new FlightConfirmDialog.Builder().title("变价提醒").setContentFormatHtml(true).leftTvText("取消").rightTvText("去支付").setCancelAble(false).content(failReason).createDialog();
        priceChangeDialog.setDialogListener(this);
        priceChangeDialog.show(getSupportFragmentManager(), PRICE_CHANGE_DIALOG_TAG);
    }

    /**
     * 进入订单详情界面
     */
    private void enterOrderConfirmActivity() {
        // Hands the detail screen the flights, fee rules, passengers, insurance, cost centers,
        // contact and delivery data. The first passenger is read, so the list must be non-empty.
        Bundle bundle = new Bundle();
        bundle.putInt("FlightDeliveryType", distributionType);
        bundle.putString("FlightMailText", mailText);
        bundle.putString("flight_overstand_reason", mOverStandardReason);
        bundle.putSerializable("ForwardFlightInfo", mForwardFlightInfo);
        bundle.putSerializable("ForwardSeatInfo", mForwardSeatInfo);
        // Delivery info is passed only when a voucher is wanted by mail, as in the request.
        bundle.putSerializable("DeliveryInfo", (mMailSend && mReimVoucherIsOpen) ? mDeliveryInfo : null);
        bundle.putSerializable("flight_forward_service_ruler", mForwardServiceFeeRule);
        bundle.putSerializable("flight_backward_service_ruler", mRoundServiceFeeRule);
        bundle.putSerializable("select_flight_passanger", getPassengerChoiceList());
        bundle.putSerializable("flight_order_detail", mCreateOrderResult);
        bundle.putSerializable("cost_center_data", mCostCenterCompont.getCostModelLists());
        //传递开启审批单对象到确认订单页面
        bundle.putSerializable("mOutJudgeAirTicketStandardVo", mOutJudgeAirTicketStandardVo);

        bundle.putInt("flight_seat_type", mSeatClassType);

        bundle.putSerializable("flight_insurance_info", (ArrayList<InsuranceProductInfo>) getSelectedInsuranceList());
        //传递成本中心的参数
        bundle.putSerializable("costCenterModels", mCostCenterCompont.getCCModels());
        bundle.putSerializable("costCenterMap", mCostCenterMap);

        //传递联系人信息
        Contacter contacter = new Contacter();
        contacter.name = mEtContactName.getText().toString();
        contacter.phone = mEtContactPhone.getText().toString();
        bundle.putSerializable("Contacter", contacter);
        //传递国企公务员对象
        bundle.putInt("CivilServantAuthenTypeID", mPassengerChoiceList.get(0).CivilServantAuthenTypeID);

        // The shared singleton list is emptied and refilled with this order's cost centers (left
        // empty when it has none), so the approval submitted for it reads only this order's.
        FlightBigDataSingleton.getInstance().getPersonCostCenterList().clear();
        if (mCCostCenterInfovos != null && mCCostCenterInfovos.size() > 0) {
            FlightBigDataSingleton.getInstance().getPersonCostCenterList().addAll(mCCostCenterInfovos);
        }

        // Service fee is summed the same way as in getCreateOrderParameter, so the detail screen
        // shows the amount that was submitted.
        double serviceTotalFee = presenter.getServiceFee(mForwardServiceFeeRule, mForwardSeatInfo, mPassengerChoiceList.size(), mForwardFlightInfo.BuildFee, mForwardFlightInfo.FuelFee);
        if (mIsRoundTrip) {
            double roundServiceFee = presenter.getServiceFee(mRoundServiceFeeRule, mRoundSeatInfo, mPassengerChoiceList.size(), mRoundFlightInfo.BuildFee, mRoundFlightInfo.FuelFee);
            serviceTotalFee += roundServiceFee;
        }
        bundle.putSerializable("ServiceFee", new BigDecimal(serviceTotalFee));
        // One-way trips open the single-trip detail screen and round trips open the round-trip
        // screen with the return flight and cabin added; every other screen is then closed.
        if (mIsRoundTrip == false) {
            // 单程进入创建订单成功页面
            IntentUtils.startActivity(this, FlightCreateOrderDetailActivity.class, bundle);

        } else {
            bundle.putSerializable("BackFlightInfo", mRoundFlightInfo);
            bundle.putSerializable("BackSeatInfo", mRoundSeatInfo);
            IntentUtils.startActivity(this, FlightCreateRoundOrderDetailActivity.class, bundle);
        }
        AppManager.getAppManager().finishAllActivity();
    }

    /**
     * 订单创建失败的回调
     *
     * @param failReason
     */
    @Override
    public void notifyCreateOrderError(String failReason, int isRecommendFlight) {
        //服务器端抛出的参数
        if (StringUtils.isEmpty(failReason)) {
            ToastUtils.showMessage("服务器端未知错误！");
            return;
        }
        FlightConfirmDialog.Builder dialogBuilder = new FlightConfirmDialog.Builder();
        // Rare-character errors get a two-button dialog; confirming sets mISRareWordChange and
        // creates the order again. Homophone errors get a confirm-only dialog.
        if (failReason.contains("生僻字")) {
            FlightConfirmDialog unCommonWordsDialog = dialogBuilder.content(failReason).leftTvText("取消").rightTvText("确认").setCancelAble(false).setContentFormatHtml(true).createDialog();
            unCommonWordsDialog.show(getSupportFragmentManager(), UN_COMMON_WORDS_DIALOG_TAG);
            unCommonWordsDialog.setDialogListener(this);
        } else if (failReason.contains("同音")) {
            FlightConfirmDialog homoPhoneWordsDialog = dialogBuilder.content(failReason).hideLeftTv(true).rightTvText("确认").setCancelAble(false).createDialog();
            homoPhoneWordsDialog.show(getSupportFragmentManager(), HOMO_PHONE_WORDS_DIALOG_TAG);
        } else if (isRecommendFlight == 1 && !mIsRoundTrip) {
            // 推荐次低价航班
            final FlightInfo recommendFlightInfo = FlightStandarRuleMatch.getSecondLowPriceFlight(mForwardFlightInfo, mForwardFlightInfoList);
            // The recommended flight's first cabin becomes the recommended seat, and its sale
            // price is shown in the text.
            final CabinInfoVo recommendSeatInfo = recommendFlightInfo == null ? null : recommendFlightInfo.getCabinsInfoList().get(0);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(failReason);
            if (recommendFlightInfo != null) {
                stringBuilder.append("，推荐您预订");
                stringBuilder.append(recommendFlightInfo.AirLineDescribe);
                stringBuilder.append(String.format("<font color=\"0XFFA240\">%s</font>", recommendFlightInfo.FlightNo));
                stringBuilder.append("，").append(recommendFlightInfo.getDepTime()).append("起飞，");
                stringBuilder.append(String.format("<font color=\"0XFFA240\">%s</font>", "¥" + recommendFlightInfo.getCabinsInfoList().get(0).getPolicyInfo().SalePrice));
            }
            FlightConfirmDialog recommendDialog = dialogBuilder.
                    leftTvText("放弃预订").rightTvText("推荐预订").content(stringBuilder.toString()).setContentFormatHtml(true).createDialog();
            recommendDialog.show(getSupportFragmentManager(), "recommendDialogTag");
            recommendDialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
                @Override
                public void dialogLeftBtnClick(String tag) {

                }

                @Override
                public void dialogRightBtnClick(String tag) {
                    try {
                        if (mForwardSeatInfo.PolicyInfo.ProductType == 5) {
                            TextView tvTopHint = (TextView) findViewById(R.id.tv_top_hint);
                            tvTopHint.setVisibility(View.VISIBLE);
                            tvTopHint.setText(OnlineParameterUtil.getConfigByKey(mContext, "CLYPG_CLYW_FXDRCREATEORDERTIPS"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Accepting a recommendation with none found does nothing. Otherwise the
                    // forward flight and seat are swapped, the top summary rebuilt and the fees
                    // recomputed; the request is sent again only at the next submit.
                    if (recommendFlightInfo == null) return;
                    mForwardFlightInfo = recommendFlightInfo;
                    mForwardSeatInfo = recommendSeatInfo;
                    initTopFlightInfo();
                    updateOrderFee();
                }
            });
        } else {
            ToastUtils.showMessage(failReason);
        }
    }

    /**
     * 查询行程单的配送设置
     */
    @Override
    public void notifyDistributionSettingResult(DistributionSettingResponse response) {

        mDistributionSettingResponse = response;
        // No distribution entries means no voucher section at all, and the voucher is treated as
        // off.
        if (mDistributionSettingResponse == null || mDistributionSettingResponse.DistriList == null || mDistributionSettingResponse.DistriList.size() == 0) {
            mReimburseAll.setVisibility(View.GONE);
            mReimburseTitleAll.setVisibility(View.GONE);
            mReimVoucherIsOpen = false;
            return;
        }

        // Only the first distribution entry is used for fees, dates, tips and voucher options.
        DistributionSettingResponse.DistriListBean distriListBean = mDistributionSettingResponse.DistriList.get(0);
        //设置默认的邮寄配送
        getPostalFee(distriListBean);


        String deliveryDate = null;
        ItineryDistriDateType = distriListBean.DistriDateType;
        // Date types 1 to 5 only add a delivery-cycle line to the tips. Type 6 hides that line and
        // shows the delivery-date picker instead.
        switch (distriListBean.DistriDateType) {
            case 1:
                deliveryDate = "起飞后配送";
                break;
            case 2:
                deliveryDate = "出票后配送";
                break;
            case 3:
                deliveryDate = "每周配送";
                break;
            case 4:
                deliveryDate = "每两周配送";
                break;
            case 5:
                deliveryDate = "每月配送";
                break;
            default:
                break;
        }
        StringBuilder tips = new StringBuilder();

        //温馨提醒的新文案
        if (distriListBean.Remark != null && !distriListBean.Remark.isEmpty()) {
            // Remark parts separated by "^" become separate lines.
            tips = new StringBuilder(distriListBean.Remark.replaceAll("\\^", "\n"));
        }
        if (distriListBean.DistriDateType != 6) {
            mDeliveryDate = false;
            if (deliveryDate != null) {
                if (tips != null)
                    tips.append("\n配送周期:" + deliveryDate);
            }

        } else {
            mDeliveryDate = true;
        }
        // Empty tips hide the tips view; non-empty tips replace its text.
        if (tips.toString().isEmpty()) {
            mMailDeliveryPublicTipsTv.setVisibility(View.GONE);
        } else {
            mMailDeliveryPublicTipsTv.setText(tips);
        }
        mRlDeliveryDate.setVisibility(mDeliveryDate ? View.VISIBLE : View.GONE);

        // Without voucher options the voucher section is hidden and the voucher is treated as off.
        if (TextUtils.isEmpty(distriListBean.VoucherDemandRemark)) {
            mReimburseTitleAll.setVisibility(View.GONE);
            mReimburseAll.setVisibility(View.GONE);
            mReimVoucherIsOpen = false;
            return;
        }


        // Options are separated by "^" and fields by "|". Field 0 picks the option (0 no voucher,
        // 1 mail, 2 airport pick-up, per the branches below), and a fourth field of "1" makes it
        // the default. For example "1|a|b|1^2|a|b|0" enables mail and pick-up, with mail as
        // default.
        String[] data = distriListBean.VoucherDemandRemark.split("\\^");


        for (String s : data) {
            String[] val = s.split("\\|");
            switch (val[0]) {
                case "0": {
                    mDontNeedReimVoucher = true;

                    if (val.length == 4 && val[3].equals("1")) {
                        mDefaultSwitch = 0;
                    }
                    break;
                }
                case "1": {

                    mNeedReimVoucher = true;
                    if (val.length == 4 && val[3].equals("1")) {
                        mDefaultSwitch = 1;
                    }
                    break;
                }
                case "2": {
                    mAirportPickUp = true;
                    if (val.length == 4 && val[3].equals("1")) {
                        mDefaultSwitch = 2;
                    }
                    break;
                }
                default:
                    break;
            }

        }

        setReimburseVisible(true);
        // No option marked as default turns the switch off, hides the options and treats the
        // voucher as off.
        if (mDefaultSwitch == -1) {
            mSwitchBtnNeedItinerary.setChecked(false);
            mReimburseAll.setVisibility(View.GONE);
            updateOrderFee();
            mReimVoucherIsOpen = false;
        }
    }

    /**
     * 显示是否需要邮寄行程单的布局
     *
     * @param
     */
    private void setReimburseVisible(boolean isSettingDefault) {
        // Resets the pick-up widgets, then arranges them for the enabled options: mail and
        // pick-up, mail only (radio group hidden), pick-up only (label instead of radios) or
        // no-voucher only (section hidden).
        mTvAirportPickUp.setVisibility(View.GONE);
        mRbAirportPickUp.setVisibility(View.VISIBLE);
        if (mNeedReimVoucher && mAirportPickUp) {

            if (isSettingDefault) {
                mSwitchBtnNeedItinerary.setChecked(true);
            }

        } else if (mNeedReimVoucher && !mAirportPickUp) {
            if (isSettingDefault) {
                mSwitchBtnNeedItinerary.setChecked(true);
            }
            mRgMailDelivery.setVisibility(View.GONE);

        } else if (!mNeedReimVoucher && mAirportPickUp) {
            mTvAirportPickUp.setVisibility(View.VISIBLE);
            mRbAirportPickUp.setVisibility(View.GONE);
            mRbMailDelivery.setVisibility(View.GONE);
            mRbAirportPickUp.setChecked(true);
            mShowAirportPickUpTipsFl.setVisibility(View.VISIBLE);
            mShowAirportPickUpTipsFl.setVisibility(View.GONE);
            mMailDeliveryPublicTipsTv.setVisibility(View.GONE);
        } else if (!mNeedReimVoucher && mDontNeedReimVoucher && !mAirportPickUp) {
            mReimburseAll.setVisibility(View.GONE);
            mReimburseTitleAll.setVisibility(View.GONE);
        }

        // Only the call from the settings result applies the configured default; the switch
        // handler passes false so the user's current choice stays.
        if (isSettingDefault) {
            switch (mDefaultSwitch) {
                case 0: {
                    //不需要邮寄配送
                    mSwitchBtnNeedItinerary.setChecked(false);
                    mReimburseAll.setVisibility(View.GONE);
                    break;
                }
                case 1: {
                    //需要邮寄配送
                    mSwitchBtnNeedItinerary.setChecked(true);
                    mReimburseAll.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    //机场自取
                    mSwitchBtnNeedItinerary.setChecked(true);
                    mShowAirportPickUpTipsFl.setVisibility(View.GONE);
                    mMailDeliveryPublicTipsTv.setVisibility(View.GONE);
                    mTvShowAirportPickUpTips.setVisibility(View.VISIBLE);
                    mRbAirportPickUp.setChecked(true);
                    break;
                }
                default: {
                    break;
                }
            }

        }

    }

    private void getPostalFee(DistributionSettingResponse.DistriListBean distriListBean) {
        // isNeedFill 1 forces the voucher switch on and hides it, so the user cannot turn it off.
        if (distriListBean.isNeedFill == 1) {
            // 设置默认配送信息
            mSwitchBtnNeedItinerary.setChecked(true);
            mSwitchBtnNeedItinerary.setVisibility(View.GONE);
        }

        // No shipping methods means no method picker. Delivery type "7" with a zero fee is used,
        // so postage adds nothing.
        if (distriListBean.Distribution == null || distriListBean.Distribution.isEmpty()) {
            mNeedShipMethod = false;
            //快递，邮寄
            mDeliveryInfo.DeliveryType = "7";
            mDeliveryInfo.MailingFee = new BigDecimal(0);
        } else {
            mNeedShipMethod = true;
            // Returns three parallel arrays in order: method names, fees and type tags.
            ArrayList<String[]> result = DistributionSettingResponse.getShippingMethod(distriListBean.Distribution, mMailType, mMailTypeFee, mMailTypeTag);
            mMailType = result.get(0);
            mMailTypeFee = result.get(1);
            mMailTypeTag = result.get(2);
            if (mMailType != null && mMailTypeFee != null && mMailTypeFee.length == mMailType.length && mMailType.length > 0
                    && mTvDeliveryMethodNameAndPrice != null) {
                // The first method becomes the default while no fee or no type name is stored.
                // Once onShipMethodChecked stores both, a later settings result keeps the user's
                // choice.
                if (mDeliveryInfo.MailingFee == null || mDeliveryInfo.DeliverTypeName == null) {
                    mailText = mMailType[0] + " ¥" + mMailTypeFee[0];
                    mTvDeliveryMethodNameAndPrice.setText(mailText);
                    mDeliveryInfo.MailingFee = new BigDecimal(mMailTypeFee[0]);
                    if (mMailTypeTag != null && mMailTypeTag.length > 0) {
                        mDeliveryInfo.DeliveryType = mMailTypeTag[0];
                    }
                }
            }
            updateOrderFee();
        }

        // The method row is visible only when shipping methods exist.
        mRlDeliveryMethod.setVisibility(mNeedShipMethod ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取配送地址的列表信息
     *
     * @param response response
     */
    @Override
    public void notifyEntItineryDistriAddressResult(EntItineryDistriAddressResponse response, boolean needOpenDialog) {
        mEntItineryDistriAddressResponse = response;
        //不需要弹框并且返回数据为空的情况下
        if (!needOpenDialog && mEntItineryDistriAddressResponse != null
                && mEntItineryDistriAddressResponse.EntItinerList != null
                && mEntItineryDistriAddressResponse.EntItinerList.size() == 0) {
            if (mCompanyDefaultAddress != null) {
                mCompanyDefaultAddress = null;
            }
            if (mUserDefaultAddress != null) {
                mUserDefaultAddress = null;
            }
            mTvDeliveryAddressNameAndPhone.setVisibility(View.GONE);
            mTvDeliveryAddressZipCode.setVisibility(View.GONE);
            mTvDeliveryAddressDetails.setText("必填");
        }

        EntItineryDistriAddressResponse.EntItinerListBean address = null;
        List<EntItineryDistriAddressResponse.EntItinerListBean> mShipItemModelList = new ArrayList<>();

        List<EntItineryDistriAddressResponse.EntItinerListBean> mUserAddressList = new ArrayList<>();
        List<EntItineryDistriAddressResponse.EntItinerListBean> mCompanyAddressList = new ArrayList<>();

        if (response != null && response.EntItinerList != null && response.EntItinerList.size() > 0) {
            mUserDefaultAddress = null;
            mCompanyDefaultAddress = null;
            for (int i = 0; i < mEntItineryDistriAddressResponse.EntItinerList.size(); i++) {
                final EntItineryDistriAddressResponse.EntItinerListBean shipItemModel = mEntItineryDistriAddressResponse.EntItinerList.get(i);
                // The address with the remembered lastChooseKeyID is re-checked and becomes the
                // shown address.
                if (lastChooseKeyID != null && shipItemModel.KeyId.equals(lastChooseKeyID)) {
                    shipItemModel.checked = true;
                    address = shipItemModel;
                }
                if (shipItemModel.IsDefault == 1) {
                    //默认地址，分单位与个人
                    if (!shipItemModel.UserNo.equals("ALL")) {
                        mUserDefaultAddress = shipItemModel;
                    } else {
                        mCompanyDefaultAddress = shipItemModel;
                        mCompanyDefaultAddress.isCompanyAddress = true;
                    }

                } else {
                    //非默认地址,分单位与个人
                    if (!shipItemModel.UserNo.equals("ALL")) {
                        mUserAddressList.add(shipItemModel);
                    } else {
                        shipItemModel.isCompanyAddress = true;
                        mCompanyAddressList.add(shipItemModel);
                    }
                }
            }
        }
        mShipItemModelList.addAll(mUserAddressList);
        mShipItemModelList.addAll(mCompanyAddressList);
        if (mCompanyDefaultAddress != null) {
            // Order after insertion: user default, company default, other user addresses, other
            // company addresses. Inserting the company default at 0 first lets the user default
            // land ahead of it.
            mShipItemModelList.add(0, mCompanyDefaultAddress);
        }
        if (mUserDefaultAddress != null) {
            mShipItemModelList.add(0, mUserDefaultAddress);
        }


        // No addresses clears the delivery fields. When the user asked for the dialog, the
        // add-address screen opens with businessType 11 and reports back under DELIVERY_ADDRESS.
        if (mShipItemModelList.size() == 0) {
            //如果没有，清空上次的数据
            mTvDeliveryAddressNameAndPhone.setVisibility(View.GONE);
            mDeliveryInfo.Name = "";
            mDeliveryInfo.Address = "";
            mDeliveryInfo.MobileNo = "";
            mDeliveryInfo.PostCode = "";
            if (needOpenDialog) {
                Bundle bundle = new Bundle();
                bundle.putInt("businessType", 11);
                IntentUtils.startActivityForResult(this, DeliveryAddressActivity.class, bundle, DELIVERY_ADDRESS);
            }
        } else {
            //未选中地址时默认选中第一个
            if (address == null) {
                // Without a remembered choice the first address in that order is checked and used,
                // so the user default wins when there is one.
                mShipItemModelList.get(0).checked = true;
                address = mShipItemModelList.get(0);
            }
            mTvDeliveryAddressNameAndPhone.setVisibility(View.VISIBLE);
            mTvDeliveryAddressNameAndPhone.setText(address.RecipientName + "    " + address.RecipientPhoneNum);
            mTvDeliveryAddressDetails.setText(address.RecipientAddress.replaceAll("\\^", " "));

            if (address.RecipienZipcode != null && !address.RecipienZipcode.isEmpty()) {
                mTvDeliveryAddressZipCode.setVisibility(View.VISIBLE);
                mTvDeliveryAddressZipCode.setText("(" + address.RecipienZipcode + ")");
            } else {
                mTvDeliveryAddressZipCode.setVisibility(View.GONE);
            }

            if (mDeliveryInfo == null)
                mDeliveryInfo = new DeliveryInfo();

            mDeliveryInfo.Name = address.RecipientName;
            mDeliveryInfo.MobileNo = address.RecipientPhoneNum;
            mDeliveryInfo.Address = address.RecipientAddress;
            mDeliveryInfo.PostCode = address.RecipienZipcode;
            if (needOpenDialog) {
                // The ordered list replaces the response list so the dialog shows it in the same
                // order; a pick there comes back through onShippingAddressChecked.
                mEntItineryDistriAddressResponse.EntItinerList = mShipItemModelList;
                chooseAShippingAddressDialog = ChooseAShippingAddressDialog.newInstance(mEntItineryDistriAddressResponse);
                chooseAShippingAddressDialog.setOnShipAddressListener(this);
                chooseAShippingAddressDialog.show(getSupportFragmentManager(), "chooseAShippingAddressDialog");
            }
        }
    }

    @Override
    public boolean isRoundTripOrder() {
        return mIsRoundTrip;
    }

    /**
     * 判断审批单是否开启
     */
    @Override
    public void notifyApplicationFormIsOpen(boolean IsOpen) {
        // Read when standards come back to decide whether application forms are fetched.
        this.mApplyIsOpen = IsOpen;
    }

    /**
     * 刷新乘机人信息
     */
    @Override
    public void refreshViewWithoutControl() {
        updatePassengerInfo();
    }

    @Override
    public void notifyStandardInfo(OutJudgeAirTicketStandardVo response, String message) {
        //获取异常，正常情况下不会出现
        if (response == null) {
            // A missing judgement drops every passenger so a booking cannot go ahead without a
            // standard.
            ToastUtils.showMessage(TextUtils.isEmpty(message) ? "差旅标准异常,请重新点击完成" : message);
            mPassengerChoiceList.clear();
            updatePassengerInfo();
            return;
        }
        //超过乘机人数上限
        if (response.isPassengerOverRange != null && response.dialogType != null && response.isPassengerOverRange == 1 && response.dialogType == 1) {
            if (!StringUtils.isEmpty(response.dialogMsg)) {
                ToastUtils.showMessage(response.dialogMsg);
            }
            mPassengerChoiceList.clear();
            updatePassengerInfo();
            return;
        }
        if (response.isOpen != null && response.isOpen != 0) {
            updateOrderFee();
            // The copy keeps isOver, isOpen, state and a fresh list of over-standard entries for
            // the later application-form queries.
            mOutJudgeAirTicketStandardVoApply = new OutJudgeAirTicketStandardVo();
            mOutJudgeAirTicketStandardVoApply.isOver = response.isOver;
            mOutJudgeAirTicketStandardVoApply.isOpen = response.isOpen;
            mOutJudgeAirTicketStandardVoApply.state = response.state;
            mOutJudgeAirTicketStandardVoApply.airTicketStandardOverVos = new ArrayList<>();
            if (response.airTicketStandardOverVos != null && response.airTicketStandardOverVos.size() > 0) {
                mOutJudgeAirTicketStandardVoApply.airTicketStandardOverVos.addAll(response.airTicketStandardOverVos);
            }
            if (response.airTicketStandardOverVos == null || response.airTicketStandardOverVos.isEmpty()) {

            } else {//进行处理事件
                //首次默认加载且超标时清空乘机人
                if (response.isOpen == 1 &&
                        (response.isOver != null && response.isOver == 1) && isLoadDefault) {
                    isLoadDefault = false;
                    mPassengerChoiceList.clear();
                    //更新完好之后，乘客一个人都没有了
                    updatePassengerInfo();
                    updateOrderFee();
                    return;
                }
                // Writes each passenger's standard result onto them; on round trips the presenter
                // also builds the return-leg data.
                FlightStandarRuleMatch.getStandardType(response, mForwardFlightInfo, mForwardSeatInfo, mRoundFlightInfo, mRoundSeatInfo, mPassengerChoiceList);
                if (mIsRoundTrip) {
                    presenter.assemblyRoundTripTravelStandardData(response);
                }
                // The presenter may take over, for example for applying before payment, and then
                // nothing below runs.
                if(presenter.judgeApplyBeforePayment(response,this))
                    return;
            }
            mOutJudgeAirTicketStandardVo = response;

            // Open and over standard starts the violation list screen; every other open result
            // refreshes directly.
            if (mOutJudgeAirTicketStandardVo.isOpen != null && mOutJudgeAirTicketStandardVo.isOpen == 1
                    && mOutJudgeAirTicketStandardVo.isOver != null && mOutJudgeAirTicketStandardVo.isOver == 1) {
                //超标
                TSReasonRequest request = new TSReasonRequest();
                request.CompanyID = FlightAccountInfo.getAccountInfo().companyNo;
                request.StandardType = 1;//机票
                mViolationModels = presenter.getTsViolationModels(mOutJudgeAirTicketStandardVo);
                Bundle bndle = new Bundle();
                bndle.putSerializable("violationList", mViolationModels);
                bndle.putSerializable("reasonReq", request);
                bndle.putBoolean("isRendorse", false);
                bndle.putSerializable("biztype", BizType.FLIGHT);
                bndle.putSerializable("userRequest", UserRequestUtil.getUserRequest());
                // The callbacks go into a static field on the violation screen because it is
                // started with the application context and a bundle, which cannot carry an object
                // like this one.
                TSViolateStaffListActivity.mMatchRuleResult = new TSMatchRuleResult() {
                    // 若没有超标，或者超标选择某个页面之后的回调：
                    @Override
                    public void isMatchRule(boolean isMatchRule, ArrayList<TSViolationModel> staffLists, TSMatchRuleResult mMatchRuleResult) {
                        mViolationModels = staffLists;
                    }

                    @Override
                    public void selectRuleReason(ArrayList<TSViolationModel> staffList) {
                        // Keeps external contacts and every staff member in the returned list. The
                        // reason comes from the last over-standard entry, and staff left out of
                        // the list are removed if either leg is marked 1 or 3.
                        mViolationModels = staffList;
                            /*
                             根据返回过来的选中，以及已经选中， 然后更新mPassenger
                             */
                        ArrayList<FlightCommonPassenger> deletePassenger = new ArrayList<>();
                        for (FlightCommonPassenger commonPassanger : mPassengerChoiceList) {
                            boolean isInclude = false;
                            //外部员工保留
                            if (commonPassanger.passenger.isOuterContact == 1) {
                                isInclude = true;
                            }
                            for (TSViolationModel model : staffList) {
                                if (model.isOverStandard == 1) {
                                    mOverStandardReason = model.overBookingReason;
                                }

                                if (model.staffId != null && model.staffId.equals(commonPassanger.staffTMCInfo.StaffID)) {
                                    isInclude = true;
                                    commonPassanger.overBookingReason = mOverStandardReason;
                                }
                            }

                            if (!isInclude) {
                                if (mIsRoundTrip) {
                                    if (commonPassanger.forwardViolationModel.isOverStandard == 1 || commonPassanger.roundViolationModel.isOverStandard == 1
                                            ||commonPassanger.forwardViolationModel.isOverStandard == 3 || commonPassanger.roundViolationModel.isOverStandard == 3) {
                                        deletePassenger.add(commonPassanger);
                                    }
                                } else {
                                    if (commonPassanger.forwardViolationModel.isOverStandard == 1 ||commonPassanger.forwardViolationModel.isOverStandard == 3) {
                                        deletePassenger.add(commonPassanger);
                                    }
                                }
                            }
                        }
                        mPassengerChoiceList.removeAll(deletePassenger);
                        updatePassengerInfo();
                        // With application forms on, the forward leg's forms are fetched next, and
                        // their result arrives under request code 255.
                        if (mApplyIsOpen) {
                            presenter.getAppFormInfo(mForwardFlightInfo, mOutJudgeAirTicketStandardVoApply, false);
                        }


                    }

                    @Override
                    public void submitApply(ArrayList<TSViolationModel> applyList) {
                        presenter.submitARequestForm(applyList, mContext);
                    }

                    @Override
                    public void reselectTrain() {//重选机票，会把所有Activity关闭掉，然后，重新开启搜索界面
                        AppManager.getAppManager().finishAllActivity();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isRound", mIsRoundTrip);
                        IntentUtils.startActivity(mContext, FlightSearchActivity.class, bundle);
                    }

                    @Override
                    public void onError(String errorReason) {
                        // Errors and cancellations both drop every passenger, so an unresolved
                        // violation cannot be booked.
                        mPassengerChoiceList.clear();
                        if (mViolationModels != null && !mViolationModels.isEmpty()) {
                            mViolationModels.clear();
                        }
                        updatePassengerInfo();
                        ToastUtils.showMessage(errorReason);
                    }

                    @Override
                    public void onCancel() {
                        if (mViolationModels != null && !mViolationModels.isEmpty()) {
                            mViolationModels.clear();
                        }
                        mPassengerChoiceList.clear();
                        updatePassengerInfo();
                    }

                    @Override
                    public void onDefaultCostcenterInfos(ArrayList<CCCostInfoModel> mSelectCostInfoLists) {

                    }


                    @Override
                    public void onSelectOverPay(ArrayList<TSViolationModel> violateListBeans) {

                    }
                };
                // Started with clear-top from the application context; its result comes back only
                // through the static callbacks.
                IntentUtils.startActivityForClearTop(BaseApplication.getInstance(), TSViolateStaffListActivity.class, bndle);
            } else {
                //没有超标，不弹出弹框，直接打开
                updatePassengerInfo();
                // Without a violation, forms are fetched only after the first default load, and
                // isLoadDefault is then cleared.
                if (mApplyIsOpen && !isLoadDefault) {
                    presenter.getAppFormInfo(mForwardFlightInfo, mOutJudgeAirTicketStandardVoApply, false);
                }
                isLoadDefault = false;
            }
        } else {
            // A closed judgement (isOpen null or 0) only refreshes the passengers and cost center.
            updatePassengerView();
            entryCostCenter();
        }
    }

    @Override
    public void entryCostCenter() {
        // 调用成本中心页面，默认首次进入
        CCInitCostCenterModel centerModel = new CCInitCostCenterModel();
        // The per-person price is computed fresh, and the bottom total is rewritten as a side
        // effect.
        centerModel.perPrice = getCostCenterPerPrice();
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        centerModel.companyID = accountInfo.companyNo;
        centerModel.tmcNo = accountInfo.tmcNo;
        centerModel.businessType = 1;// 机票
        centerModel.staffInfoLists = new ArrayList<>();
        centerModel.mOutContactCostCenterType = 0;
        if (mPassengerChoiceList != null && !mPassengerChoiceList.isEmpty()) {
            for (FlightCommonPassenger passenger : mPassengerChoiceList) {
                CCInitStaffModel staffModel = new CCInitStaffModel();
                // A passenger with no staff info, an empty StaffID or PassengerSource 1 counts as
                // external. It enters cost centers only when external contacts are enabled, and
                // then marks the model's type as 1.
                if (passenger.staffTMCInfo == null || StringUtils.isEmpty(passenger.staffTMCInfo.StaffID)
                        || (passenger.passenger != null && passenger.passenger.PassengerSource == 1)) {

                    // Needs the default cost-center settings to be loaded whenever an external
                    // passenger is listed.
                    if (CostCenterCompont.mDefaultCostCenterSettings.enableCostExternalContact == 1) {
                        staffModel.staffName = passenger.PassengerName;
                        centerModel.mOutContactCostCenterType = 1;
                        staffModel.outId = passenger.passenger.outerId;
                    } else {
                        continue;
                    }

                } else {
                    staffModel.staffName = passenger.PassengerName;
                    staffModel.staffNo = passenger.staffTMCInfo.StaffID;
                    // Staff carry the forward leg's application id when a form is attached.
                    if(passenger.forwardViolationModel.applyInfo!=null){
                        staffModel.applicationId=passenger.forwardViolationModel.applyInfo.MainAppInfoID;
                    }
                }
                centerModel.staffInfoLists.add(staffModel);
            }
        }

        if (mCostCenterCompont == null) { //保证容错
            mCostCenterCompont = new CostCenterCompont(mContext);
        }
        // Rebuilds the cost-center fragment from scratch with the current staff list.
        mCostCenterCompont.entryCostCenter(R.id.cost_center_fragment_layout, centerModel, findViewById(R.id.nsv_scroll_content));
    }

    @Override
    public void notifyCostCenterCheckResult(Boolean isCheckPass, String msg) {

        //填充api化参数。
        if (mCCostCenterInfovos != null && mCCostCenterInfovos.size() > 0) {
            // Uses the same joining as checkCostCenterValide, so a successful check submits the
            // same map.
            List<CCCostInfoModel> costCenterModels = mCostCenterCompont.getCostModelLists();
            CostCenter costCenterIn = new CostCenter();
            costCenterIn.costCenterNo = "";
            costCenterIn.costCenterType = "";
            costCenterIn.costCenterID = "";
            costCenterIn.costCenterTypeName = "";
            costCenterIn.costCenterName = "";


            for (int costIndex = 0; costIndex < costCenterModels.size(); costIndex++) {
                if (costCenterModels.get(costIndex) != null) {
                    // Same joining rule as in checkCostCenterValide: "^" between entries, none
                    // after the last joined entry, null or already joined ids skipped.
                    if (costCenterModels.get(costIndex).costCenterId == null || isCostCenterIdJoined(costCenterIn.costCenterID, costCenterModels.get(costIndex).costCenterId)) {
                        continue;
                    }
                    if (costCenterIn.costCenterID.isEmpty()) //第一个成本中心前不用加"^"
                    {
                        costCenterIn.costCenterNo += costCenterModels.get(costIndex).costCenterNum;
                        costCenterIn.costCenterType += costCenterModels.get(costIndex).costCenterType;
                        costCenterIn.costCenterName += costCenterModels.get(costIndex).costCenterName;
                        costCenterIn.costCenterID += costCenterModels.get(costIndex).costCenterId;
                    } else {
                        costCenterIn.costCenterNo += "^" + costCenterModels.get(costIndex).costCenterNum;
                        costCenterIn.costCenterType += "^" + costCenterModels.get(costIndex).costCenterType;
                        costCenterIn.costCenterName += "^" + costCenterModels.get(costIndex).costCenterName;
                        costCenterIn.costCenterID += "^" + costCenterModels.get(costIndex).costCenterId;
                    }
                }
            }
            mCostCenterMap = (HashMap<String, String>) OverStandardAssembly.setCostCenter(costCenterIn);
        }


        String resultCompont = "";
        // A passing check continues to the repeat-order query; a failing one only shows the
        // message.
        if (isCheckPass) {
            presenter.checkOrderRepeat(mForwardSeatInfo, mForwardFlightInfo, mRoundSeatInfo, mRoundFlightInfo, false);
            resultCompont += "T|" + msg;
        } else {
            ToastUtils.showMessage(msg);
            resultCompont += "F|" + msg;
        }

    }

    @Override
    public JudgeAirTicketStandardRequestVo CreateJudgingStandardTravelParams() {
        // Supplies the presenter with both legs, both candidate lists, the current standard type
        // and the same-application flag from the last passenger pick.
        return presenter.CreateJudgingStandardTravelParams(FlightAccountInfo.getAccountInfo().entAndTmcShortInfo.isAttnRole, mForwardFlightInfo,
                mRoundFlightInfo,mForwardFlightInfoList,mRoundFlightInfoList, mDefaultDifferenceTravelType,
                mForwardSeatInfo, mRoundSeatInfo, isSameApplication);
    }

    /**
     * 打开审批单的页面
     *
     * @param isRoundFlight
     * @param resultLists
     */
    @Override
    public void openApplicationFormComponent(boolean isRoundFlight, ArrayList<ApplicationFormRes> resultLists) {

        ApprovalMatchRuleCompont.Builder builder = new ApprovalMatchRuleCompont.Builder();
        // Request code 255 brings the result back to the application-form branch of
        // onActivityResult.
        builder.setRequestCode(255);
        builder.setSelectedContacts(resultLists);
        builder.setContext(mContext);
        builder.setBizType(BizType.FLIGHT);
        // Cities come from the leg being asked about, so on a round trip the second request names
        // the return route.
        if (isRoundFlight) {
            builder.setDepartCity(mRoundFlightInfo.getDepAirportCityInfo().cityName);
            builder.setArriveCity(mRoundFlightInfo.getArrivalsAirportCityInfo().cityName);
        } else {
            builder.setDepartCity(mForwardFlightInfo.getDepAirportCityInfo().cityName);
            builder.setArriveCity(mForwardFlightInfo.getArrivalsAirportCityInfo().cityName);
        }
        builder.setRoundFlight(isRoundFlight);
        builder.setDepartCityLists(null);
        builder.setArriveCityLists(null);
        ApprovalMatchRuleCompont component = new ApprovalMatchRuleCompont(builder);
        component.start();
    }

    private void updatePassengerInfo() {
        // Order matters: counts and fees first, then the cost center with the new price, then the
        // list view.
        updateCreateOrderInfo();
        entryCostCenter();
        mSelectPassengerAdapter.replaceData(mPassengerChoiceList);
    }

    private void updateCreateOrderInfo() {

        // Runs after every list change so insurance, total and adult label follow the passenger
        // count.
        mFlightInsuranceAdapter.setPassengerSize(mPassengerChoiceList.size());
        updateOrderFee();
        mAdultCountTv.setText(String.format(Locale.CHINA, "成人%s人  儿童、婴儿不可预订", mPassengerChoiceList.size()));
    }

    public void setContactInfo() {
        if (mPassengerChoiceList == null || mPassengerChoiceList.size() <= 0) {
            return;
        }
        // Copies the first passenger into the contact fields, using an empty phone when an
        // external passenger has none; staffTMCInfo must be non-null for staff.
        FlightCommonPassenger flightCommonPassenger = mPassengerChoiceList.get(0);


        mEtContactName.setText(flightCommonPassenger.PassengerName);
        if (flightCommonPassenger.passenger.isOuterContact == 1
                || (flightCommonPassenger.staffTMCInfo.StaffID == null || flightCommonPassenger.staffTMCInfo.StaffID.isEmpty())) {
            if (flightCommonPassenger.Phone != null) {
                if (flightCommonPassenger.IsExecutives && !FlightAccountInfo.getAccountInfo().userNo.equals(flightCommonPassenger.staffTMCInfo.UserNo)) {
                    mEtContactPhone.setText(flightCommonPassenger.Phone);
                } else
                    mEtContactPhone.setText(flightCommonPassenger.Phone);
            } else
                mEtContactPhone.setText("");
        } else
            mEtContactPhone.setText(flightCommonPassenger.Phone);


    }

    /**
     * 差标类型改变监听事件
     *
     * @param standardType
     */
    @Override
    public void onStandardTypeChanged(Integer standardType) {
        //前端确定差标类型
        mDefaultDifferenceTravelType = standardType;
        // With passengers already picked and the flag set, a type change reopens the picker so
        // standards are judged again. For example, the first change with the flag false only sets
        // it true.
        if (onStandardTypeTipEnable() && isPassengerReSelect == true) {
            //已经选择过乘机人,未重新选择而切换差标类型
            openSelectPassengerActivity();
        }

        if (isPassengerReSelect == false) {
            isPassengerReSelect = true;
        }
    }

    /**
     * 差标选择是否启用  true,启用选择乘机人差标提示(默认) false,禁用
     */
    @Override
    public boolean onStandardTypeTipEnable() {
        // True whenever at least one passenger is picked.
        return mPassengerChoiceList != null && !mPassengerChoiceList.isEmpty();
    }

    @Override
    public boolean isReSelectPerson() {
        // The standard-type fragment reads the reselect flag through this.
        return isPassengerReSelect;
    }

    @Override
    public void deleteSelectedPassenger(int position) {
        // The cost center drops the staff entry first, matched by staff number, name and external
        // id. The adapter then removes the row from the shared list and totals are recomputed.
        FlightCommonPassenger flightCommonPassenger = mPassengerChoiceList.get(position);
        //删除移除Costcenter
        CCInitStaffModel staffModel = new CCInitStaffModel();
        staffModel.staffNo = flightCommonPassenger.staffNo;
        staffModel.staffName = flightCommonPassenger.PassengerName;
        if (flightCommonPassenger.passenger != null) {
            staffModel.outId = flightCommonPassenger.passenger.outerId;
        }
        mCostCenterCompont.deleteStaff(staffModel);

        mSelectPassengerAdapter.removeItem(position);
        entryCostCenter();
        updateCreateOrderInfo();
    }

    /**
     * 展示乘机人不符合差标的详情
     *
     * @param position
     */
    @Override
    public void unMatchTravelStandardSelectedPassengerClick(int position) {
        // Positions past the end are ignored.
        if(position >= mPassengerChoiceList.size()) return;
        FlightCommonPassenger firstCommonPassenger = mPassengerChoiceList.get(position);
        List<FlightViolateDetailDialogPassenger> violateDetailDialogPassengers = new ArrayList<>();
        //这里代表去程不符合标准的列表
        if (mOutJudgeAirTicketStandardVo != null && mOutJudgeAirTicketStandardVo.airTicketStandardOverVos != null) {
            for (FlightCommonPassenger commonPassenger : mPassengerChoiceList) {
                FlightViolateDetailDialogPassenger flightViolateDetailDialogPassenger;
                flightViolateDetailDialogPassenger = new FlightViolateDetailDialogPassenger();
                // The tapped passenger's templates go to the front and everyone else's follow.
                // "<br />" becomes the two characters backslash and n, not a line break.
                for (AirTicketStandardOverVo airTicketStandardOverVo : mOutJudgeAirTicketStandardVo.airTicketStandardOverVos) {
                    //点击的乘客排在最前面，其余乘客依次添加

                    if (commonPassenger.staffTMCInfo != null && firstCommonPassenger.staffTMCInfo != null
                            &&commonPassenger.staffTMCInfo.StaffID != null && commonPassenger.staffTMCInfo.StaffID.equals(firstCommonPassenger.staffTMCInfo.StaffID)) {
                        if (airTicketStandardOverVo != null && airTicketStandardOverVo.StaffInfo != null
                                && airTicketStandardOverVo.AirTicketTemplateVo != null
                                && airTicketStandardOverVo.AirTicketTemplateVo.Template != null
                                && firstCommonPassenger.staffTMCInfo.StaffID.equals(airTicketStandardOverVo.StaffInfo.StaffID)) {
                            flightViolateDetailDialogPassenger.name = commonPassenger.PassengerName;
                            flightViolateDetailDialogPassenger.template = airTicketStandardOverVo.AirTicketTemplateVo.Template.replace("<br />", "\\n");
                            violateDetailDialogPassengers.add(0, flightViolateDetailDialogPassenger);
                        }
                    } else {
                        if (airTicketStandardOverVo != null && airTicketStandardOverVo.StaffInfo != null
                                && airTicketStandardOverVo.AirTicketTemplateVo != null
                                && airTicketStandardOverVo.AirTicketTemplateVo.Template != null
                                && commonPassenger.staffTMCInfo != null && commonPassenger.staffTMCInfo.StaffID != null
                                &&commonPassenger.staffTMCInfo.StaffID.equals(airTicketStandardOverVo.StaffInfo.StaffID)) {
                            flightViolateDetailDialogPassenger.name = commonPassenger.PassengerName;
                            flightViolateDetailDialogPassenger.template = airTicketStandardOverVo.AirTicketTemplateVo.Template.replace("<br />", "\\n");
                            violateDetailDialogPassengers.add(flightViolateDetailDialogPassenger);

                        }
                    }

                }
            }
        }

        // Shows the collected templates with the current over-standard reason and the tapped
        // passenger's name.
        FlightViolateDetailDialog flightViolateDetailDialog = FlightViolateDetailDialog.newInstance(violateDetailDialogPassengers, mOverStandardReason,
                firstCommonPassenger.PassengerName);
        flightViolateDetailDialog.show(getSupportFragmentManager(), "FlightViolateDetailDialog");
    }

    /**
     * 创建订单保险二级菜单点击事件
     *
     * @param productInfo
     */
    @Override
    public void showInsuranceDetailsDialog(InsuranceProductInfo productInfo) {
        // Recomputes fees before showing the product's detail text.
        updateOrderFee();
        FlightInsuranceDetailsDialog flightInsuranceDetailsDialog = FlightInsuranceDetailsDialog.newInstance(productInfo.SubInsuranceTypeName, productInfo.InsuranceRemainder);
        flightInsuranceDetailsDialog.show(getSupportFragmentManager(), "FlightInsuranceDetailsDialogTag");
    }

    /**
     * 保险选择状态更新
     */
    @Override
    public void insuranceCheckUpdate() {
        // With any insurance selected the delivery label becomes "行程单+保险发票", which
        // getCreateOrderParameter maps to distributionType 2.
        if (getSelectedInsuranceList().size() > 0) {
            mTvDeliveryTypeName.setText("行程单+保险发票");
        } else {
            mTvDeliveryTypeName.setText("行程单");
        }
        updateOrderFee();
    }

    /**
     * 机票行程总览，退改签规则点击
     */
    @Override
    public void onFlightInfoRegressionDetailsClick() {
        // Uses the same request as the round-trip rules link, with false.
        presenter.reqRegressionDetailsFromNet(mForwardFlightInfo, mForwardSeatInfo, mRoundFlightInfo, mRoundSeatInfo, mIsRoundTrip, false);
    }

    /**
     * 左边按钮
     *
     * @param tag
     */
    @Override
    public void dialogLeftBtnClick(String tag) {

        // Only the repeat-order dialog acts here; the price-change and rare-word dialogs just
        // close.
        switch (tag) {
            case PRICE_CHANGE_DIALOG_TAG:
                break;
            case UN_COMMON_WORDS_DIALOG_TAG:

                break;
            case ORDER_REPEAT_DIALOG_TAG:
                if (mRepeatResponse != null) {
                    // Continuing creates the order; the other choice clears the passengers so
                    // different ones can be picked.
                    if (mRepeatResponse.orderDisplayId == 0) {//待支付
                        if (mRepeatResponse.repeatType != 1) {
                            //重复类型不为1时继续创建订单
                            presenter.createOrder(false);
                        } else {
                            //重复类型 = 1---清除当前选中的
                            clearSelectedPassenger();
                        }
                    } else {
                        //非待支付
                        if (mRepeatResponse.repeatType == 2) {
                            presenter.createOrder(false);
                        } else {
                            clearSelectedPassenger();
                        }

                    }
                }
                break;
        }
    }

    /**
     * 右边按钮
     *
     * @param tag
     */
    @Override
    public void dialogRightBtnClick(String tag) {
        switch (tag) {
            case PRICE_CHANGE_DIALOG_TAG:
                // Confirming a price change goes on to the order detail screen with the stored
                // result.
                enterOrderConfirmActivity();
                break;
            case UN_COMMON_WORDS_DIALOG_TAG:
                //确认生僻字后重新创建订单
                mISRareWordChange = true;
                presenter.createOrder(false);
                break;
            case ORDER_REPEAT_DIALOG_TAG:
                //至订单列表  删除  航班乘机人  航班机票列表界面
                AppManager.getAppManager().finishActivity(NFlightListActivity.class);
                AppManager.getAppManager().finishActivity(FlightCabinListActivity.class);
                IntentUtils.startActivity(mContext, FlightNewOrderListActivity.class);
                finish();
                break;
        }
    }

    /**
     * 选择配送方式
     */
    private void chooseShippingMethod() {
        ArrayList<String> wayList = new ArrayList<>();
        // Options read as "name ¥fee" and are built only when names and fees have the same length;
        // the last choice, -1 when none, is preselected.
        if (mMailType != null && mMailType.length > 0 && mMailTypeFee != null &&
                mMailTypeFee.length == mMailType.length) {
            for (int i = 0; i < mMailType.length; i++) {
                wayList.add(mMailType[i] + " ¥" + mMailTypeFee[i]);
            }
        }

        ChooseShippingMethodDialog chooseShippingMethodDialog = ChooseShippingMethodDialog.newInstance(wayList, mLastChooseShipMethod);
        chooseShippingMethodDialog.setOnShipListener(this);
        chooseShippingMethodDialog.show(getSupportFragmentManager(), "ChooseShippingMethodDialog");
    }

    /**
     * 选择 配送地址
     */
    private void chooseAddressMethod() {
        presenter.queryEntItineryDistriAddress(true);
    }

    /**
     * 机场自取点击事件 配送日期点击事件
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Mail delivery adds postage and pick-up removes it, since mMailSend gates the fee in
        // getCostCenterPerPrice. The date buttons set type 7 after ticketing or 6 after take-off
        // and highlight the chosen one.
        if (checkedId == R.id.rb_mail_delivery) {
            mMailSend = true;
            updateOrderFee();
            mShowAirportPickUpTipsFl.setVisibility(View.VISIBLE);
            mTvShowAirportPickUpTips.setVisibility(View.GONE);
            mMailDeliveryPublicTipsTv.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.rb_airport_pick_up) {
            mMailSend = false;
            updateOrderFee();
            mShowAirportPickUpTipsFl.setVisibility(View.GONE);
            mTvShowAirportPickUpTips.setVisibility(View.VISIBLE);
            mMailDeliveryPublicTipsTv.setVisibility(View.GONE);
        } else if (checkedId == R.id.rb_after_the_ticket_is_issued) {
            findViewById(R.id.rb_after_the_ticket_is_issued).setBackground(getResources().getDrawable(R.drawable.blue_border_solid_corner));
            findViewById(R.id.rb_after_the_flight_takes_off).setBackground(getResources().getDrawable(R.drawable.gray_border_solid_corner));
            ItineryDistriDateType = 7;
        } else if (checkedId == R.id.rb_after_the_flight_takes_off) {
            findViewById(R.id.rb_after_the_flight_takes_off).setBackground(getResources().getDrawable(R.drawable.blue_border_solid_corner));
            findViewById(R.id.rb_after_the_ticket_is_issued).setBackground(getResources().getDrawable(R.drawable.gray_border_solid_corner));
            ItineryDistriDateType = 6;
        }
    }

    /**
     * 配送方式回调
     *
     * @param shipName       快递方式名称
     * @param shipCheckIndex 当前选中哪个位置
     */
    @Override
    public void onShipMethodChecked(String shipName, int shipCheckIndex) {
        if (mMailType != null && mMailType.length > 0 && mMailTypeFee != null &&
                mMailTypeFee.length == mMailType.length) {
            // The index must be within the name array, and the tag array must be at least as long
            // because it is read at the same index.
            if (shipCheckIndex < mMailType.length) {
                mailText = mMailType[shipCheckIndex] + " ¥" + mMailTypeFee[shipCheckIndex];
                mTvDeliveryMethodNameAndPrice.setText(mailText);
                mDeliveryInfo.MailingFee = new BigDecimal(mMailTypeFee[shipCheckIndex]);
                mDeliveryInfo.DeliveryType = mMailTypeTag[shipCheckIndex];
                mDeliveryInfo.DeliverTypeName = mMailType[shipCheckIndex];
                // Remembered so the method dialog opens on this choice next time.
                mLastChooseShipMethod = shipCheckIndex;
                updateOrderFee();
            }
        }
    }

    /**
     * 地址选择回调
     *
     * @param shipCheckIndex 索引值
     */
    @Override
    public void onShippingAddressChecked(EntItineryDistriAddressResponse.EntItinerListBean entItinerListBean, int shipCheckIndex) {

        // Remembered so the next address refresh checks this entry again.
        lastChooseKeyID = entItinerListBean.KeyId;

        mTvDeliveryAddressNameAndPhone.setVisibility(View.VISIBLE);
        mTvDeliveryAddressNameAndPhone.setText(entItinerListBean.RecipientName + "    " + entItinerListBean.RecipientPhoneNum);
        mTvDeliveryAddressDetails.setText(entItinerListBean.RecipientAddress.replaceAll("\\^", " "));

        if (entItinerListBean.RecipienZipcode != null && !entItinerListBean.RecipienZipcode.isEmpty()) {
            mTvDeliveryAddressZipCode.setVisibility(View.VISIBLE);
            mTvDeliveryAddressZipCode.setText("(" + entItinerListBean.RecipienZipcode + ")");
        } else {
            mTvDeliveryAddressZipCode.setVisibility(View.GONE);
        }

        mDeliveryInfo.Name = entItinerListBean.RecipientName;
        mDeliveryInfo.Address = entItinerListBean.RecipientAddress;
        mDeliveryInfo.MobileNo = entItinerListBean.RecipientPhoneNum;
        mDeliveryInfo.PostCode = entItinerListBean.RecipienZipcode;

    }

    /**
     * 行程单开关切换
     *
     * @param view
     * @param isChecked
     */
    @Override
    public void onSwitchCheckedChanged(View view, boolean isChecked) {
        int id = view.getId();
        if (id == R.id.switch_btn_need_itinerary) {
            // 邮寄行程单处理
            mReimVoucherIsOpen = isChecked;
            updateOrderFee();
            if (isChecked) {
                mReimburseAll.setVisibility(View.VISIBLE);
                setReimburseVisible(false);

            } else {
                mReimburseAll.setVisibility(View.GONE);
            }
        }
    }
}
