/*
 * Base screen shared by the flight order confirmation page and the order detail page. It builds a
 * layered layout, binds the flight, contact, passenger, insurance and cost-center widgets, and
 * hosts a PayByMonthlyFragment for payment. Data arrives in one of two ways: through intent extras
 * in initIntentData on the create-order path, or through presenter callbacks such as
 * refreshOrderDetail and refreshOtherOrderDetail. Both fill the shared m-fields that the later
 * binders, popups and dialogs read. mIsCreateOrder must be set before setContentView(int, int),
 * because it picks the layout and the blur layer. On the detail page, clicks do nothing until
 * network data has arrived, and several methods are left empty as hooks.
 */
package com.na517.flight.activity.base;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.business.standard.model.AirTicketStandardOverVo;
import com.na517.business.standard.model.OutJudgeAirTicketStandardVo;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.flight.R;
import com.na517.flight.activity.pay.PayByMonthlyFragment;
import com.na517.flight.adapter.FlightCostCenterAdapter;
import com.na517.flight.adapter.FlightInsuranceAdapter;
import com.na517.flight.adapter.FlightSelectPassengerAdapter;
import com.na517.flight.common.view.TitleBar;
import com.na517.flight.data.req.DeliveryInfo;
import com.na517.flight.data.req.FlightOrderDetailCostCenterInfo;
import com.na517.flight.data.req.OrderDetailRequest;
import com.na517.flight.data.req.RescheduleRuleRequestParameter;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CancelRescheduleBean;
import com.na517.flight.data.res.ChangeOrderDetailVo;
import com.na517.flight.data.res.CreateOrderResult;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.FlightViolationModel;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceNewBos;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.MTicketOrderInfoVo;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.OrderInfoNewBo;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.data.res.StopOverInfo;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.fragment.FlightReimburseInfoFragment;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.fragment.dialog.FlightViolateDetailDialog;
import com.na517.flight.fragment.dialog.RegressionDetailsDialog;
import com.na517.flight.fragment.dialog.RoundTripInformationDialog;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.model.FlightViolateDetailDialogPassenger;
import com.na517.flight.presenter.IFlightDetailConfirmContract;
import com.na517.flight.presenter.impl.FlightOrderDetailConfirmPresenter;
import com.na517.flight.util.FlightUtils;
import com.na517.flight.widget.FlightFeePopWindow;
import com.na517.flight.widget.FlightMultiAnimalDialog;
import com.na517.flight.widget.FlightOrderDetailsPopWindow;
import com.na517.flight.widget.FlightProgressView;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.DottedLineView;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ImageView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 机票确认订单和订单详情的基类Activity
 *
 */
@Instrumented
public class FlightOrderDetailBaseActivity extends BaseMvpActivity<IFlightDetailConfirmContract.Presenter> implements IFlightDetailConfirmContract.View, View.OnClickListener, FlightSelectPassengerAdapter.OnSelectPassengerListener, TitleBar.OnTitleBarClickListener, FlightConfirmDialog.FlightDialogListener, DialogInterface.OnDismissListener, FlightProgressView.AnimProgressListener, PayByMonthlyFragment.PayFragmentInterface {

    private static final String AT_ONCE_PAY = "atOncePay";
    /**
     * 月结支付
     */
    private static final String MONTH_LINK_TIPS = "monthLinkTips";

    /**
     * Request codes handled in onActivityResult. SELECT_APPROVAL passes the chosen approval to the
     * pay fragment's over-standard resubmission. The two detail codes below lead to this class's
     * autoSubmitPrePaymentApplication and submitOverstandard methods. The literal 40010 handled
     * there leads to the pay fragment's auto-submit call.
     */
    private static final int SELECT_APPROVAL = 40009;
    protected static final int DETAILS_AUTO_SUBMIT_SELECT_APPROVAL = 40011;
    protected static final int DETAILS_SELECT_APPROVAL = 40012;

    /**
     * Built by initDetailRequestBean from the account info and mOrderId, so it is only meaningful
     * after mOrderId has been set.
     */
    public OrderDetailRequest orderDetailRequest;

    /**
     * Id of the first order in the create result. mReboundOrderId holds the second order's id and
     * is filled only when mIsRoundTrip is true.
     */
    public String mOrderId;
    public String mReboundOrderId;
    public DeliveryInfo mDeliveryInfo;
    public FlightInfo mForwardFlightInfo;
    public FlightInfo mReboundFlightInfo;
    public CabinInfoVo mForwardSeatInfo;
    public CabinInfoVo mRoundSeatInfo;
    /**
     * Service fee read from the extras and passed on unchanged to the pay fragment.
     */
    public BigDecimal mServiceFee;
    /**
     * Forward and return fee rules from the extras. On the detail page, loadServiceFeeSuccess
     * overwrites the forward rule with the fetched one.
     */
    public GetServiceFeeResult mForwardServiceFeeRule;
    public GetServiceFeeResult mRoundServiceFeeRule;
    /**
     * Null until a fee rule is fetched. showCreateOrderFeeDetail checks it on the detail page to
     * decide whether to fetch first.
     */
    public GetServiceFeeResult mGetServiceFeeResult;
    //当前确认页按钮. 是否是往返. 不代表订单是否是往返
    public boolean mIsRoundTrip;
    /**
     * Cost-center rows for the list. initIntentData may replace this list with the extras value,
     * and convertNetCostCentToLocal appends to it rather than clearing it.
     */
    public ArrayList<CCCostInfoModel> mFlightCostInfoModels = new ArrayList<>();
    /**
     * Passengers shown in the recycler and counted for fees, insurance and the summary popup.
     * initIntentData and initPassengerData each replace the whole list.
     */
    public ArrayList<FlightCommonPassenger> mPassengerChoiceList = new ArrayList<>();
    /**
     * Display rows for insurance. On create they are filled from mInsuranceProduceLst by
     * convertInsuranceData; refreshOrderDetail replaces them with the order's insuranceInfos.
     */
    public ArrayList<InsuranceNewBos> mInsuranceProduceSet = new ArrayList<>();
    public ArrayList<InsuranceProductInfo> mInsuranceProduceLst = new ArrayList<>();

    public CreateOrderResult mCreateResult;
    /**
     * 当前是否为月结支付
     */
    public boolean isPayByMonth = false;
    /**
     * Pre-payment over-standard judgement from the extras. When it carries standard records, the
     * violation dialog uses their templates instead of each passenger's own over-standard map.
     */
    private OutJudgeAirTicketStandardVo mOutJudgeAirTicketStandardVo;
    public int travelType;

    /**
     * Extra keys read in initIntentData; several values are forwarded to the pay fragment under
     * their own names.
     */
    public static final String FLIGHT_CREATE_ORDER_INFO = "flight_order_detail";

    public static final String OUT_STAND_JUGE_INFO = "mOutJudgeAirTicketStandardVo";
    public static final String FLIGHT_CIVILSERVANT = "CivilServantAuthenTypeID";
    public static final String FLIGHT_SERVICE_FEE = "ServiceFee";
    public static final String FLIGHT_DELIVERY_TYPE = "FlightDeliveryType";
    public static final String FLIGHT_DELIVERY_INFO = "DeliveryInfo";
    public static final String FLIGHT_MAIL_TEXT = "FlightMailText";
    public static final String FLIGHT_FORWARD_FLIGHT_INFO = "ForwardFlightInfo";
    public static final String FLIGHT_BACK_FLIGHT_INFO = "BackFlightInfo";
    public static final String FLIGHT_FORWARD_SEAT_INFO = "ForwardSeatInfo";
    public static final String FLIGHT_BACK_SEAT_INFO = "BackSeatInfo";
    public static final String FLIGHT_FORWARD_SERVICE_RULER = "flight_forward_service_ruler";
    public static final String FLIGHT_BACKWARD_SERVICE_RULER = "flight_backward_service_ruler";
    public static final String FLIGHT_SELECT_PASSAGER = "select_flight_passanger";
    public static final String FLIGHT_COST_CENTER_MODELS = "costCenterModels";
    public static final String FLIGHT_AIRLINE_LOGO = "flight_airline_logo";
    public static final String FLIGHT_OVERSTAND_REASON = "flight_overstand_reason";

    public static final String FLIGHT_INSURANCE_INFO = "flight_insurance_info";
    /**
     * Read from the extras and forwarded to the pay fragment under the same key.
     */
    private int mCivilServantAuthenTypeID;
    public static final String ORDER_DETAILS_TYPE = "order_details_type";

    /**
     * Order summary. It starts as the first order of the create result and becomes the detail's
     * orderInfoBo once refreshOrderDetail runs. Outside the create-order page it supplies the
     * contact name and phone.
     */
    public OrderInfoNewBo mOrderInfo;
    /**
     * Loaded order detail, null until refreshOrderDetail runs. Several methods return early or
     * skip work while it is null.
     */
    public OrderDetailNewBean mOrderDetailInfo;
    public OrderDetailNewBean mAnotherOrderInfo;//往返回程信息
    public static final int EXCLUDE_FOOTER = -1;

    public static final String FLIGHT_CONTACT = "Contacter";
    public MTicketOrderInfoVo mFlightOrderItemInfo;
    public FlightOrderDetailsPopWindow mFlightOrderDetailsPopWindow;

    public FlightCostCenterAdapter mFlightCostCenterAdapter;

    public boolean mIsConfrim;

    private static final int REASON_CHOICE = 20003;
    private static final int PAYMENT_PAGE_CANCEL = 10002;

    /**
     * Set by refreshOrderDetail. Until then onClick ignores clicks, unless the page is the
     * create-order page.
     */
    protected boolean mIsGetNetData = false;

    private boolean mIsSelectApproval = false;

    public static final String FLIGHT_SEAT_TYPE = "flight_seat_type";


    protected boolean mCurrentIsRoundSubmitOverApp = false;

    public static final String FLIGHT_COST_CENTER_DATA = "cost_center_data";
    public static final String FLIGHT_ORDER_ID = "order_detail_id";


    private int mSeatClassType;
    /**
     * Over-standard reason. It comes first from the extras and is replaced by a REASON_CHOICE
     * result. When non-empty it takes priority over the passenger's own reason in the violation
     * dialog.
     */
    public String Reason;

    /**
     * Switches behaviour between create-order and detail throughout: layout and blur layer,
     * contact source, insurance ticket count, fee-rule fetching and click gating.
     */
    public boolean mIsCreateOrder = false;

    public boolean isHideTitle = false;


    /**
     * Created in initIntentData. Result and dialog handlers check it for null before calling into
     * it.
     */
    public PayByMonthlyFragment mPayByMonthlyFragment;

    public TitleBar mTitleBar;
    /**
     * 是否来自确认单
     */
    protected boolean mIsFromConfirm = false;

    public View mFlightCostCenterLine;
    public InScrollListView mFlightCostCenterListView;
    public InScrollListView mRvSelectedInsurance;
    /**
     * Blur layer placed behind the fee popup when showCreateOrderFeeDetail shows it.
     */
    public View guessView;
    public RecyclerView mRvCreateOrderSelectedPassenger;

    public FlightInsuranceAdapter flightInsuranceAdapter;
    public FlightSelectPassengerAdapter mSelectPassengerAdapter;

    //往返费用信息
    public TextView mTvCreateOrderForwardInfo;
    public TextView mTvCreateOrderForwardPriceInfo;
    public TextView mTvCreateOrderRoundInfo;
    public TextView mTvCreateOrderRoundPriceInfo;
    /**
     * Contact shown on the create-order page. initIntentData replaces it with the extras value.
     */
    Contacter contacter = new Contacter();
    //顶部基础信息
    public TextView mTvFlightCommonTopInfoTime;
    public TextView mTvFlightCommonTopAirlineName;
    public Na517ImageView mIvFlightListItemDiscountType;
    public TextView mTvFlightCommonTopDepTime;
    public TextView mTvFlightCommonTopDepAirport;
    public TextView mTvFlightCommonTopArrTime;
    public TextView mTvFlightCommonTopArrAirport;
    public TextView mTvFlightCommonTopOverOneDayMore;
    public TextView mTvFlightCommonTopDuration;
    public TextView mTvFlightCommonTopPassCity;
    public TextView mTvFlightCommonTopHaveMeal;

    public TextView mTvFlightCommonInfoTicketPrice;
    public TextView mTvFlightCommonInfoInfrastructure;
    public TextView mTvFlightCommonInfoFuel;

    public TextView mCheckMore;
    public TextView mCollapseCheckMore;

    //确定人员信息
    public TextView mTvContactName;
    public TextView mTvContactPhone;

    public LinearLayout insurance;


    public TextView regressionDetail;
    public DottedLineView dottedLineView;

    /**
     * Animated flight summary dialog. progressUpdate pauses it, continueDialog resumes it, and
     * dissFlightInfoPopUpWindosw stops it.
     */
    private FlightMultiAnimalDialog mMultiAnimalDialog;

    /**
     * Handed to the passenger adapter and the refund-rules dialog; bindCommonData also tests it
     * for 1 or 2.
     */
    public int mOrderDetailsType = 0;

    public FlightOrderDetailBaseActivity(boolean isShowPayLayout) {

    }

    public FlightOrderDetailBaseActivity() {
    }

    @Override
    public void initPresenter() {
        // refreshOrderDetail casts presenter to this concrete type to call setDatas, so the two
        // must stay in step.
        presenter = new FlightOrderDetailConfirmPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    /**
     * Builds a FrameLayout holding a vertical column: optional title bar, optional header, then
     * the body chosen by mIsCreateOrder; an id of -1 skips the title bar or header. The
     * create-order body already contains a blur layer, so guessView is taken from it. The detail
     * body has none, so one is inflated and stacked over the column. The final
     * setContentView(View) runs initView, which needs all of these views in place.
     */
    public void setContentView(int mHeaderResId, int titlebarResId) {
        FrameLayout frameLayout = new FrameLayout(this);
        LinearLayout o = new LinearLayout(this);
        o.setOrientation(LinearLayout.VERTICAL);
        if (titlebarResId != -1) {
            setTitleBarView(titlebarResId, o);
        }
        if (mHeaderResId != -1) {
            setHeaderContentView(mHeaderResId, o);
        }
        if (mIsCreateOrder) {
            o.addView(getLayoutInflater().inflate(R.layout.flight_activity_order_confirm, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            o.addView(getLayoutInflater().inflate(R.layout.flight_activity_detail_confirm, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        frameLayout.addView(o, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mIsCreateOrder) {
            guessView = o.findViewById(R.id.view_gaussian_layer);
        } else {
            guessView = getLayoutInflater().inflate(R.layout.activity_guass_view, null);
            frameLayout.addView(guessView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setContentView(frameLayout);
    }

    /**
     * Inflates the title-bar layout, lets initTitleBar find the TitleBar inside it, and adds that
     * TitleBar, not the inflated root, to the column.
     */
    public void setTitleBarView(int mHeaderResId, LinearLayout o) {
        View view = getLayoutInflater().inflate(mHeaderResId, null);
        initTitleBar(view);
        o.addView(mTitleBar);
    }

    /**
     * The header spans the full width at its own height, above the body.
     */
    public void setHeaderContentView(int mHeaderLayoutResID, LinearLayout o) {
        View paramView = getLayoutInflater().inflate(mHeaderLayoutResID, null);
        o.addView(paramView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }



    /**
     * Every content view set through here is followed by initView, so the widget fields are bound
     * from the new hierarchy.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initView();
    }

    //topbar-----------------------------------------
    public void initTitleBar(View view) {
        // Finds the TitleBar, hides its right button and routes its clicks to this activity's
        // leftBtnClick and related callbacks, then calls the initTitleBarData hook.
        mTitleBar = (TitleBar) view.findViewById(R.id.tb_flight_create_order_title_bar);
        mTitleBar.setRightButtonVivible(false);
        mTitleBar.setOnTitleBarClickListener(this);
        initTitleBarData();
    }

    /**
     * Each step calls findViewById on the content just set. The header widgets are bound from the
     * flight_information_above container, and initDeriveView comes last so subclasses can bind
     * their own views.
     */
    public void initView() {
        initTopFlightInfoWidget(findViewById(R.id.flight_information_above));
        initContactWidget();
        initCostcenterOrInsuranceWidget();
        initPassengerWidget();
        payViewInitAndEventRegister();
        initDeriveView();
    }

    /**
     * Empty here; called by initTitleBar after the title bar is wired.
     */
    public void initTitleBarData() {
    }

    /**
     * Adds the reimbursement fragment only when the loaded order has VoucherDemandType 1; the mode
     * passed is 1002 on the create-order page and 1001 otherwise. commitAllowingStateLoss lets the
     * transaction run even after the activity's state has been saved.
     */
    public void initReimburseInfo() {
        if (mOrderDetailInfo != null && mOrderDetailInfo.orderInfoBo != null && mOrderDetailInfo.orderInfoBo.VoucherDemandType != null && mOrderDetailInfo.orderInfoBo.VoucherDemandType == 1) {
            FlightReimburseInfoFragment picker = FlightReimburseInfoFragment.newInstance(OrderDetailNewBean.getReimburseData(mOrderDetailInfo), mIsCreateOrder ? 1002 : 1001);
            if (picker != null) {
                FragmentTransaction fra = getSupportFragmentManager().beginTransaction();
                fra.add(R.id.flight_reimburse_info, picker).commitAllowingStateLoss();
            }
        }
    }

    //支付界面顶部--------------------------------------------
    public void initTopFlightInfoWidget(View view) {


        // Binds the header widgets from the given container and forces the fare, fee, refund-rule
        // link and dotted line visible. Their texts are filled later by initTopFlightInfo or
        // updateOrderFee.
        mTvFlightCommonTopDuration = (TextView) view.findViewById(R.id.tv_flight_common_top_duration);
        mTvFlightCommonTopPassCity = (TextView) view.findViewById(R.id.tv_flight_common_top_pass_city);
        mTvFlightCommonTopHaveMeal = (TextView) view.findViewById(R.id.tv_flight_common_top_have_meal);
        mTvFlightCommonTopAirlineName = (TextView) view.findViewById(R.id.tv_flight_common_top_airline_name);
        mIvFlightListItemDiscountType = (Na517ImageView) view.findViewById(R.id.iv_flight_list_item_discount_type);
        mTvFlightCommonTopDepTime = (TextView) view.findViewById(R.id.tv_flight_common_top_dep_time);
        mTvFlightCommonTopDepAirport = (TextView) view.findViewById(R.id.tv_flight_common_top_dep_airport);
        mTvFlightCommonTopInfoTime = (TextView) view.findViewById(R.id.tv_flight_common_top_info_time);

        mTvFlightCommonTopArrTime = (TextView) view.findViewById(R.id.tv_flight_common_top_arr_time);
        mTvFlightCommonTopOverOneDayMore = (TextView) view.findViewById(R.id.over_one_day_more);
        mTvFlightCommonTopArrAirport = (TextView) view.findViewById(R.id.tv_flight_common_top_arr_airport);
        mTvFlightCommonInfoTicketPrice = (TextView) view.findViewById(R.id.tv_flight_common_info_ticket_price);
        mTvFlightCommonInfoInfrastructure = (TextView) view.findViewById(R.id.tv_flight_common_info_infrastructure);
        mTvFlightCommonInfoFuel = (TextView) view.findViewById(R.id.tv_flight_common_info_fuel);


        regressionDetail = (TextView) view.findViewById(R.id.tv_flight_common_info_regression_details);
        dottedLineView = (DottedLineView) view.findViewById(R.id.view_bottom_dotted_line);
        dottedLineView.setVisibility(View.VISIBLE);
        regressionDetail.setVisibility(View.VISIBLE
        );
        mTvFlightCommonInfoTicketPrice.setVisibility(View.VISIBLE
        );
        mTvFlightCommonInfoInfrastructure.setVisibility(View.VISIBLE
        );
        mTvFlightCommonInfoFuel.setVisibility(View.VISIBLE
        );

    }

    public void initContactWidget() {
        //联系人信息-----------------------------------------
        mTvContactName = (TextView) findViewById(R.id.tv_flight_confirm_order_contact_name);
        mTvContactPhone = (TextView) findViewById(R.id.tv_flight_confirm_order_contact_number);
    }

    /**
     * The list and its divider keep their laid-out visibility until cost-center rows exist.
     * initIntentData and refreshOrderDetail then show both.
     */
    public void initCostcenterOrInsuranceWidget() {
        mFlightCostCenterLine = findViewById(R.id.flight_cost_center_line);
        mFlightCostCenterListView = (InScrollListView) findViewById(R.id.flight_cost_center_lv_content);
        mRvSelectedInsurance = (InScrollListView) findViewById(R.id.rv_flight_confirm_order_insurance_list);
    }

    /**
     * Binds the passenger list and wires the customer-service entry. If that entry is missing from
     * the layout, the resulting exception is caught and no listener is set.
     */
    public void initPassengerWidget() {
        mRvCreateOrderSelectedPassenger = (RecyclerView) findViewById(R.id.rv_confirm_order_selected_passenger);
        try {
            findViewById(R.id.rl_ask_customer_service).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The click is recorded with CrashTrail before the bundle is built.
                    CrashTrail.getInstance().onClickEventEnter(v, FlightOrderDetailBaseActivity.class);
                    Bundle bundle = new Bundle();
                    // With a loaded order that has tickets, the card carries the first ticket's
                    // order number. When voyages exist, it also gets the first voyage's route and
                    // departure. Otherwise the service page opens with an empty bundle.
                    if (mOrderDetailInfo != null && mOrderDetailInfo.ticketInfoBos != null && !mOrderDetailInfo.ticketInfoBos.isEmpty()) {
                        // Any failure while filling the card is swallowed, and the service page
                        // still opens with whatever lines were already put.
                        try {
                            TicketInfoNewBos ticket = mOrderDetailInfo.ticketInfoBos.get(0);
                            bundle.putString("firstLineContent", "机票   订单号:" + ticket.orderid);
                            bundle.putString("cardLink", "http://tmc.travel.example/forwardOrder/initPage?orderId=" + ticket.orderid);
                            if (mOrderDetailInfo.voyageInfoBos != null && mOrderDetailInfo.voyageInfoBos.size() > 0) {

                                VoyageInfoNewBo voyageInfoBo = mOrderDetailInfo.voyageInfoBos.get(0);
                                bundle.putString("secondLineContent", voyageInfoBo.deptairportch + " - " + voyageInfoBo.arrairportch);
                                Calendar calendar = Calendar.getInstance();
                                // depttime is read as yyyy-MM-dd HH:mm:ss. The third line joins
                                // the order display name, month and day, formatted time and the
                                // departure word.
                                Date date = new Date(TimeUtils.getLongTimeFromString(voyageInfoBo.depttime, "yyyy-MM-dd HH:mm:ss"));
                                calendar.setTime(date);
                                bundle.putString("thirdLineContent", mOrderDetailInfo.orderInfoBo.orderdisplayname + "   " + DateUtil.getMd(date) + " " + TimeUtils.getFormatTimeStr(calendar) + "  出发");
                            }
                        } catch (Exception e) {

                        }
                    }
                    RoterUtils.startToService(mContext, "国内机票", bundle);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Only binds the collapse link here.
     */
    public void payViewInitAndEventRegister() {
        mCollapseCheckMore = (TextView) findViewById(R.id.flight_detail_confirm_collapase_see_more);
    }

    //子类重写用来处理差异化布局
    public void initDeriveView() {

    }

    /**
     * Writes per-ticket fare text for each order. FlightType 1 fills the forward header and the
     * forward price line, FlightType 2 fills the return price line, and other types are ignored.
     * The fees print through doubleValue, so a BuildFee of 50 shows as 50.0. A null or empty list
     * does nothing.
     */
    public void updateOrderFee(List<OrderInfoNewBo> orderInfos) {
        if (orderInfos == null || orderInfos.size() == 0) {
            return;
        }

        if (orderInfos == null || orderInfos.size() == 0) return;
        for (OrderInfoNewBo bo : orderInfos) {
            if (bo.FlightType == 1) {
                mTvFlightCommonInfoTicketPrice.setText("票价 ￥" + bo.SalesPrice + "  基建 ￥" + bo.BuildFee.doubleValue() + "  燃油 ￥" + bo.FuelFee.doubleValue());
                mTvCreateOrderForwardPriceInfo.setText("票价 ￥" + bo.SalesPrice + "  基建 ￥" + bo.BuildFee.doubleValue() + "  燃油 ￥" + bo.FuelFee.doubleValue());
            } else if (bo.FlightType == 2) {
                //添加机票单价
                ((TextView) findViewById(R.id.tv_create_order_round_price_info)).setText("票价 ￥" + bo.SalesPrice + "  基建 ￥" + bo.BuildFee.doubleValue() + "  燃油 ￥" + bo.FuelFee.doubleValue());
            }
        }

    }

    /**
     * Returns an empty title here.
     */
    protected String getCurrentTitle() {
        return "";
    }

    //把网络保险数据转化为本地的保险列表
    public void convertInsuranceData() {
        // Turns each insurance product into a display row named by its sub-type and priced from
        // the first premium limit's InsureFee as a float string; a fee of 20 becomes "20.0". Rows
        // are appended to the existing set. A null or empty product list leaves the set untouched.
        if (mInsuranceProduceLst == null || mInsuranceProduceLst.isEmpty()) {
            return;
        }
        if (mInsuranceProduceSet == null) {
            mInsuranceProduceSet = new ArrayList<>();
        }
        InsuranceNewBos bos;
        for (InsuranceProductInfo item : mInsuranceProduceLst) {
            bos = new InsuranceNewBos();
            bos.InsuranceTypeName = item.SubInsuranceTypeName;
            bos.InsurancePrice = String.valueOf(item.ProductPremiumLimitList.get(0).InsureFee.floatValue());
            mInsuranceProduceSet.add(bos);
        }

    }

    /**
     * Reads the create-order extras, derives the order ids and the request bean, starts the
     * presenter and installs the pay fragment with the data it needs. It expects a create result
     * with at least one order, and a second one when mIsRoundTrip is true. The cost-center widgets
     * must already be bound, because this method may make them visible.
     */
    public void initIntentData() {
        Bundle bundle = getIntent().getExtras();


        if (bundle != null) {
            mDeliveryInfo = (DeliveryInfo) bundle.getSerializable(FLIGHT_DELIVERY_INFO);
            mForwardFlightInfo = (FlightInfo) bundle.getSerializable(FLIGHT_FORWARD_FLIGHT_INFO);
            mReboundFlightInfo = (FlightInfo) bundle.getSerializable(FLIGHT_BACK_FLIGHT_INFO);
            mForwardSeatInfo = (CabinInfoVo) bundle.getSerializable(FLIGHT_FORWARD_SEAT_INFO);
            mRoundSeatInfo = (CabinInfoVo) bundle.getSerializable(FLIGHT_BACK_SEAT_INFO);
            // convertInsuranceData runs right after this read, so the display rows exist before
            // any binding.
            mInsuranceProduceLst = (ArrayList) bundle.getSerializable(FLIGHT_INSURANCE_INFO);
            //转化为 局部模板
            convertInsuranceData();

            mForwardServiceFeeRule = (GetServiceFeeResult) bundle.getSerializable(FLIGHT_FORWARD_SERVICE_RULER);
            mRoundServiceFeeRule = (GetServiceFeeResult) bundle.getSerializable(FLIGHT_BACKWARD_SERVICE_RULER);

            mFlightCostInfoModels = (ArrayList<CCCostInfoModel>) bundle.getSerializable(FLIGHT_COST_CENTER_DATA);
            mPassengerChoiceList = (ArrayList<FlightCommonPassenger>) bundle.getSerializable(FLIGHT_SELECT_PASSAGER);

            mCreateResult = (CreateOrderResult) bundle.getSerializable(FLIGHT_CREATE_ORDER_INFO);
            // The first order is the forward one; its id becomes mOrderId, which
            // initDetailRequestBean then reads.
            mOrderInfo = mCreateResult.OrderList.get(0);
            mOrderId = mOrderInfo.orderid;
            mSeatClassType = bundle.getInt(FLIGHT_SEAT_TYPE);
            mServiceFee = (BigDecimal) bundle.getSerializable(FLIGHT_SERVICE_FEE);
            mCivilServantAuthenTypeID = bundle.getInt(FLIGHT_CIVILSERVANT);
            contacter = (Contacter) bundle.getSerializable(FLIGHT_CONTACT);
            mOutJudgeAirTicketStandardVo = (OutJudgeAirTicketStandardVo) bundle.getSerializable(OUT_STAND_JUGE_INFO);
            Reason = bundle.getString(FLIGHT_OVERSTAND_REASON, "");
        }
        if (mFlightCostInfoModels != null && !mFlightCostInfoModels.isEmpty()) {
            mFlightCostCenterListView.setVisibility(View.VISIBLE);
            mFlightCostCenterLine.setVisibility(View.VISIBLE);
        }
        // The return order is the second entry of the same create result.
        if (mIsRoundTrip)
            mReboundOrderId = mCreateResult.OrderList.get(1).orderid;


        //明细bean 传递给服务器
        initDetailRequestBean();
        presenter.initAllSystem();

        // The pay fragment gets the flight, seat, passenger, contact, fee, rule and create-result
        // data under its own keys. The cost-center extras are taken straight from the intent.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Bundle bundleExtends = new Bundle();
        bundleExtends.putString("Reason", Reason);
        bundleExtends.putSerializable("FlightInfo", mForwardFlightInfo);
        bundleExtends.putSerializable("RoundFlightInfo", mReboundFlightInfo);
        bundleExtends.putSerializable("SeatInfo", mForwardSeatInfo);
        bundleExtends.putSerializable("RoundSeatInfo", mRoundSeatInfo);
        bundleExtends.putSerializable("InsuranceProductInfoList", mInsuranceProduceLst);
        bundleExtends.putSerializable("PassengerChoiceList", mPassengerChoiceList);
        bundleExtends.putSerializable("Contacter", contacter);
        bundleExtends.putSerializable("ServiceFee", mServiceFee);
        // The stored business/personal tag is shifted by one, so a stored 0 (the default) is sent
        // as travelType 1 and a stored 1 as 2.
        bundleExtends.putInt("travelType", (Integer) SPUtils.get(this, "flight_business_personal_tag", 0) + 1);
        bundleExtends.putSerializable("GetServiceFeeResult", mForwardServiceFeeRule);
        bundleExtends.putSerializable("RoundServiceFeeRule", mRoundServiceFeeRule);
        bundleExtends.putSerializable("CreateOrderResult", mCreateResult);

        bundleExtends.putInt("SeatClassType", mSeatClassType);
        bundleExtends.putInt(FLIGHT_CIVILSERVANT, mCivilServantAuthenTypeID);
        bundleExtends.putSerializable(FLIGHT_COST_CENTER_MODELS, getIntent().getSerializableExtra(FLIGHT_COST_CENTER_MODELS));
        bundleExtends.putSerializable("costCenterMap", getIntent().getSerializableExtra("costCenterMap"));

        mPayByMonthlyFragment = PayByMonthlyFragment.getInstance(bundleExtends, this);
        transaction.replace(R.id.flight_pay_frame_container, mPayByMonthlyFragment);
        // && binds tighter than ||. The flag is cleared when the clearing type is 0, 2 or 99 with
        // StaffIsMonthlyBlance 0, or when the type is 1 whatever the balance. Type 2 with balance
        // 1, for example, leaves isPayByMonth as it was.
        if (((mCreateResult.ClearingParam.ClearingType == 0) || (mCreateResult.ClearingParam.ClearingType == 2) || (mCreateResult.ClearingParam.ClearingType == 99))
                && mCreateResult.ClearingParam.StaffIsMonthlyBlance == 0 || mCreateResult.ClearingParam.ClearingType == 1) {
            isPayByMonth = false;
        }
        transaction.commit();
    }

    /**
     * Rebuilds the passenger list from the loaded order's tickets, copying identity, staff and
     * over-standard data into FlightCommonPassenger objects. Return-leg over-standard data is
     * added when the return order is already loaded. Nothing happens before the detail arrives.
     * The adapter is created only on the first call; later calls just notify it.
     */
    public void initPassengerData() {
        if (mOrderDetailInfo == null) return;
            ArrayList<FlightCommonPassenger> temp = new ArrayList<>();
            ArrayList<TicketInfoNewBos> passengers = mOrderDetailInfo.ticketInfoBos;
            for (TicketInfoNewBos ticket : passengers) {
                FlightCommonPassenger data = new FlightCommonPassenger();
                data.isOverStandard = ticket.isoverstandard;
                if (data.forwardViolationModel == null) {
                    data.forwardViolationModel = new FlightViolationModel();
                }
                data.forwardViolationModel.isOverStandard = ticket.isoverstandard;
                data.forwardViolationModel.violationDetail = ticket.overbookingreason;
                data.forwardViolationModel.overStandardDetailMap = ticket.overStandardDetail;
                data.overBookingReason = ticket.overbookingreason;

                // Fills roundViolationModel from the return-order ticket with the same staff
                // number, if there is one.
                assemblyReturnOverrunData(ticket, data);
                // The detail map's values are joined with no separator, in the map's iteration
                // order.
                StringBuilder overStandardDetailStringBuilder = new StringBuilder();
                if (ticket.overStandardDetail != null) {
                    for (String value : ticket.overStandardDetail.values()) {
                        overStandardDetailStringBuilder.append(value);
                    }
                }
                data.overStandardDetail = overStandardDetailStringBuilder.toString();

                data.IsSeniorExecutive = ticket.IsSeniorExecutive;
                data.PassengerIdNumber = ticket.cardno;
                data.PassengerIdType = ticket.cardtypename;
                data.Phone = ticket.passengerphonenum;
                data.PassengerIdTypeNum = ticket.cardtype;
                StaffTMCInfo staffTMCInfo = new StaffTMCInfo();
                staffTMCInfo.CompanyID = ticket.corpno;
                staffTMCInfo.StaffName = ticket.username;
                staffTMCInfo.StaffID = ticket.StaffNo;
                staffTMCInfo.TMCID = ticket.tmcno;
                staffTMCInfo.TMCName = ticket.tmcname;
                data.staffTMCInfo = staffTMCInfo;
                data.PassengerName = ticket.username;
                data.PassengerType = ticket.passengertypename;
                // Bit value 4 of the ticket flag marks apply-before-paying: flag 6 sets it, flag 3
                // does not.
                data.openApplyBeforePaying = (ticket.flag & 4) == 4;

                // The template is parsed as JSON carrying needApplyBefore, isAutoApply and the
                // forward and return detail templates. A missing boolean counts as false. If the
                // text is not JSON, the raw template becomes the forward detail.
                if (!TextUtils.isEmpty(ticket.overStandardDetailTemplate)) {
                    try {
                        JSONObject jObject = JSON.parseObject(ticket.overStandardDetailTemplate);
                        ticket.needApply = (jObject.getBoolean("needApplyBefore") == null ? false : jObject.getBoolean("needApplyBefore"));
                        data.autoSubmitApplyBeforePaying = (jObject.getBoolean("isAutoApply") == null ? false : jObject.getBoolean("isAutoApply"));
                        data.forwardViolationModel.violationDetailDetail = jObject.getString("overStandardDetailTemplate");
                        data.roundViolationModel.violationDetailDetail = jObject.getString("backOverStandardDetailTemplate");
                    } catch (JSONException e) {
                        data.forwardViolationModel.violationDetailDetail = ticket.overStandardDetailTemplate;
                    }
                }
                temp.add(data);
            }


            // The new list replaces the old one, so passengers taken from the extras are dropped.
            mPassengerChoiceList = temp;

        if (mSelectPassengerAdapter == null) {
            mSelectPassengerAdapter = new FlightSelectPassengerAdapter(mContext, mPassengerChoiceList, R.layout.flight_item_confirm_order_selected_passenger, mOrderDetailsType);
            mSelectPassengerAdapter.isFromConfirm = mIsFromConfirm;
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRvCreateOrderSelectedPassenger.setLayoutManager(layoutManager);
            mRvCreateOrderSelectedPassenger.setAdapter(mSelectPassengerAdapter);
        }
        mSelectPassengerAdapter.notifyDataSetChanged();
    }

    /**
     * 用回程订单中同一员工的机票填充回程超标信息
     */
    private void assemblyReturnOverrunData(TicketInfoNewBos ticket, FlightCommonPassenger data) {
        // Copies the over-standard flag, reason and detail map from the first return-order ticket
        // whose StaffNo equals the given ticket's, creating roundViolationModel if needed, then
        // stops. If no return order is loaded or no StaffNo matches, data is left untouched.
        if (mAnotherOrderInfo == null) {
            return;
        }

        //处理往返超标
        if (mAnotherOrderInfo != null && mAnotherOrderInfo.ticketInfoBos != null && mAnotherOrderInfo.ticketInfoBos.size() > 0) {
            for (TicketInfoNewBos backTicketInfoBo : mAnotherOrderInfo.ticketInfoBos) {
                if (ticket.StaffNo != null && ticket.StaffNo.equals(backTicketInfoBo.StaffNo)) {
                    if (data.roundViolationModel == null) {
                        data.roundViolationModel = new FlightViolationModel();
                    }
                    data.roundViolationModel.isOverStandard = backTicketInfoBo.isoverstandard;
                    data.roundViolationModel.violationDetail = backTicketInfoBo.overbookingreason;
                    data.roundViolationModel.overStandardDetailMap = backTicketInfoBo.overStandardDetail;
                    return;
                }
            }
        }
    }


    /**
     * Uses the logged-in account's company, TMC and user numbers together with mOrderId, so
     * mOrderId must be set first.
     */
    public void initDetailRequestBean() {
        orderDetailRequest = new OrderDetailRequest();
        orderDetailRequest.CorpNo = FlightAccountInfo.getAccountInfo().companyNo;
        orderDetailRequest.Orderid = mOrderId;
        orderDetailRequest.TMCNo = FlightAccountInfo.getAccountInfo().tmcNo;
        orderDetailRequest.UserNo = FlightAccountInfo.getAccountInfo().userNo;
    }


    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String errorMsg) {

    }


    /**
     * Presenter callback with the loaded detail. It marks data as present, which enables clicks,
     * then adopts the order's insurance list and summary and binds the widgets. Next it appends
     * the order's cost centers and shows their list if any exist. Ticket numbers are matched onto
     * passengers, and finally the presenter receives the whole state for its later requests.
     */
    @Override
    public void refreshOrderDetail(OrderDetailNewBean info) {
        mIsGetNetData = true;
        //保存详情数据
        mOrderDetailInfo = info;
        mInsuranceProduceSet = mOrderDetailInfo.insuranceInfos;
        mOrderInfo = mOrderDetailInfo.orderInfoBo;
        bindDataWithWidget();
        convertNetCostCentToLocal();
        if (mFlightCostInfoModels != null && mFlightCostInfoModels.size() > 0) {
            mFlightCostCenterListView.setVisibility(View.VISIBLE);
            mFlightCostCenterLine.setVisibility(View.VISIBLE);
        }
        // Runs after binding, so ticket numbers land on the same passenger objects the new adapter
        // holds.
        bindPassengerTicketNo(info, mPassengerChoiceList);
        ((FlightOrderDetailConfirmPresenter) presenter).setDatas(mOrderDetailInfo, mForwardFlightInfo, mReboundFlightInfo, mForwardSeatInfo, mPassengerChoiceList, mInsuranceProduceSet, mIsCreateOrder, mIsRoundTrip, mGetServiceFeeResult, false, false, this, Reason, mRoundSeatInfo);
    }


    /**
     * Each local passenger whose staff id equals a ticket's StaffNo gets that ticket number, and a
     * later matching ticket overwrites an earlier one. Tickets without a StaffNo are skipped. A
     * null info, ticket list or passenger list makes this do nothing.
     */
    public void bindPassengerTicketNo(OrderDetailNewBean info, ArrayList<FlightCommonPassenger> mPassengerChoiceList) {


        if (info != null && info.ticketInfoBos != null && mPassengerChoiceList != null) {
            for (TicketInfoNewBos netModel : info.ticketInfoBos) {
                for (FlightCommonPassenger localModel : mPassengerChoiceList) {
                    if (netModel.StaffNo != null && netModel.StaffNo.equals(localModel.staffTMCInfo.StaffID)) {
                        localModel.ticketno = netModel.ticketno;
                    }
                }
            }
        }

    }

    /**
     * Maps each server cost-center entry to a CCCostInfoModel and appends it. Price and ratio
     * strings are parsed with Double.valueOf only when present, so a null keeps the model's
     * default.
     */
    public void convertNetCostCentToLocal() {
        if (mOrderDetailInfo != null && mOrderDetailInfo.mCostCenterList != null) {
            CCCostInfoModel model;
            for (FlightOrderDetailCostCenterInfo item : mOrderDetailInfo.mCostCenterList) {
                model = new CCCostInfoModel();
                model.costCenterId = item.costCenterIDs;
                model.costCenterName = item.costCenterNames;
                if (item.costCenterPrices != null) {//存在传null的情况
                    model.costPrice = Double.valueOf(item.costCenterPrices);
                }
                if (item.costCenterRatios != null) {
                    model.costRatio = Double.valueOf(item.costCenterRatios);
                }

                model.accuntingName = item.accuntingName;
                model.staffName = "";
                // Staff names are joined with commas and the trailing comma is cut: ["A", "B"]
                // gives "A,B," and then "A,B". With no names the field stays an empty string.
                if (item.staffNames != null && item.staffNames.size() > 0) {
                    for (String staffName : item.staffNames) {
                        model.staffName += staffName + ",";
                    }
                    model.staffName = model.staffName.substring(0, model.staffName.length() - 1);
                }
                model.costSubjectName = item.subjectNames;
                mFlightCostInfoModels.add(model);
            }
        }

    }

    /**
     * Stores the return order. Then, for each current passenger and each return ticket with a
     * matching staff id, it merges that staff member's return over-standard data through
     * assemblyReturnOverrunData. If the passenger list is null, only the order is stored.
     */
    @Override
    public void refreshOtherOrderDetail(OrderDetailNewBean info) {
        mAnotherOrderInfo = info;
        if (mPassengerChoiceList == null) {
            return;
        }
        for (FlightCommonPassenger forwardPassenger : mPassengerChoiceList) {
            if (mAnotherOrderInfo != null && mAnotherOrderInfo.ticketInfoBos != null && mAnotherOrderInfo.ticketInfoBos.size() > 0) {
                for (TicketInfoNewBos backTicketInfoBo : mAnotherOrderInfo.ticketInfoBos) {
                    if (backTicketInfoBo.StaffNo != null && forwardPassenger.staffTMCInfo != null && backTicketInfoBo.StaffNo.equals(forwardPassenger.staffTMCInfo.StaffID)) {
                        assemblyReturnOverrunData(backTicketInfoBo, forwardPassenger);
                    }
                }
            }
        }
    }

    /**
     * The header step reads mForwardFlightInfo directly, so that field must be set before this
     * runs.
     */
    public void bindDataWithWidget() {
        //联系人信息
        //选择的乘机人,保险,成本中心
        bindCommonData();
        //基本信息
        initTopFlightInfo();
        //报销信息
        initReimburseInfo();
    }

    /**
     * Contact text comes from the intent contact on the create-order page and from the order
     * summary otherwise. Each call makes new cost-center, passenger and insurance adapters.
     * Insurance is hidden when its set is empty. Otherwise its adapter is told how many tickets to
     * count: the chosen passengers when creating, or the order's ticket count on the detail page.
     */
    public void bindCommonData() {
        if (mIsCreateOrder) {
            mTvContactName.setText(contacter.name);
            mTvContactPhone.setText(contacter.phone);
        } else {
            mTvContactName.setText(mOrderInfo.linkman);
            mTvContactPhone.setText(mOrderInfo.linkphone);
        }

        mFlightCostCenterAdapter = new FlightCostCenterAdapter(this, mFlightCostInfoModels, R.layout.flight_detail_item_costcenter);
        //设置基础适配器的layout样式（类似listview的布局）

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //关联到recyclerview上
        mRvCreateOrderSelectedPassenger.setLayoutManager(layoutManager);
        mFlightCostCenterListView.setAdapter(mFlightCostCenterAdapter);

        mSelectPassengerAdapter = new FlightSelectPassengerAdapter(mContext, mPassengerChoiceList, R.layout.flight_item_confirm_order_selected_passenger, mOrderDetailsType);
        mSelectPassengerAdapter.isFromConfirm = mIsFromConfirm;
        mSelectPassengerAdapter.setOnSelectPassengerListener(this);
        mRvCreateOrderSelectedPassenger.setAdapter(mSelectPassengerAdapter);

        if (mInsuranceProduceSet.isEmpty()) {
            //隐藏保险 默认是 直接隐藏
            insurance = (LinearLayout) findViewById(R.id.flight_confirm_insurance_info);
            insurance.setVisibility(View.GONE);
        } else {
            if (mOrderDetailsType == 1 || mOrderDetailsType == 2) {
                flightInsuranceAdapter = new FlightInsuranceAdapter(mIsRoundTrip, this, mInsuranceProduceSet, R.layout.flight_item_confirm_order_insurance);
            } else {
                flightInsuranceAdapter = new FlightInsuranceAdapter(mIsRoundTrip, this, mInsuranceProduceSet, R.layout.flight_item_confirm_order_insurance);
            }

            if (mIsCreateOrder) {
                flightInsuranceAdapter.setTicketSize(mPassengerChoiceList.size());
            } else {
                if (mOrderDetailInfo != null && mOrderDetailInfo.ticketInfoBos != null) {
                    flightInsuranceAdapter.setTicketSize(mOrderDetailInfo.ticketInfoBos.size());
                }

            }


            mRvSelectedInsurance.setAdapter(flightInsuranceAdapter);
        }
    }

    /**
     * Fills the header from mForwardFlightInfo and mForwardSeatInfo: airline and number, logo,
     * full date and time, departure and arrival clock times, airports with terminals, first
     * stopover city, duration, cabin and plane text, and the fare lines.
     */
    @SuppressLint("SetTextI18n")
    public void initTopFlightInfo() {
        //基础信息
        mTvFlightCommonTopAirlineName.setText(mForwardFlightInfo.AirLineDescribe + mForwardFlightInfo.FlightNo);
        if (!TextUtils.isEmpty(mForwardFlightInfo.airlinePicture)) {
            mIvFlightListItemDiscountType.load(mForwardFlightInfo.airlinePicture);
        }
        // The departure time is parsed as yyyy-MM-dd HH:mm:ss. On a parse failure the date line
        // keeps its old text and the rest still runs.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date d1 = null;
        try {
            d1 = sdf.parse(mForwardFlightInfo.getDepTime());
            Calendar calendar = Calendar.getInstance();//日历对象
            calendar.setTime(d1);//设置当前日期

            mTvFlightCommonTopInfoTime.setText(mForwardFlightInfo.getDepTime(0, 10) + " " + TimeUtils.getFormatTimeStr(calendar));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Characters 11 to 16 of the time string are the HH:mm part; 0 to 10 are the date.
        mTvFlightCommonTopDepTime.setText(mForwardFlightInfo.getDepTime(11, 16));
        mTvFlightCommonTopArrTime.setText(mForwardFlightInfo.getArrTime(11, 16));
        Date date = DateUtil.getDate(mForwardFlightInfo.ArrTime);
        Calendar calendar = Calendar.getInstance();//日历对象
        calendar.setTime(date);//设置当前日期
        Calendar c = Calendar.getInstance();//日历对象
        Date dateDep = DateUtil.getDate(mForwardFlightInfo.DepTime);
        c.setTime(dateDep);//设置当前日期
        // The next-day tag shows only when departure and arrival days of the year differ by
        // exactly 1, or when arrival falls on the calendar day after departure.
        Calendar nextDay = (Calendar) c.clone();
        nextDay.add(Calendar.DAY_OF_YEAR, 1);
        if (Math.abs(c.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR)) == 1
                || (nextDay.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && nextDay.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR))) {
            mTvFlightCommonTopOverOneDayMore.setVisibility(View.VISIBLE);
        } else {
            mTvFlightCommonTopOverOneDayMore.setVisibility(View.GONE);
        }
        StringBuilder tempDepAirport = new StringBuilder();
        // The airport word is appended only if the name lacks it, then the terminal after a space.
        // A name X with terminal T2 becomes "X机场 T2".
        if (mForwardFlightInfo.getDepAirportCityInfo().airportName.contains("机场")) {
            tempDepAirport.append(mForwardFlightInfo.getDepAirportCityInfo().airportName);
        } else {
            tempDepAirport.append(mForwardFlightInfo.getDepAirportCityInfo().airportName).append("机场");
        }
        if (mForwardFlightInfo.getDepAirportCityInfo().terminalBuilding != null && !mForwardFlightInfo.getDepAirportCityInfo().terminalBuilding.isEmpty()) {
            tempDepAirport.append(" ").append(mForwardFlightInfo.getDepAirportCityInfo().terminalBuilding);
        }
        mTvFlightCommonTopDepAirport.setText(tempDepAirport.toString());
        StringBuilder tempArrAirport = new StringBuilder();
        if (mForwardFlightInfo.getArrivalsAirportCityInfo().airportName.contains("机场")) {
            tempArrAirport.append(mForwardFlightInfo.getArrivalsAirportCityInfo().airportName);
        } else {
            tempArrAirport.append(mForwardFlightInfo.getArrivalsAirportCityInfo().airportName).append("机场");
        }
        if (mForwardFlightInfo.getArrivalsAirportCityInfo().terminalBuilding != null && !mForwardFlightInfo.getArrivalsAirportCityInfo().terminalBuilding.isEmpty()) {
            tempArrAirport.append(" ").append(mForwardFlightInfo.getArrivalsAirportCityInfo().terminalBuilding);
        }
        mTvFlightCommonTopArrAirport.setText(tempArrAirport.toString());
        // Only the first stopover is shown. With none, the pass-city text stays as laid out.
        if (mForwardFlightInfo.getStopInfoList().size() > 0) {
            StopOverInfo stopOverInfo = mForwardFlightInfo.getStopInfoList().get(0);
            if (!TextUtils.isEmpty(stopOverInfo.getStopAirportCityInfo().cityName)) {
                mTvFlightCommonTopPassCity.setText("经停: " + stopOverInfo.getStopAirportCityInfo().cityName);
            }
        }
        mTvFlightCommonTopDuration.setText(FlightUtils.calculateFlightSpendTime(mForwardFlightInfo));
        StringBuilder stringBuilder = new StringBuilder();

        if (mForwardSeatInfo != null) {
            // ProductDiscount is read in tenths: 85 gives "8.5折" and 100 gives "10.0折". A value of
            // 0 gives "0.0", which is dropped so no discount is shown.
            int discount = mForwardSeatInfo.getPolicyInfo().ProductDiscount;
            String disCountString = (discount / 10 + "." + discount % 10).equals("0.0") ? "" : (discount / 10 + "." + discount % 10) + "折";
            stringBuilder.append(mForwardSeatInfo.ClassName).append(mForwardSeatInfo.SeatCode).append(" ").append(disCountString).append(" | ");
        }
        stringBuilder.append(mForwardFlightInfo.getAirplaneInfo().PlaneType);
        if (!TextUtils.isEmpty(mForwardFlightInfo.getAirplaneInfo().aircraftType)) {
            stringBuilder.append("(").append(mForwardFlightInfo.getAirplaneInfo().aircraftType).append(")");
        }

        mTvFlightCommonTopHaveMeal.setText(stringBuilder.toString());
        if (mForwardSeatInfo != null) {
            mTvFlightCommonInfoTicketPrice.setText("票价¥" + StringUtils.subZeroAndDot(String.valueOf(mForwardSeatInfo.PolicyInfo.SalePrice)));
        }
        mTvFlightCommonInfoInfrastructure.setText("机建¥" + StringUtils.subZeroAndDot(String.valueOf(mForwardFlightInfo.BuildFee.doubleValue())));
        mTvFlightCommonInfoFuel.setText("燃油¥" + StringUtils.subZeroAndDot(String.valueOf(mForwardFlightInfo.FuelFee.doubleValue())));

        // The refund-rule link is made visible and routed to onClick.
        findViewById(R.id.tv_flight_common_info_regression_details).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_flight_common_info_regression_details).setOnClickListener(this);

    }

    /**
     * Puts the configuration string into the pay fragment's arguments under
     * configuration_parameter.
     */
    @Override
    public void refreshSystemConfig(String config) {
        Bundle bundle = mPayByMonthlyFragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("configuration_parameter", config);
    }


    @Override
    public void showSinglePayErrorDialog(String message) {

    }

    /**
     * On the detail page the flight objects are null. There, the cabin names of the first and
     * second voyages are put in front of the forward and return descriptions before the dialog
     * opens; the second only when a second voyage exists.
     */
    @Override
    public void showReturnAndChangeRules(RefundEndorseModel forwardRefundEndorseModel, RefundEndorseModel roundRefundEndorseModel) {
        boolean isDetel = false;
        if (mOrderDetailInfo != null && mOrderDetailInfo.voyageInfoBos != null && mOrderDetailInfo.voyageInfoBos.size() > 0) {
            isDetel = true;
        }
        if (mForwardFlightInfo == null && isDetel) {//获取折扣舱位
            forwardRefundEndorseModel.cabinSeatDes = mOrderDetailInfo.voyageInfoBos.get(0).cabinname + " " + forwardRefundEndorseModel.cabinSeatDes;
        }
        if (mReboundFlightInfo == null && isDetel && mOrderDetailInfo.voyageInfoBos.size() > 1) {//获取折扣舱位
            roundRefundEndorseModel.cabinSeatDes = mOrderDetailInfo.voyageInfoBos.get(1).cabinname + " " + roundRefundEndorseModel.cabinSeatDes;
        }

        RegressionDetailsDialog regressionDetailsDialog = RegressionDetailsDialog.newInstance(forwardRefundEndorseModel, roundRefundEndorseModel, true, mOrderDetailsType);
        regressionDetailsDialog.show(getSupportFragmentManager(), "RegressionDetailsDialog");

    }

    /**
     * Setting mGetServiceFeeResult is what keeps showCreateOrderFeeDetail from fetching again.
     */
    @Override
    public void loadServiceFeeSuccess(GetServiceFeeResult result) {
        mGetServiceFeeResult = result;
        mForwardServiceFeeRule = result;
        showCreateOrderFeeDetail();
    }

    @Override
    public void cancelChangeSuccess(CancelRescheduleBean result) {

    }

    @Override
    public void cancelOrderSuccess(String result) {

    }

    @Override
    public void loadChangeOrderDetailSuccess(ChangeOrderDetailVo result) {

    }

    @Override
    public void loadRefundOrderDetailSuccess(RefundResponse result) {

    }


    protected void showCreateOrderFeeDetail() {

        // On the detail page the fee rule is fetched first. loadServiceFeeSuccess stores it as the
        // forward rule and calls back here, so the second pass goes on to show the popup. The
        // create-order page never fetches and works with the rules passed in the intent.
        if (mGetServiceFeeResult == null && !mIsCreateOrder) {
            //还没有服务费规则时先从网络获取
            presenter.reqServiceFeeFromNet(mOrderDetailInfo);
            return;
        }
        // oneServiceFee stays 0 unless the forward rule's ChargeType is 2. Then a one-way trip
        // uses a passenger count of 1, while a round trip sums both legs for all passengers.
        double oneServiceFee = 0;
        if (mForwardServiceFeeRule != null && mForwardServiceFeeRule.ChargeType == 2) {
            if (mIsRoundTrip) {
                oneServiceFee = presenter.getServiceFee(mForwardServiceFeeRule, mForwardSeatInfo, mPassengerChoiceList.size(), mForwardFlightInfo.BuildFee, mForwardFlightInfo.FuelFee) + presenter.getServiceFee(mRoundServiceFeeRule, mRoundSeatInfo, mPassengerChoiceList.size(), mReboundFlightInfo.BuildFee, mReboundFlightInfo.FuelFee);
            } else {
                oneServiceFee = presenter.getServiceFee(mForwardServiceFeeRule, mForwardSeatInfo, 1, mForwardFlightInfo.BuildFee, mForwardFlightInfo.FuelFee);
            }


        }
        // Total fee across all passengers for the forward leg, plus the return leg on a round
        // trip; with 3 passengers each leg is priced with a count of 3.
        double tempServiceFee = presenter.getServiceFee(mForwardServiceFeeRule, mForwardSeatInfo, mPassengerChoiceList.size(), mForwardFlightInfo.BuildFee, mForwardFlightInfo.FuelFee);
        if (mIsRoundTrip) {
            double roundServiceFee = presenter.getServiceFee(mRoundServiceFeeRule, mRoundSeatInfo, mPassengerChoiceList.size(), mReboundFlightInfo.BuildFee, mReboundFlightInfo.FuelFee);
            tempServiceFee += roundServiceFee;
        }
        FlightFeePopWindow feeDetail = new FlightFeePopWindow();
        // The popup receives the total and, as its second fee, the total again on round trips or
        // oneServiceFee on one-way trips. It is anchored on the confirm bar with guessView behind
        // it.
        feeDetail.loadFeeDetailView(this, mForwardFlightInfo, mReboundFlightInfo, mForwardSeatInfo, mRoundSeatInfo, mPassengerChoiceList.size(), null, mInsuranceProduceSet, mForwardServiceFeeRule, mRoundServiceFeeRule, mDeliveryInfo, tempServiceFee, mIsRoundTrip ? tempServiceFee : oneServiceFee, false);
        // Closing the popup resets the pay fragment's arrow.
        feeDetail.setDismisslistener(new FlightFeePopWindow.dismissListener() {
            @Override
            public void dismissView() {
                mPayByMonthlyFragment.setArrowImage();
            }
        });
        feeDetail.showPopWindowAtAnchorGradientTop(findViewById(R.id.ly_confirm), guessView);
    }

    public void removeInsuranceItem() {

    }

    /**
     * Acts only when data is returned and the result is RESULT_OK. A reason choice sets mIsConfrim
     * and replaces Reason. The four approval codes hand the returned passengers to
     * onResultSelectPassenger.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle extras = data.getExtras();
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case REASON_CHOICE:
                        if (extras != null) {
                            mIsConfrim = true;
                            Reason = extras.getString("Reason");
                        }
                        break;
                    case SELECT_APPROVAL://选择审批单
                        onResultSelectPassenger(extras, SELECT_APPROVAL);
                        break;
                    case 40010:
                        onResultSelectPassenger(extras, 40010);
                        break;
                    case DETAILS_AUTO_SUBMIT_SELECT_APPROVAL:
                        onResultSelectPassenger(extras, DETAILS_AUTO_SUBMIT_SELECT_APPROVAL);
                        break;
                    case DETAILS_SELECT_APPROVAL:
                        onResultSelectPassenger(extras, DETAILS_SELECT_APPROVAL);
                        break;
                }
            }
        }
    }

    /**
     * Uses only the first returned passenger. SELECT_APPROVAL and 40010 go to the pay fragment's
     * resubmit and auto-submit calls, skipped if the fragment is null. The two detail codes go to
     * this class's own methods. A missing or empty list does nothing.
     */
    private void onResultSelectPassenger(Bundle extras, int selectApproval) {
        if (extras != null) {
            ArrayList<CommonPassenger> selectPassenger = (ArrayList<CommonPassenger>) extras.getSerializable("SelectPassenger");
            if (selectPassenger == null || selectPassenger.size() == 0) {
                return;
            }

            switch (selectApproval) {
                case SELECT_APPROVAL:
                    if (mPayByMonthlyFragment != null) {
                        mPayByMonthlyFragment.sububmitOverStandApproval(selectPassenger.get(0));//选择审批单后重新提交超标申请
                    }
                    break;
                case 40010:
                    if (mPayByMonthlyFragment != null) {
                        mPayByMonthlyFragment.autoSubmitPrePaymentApplication(selectPassenger.get(0));
                    }
                    break;
                case DETAILS_AUTO_SUBMIT_SELECT_APPROVAL:
                    autoSubmitPrePaymentApplication(selectPassenger.get(0));
                    break;
                case DETAILS_SELECT_APPROVAL:
                    submitOverstandard(selectPassenger.get(0));
                    break;
            }
        }
    }


    /**
     * 超标申请
     */
    public void submitOverstandard(CommonPassenger selPassenger) {

    }

    /**
     * 自动提交超标预付款审批流程申请
     */
    public void autoSubmitPrePaymentApplication(CommonPassenger selPassenger) {

    }


    /**
     * 点击事件管理
     */
    @Override
    public void onClick(View view) {
        // The click is recorded before the gate below, so ignored clicks are still recorded.
        CrashTrail.getInstance().onClickEventEnter(view, FlightOrderDetailBaseActivity.class);
        // On the detail page nothing happens until refreshOrderDetail has run, since the handlers
        // read the loaded order.
        if (!mIsGetNetData && !mIsCreateOrder) return;
        int resId = view.getId();
        if (resId == R.id.tv_create_order_round_view_trip) {//原始的dialog 往返行程
            RoundTripInformationDialog roundTripInformationDialog = RoundTripInformationDialog.newInstance(mForwardFlightInfo, mForwardSeatInfo, mReboundFlightInfo, mRoundSeatInfo);
            roundTripInformationDialog.show(getSupportFragmentManager(), "RoundTripInformationDialog");

        } else if (resId == R.id.tv_flight_common_info_regression_details
                || resId == R.id.tv_flight_common_info_round_regression_details) {
            if (mIsCreateOrder) {
                // A forward flight and seat with no return flight counts as one-way. Any other
                // combination is requested as a round trip, with the return data.
                if (mForwardFlightInfo != null && mForwardSeatInfo != null && mReboundFlightInfo == null) {
                    presenter.reqRegressionDetailsFromNet(mForwardFlightInfo, mForwardSeatInfo, null, null, false, null);
                } else {
                    presenter.reqRegressionDetailsFromNet(mForwardFlightInfo, mForwardSeatInfo, mReboundFlightInfo, mRoundSeatInfo, true, null);
                }

            } else {//如果不是这个页面来的话,需要把航班信息传递过去.
                // The detail page also sends the rule parameters built from the loaded order.
                presenter.reqRegressionDetailsFromNet(mForwardFlightInfo, mForwardSeatInfo, mReboundFlightInfo, mRoundSeatInfo, false, getRescheduleRuleParameter());
            }
        }
    }

    /**
     * 不是这个页面来的需要把所有的航班信息传递过去.
     */
    public RescheduleRuleRequestParameter getRescheduleRuleParameter() {
        // Builds the request from the first voyage, the order summary and the first ticket's
        // price, so it needs a loaded order with at least one voyage and one ticket. Channel type
        // 2 sets Sourcetype 9; otherwise Sourcetype keeps its default.
        RescheduleRuleRequestParameter requestParameter = new RescheduleRuleRequestParameter();
        VoyageInfoNewBo voyageInfoBo = mOrderDetailInfo.voyageInfoBos.get(0);
        requestParameter.Carrier = voyageInfoBo.carrier;
        requestParameter.Flightno = voyageInfoBo.flightno;
        requestParameter.Fromcity = voyageInfoBo.deptcity;
        requestParameter.Tocity = voyageInfoBo.arrcity;
        requestParameter.Takeofftime = voyageInfoBo.depttime;
        requestParameter.Seatclass = voyageInfoBo.cabin;
        requestParameter.Orderid = mOrderDetailInfo.orderInfoBo.orderid;
        requestParameter.Ticketparprice = mOrderDetailInfo.ticketInfoBos.get(0).ticketprice;
        requestParameter.SubProductId = voyageInfoBo.SubProductId;
        if (mOrderDetailInfo.orderInfoBo.ticketchanneltype == 2) {
            requestParameter.Sourcetype = 9;
        }
        requestParameter.UserNo = mOrderDetailInfo.orderInfoBo.bookinguserno;
        requestParameter.CorpNo = mOrderDetailInfo.orderInfoBo.bookingusercorpno;
        requestParameter.TMCNo = mOrderDetailInfo.orderInfoBo.bookingusertmcno;
        // An out-ticket time that is empty or contains "1900" is replaced by the current time,
        // formatted as yyyy-MM-dd HH:mm:ss.
        if (!StringUtils.isEmpty(mOrderDetailInfo.orderInfoBo.outtickettime) && !mOrderDetailInfo.orderInfoBo.outtickettime.contains("1900")) {
            requestParameter.Outtickettime = mOrderDetailInfo.orderInfoBo.outtickettime;
        } else {
            requestParameter.Outtickettime = TimeUtils.getFormatTimeStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        }


        return requestParameter;
    }

    @Override
    public void leftBtnClick() {
        // The left title-bar button closes the page.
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





    @Override
    public void showFeeDialog() {
        // Takes the same path as the fee link, so on the detail page it may fetch the fee rule
        // first.
        showCreateOrderFeeDetail();
    }

    /**
     * Builds the animated summary as title rows, flagged by isTitle, each followed by content
     * rows. First comes the forward leg with its route and flight, cabin and discount, and date,
     * weekday and time. The return leg follows on round trips, then the passengers and the
     * contact. The loading dialog is closed before the summary shows.
     */
    @Override
    public void showFlightInfoPopupWindow(boolean isAnim) {
        ArrayList<FlightMultiAnimalDialog.FlightMultiAnimalItem> beans = new ArrayList<>();
        FlightMultiAnimalDialog.FlightMultiAnimalItem flightInfo = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
        if (mIsRoundTrip) {
            flightInfo.content = "去程";
        } else {
            flightInfo.content = "航班信息";
        }
        flightInfo.isTitle = true;
        beans.add(flightInfo);
        FlightMultiAnimalDialog.FlightMultiAnimalItem flightPortName = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
        flightPortName.content = mForwardFlightInfo.depAirportCityInfo.cityName + "-" + mForwardFlightInfo.arrivalsAirportCityInfo.cityName + " ";
        flightPortName.content = flightPortName.content + mForwardFlightInfo.AirLineDescribe + mForwardFlightInfo.FlightNo;
        beans.add(flightPortName);
        FlightMultiAnimalDialog.FlightMultiAnimalItem seatInfo = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
        String tempStr = "";
        // Discount is read in tenths as in the header: 75 gives "7.5折", and 0 gives no discount
        // text.
        if ((mForwardSeatInfo.Discount / 10 + "." + mForwardSeatInfo.Discount % 10).equals("0.0")) {
            tempStr = "";
        } else {
            tempStr = (mForwardSeatInfo.Discount / 10 + "." + mForwardSeatInfo.Discount % 10);
        }
        if (!StringUtils.isEmpty(tempStr)) {
            tempStr += "折";
        }
        seatInfo.content = mForwardSeatInfo.ClassName + mForwardSeatInfo.SeatCode + "  " + tempStr;
        beans.add(seatInfo);
        FlightMultiAnimalDialog.FlightMultiAnimalItem dateTime = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
        String weekDay = DateUtil.dateToWeek(mForwardFlightInfo.getDepTime(0, 10), "yyyy-MM-dd");
        dateTime.content = mForwardFlightInfo.getDepTime(0, 10) + "  " + weekDay + "  " + mForwardFlightInfo.getDepTime(11, 16);
        beans.add(dateTime);
        if (mIsRoundTrip) {
            FlightMultiAnimalDialog.FlightMultiAnimalItem backflightInfo = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
            backflightInfo.content = "返程";
            backflightInfo.isTitle = true;
            beans.add(backflightInfo);
            FlightMultiAnimalDialog.FlightMultiAnimalItem backflightPortName = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
            backflightPortName.content = mReboundFlightInfo.depAirportCityInfo.cityName + "-" + mReboundFlightInfo.arrivalsAirportCityInfo.cityName + " ";
            backflightPortName.content = backflightPortName.content + mReboundFlightInfo.AirLineDescribe + mReboundFlightInfo.FlightNo;
            beans.add(backflightPortName);
            FlightMultiAnimalDialog.FlightMultiAnimalItem backseatInfo = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
            String s = "";
            if ((mRoundSeatInfo.Discount / 10 + "." + mRoundSeatInfo.Discount % 10).equals("0.0")) {
                s = "";
            } else {
                s = (mRoundSeatInfo.Discount / 10 + "." + mRoundSeatInfo.Discount % 10);
            }
            s = (!StringUtils.isEmpty(s) ? (s + "折") : s);
            backseatInfo.content = mRoundSeatInfo.ClassName + mRoundSeatInfo.SeatCode + "  " + s;
            beans.add(backseatInfo);
            FlightMultiAnimalDialog.FlightMultiAnimalItem backdateTime = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
            String backweekDay = DateUtil.dateToWeek(mReboundFlightInfo.getDepTime(0, 10), "yyyy-MM-dd");
            backdateTime.content = mReboundFlightInfo.getDepTime(0, 10) + "  " + backweekDay + "  " + mReboundFlightInfo.getDepTime(11, 16);
            beans.add(backdateTime);
        }
        constructPassenger(beans);
        FlightMultiAnimalDialog.FlightMultiAnimalItem contactTitle = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
        contactTitle.content = "联系人";
        contactTitle.isTitle = true;
        beans.add(contactTitle);
        FlightMultiAnimalDialog.FlightMultiAnimalItem contactData = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
        if (mIsCreateOrder) {
            contactData.content = contacter.name + "  " + contacter.phone;
        } else {
            contactData.content = mOrderInfo.linkman + "  " + mOrderInfo.linkphone;
        }
        beans.add(contactData);
        dismissLoadingDialog();
        mMultiAnimalDialog = new FlightMultiAnimalDialog(mContext, beans);
        // Back and outside touches cannot cancel the dialog. Its dismissal reaches onDismiss, and
        // its progress reaches progressUpdate.
        mMultiAnimalDialog.setCancelable(false);
        mMultiAnimalDialog.setCanceledOnTouchOutside(false);
        mMultiAnimalDialog.setSumShowTime(10);
        mMultiAnimalDialog.setProgressListener(this);
        mMultiAnimalDialog.show();
        mMultiAnimalDialog.setOnDismissListener(this);
        // The full-screen blur layer is shown and consumes every touch, blocking the page until
        // dissFlightInfoPopUpWindosw hides it.
        findViewById(R.id.global_view_gaussian_layer).setVisibility(View.VISIBLE);
        findViewById(R.id.global_view_gaussian_layer).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    @Override
    public void dissFlightInfoPopUpWindosw() {
        // Hides the blur layer if it exists and stops the dialog if it is showing.
        if (findViewById(R.id.global_view_gaussian_layer) != null) {
            findViewById(R.id.global_view_gaussian_layer).setVisibility(View.GONE);
        }
        if (mMultiAnimalDialog != null && mMultiAnimalDialog.isShowing()) {
            mMultiAnimalDialog.stop();
        }
    }

    @Override
    public void continueDialog() {
        // Resumes an animation that progressUpdate paused.
        if (mMultiAnimalDialog != null && mMultiAnimalDialog.isShowing()) {
            mMultiAnimalDialog.continueAnim();
        }
    }

    /**
     * Adds a passenger title row and one row listing every name followed by a space, such as "A B
     * ".
     */
    public void constructPassenger(ArrayList<FlightMultiAnimalDialog.FlightMultiAnimalItem> beans) {
        FlightMultiAnimalDialog.FlightMultiAnimalItem passenTitle = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
        passenTitle.content = "乘机人";
        passenTitle.isTitle = true;
        beans.add(passenTitle);
        FlightMultiAnimalDialog.FlightMultiAnimalItem passen = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
        passen.content = "";
        for (FlightCommonPassenger itemData : mPassengerChoiceList) {
            passen.content += itemData.PassengerName + " ";
        }
        beans.add(passen);
    }

    @Override
    public void dialogLeftBtnClick(String stateCode) {

    }

    @Override
    public void dialogRightBtnClick(String stateCode) {

    }

    @Override
    public void notifyPayResult(PayResult payResult) {

    }

    @Override
    public void deleteSelectedPassenger(int position) {

    }

    /**
     * Builds the violation dialog for the tapped passenger, listing that passenger first and the
     * others after. Positions past the end of the list are ignored.
     */
    @Override
    public void unMatchTravelStandardSelectedPassengerClick(int position) {
        if (position >= mPassengerChoiceList.size()) return;
        FlightCommonPassenger firstCommonPassenger = mPassengerChoiceList.get(position);
        List<FlightViolateDetailDialogPassenger> flightViolateDetailDialogPassengers = new ArrayList<>();
        // With pre-payment standard records, each passenger's entry takes the template of a record
        // with the same staff id. The tapped passenger's entry is inserted at index 0 and the
        // others are appended.
        if (mOutJudgeAirTicketStandardVo != null && mOutJudgeAirTicketStandardVo.airTicketStandardOverVos != null) {
            for (FlightCommonPassenger commonPassenger : mPassengerChoiceList) {
                FlightViolateDetailDialogPassenger flightViolateDetailDialogPassenger = new FlightViolateDetailDialogPassenger();
                //使用的是预支付的超标信息
                for (AirTicketStandardOverVo airTicketStandardOverVo : mOutJudgeAirTicketStandardVo.airTicketStandardOverVos) {
                    if (commonPassenger.equals(firstCommonPassenger)) {
                        // The tapped passenger's StaffID is null-checked, as in the branch for the
                        // other passengers.
                        if (airTicketStandardOverVo != null && airTicketStandardOverVo.StaffInfo != null && airTicketStandardOverVo.AirTicketTemplateVo != null && airTicketStandardOverVo.AirTicketTemplateVo.Template != null && firstCommonPassenger.staffTMCInfo.StaffID != null && firstCommonPassenger.staffTMCInfo.StaffID.equals(airTicketStandardOverVo.StaffInfo.StaffID)) {
                            flightViolateDetailDialogPassenger.name = commonPassenger.PassengerName;
                            // "<br />" is replaced by a backslash followed by n, two characters
                            // rather than a line break.
                            flightViolateDetailDialogPassenger.template = airTicketStandardOverVo.AirTicketTemplateVo.Template.replace("<br />", "\\n");
                            flightViolateDetailDialogPassengers.add(0, flightViolateDetailDialogPassenger);
                        }
                    } else {
                        if (airTicketStandardOverVo != null && airTicketStandardOverVo.StaffInfo != null && airTicketStandardOverVo.AirTicketTemplateVo != null && airTicketStandardOverVo.AirTicketTemplateVo.Template != null && commonPassenger.staffTMCInfo.StaffID != null && commonPassenger.staffTMCInfo.StaffID.equals(airTicketStandardOverVo.StaffInfo.StaffID)) {
                            flightViolateDetailDialogPassenger.name = commonPassenger.PassengerName;
                            flightViolateDetailDialogPassenger.template = airTicketStandardOverVo.AirTicketTemplateVo.Template.replace("<br />", "\\n");
                            flightViolateDetailDialogPassengers.add(flightViolateDetailDialogPassenger);
                        }
                    }

                }
            }
        } else {//超标信息使用乘机人的
            // Without those records, each passenger's forward over-standard map is used. The
            // tapped passenger's values each end in a newline and go first. Other passengers get a
            // "· " prefix on each value and are appended. Passengers without a map are left out.
            for (FlightCommonPassenger commonPassenger : mPassengerChoiceList) {
                if (commonPassenger.staffTMCInfo != null && firstCommonPassenger.staffTMCInfo != null && commonPassenger.staffTMCInfo.StaffID.equals(firstCommonPassenger.staffTMCInfo.StaffID)) {
                    if (firstCommonPassenger.forwardViolationModel.overStandardDetailMap != null) {
                        FlightViolateDetailDialogPassenger flightViolateDetailDialogPassenger = new FlightViolateDetailDialogPassenger();
                        Map<String, String> tempMap = firstCommonPassenger.forwardViolationModel.overStandardDetailMap;
                        Set<Map.Entry<String, String>> entrys = tempMap.entrySet();
                        StringBuilder stringBuffer = new StringBuilder();
                        for (Map.Entry<String, String> itemEntry : entrys) {
                            stringBuffer.append(itemEntry.getValue()).append("\n");
                        }
                        flightViolateDetailDialogPassenger.name = firstCommonPassenger.PassengerName;
                        flightViolateDetailDialogPassenger.template = stringBuffer.toString();
                        flightViolateDetailDialogPassengers.add(0, flightViolateDetailDialogPassenger);
                    }

                } else {
                    if (commonPassenger.forwardViolationModel.overStandardDetailMap != null) {
                        FlightViolateDetailDialogPassenger flightViolateDetailDialogPassenger = new FlightViolateDetailDialogPassenger();
                        Map<String, String> tempMap = commonPassenger.forwardViolationModel.overStandardDetailMap;
                        Set<Map.Entry<String, String>> entrys = tempMap.entrySet();
                        StringBuilder stringBuffer = new StringBuilder();
                        for (Map.Entry<String, String> itemEntry : entrys) {
                            stringBuffer.append("· ").append(itemEntry.getValue()).append("\n");
                        }
                        flightViolateDetailDialogPassenger.name = commonPassenger.PassengerName;
                        flightViolateDetailDialogPassenger.template = stringBuffer.toString();
                        flightViolateDetailDialogPassengers.add(flightViolateDetailDialogPassenger);
                    }
                }
            }
        }


        // The reason shown is Reason when it is set, otherwise the tapped passenger's forward
        // violation detail.
        FlightViolateDetailDialog flightViolateDetailDialog = FlightViolateDetailDialog.newInstance(flightViolateDetailDialogPassengers, TextUtils.isEmpty(Reason) ? firstCommonPassenger.forwardViolationModel.violationDetail : Reason, firstCommonPassenger.PassengerName);
        flightViolateDetailDialog.show(getSupportFragmentManager(), "FlightViolateDetailDialog");

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // When the summary dialog closes, the loading dialog is dismissed and the pay fragment is
        // told the animation has ended.
        if (mPayByMonthlyFragment != null) {
            dismissLoadingDialog();
            mPayByMonthlyFragment.onAnimaltionDisMiss();
        }

    }

    /**
     * At progress 99 the summary animation pauses while the pay fragment reports the PNR as
     * unfinished; continueDialog resumes it later. Other progress values pass through untouched.
     */
    @Override
    public void progressUpdate(int progress) {
        if (mPayByMonthlyFragment != null) {
            if (progress == 99) {
                if (!mPayByMonthlyFragment.getPnrIsFinish()) {
                    mMultiAnimalDialog.pause();
                }
            }
        }
    }


}
