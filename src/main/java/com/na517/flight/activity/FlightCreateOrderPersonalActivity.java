/*
 * Runs the screen for booking one outbound domestic flight as a private (因私) trip. It reads the
 * chosen flight and cabin from the intent, shows them, and collects passengers, a contact,
 * insurance and itinerary-delivery choices. As the presenter's view it starts several queries when
 * it opens and takes their answers through the notify, show and load view methods. Those answers
 * and the user's choices live in shared fields such as mPassengerChoiceList, mDeliveryInfo,
 * mMailSend and mReimVoucherIsOpen, from which updateOrderFee recomputes the total. Submitting
 * runs in a fixed order: validation in onClick, the progress animation, the duplicate-order check,
 * createOrder, the create result, the payment request and the cashier. Price changes, duplicate
 * orders and rare-character names pause that order with confirm dialogs, and their buttons resume
 * it through dialogLeftBtnClick and dialogRightBtnClick.
 */
package com.na517.flight.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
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
import com.na517.cashier.activity.base.AppManager;
import com.na517.flight.R;
import com.na517.flight.adapter.FlightCreateOrderInsuranceAdapter;
import com.na517.flight.adapter.FlightSelectPassengerAdapter;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.view.TitleBar;
import com.na517.flight.data.req.CreateOrderRequestParameter;
import com.na517.flight.data.req.DeliveryInfo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CreateOrderResult;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.FrequentAddress;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.OrderInfoNewBo;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.QueryRepeatCreateOrderResponse;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.fragment.FlightInfoFragment;
import com.na517.flight.fragment.dialog.ChooseShippingMethodDialog;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.fragment.dialog.FlightInsuranceDetailsDialog;
import com.na517.flight.fragment.dialog.RegressionDetailsDialog;
import com.na517.flight.model.DistributionSettingResponse;
import com.na517.flight.model.EntItineryDistriAddressResponse;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.model.FlightIdentityCardInfoTo;
import com.na517.flight.model.OrderSave;
import com.na517.flight.presenter.IFlightCreateOrderContract;
import com.na517.flight.presenter.impl.FlightCreateOrderPrivatePresenter;
import com.na517.flight.util.BusinessPayByCashierUtil;
import com.na517.flight.util.OnlineParameterUtil;
import com.na517.flight.widget.ChooseAShippingAddressDialog;
import com.na517.flight.widget.FlightFeePopWindow;
import com.na517.flight.widget.FlightMultiAnimalDialog;
import com.lanvedor.widget.SpanStringClickable;
import com.na517.publiccomponent.tmc.bean.GetTMCSettingInfoRes;
import com.na517.selectpassenger.SelectPersonComponent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.Contacter;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.model.BizType;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.CenterImageSpan;
import com.tools.common.widget.Na517ImageView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import support.Na517SkinManager;
import support.widget.custom.SkinFontTextView;
import support.widget.custom.SkinSwitch;
import support.widget.custom.TextSelectorRadioButton;

/**
 * The activity is the presenter's private-trip view and also the listener for its adapters,
 * switches, radio groups and dialogs, so most user actions and all dialog button clicks come back
 * into methods of this one class.
 */
@Instrumented
public class FlightCreateOrderPersonalActivity extends BaseMvpActivity<IFlightCreateOrderContract.PrivatePresenter>
        implements IFlightCreateOrderContract.PrivateView, View.OnClickListener,
        FlightSelectPassengerAdapter.OnSelectPassengerListener, FlightCreateOrderInsuranceAdapter.OnCreateOrderInsuranceListener,
        SkinSwitch.OnCheckedChangeListener, FlightConfirmDialog.FlightDialogListener, ChooseShippingMethodDialog.OnShipListener,
        FlightInfoFragment.FlightInfoListener, RadioGroup.OnCheckedChangeListener, ChooseAShippingAddressDialog.ShippingAddressListener {

    /**
     * Tags identify which confirm dialog a button click came from; dialogRightBtnClick switches on
     * the price-change and rare-word tags, while the homophone tag only names its fragment and has
     * no handler branch.
     */
    private static final String PRICE_CHANGE_DIALOG_TAG = "PriceChangeDialogTag";
    private static final String UN_COMMON_WORDS_DIALOG_TAG = "UnCommonWordsDialogTag";
    private static final String HOMO_PHONE_WORDS_DIALOG_TAG = "HomoPhoneWordsDialogTag";
    private static final int ADDRESS_CODE = 10009;
    private RecyclerView mRvFlightCreateOrderInsuranceList;
    private FlightCreateOrderInsuranceAdapter mFlightInsuranceAdapter;
    private EditText mEtContactName;
    private EditText mEtContactPhone;
    private RelativeLayout mClCreateOrderBottomCreate;
    private SkinSwitch mCbSaveOrderSwitch;
    private TextView mTvCreateOrderGenerateOrder;
    private ImageView mIvCreateOrderDetailRightImage;
    private SkinSwitch mSwitchBtnNeedItinerary;
    private TitleBar mTitleBar;
    /**
     * Kept from showOrderRepeatResult so that dialogLeftBtnClick can pick the same action that the
     * left-button label promised when the duplicate-order dialog was built.
     */
    private QueryRepeatCreateOrderResponse mRepeatResponse;
    private TextView mMailDeliveryPublicTipsTv;

    private RecyclerView mRvCreateOrderSelectedPassenger;
    private FlightSelectPassengerAdapter mSelectPassengerAdapter;
    private TextView mAdultCountTv;
    /**
     * The selected passengers; the same list object is handed to the passenger adapter at
     * construction and again through replaceData, and its size drives the insurance count, the
     * service fee and the adult-count label.
     */
    private ArrayList<FlightCommonPassenger> mPassengerChoiceList = new ArrayList<>();
    /**
     * Set only by the contact picker result (request 10001); getCreateOrderParameter reads its
     * first entry when the typed phone number is masked with an asterisk.
     */
    private ArrayList<CommonPassenger> mContactChoiceList = null;
    /**
     * Holds the amount to pay, taken from the first order of a create result or from PayMoney of a
     * price-changed pay result, and passed to reqPayUrl when the user accepts a price change.
     */
    private double mTotalMoney;
    /**
     * 下单是否完成
     */
    private boolean mCreateOrderReturn = false;
    /**
     * 舱位等级类型
     */
    private int mSeatClassType;
    /**
     * 正向航班信息
     */
    private FlightInfo mForwardFlightInfo;
    /**
     * 正向舱位信息
     */
    private CabinInfoVo mForwardSeatInfo;
    /**
     * 正向服务费
     */
    private GetServiceFeeResult mForwardServiceFeeRule;

    private ArrayList<InsuranceProductInfo> mInsuranceRroductInfoList = new ArrayList<>();
    private FrameLayout mFlCreateOrderTotalAmount;
    private TextView mTotalPriceTv;
    private SkinFontTextView mTvTopHint;
    private View mGaussianView;
    /**
     * Parallel arrays from getPostalFee: entry i of the names, fees and tags describes the same
     * shipping method, which is why every reader checks that names and fees have equal length
     * before indexing.
     */
    private String[] mMailType = null;
    private String[] mMailTypeFee = null;
    private String[] mMailTypeTag = null;
    /**
     * Created by showFlightInfoPopupWindow on each submit; notifyPayResult, notifyCreateOrderError
     * and two branches of notifyCreateOrderSuccess call stop on it without a null check, so those
     * results must follow a submit from onClick.
     */
    private FlightMultiAnimalDialog mMultiAnimalDialog;
    /**
     * The order saved by a previous booking, loaded once in fillOrderInfo; showInsuranceList reads
     * it again later to re-check the insurance products saved with it.
     */
    private OrderSave orderSave;
    /**
     * The last create result; the price-change dialog's right button reads its first order id,
     * including when that dialog was opened from notifyPayResult.
     */
    private CreateOrderResult mCreateOrderResult;
    /**
     * Starts true and is replaced through setCollectPrintFee; every fee sum in this class passes
     * it, so it changes the displayed total and the submitted amount alike.
     */
    private boolean mIsCollectPrintFee = true; // 是否收取打印费
    /**
     * One shared object that the shipping-method choice fills with fee and type, and the address
     * choice fills with name, phone, address and post code.
     */
    private DeliveryInfo mDeliveryInfo = new DeliveryInfo();//快递信息
    private RelativeLayout mRlDeliveryAddress;
    private FrameLayout mFlFlightCreateOrderContactSelectGoMore;
    private FrequentAddress mDefaultAddress = null;
    /**
     * Becomes true once the user confirms the rare-character dialog and is then passed into every
     * later request build.
     */
    private boolean mISRareWordChange = false;
    private TextSelectorRadioButton mRbMailDelivery;
    private TextSelectorRadioButton mRbAirportPickUp;
    private RadioGroup mRgMailDelivery;
    /**
     * Reset to 2 in getCreateOrderParameter before each request is built, so no earlier value
     * reaches the request.
     */
    private int mDeliveryType = 0;
    private Na517ImageView mIvFlightListItemDiscountType;
    private ImageView mIvFlightCreateOrderSelectPassenger, mIvFlightCreateOrderAddPassenger;
    private ImageView mIvFlightCreateOrderSelectContact;
    private LinearLayout mShowAirportPickUpTipsFl;
    private RelativeLayout mRlDeliveryMethod, mRlDeliveryDate;
    private TextView mTvShowAirportPickUpTips, mTvAirportPickUp;
    private RadioGroup mRgDeliveryDate;

    private TextView mTvDeliveryTypeName;
    private RelativeLayout mReimburseTitleAll;

    private TextView mTvDeliveryMethodNameAndPrice;
    private TextView mTvDeliveryAddressNameAndPhone;
    private TextView mTvDeliveryAddressDetails;
    private TextView mTvDeliveryAddressZipCode;

    private LinearLayout mReimburseAll;
    /**
     * Toggled both when the fee popup opens and when it is dismissed, so it flips back to false
     * after each open-and-close and picks the arrow icon.
     */
    private boolean mDetailIsSelected = false;
    /**
     * True while mail delivery is chosen and false for airport pick-up; together with the
     * itinerary switch it decides whether mDeliveryInfo counts in fees and is sent.
     */
    private boolean mMailSend = true;//邮寄
    /**
     * Follows the itinerary switch in onSwitchCheckedChanged and is forced false when the
     * distribution settings offer no voucher options or no default among them.
     */
    private boolean mReimVoucherIsOpen = true;//开关
    /**
     * These three flags record which option codes "0", "1" and "2" appear in VoucherDemandRemark;
     * setReimburseVisible uses their combination to choose which delivery controls are shown.
     */
    private boolean mNeedReimVoucher;
    private boolean mDontNeedReimVoucher;
    private boolean mAirportPickUp;
    /**
     * Stays -1 when no option is marked as default; otherwise holds the code of the last remark
     * entry whose fourth field is "1".
     */
    private int mDefaultSwitch = -1;//默认开关
    private DistributionSettingResponse mDistributionSettingResponse;
    private ChooseAShippingAddressDialog chooseAShippingAddressDialog;
    /**
     * KeyId of the address the user last chose; notifyEntItineryDistriAddressResult marks the
     * matching entry as checked again each time the list is reloaded.
     */
    private String lastChooseKeyID;
    private Integer ItineryDistriState = 1;//行程单配送状态
    /**
     * Computed in getCreateOrderParameter: 0 when the itinerary switch is off, 1 when it is on
     * with mail delivery, and 2 when it is on with airport pick-up.
     */
    private Integer VoucherDemandType;
    /**
     * First copied from the server setting's DistriDateType, then overwritten with 7 or 6 when the
     * user taps one of the two delivery-date radio buttons.
     */
    private Integer ItineryDistriDateType;//行程单配送日期类型
    /**
     * Also set to 0 in getCreateOrderParameter whenever nothing is delivered; a label other than
     * the two known texts leaves the previous value in place.
     */
    private Integer distributionType;//本次开单行程单配送类型（1：行程单；2：行程单+保险单）
    private EntItineryDistriAddressResponse.EntItinerListBean mLastCheckedShip;
    /**
     * Both default addresses are rebuilt from each non-empty address list and placed in front of
     * the ordinary addresses when the list is sorted.
     */
    private EntItineryDistriAddressResponse.EntItinerListBean mCompanyDefaultAddress;
    private EntItineryDistriAddressResponse.EntItinerListBean mUserDefaultAddress;
    /**
     * Index of the shipping method last picked, -1 before any pick; it is passed to the method
     * dialog so the previous choice shows as selected.
     */
    private int mLastChooseShipMethod = -1;

    private static final int DELIVERYE = 0x001;
    private static final int DELIVERY_INSURANCE = 0x002;

    /**
     * Starts as an empty response and is replaced by each address query result; onActivityResult
     * edits its EntItinerList in place after an address is added or edited.
     */
    private EntItineryDistriAddressResponse mEntItineryDistriAddressResponse = new EntItineryDistriAddressResponse();

    /**
     * Supplies the presenter object that every presenter call in this class goes through.
     */
    @Override
    public void initPresenter() {
        presenter = new FlightCreateOrderPrivatePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers this screen with the app-wide activity manager, the same manager that
        // dialogRightBtnClick uses to close the flight list and cabin list screens.
        AppManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_activity_personal_create_order);
        // The order matters: the intent data must be read first because initView builds the title
        // and the flight fragment from mForwardFlightInfo, and initData writes into views and
        // adapters that initView creates.
        initIntentData();
        initView();
        initData();
    }

    /**
     * 获取意图数据
     */
    private void initIntentData() {
        // The caller must supply extras with the keys seatClassType, ForwardFlightInfo and
        // ForwardSeatInfo; if the bundle is missing, getExtras returns null and the following
        // reads fail.
        Bundle bundle = getIntent().getExtras();
        mSeatClassType = bundle.getInt("seatClassType");
        mForwardFlightInfo = (FlightInfo) bundle.getSerializable("ForwardFlightInfo");
        mForwardSeatInfo = (CabinInfoVo) bundle.getSerializable("ForwardSeatInfo");
    }

    /**
     * Looks up every view, attaches this activity as the click, switch and radio listener, builds
     * the flight header and the two adapters, and then starts the delivery-setting and address
     * queries.
     */
    private void initView() {
        mTitleBar = (TitleBar) findViewById(R.id.tb_flight_create_order_title_bar);
        initTitleBar();
        mIvFlightListItemDiscountType = (Na517ImageView) findViewById(R.id.iv_flight_list_item_discount_type);
        mTvTopHint = (SkinFontTextView) findViewById(R.id.tv_top_hint);
        mIvFlightCreateOrderSelectPassenger = (ImageView) findViewById(R.id.iv_flight_create_order_select_passenger);
        mIvFlightCreateOrderSelectPassenger.setOnClickListener(this);
        mAdultCountTv = (TextView) findViewById(R.id.tv_flight_create_order_adult_count);
        mIvFlightCreateOrderAddPassenger = (ImageView) findViewById(R.id.iv_flight_create_order_add_passenger);
        mRvCreateOrderSelectedPassenger = (RecyclerView) findViewById(R.id.rv_create_order_selected_passenger);

        mIvFlightCreateOrderSelectContact = (ImageView) findViewById(R.id.iv_flight_create_order_select_contact);
        mIvFlightCreateOrderSelectContact.setOnClickListener(this);
        mEtContactName = (EditText) findViewById(R.id.et_flight_create_order_contact_name);
        mEtContactPhone = (EditText) findViewById(R.id.et_flight_create_order_contact_number);
        mFlFlightCreateOrderContactSelectGoMore = (FrameLayout) findViewById(R.id.fl_flight_create_order_contact_select_go_more);

        mRvFlightCreateOrderInsuranceList = (RecyclerView) findViewById(R.id.rv_flight_create_order_insurance_list);
        mCbSaveOrderSwitch = (SkinSwitch) findViewById(R.id.cb_save_order_switch);
        mGaussianView = findViewById(R.id.view_gaussian_layer);
        mTotalPriceTv = (TextView) findViewById(R.id.tv_create_order_total_price);
        mTvCreateOrderGenerateOrder = (TextView) findViewById(R.id.tv_create_order_generate_order);
        mIvCreateOrderDetailRightImage = (ImageView) findViewById(R.id.iv_create_order_detail_right_image);
        mFlCreateOrderTotalAmount = (FrameLayout) findViewById(R.id.fl_create_order_total_amount);
        mClCreateOrderBottomCreate = (RelativeLayout) findViewById(R.id.cl_create_order_bottom_create);
        mTvCreateOrderGenerateOrder.setOnClickListener(this);
        mIvFlightCreateOrderAddPassenger.setOnClickListener(this);
        mFlCreateOrderTotalAmount.setOnClickListener(this);
        mFlFlightCreateOrderContactSelectGoMore.setOnClickListener(this);
        findViewById(R.id.tv_flight_common_info_regression_details).setOnClickListener(this);// 去程退改签信息
        mCbSaveOrderSwitch.setOnCheckedChangeListener(this);
        mRlDeliveryDate = (RelativeLayout) findViewById(R.id.rl_delivery_date);
        mRgDeliveryDate = (RadioGroup) findViewById(R.id.rg_delivery_date);
        mTvDeliveryAddressNameAndPhone = (TextView) findViewById(R.id.tv_delivery_address_name_and_phone);
        mTvDeliveryAddressDetails = (TextView) findViewById(R.id.tv_delivery_address_details);
        mTvDeliveryAddressZipCode = (TextView) findViewById(R.id.tv_delivery_address_zip_code);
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
        mRlDeliveryAddress.setOnClickListener(this);
        mRlDeliveryMethod.setOnClickListener(this);
        mRgMailDelivery.setOnCheckedChangeListener(this);
        mSwitchBtnNeedItinerary.setOnCheckedChangeListener(this);
        // The adapters must exist before initData runs, because fillOrderInfo and
        // initPassengerChoiceList push passengers into mSelectPassengerAdapter.
        initTopFlightInfo();
        initSelectPassengerAdapter();
        initInsuranceListAdapter();

        presenter.queryDistributionSetting(1);//行程单配送
        // False means the answer does not open the address chooser;
        // notifyEntItineryDistriAddressResult only picks and shows a default address.
        presenter.queryEntItineryDistriAddress(false);

    }

    private void initData() {
        // The contact starts as the logged-in account holder and is overwritten below by
        // fillOrderInfo if an order was saved earlier.
        mEtContactName.setText(FlightAccountInfo.getAccountInfo().staffName);
        mEtContactPhone.setText(FlightAccountInfo.getAccountInfo().phone);
        // Only product type 5 shows the online-configured tip at the top; any exception in this
        // block, such as a null PolicyInfo, just leaves the tip hidden.
        try {
            if (mForwardSeatInfo.PolicyInfo.ProductType == 5) {
                mTvTopHint = (SkinFontTextView) findViewById(R.id.tv_top_hint);
                mTvTopHint.setVisibility(View.VISIBLE);
                String productInfo = OnlineParameterUtil.getConfigByKey(mContext, "CLYPG_CLYW_FXDRCREATEORDERTIPS");
                mTvTopHint.setText(productInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.reqNetPrintFee();

        // 获取座位数
        presenter.reqNetFlightSeatRemaining(mForwardFlightInfo, mForwardSeatInfo, false);
        // 获取航班的退改签
        presenter.reqRegressionDetailsFromNet(mForwardFlightInfo, mForwardSeatInfo, null, null, false, true);
        presenter.reqInsuranceList(mForwardFlightInfo, mForwardSeatInfo, 1);
        presenter.reqServiceFeeFromNet(mForwardFlightInfo, mForwardSeatInfo, 1, null, null, false);
        presenter.reqTmcInfoFromNet();

        // The saved order is restored first, so its passengers take precedence; the account holder
        // is added as the default passenger only when nothing was restored.
        fillOrderInfo();
        if (mPassengerChoiceList.isEmpty())
            initPassengerChoiceList();
    }

    /**
     * 获取邮费规则
     */
    @SuppressLint("SetTextI18n")
    private void getPostalFee(DistributionSettingResponse.DistriListBean distriListBean) {

        if (distriListBean.isNeedFill == 1) {
            mSwitchBtnNeedItinerary.setChecked(true);
            mSwitchBtnNeedItinerary.setVisibility(View.GONE);
        }

        boolean mNeedShipMethod = false;
        if (distriListBean.Distribution != null && !distriListBean.Distribution.isEmpty()) {
            mNeedShipMethod = true;
            ArrayList<String[]> result = DistributionSettingResponse.getShippingMethod(distriListBean.Distribution, mMailType, mMailTypeFee, mMailTypeTag);
            mMailType = result.get(0);
            mMailTypeFee = result.get(1);
            mMailTypeTag = result.get(2);

            // 获取默认的邮寄方式
            if (mMailType != null && mMailTypeFee != null && mMailTypeFee.length == mMailType.length && mMailType.length > 0) {
                // DeliverTypeName is set only by onShipMethodChecked, so this default is applied
                // again on each settings load until the user picks a method; for example, a first
                // method with fee "10" shows "¥10" and sets MailingFee to 10.
                if (mTvDeliveryMethodNameAndPrice != null && (mDeliveryInfo.MailingFee == null || mDeliveryInfo.DeliverTypeName == null)) {
                    mTvDeliveryMethodNameAndPrice.setText(mMailType[0] + " ¥" + mMailTypeFee[0]);
                    // new BigDecimal throws NumberFormatException if the fee string is not
                    // numeric, so the setting must carry plain numbers.
                    mDeliveryInfo.MailingFee = new BigDecimal(mMailTypeFee[0]);
                    // The tag array is checked on its own because only names and fees were
                    // length-compared above.
                    if (mMailTypeTag != null && mMailTypeTag.length > 0) {
                        mDeliveryInfo.DeliveryType = mMailTypeTag[0];
                    }
                }
            }
        } else {
            // With no shipping methods configured, the delivery gets the fixed type code "7" and a
            // zero fee, and the method row below is hidden.
            mDeliveryInfo.DeliveryType = "7";
            mDeliveryInfo.MailingFee = new BigDecimal(0);

        }
        mRlDeliveryMethod.setVisibility(mNeedShipMethod ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the right button, turns the second right text into a consult entry with an icon,
     * closes the screen on the left button, and builds the route title.
     */
    private void initTitleBar() {
        mTitleBar.setRightButtonVivible(false);
        TextView mTvRight = mTitleBar.getmRightTv2();
        mTvRight.setText("咨询");
        mTvRight.setGravity(Gravity.CENTER);
        mTvRight.setTextSize(9);
        mTvRight.setCompoundDrawablePadding(DisplayUtil.dp2px(2));
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.R.drawable.icon_ask_service, 0, 0);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, FlightCreateOrderPersonalActivity.class);
                RoterUtils.startToService(mContext, "国内机票", null);
            }
        });
        mTitleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void leftBtnClick() {
                FlightCreateOrderPersonalActivity.this.finish();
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
        // Builds a title such as "CityA - CityB(因私)"; the last four characters, which are the
        // "(因私)" suffix, get the smaller size, and the first hyphen is drawn as the route icon, so
        // a city name that contains a hyphen would receive the icon instead.
        String title = mForwardFlightInfo.getDepAirportCityInfo().cityName + " - " + mForwardFlightInfo.getArrivalsAirportCityInfo().cityName;
        title += "(因私)";
        SpannableStringBuilder stringBuilder = SpannableStringUtils.setRangeSizeText(title, (int) (12 * DisplayUtil.DENSITY), title.length() - 4, title.length());
        CenterImageSpan span = new CenterImageSpan(this, R.drawable.flight_icon_flight_list_guideline);
        int index = title.indexOf("-");
        stringBuilder.setSpan(span, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTitleBar.setTitle(stringBuilder);
    }

    /**
     * Adds the flight summary fragment into its container; clicks on its refund and change link
     * come back through onFlightInfoRegressionDetailsClick.
     */
    @SuppressLint("SetTextI18n")
    private void initTopFlightInfo() {

        // 填充顶部内容
        FlightInfoFragment flightInfoFragment = FlightInfoFragment.newInstance(mForwardFlightInfo, mForwardSeatInfo,
                1002);
        if (flightInfoFragment != null) {
            FragmentTransaction fra = getSupportFragmentManager()
                    .beginTransaction();
            fra.add(R.id.fl_create_personal_order_top_flight_info,
                    flightInfoFragment).commit();
            flightInfoFragment.setFlightInfoListener(this);
        }
    }

    /**
     * Tapping a passenger opens EditPassengerActivity with that passenger and the seat class under
     * request 10003; onActivityResult then puts the edited passenger back at the same position.
     */
    private void initSelectPassengerAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvCreateOrderSelectedPassenger.setLayoutManager(linearLayoutManager);
        mSelectPassengerAdapter = new FlightSelectPassengerAdapter(mContext, mPassengerChoiceList);
        mSelectPassengerAdapter.setOnSelectPassengerListener(this);
        mSelectPassengerAdapter.setOnItemClickListener(
                new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle = new Bundle();
                        FlightCommonPassenger flightCommonPassenger = mSelectPassengerAdapter.getItem(position);
                        bundle.putSerializable("FrequentFlyerModel", flightCommonPassenger);
                        bundle.putInt("seatClassType", mSeatClassType);
                        IntentUtils.startActivityForResult(mContext, EditPassengerActivity.class,
                                bundle, 10003);
                    }
                });
        mRvCreateOrderSelectedPassenger.setAdapter(mSelectPassengerAdapter);
        // Nested scrolling is turned off so that the list scrolls with the surrounding page
        // instead of on its own.
        mRvCreateOrderSelectedPassenger.setNestedScrollingEnabled(false);
    }

    private void initInsuranceListAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvFlightCreateOrderInsuranceList.setLayoutManager(linearLayoutManager);
        mFlightInsuranceAdapter = new FlightCreateOrderInsuranceAdapter(mInsuranceRroductInfoList);
        mFlightInsuranceAdapter.setInsuranceListener(this);
        mRvFlightCreateOrderInsuranceList.setAdapter(mFlightInsuranceAdapter);
        mRvFlightCreateOrderInsuranceList.setNestedScrollingEnabled(false);
    }

    /**
     * 加载缓存订单的数据
     */
    private void fillOrderInfo() {
        orderSave = presenter.getOrderInfoFromFile(mContext);
        if (orderSave != null) {

            // 填充选择的乘机人
            if (orderSave.commonPassengers != null) {
                mPassengerChoiceList.addAll(orderSave.commonPassengers);
                mSelectPassengerAdapter.replaceData(mPassengerChoiceList);
                updateCreateOrderInfo();
            }
            // 填充联系人信息
            if (orderSave.contacter != null) {
                mEtContactName.setText(orderSave.contacter.PassengerName);
                // The phone field is filled from the saved contacter's PassengerIdNumber field.
                mEtContactPhone.setText(orderSave.contacter.PassengerIdNumber);
            }

            // 填充保存开关状态
            mCbSaveOrderSwitch.setChecked(orderSave.isNeedSave);
            // 是否加载保险
            if (orderSave.insuranceProductInfos != null && orderSave.insuranceProductInfos.size() > 0)
                mTvDeliveryTypeName.setText("行程单+保险发票");
        }
    }

    /**
     * 初始化选择的乘机人乘机人集合
     */
    private void initPassengerChoiceList() {
        FlightCommonPassenger flightCommonPassenger = new FlightCommonPassenger();
        flightCommonPassenger.passenger = new FrequentPassenger();
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        flightCommonPassenger.PassengerName = accountInfo.staffName;
        flightCommonPassenger.Phone = accountInfo.phone;// 电话
        flightCommonPassenger.PassengerType = "成人";// 类别
        List<FlightIdentityCardInfoTo> comIdentityCardInfoTos = accountInfo.entAndTmcShortInfo.comIdentityCardInfoTos;
        if (comIdentityCardInfoTos != null && comIdentityCardInfoTos.size() > 0) {
            flightCommonPassenger.PassengerIdType = String.valueOf(comIdentityCardInfoTos.get(0).identityCardTypeName);
            flightCommonPassenger.PassengerIdNumber = comIdentityCardInfoTos.get(0).identityCardNO;
            flightCommonPassenger.PassengerIdTypeNum = comIdentityCardInfoTos.get(0).identityCardType;

            flightCommonPassenger.passenger.passengerCertNum = comIdentityCardInfoTos.get(0).identityCardNO;
            flightCommonPassenger.passenger.passengerCertTypeName = comIdentityCardInfoTos.get(0).identityCardTypeName;
            flightCommonPassenger.passenger.passengerCertTypeID = comIdentityCardInfoTos.get(0).identityCardType;
            ArrayList<PassengerCertInfo> passengerCertInfos = new ArrayList<>();
            for (FlightIdentityCardInfoTo item : comIdentityCardInfoTos) {
                PassengerCertInfo certInfo = new PassengerCertInfo();
                certInfo.passengerCertNum = item.identityCardNO;
                certInfo.passengerCertTypeID = item.identityCardType;
                certInfo.passengerCertTypeName = item.identityCardTypeName;
                passengerCertInfos.add(certInfo);
            }
            flightCommonPassenger.passengerCertInfos = passengerCertInfos;
        }

        String birthday = accountInfo.birthday;
        // Only a 19-character value is used, split at the first space with the date part kept; for
        // example "1990-05-01 00:00:00" gives "1990-05-01", and other lengths leave the birth date
        // null.
        if (birthday != null && birthday.length() == 19) {
            flightCommonPassenger.passenger.passengerBirth = birthday.split(" ")[0];
        }

        // The birth date must be read out here, before the FrequentPassenger object is replaced
        // below; the replacement gets name, type, certificate and phone but no birth date.
        flightCommonPassenger.Birthday = flightCommonPassenger.passenger.passengerBirth;// 出生日期
        flightCommonPassenger.CreateOrderPhoneNum = flightCommonPassenger.Phone;// 联系电话

        // The keyId "benren" is set on both the passenger and its FrequentPassenger, marking this
        // entry as the account holder.
        flightCommonPassenger.keyId = "benren";
        flightCommonPassenger.passenger = new FrequentPassenger();
        flightCommonPassenger.passenger.keyId = "benren";
        flightCommonPassenger.passenger.PassengerNameCh = flightCommonPassenger.PassengerName;
        flightCommonPassenger.passenger.PassengerTypeID = 0;
        flightCommonPassenger.passenger.passengerCertTypeID = flightCommonPassenger.PassengerIdTypeNum;
        flightCommonPassenger.passenger.passengerCertTypeName = flightCommonPassenger.PassengerIdType;
        flightCommonPassenger.passenger.passengerCertNum = flightCommonPassenger.PassengerIdNumber;
        flightCommonPassenger.passenger.passengerPhone = flightCommonPassenger.Phone;
        mPassengerChoiceList.add(flightCommonPassenger);
        // Pushes the new list into the adapter and recomputes the count label and the total.
        updatePassengerView();
    }

    @Override
    public void loadFrequentAddressSuccess(FrequentAddress frequentAddress) {
    }


    @Override
    public void updateOrderFee() {
        // The delivery info counts toward the total only while the itinerary switch is on and mail
        // is chosen; with airport pick-up, or with the switch off, null is passed and no mailing
        // fee is added.
        double feeSum = presenter.getOrderFeeSum(mForwardFlightInfo, null, mForwardSeatInfo, mForwardServiceFeeRule, null, mSwitchBtnNeedItinerary.isChecked() && mMailSend ? mDeliveryInfo : null, null, false, true, mIsCollectPrintFee);
        mTotalPriceTv.setText(StringUtils.formatMoneyUnnecessary(String.valueOf(feeSum)));
    }

    @Override
    public void setCollectPrintFee(boolean isCollect) {
        mIsCollectPrintFee = isCollect;
    }

    /**
     * Ends the submit animation. On success it stores whether the service fee should be shown and
     * opens the cashier with the same delivery rule as the fee sum; on a price change it stores
     * the new amount and asks the user again.
     */
    @Override
    public void notifyPayResult(PayResult payResult) {
        findViewById(R.id.global_view_gaussian_layer).setVisibility(View.GONE);
        mMultiAnimalDialog.stop();

        if (payResult.PayResult) {

            Contacter contacter = new Contacter();
            contacter.name = mEtContactName.getText().toString().trim();
            contacter.phone = mEtContactPhone.getText().toString().trim();

            // The flag is written to shared preferences before the cashier opens, so that the next
            // screen can read whether the service fee should be displayed.
            if (mForwardServiceFeeRule != null && mForwardServiceFeeRule.isShowServiceFee == 1) {
                SPUtils.put(mContext, "flight_is_show_service_fee", true);
            } else {
                SPUtils.put(mContext, "flight_is_show_service_fee", false);
            }

            // 去收银台
            BusinessPayByCashierUtil.goToCashier(mContext, mForwardFlightInfo, null,
                    mForwardSeatInfo, null, mFlightInsuranceAdapter.getSelectedInsuranceList(),
                    mForwardServiceFeeRule, payResult, mPassengerChoiceList, contacter, mSwitchBtnNeedItinerary.isChecked() && mMailSend ? mDeliveryInfo : null, BizType.FLIGHT.getType());
        } else {
            if (!payResult.IsChangePrice) {
                ToastUtils.showMessage(payResult.FailReason);
            } else {
                mTotalMoney = payResult.PayMoney;
                showPriceChangedDialog(payResult.FailReason);
            }
        }
    }

    /**
     * The dialog cannot be cancelled; its right button resumes payment in dialogRightBtnClick,
     * while its left button falls through dialogLeftBtnClick with no action.
     */
    private void showPriceChangedDialog(String failReason) {
        MobclickAgent.onEvent(mContext, "SY_JP_YS_CX_YD_TJDD_QRTJ");
        FlightConfirmDialog priceChangeDialog = new FlightConfirmDialog.Builder().
                title("变价提醒").
                setContentFormatHtml(true).
                leftTvText("取消").
                rightTvText("去支付").setCancelAble(false).
                content(failReason).
                createDialog();
        priceChangeDialog.setDialogListener(this);
        priceChangeDialog.show(getSupportFragmentManager(), PRICE_CHANGE_DIALOG_TAG);
    }

    /**
     * Results without data or without extras are ignored. Each request code matches one screen
     * this class starts: 10003 passenger edit, 10002 and 10004 passenger selection, 10001 contact
     * selection, 10005 delivery address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                switch (requestCode) {
                    case 10003:
                        FlightCommonPassenger mFrequentFlyerModel = (FlightCommonPassenger) bundle.getSerializable("Passenger");
                        // indexOf depends on FlightCommonPassenger equality; the returned
                        // passenger must match one already in the list, since an index of -1 would
                        // make remove throw.
                        int index = mPassengerChoiceList.indexOf(mFrequentFlyerModel);
                        mPassengerChoiceList.remove(index);
                        mPassengerChoiceList.add(index, mFrequentFlyerModel);
                        mSelectPassengerAdapter.notifyDataSetChanged();
                        presenter.checkIsThereAChild(this, mPassengerChoiceList);
                        // 更新员工信息
                        if (mFrequentFlyerModel != null && mFrequentFlyerModel.passenger.PassengerSource == 0 && mFrequentFlyerModel.passenger.IsSeniorExecutive == 0)
                            presenter.updateStaffInfo(mFrequentFlyerModel);
                        break;
                    case 10002:
                    case 10004:
                        onResultSelectPassenger(data);
                        break;
                    case 10001:
                        // Only the first chosen contact fills the fields, and the whole list is
                        // kept so that a masked phone can be resolved at submit time.
                        mContactChoiceList = (ArrayList<CommonPassenger>) data.getExtras().getSerializable("SelectPassenger");
                        if (mContactChoiceList != null && mContactChoiceList.size() > 0) {
                            mEtContactName.setText(mContactChoiceList.get(0).PassengerName);
                            mEtContactPhone.setText(mContactChoiceList.get(0).Phone);
                        }
                        break;
                    case 10005:
                        // The chooser dialog is closed first, so that after returning the screen
                        // shows the edited result rather than the old list.
                        if (chooseAShippingAddressDialog!=null) {
                            chooseAShippingAddressDialog.dismiss();
                        }
                        Bundle bundle1 = data.getExtras();
                        if (bundle1 != null) {
                            FrequentAddress frequentAddress = (FrequentAddress) bundle1.getSerializable("Address");
                            boolean checked = bundle1.getBoolean("Checked");
                            int type = bundle1.getInt("type");
                            String keyID = bundle1.getString("keyID");
                            lastChooseKeyID = keyID;
                            if (mEntItineryDistriAddressResponse == null) {
                                mEntItineryDistriAddressResponse = new EntItineryDistriAddressResponse();
                            }
                            // Every entry is unchecked first, so afterwards only the added or
                            // edited entry can be marked as checked.
                            for (EntItineryDistriAddressResponse.EntItinerListBean entItinerListBean : mEntItineryDistriAddressResponse.EntItinerList) {
                                entItinerListBean.checked = false;
                            }
                            // Type 14 (deletion) reloads the list silently; type 12 replaces the
                            // entry whose KeyId equals keyID, which must be non-null; any other
                            // type appends the returned address.
                            if (type == 14) {//删除当前选中地址
                                presenter.queryEntItineryDistriAddress(false);
                                if (chooseAShippingAddressDialog!=null){
                                    chooseAShippingAddressDialog.dismiss();
                                }
                            } else {
                                EntItineryDistriAddressResponse.EntItinerListBean entItinerListBean = EntItineryDistriAddressResponse.EntItinerListBean
                                        .convertFromFrequentAddress(frequentAddress);
                                entItinerListBean.checked = checked;
                                if (type == 12) {//编辑当前选中地址
                                    for (int i = 0; i < mEntItineryDistriAddressResponse.EntItinerList.size(); i++) {
                                        EntItineryDistriAddressResponse.EntItinerListBean l = mEntItineryDistriAddressResponse.EntItinerList.get(i);
                                        if (keyID.equals(l.KeyId)) {
                                            mEntItineryDistriAddressResponse.EntItinerList.set(i, entItinerListBean);
                                            break;
                                        }
                                    }
                                } else {//增加当前地址
                                    mEntItineryDistriAddressResponse.EntItinerList.add(entItinerListBean);
                                }
                                mTvDeliveryAddressNameAndPhone.setVisibility(View.VISIBLE);
                                mTvDeliveryAddressNameAndPhone.setText(frequentAddress.RecipientName + "    " + frequentAddress.RecipientPhoneNum);
                                if (frequentAddress.RecipientAddress!=null) {
                                    // Address parts are stored with "^" separators, which are
                                    // shown as spaces, for example "Province^City^Street" becomes
                                    // "Province City Street".
                                    mTvDeliveryAddressDetails.setText(frequentAddress.RecipientAddress.replaceAll("\\^", " "));
                                }
                                if (frequentAddress.zipCode != null && !frequentAddress.zipCode.isEmpty()) {
                                    mTvDeliveryAddressZipCode.setVisibility(View.VISIBLE);
                                    mTvDeliveryAddressZipCode.setText("(" + frequentAddress.zipCode + ")");
                                } else {
                                    mTvDeliveryAddressZipCode.setVisibility(View.GONE);
                                }
                                // The delivery info takes the returned address whether or not it
                                // came back as checked, so a newly added or edited address is the
                                // one that gets sent.
                                mDeliveryInfo.Name = frequentAddress.RecipientName;
                                mDeliveryInfo.Address = frequentAddress.RecipientAddress;
                                mDeliveryInfo.MobileNo = frequentAddress.RecipientPhoneNum;
                                mDeliveryInfo.PostCode = frequentAddress.zipCode;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * 选择乘机人的处理
     */
    private void onResultSelectPassenger(Intent data) {
        ArrayList<CommonPassenger> passengerChoice = (ArrayList<CommonPassenger>) data.getExtras().getSerializable("SelectPassenger");
        if (passengerChoice != null) {
            mPassengerChoiceList.clear();
            for (CommonPassenger commonPassenger : passengerChoice) {
                FlightCommonPassenger flightCommonPassenger = presenter.convertParent2Children(commonPassenger);
                mPassengerChoiceList.add(flightCommonPassenger);
            }
            presenter.checkIsThereAChild(mContext, mPassengerChoiceList);
            // 检查座位数是否足够
            presenter.checkIsInsufficientRemainingSeats(this, mPassengerChoiceList.size(), mForwardFlightInfo, false);
            mSelectPassengerAdapter.notifyDataSetChanged();
            updateCreateOrderInfo();
            updateOrderFee();
            refreshInsuranceCount(mPassengerChoiceList.size());
        }
    }

    /**
     * 更新选择乘机人的信息
     */
    private void updateCreateOrderInfo() {
        mFlightInsuranceAdapter.setPassengerSize(mPassengerChoiceList.size());
        updateOrderFee();
        mAdultCountTv.setText(String.format(Locale.CHINA, "成人%s人  儿童、婴儿不可预订", mPassengerChoiceList.size()));
    }

    /**
     * Copies the first passenger's name and phone into the contact fields; with an empty list
     * nothing changes.
     */
    private void updateContact() {
        if (mPassengerChoiceList.size() > 0) {
            mEtContactName.setText(mPassengerChoiceList.get(0).PassengerName);
            mEtContactPhone.setText(mPassengerChoiceList.get(0).Phone);
        }
    }

    @Override
    public void clearSelectedPassenger() {
        mSelectPassengerAdapter.clearData();
        refreshInsuranceCount(0);
        mAdultCountTv.setText("成人0人  儿童、婴儿不可预订");
    }

    @Override
    public void finishCurrentActivity() {
        finish();
    }

    @Override
    public ArrayList<FlightCommonPassenger> getPassengerChoiceList() {
        if (mPassengerChoiceList == null) {
            mPassengerChoiceList = new ArrayList<>();
        }
        return mPassengerChoiceList;
    }

    @Override
    public FrequentAddress getFrequentAddress() {
        return mDefaultAddress;
    }

    @Override
    public DeliveryInfo getMailModule() {
        return mDeliveryInfo;
    }

    @Override
    public CreateOrderRequestParameter getCreateOrderParameter() {
        BigDecimal serviceFee = new BigDecimal(presenter.getServiceFee(mForwardServiceFeeRule, mForwardSeatInfo, mPassengerChoiceList.size(), mForwardFlightInfo.BuildFee, mForwardFlightInfo.FuelFee));
        BigDecimal orderPayMoney = new BigDecimal(presenter.getOrderFeeSum(mForwardFlightInfo, null, mForwardSeatInfo, mForwardServiceFeeRule, null, mSwitchBtnNeedItinerary.isChecked() && mMailSend ? mDeliveryInfo : null, null, false, true, mIsCollectPrintFee));
        String contactName = mEtContactName.getText().toString().trim();
        String contactPhone = mEtContactPhone.getText().toString().trim();

        // 号码被掩码显示时取原始数据
        if (contactPhone.contains("*")) {

            if (mContactChoiceList != null && mContactChoiceList.size() > 0) {

                contactName = mContactChoiceList.get(0).PassengerName;
                contactPhone = mContactChoiceList.get(0).Phone;
            } else {
                contactName = mPassengerChoiceList.get(0).PassengerName;
                contactPhone = mPassengerChoiceList.get(0).Phone;
            }
        }

        // Example with the switch on and airport pick-up: VoucherDemandType 2, ItineryDistriState
        // 0, distributionType 0 and no delivery info; with mail instead you get 1, 1, and 1 or 2
        // depending on the label.
        mDeliveryType = 2;
        if (mReimVoucherIsOpen) {
            if (!mMailSend) {
                VoucherDemandType = 2;
            } else {
                VoucherDemandType = 1;
            }
        } else {
            VoucherDemandType = 0;
        }

        if (mReimVoucherIsOpen && mMailSend) {
            ItineryDistriState = 1;//行程单配送状态
        } else {
            ItineryDistriState = 0;//行程单配送状态
        }

        if (ItineryDistriState == 0) {
            distributionType = 0;
        } else {
            // The delivery label set by insuranceCheckUpdate and fillOrderInfo decides the type:
            // "行程单" gives 1 and "行程单+保险发票" gives 2.
            if (mTvDeliveryTypeName.getText().toString().equals("行程单")) {
                distributionType = 1;
            } else if (mTvDeliveryTypeName.getText().toString().equals("行程单+保险发票")) {
                distributionType = 2;
            }
        }

        // The delivery info sent is null whenever mail delivery is not chosen or the switch is
        // off; mDeliveryInfo itself is kept. notifyEntItineryDistriAddressResult is the only method here that creates a new one.
        DeliveryInfo deliveryInfo = mDeliveryInfo;
        if (!mMailSend || !mReimVoucherIsOpen) {
            deliveryInfo = null;
        }
        // The need-itinerary flag is computed on its own as switch-on-and-mail, separately from
        // the nulling of deliveryInfo above.
        return presenter.generateCreateOrderRequestPrivateParam(serviceFee, orderPayMoney, mForwardFlightInfo, mForwardSeatInfo, contactName, contactPhone, mISRareWordChange, mSwitchBtnNeedItinerary.isChecked() && mMailSend, deliveryInfo, mDeliveryType, mForwardServiceFeeRule, ItineryDistriState, VoucherDemandType, ItineryDistriDateType, distributionType, mContactChoiceList);
    }

    @Override
    public void loadServiceFeeSuccess(GetServiceFeeResult serviceFeeResult) {
        mForwardServiceFeeRule = serviceFeeResult;
        if (serviceFeeResult != null) {
            updateOrderFee();
        }
    }

    @Override
    public void showInsuranceList(List<InsuranceProductInfo> productInfoList) {
        boolean isCurrentDay = false;
        String currentDay = DateUtil.dateFormat(new Date(), "yyyy-MM-dd");
        // The flight counts as same-day when today's "yyyy-MM-dd" text contains the first ten
        // characters of the departure time; on such a day, products with SupportTodayValid equal
        // to 0 are left out entirely, even if they were saved.
        if (currentDay.contains(mForwardFlightInfo.getDepTime(0, 10))) {
            isCurrentDay = true;
        }
        mInsuranceRroductInfoList.clear();
        List<InsuranceProductInfo> selectedInsuranceList = mFlightInsuranceAdapter.getSelectedInsuranceList();
        // The selected list is rebuilt from scratch on every load. Products saved with the last
        // order are re-checked by ProductID, ignoring case, and the loaded object is what enters
        // the selected list.
        selectedInsuranceList.clear();
        for (InsuranceProductInfo productInfo : productInfoList) {
            if (isCurrentDay && productInfo.SupportTodayValid == 0)
                continue;
            // 是否被订单选择保留了
            if (orderSave != null && orderSave.insuranceProductInfos != null) {
                for (InsuranceProductInfo insuranceProductInfo : orderSave.insuranceProductInfos) {
                    if (productInfo.ProductID.equalsIgnoreCase(insuranceProductInfo.ProductID)) {
                        // Setting IsChecked to 1 also lets a saved product pass the
                        // default-selection test below, and the contains checks keep it from being
                        // added twice.
                        productInfo.IsChecked = 1;
                        productInfo.userChecked = true;
                        if (!selectedInsuranceList.contains(productInfo))
                            selectedInsuranceList.add(productInfo);
                    }
                }
            }
            // 商旅保险列表
            mInsuranceRroductInfoList.add(productInfo);

            // 绑定/默认的保险 主动选中
            if (productInfo.IsBinded == 1 || productInfo.IsChecked == 1) {
                productInfo.userChecked = true;
                if (!selectedInsuranceList.contains(productInfo))
                    selectedInsuranceList.add(productInfo);
            }
        }
        mFlightInsuranceAdapter.setPassengerSize(mPassengerChoiceList.size());
        mFlightInsuranceAdapter.replaceData(mInsuranceRroductInfoList);
        updateOrderFee();
    }

    @Override
    public List<InsuranceProductInfo> getSelectedInsuranceList() {
        return mFlightInsuranceAdapter.getSelectedInsuranceList();
    }

    @Override
    public void refreshInsuranceCount(int size) {
        mFlightInsuranceAdapter.setPassengerSize(size);
    }

    @Override
    public void updatePassengerView() {
        if (mPassengerChoiceList != null && !mPassengerChoiceList.isEmpty()) {
            mSelectPassengerAdapter.replaceData(mPassengerChoiceList);
            updateCreateOrderInfo();
        }
    }

    @Override
    public void setPassengerReSelect(boolean isFlightListFilterSelect) {
    }

    @Override
    public void showReturnAndChangeRules(RefundEndorseModel forwardRefundEndorseModel, RefundEndorseModel roundRefundEndorseModel) {
        RegressionDetailsDialog regressionDetailsDialog = RegressionDetailsDialog.newInstance(forwardRefundEndorseModel, roundRefundEndorseModel, true);
        regressionDetailsDialog.show(getSupportFragmentManager(), "RegressionDetailsDialog");
    }

    @Override
    public void showTmcInfoData(GetTMCSettingInfoRes getTMCSettingInfoRes) {
        try {
            String content = "开启保存订单后，系统将自动记录您本次订单信息，并在下次填写时自动加载本次订单信息。更多详情请进入服务中心";
            SpannableString serviceText = new SpannableString(content);
            int len1 = "服务中心".length();
            int index1 = content.indexOf("服务中心");
            serviceText.setSpan(new SpanStringClickable() {
                @Override
                public void onClick(@NonNull View widget) {
                    BuinessUrlConfig.targetCallCenter(mContext);
                }
            }, index1, index1 + len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            serviceText.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(mContext,R.color.secondary_link_font)), index1,
                    index1 + len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView tvTMCService = (TextView) findViewById(R.id.mServiceContent);
            tvTMCService.setText(serviceText);
            tvTMCService.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showOrderRepeatResult(boolean isRepeat, QueryRepeatCreateOrderResponse repeatCreateOrderResponse) {
        this.mRepeatResponse = repeatCreateOrderResponse;
        if (!isRepeat) {
            createOrder();
            LogUtils.e("orderlog", "创单 start");
        } else {
            if (repeatCreateOrderResponse.orderDisplayId == 0 || repeatCreateOrderResponse.orderDisplayId == 1 || repeatCreateOrderResponse.orderDisplayId == 2 || repeatCreateOrderResponse.orderDisplayId == 6) {
                FlightConfirmDialog.Builder builder = new FlightConfirmDialog.Builder().
                        title("订单重复").
                        rightTvText("至订单列表").setContentFormatHtml(true).setCancelAble(false);
                StringBuilder contentStringBuilder = new StringBuilder();
                contentStringBuilder.append("乘机人");

                StringBuilder nameStringBuilder = new StringBuilder();
                for (FlightCommonPassenger flightCommonPassenger : mPassengerChoiceList) {
                    nameStringBuilder.append(flightCommonPassenger.PassengerName).append(",");
                }
                // Passenger names are joined with commas and the trailing comma is removed, so
                // "A,B," becomes "A,B"; a single name "A," of length 2 becomes "A".
                if (nameStringBuilder.length() >= 2 && nameStringBuilder.lastIndexOf(",") == nameStringBuilder.length() - 1) {
                    nameStringBuilder.delete(nameStringBuilder.length() - 1, nameStringBuilder.length());
                }
                contentStringBuilder.append(String.format("<font color=\"0XFF9133\">%s</font>", nameStringBuilder.toString()));

                // repeatType 1 words the message as an existing order for the same cabin, and
                // display id 2 is shown as paid; any other id uses the server's orderDisplayName.
                contentStringBuilder.append(repeatCreateOrderResponse.repeatType == 1 ? "该航班舱位已有" : "该航班已有").append(repeatCreateOrderResponse.orderDisplayId == 2 ? "已支付" : repeatCreateOrderResponse.orderDisplayName).append("订单,请至订单列表");
                contentStringBuilder.append(repeatCreateOrderResponse.orderDisplayId == 0 ? "进行支付," : "查看,");
                // 未支付

                if (repeatCreateOrderResponse.orderDisplayId == 0) {

                    if (repeatCreateOrderResponse.repeatType != 1) {

                        contentStringBuilder.append("或您可以选择继续预订");
                        builder.leftTvText("继续预订");
                    } else {
                        contentStringBuilder.append("或您可以在订单详情中取消订单后重新预订,如需继续预订请修改乘机人");
                        builder.leftTvText("修改乘机人");
                    }
                } else {
                    if (repeatCreateOrderResponse.repeatType == 2) {
                        contentStringBuilder.append("或您可以选择继续预订");
                        builder.leftTvText("继续预订");
                    } else {
                        contentStringBuilder.append("如继续预订,请修改乘机人");
                        builder.leftTvText("修改乘机人");
                    }
                }
                builder.content(contentStringBuilder.toString());
                FlightConfirmDialog priceChangeDialog = builder.createDialog();
                priceChangeDialog.setDialogListener(this);
                // The submit animation is dismissed first so that the non-cancelable duplicate
                // dialog is not hidden behind it.
                if (mMultiAnimalDialog != null && mMultiAnimalDialog.isShowing()) {
                    mMultiAnimalDialog.dismiss();
                }
                priceChangeDialog.show(getSupportFragmentManager(), "ORDER_REPEAT_DIALOG_TAG");
            } else {
                createOrder();
                LogUtils.e("orderlog", "创单start");
            }
        }
    }

    @Override
    public void notifyCreateOrderSuccess(CreateOrderResult result) {
        mCreateOrderReturn = true;
        mCreateOrderResult = result;
        if (result.IsChangePrice) {
            if (mCreateOrderResult.OrderList != null && mCreateOrderResult.OrderList.size() > 0) {
                OrderInfoNewBo orderInfoNewBo = mCreateOrderResult.OrderList.get(0);
                mTotalMoney = orderInfoNewBo.totalmoney;
            }
            findViewById(R.id.global_view_gaussian_layer).setVisibility(View.GONE);
            mMultiAnimalDialog.stop();
            showPriceChangedDialog(result.FailReason);
        } else if (result.OrderList != null && result.OrderList.size() > 0) {
            OrderInfoNewBo orderInfoNewBo = result.OrderList.get(0);
            mTotalMoney = orderInfoNewBo.totalmoney;
            presenter.reqPayUrl(orderInfoNewBo.orderid, mTotalMoney, true);

            LogUtils.e("orderlog", "因私创单 orderId=" + orderInfoNewBo.orderid);
        } else {
            findViewById(R.id.global_view_gaussian_layer).setVisibility(View.GONE);
            mMultiAnimalDialog.stop();
        }
    }

    @Override
    public void notifyCreateOrderError(String failReason, int isRecommendFlight) {
        findViewById(R.id.global_view_gaussian_layer).setVisibility(View.GONE);
        mMultiAnimalDialog.stop();
        mCreateOrderReturn = true;
        if (StringUtils.isEmpty(failReason)) {
            ToastUtils.showMessage("服务器端未知错误！");
        } else {
            FlightConfirmDialog.Builder dialogBuilder = new FlightConfirmDialog.Builder();
            if (failReason.contains("生僻字")) {
                FlightConfirmDialog unCommonWordsDialog = dialogBuilder.content(failReason)
                        .leftTvText("取消").rightTvText("确认").setCancelAble(false)
                        .setContentFormatHtml(true).createDialog();
                unCommonWordsDialog.show(getSupportFragmentManager(), UN_COMMON_WORDS_DIALOG_TAG);
                unCommonWordsDialog.setDialogListener(this);
            } else if (failReason.contains("同音")) {
                FlightConfirmDialog homoPhoneWordsDialog = dialogBuilder.content(failReason)
                        .hideLeftTv(true).rightTvText("确认").setCancelAble(false).createDialog();
                homoPhoneWordsDialog.show(getSupportFragmentManager(), HOMO_PHONE_WORDS_DIALOG_TAG);
            } else {
                ToastUtils.showMessage(failReason);
            }
        }
    }

    @Override
    public void notifyDistributionSettingResult(DistributionSettingResponse response) {
        this.mDistributionSettingResponse = response;
        if (response != null && response.DistriList != null && response.DistriList.size() != 0) {
            DistributionSettingResponse.DistriListBean distriListBean = response.DistriList.get(0);
            getPostalFee(distriListBean);
            String deliveryDate = null;
            ItineryDistriDateType = distriListBean.DistriDateType;
            // Date types 1 to 5 map to period labels for the tips; type 6 instead shows the date
            // radio row, and any other value gets neither.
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
            }

            StringBuilder tips = new StringBuilder();
            if (distriListBean.Remark != null && !distriListBean.Remark.isEmpty()) {
                // Remark lines are stored with "^" separators; for example "a^b" with date type 3
                // becomes "a", "b" and then "配送周期:每周配送" on three lines.
                tips = new StringBuilder(distriListBean.Remark.replaceAll("\\^", "\n"));
            }

            if (distriListBean.DistriDateType != 6) {
                mDeliveryDate = false;
                if (deliveryDate != null && tips != null) {
                    tips.append("\n配送周期:" + deliveryDate);
                }

            } else {
                mDeliveryDate = true;
            }

            if (!tips.toString().isEmpty()) {
                mMailDeliveryPublicTipsTv.setText(tips);
            } else {
                mMailDeliveryPublicTipsTv.setVisibility(View.GONE);
            }

            mRlDeliveryDate.setVisibility(mDeliveryDate ? View.VISIBLE : View.GONE);

            if (!TextUtils.isEmpty(distriListBean.VoucherDemandRemark)) {
                // Entries are separated by "^" and fields by "|"; the first field is the option
                // code, and an entry with exactly four fields whose last is "1" becomes the
                // default. For example "1|x|y|1^2|x|y|0" sets the voucher and pick-up flags and
                // makes 1 the default.
                String[] allData = distriListBean.VoucherDemandRemark.split("\\^");
                for (String s : allData) {
                    String[] data = s.split("\\|");
                    switch (data[0]) {
                        case "0":
                            mDontNeedReimVoucher = true;
                            if (data.length == 4) {
                                if (data[3].equals("1")) {
                                    mDefaultSwitch = 0;
                                }
                            }
                            break;
                        case "1":
                            mNeedReimVoucher = true;
                            if (data.length == 4) {
                                if (data[3].equals("1")) {
                                    mDefaultSwitch = 1;
                                }
                            }
                            break;
                        case "2":
                            mAirportPickUp = true;
                            if (data.length == 4) {
                                if (data[3].equals("1")) {
                                    mDefaultSwitch = 2;
                                }
                            }
                            break;
                    }
                }
                setReimburseVisible(true);
                // Without a marked default the switch starts off, the section is collapsed, and
                // mReimVoucherIsOpen is cleared so no delivery is sent.
                if (mDefaultSwitch == -1) {
                    mSwitchBtnNeedItinerary.setChecked(false);
                    mReimburseAll.setVisibility(View.GONE);
                    updateOrderFee();
                    mReimVoucherIsOpen = false;
                }
            } else {
                mReimburseTitleAll.setVisibility(View.GONE);
                mReimburseAll.setVisibility(View.GONE);
                mReimVoucherIsOpen = false;
            }
        } else {
            mReimburseAll.setVisibility(View.GONE);
            mReimburseTitleAll.setVisibility(View.GONE);
            mReimVoucherIsOpen = false;
        }
    }

    /**
     * True only when the setting's date type is 6; it controls whether the delivery-date row is
     * visible.
     */
    private boolean mDeliveryDate;

    /**
     * Passing true applies the server defaults after the settings load; onSwitchCheckedChanged
     * passes false when the user turns the switch on, so only the option layout is refreshed and
     * the user's switch state is kept.
     */
    private void setReimburseVisible(boolean isSettingDefault) {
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
        // The default code then sets the final switch state: 0 turns it off and collapses the
        // section, 1 turns it on and shows it, and 2 turns it on with pick-up selected and its
        // tips shown.
        if (isSettingDefault) {
            switch (mDefaultSwitch) {
                case 0:
                    mSwitchBtnNeedItinerary.setChecked(false);
                    mReimburseAll.setVisibility(View.GONE);
                    break;
                case 1:
                    mSwitchBtnNeedItinerary.setChecked(true);
                    mReimburseAll.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mSwitchBtnNeedItinerary.setChecked(true);
                    mShowAirportPickUpTipsFl.setVisibility(View.GONE);
                    mMailDeliveryPublicTipsTv.setVisibility(View.GONE);
                    mTvShowAirportPickUpTips.setVisibility(View.VISIBLE);
                    mRbAirportPickUp.setChecked(true);
                    break;
            }
        }

    }

    @Override
    public void notifyEntItineryDistriAddressResult(EntItineryDistriAddressResponse response, boolean needOpenDialog) {
        this.mEntItineryDistriAddressResponse = response;
        // The default-address fields are rebuilt from every non-empty list. They are also cleared
        // when a silent reload (needOpenDialog false) returns an empty list, and the address text
        // then falls back to the 必填 prompt.
        if (!needOpenDialog && mEntItineryDistriAddressResponse != null && mEntItineryDistriAddressResponse.EntItinerList != null && mEntItineryDistriAddressResponse.EntItinerList.size() == 0) {
            if (mCompanyDefaultAddress != null) {
                mCompanyDefaultAddress = null;
            }
            if (mUserDefaultAddress != null) {
                mUserDefaultAddress = null;
            }
            mTvDeliveryAddressNameAndPhone.setVisibility(View.GONE);
            mTvDeliveryAddressZipCode.setVisibility(View.GONE);
            mTvDeliveryAddressDetails.setText("必填");//配送地址：必填；已选择地址：显示完整的收件地址
        }
        EntItineryDistriAddressResponse.EntItinerListBean address = null;
        List<EntItineryDistriAddressResponse.EntItinerListBean> mShipItemModelList = new ArrayList<>();
        List<EntItineryDistriAddressResponse.EntItinerListBean> mUserAddressList = new ArrayList<>();
        List<EntItineryDistriAddressResponse.EntItinerListBean> mCompanyAddressList = new ArrayList<>();

        if (response != null && response.EntItinerList != null && response.EntItinerList.size() > 0) {
            mUserDefaultAddress = null;
            mCompanyDefaultAddress = null;
            for (int i = 0; i < mEntItineryDistriAddressResponse.EntItinerList.size(); i++) {
                EntItineryDistriAddressResponse.EntItinerListBean shipItemModel = mEntItineryDistriAddressResponse.EntItinerList.get(i);
                // 保留上次选择的地址
                if (lastChooseKeyID != null && shipItemModel.KeyId.equals(lastChooseKeyID)) {
                    shipItemModel.checked = true;
                    address = shipItemModel;
                }
                // A UserNo of "ALL" marks a company address and anything else a personal one; for
                // example [personal U1, company default C, personal default D, company C2] sorts
                // to [D, C, U1, C2].
                if (shipItemModel.IsDefault == 1) {//个人或者公司默认地址
                    if (!shipItemModel.UserNo.equals("ALL")) {//个人默认地址
                        mUserDefaultAddress = shipItemModel;
                    } else {//公司默认地址
                        mCompanyDefaultAddress = shipItemModel;
                        mCompanyDefaultAddress.isCompanyAddress = true;
                    }
                } else {//其他普通地址
                    if (!shipItemModel.UserNo.equals("ALL")) {//个人普通地址
                        mUserAddressList.add(shipItemModel);
                    } else {//公司普通地址
                        shipItemModel.isCompanyAddress = true;
                        mCompanyAddressList.add(shipItemModel);
                    }
                }
            }
        }
        mShipItemModelList.addAll(mUserAddressList);//排序添加
        mShipItemModelList.addAll(mCompanyAddressList);
        //默认地址排在前面：个人默认地址>公司默认地址>其他普通个人地址>其他普通公司地址
        if (mCompanyDefaultAddress != null) {
            // The company default is inserted at 0 first and the personal default at 0 after it,
            // which leaves the personal default at the top.
            mShipItemModelList.add(0, mCompanyDefaultAddress);
        }
        if (mUserDefaultAddress != null) {
            mShipItemModelList.add(0, mUserDefaultAddress);
        }

        if (mShipItemModelList.size() == 0) {
            mTvDeliveryAddressNameAndPhone.setVisibility(View.GONE);
            if (needOpenDialog) {//没有地址时打开新增收货地址界面
                Bundle bundle = new Bundle();
                bundle.putInt("businessType", 11);
                // With no addresses at all, the add-address screen opens with businessType 11, and
                // its result comes back under request 10005.
                IntentUtils.startActivityForResult(this, DeliveryAddressActivity.class, bundle, 10005);
            }
        } else {
            // When no entry matches lastChooseKeyID, the first sorted entry becomes the choice and
            // is marked as checked.
            if (address == null) {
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
            if (mDeliveryInfo == null) {
                mDeliveryInfo = new DeliveryInfo();
            }
            mDeliveryInfo.Name = address.RecipientName;
            mDeliveryInfo.MobileNo = address.RecipientPhoneNum;
            mDeliveryInfo.Address = address.RecipientAddress;
            mDeliveryInfo.PostCode = address.RecipienZipcode;
            if (needOpenDialog) {//有地址时直接打开收货地址弹框
                // The chooser receives the sorted list, because the response's list is replaced by
                // it before the dialog is created.
                mEntItineryDistriAddressResponse.EntItinerList = mShipItemModelList;
                chooseAShippingAddressDialog = ChooseAShippingAddressDialog.newInstance(mEntItineryDistriAddressResponse);
                chooseAShippingAddressDialog.setOnShipAddressListener(this);
                chooseAShippingAddressDialog.show(getSupportFragmentManager(), "chooseAShippingAddressDialog");
            }
        }
    }

    private void goCheckoutCounter() {

    }

    /**
     * 显示文字消息
     */
    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    /**
     * 显示错误视图时调用
     */
    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, FlightCreateOrderPersonalActivity.class);
        int id = v.getId();
        if (id == R.id.tv_flight_common_info_regression_details) {//退改签规则
            presenter.reqRegressionDetailsFromNet(mForwardFlightInfo, mForwardSeatInfo, null, null, false, false);
        } else if (id == R.id.iv_flight_create_order_add_passenger) {//add passenger
            openSelectPassengerActivity();
        } else if (id == R.id.fl_flight_create_order_contact_select_go_more) {//联系人
            openSelectContactInterface();
        } else if (id == R.id.rl_delivery_method) {
            chooseShippingMethod();
        } else if (id == R.id.rl_delivery_address) {
            chooseAddressMethod();
        } else if (id == R.id.tv_create_order_generate_order) {
            // This address check reads the mail radio button directly, while the next condition
            // uses mMailSend; both follow the same radio choice through onCheckedChanged.
            if (mSwitchBtnNeedItinerary.isChecked() && mRbMailDelivery.isChecked() && (mDeliveryInfo == null || TextUtils.isEmpty(mDeliveryInfo.Address))) {
                FlightConfirmDialog.Builder builder = new FlightConfirmDialog.Builder();
                builder.content("请填写配送地址").hideLeftTv(true).rightTvText("确定");
                FlightConfirmDialog dialog = builder.createDialog();
                dialog.show(getSupportFragmentManager(), "");
            } else if (presenter.checkBeforeTheOrder(mContext, mEtContactName.getText().toString(), mEtContactPhone.getText().toString(), null, null) && (!mSwitchBtnNeedItinerary.isChecked() || !mMailSend || presenter.checkDeliveryInfo(mDeliveryInfo, mContext))) {
                // The animation must be shown before the duplicate check, because every later
                // result callback stops or dismisses mMultiAnimalDialog.
                showFlightInfoPopupWindow(false);
                presenter.checkOrderRepeat(mForwardSeatInfo, mForwardFlightInfo, null, null, true);
            }
        } else if (id == R.id.fl_create_order_total_amount) {
            showFeeDetail();
        }
    }

    private void chooseAddressMethod() {
        // True makes the answer open the chooser dialog, or the add-address screen when the list
        // is empty.
        presenter.queryEntItineryDistriAddress(true);
    }

    /**
     * 打开选择乘机人界面
     **/
    private void openSelectPassengerActivity() {
        SelectPersonComponent.Builder builder = new SelectPersonComponent.Builder();
        ArrayList<CommonPassenger> convertPassenger = new ArrayList<>();
        convertPassenger.addAll(mPassengerChoiceList);
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        builder.setBizType(BizType.FLIGHT).setContext(this)
                .setTotalLimit(9)
                .setTripType(0)
                .setSelectedContacts(convertPassenger)
                .setTitle("乘机人")
                .setShowFrequent(true)
                .setBookPersonLimit(false)
                .setAutoCheckBookPermission(false)
                .setShowApplicationForms(false)
                .setShowSearchBar(true)
                .setTmcNo(accountInfo.tmcNo)
                .setCompanyNo(accountInfo.companyNo)
                .setRequestCode(10002);
        List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
        functionTypeList.add(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS);
        functionTypeList.add(SelectPersonComponent.FunctionType.INVITE_PERSON);
        functionTypeList.add(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT);
        builder.setFunctionList(functionTypeList);
        builder.build().start();
    }

    /**
     * 打开选择联系人界面
     */
    private void openSelectContactInterface() {
        ArrayList<CommonPassenger> selectedContact = new ArrayList<>();
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        SelectPersonComponent.Builder selectBuilder = new SelectPersonComponent.Builder()
                .setBizType(BizType.CONTACTS)
                .setContext(this)
                .setTotalLimit(1)
                .setTitle("联系人")
                .setTripType(0)
                .setShowFrequent(true)
                .setShowSearchBar(true)
                .setTmcNo(accountInfo.tmcNo)
                .setCompanyNo(accountInfo.companyNo)
                .setRequestCode(10001)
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

    //选择邮寄方式
    private void chooseShippingMethod() {
        // Labels use the same "name ¥fee" format as getPostalFee; if the arrays are missing or
        // differ in length the dialog gets an empty list, and the pick comes back through
        // onShipMethodChecked.
        ArrayList<String> wayList = new ArrayList<>();
        if (mMailType != null && mMailType.length > 0 && mMailTypeFee != null && mMailTypeFee.length == mMailType.length) {
            for (int i = 0; i < mMailType.length; i++) {
                wayList.add(mMailType[i] + " ¥" + mMailTypeFee[i]);
            }
        }
        ChooseShippingMethodDialog chooseShippingMethodDialog = ChooseShippingMethodDialog.newInstance(wayList, mLastChooseShipMethod);
        chooseShippingMethodDialog.setOnShipListener(this);
        chooseShippingMethodDialog.show(getSupportFragmentManager(), "ChooseShippingMethodDialog");
    }

    /**
     * 创建订单
     */
    private void createOrder() {
        mCreateOrderReturn = false;
        presenter.saveOrderState(mContext, mCbSaveOrderSwitch.isChecked(), mEtContactName.getText().toString(), mEtContactPhone.getText().toString());
        presenter.createOrder(true);
    }


    /**
     * 显示总价详情
     */
    private void showFeeDetail() {
        // Flips the arrow before the popup opens, and the dismiss listener flips it back.
        mDetailIsSelected = !mDetailIsSelected;
        mIvCreateOrderDetailRightImage.setImageResource(mDetailIsSelected ? R.drawable.flight_icon_detail_down : R.drawable.flight_icon_detail_normal);
        // 单价
        double singlePeopleFee = 0;
        // A per-person fee is shown only for ChargeType 2; for 3 passengers it is computed with a
        // count of 1, while the total below uses 3.
        if (mForwardServiceFeeRule != null && mForwardServiceFeeRule.ChargeType == 2) {//按人数收取
            singlePeopleFee = presenter.getServiceFee(mForwardServiceFeeRule, mForwardSeatInfo,
                    1, mForwardFlightInfo.BuildFee, mForwardFlightInfo.FuelFee);
        }
        // 总价
        double serviceTotalFee = presenter.getServiceFee(mForwardServiceFeeRule,
                mForwardSeatInfo, mPassengerChoiceList.size(), mForwardFlightInfo.BuildFee, mForwardFlightInfo.FuelFee);

        FlightFeePopWindow mFlightFeePopWindow = new FlightFeePopWindow();
        mFlightFeePopWindow.loadFeeDetailView(this,
                mForwardFlightInfo, null,
                mForwardSeatInfo, null, mPassengerChoiceList.size(),
                mFlightInsuranceAdapter.getSelectedInsuranceList(), null,
                mForwardServiceFeeRule, null, mSwitchBtnNeedItinerary.isChecked() && mMailSend ? mDeliveryInfo : null, serviceTotalFee, singlePeopleFee, mIsCollectPrintFee);
        mFlightFeePopWindow.setDismisslistener(new FlightFeePopWindow.dismissListener() {
            @Override
            public void dismissView() {
                mDetailIsSelected = !mDetailIsSelected;
                mIvCreateOrderDetailRightImage.setImageResource(mDetailIsSelected ? R.drawable.flight_icon_detail_down : R.drawable.flight_icon_detail_normal);
            }
        });
        mFlightFeePopWindow.showPopWindowAtAnchorGradientTop(mClCreateOrderBottomCreate, mGaussianView);
    }

    /**
     * Shows a non-cancelable progress dialog that summarises route, cabin, passengers, date and
     * contact; it stays up until a result callback stops or dismisses it.
     */
    public void showFlightInfoPopupWindow(boolean isPublic) {
        ArrayList<FlightMultiAnimalDialog.FlightMultiAnimalItem> Multis = new ArrayList<>();
        FlightMultiAnimalDialog.FlightMultiAnimalItem first = new FlightMultiAnimalDialog.FlightMultiAnimalItem();

        first.content = mForwardFlightInfo.depAirportCityInfo.cityName + "-" + mForwardFlightInfo.arrivalsAirportCityInfo.cityName + " ";
        first.content = first.content + mForwardFlightInfo.AirLineDescribe + mForwardFlightInfo.FlightNo;
        Multis.add(first);

        FlightMultiAnimalDialog.FlightMultiAnimalItem second = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
        // Formats the discount as tenths: an integer Discount of 85 gives "8.5折", 100 gives
        // "10.0折", and 0 gives "0.0", which is turned into an empty string so that no discount is
        // shown.
        String num = mForwardSeatInfo.Discount / 10 + "." + mForwardSeatInfo.Discount % 10;
        if (num.equals("0.0")) {
            num = "";
        } else {
            num = mForwardSeatInfo.Discount / 10 + "." + mForwardSeatInfo.Discount % 10;
        }
        String Discount = "";
        if (!StringUtils.isEmpty(num)) {
            Discount = num + "折";
        } else {
            Discount = num;
        }
        second.content = mForwardSeatInfo.ClassName + mForwardSeatInfo.SeatCode + "  " + Discount;
        Multis.add(second);
        constructPassenger(Multis);

        FlightMultiAnimalDialog.FlightMultiAnimalItem third = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
        String weekDay = DateUtil.dateToWeek(mForwardFlightInfo.getDepTime(0, 10), "yyyy-MM-dd");
        third.content = mForwardFlightInfo.getDepTime(0, 10) + "  " + weekDay + "  " + mForwardFlightInfo.getDepTime(11, 16);
        Multis.add(third);

        FlightMultiAnimalDialog.FlightMultiAnimalItem fouth = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
        fouth.content = "联系人";
        fouth.isTitle = true;
        Multis.add(fouth);

        FlightMultiAnimalDialog.FlightMultiAnimalItem fifth = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
        fifth.content = mEtContactName.getText().toString() + "  " + mEtContactPhone.getText().toString();
        Multis.add(fifth);

        mMultiAnimalDialog = new FlightMultiAnimalDialog(mContext, Multis);
        mMultiAnimalDialog.setCancelable(false);
        mMultiAnimalDialog.setCanceledOnTouchOutside(false);
        mMultiAnimalDialog.setSumShowTime(10);
        mMultiAnimalDialog.show();
        mMultiAnimalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtils.e("orderlog", "动画结束");
            }
        });
    }

    /**
     * Adds a "乘机人" title row and one row of names, each followed by a space, for example "A B ".
     */
    public void constructPassenger(ArrayList<FlightMultiAnimalDialog.FlightMultiAnimalItem> list) {
        FlightMultiAnimalDialog.FlightMultiAnimalItem passengerTitle = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
        passengerTitle.content = "乘机人";
        passengerTitle.isTitle = true;
        list.add(passengerTitle);

        FlightMultiAnimalDialog.FlightMultiAnimalItem passenger = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
        passenger.content = "";
        for (FlightCommonPassenger flightCommonPassenger : mPassengerChoiceList) {
            passenger.content = passenger.content + flightCommonPassenger.PassengerName + " ";
        }

        list.add(passenger);
    }

    @Override
    public void deleteSelectedPassenger(int position) {
        mSelectPassengerAdapter.removeItem(position);
        updateCreateOrderInfo();
    }

    @Override
    public void unMatchTravelStandardSelectedPassengerClick(int position) {

    }

    @Override
    public void showInsuranceDetailsDialog(InsuranceProductInfo productInfo) {
        // 刷新费用
        updateOrderFee();
        FlightInsuranceDetailsDialog flightInsuranceDetailsDialog = FlightInsuranceDetailsDialog.newInstance(productInfo.SubInsuranceTypeName, productInfo.InsuranceRemainder);
        flightInsuranceDetailsDialog.show(getSupportFragmentManager(), "FlightInsuranceDetailsDialogTag");
    }

    @Override
    public void insuranceCheckUpdate() {
        if (getSelectedInsuranceList().size() > 0) {
            mTvDeliveryTypeName.setText("行程单+保险发票");
        } else {
            mTvDeliveryTypeName.setText("行程单");
        }
        updateOrderFee();
    }


    /**
     * 选择邮寄方式
     *
     * @param shipName       邮寄快递 文字
     * @param shipCheckIndex 快递 index
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onShipMethodChecked(String shipName, int shipCheckIndex) {
        if (mMailType != null && mMailType.length > 0 && mMailTypeFee != null && mMailTypeFee.length == mMailType.length && shipCheckIndex < mMailType.length) {
            mTvDeliveryMethodNameAndPrice.setText(mMailType[shipCheckIndex] + " ¥" + mMailTypeFee[shipCheckIndex]);
            mDeliveryInfo.MailingFee = new BigDecimal(mMailTypeFee[shipCheckIndex]);
            mDeliveryInfo.DeliveryType = mMailTypeTag[shipCheckIndex];
            mDeliveryInfo.DeliverTypeName = mMailType[shipCheckIndex];
            mLastChooseShipMethod = shipCheckIndex;

            updateOrderFee();
        }

    }

    @Override
    public void onFlightInfoRegressionDetailsClick() {
        presenter.reqRegressionDetailsFromNet(mForwardFlightInfo, mForwardSeatInfo, null, null, false, false);
    }

    @Override
    public void dialogLeftBtnClick(String tag) {
        switch (tag) {
            case "ORDER_REPEAT_DIALOG_TAG":
                if (mRepeatResponse != null) {
                    if (mRepeatResponse.orderDisplayId == 0) {
                        if (mRepeatResponse.repeatType == 1) {
                            clearSelectedPassenger();
                        } else {
                            presenter.createOrder(false);
                        }
                    } else {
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

    @Override
    public void dialogRightBtnClick(String tag) {
        switch (tag) {
            case UN_COMMON_WORDS_DIALOG_TAG:
                // The flag is set before resubmitting, because getCreateOrderParameter reads it
                // while building the new request.
                mISRareWordChange = true;
                presenter.createOrder(false);
                break;
            case PRICE_CHANGE_DIALOG_TAG:
                // Payment resumes with mTotalMoney, which already holds the changed amount from
                // the create or pay result.
                if (mCreateOrderResult.OrderList != null && mCreateOrderResult.OrderList.size() > 0) {
                    OrderInfoNewBo orderInfoNewBo = mCreateOrderResult.OrderList.get(0);
                    presenter.reqPayUrl(orderInfoNewBo.orderid, mTotalMoney, false);
                }
                break;
            case "ORDER_REPEAT_DIALOG_TAG":
                // Closes the flight list and cabin list screens through the activity manager,
                // opens the order list, and finishes this screen.
                AppManager.getAppManager().finishActivity(NFlightListActivity.class);
                AppManager.getAppManager().finishActivity(FlightCabinListActivity.class);
                IntentUtils.startActivity(mContext, FlightNewOrderListActivity.class);
                finish();
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_mail_delivery) {//邮寄
            mMailSend = true;
            updateOrderFee();
            mShowAirportPickUpTipsFl.setVisibility(View.VISIBLE);
            mTvShowAirportPickUpTips.setVisibility(View.GONE);
            mMailDeliveryPublicTipsTv.setVisibility(View.VISIBLE);

        } else if (checkedId == R.id.rb_airport_pick_up) {//机场自取
            mMailSend = false;
            updateOrderFee();
            mShowAirportPickUpTipsFl.setVisibility(View.GONE);
            mTvShowAirportPickUpTips.setVisibility(View.VISIBLE);
            mMailDeliveryPublicTipsTv.setVisibility(View.GONE);
        } else if (checkedId == R.id.rb_after_the_ticket_is_issued) {//出票后
            findViewById(R.id.rb_after_the_ticket_is_issued).setBackground(getResources().getDrawable(R.drawable.blue_border_solid_corner));
            findViewById(R.id.rb_after_the_flight_takes_off).setBackground(getResources().getDrawable(R.drawable.gray_border_solid_corner));
            ItineryDistriDateType = 7;
        } else if (checkedId == R.id.rb_after_the_flight_takes_off) {//起飞后
            findViewById(R.id.rb_after_the_flight_takes_off).setBackground(getResources().getDrawable(R.drawable.blue_border_solid_corner));
            findViewById(R.id.rb_after_the_ticket_is_issued).setBackground(getResources().getDrawable(R.drawable.gray_border_solid_corner));
            ItineryDistriDateType = 6;
        }
    }

    @Override
    public void onShippingAddressChecked(EntItineryDistriAddressResponse.EntItinerListBean entItinerListBean, int shipCheckIndex) {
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

    @Override
    public void onSwitchCheckedChanged(View view, boolean isChecked) {
        int position = view.getId();
        if (position == R.id.switch_btn_need_itinerary) {//开关
            // Turning the switch on shows the section and refreshes the options without applying
            // defaults, and the total is recomputed because the mailing fee now counts when mail
            // is chosen.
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
