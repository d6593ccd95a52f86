/*
 * Shows one hotel order: the order id arrives in the launch extras, the presenter fetches the
 * details, and its showOrderDetails callback fills the header status, the hotel block, the
 * passenger and FAQ lists, and the pay buttons. Every click is routed through onClick and ignored
 * until that first response has stored mHotelOrderListRes, which every handler then reads. The
 * company and personal payment flows go back and forth between click handlers, presenter calls and
 * callbacks such as notifyPayForCompany and notifyPayForPersonal. They coordinate through the
 * isOverPay, isCompanyPayOverSeccucess and isOverPayPerson flags. A location fix is requested at
 * start for route navigation and stopped in onDestroy.
 */
package com.na517.hotel.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.cashier.userinterface.Na517Pay;
import com.na517.hotel.adapter.HotelDetailLiveInDaysListAdapter;
import com.na517.hotel.adapter.HotelDetailsCommonQuestionAdapter;
import com.na517.hotel.adapter.HotelDetailsPassengerAdapter;
import com.na517.hotel.config.Constants;
import com.na517.hotel.data.bean.CommonQuestion;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.data.bean.HotelOrderListRes;
import com.na517.hotel.data.bean.HotelSellCancelRule;
import com.na517.hotel.data.bean.HotelSellRoomNightOrder;
import com.na517.hotel.data.bean.OccupyControlRespon;
import com.na517.hotel.data.bean.OrderApplyRelation;
import com.na517.hotel.fragment.HotelCancleOrderDialog;
import com.na517.hotel.fragment.HotelViolateDetailDialog;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.AddressInfoModel;
import com.na517.hotel.model.GpsPoint;
import com.na517.hotel.model.HotelCancelReq;
import com.na517.hotel.model.HotelCancleReasonModel;
import com.na517.hotel.model.HotelCityModel;
import com.na517.hotel.model.HotelOrderAgainModule;
import com.na517.hotel.presenter.HOrderDetailsContract;
import com.na517.hotel.presenter.impl.HOrderDetailsPresenter;
import com.na517.hotel.presenter.impl.HotelListActivityPresenter;
import com.na517.hotel.utils.GpsPointUtils;
import com.na517.hotel.widget.NavigationDialog;
import com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.dynamicGeneration.view.selfdefineview.RenderPageSingleSelectPopwindow;
import com.na517.publiccomponent.tmc.TmcGetBaseValueUtil;
import com.na517.selectpassenger.config.BuinessUrlConfig;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.DottedLineView;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.imagepicker.bean.ImageItem;
import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;
import com.tools.share.activity.BusinessShareOrderActivity;
import com.tools.share.model.InQueryOrderShareParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import support.widget.custom.CustomFontButton;

/**
 * Acts as the view side of the order-details contract and also receives passenger-row clicks, FAQ
 * clicks and the cancel-reason dialog's result. The presenter it talks to is created in
 * initPresenter, which the MVP base class is expected to call before onCreate uses it.
 */
@Instrumented
public class HotelOrderDetailsActivity extends TitleBarMVPActivity<HOrderDetailsContract.Presenter>
        implements HOrderDetailsContract.View, View.OnClickListener, HotelDetailsPassengerAdapter.OnSelectPassengerListener, HotelDetailsCommonQuestionAdapter.OnSelectQuestionListener, HotelCancleOrderDialog.IHotelOrderCancle {

    //保证支付卡片跳转页面的id
    public static final int HOTEL_GUARATEEN_TYPE = 1000;

    /**
     * Extras key under which the launching screen passes the order id. initIntentData reads it and
     * initData sends it to the presenter.
     */
    public static final String BUNDLE_ORDER_ID = "order_id";

    private TextView mHotelTicketStatus;
    private TextView mHotelOnlinePayments;

    private TextView mFilling, mPayAtTheStoreTitleTv, mGuaranteedHotelPriceTv;

    private TextView mHotelTicketDescrib;
    private TextView mTotalMoney;
    private TextView mTvOrderDetailSeeDetail;
    private TextView mHotelOrderDetailOperator1;
    private TextView mHotelOrderDetailOperator2;
    private LinearLayout mLlOrderDetailsTopOperatorLayout;

    private ConstraintLayout mFlightOrderDetailHeader;
    private ConstraintLayout mClHotelOrderDetailsTimeInfo;

    //接口返回的订单详情数据
    private HotelOrderListRes mHotelOrderListRes;

    /**
     * Set by showPayOverStandDialog. notifyPayForCompany dismisses it 3 seconds after showing it,
     * and notifyPayForPersonal checks whether it is still showing to decide whether to open the
     * cashier now.
     */
    public AlertDialog alertDialog;

    /**
     * 头布局
     * 黄色背景
     */
    private View mViewHotelDetailsOrderTopBackground;
    /**
     * 中间酒店详情
     */
    private TextView mTvHotelOrderDetailsHotelName;
    private TextView mTvHotelOrderDetailsHotelAddress;
    private TextView mTvHotelOrderDetailsHotelHowLongDoesItLast;
    private LinearLayout mLlHotelOrderDetailsHotelTopInfoCenterLayout;
    private TextView mTvHotelOrderDetailsHotelCheckInTime;
    private TextView mTvHotelOrderDetailsHotelCheckOutTime;
    private DottedLineView mViewBottomDottedLine;
    private TextView mTvHotelDetailsOrderRoomTypeTitle;
    private TextView mTvHotelDetailsOrderRoomType;
    private TextView mTvHotelDetailsOrderBreakfastTitle;
    private TextView mTvHotelDetailsOrderBreakfast;
    private TextView mTvHotelDetailsOrderCancelRuleTitle;
    private TextView mTvHotelDetailsOrderCancelRule;
    private TextView mTvHotelDetailsOrderPassengerTitle;
    private RecyclerView mRvDetailsOrderSelectedPassenger;
    private TextView mTvHotelDetailsOrderContactTitle;
    private TextView mTvHotelDetailsOrderContactName;
    private TextView mTvHotelDetailsOrderContactNumber;
    private TextView mTvHotelDetailsOrderBookingDateTitle;
    private TextView mTvHotelDetailsOrderBookingDate;
    private TextView mTvHotelDetailsOrderOrderNumberTitle;
    private TextView mTvHotelDetailsOrderOrderNumber;
    private View mHotelCostCenterLine;
    private InScrollListView mHotelCostCenterLvContent;
    private TextView mPersonalServiceContent;
    private TextView mInvoiceInforTv;

    private NestedScrollView mNestedScrollView;

    private TextView mTvCreateOrderRenminbiSymbol;
    private TextView mTvFeeSum;
    private TextView mTvClickDetail;
    private ImageView mHomeArrowImage;

    private CustomFontButton mAtoncePay, mTvSubmitPayByPersonal, mTvSubmitPayByCompany;
    private View mVDivide;
    private LinearLayout mLySubmitPay;

    private LinearLayout mPayContainerList;

    private View mGlobalViewGaussianLayer, mGlobalViewGaussianLayer1;

    //添加常见问题
    private RecyclerView mRvCommonQuestion;

    private ILocationManage mLocation;
    private LocationResultModel mLocationModel;

    private HotelDetailsPassengerAdapter mPassengerAdapter;

    private HotelDetailsCommonQuestionAdapter mHotelDetailsCommonQuestionAdapter;

    //底部支付卡片
    private View mPersonalPaymentTop;

    //底部支付卡片
    private View mSecurePaymentLayout;

    private ImageView mGuaranteeDetailsArrowImage;

    /**
     * Parses the server's check-in, check-out and cancel-limit strings, which must be in
     * year-month-day hour:minute:second form. On a parse failure, callers fall back to the current
     * time or to zero nights.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private String mOrderId;
    /**
     * Becomes true only in showOrderDetails. onClick checks it first, so taps made before the
     * details arrive do nothing instead of dereferencing a null mHotelOrderListRes.
     */
    protected boolean mIsGetNetData = false;
    /**
     * Set in showOrderDetails when companyPayStatus is neither -1 nor 0 and the product type is
     * not 2 or 3. corporatePayment passes it to the presenter, and notifyPayForCompany uses it to
     * choose between the over-standard follow-up and the success page.
     */
    public boolean isOverPay = false;
    //专为公司超标支付完成及状态变更标记
    public boolean isCompanyPayOverSeccucess = false;
    //正在定位
    private boolean mIsLocating = false;
    /**
     * Ordered rows for the fee-detail popup, keyed by label or date. The map is never cleared, so
     * opening the popup again writes to the same keys. Each value is replaced while the first
     * insertion order is kept.
     */
    public LinkedHashMap<String, String> mOrderTotalInfoDetail = new LinkedHashMap<>();
    /**
     * Per-night rows for the cashier's order summary. Unlike the popup map, it is cleared on every
     * notifyPayForPersonal pass.
     */
    public LinkedHashMap<String, String> mOrderTotalInfoDetailForPay = new LinkedHashMap<>();
    /**
     * Tracks whether the fee popup is open, for the arrow icons. showMoneyDetails flips it on open
     * and the popup's dismiss listener flips it back.
     */
    private boolean detailIsSelected = false;
    /**
     * Created lazily on the first fee-detail tap and reused afterwards.
     */
    private RenderPageSingleSelectPopwindow mSingleSelectPopWindow;
    /**
     * 先支付后点审批的流程
     */
    public boolean isOverPayPerson = false;
    /**
     * Raw JSON text from the presenter. notifyPayForPersonal reads its "url" field when opening
     * the cashier.
     */
    public String mPayUrl = "";


    /**
     * Used only to post the delayed dismissal of alertDialog. Being a field initialiser, it binds
     * to the looper of the thread that constructs the activity.
     */
    public Handler handler = new Handler();


    @Override
    public void initPresenter() {
        // Supplies the concrete presenter that receives every request this screen makes.
        presenter = new HOrderDetailsPresenter();
    }

    @Override
    public void onDestroy() {
        // Stops location updates so the listener set in initData does not outlive the screen.
        mLocation.stopLocation();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sliding is switched on before super.onCreate, so the base activity sees the flag during
        // its own setup.
        setEnableSliding(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_hotel_order_details);
        // Views and adapters must exist before initData starts requests whose callbacks write into
        // them, and the intent must be read before initData so the order id is set.
        initView();
        initIntentData();
        initData();

    }


    /**
     * Binds every view and registers this activity as the click listener. Tap handling itself is
     * deferred to onClick, which waits for the order data.
     */
    private void initView() {
        setTitle("订单详情");

        mHotelTicketStatus = findViewById(R.id.hotel_ticket_status);
        mHotelOnlinePayments = findViewById(R.id.tv_hotel_online_payments);
        mHotelTicketDescrib = findViewById(R.id.hotel_ticket_describ);
        mTotalMoney = findViewById(R.id.total_money);
        mTvOrderDetailSeeDetail = findViewById(R.id.tv_order_detail_see_detail);

        mHotelOrderDetailOperator1 = findViewById(R.id.flight_order_detail_operator1);
        mHotelOrderDetailOperator2 = findViewById(R.id.flight_order_detail_operator2);
        mLlOrderDetailsTopOperatorLayout = findViewById(R.id.ll_order_details_top_operator_layout);

        mFlightOrderDetailHeader = findViewById(R.id.flight_order_detail_header);

        mViewHotelDetailsOrderTopBackground = findViewById(R.id.view_hotel_details_order_top_background);
        mTvHotelOrderDetailsHotelName = findViewById(R.id.tv_hotel_order_details_hotel_name);
        mTvHotelOrderDetailsHotelAddress = findViewById(R.id.tv_hotel_order_details_hotel_address);
        mTvHotelOrderDetailsHotelHowLongDoesItLast = findViewById(R.id.tv_hotel_order_details_hotel_how_long_does_it_last);
        mLlHotelOrderDetailsHotelTopInfoCenterLayout = findViewById(R.id.ll_hotel_order_details_hotel_top_info_center_layout);
        mTvHotelOrderDetailsHotelCheckInTime = findViewById(R.id.tv_hotel_order_details_hotel_check_in_time);
        mTvHotelOrderDetailsHotelCheckOutTime = findViewById(R.id.tv_hotel_order_details_hotel_check_out_time);
        mClHotelOrderDetailsTimeInfo = findViewById(R.id.cl_hotel_order_details_time_info);
        mViewBottomDottedLine = findViewById(R.id.view_bottom_dotted_line);
        mTvHotelDetailsOrderRoomTypeTitle = findViewById(R.id.tv_hotel_details_order_room_type_title);
        mTvHotelDetailsOrderRoomType = findViewById(R.id.tv_hotel_details_order_room_type);
        mTvHotelDetailsOrderBreakfastTitle = findViewById(R.id.tv_hotel_details_order_breakfast_title);
        mTvHotelDetailsOrderBreakfast = findViewById(R.id.tv_hotel_details_order_breakfast);
        mTvHotelDetailsOrderCancelRuleTitle = findViewById(R.id.tv_hotel_details_order_cancel_rule_title);
        mTvHotelDetailsOrderCancelRule = findViewById(R.id.tv_hotel_details_order_cancel_rule);
        mTvHotelDetailsOrderPassengerTitle = findViewById(R.id.tv_hotel_details_order_passenger_title);
        mRvDetailsOrderSelectedPassenger = findViewById(R.id.rv_details_order_selected_passenger);
        mTvHotelDetailsOrderContactTitle = findViewById(R.id.tv_hotel_details_order_contact_title);
        mTvHotelDetailsOrderContactName = findViewById(R.id.tv_hotel_details_order_contact_name);
        mTvHotelDetailsOrderContactNumber = findViewById(R.id.tv_hotel_details_order_contact_number);
        mTvHotelDetailsOrderBookingDateTitle = findViewById(R.id.tv_hotel_details_order_booking_date_title);
        mTvHotelDetailsOrderBookingDate = findViewById(R.id.tv_hotel_details_order_booking_date);
        mTvHotelDetailsOrderOrderNumberTitle = findViewById(R.id.tv_hotel_details_order_order_number_title);
        mTvHotelDetailsOrderOrderNumber = findViewById(R.id.tv_hotel_details_order_order_number);
        mHotelCostCenterLine = findViewById(R.id.hotel_cost_center_line);
        mHotelCostCenterLvContent = findViewById(R.id.hotel_cost_center_lv_content);
        mPersonalServiceContent = findViewById(R.id.personal_service_content);
        mInvoiceInforTv = findViewById(R.id.tv_hotel_details_order_invoice_infor);
        mFilling = findViewById(R.id.filling);

        mNestedScrollView = findViewById(R.id.nestedScrollView);

        mTvCreateOrderRenminbiSymbol = findViewById(R.id.tv_create_order_renminbi_symbol);
        mTvFeeSum = findViewById(R.id.tv_fee_sum);
        mTvClickDetail = findViewById(R.id.tv_click_detail);
        mHomeArrowImage = findViewById(R.id.home_arrow_image);

        mAtoncePay = findViewById(R.id.atonce_pay);
        mTvSubmitPayByPersonal = findViewById(R.id.tv_submit_pay_by_personal);
        mVDivide = findViewById(R.id.v_divide);
        mTvSubmitPayByCompany = findViewById(R.id.tv_submit_pay_by_company);
        mLySubmitPay = findViewById(R.id.ly_submit_pay);

        mPayContainerList = findViewById(R.id.pay_container_list);
        mGlobalViewGaussianLayer = findViewById(R.id.global_view_gaussian_layer);
        mGlobalViewGaussianLayer1 = findViewById(R.id.view_gaussian_layer1);

        //常见问题
        mRvCommonQuestion = findViewById(R.id.rv_common_question);

        //底部支付卡片
        mPersonalPaymentTop = findViewById(R.id.cl_personal_payment_top);
        //底部到店支付卡片
        mSecurePaymentLayout = findViewById(R.id.cl_secure_payment_layout);
        mPayAtTheStoreTitleTv = findViewById(R.id.tv_pay_at_the_store_title);
        mGuaranteedHotelPriceTv = findViewById(R.id.tv_guaranteed_hotel_price);
        //保证价格的
        mGuaranteeDetailsArrowImage = findViewById(R.id.iv_guarantee_details_click);


        // Navigation, car hailing and the hotel phone are all handled by onClick and therefore
        // only respond after the details have loaded.
        findViewById(R.id.fl_hotel_details_line_navigation).setOnClickListener(this);
        findViewById(R.id.fl_hotel_details_one_button_called_car).setOnClickListener(this);
        findViewById(R.id.fl_hotel_details_hotel_phone).setOnClickListener(this);

        findViewById(R.id.tv_hotel_order_details_hotel_address_layout).setOnClickListener(this);

        // The see-detail text, the total amount, the click-detail text and both guarantee-detail
        // views all open the same fee popup through showMoneyDetails.
        findViewById(R.id.tv_order_detail_see_detail).setOnClickListener(this);
        findViewById(R.id.tv_guarantee_details_click).setOnClickListener(this);
        findViewById(R.id.tv_order_details_secure_payment).setOnClickListener(this);

        mHotelOrderDetailOperator1.setOnClickListener(this);
        mHotelOrderDetailOperator2.setOnClickListener(this);

        mTotalMoney.setOnClickListener(this);
        mTvClickDetail.setOnClickListener(this);
        mAtoncePay.setOnClickListener(this);
        mTvSubmitPayByPersonal.setOnClickListener(this);
        mTvSubmitPayByCompany.setOnClickListener(this);
        mGuaranteeDetailsArrowImage.setOnClickListener(this);

        //添加入住人
        mRvDetailsOrderSelectedPassenger.setLayoutManager(new LinearLayoutManager(mContext));

        // Both adapters start with no data. showOrderDetails and showCommonQuestions later call
        // setNewData on them.
        mPassengerAdapter = new HotelDetailsPassengerAdapter(this.mContext, null);
        mRvDetailsOrderSelectedPassenger.setAdapter(mPassengerAdapter);
        mPassengerAdapter.setOnSelectPassengerListener(this);

        //常见问题
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRvCommonQuestion.setLayoutManager(gridLayoutManager);
        mHotelDetailsCommonQuestionAdapter = new HotelDetailsCommonQuestionAdapter(null);
        mRvCommonQuestion.setAdapter(mHotelDetailsCommonQuestionAdapter);
        mHotelDetailsCommonQuestionAdapter.setOnSelectQuestionListener(this);



        //获取出行管家内容
        TmcGetBaseValueUtil.setTmcCenter((TextView) findViewById(R.id.tv_tmc_service), "如有疑问，请点击", AccountInfo.getAccountInfo(this).tmcNo,
                AccountInfo.getAccountInfo(this).userNo, AccountInfo.getAccountInfo(this).companyNo, new TmcGetBaseValueUtil.extendTMCListener() {
                    // Called back by the service-centre helper. The service-centre block is made
                    // visible only from here.
                    @Override
                    public void callBack() {
                        findViewById(R.id.serviceCenter).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void targetCallCenter() {
                        // Opens the call centre with the application context rather than this
                        // activity.
                        BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
                    }
                });

    }

    /**
     * Leaves mOrderId null when there is no intent, no extras or no key. That null is then sent
     * as-is to reqHotelOrderDetails.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mOrderId = bundle.getString(BUNDLE_ORDER_ID);
            }
        }
    }

    //初始化主数据
    private void initData() {

        // A separate list presenter is created only to start this config fetch, and nothing here
        // keeps a reference to it.
        new HotelListActivityPresenter(this.mContext).fetchSpellSwitchConfig();
        // The details request and the FAQ request are sent back to back. Their callbacks,
        // showOrderDetails and showCommonQuestions or hideCommonQuestions, may arrive in either
        // order.
        presenter.reqHotelOrderDetails(mOrderId);
        //请求常见问题
        presenter.reqCommonQuestion();

        // mIsLocating is raised before starting, so lineNavigation can tell a pending fix apart
        // from a failed one.
        mLocation = MapManageFactory.getLocationManage(mContext);
        mIsLocating = true;
        mLocation.startLocation();
        // The listener is attached right after startLocation and is never replaced, so a later
        // restart from lineNavigation reports to this same listener.
        mLocation.setLocationListener(new LocationResultListener() {
            @Override
            public void locationSuccess(LocationResultModel model) {
                // Keeps only the first fix and stops updates at once. lineNavigation uses it as
                // the start point of the route.
                mLocationModel = model;
                mLocation.stopLocation();
                mIsLocating = false;
            }

            @Override
            public void locationFail() {
                mLocation.stopLocation();
                mIsLocating = false;
            }
        });
    }


    /**
     * ---------------------------------展示UI--------------------------------------------
     */


    /**
     * 显示酒店订单详情
     *
     * @param hotelOrderListRes
     */
    @Override
    public void showOrderDetails(HotelOrderListRes hotelOrderListRes) {

        // Joins the control type number and its description for the log. The same controlTypeDsc
        // is later shown as a toast when onClick blocks a payment button.
        final String hintMessage = hotelOrderListRes.controlType + hotelOrderListRes.controlTypeDsc;
        Log.e("HotelOrderDetails", hintMessage);

        // Stored before the init helpers run, because initTopHeaderInfo reads both the parameter
        // and this field, for example in overTwoOClockInTheAfternoon and the OrderFlag check.
        mHotelOrderListRes = hotelOrderListRes;

        // Opens the onClick gate.
        mIsGetNetData = true;

        //初始化头部数据
        initTopHeaderInfo(hotelOrderListRes);


        //初始化中部数据
        initCenterHotelInfo(hotelOrderListRes);


        mPassengerAdapter.setNewData(hotelOrderListRes.orderApplyRelationList);

        // Invoice hint. Product type 1 with invoiceMode 1, and every other product type, shows the
        // collect-at-the-front-desk text. Product type 1 otherwise shows a no-front-desk text:
        // statuses 2 and 3 and any other userPayType get the plain version, while userPayType 2 or
        // 3 gets the version that mentions the enterprise.
        if (mHotelOrderListRes.ProductType == 1) {
            if (mHotelOrderListRes.invoiceMode == 1) {
                mInvoiceInforTv.setText("离店当天请前往前台领取发票");
            } else {

                if (mHotelOrderListRes.OrderStatus == 2 || mHotelOrderListRes.OrderStatus == 3) {
                    //订单状态为待支付与已取消时的发票说明
                    mInvoiceInforTv.setText("无需在前台索要发票。由云途出行提供");
                } else {
                    if (mHotelOrderListRes.userPayType == 2 || mHotelOrderListRes.userPayType == 3) {
                        mInvoiceInforTv.setText("无需在前台索要发票。由云途出行统一向企业提供");
                    } else {
                        mInvoiceInforTv.setText("无需在前台索要发票。由云途出行提供");
                    }
                }
            }
        } else {
            mInvoiceInforTv.setText("离店当天请前往前台领取发票");
        }

        //总花销
        if (hotelOrderListRes.OrderTotalFee != null) {
            // Removes trailing zeros, for example 358.0 becomes 358 in the bottom total.
            mTvFeeSum.setText(StringUtils.subZeroAndDot(String.valueOf(hotelOrderListRes.OrderTotalFee.doubleValue())));
        }

        // Company payment UI is skipped for companyPayStatus -1 and for product types 2 and 3.
        // Status 0 opens the plain pay card, and any other status shows the company and personal
        // split and marks the order as over-standard.
        if (mHotelOrderListRes.companyPayStatus == -1 || (hotelOrderListRes.ProductType == 2 || hotelOrderListRes.ProductType == 3)) {

        } else {
            if (mHotelOrderListRes.companyPayStatus == 0) {
                showPayQuickly(true);
            } else {
                // Replaces the online or at-store label set by initTopHeaderInfo with the split
                // between the company advance and the personal share.
                mHotelOnlinePayments.setText("企业支付: ¥" + hotelOrderListRes.companyAdvFee + "  +  个人支付: ¥" + hotelOrderListRes.personPayFee);
                isOverPay = true;

                // Converts 10dp to pixels and rounds to nearest. With density 3.0, 10 × 3.0 + 0.5
                // = 30.5, which truncates to 30px.
                float scale = mContext.getResources().getDisplayMetrics().density;// 获取屏幕密度
                AbsoluteSizeSpan payTipsspan = new AbsoluteSizeSpan((int) (10.0F * scale + 0.5F));

                // The companyPayStatus == 0 part is always false here, because 0 was handled in
                // the outer branch. In practice only status 2 fills the single pay button,
                // statuses 3 and above change nothing, and any other value fills the two split
                // buttons.
                if (mHotelOrderListRes.companyPayStatus >= 2 || mHotelOrderListRes.companyPayStatus == 0) {
                    if (mHotelOrderListRes.companyPayStatus == 2) {
                        AbsoluteSizeSpan payTipsspan1 = new AbsoluteSizeSpan((int) (8.0F * scale + 0.5F));
                        AbsoluteSizeSpan beginPayTipsspan = new AbsoluteSizeSpan((int) (12.0F * scale + 0.5F));

                        //超标支付显示个人支付
                        mLySubmitPay.setVisibility(View.GONE);

                        String hint = "个人支付超标部分\n(公司 ¥" + mHotelOrderListRes.companyAdvFee + "  个人 ¥" + mHotelOrderListRes.personPayFee + ")";
                        SpannableString instruction3 = new SpannableString(hint);

                        // The first 8 characters are exactly the 8-character heading before the
                        // line break, so the heading is drawn at 12dp and everything from the
                        // newline onward at 8dp.
                        instruction3.setSpan(beginPayTipsspan, 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        instruction3.setSpan(payTipsspan1, 8, instruction3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        mAtoncePay.setText(instruction3);
                        mAtoncePay.setVisibility(View.VISIBLE);
                        this.isCompanyPayOverSeccucess = true;

                        mTvSubmitPayByPersonal.setText(instruction3);

                    }
                } else {
                    // The heading plus newline is 5 characters, so the 10dp span starts at index 5
                    // and shrinks only the bracketed amount line.
                    String instruction1 = "个人支付\n(个人 ¥" + hotelOrderListRes.OrderTotalFee + ")";
                    SpannableString span1 = new SpannableString(instruction1);
                    span1.setSpan(payTipsspan, 5, span1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    String instruction2 = "个人支付超标部分\n(公司 ¥" + hotelOrderListRes.companyAdvFee + "  个人 ¥" + hotelOrderListRes.personPayFee + ")";
                    SpannableString span2 = new SpannableString(instruction2);
                    // This heading plus newline is 9 characters, so index 9 is where the bracketed
                    // company and personal amounts start.
                    span2.setSpan(payTipsspan, 9, span2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    mTvSubmitPayByPersonal.setText(span1);
                    mTvSubmitPayByCompany.setText(span2);

                }
            }
        }

    }


    /**
     * 操作成功后需要执行的方法
     */
    @Override
    public void cancelOrderSuccess() {
        //隐藏取消订单按钮
        mHotelOrderDetailOperator1.setVisibility(View.GONE);
        //继续预订按钮
        mHotelOrderDetailOperator2.setVisibility(View.VISIBLE);
        //钱包卡片取消
        mPayContainerList.setVisibility(View.GONE);

        // Hides the cancel button and the pay card, shows rebook, and then closes the screen
        // anyway.
        finish();
    }

    //初始化中间部分数据
    private void initCenterHotelInfo(HotelOrderListRes hotelOrderListRes) {
        mTvHotelOrderDetailsHotelName.setText(hotelOrderListRes.HotelName);
        mTvHotelOrderDetailsHotelAddress.setText(hotelOrderListRes.HotelAddress);

        // If either date fails to parse, the night count stays 0 and any date not parsed keeps the
        // current time, so the header still shows some check-in and check-out text.
        int dis = 0;
        Date dateStart = new Date();
        Date dateEnd = new Date();
        try {
            dateStart = mSimpleDateFormat.parse(hotelOrderListRes.CheckInDate);
            dateEnd = mSimpleDateFormat.parse(hotelOrderListRes.CheckOutDate);
            //住宿天数
            dis = DateUtil.differentDays(dateStart, dateEnd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, check-in on day D at 12:00 and check-out on day D+2 give differentDays = 2,
        // shown as a two-night label.
        mTvHotelOrderDetailsHotelHowLongDoesItLast.setText(String.format(Locale.CHINA, "共%s晚", dis));

        mTvHotelOrderDetailsHotelCheckInTime.setText(DateUtil.dateToStringFormat(dateStart, "MM月dd日"));
        mTvHotelOrderDetailsHotelCheckOutTime.setText(DateUtil.dateToStringFormat(dateEnd, "MM月dd日"));

        // Room name followed by the room count, for example "Deluxe King,2间" for two rooms.
        mTvHotelDetailsOrderRoomType.setText(String.format(Locale.CHINA, "%s,%s间", hotelOrderListRes.RoomName, hotelOrderListRes.OrderRoomsCount));
        mTvHotelDetailsOrderBreakfast.setText(hotelOrderListRes.BreakfastName);

        // Only the first cancel rule is shown. With no rules, the cancel-rule text keeps its
        // layout default.
        if (null != hotelOrderListRes.hotelSellCancelRuleList && hotelOrderListRes.hotelSellCancelRuleList.size() > 0) {
            HotelSellCancelRule hotelSellCancelRule = hotelOrderListRes.hotelSellCancelRuleList.get(0);
            mTvHotelDetailsOrderCancelRule.setText(hotelSellCancelRule.CancelClause);
        }

        mTvHotelDetailsOrderContactName.setText(hotelOrderListRes.LinkMan);
        // The contact phone is partly masked by the shared hiding helper before display.
        mTvHotelDetailsOrderContactNumber.setText(StringUtils.hideIdCardNum(hotelOrderListRes.LinkPhoneNumber, -1));

        //预定日期
        if (!TextUtils.isEmpty(hotelOrderListRes.CreateTime) && hotelOrderListRes.CreateTime.length() >= 11) {
            // Keeps the first 11 characters. For a year-month-day hour:minute:second timestamp,
            // that is the date plus the following space.
            mTvHotelDetailsOrderBookingDate.setText(hotelOrderListRes.CreateTime.substring(0, 11));
        }

        //订单号
        mTvHotelDetailsOrderOrderNumber.setText(hotelOrderListRes.KeyID);
    }

    //初始化头部数据
    @SuppressLint("SetTextI18n")
    private void initTopHeaderInfo(HotelOrderListRes hotelOrderListRes) {

        //酒店头部控件显示状态 在这里初始化,取消也会展示
        mHotelOnlinePayments.setVisibility(View.VISIBLE);
        // Each case sets the status title, the description and which of the two operator buttons
        // are visible. Status 7 also decides whether cancelling is still allowed, sets mCanCancle
        // and isExceedCancelTime, and shows the share button.
        switch (hotelOrderListRes.OrderStatus) {
            case 2://待支付
                if (hotelOrderListRes.companyPayStatus == 2) {
                    mHotelTicketStatus.setText("超标待个人支付");
                } else {
                    mHotelTicketStatus.setText("待支付");
                }
                // The presenter works out how many payment minutes are left from the order.
                mHotelTicketDescrib.setText("您的订单已创建，请在" + presenter.createOrderTime(hotelOrderListRes) + "分钟内支付");
                mHotelOrderDetailOperator1.setVisibility(View.VISIBLE);

                // When OrderFlag has more than 4 characters and the character at index 3 is '1',
                // the order is shown as under approval and the cancel button is hidden.
                if (!TextUtils.isEmpty(hotelOrderListRes.OrderFlag) && hotelOrderListRes.OrderFlag.length() > 4 &&
                        hotelOrderListRes.OrderFlag.charAt(3) == '1') {
                    mHotelTicketStatus.setText("待审核");
                    mHotelOrderDetailOperator1.setVisibility(View.GONE);
                    mHotelTicketDescrib.setText("您的申请单正在审批中");
                }
                break;
            case 3://已取消
                mHotelTicketStatus.setText("已取消");
                mHotelTicketDescrib.setText("您的订单已取消，可通过云途出行重新预订");
                mHotelOrderDetailOperator2.setVisibility(View.VISIBLE);//继续预定
                break;
            case 4://确认中
            case 8:
                mHotelTicketStatus.setText("等待确认");
                mHotelTicketDescrib.setText("您的订单已创建，客服正在与酒店确认中");
                break;
            case 5://已确认
            case 6:
            case 7:
                mHotelTicketStatus.setText("已确认");
                mHotelTicketDescrib.setText("您的订单已确认，您可安心入住");
                mHotelOrderDetailOperator2.setVisibility(View.VISIBLE);
                // Once the presenter's afternoon cut-off check passes, confirmed orders are shown
                // as completed.
                if (presenter.overTwoOClockInTheAfternoon(mHotelOrderListRes)) {
                    mHotelTicketStatus.setText("已成交");
                    mHotelTicketDescrib.setText("感谢您的入住，欢迎再次预订");
                }

                //状态7且无逆向单时，入住当天18点前可操作
                if (hotelOrderListRes.OrderStatus == 7) {
                    // With no reverse order, status 7 shows the cancel button only while the
                    // current time is before 18:00 on the check-in date. For a check-in of "D
                    // 14:00:00" the cut-off is "D 18:00:00".
                    if (hotelOrderListRes.reverseOrderId == null || hotelOrderListRes.reverseOrderId.isEmpty()) {
                        //当前时间
                        Date date = DateUtil.getDate(System.currentTimeMillis());
                        //入住时间
                        String orderTimeStr = hotelOrderListRes.CheckInDate.split(" ")[0] + " 18:00:00";
                        try {
                            if (date.before(mSimpleDateFormat.parse(orderTimeStr))) {
                                mHotelOrderDetailOperator1.setVisibility(View.VISIBLE);
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }

                //判断取消时间
                if (null != hotelOrderListRes.hotelSellCancelRuleList && hotelOrderListRes.hotelSellCancelRuleList.size() > 0) {
                    // Rule type 1 allows cancelling until 16:00 on the check-in date. After that
                    // the button is greyed out, mCanCancle becomes false and isExceedCancelTime
                    // becomes true. Type 2 compares the rule's AbsoluteDate with now, and type 3
                    // is never cancellable.
                    if (hotelOrderListRes.hotelSellCancelRuleList.get(0).CanCancel == 1) {
                        //当日几点之前
                        String orderTimeStr = hotelOrderListRes.CheckInDate.split(" ")[0] + " 16:00";
                        if (new Date().after(DateUtil.getDate(orderTimeStr, "yyyy-MM-dd HH:mm"))) {
                            mCanCancle = false;
                            mHotelOrderDetailOperator1.setTextColor(getResources().getColor(R.color.gray));
                            mHotelOrderDetailOperator1.setBackground(getResources().getDrawable(R.drawable.round_border_gray));
                            isExceedCancelTime = true;
                        } else {
                            mCanCancle = true;
                        }

                    } else if (hotelOrderListRes.hotelSellCancelRuleList.get(0).CanCancel == 2) {
                        //在几号所有这之前
                        Date absoluteDate = DateUtil.getDate(hotelOrderListRes.hotelSellCancelRuleList.get(0).AbsoluteDate);
                        // A cut-off already in the past has the same effect as type 1 after 16:00.
                        if (absoluteDate.before(new Date())) {
                            mHotelOrderDetailOperator1.setTextColor(getResources().getColor(R.color.gray));
                            mHotelOrderDetailOperator1.setBackground(getResources().getDrawable(R.drawable.round_border_gray));
                            isExceedCancelTime = true;
                            mCanCancle = false;
                        } else {
                            mCanCancle = true;
                        }

                    } else if (hotelOrderListRes.hotelSellCancelRuleList.get(0).CanCancel == 3) {
                        // Type 3 is greyed out straight away, so the tap always leads to the
                        // cannot-cancel dialog.
                        mCanCancle = false;
                        isExceedCancelTime = true;
                        mHotelOrderDetailOperator1.setTextColor(getResources().getColor(R.color.gray));
                        mHotelOrderDetailOperator1.setBackground(getResources().getDrawable(R.drawable.round_border_gray));
                    }

                    // Protocol orders always go through the assisted cancel path, even when still
                    // inside the time limit. In that case isExceedCancelTime stays false and the
                    // cannot-cancel dialog shows the protocol wording.
                    if (hotelOrderListRes.isProtocol == 1) {
                        mCanCancle = false;
                    }
                }

                //分享按钮显示
                setRightButtonDrawable(R.drawable.icon_order_share_with_arrow);

                break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 15:
                mHotelTicketStatus.setText("退款中");
                mHotelTicketDescrib.setText("您的订单正在退款中");
                mHotelOrderDetailOperator2.setVisibility(View.VISIBLE);//继续预定
                break;
            case 13://已退款
                mHotelTicketStatus.setText("已退款");
                mHotelTicketDescrib.setText("您的订单退款已完成，欢迎再次预订");
                mHotelOrderDetailOperator2.setVisibility(View.VISIBLE);
                break;
            case 14:
                mHotelTicketStatus.setText("订单取消");
                mHotelTicketDescrib.setText("该酒店已经没有空房，建议您选择其他酒店");
                mHotelOrderDetailOperator2.setVisibility(View.VISIBLE);
                break;
            case 16:
                mHotelTicketStatus.setText("协助取消中");
                mHotelTicketDescrib.setText("感谢您的入住，欢迎再次预订");
                break;
            case 17:
                mHotelTicketStatus.setText("协助取消失败");
                mHotelTicketDescrib.setText("感谢您的入住，欢迎再次预订");
                mHotelOrderDetailOperator2.setVisibility(View.VISIBLE);
                break;
        }


        //智能酒店自助补录成功的隐藏操作按钮
        if ((hotelOrderListRes.ProductType == 3 || hotelOrderListRes.ProductType == 2) && mHotelOrderListRes.OrderFlag.length() > 13) {
            // For product types 2 and 3, a character other than '0' at OrderFlag index 13 marks a
            // self-service backfill. The cancel button is hidden and the description is replaced.
            if (!mHotelOrderListRes.OrderFlag.substring(13, 14).equalsIgnoreCase("0")) {
                //智能酒店自助补录
                mHotelOrderDetailOperator1.setVisibility(View.GONE);
                //底部详情处
                mHotelTicketDescrib.setText("您的订单已成功补录入差旅系统");
            }
        }

        // Product type 1 is labelled as online payment and types 2 and 3 as pay at store.
        // showOrderDetails may later overwrite this label with the company and personal split.
        if (hotelOrderListRes.ProductType == 1) {
            if (hotelOrderListRes.OrderTotalFee != null) {
                mHotelOnlinePayments.setText("在线支付: ¥" + StringUtils.formatMoneyUnnecessary(String.valueOf(hotelOrderListRes.OrderTotalFee)));
            }
        } else if (hotelOrderListRes.ProductType == 3 || hotelOrderListRes.ProductType == 2) {
            if (hotelOrderListRes.OrderTotalFee != null) {
                mHotelOnlinePayments.setText("到店支付: ¥" + StringUtils.formatMoneyUnnecessary(String.valueOf(hotelOrderListRes.OrderTotalFee)));
            }
        }


        if (hotelOrderListRes.OrderTotalFee != null) {
            mTotalMoney.setText(String.format(Locale.CHINA, "¥%s", StringUtils.formatMoneyUnnecessary(String.valueOf(hotelOrderListRes.OrderTotalFee))));
        }
    }


    @Override
    public void showErrorMsg(String msg) {
        // showErrorView is left empty, so the toast is the only error feedback.
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {

    }

    /**
     * 顶部操作栏处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, HotelOrderDetailsActivity.class);
        // Every click branch reads mHotelOrderListRes, so nothing runs before the details have
        // arrived.
        if (mIsGetNetData) {
            int i = v.getId();
            if (i == R.id.fl_hotel_details_line_navigation) {
                lineNavigation();

            } else if (i == R.id.fl_hotel_details_one_button_called_car) {
                callCar();

            } else if (i == R.id.fl_hotel_details_hotel_phone) {
                callHotelPhone();

            } else if (i == R.id.tv_hotel_order_details_hotel_address_layout) {
                entryHotelOrder();

            } else if (i == R.id.flight_order_detail_operator1) {
                //根据订单逻辑判断操作
                if (mHotelOrderListRes.OrderStatus == 2) {
                    // An unpaid order (status 2) is cancelled directly without a reason dialog.
                    cancelHotelOrder();
                } else {
                    //先判断是否是自助补录
                    if (mHotelOrderListRes.OrderFlag.length() >= 14 && !mHotelOrderListRes.OrderFlag.substring(13, 14).equalsIgnoreCase("0")) {
                        // Backfilled orders, identified by index 13 of OrderFlag, are never
                        // offered the reason dialog, only the cannot-cancel prompt. That prompt
                        // can still lead to the assisted request.
                        showCannotCancleHotelCancleDialog();
                    } else if (mCanCancle) {
                        showHotelCancleDialog();
                    } else {
                        showCannotCancleHotelCancleDialog();
                    }

                }
            } else if (i == R.id.flight_order_detail_operator2) {
                entryHotelOrder();

            } else if (i == R.id.tv_order_detail_see_detail || i == R.id.total_money || i == R.id.tv_click_detail || i == R.id.tv_guarantee_details_click || i == R.id.iv_guarantee_details_click) {
                showMoneyDetails();

            } else if (i == R.id.tv_submit_pay_by_personal || i == R.id.atonce_pay) {
                //判断公司控制类型
                if (mHotelOrderListRes.controlType == 1 || mHotelOrderListRes.controlType == 4 || mHotelOrderListRes.controlType == 5) {
                    // Control types 1, 4 and 5 block personal payment and 3, 4 and 5 block company
                    // payment. So types 4 and 5 block both, and type 2 or any other value blocks
                    // neither.
                    ToastUtils.showCenterMessage(mHotelOrderListRes.controlTypeDsc);
                } else {
                    // The flag is passed straight through as payOvering.
                    if (isCompanyPayOverSeccucess) {
                        personalPayment(true);
                    } else {
                        personalPayment(false);
                    }
                }
            } else if (i == R.id.tv_submit_pay_by_company) {
                //判断公司控制类型
                if (mHotelOrderListRes.controlType == 3 || mHotelOrderListRes.controlType == 4 || mHotelOrderListRes.controlType == 5) {
                    ToastUtils.showCenterMessage(mHotelOrderListRes.controlTypeDsc);
                } else {
                    corporatePayment();
                }
            } else if (i == R.id.tv_order_details_secure_payment) {
                //跳转页面
                securePayment();
            }
        }
    }


    /**
     * 保证支付
     * 需要先添加信用卡
     */
    private void securePayment() {
        // Opens the credit card screen using HOTEL_GUARATEEN_TYPE as the request code. This class
        // has no result handler for that code.
        IntentUtils.startActivityForResult(mContext, HotelAddCreditcartActivity.class, null, HOTEL_GUARATEEN_TYPE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showSecurePaymentView() {
        //需要外层的父布局初始化
        mFilling.setVisibility(View.VISIBLE);
        //父布局
        mPayContainerList.setVisibility(View.VISIBLE);
        // Replaces the personal pay card with the guarantee card inside the same container and
        // hides the company and personal button row.
        mPersonalPaymentTop.setVisibility(View.GONE);
        mSecurePaymentLayout.setVisibility(View.VISIBLE);
        mLySubmitPay.setVisibility(View.GONE);

        // The guarantee amount is the order total with trailing zeros removed.
        String migrationPrice = StringUtils.formatMoneyUnnecessary(String.valueOf(mHotelOrderListRes.OrderTotalFee));
        mPayAtTheStoreTitleTv.setText("到店支付: ¥" + migrationPrice);
        mGuaranteedHotelPriceTv.setText(migrationPrice);
    }

    /**
     * Whatever the returned flag is, a failed cancel only hides the cancel button.
     */
    @Override
    public void cancelFail(int orderStartueFlag) {
        //取消失败后隐藏取消按钮
        mHotelOrderDetailOperator1.setVisibility(View.GONE);

    }

    /**
     * 企业支付
     */
    private void corporatePayment() {

        // 传入是否是超标支付
        presenter.payForCompany(mHotelOrderListRes, isOverPay);

    }


    /**
     * 个人支付  公司控件显示
     */
    private void personalPayment(boolean payOvering) {
        // Without a total fee, the personal pay tap does nothing.
        if (mHotelOrderListRes.OrderTotalFee != null) {
            presenter.payForPersonal(mHotelOrderListRes.KeyID, mHotelOrderListRes, payOvering, isCompanyPayOverSeccucess);
        }
    }

    /**
     * 继续预定
     */
    private void bookHotelAgain() {
        IntentUtils.startActivity(mContext, HotelSearchConditionActivity.class);
    }


    /**
     * 取消点击
     */
    private void cancelHotelOrder() {
        //取消操作
        presenter.cancelHotelOrder(mHotelOrderListRes.KeyID);
    }


    //提示已过取消时限
    public void showCannotCancleHotelCancleDialog() {
        // The current hour is read once, when the dialog is built, and chooses between three
        // notice texts: 18 through 23, 0 through 9, and the rest of the day.
        final Calendar c = Calendar.getInstance();

        // The right button, named for asking for coordination, opens the reason dialog. The
        // submitted reason then goes through cancleOrder, which with mCanCancle false calls the
        // assisted cancel.
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "提示", "取消", "申请协调");
        dialog.show();
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                showHotelCancleDialog();
            }
        });

        // Protocol orders still inside the time limit get a text-only notice, with the right
        // button renamed to a willing-to-wait label. All other orders get the custom view built
        // below.
        if (mHotelOrderListRes.isProtocol == 1 && !isExceedCancelTime) {
            dialog.setRightButtonText("愿意等待");
            //协议酒店
            dialog.setContent(c.get(Calendar.HOUR_OF_DAY) >= 18 && c.get(Calendar.HOUR_OF_DAY) <= 24 ? "该订单是协议酒店订单，订单取消需客服人员人工同酒店进行取消确认；因晚间供应酒店人员工作时间关系，相应流程可能需次日早晨才可进行，协调结果最晚将于次日午12点前短信通知。订单取消成功后，将通过短信提示您，请及时关注相应通知"
                    //0点至9点
                    : c.get(Calendar.HOUR_OF_DAY) >= 0 && c.get(Calendar.HOUR_OF_DAY) <= 9 ? "该订单是协议酒店订单，订单取消需客服人员人工同酒店进行取消确认；因供应酒店人员工作时间关系，相应流程可能需今日工作时间才可进行，协调结果最晚将于今日午12点前短信通知。订单取消成功后，将通过短信提示您，请及时关注相应通知" : "该订单是协议酒店订单，订单取消需客服人员人工同酒店进行取消确认，取消流程大致耗时20分钟，订单取消成功后，将通过短信提示您，请及时关注相应通知");
        } else {
            // This branch reads the header and clause from hotelSellCancelRuleList.get(0). An order
            // without cancel rules gets neither.
            View customView = LayoutInflater.from(this).inflate(R.layout.hotel_dialog_content_tips, null, false);
            String header = "";
            // Guards every get(0) below, so an order without rules gets an empty header and an
            // empty clause instead of an error.
            boolean hasRule = mHotelOrderListRes.hotelSellCancelRuleList != null && !mHotelOrderListRes.hotelSellCancelRuleList.isEmpty();
            if (hasRule && (mHotelOrderListRes.hotelSellCancelRuleList.get(0).CanCancel == 2 || mHotelOrderListRes.hotelSellCancelRuleList.get(0).CanCancel == 1)) {
                //已超过取消时限
                header = "此订单已超过最晚取消时限，酒店将整晚为您保留房间因而无法再次售卖，按相关规则，此订单无法取消；";

            } else if (hasRule && mHotelOrderListRes.hotelSellCancelRuleList.get(0).CanCancel == 3) {
                //整晚保留
                header = "订单确认后酒店将整晚为您保留房间因而无法再次售卖，按相关规则，此订单无法取消；";
            }

            // The coloured phrase is HTML and is rendered through Html.fromHtml together with the
            // time-dependent resource text.
            String footer = "如您有其他特殊情况，您可点击<font color=\"#119dee\">申请协调</font>按钮，";

            // For example, at 20:00 the notice promises a reply before noon the next day, at 07:00
            // before noon today, and at 14:00 in about half an hour.
            if (c.get(Calendar.HOUR_OF_DAY) >= 18 && c.get(Calendar.HOUR_OF_DAY) <= 24) {
                //晚上6点后
                ((TextView) customView.findViewById(R.id.otherSituationPlain)).setText(Html.fromHtml(footer + getString(R.string.hotel_cancel_tips_content, "次日午12点前")));
            } else if (c.get(Calendar.HOUR_OF_DAY) >= 0 && c.get(Calendar.HOUR_OF_DAY) <= 9) {
                ((TextView) customView.findViewById(R.id.otherSituationPlain)).setText(Html.fromHtml(footer + getString(R.string.hotel_cancel_tips_content, "今日午12点前")));
            } else {
                ((TextView) customView.findViewById(R.id.otherSituationPlain)).setText(Html.fromHtml(footer + getString(R.string.hotel_cancel_tips_content, "半小时左右")));
            }

            ((TextView) customView.findViewById(R.id.headDescrib)).setText(header);
            ((TextView) customView.findViewById(R.id.hotel_cancelRuler)).setText(hasRule ? mHotelOrderListRes.hotelSellCancelRuleList.get(0).CancelClause : "");

            dialog.setDialogContentView(customView);
        }

    }


    /**
     * 取消酒店订单
     */
    public void showHotelCancleDialog() {
        // The six reasons are fixed here. Each becomes a reason model whose only field set is
        // mContent.
        ArrayList<HotelCancleReasonModel> excessiveReason = new ArrayList<HotelCancleReasonModel>();
        ArrayList<String> mReason = new ArrayList<String>();


        mReason.add("行程有变");
        mReason.add("预订重复");
        mReason.add("订单信息填写有误");
        mReason.add("酒店环境差");
        mReason.add("支付方式选择错误");
        mReason.add("APP酒店位置与实际不符");

        for (int i = 0; i < mReason.size(); i++) {
            HotelCancleReasonModel hotelCancleReasonModel = new HotelCancleReasonModel();
            hotelCancleReasonModel.mContent = mReason.get(i);
            excessiveReason.add(hotelCancleReasonModel);
        }

        // The dialog reports back through cancleOrder, which sets the order id on the request and
        // picks the direct or the assisted cancel.
        HotelCancleOrderDialog hotelCancleOrderDialog = HotelCancleOrderDialog.newInstance(excessiveReason);
        hotelCancleOrderDialog.setiHotelOrderCancle(this);
        hotelCancleOrderDialog.show(getSupportFragmentManager(), "HotelCreateOrderDiaolog");
    }

    /**
     * @param
     * @Title: showMoneyDetails
     * @Description: 显示费用明细
     */
    private void showMoneyDetails() {
        // Flipped here and flipped back in the dismiss listener, so both arrows point down only
        // while the popup is open.
        detailIsSelected = !detailIsSelected;
        mHomeArrowImage.setImageResource(detailIsSelected ? R.drawable.hotel_icon_detail_down : R.drawable.hotel_icon_detail_normal);
        mGuaranteeDetailsArrowImage.setImageResource(detailIsSelected ? R.drawable.hotel_icon_detail_down : R.drawable.hotel_icon_detail_normal);

        if (mSingleSelectPopWindow == null) {
            mSingleSelectPopWindow = new RenderPageSingleSelectPopwindow(this, 2, R.layout.public_custom_popup_window_no_cancle_title, false);
        }

        // Style and extend-select are reset on every open because the popup instance is reused.
        mSingleSelectPopWindow.setStyle(2);
        mSingleSelectPopWindow.setExtendsSelect(-1, "");


        View view = mSingleSelectPopWindow.getContentView();
        SPUtils spUtils = new SPUtils(mContext);
        // A stored boolean decides whether the service-fee row is shown. It also adds 20dp to the
        // height computed in setOrderDetailialogHeight.
        boolean showFreeParam = spUtils.getValue("service_free_param_List", false);

        if (showFreeParam) {
            //服务费入口（商旅类产品目前企业有服务费功能的
            view.findViewById(R.id.fl_hotel_service_fee).setVisibility(View.VISIBLE);
            TextView mTechnologyServiceFeeText = mSingleSelectPopWindow.getContentView().findViewById(R.id.tv_service_fee);
            mTechnologyServiceFeeText.setText(String.valueOf(mHotelOrderListRes.TechnologyServiceFee));
            mSingleSelectPopWindow.setHasServiceFee(true);
        }

        // Holds the night count as text. If either date fails to parse it stays empty, and the
        // summary line is formatted with an empty count.
        StringBuilder stayawayLenth = new StringBuilder();
        int roomNumDigt = mHotelOrderListRes.OrderRoomsCount;
        double totalPirce = 0.0;
        if (mHotelOrderListRes.OrderTotalFee != null) {
            totalPirce = mHotelOrderListRes.OrderTotalFee.doubleValue();
        }

        try {
            stayawayLenth.append(DateUtil.differentDays(mSimpleDateFormat.parse(mHotelOrderListRes.CheckInDate),
                    mSimpleDateFormat.parse(mHotelOrderListRes.CheckOutDate))).append("");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Builds the popup rows from the per-night records. For three nights the order is: the
        // summary line, then night 1 keyed by date only, night 2 and night 3 keyed by date plus
        // breakfast, then the check-out date plus breakfast with an empty price. With a single
        // night, the summary is followed by that date and the empty check-out row.
        if (mHotelOrderListRes.HotelSellRoomNightOrder != null && mHotelOrderListRes.HotelSellRoomNightOrder.size() > 0) {
            HotelSellRoomNightOrder hotelSellRoomNightOrder;
            long stringToLong;
            String breakfestInfo;
            String timeKey;
            String itemPrice;
            int itemLength = mHotelOrderListRes.HotelSellRoomNightOrder.size();
            for (int i = 0; i < itemLength; i++) {


                hotelSellRoomNightOrder = mHotelOrderListRes.HotelSellRoomNightOrder.get(i);
                stringToLong = TimeUtils.getStringToLong(hotelSellRoomNightOrder.CheckInDate);
                breakfestInfo = hotelSellRoomNightOrder.BreakfastName;
                timeKey = TimeUtils.getFormatTimeStr(stringToLong, "yyyy-MM-dd") + " " + breakfestInfo;
                // PayType 2 or 3 puts the summary under the pay-on-arrival label and any other
                // value under pay-online. The text is the formatted nights and rooms followed by
                // the total as a double, for example 580.0.
                if (i == 0) {
                    if (mHotelOrderListRes.PayType == 2 || mHotelOrderListRes.PayType == 3) {
                        mOrderTotalInfoDetail.put(getString(R.string.pay_arriving), String.format(getString(R.string.consumer_detail), stayawayLenth, roomNumDigt) + totalPirce);
                    } else {
                        mOrderTotalInfoDetail.put(getString(R.string.pay_online), String.format(getString(R.string.consumer_detail), stayawayLenth, roomNumDigt) + totalPirce);
                    }


                    // For every night, the price text is the room count, a multiplication sign and
                    // the price without trailing zeros. Two rooms at 290.00 give "2 X  ¥290".
                    if (itemLength == 1) {
                        timeKey = TimeUtils.getFormatTimeStr(stringToLong, "yyyy-MM-dd");
                        itemPrice = roomNumDigt + " X  ¥" + StringUtils.subZeroAndDot(String.valueOf(hotelSellRoomNightOrder.Price));
                        mOrderTotalInfoDetail.put(timeKey, itemPrice);

                        stringToLong = TimeUtils.getStringToLong(mHotelOrderListRes.CheckOutDate);
                        timeKey = TimeUtils.getFormatTimeStr(stringToLong, "yyyy-MM-dd") + " " + breakfestInfo;
                        //离店当天价格为空
                        mOrderTotalInfoDetail.put(timeKey, "");
                    } else {
                        timeKey = TimeUtils.getFormatTimeStr(stringToLong, "yyyy-MM-dd");
                        itemPrice = roomNumDigt + " X  ¥" + StringUtils.subZeroAndDot(String.valueOf(hotelSellRoomNightOrder.Price));
                        mOrderTotalInfoDetail.put(timeKey, itemPrice);
                    }

                } else if (i == 1 && i != itemLength - 1) {
                    // Reached only when the stay has three or more nights. The last-night branch
                    // comes next, so a two-night stay sends index 1 there.
                    itemPrice = roomNumDigt + " X  ¥" + StringUtils.subZeroAndDot(String.valueOf(hotelSellRoomNightOrder.Price));
                    mOrderTotalInfoDetail.put(timeKey, itemPrice);
                } else if (i == itemLength - 1) {
                    // The last night also adds the check-out row. Its key uses the last night's
                    // breakfast text, and its empty value marks a day that is not charged.
                    itemPrice = roomNumDigt + " X  ¥" + StringUtils.subZeroAndDot(String.valueOf(hotelSellRoomNightOrder.Price));
                    mOrderTotalInfoDetail.put(timeKey, itemPrice);
                    //离店日期数据
                    stringToLong = TimeUtils.getStringToLong(mHotelOrderListRes.CheckOutDate);
                    timeKey = TimeUtils.getFormatTimeStr(stringToLong, "yyyy-MM-dd") + " " + breakfestInfo;
                    //离店当天价格为空
                    mOrderTotalInfoDetail.put(timeKey, "");
                } else {
                    // Middle nights, from index 2 up to the second-to-last.
                    itemPrice = roomNumDigt + " X  ¥" + StringUtils.subZeroAndDot(String.valueOf(hotelSellRoomNightOrder.Price));
                    mOrderTotalInfoDetail.put(timeKey, itemPrice);
                }

            }
        }

        // For product types other than 2 and 3 with the index-13 flag set, the invoice courier fee
        // and the invoice tax loss are added as extra rows.
        if ((mHotelOrderListRes.ProductType != 3 && mHotelOrderListRes.ProductType != 2) && mHotelOrderListRes.OrderFlag.length() > 13) {
            if (!mHotelOrderListRes.OrderFlag.substring(13, 14).equalsIgnoreCase("0")) {
                //展示发票相关费用
                mOrderTotalInfoDetail.put("发票回收快递费用:", "" + mHotelOrderListRes.OrderHikeSum);
                mOrderTotalInfoDetail.put("发票税损:", "" + mHotelOrderListRes.InvoiceAppendFee);
            }
        }
        // The whole accumulated map is handed over, including rows kept from earlier openings.
        mSingleSelectPopWindow.setDoubleDatas(mOrderTotalInfoDetail);

        //设置高度属性
        setOrderDetailialogHeight(mOrderTotalInfoDetail.size());

        mSingleSelectPopWindow.setCancleVisible(false);
        mSingleSelectPopWindow.setTitleVisible(false);
        // Besides restoring the arrows, the dismiss listener hides the two overlay layers shown
        // after showAtLocation.
        mSingleSelectPopWindow.setOnDissmissCallBack(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                detailIsSelected = !detailIsSelected;
                mHomeArrowImage.setImageResource(detailIsSelected ? R.drawable.hotel_icon_detail_down : R.drawable.hotel_icon_detail_normal);
                mGuaranteeDetailsArrowImage.setImageResource(detailIsSelected ? R.drawable.hotel_icon_detail_down : R.drawable.hotel_icon_detail_normal);
                mGlobalViewGaussianLayer.setVisibility(View.GONE);
                mGlobalViewGaussianLayer1.setVisibility(View.GONE);

            }
        });
        mSingleSelectPopWindow.setPopTitle(null);
        mSingleSelectPopWindow.setTrascantDegree(1.0f);
        //显示出PopupWindow
        mSingleSelectPopWindow.showAtLocation((View) findViewById(R.id.flight_order_detail_header), Gravity.BOTTOM, 0, 0);
        // Both overlay layers dim the page behind the popup until it is dismissed.
        mGlobalViewGaussianLayer.setVisibility(View.VISIBLE);
        mGlobalViewGaussianLayer1.setVisibility(View.VISIBLE);
    }

    //设置弹框高度
    public void setOrderDetailialogHeight(int dataSize) {

        // Each row takes 34dp up to 8 rows, and from the ninth row the height is capped at 295dp.
        // Five rows give 170dp, or 190dp with the service fee, while nine rows give 295dp.
        if (dataSize > 8) {
            mSingleSelectPopWindow.setHeight(PixelUtil.dp2px(this, (295 + (mSingleSelectPopWindow.isHasServiceFee() ? 20 : 0))));
        } else {
            mSingleSelectPopWindow.setHeight(PixelUtil.dp2px(this, (mSingleSelectPopWindow.isHasServiceFee() ? 20 : 0) + (dataSize * 34)));
        }
    }

    /**
     * 再次预订
     */
    private void entryHotelOrder() {

        // The hotel city and a one-night stay starting today are saved before leaving, so the next
        // booking screen can start from them.
        updateLocalCityCache();

        boolean isFinish;
        // A character other than '0' at index 13 marks a self-service backfill and leads to the
        // manual booking screen with the order rebuilt as a module. All other orders, including
        // any with a shorter OrderFlag, open the hotel's product page.
        if (mHotelOrderListRes.OrderFlag.length() >= 14) {
            if (!mHotelOrderListRes.OrderFlag.substring(13, 14).equalsIgnoreCase("0")) {
                isFinish = true;
                //不为0代表是自助补录
                Bundle buldle = new Bundle();
                // The rebuilt module goes in together with the flag marking it as an offline order
                // and the city code and name.
                HotelOrderAgainModule hotelOrderAgainModule = constructHotelBuyModule();
                buldle.putSerializable("offline_order_again", hotelOrderAgainModule);
                buldle.putBoolean("is_offline_order", true);
                buldle.putString("code", mHotelOrderListRes.CityID);
                buldle.putString("cityName", mHotelOrderListRes.CityName);
                IntentUtils.startActivity(mContext, HotelToBuyWithManualActivity.class, buldle);

            } else {
                isFinish = false;
            }
        } else {
            isFinish = false;
        }

        if (!isFinish) {
            Bundle buldle = new Bundle();
            HotelListInfoRes hotelListInfoRes = new HotelListInfoRes();

            hotelListInfoRes.code = mHotelOrderListRes.CityID;
            hotelListInfoRes.cityName = mHotelOrderListRes.CityName;
            hotelListInfoRes.score = 0.0;
            hotelListInfoRes.hId = mHotelOrderListRes.HotelID;
            hotelListInfoRes.hName = mHotelOrderListRes.HotelName;

            buldle.putSerializable("hotel_list_item", hotelListInfoRes);
            buldle.putBoolean("hotel_is_list_item", false);
            IntentUtils.startActivity(mContext, HotelProductDetailActivity.class, buldle);
        }

    }


    /**
     * 构造OrderAgainBuy对象
     *
     * @return OrderAgianBuy
     */
    public HotelOrderAgainModule constructHotelBuyModule() {

        // Copies what the manual booking screen needs from the loaded order: product type, star
        // category, price, bed and channel details, address, phone, room and the first cancel
        // rule.
        HotelOrderAgainModule hotelOrderAgainModule = new HotelOrderAgainModule();

        hotelOrderAgainModule.mProductType = mHotelOrderListRes.ProductType;

        hotelOrderAgainModule.mHotelName = mHotelOrderListRes.HotelName;

        hotelOrderAgainModule.mStart = mHotelOrderListRes.HotelGoryID;

        // Each of the eight category names gets a code from 1 to 8, in the order shown here. Any
        // other name leaves mStartType at its default.
        switch (mHotelOrderListRes.HotelGoryID) {
            case "经济型":
                hotelOrderAgainModule.mStartType = 1;
                break;
            case "二星级":
                hotelOrderAgainModule.mStartType = 2;
                break;
            case "舒适型":
                hotelOrderAgainModule.mStartType = 3;
                break;
            case "三星级":
                hotelOrderAgainModule.mStartType = 4;
                break;
            case "高端型":
                hotelOrderAgainModule.mStartType = 5;
                break;
            case "四星级":
                hotelOrderAgainModule.mStartType = 6;
                break;
            case "豪华型":
                hotelOrderAgainModule.mStartType = 7;
                break;
            case "五星级":
                hotelOrderAgainModule.mStartType = 8;
                break;
        }

        hotelOrderAgainModule.mHotelId = mHotelOrderListRes.HotelID;

        //不同产品的总价存在差异
        if (mHotelOrderListRes.ProductType == 2) {
            // Product type 2 takes the order total and every other type takes the room total. Both
            // are converted with toString, so the chosen field must be non-null.
            hotelOrderAgainModule.mOrderTotalMoney = mHotelOrderListRes.OrderTotalFee.toString();
        } else {
            hotelOrderAgainModule.mOrderTotalMoney = mHotelOrderListRes.RoomTotalFee.toString();
        }

        // Bed, channel, invoice and member fields are filled only when extra info is present.
        // Otherwise they keep the module's defaults.
        if (mHotelOrderListRes.orderExtraInfo != null) {
            hotelOrderAgainModule.mBedName = getBedTypeName(mHotelOrderListRes.orderExtraInfo.BedType);
            hotelOrderAgainModule.mBedType = mHotelOrderListRes.orderExtraInfo.BedType;
            //渠道信息
            hotelOrderAgainModule.mChannelName = mHotelOrderListRes.orderExtraInfo.OfflineChannelName;
            hotelOrderAgainModule.mChannelType = mHotelOrderListRes.orderExtraInfo.ChannelType;
            hotelOrderAgainModule.mOfflineChannelId = mHotelOrderListRes.orderExtraInfo.OfflineChannelId;
            //补录入住时的发票类型
            hotelOrderAgainModule.mOfflineInvoiceType = mHotelOrderListRes.orderExtraInfo.OfflineInvoiceType;

            hotelOrderAgainModule.mMemberAccount = mHotelOrderListRes.orderExtraInfo.MemberAccount;
            hotelOrderAgainModule.mMemberPassword = mHotelOrderListRes.orderExtraInfo.MemberPassword;
        }

        hotelOrderAgainModule.mHotelAddress = mHotelOrderListRes.HotelAddress;

        hotelOrderAgainModule.mHotelPhone = mHotelOrderListRes.hotelPhone;

        hotelOrderAgainModule.mRoomName = mHotelOrderListRes.RoomName;

        hotelOrderAgainModule.mRoomNumber = mHotelOrderListRes.OrderRoomsCount;

        //取消规则中的第一条规则
        if (null != mHotelOrderListRes.hotelSellCancelRuleList && mHotelOrderListRes.hotelSellCancelRuleList.size() > 0) {
            // Only the first rule's type, clause and absolute deadline are copied.
            hotelOrderAgainModule.mCancelType = mHotelOrderListRes.hotelSellCancelRuleList.get(0).CanCancel;

            hotelOrderAgainModule.mCannelTypeDescrib = mHotelOrderListRes.hotelSellCancelRuleList.get(0).CancelClause;

            //拿绝对取消时间
            hotelOrderAgainModule.mLastCancleTime = mHotelOrderListRes.hotelSellCancelRuleList.get(0).AbsoluteDate;
        }
        return hotelOrderAgainModule;
    }

    /**
     * 获取床型类型名称
     *
     * @param bedType
     * @return
     */
    public String getBedTypeName(int bedType) {
        // Codes 0 to 5 map to bed labels. Code 0 and any unknown code both give the no-preference
        // label.
        String bedName = "";
        switch (bedType) {
            case 0:
                bedName = "不限";
                break;
            case 1:
                bedName = "双床";
                break;
            case 2:
                bedName = "大床";
                break;
            case 3:
                bedName = "单床";
                break;
            case 4:
                bedName = "3床";
                break;
            case 5:
                bedName = "4床";
                break;
            default:
                bedName = "不限";
                break;
        }
        return bedName;
    }

    /**
     * 更新地址缓存信息
     */
    private void updateLocalCityCache() {
        // Does nothing until the details have loaded.
        if (mHotelOrderListRes != null) {
            HotelCityModel mCityModel = new HotelCityModel();
            mCityModel.cityCode = mHotelOrderListRes.CityID;
            mCityModel.cityName = mHotelOrderListRes.CityName;
            mCityModel.province = mHotelOrderListRes.provinceName;
            SPUtils spUtils = new SPUtils(mContext);
            spUtils.setValue("hotel_stay_city", JSON.toJSONString(mCityModel));
            String startDate = TimeUtils.getFormatTimeStr(System.currentTimeMillis(), "yyyy-MM-dd");
            // Adds 86,400,000 ms (one day) to now, so the stay runs from today to tomorrow with
            // one room.
            String endDate = TimeUtils.getFormatTimeStr(System.currentTimeMillis() + 24 * 3600 * 1000, "yyyy-MM-dd");
            spUtils.setValue("hotel_stay_date", startDate);
            spUtils.setValue("hotel_away_date", endDate);
            spUtils.setValue("hotel_away_number", "1");
        }
    }

    /**
     * 一键叫车
     */
    private void callCar() {
        // Hands off to the car-hailing business through the router, using business code 3.
        RoterUtils.startToBuinesss(mContext, 3);
    }

    /**
     * 打电话
     */
    private void callHotelPhone() {
        // The dialog shows the hotel's phone number. Only the right button dials it, through the
        // application context.
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(this.mContext, "", mHotelOrderListRes.hotelPhone, "取消", "呼叫");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                IntentUtils.call(BaseApplication.getInstance(), mHotelOrderListRes.hotelPhone);
            }
        });
        dialog.show();

    }

    /**
     * 路线导航
     */
    private void lineNavigation() {
        // While the first fix is still pending, the user is asked to retry.
        if (mIsLocating) {
            ToastUtils.showMessage("定位还未成功,请稍后重试");
            return;
        }
        // A finished attempt with no model means location failed. Location is restarted, and the
        // listener set in initData will store the next fix.
        if (mLocationModel == null) {
            mLocation.startLocation();
            ToastUtils.showMessage("定位还未成功,请稍后重试");
            return;
        }
        // Without the hotel's coordinates there is no destination, so navigation stops here.
        if (TextUtils.isEmpty(mHotelOrderListRes.hotelBaiduLatitude) || TextUtils.isEmpty(mHotelOrderListRes.hotelBaiduLongitude)) {
            ToastUtils.showMessage("该酒店没有提供经纬度,无法进行线路导航");
            return;
        }


        AddressInfoModel addressInfoModel = new AddressInfoModel();

        // Converts the hotel's BD-09 coordinates to GCJ-02, so the navigation dialog can offer
        // both forms to map apps that expect either system.
        GpsPoint gpsPoint = GpsPointUtils.bd09Togcj02(Double.valueOf(mHotelOrderListRes.hotelBaiduLatitude), Double.valueOf(mHotelOrderListRes.hotelBaiduLongitude));

        addressInfoModel.poiLatBaiDu = Double.valueOf(mHotelOrderListRes.hotelBaiduLatitude);
        addressInfoModel.poiLngBaiDu = Double.valueOf(mHotelOrderListRes.hotelBaiduLongitude);

        addressInfoModel.poiLatMars = gpsPoint.getLat();
        addressInfoModel.poiLngMars = gpsPoint.getLon();

        addressInfoModel.poiAddress = mHotelOrderListRes.HotelAddress;

        // Uses the stored fix as the start, with its AOI name as the start label, and the address
        // model as the destination.
        NavigationDialog dialog = new NavigationDialog(mContext,
                mLocationModel.getLatitude(),
                mLocationModel.getLongitude(),
                mLocationModel.getAoiname(),
                addressInfoModel);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams p = window.getAttributes();
            // The dialog window sits at the bottom, with the height the dialog itself reports.
            p.height = dialog.getDialogHeight();
            window.setAttributes(p);
        }
        dialog.show();
    }

    /**
     * 展示违规规则
     *
     * @param position
     */
    @Override
    public void unMatchTravelStandardSelectedPassengerClick(int position) {
        List<OrderApplyRelation> orderApplyRelationList = mHotelOrderListRes.orderApplyRelationList;
        // Positions outside the passenger list are ignored. A match shows that passenger's
        // violation content, reason and name.
        if (position < orderApplyRelationList.size()) {
            OrderApplyRelation orderApplyRelation = orderApplyRelationList.get(position);
            HotelViolateDetailDialog ViolateDetailDialog = HotelViolateDetailDialog.newInstance(orderApplyRelation.IllegalContent,
                    orderApplyRelation.IllegalReason, orderApplyRelation.StaffName);
            ViolateDetailDialog.show(getSupportFragmentManager(), "ViolateDetailDialog");
        }
    }


    /**
     * ---------------------------------- view接口实现--------------------------------------------
     */

    @Override
    public void notifySubmitApplyResult(String applyId) {
        // After a violation application is submitted, the router opens the application with its
        // id, and this screen closes.
        final Bundle param = new Bundle();
        param.putString("applyId", applyId);
        RoterUtils.startToBuinesss(mContext, param, 6);
        finish();
    }

    /**
     * In the over-standard case, after the company payment is accepted, the remaining personal
     * part is paid. The dialog is shown, the pay button relabelled, and the personal payment
     * requested right away. The dialog is dismissed 3 seconds later, and its dismiss listener then
     * continues with the URL received in the meantime. Without over-standard, the success page
     * opens.
     */
    @Override
    public void notifyPayForCompany() {
        //提交企业支付成功
        if (isOverPay) {
            //去支付
            showPayOverStandDialog();

            float scale = mContext.getResources().getDisplayMetrics().density;// 获取屏幕密度
            AbsoluteSizeSpan payTipsspan = new AbsoluteSizeSpan((int) (8.0F * scale + 0.5F));
            AbsoluteSizeSpan beginPayTipsspan = new AbsoluteSizeSpan((int) (12.0F * scale + 0.5F));
            //超标支付显示个人支付
            mLySubmitPay.setVisibility(View.GONE);

            // The same two-size label as in showOrderDetails. The first 8 characters are the
            // heading at 12dp and the rest is drawn at 8dp.
            String hint = "个人支付超标部分\n(公司 ¥ " + mHotelOrderListRes.companyAdvFee + "  个人 ¥ " + mHotelOrderListRes.personPayFee + ")";
            SpannableString instruction3 = new SpannableString(hint);

            instruction3.setSpan(beginPayTipsspan, 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            instruction3.setSpan(payTipsspan, 8, instruction3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mAtoncePay.setText(instruction3);
            mAtoncePay.setVisibility(View.VISIBLE);
            // Must run while the dialog is still open, so that notifyPayForPersonal only stores
            // the URL and leaves the cashier to the dismiss listener.
            personalPayment(true);
            isCompanyPayOverSeccucess = true;
            // Dismissing after 3 seconds triggers the listener set in showPayOverStandDialog.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alertDialog.dismiss();
                }
            }, 3000);
        } else {
            //进入支付成功页面
            RoterUtils.startToPaySuccess(mContext, 1);
            // Closes the details screen once the success page has been started.
            finish();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void notifyPayForPersonal(String h5PayUrl) {

        // Recorded before the early-out, so the dismiss listener knows a URL is waiting and can
        // replay this call.
        isOverPayPerson = true;
        mPayUrl = h5PayUrl;

        // While the over-standard dialog is open, nothing else happens here. The cashier opens
        // only on the replay from the dialog's dismiss listener.
        if (alertDialog != null && alertDialog.isShowing() && isOverPay) {

        } else {
            // The payload is JSON and only its "url" field is passed to the cashier.
            String payUrl = JSON.parseObject(h5PayUrl).getString("url");
            SPUtils spUtils = new SPUtils(this);
            String startDate = mHotelOrderListRes.CheckInDate;
            String endDate = mHotelOrderListRes.CheckOutDate;
            Date dateStart = new Date();
            Date dateEnd = new Date();
            int dis = 0;
            // Nights are counted the same way as in the header. A parse failure gives 0 and the
            // label shows zero nights.
            try {
                dateStart = mSimpleDateFormat.parse(mHotelOrderListRes.CheckInDate);
                dateEnd = mSimpleDateFormat.parse(mHotelOrderListRes.CheckOutDate);
                //住宿天数
                dis = DateUtil.differentDays(dateStart, dateEnd);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String stayNumer = String.valueOf(dis);
            View view = LayoutInflater.from(mContext).inflate(R.layout.hotel_pay_detail, null);
            view.findViewById(R.id.tv_wifi_info_vertical_line).setVisibility(View.GONE);
            view.findViewById(R.id.tv_bed_type_vertical_line).setVisibility(View.GONE);
            view.findViewById(R.id.tv_room_type_vertical_line).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tv_hotel_name)).setText(mHotelOrderListRes.HotelName);
            ((TextView) view.findViewById(R.id.tv_in_hotel))
                    .setText(TimeUtils.getFormatTimeStr(TimeUtils.getLongTimeFromString(startDate, "yyyy-MM-dd"),
                            "MM月dd日"));
            ((TextView) view.findViewById(R.id.tv_out_hotel))
                    .setText(TimeUtils.getFormatTimeStr(TimeUtils.getLongTimeFromString(endDate, "yyyy-MM-dd"),
                            "MM月dd日"));
            ((TextView) view.findViewById(R.id.tv_total_night_day))
                    .setText("共" + stayNumer + "晚");
            ((TextView) view.findViewById(R.id.tv_breakfest_information)).setText(mHotelOrderListRes.BreakfastName);


            if (!TextUtils.isEmpty(mHotelOrderListRes.RoomName)) {
                ((TextView) view.findViewById(R.id.tv_bed_type)).setText(mHotelOrderListRes.RoomName);
            }

            View ll_service_fee = view.findViewById(R.id.ll_service_fee_hotel);
            TextView tv_service_fee = view.findViewById(R.id.tv_service_fee_unit_price);
            // The service-fee row follows the same stored flag as the fee popup.
            ll_service_fee.setVisibility(spUtils.getValue("service_free_param_List", false) ? View.VISIBLE : View.GONE);
            tv_service_fee.setText(String.valueOf(mHotelOrderListRes.TechnologyServiceFee));

            StringBuilder stringBuilder = new StringBuilder();
            // Staff names are joined one per line, with no trailing newline after the last.
            if (mHotelOrderListRes.orderApplyRelationList != null && mHotelOrderListRes.orderApplyRelationList.size() > 0) {
                for (int i = 0; i < mHotelOrderListRes.orderApplyRelationList.size(); i++) {
                    OrderApplyRelation orderApplyRelation = mHotelOrderListRes.orderApplyRelationList.get(i);
                    if (i == mHotelOrderListRes.orderApplyRelationList.size() - 1) {
                        stringBuilder.append(orderApplyRelation.StaffName);

                    } else {
                        stringBuilder.append(orderApplyRelation.StaffName).append("\n");
                    }
                }
            }

            ((TextView) view.findViewById(R.id.tv_contact_people_name)).setText(stringBuilder.toString());

            ((TextView) view.findViewById(R.id.tv_contact_phone)).setText(mHotelOrderListRes.LinkMan + "  " + mHotelOrderListRes.LinkPhoneNumber);


            // Rebuilt from scratch on each call, so a replayed call does not duplicate rows.
            mOrderTotalInfoDetailForPay.clear();
            if (mHotelOrderListRes.HotelSellRoomNightOrder != null && mHotelOrderListRes.HotelSellRoomNightOrder.size() > 0) {
                int differentDays = 0;
                try {
                    differentDays = DateUtil.differentDays(mSimpleDateFormat.parse(mHotelOrderListRes.CheckInDate), mSimpleDateFormat.parse(mHotelOrderListRes.CheckOutDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Dates are not read per record. Keys start at the first record's check-in date
                // and advance exactly 24 hours per entry, so three records give day D, D+1 and
                // D+2.
                HotelSellRoomNightOrder hotelSellRoomNightOrder = mHotelOrderListRes.HotelSellRoomNightOrder.get(0);
                long stringToLong = TimeUtils.getStringToLong(hotelSellRoomNightOrder.CheckInDate);
                String timeKey = TimeUtils.getFormatTimeStr(stringToLong, "yyyy-MM-dd");
                for (int i = 0; i < mHotelOrderListRes.HotelSellRoomNightOrder.size(); i++) {
                    HotelSellRoomNightOrder hotelSellRoomNightOrder1 = mHotelOrderListRes.HotelSellRoomNightOrder.get(i);

                    // Price without trailing zeros, followed by the room count. At 290.00 for 2
                    // rooms the price part is 290 and the count part is 2.
                    String itemPrice = (getString(R.string.dollar) + StringUtils.subZeroAndDot(String.valueOf(hotelSellRoomNightOrder1.Price)))
                            + "X" + mHotelOrderListRes.OrderRoomsCount + "间";

                    mOrderTotalInfoDetailForPay.put(timeKey, itemPrice);

                    // Fixed-length day steps, so the keys rely on the records being consecutive
                    // nights.
                    stringToLong += (3600 * 24 * 1000);

                    timeKey = TimeUtils.getFormatTimeStr(stringToLong, "yyyy-MM-dd");
                }
            }

            // The per-night list goes into the summary view. The view, the payment URL, the app's
            // payment key and the hotel business type are then passed to the cashier's pay call.
            RecyclerView recyclerView = view.findViewById(R.id.rv_money_detail_list);
            HotelDetailLiveInDaysListAdapter detailLiveInDaysListAdapter = new HotelDetailLiveInDaysListAdapter(mOrderTotalInfoDetailForPay, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(detailLiveInDaysListAdapter);
            recyclerView.setHasFixedSize(true);
            //撬起Na517Pay支付去支付
            Na517Pay.pay(mContext, view, payUrl, Constants.WEIXIN_KEY, BizType.HOTEL.getType());
        }

    }

    @Override
    public void showWaitPay(boolean isShow) {
    }

    /**
     * Builds the over-standard go-to-pay dialog and stores it in alertDialog. It cannot be
     * cancelled by the user and closes only through the delayed dismiss in notifyPayForCompany.
     */
    public void showPayOverStandDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View mContentView = LayoutInflater.from(this).inflate(R.layout.hotel_dialog_go_to_pay, null, false);
        builder.setView(mContentView);

        builder.setCancelable(false);

        alertDialog = builder.create();
        // On dismissal, the payment continues if a URL is already known. Otherwise a loading
        // dialog is shown while the personal pay request is still running.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                if (isOverPayPerson) {
                    //继续支付
                    notifyPayForPersonal(mPayUrl);
                } else {
                    showLoadingDialog();
                }
            }
        });
        alertDialog.show();


        // Window changes are applied after show: no dimming, a transparent background and a
        // zoom-in animation.
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setDimAmount(0.0F);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setWindowAnimations(R.style.AlterDialogZoomEnterin);
    }

    @Override
    public void showPayQuickly(boolean isShow) {
        // Applies only before details exist or while the order is unpaid. Other statuses leave the
        // pay card as it is.
        if (mHotelOrderListRes == null || mHotelOrderListRes.OrderStatus == 2) {
            if (isShow) {
                mFilling.setVisibility(View.VISIBLE);
                mPayContainerList.setVisibility(View.VISIBLE);
                mAtoncePay.setVisibility(View.VISIBLE);
                mLySubmitPay.setVisibility(View.GONE);

                // When the app runs under one specific package name, the whole pay card is hidden
                // again.
                if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
                    mPayContainerList.setVisibility(View.GONE);
                    mAtoncePay.setVisibility(View.GONE);
                    mFilling.setVisibility(View.GONE);
                }
            } else {
                mFilling.setVisibility(View.GONE);
                mPayContainerList.setVisibility(View.GONE);
                mAtoncePay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showPayCompany(boolean isShow) {
        // Like showPayQuickly, this applies only before details exist or while the order is
        // unpaid. companyPayStatus 2 always switches to the single pay button.
        if (mHotelOrderListRes == null || mHotelOrderListRes.OrderStatus == 2) {
            if (mHotelOrderListRes.companyPayStatus == 2) {
                showPayQuickly(true);
            } else {
                if (isShow) {
                    mFilling.setVisibility(View.VISIBLE);
                    mPayContainerList.setVisibility(View.VISIBLE);
                    mLySubmitPay.setVisibility(View.VISIBLE);

                    if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
                        mTvSubmitPayByPersonal.setVisibility(View.GONE);
                    }
                } else {
                    mPayContainerList.setVisibility(View.GONE);
                    mLySubmitPay.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showCompanyPayDialog(String hint) {

        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "企业支付", hint, "取消", "确认支付");
        dialog.show();
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                if (mHotelOrderListRes.OrderTotalFee != null) {
                    // Statuses other than -1 that are below 2, such as 0 or 1, are submitted as
                    // over-standard. Status -1 and anything from 2 upward are not. Without a total
                    // fee, nothing is submitted.
                    if (mHotelOrderListRes.companyPayStatus != -1 &&
                            mHotelOrderListRes.companyPayStatus < 2) {
                        //超标支付传true
                        presenter.applyCompanyPay(mHotelOrderListRes.KeyID, mHotelOrderListRes, true);
                    } else {
                        presenter.applyCompanyPay(mHotelOrderListRes.KeyID, mHotelOrderListRes, false);
                    }
                }
            }
        });
    }

    @Override
    public void showSubmitApplyDialog(String hint) {
        // Confirming submits a violation application for this order. Success comes back through
        // notifySubmitApplyResult.
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, hint, "取消提交", "确认提交");
        dialog.show();
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                presenter.submitViolateApply(mHotelOrderListRes.KeyID);
            }
        });
    }

    @Override
    public void showPermissionError() {
        //显示异常弹框
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "当前获取支付权限失败，是否重新获取？", "订单列表", "重新获取");
        // The left button closes the screen and returns to the order list. The right button asks
        // the presenter to query the pay permission again.
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                presenter.queryPayPermission();
            }
        });
        // Any exception thrown by show is swallowed, so the prompt is simply not shown.
        try {
            dialog.show();
        } catch (Exception ignored) {

        }
    }


    /**
     * -----------------------------------点击事件------------------------------------------
     */

    public boolean mCanCancle = true;
    /**
     * Set to true whenever a cancel rule is already out of time or of type 3. A protocol order
     * with this still false gets the text-only dialog text.
     */
    public boolean isExceedCancelTime = false;

    /**
     * 分享订单
     */
    @Override
    public void rightBtnClick() {
        //分享需要的参数
        InQueryOrderShareParam inQueryOrderShareParam = new InQueryOrderShareParam();
        // Share parameters are built from the stored account and the order's KeyID, together with
        // a fixed share template id.
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        inQueryOrderShareParam.companyNO = accountInfo.companyNo;
        inQueryOrderShareParam.staffNO = accountInfo.staffId;
        inQueryOrderShareParam.userNO = accountInfo.userNo;
        inQueryOrderShareParam.dataId = mHotelOrderListRes.KeyID;
        inQueryOrderShareParam.templateId = "YH_CLXT_DDFX_JD_YWC_LINK";
        BusinessShareOrderActivity.entryShareOrder(mContext, inQueryOrderShareParam);
    }

    @Override
    public void notifyOccupyResult(OccupyControlRespon payPermissionRes) {

    }

    @Override
    public void hideCommonQuestions() {
        // Hides the FAQ grid when the presenter has no questions to show.
        mRvCommonQuestion.setVisibility(View.GONE);
    }

    /*--------------------------常见问题-------------------------*/

    @Override
    public void showCommonQuestions(List<CommonQuestion> commonQuestionList) {
        // Replaces the grid contents. The grid can still be hidden if hideCommonQuestions is
        // called afterwards.
        mHotelDetailsCommonQuestionAdapter.setNewData(commonQuestionList);

    }


    //点击进入h5网页
    @Override
    public void questionClick(CommonQuestion commonQuestion) {
        LogUtils.e(commonQuestion.question);
        // Opens the help centre web page with the TMC number, user number, app version name and
        // the question's params appended to the query, in the shared web view activity.
        Bundle bundle = new Bundle();
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);

        bundle.putString("Url", "https://www.help-center.example//serviceCenter/serviceCenter?tmcNO=" + accountInfo.tmcNo +
                "&userNO=" + accountInfo.userNo + "&version=" + PackageUtils.getVersionName(mContext) + "&from=browser&visit=1&bline=5#usingHelp?param=" + commonQuestion.params);

        IntentUtils.startActivity(mContext, BaseWebViewActivity.class, bundle, true);
    }


    /**
     * --------------------------------事件回调--------------------------------
     */

    @Override
    public void cancleOrder(final HotelCancelReq hotelCancelReq, ArrayList<ImageItem> fileList) {
        // The reason dialog's request does not carry the order id, so it is set here before
        // dispatch. mCanCancle is decided in initTopHeaderInfo and is forced to false for protocol
        // orders.
        hotelCancelReq.orderId = mHotelOrderListRes.KeyID;
        //根据当前规则，调用执行取消原有单操作，还是申请协助取消
        if (mCanCancle) {
            // Within the time limit, the confirmed order is cancelled directly. Otherwise, the
            // same request and uploaded files go to the assisted-cancel call.
            presenter.cancelAlreadySureOrder(hotelCancelReq, fileList);
        } else {
            presenter.cancelOrderCommunication(hotelCancelReq, fileList);
        }

    }
}
