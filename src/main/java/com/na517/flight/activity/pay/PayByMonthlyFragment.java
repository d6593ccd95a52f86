/*
 * Drives the payment step of a booked flight order: it shows the order total, chooses which pay
 * buttons appear from the order's clearing settings, and routes a tap to company payment or
 * personal payment. A tap resets shared state and starts polling the seat-holding (PNR) status
 * through a Handler every 500 ms. The poll callbacks set mIsFinish, mIsWithError and mErrorMsg,
 * and the host's popup dismissal then calls onAnimaltionDisMiss, which goes on to goToCompanyPay
 * or goPay only once polling has ended. goToCompanyPay runs a chain of checks, and any of them can
 * stop the flow with its own dialog or approval submission; goPay applies soft budget control and
 * price-change confirmation before opening the cashier. Over-standard and pre-payment approval
 * requests are also built and sent here, and an approver picker opens when the server reports no
 * next approver.
 */
package com.na517.flight.activity.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.cashier.activity.base.AppManager;
import com.na517.flight.R;
import com.na517.flight.activity.ContactWitchCorporateActivity;
import com.na517.flight.activity.FlightNewOrderListActivity;
import com.na517.flight.activity.FlightPayResultActivity;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.activity.UnmatchStandarRuleReasonActivity;
import com.na517.flight.activity.base.FlightOrderDetailBaseActivity;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.dialog.ExcuteCallback;
import com.na517.flight.common.dialog.Na517DialogExchangeModel;
import com.na517.flight.common.dialog.Na517DialogType;
import com.na517.flight.common.dialog.Na517ExcuteInfoDialogFragment;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.impl.FlightBigDataSingleton;
import com.na517.flight.data.interfaces.IFlightBusinessPay;
import com.na517.flight.data.req.ApprovalSubmitApplyRequest;
import com.na517.flight.data.req.ManuallySubmitPrePaymentRequest;
import com.na517.flight.data.req.OrderDetailRequest;
import com.na517.flight.data.req.OrderPNRRequest;
import com.na517.flight.data.req.OverstandardSubmitRequest;
import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.flight.data.req.TemplateFieldInfo;
import com.na517.flight.data.req.UserAuthSign;
import com.na517.flight.data.res.ApprovalSubmitApplyResponse;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CostCheckResponse;
import com.na517.flight.data.res.CreateOrderResult;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.FlightViolationModel;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.OrderInfoNewBo;
import com.na517.flight.data.res.OrderPNRResponseNew;
import com.na517.flight.data.res.OverstandardSubmitReponse;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.PayResultNew;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.model.ShuttleModel;
import com.na517.flight.presenter.impl.FlightPayPresent;
import com.na517.flight.util.BusinessPayByCashierUtil;
import com.na517.flight.util.FlightBusinessPayByCashierUtil;
import com.na517.flight.util.OverStandardAssembly;
import com.na517.flight.util.UserRequestUtil;
import com.na517.publiccomponent.applicationForm.activity.ApplyDetailsActivity;
import com.na517.publiccomponent.db.dbHandle.RecordFlightOrderInfo;
import com.na517.selectpassenger.SelectPersonComponent;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.BaseApplication;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 公司支付fragment
 */
@Instrumented
public class PayByMonthlyFragment extends BaseFragment implements IFlightBusinessPay, View.OnClickListener {

    /**
     * Tag for the company-pay confirmation dialog, so checkLastDialog can dismiss an earlier copy
     * before a new one opens.
     */
    public static final String COMPANY_PAY_TAG = "company_pay_tag";

    /**
     * Arguments bundle kept from onCreate.
     */
    private Bundle mBundle;
    /**
     * True when the user chose personal immediate payment. Every pay-button handler sets it
     * together with the opposite value of mIsClickPay, so at most one of the two is true after a
     * tap; getPayRequestParameter sends PayType 2 while it is set.
     */
    public boolean mIsPayNow = false;

    /**
     * Tag for the approval-needed prompt shown by showApplyMsg.
     */
    public static final String EXCESSIVE_PROMPT_TAG = "excessive_prompt_tag";
    /**
     * True when the company-pay path was chosen; onAnimaltionDisMiss and goPay check it before
     * mIsPayNow, so it wins if both were ever true.
     */
    public boolean mIsClickPay = false;

    private ImageView mHomeArrowImage;

    /**
     * Order data copied from the arguments in onCreate; the return-flight fields stay null for a
     * one-way order.
     */
    private FlightInfo mFlightInfo;
    private FlightInfo mRoundFlightInfo;
    private CabinInfoVo mSeatInfo;
    private CabinInfoVo mRoundSeatInfo;
    private ArrayList<InsuranceProductInfo> mInsuranceProductInfoList;
    private BigDecimal mServiceFee;

    /**
     * Service-fee results per leg; only the forward one is passed on to the cashier and the
     * corporate page.
     */
    private GetServiceFeeResult mForwardServiceFeeRule;
    private GetServiceFeeResult mRoundServiceFeeRule;

    private ArrayList<FlightCommonPassenger> mPassengerChoiceList;
    /**
     * Total shown in mFeeSum and sent as OrderMoney. It starts as the created orders' total and is
     * replaced when polling or a pay result reports a new price.
     */
    private double mOrderMoney;
    private Contacter mContacter;
    private CreateOrderResult mCreateOrderResult;
    /**
     * Latest seat-holding poll response; null until the first poll returns, later read by the
     * budget checks, goPay, gotoPaySdk and notifyPayResult.
     */
    private OrderPNRResponseNew mOrderPNRResponse;
    private int mSeatClassType;
    private String mReason;


    /**
     * Set once the user has acted on a pay flow; when polling ends it decides whether errors are
     * shown at once or only recorded for the next tap.
     */
    private boolean mIsStart = false;
    /**
     * True once a poll run has ended by success, failure or timeout; set back to false at the
     * start of every poll request, so goPay and submitOverstandard wait while it is false.
     */
    private boolean mIsFinish = false;
    /**
     * Error state of the last finished poll run; while set, the pay entry points toast mErrorMsg
     * instead of continuing.
     */
    private boolean mIsWithError = false;
    private String mErrorMsg = "";
    private Button mPayByPersonNowBtn;
    /**
     * Ends the poll loop: a response arriving while it is true is still stored but schedules no
     * further request. onDestroy and onDetach set it.
     */
    private boolean mIsStopPoll = false;
    /**
     * Delay in milliseconds between poll requests.
     */
    private static final int CHECK_ORDER_STATE_PERIOD = 500;
    /**
     * Message code the handler treats as "poll now"; also used to remove pending polls.
     */
    private static final int HANDLER_CHECK_ORDER_STATE = 4203;
    /**
     * Request code for the reason picker opened from the over-standard pay-result dialog.
     */
    private static final int REASON_CHOICE = 20003;
    private int mCivilServantAuthenTypeID;

    /**
     * Company pay type chosen in goToCompanyPay: 3 for ClearingType 2, 1 for ClearingType 0; stays
     * 0 if neither case ran.
     */
    private int mPayType;
    /**
     * True only when a return flight exists and the server created at least two orders.
     */
    private boolean mIsRoundFlight = false;
    /**
     * Set to true by checkPassengerIsNeedApply when any passenger's leg has maxControl 2; only
     * ever set to true in this class, so later submissions keep seeing them.
     */
    private boolean mForwardIsOverStandard = false;
    private boolean mRoundIsOverStandard = false;
    /**
     * Records the answer to the cost-overrun dialog.
     */
    private boolean mIsOverCost = false;
    private boolean mIsShowTip = false;
    private TextView mFeeSum;
    /**
     * Sent as UrgentType in the over-standard request; a value of 2 makes a successful submission
     * go straight to goPay.
     */
    private int mTripType = 0;
    /**
     * Set after a successful over-standard submission, so later calls toast a duplicate warning
     * instead of resubmitting.
     */
    private boolean mIsHandleOverStandard = false;
    private LinearLayout mConfirmLayout;

    /**
     * Keeps the approver picker from opening twice; set when it opens, cleared when no approver is
     * chosen.
     */
    public boolean mIsSelectApproval = false;
    /**
     * Request codes telling which flow opened the approver picker: the over-standard submission or
     * the automatic pre-payment application.
     */
    private static final int SELECT_APPROVAL = 40009;
    public static final int AUTO_SUBMIT_SELECT_APPROVAL = 40010;


    /**
     * Pre-payment application built on the first automatic submit and reused by later calls, which
     * only add the handover person.
     */
    private ApprovalSubmitApplyRequest mApprovalSubmitApplyRequest;

    /**
     * Host callbacks for the fee dialog and the flight info popup.
     */
    private PayFragmentInterface mPayFragmentInterface;

    /**
     * The callback is kept only in a field, not in the arguments bundle, so it is present only on
     * instances created through this method.
     */
    public static PayByMonthlyFragment getInstance(Bundle bundle, PayFragmentInterface payFragmentInterface) {
        PayByMonthlyFragment fragment = new PayByMonthlyFragment();
        fragment.setArguments(bundle);
        fragment.mPayFragmentInterface = payFragmentInterface;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All order data comes from the arguments. CreateOrderResult must be present with at least
        // one order, because the total is read from OrderList directly.
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            mBundle = getArguments();
            if (null != mBundle) {
                mReason = mBundle.getString("Reason");
                mFlightInfo = (FlightInfo) mBundle.getSerializable("FlightInfo");
                mRoundFlightInfo = (FlightInfo) mBundle.getSerializable("RoundFlightInfo");
                mSeatInfo = (CabinInfoVo) mBundle.getSerializable("SeatInfo");
                mRoundSeatInfo = (CabinInfoVo) mBundle.getSerializable("RoundSeatInfo");
                mInsuranceProductInfoList = (ArrayList<InsuranceProductInfo>) mBundle
                        .getSerializable("InsuranceProductInfoList");
                mPassengerChoiceList = (ArrayList<FlightCommonPassenger>) mBundle
                        .getSerializable("PassengerChoiceList");
                mContacter = (Contacter) mBundle.getSerializable("Contacter");
                mServiceFee = (BigDecimal) mBundle.getSerializable("ServiceFee");
                mForwardServiceFeeRule = (GetServiceFeeResult) mBundle.getSerializable("GetServiceFeeResult");
                mRoundServiceFeeRule = (GetServiceFeeResult) mBundle.getSerializable("RoundServiceFeeRule");
                mCreateOrderResult = (CreateOrderResult) mBundle.getSerializable("CreateOrderResult");
                mSeatClassType = mBundle.getInt("SeatClassType");
                mCivilServantAuthenTypeID = mBundle.getInt("CivilServantAuthenTypeID");

                // 判断是否是往返
                if (null != mRoundFlightInfo) {
                    // A return flight counts as a round trip only when the server created two
                    // orders; totals 800 and 650 give mOrderMoney 1450. With a return flight but
                    // one order, that single order's total is used and mIsRoundFlight stays false.
                    if (null != mCreateOrderResult.OrderList && mCreateOrderResult.OrderList.size() > 1) {
                        mIsRoundFlight = true;
                        double forwardmoney = mCreateOrderResult.OrderList.get(0).totalmoney;
                        double roundmoney = mCreateOrderResult.OrderList.get(1).totalmoney;
                        mOrderMoney = forwardmoney + roundmoney;
                    } else {
                        mOrderMoney = mCreateOrderResult.OrderList.get(0).totalmoney;
                    }
                } else {
                    mOrderMoney = mCreateOrderResult.OrderList.get(0).totalmoney;
                }
            }
        }
    }

    /**
     * Called once the flight info popup's dismiss animation ends. It continues the chosen flow
     * only if polling has finished; while polling is still running nothing happens here.
     */
    public void onAnimaltionDisMiss() {
        LogUtils.e("dialog", "onAnimaltionDisMiss");
        if (mIsFinish) {
            if (mIsClickPay) {

                mPayFragmentInterface.dissFlightInfoPopUpWindosw();
                goToCompanyPay();
            } else if (mIsPayNow) {
                mPayFragmentInterface.dissFlightInfoPopUpWindosw();
                goPay();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the pay bar: the total, a detail row that flips the arrow and asks the host for
        // the fee dialog, and the pay buttons whose visibility paymentButtonControl decides.
        final View view = inflater.inflate(R.layout.fragment_flight_pay_by_month, container, false);
        mHomeArrowImage = (ImageView) view.findViewById(R.id.home_arrow_image);
        mFeeSum = (TextView) view.findViewById(R.id.tv_order_sum);
        // mFeeSum must be found before this call, which formats the total worked out in onCreate.
        initDataMoney(mOrderMoney);
        RelativeLayout mDetail = (RelativeLayout) view.findViewById(R.id.pay_container);
        mDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, PayByMonthlyFragment.class);
                // The arrow state lives in mDetailIsSelected, so setArrowImage, called from
                // outside, toggles the same state.
                mDetailIsSelected = !mDetailIsSelected;
                mHomeArrowImage.setImageResource(mDetailIsSelected ? R.drawable.flight_icon_detail_down : R.drawable.flight_icon_detail_normal);
                mPayFragmentInterface.showFeeDialog();
            }
        });

        final TextView btnPayNow = (TextView) view.findViewById(R.id.tv_submit_pay_by_personal);
        String packageName = PackageUtils.getPackageName(mContext);
        // The personal-pay text button is hidden for one specific app package name.
        if (packageName.equals("com.na517.lanvedor.htkg")) {
            btnPayNow.setVisibility(View.GONE);
        }
        btnPayNow.setOnClickListener(this);

        mPayByPersonNowBtn = (Button) view.findViewById(R.id.flight_pay_by_person_now_btn);
        // mPayByPersonNowBtn must be found before this call, because paymentButtonControl may
        // relabel it.
        paymentButtonControl(view);

        mPayByPersonNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, PayByMonthlyFragment.class);

                // Each tap restarts polling from scratch: counter at zero, stop flag off, previous
                // error cleared, then an immediate poll message.
                mIsStart = true;
                mReqPnrCount = 0;
                mIsStopPoll = false;
                mIsWithError = false;
                mErrorMsg = "";
                mCheckStateHandler.sendEmptyMessage(HANDLER_CHECK_ORDER_STATE);

                //点击后显示单个行程统计
                String buttonText = mPayByPersonNowBtn.getText().toString();
                // This button serves both flows. paymentButtonControl sets the label 企业支付 when
                // only company pay applies, and that label sends the tap down the company path,
                // which also fetches the order state that goToCompanyPay checks.
                if ("企业支付".equals(buttonText)) {
                    getOrderDetail();
                    mIsClickPay = true;
                    mIsPayNow = false;
                    mPayFragmentInterface.showFlightInfoPopupWindow(true);
                } else {
                    mPayFragmentInterface.showFlightInfoPopupWindow(false);
                    mIsClickPay = false;
                    mIsPayNow = true;
                }
            }
        });

        TextView btnPayMonth = (TextView) view.findViewById(R.id.tv_submit_pay_by_company);
        btnPayMonth.setOnClickListener(this);

        mConfirmLayout = (LinearLayout) view.findViewById(R.id.ly_confirm);

        return view;
    }

    /**
     * Chooses between the pay-now layout and the monthly layout. A saved
     * flight_business_personal_tag of 1 always shows pay-now. Otherwise the order's PayTypes
     * decide: both "0" and "1", or no list at all, fall back to oldPaymentButtonControl; only "1"
     * shows pay-now; neither value hides both layouts.
     */
    private void paymentButtonControl(View view) {
        int flightBusinessPersonalTag = new SPUtils(getContext()).getValue("flight_business_personal_tag", 0);
        View flightPayNowLayout = view.findViewById(R.id.flight_pay_now_layout);
        View payByMonthLayout = view.findViewById(R.id.pay_by_month_layout);
        if (flightBusinessPersonalTag == 1) {
            flightPayNowLayout.setVisibility(View.VISIBLE);
            payByMonthLayout.setVisibility(View.GONE);
        } else {
            // 根据开通的支付方式控制按钮显示
            if (mCreateOrderResult.ClearingParam != null && mCreateOrderResult.ClearingParam.PayTypes != null
                    && mCreateOrderResult.ClearingParam.PayTypes.size() > 0) {
                if (mCreateOrderResult.ClearingParam.PayTypes.contains("1")
                        && mCreateOrderResult.ClearingParam.PayTypes.contains("0")) {
                    oldPaymentButtonControl(view);
                } else if (mCreateOrderResult.ClearingParam.PayTypes.contains("0")) {
                    // With only "0", both layouts are hidden for ClearingType 1, or for
                    // ClearingType 0, 2 or 99 with StaffIsMonthlyBlance 0; any other case shows
                    // pay-now relabelled as company pay.
                    if (((mCreateOrderResult.ClearingParam.ClearingType == 0 || mCreateOrderResult.ClearingParam.ClearingType == 2
                            || mCreateOrderResult.ClearingParam.ClearingType == 99) && (mCreateOrderResult.ClearingParam.StaffIsMonthlyBlance == 0))
                            || mCreateOrderResult.ClearingParam.ClearingType == 1) {
                        flightPayNowLayout.setVisibility(View.GONE);
                        payByMonthLayout.setVisibility(View.GONE);
                    } else {
                        flightPayNowLayout.setVisibility(View.VISIBLE);
                        payByMonthLayout.setVisibility(View.GONE);
                        mPayByPersonNowBtn.setText("企业支付");
                    }
                } else if (mCreateOrderResult.ClearingParam.PayTypes.contains("1")) {
                    flightPayNowLayout.setVisibility(View.VISIBLE);
                    payByMonthLayout.setVisibility(View.GONE);
                } else {
                    flightPayNowLayout.setVisibility(View.GONE);
                    payByMonthLayout.setVisibility(View.GONE);
                }
            } else {
                oldPaymentButtonControl(view);
            }
        }
    }

    /**
     * Because && binds tighter than ||, the test reads as (ClearingParam present and ClearingType
     * 0, 2 or 99 and StaffIsMonthlyBlance 0) or ClearingType 1. When it holds, the pay-now layout
     * shows; otherwise the monthly layout shows.
     */
    private void oldPaymentButtonControl(View view) {
        if (mCreateOrderResult.ClearingParam != null && (mCreateOrderResult.ClearingParam.ClearingType == 0
                || mCreateOrderResult.ClearingParam.ClearingType == 2 || mCreateOrderResult.ClearingParam.ClearingType == 99)
                && mCreateOrderResult.ClearingParam.StaffIsMonthlyBlance == 0 || mCreateOrderResult.ClearingParam.ClearingType == 1) {//根据接口中的标识是否显示个人支付按钮
            view.findViewById(R.id.flight_pay_now_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.pay_by_month_layout).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.flight_pay_now_layout).setVisibility(View.GONE);
            view.findViewById(R.id.pay_by_month_layout).setVisibility(View.VISIBLE);
        }
    }

    private boolean mDetailIsSelected = false;

    /**
     * Public toggle for the detail arrow, sharing mDetailIsSelected with the click handler in
     * onCreateView so both stay in step.
     */
    public void setArrowImage() {
        mDetailIsSelected = !mDetailIsSelected;
        mHomeArrowImage.setImageResource(mDetailIsSelected ? R.drawable.flight_icon_detail_down : R.drawable.flight_icon_detail_normal);
    }

    private void initDataMoney(double mOrderMoney) {

        // Locale.CHINA fixes the decimal point, so 1450 shows as 1450.00 whatever the device
        // locale.
        mFeeSum.setText(String.format(Locale.CHINA, "%.2f", mOrderMoney));
    }


    /**
     * 进入收银台支付
     */
    private void loadCashier() {
        //根据支付信息，拼接成最终支付的地址，客户端去加载数据
        FlightPayPresent mPayPresent = new FlightPayPresent(this);

        // A new presenter is built on every call and given the first order's id, the combined
        // total, and the forward leg's seat and fee rule; getPayUrl also receives the round-trip
        // flag.
        mPayPresent.mIsCreateOrder = true;
        mPayPresent.mOrderId = mCreateOrderResult.OrderList.get(0).orderid;
        mPayPresent.mOrderMoney = mOrderMoney;
        mPayPresent.mFlightInfo = mFlightInfo;
        mPayPresent.mRoundFlightInfo = mRoundFlightInfo;
        mPayPresent.mSeatInfo = mSeatInfo;
        mPayPresent.mInsuranceProductInfoList = mInsuranceProductInfoList;
        mPayPresent.mPassengerChoiceList = mPassengerChoiceList;
        mPayPresent.mGetServiceFeeResult = mForwardServiceFeeRule;
        mPayPresent.mContacter = mContacter;
        mPayPresent.getPayUrl(mContext, mIsRoundFlight);
    }

    @Override
    public void onDestroy() {
        // Pending poll messages are dropped and the stop flag is set, so a request already in
        // flight stores its response but schedules nothing more.
        if (mCheckStateHandler.hasMessages(HANDLER_CHECK_ORDER_STATE)) {
            mCheckStateHandler.removeMessages(HANDLER_CHECK_ORDER_STATE);
        }
        //退出activity时取消轮询
        mIsStopPoll = true;
        super.onDestroy();
    }

    /**
     * Counts poll responses in the current run; once it passes 40, polling ends with a timeout
     * error.
     */
    private int mReqPnrCount = 0;// PNR请求次数

    /**
     * Created with the no-argument constructor, so it runs on the thread that creates the
     * fragment. Each message triggers one poll, always for the first order's id, even on a round
     * trip.
     */
    Handler mCheckStateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //循环监测订单状态
            orderPNRCode(mCreateOrderResult.OrderList.get(0).orderid);
        }
    };

    /**
     * Personal payment: passes the prepay info from the latest poll response, when it has a
     * payModel, to the cashier. mOrderPNRResponse itself must be non-null here.
     */
    private void gotoPaySdk() {
        PayResultNew payResult = new PayResultNew();
        if (null != mOrderPNRResponse.payModel) {
            payResult.PrepayInfo = mOrderPNRResponse.payModel.prepayInfo;
        }

        FlightBusinessPayByCashierUtil.goToCashier(mContext, mFlightInfo, mRoundFlightInfo, mSeatInfo, mRoundSeatInfo, mInsuranceProductInfoList, mForwardServiceFeeRule, payResult, mPassengerChoiceList, mContacter, null, BizType.FLIGHT.getType());
    }

    /**
     * Builds the pay request from the current account and order state. The account's userNo goes
     * to StaffID and its staffId to userNo. voyageType is set to 1 only for round trips; PayType
     * is 2 for personal payment, otherwise the mPayType chosen in goToCompanyPay.
     */
    @Override
    public PayRequestParameterNew getPayRequestParameter(boolean isPriceChange) {
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        PayRequestParameterNew payRequestParameter = new PayRequestParameterNew();
        payRequestParameter.StaffID = accountInfo.userNo;
        payRequestParameter.TMCID = accountInfo.tmcNo;
        payRequestParameter.userNo = accountInfo.staffId;
        payRequestParameter.corpNo = accountInfo.companyNo;

        payRequestParameter.OrderID = mCreateOrderResult.OrderList.get(0).orderid;
        payRequestParameter.OrderMoney = mOrderMoney;
        payRequestParameter.OrderType = 1;
        payRequestParameter.ISImmediatePay = true;// 是否立即支付
        payRequestParameter.OverBookingReason = mReason;

        if (mIsRoundFlight) {
            payRequestParameter.voyageType = 1;
        }
        if (mIsPayNow) {
            payRequestParameter.PayType = 2;
        } else {
            payRequestParameter.PayType = mPayType;
        }
        return payRequestParameter;
    }

    /**
     * Handles the pay outcome. On success, personal payment moves on to the cashier and company
     * payment opens the result screen and closes this activity. On failure, a price change or
     * over-standard result opens a dialog, and anything else just toasts the reason.
     */
    @Override
    public void notifyPayResult(PayResult payResult) {
        // 支付返回结果
        if (payResult == null) {
            dismissLoadingDialog();
            ToastUtils.showMessage("支付失败");
        } else {
            // 是否支付成功
            if (payResult.PayResult) {
                if (mIsPayNow) {
                    BusinessPayByCashierUtil.goToCashier(mContext, mFlightInfo, mRoundFlightInfo, mSeatInfo, mRoundSeatInfo, mInsuranceProductInfoList,
                            mForwardServiceFeeRule, payResult, mPassengerChoiceList, mContacter, null, BizType.FLIGHT.getType());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("AccountNo", payResult.QsPayAccount);
                    // A null or 0 balanceType becomes "0" and 1 becomes "1"; any other value
                    // leaves BalanceType unset.
                    if (payResult.balanceType == null || payResult.balanceType == 0) {
                        bundle.putString("BalanceType", "0");
                    } else if (payResult.balanceType == 1) {
                        bundle.putString("BalanceType", "1");
                    }
                    bundle.putInt("fromType", 2);
                    bundle.putBoolean("paySuccess", payResult.PayResult);
                    bundle.putSerializable("shuttleInfo", ShuttleModel.createShuttleModelFromFlight(mFlightInfo));
                    IntentUtils.startActivity(mContext, FlightPayResultActivity.class, bundle);
                    mContext.finish();
                }
            } else {
                // 是否支付失败导致的价格发生变化
                if (payResult.IsChangePrice || payResult.IsOverStandard == 1) {

                    // Price-change and over-standard results both take the new PayMoney before any
                    // dialog, so a retry through loadCashier uses it.
                    mOrderMoney = payResult.PayMoney;

                    //判断是否是超标导致的价格变化
                    if (payResult.IsOverStandard == 1) {
                        // 根据超标的类型，确定是让用户去掉超标的规则项，重新预订还是弹出原因让用户提交审批
                        if (payResult.ControlType == 1) {
                            // ControlType 1 lets the user search again or pick a reason, which
                            // opens under REASON_CHOICE; ControlType 3 offers only cancel or
                            // search again. Both return before the price dialog below, and other
                            // control types fall through to it.
                            final Na517ConfirmDialog mShowConfirmDialog = new Na517ConfirmDialog(mContext,
                                    payResult.FailReason, "重新选择航班", "选择原因");
                            mShowConfirmDialog.show();

                            mShowConfirmDialog
                                    .setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

                                        @Override
                                        public void onLeftClick() {
                                            IntentUtils.startActivity(mContext, FlightSearchActivity.class);
                                            mContext.finish();
                                        }

                                        @Override
                                        public void onRightClick() {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("reason", mReason);
                                            IntentUtils.startActivityForResult(mContext,
                                                    UnmatchStandarRuleReasonActivity.class, bundle, REASON_CHOICE);
                                            mShowConfirmDialog.dismiss();
                                        }
                                    });
                            return;
                        } else if (payResult.ControlType == 3) {
                            final Na517ConfirmDialog mShowConfirmDialog = new Na517ConfirmDialog(mContext,
                                    payResult.FailReason, "取消", "重新选择航班");
                            mShowConfirmDialog.show();

                            mShowConfirmDialog
                                    .setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

                                        @Override
                                        public void onLeftClick() {
                                            mShowConfirmDialog.dismiss();
                                        }

                                        @Override
                                        public void onRightClick() {
                                            IntentUtils.startActivity(mContext, FlightSearchActivity.class);
                                            mContext.finish();
                                        }
                                    });
                            return;
                        }
                    }


                    // The displayed total refreshes only when the poll response has orders;
                    // mOrderPNRResponse must be non-null at this point.
                    if (mOrderPNRResponse.OrderList != null && !mOrderPNRResponse.OrderList.isEmpty()) {
                        mOrderMoney = payResult.PayMoney;
                        initDataMoney(payResult.PayMoney);
                    }

                    // The left button abandons the order and reopens search; the right one retries
                    // through the company cashier.
                    final Na517ConfirmDialog mShowConfirmDialog = new Na517ConfirmDialog(mContext,
                            payResult.FailReason, "取消", "去支付");
                    mShowConfirmDialog.show();
                    mShowConfirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

                        @Override
                        public void onLeftClick() {
                            IntentUtils.startActivity(mContext, FlightSearchActivity.class);

                            mContext.finish();
                        }

                        @Override
                        public void onRightClick() {
                            loadCashier();
                            mShowConfirmDialog.dismiss();
                        }
                    });
                } else {
                    // 支付失败
                    dismissLoadingDialog();
                    ToastUtils.showMessage(payResult.FailReason);

                }
            }

        }
    }

    /**
     * Shows a non-cancellable dialog with the given text whose positive button opens the order
     * list. It is added with commitAllowingStateLoss, so it can still be shown after the activity
     * saved its state, and it is skipped when mContext is null.
     */
    @Override
    public void showSinglePayErrorDialog(String payResult) {
        String postiveText = "去订单列表";
        String negativeText = "取消";
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder exchangeCtripDialogExchangeModelBuilder =
                new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "GoOrderList")
                        .setPostiveText(postiveText).setNegativeText(negativeText).setBackable(false)
                        .setDialogContext(payResult);
        Bundle dialogBundle = new Bundle();
        Na517DialogExchangeModel dialogExchangeCtripDialogModel =
                exchangeCtripDialogExchangeModelBuilder.creat();
        dialogBundle.putSerializable("CtripHDBaseDialogFragment", dialogExchangeCtripDialogModel.ctripDialogExchangeModelBuilder);
        Na517ExcuteInfoDialogFragment cashierInfoDialogFragment = Na517ExcuteInfoDialogFragment.getInstance(dialogBundle);
        cashierInfoDialogFragment.mPositiveClickCallBack = new ExcuteCallback() {
            @Override
            public void callBack() {
                IntentUtils.startActivity(mContext, FlightNewOrderListActivity.class);
            }
        };
        cashierInfoDialogFragment.setTargetFragment(null, 8193);
        if (null != mContext) {
            FragmentTransaction transaction = mContext.getSupportFragmentManager().beginTransaction();
            transaction.add(cashierInfoDialogFragment, dialogExchangeCtripDialogModel.getTag());
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 去公司支付
     */
    public void goToCompanyPay() {
        // Runs the company-pay checks in order, and any of them can stop the flow: a poll error,
        // hard budget control, passengers whose standard needs approval, an order already
        // submitted (state 7), a cost overrun, clearing types handled on the corporate page, and
        // passengers needing an application before paying. Only when all pass does the final
        // confirmation appear.
        boolean isPaid;
        if (mIsWithError) {
            ToastUtils.showMessage(mErrorMsg);
            return;
        }
        //判断预算管控的返回
        if (judgeTheTravelControlBudget()) {
            return;
        }
        List<FlightCommonPassenger> passangerList = checkPassengerIsNeedApply();
        if (!passangerList.isEmpty()) {
            showApplyMsg();
            return;
        }
        // mOrderState comes from the asynchronous getOrderDetail started by the tap, so it is
        // still 0 if that call has not returned yet.
        if (mOrderState == 7) {
            showSubmittedOverSubscriptionDialog();
            return;
        }

        //判断是否超标
        boolean isOverCost = checkIsOverCost();
        if (isOverCost) {
            showExcessiveAuditingDialog();
            return;
        }
        // checkPay opens the corporate page for ClearingType 1 or 99 and returns true, which ends
        // this flow.
        isPaid = checkPay();
        if (!isPaid) {
            //判断是否需要先申请后支付
            if (judgeNeedApplyBefore()) {
                if (mIsRoundFlight) {
                    showNotSupportRoundTripsApplyBeforeDialog();
                    return;
                }
                showNeedApplyBeforeDialog();
                return;
            }
            // Closes a still-open copy of this dialog before a new one is shown.
            checkLastDialog(COMPANY_PAY_TAG);
            String notifyMsg = null;
            // ClearingType 2 picks pay type 3 with the pre-stored account message, and
            // ClearingType 0 picks pay type 1 with the monthly message; for other types the
            // content stays null and mPayType keeps its earlier value.
            if (mCreateOrderResult.ClearingParam.ClearingType == 2) {
                notifyMsg = "您是企业预存支付用户，选择支付后系统将自动从企业账户余额中扣除，以完成支付并出票。是否确认支付？";
                mPayType = 3;
            } else if (mCreateOrderResult.ClearingParam.ClearingType == 0) {
                notifyMsg = "您是企业月结用户，提交订单后，企业将自动支付并出票，是否确认提交？";
                mPayType = 1;
            }

            mIsPayNow = false;
            FlightConfirmDialog commonDialog = new FlightConfirmDialog.Builder()
                    .title("提示")
                    .content(notifyMsg)
                    .leftTvText("取消提交")
                    .rightTvText("确认提交")
                    .setCancelAble(false)
                    .createDialog();
            commonDialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
                @Override
                public void dialogLeftBtnClick(String tag) {
                    mIsStart = false;
                    mIsShowTip = false;
                }

                @Override
                public void dialogRightBtnClick(String tag) {
                    // If polling has already ended, payment goes ahead at once; otherwise a
                    // loading dialog shows and the flow waits for the poll result.
                    mIsStart = true;
                    if (mIsFinish) {
                        if (mIsWithError) {
                            ToastUtils.showMessage(mErrorMsg);
                        } else {
                            goPay();
                        }
                    } else {
                        showLoadingDialog();
                        mIsShowTip = true;
                    }
                }
            });
            showDialogFragment(commonDialog, COMPANY_PAY_TAG);
        }
    }

    private void showSubmittedOverSubscriptionDialog() {
        List<FlightCommonPassenger> passengerList = mPassengerChoiceList;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("乘机人");
        // Names come from the chosen passengers, joined by 、. The right button opens the order
        // list and closes all activities, but only while the fragment is still attached.
        for (int i = 0; i < passengerList.size(); i++) {
            FlightCommonPassenger passenger = passengerList.get(i);
            stringBuilder.append(passenger.PassengerName);
            if (i != passengerList.size() - 1) {
                stringBuilder.append("、");
            }
        }
        stringBuilder.append("已提交过申请单，请勿重复提交");
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext,
                stringBuilder.toString(), "", "至订单列表");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    IntentUtils.startActivity(mContext, FlightNewOrderListActivity.class);
                    AppManager.getAppManager().finishAllActivity();
                }
            }
        });
        dialog.show();
    }

    /**
     * Returns true and shows a dialog when any leg has budgetControlType 3, which blocks company
     * payment. It shows the server's budgetOverReason, or a default text when that is empty; on a
     * round trip with both legs at 3 only the forward reason appears. With no poll response or no
     * orders it returns false.
     */
    private boolean judgeTheTravelControlBudget() {
        boolean isPaid = false;
        if (mOrderPNRResponse == null || mOrderPNRResponse.OrderList == null || mOrderPNRResponse.OrderList.size() <= 0) {
            return false;
        }
        OrderInfoNewBo forwardOrderInfoNewBo = mOrderPNRResponse.OrderList.get(0);
        if (mOrderPNRResponse.OrderList.size() == 1) {
            //只有单程
            if (forwardOrderInfoNewBo.budgetControlType == 3) {//硬控制   3
                String content = TextUtils.isEmpty(forwardOrderInfoNewBo.budgetOverReason) ? "预算占用失败，只允许个人支付预定" : forwardOrderInfoNewBo.budgetOverReason;
                displayBudgetDialog(content);
                isPaid = true;
            }
        } else {
            //往返预算管控
            OrderInfoNewBo roundOrderInfoNewBo = mOrderPNRResponse.OrderList.get(1);
            if (forwardOrderInfoNewBo.budgetControlType == 3 || roundOrderInfoNewBo.budgetControlType == 3) {//硬控制   3
                if (forwardOrderInfoNewBo.budgetControlType == 3) {//去程硬控制
                    String content = TextUtils.isEmpty(forwardOrderInfoNewBo.budgetOverReason) ? "预算占用失败，只允许个人支付预定" :
                            forwardOrderInfoNewBo.budgetOverReason;
                    displayBudgetDialog(content);
                } else {//返程硬控制
                    String content = TextUtils.isEmpty(roundOrderInfoNewBo.budgetOverReason) ? "预算占用失败，只允许个人支付预定" :
                            roundOrderInfoNewBo.budgetOverReason;
                    displayBudgetDialog(content);
                }
                isPaid = true;
            }
        }
        return isPaid;
    }

    /**
     * Single-button notice used when a round trip would need an application before paying.
     */
    private void showNotSupportRoundTripsApplyBeforeDialog() {
        FlightConfirmDialog commonDialog = new FlightConfirmDialog.Builder()
                .title("提示")
                .content("往返机票暂不支持提交支付前申请，请选择个人支付或者重新预订单程机票")
                .hideLeftTv(true)
                .rightTvText("确定")
                .setCancelAble(false)
                .createDialog();
        showDialogFragment(commonDialog, "");
    }

    /**
     * Lists the passengers flagged openApplyBeforePaying, joined by commas; for flagged A and B
     * the text begins 因A,B需申请单. No dialog appears when the passenger list is null.
     */
    private void showNeedApplyBeforeDialog() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("因");
        if (mPassengerChoiceList != null) {
            for (FlightCommonPassenger choice : mPassengerChoiceList) {
                if (choice.openApplyBeforePaying) {
                    stringBuilder.append(choice.PassengerName).append(",");
                }
            }
            // With no flagged passenger the builder holds only 因, length 1, so nothing is deleted.
            if (stringBuilder.length() >= 2 && stringBuilder.lastIndexOf(",") == stringBuilder.length() - 1) {
                stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            }
            stringBuilder.append("需申请单才能预订，请先提交申请单，申请通过后自动企业支付并出票。");
            Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext,
                    stringBuilder.toString(), "取消", "去提交");
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    // Automatic submission is used only if every passenger is skipped because the
                    // forward StandardInfoKeyID contains 未匹配到机票标准, the passenger is an outside
                    // contact, has no staff TMC info, or allows automatic submission. The first
                    // passenger matching none of these forces manual submission.
                    boolean autoSubmitApplyBeforePaying = true;
                    for (FlightCommonPassenger commonPassenger : mPassengerChoiceList) {
                        boolean isAuthReady = !TextUtils.isEmpty(commonPassenger.forwardViolationModel.StandardInfoKeyID)
                                && commonPassenger.forwardViolationModel.StandardInfoKeyID.contains("未匹配到机票标准");
                        if (isAuthReady || commonPassenger.passenger.isOuterContact == 1) {
                            continue;
                        }
                        if (commonPassenger.staffTMCInfo == null) {
                            continue;
                        }
                        if (commonPassenger.autoSubmitApplyBeforePaying) {
                            continue;
                        }
                        autoSubmitApplyBeforePaying = false;
                        break;
                    }
                    if (autoSubmitApplyBeforePaying) {
                        autoSubmitPrePaymentApplication(null);
                    } else {
                        manuallySubmitPrePaymentApplication();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * 自动提交审批
     */
    public void autoSubmitPrePaymentApplication(CommonPassenger frequentFlyer) {
        // Submits a pre-payment application for the first order. After one success, the flag turns
        // any repeat into a notice.
        LogUtils.e("PayFlow", "自动提交");
        if (mHadAutoSubmitPrePaymentApply) {
            Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, "事中申请单已提交，请不要重复提交",
                    "", "确定");
            confirmDialog.show();
            return;
        }
        // The request is built once and cached, so the retry after the approver picker reuses the
        // same content and only sets the handover person below.
        if (mApprovalSubmitApplyRequest == null) {
            mApprovalSubmitApplyRequest = new ApprovalSubmitApplyRequest();
            // 乘机人相关，竖线分开
            StringBuilder applicantIDBuilder = new StringBuilder();
            StringBuilder userNameBuilder = new StringBuilder();
            StringBuilder applicantDepartmentIDBuilder = new StringBuilder();
            StringBuilder applicantDepartmentNameBuilder = new StringBuilder();
            // Applicants are passengers with staff TMC info who either need an application before
            // paying or are over standard. Their ids, names and departments are joined by | in
            // matching order, so two applicants give "id1|id2".
            for (FlightCommonPassenger flightCommonPassenger : mPassengerChoiceList) {
                if (flightCommonPassenger.staffTMCInfo == null) {
                    continue;
                }
                if (!flightCommonPassenger.openApplyBeforePaying && flightCommonPassenger.isOverStandard != 1) {
                    continue;
                }
                applicantIDBuilder.append(flightCommonPassenger.staffTMCInfo.StaffID).append("|");
                userNameBuilder.append(flightCommonPassenger.PassengerName).append("|");
                applicantDepartmentIDBuilder.append(flightCommonPassenger.staffTMCInfo.DepartmentID).append("|");
                applicantDepartmentNameBuilder.append(flightCommonPassenger.staffTMCInfo.DepartmentName).append("|");
            }
            StringUtils.deleteLastChar(applicantIDBuilder, "|");
            StringUtils.deleteLastChar(userNameBuilder, "|");
            StringUtils.deleteLastChar(applicantDepartmentIDBuilder, "|");
            StringUtils.deleteLastChar(applicantDepartmentNameBuilder, "|");
            mApprovalSubmitApplyRequest.applicantID = applicantIDBuilder.toString();
            mApprovalSubmitApplyRequest.applicantName = userNameBuilder.toString();
            mApprovalSubmitApplyRequest.applicantDepartmentID = applicantDepartmentIDBuilder.toString();
            mApprovalSubmitApplyRequest.applicantDepartmentName = applicantDepartmentNameBuilder.toString();

            // 申请原因
            StringBuilder reasonBuilder = new StringBuilder();
            OrderInfoNewBo orderInfoNewBo = mCreateOrderResult.OrderList.get(0);
            FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
            // The reason records the submitter, departure and arrival times reformatted to a
            // Chinese date pattern, the cities, flight number, discount, cabin class and the first
            // order's total, then a line break.
            reasonBuilder.append(accountInfo.staffName).append("提交的支付申请单（系统提交）,")
                    .append("起飞时间(").append(DateUtil.dateToStringFormat(DateUtil.getDate(mFlightInfo.getDepTime(),
                    "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日 HH:mm:ss")).append(")").append("-")
                    .append("到达时间(").append(DateUtil.dateToStringFormat(DateUtil.getDate(mFlightInfo.getArrTime(),
                    "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日 HH:mm:ss")).append("),")
                    .append("出发(").append(mFlightInfo.depAirportCityInfo.cityName).append(")")
                    .append("-")
                    .append("到达(").append(mFlightInfo.arrivalsAirportCityInfo.cityName).append("),")
                    .append("航班号(").append(mFlightInfo.FlightNo).append(")")
                    .append("/")
                    .append("折扣(").append(mSeatInfo.Discount).append("折)")
                    .append("/")
                    .append("舱位(").append(mSeatInfo.ClassName).append(")")
                    .append("/")
                    .append("价格(").append(orderInfoNewBo.totalmoney).append("元)");
            reasonBuilder.append("\n");
            // 超标乘机人的超标原因和超标详情
            for (FlightCommonPassenger flightCommonPassenger : mPassengerChoiceList) {
                // Each over-standard passenger who is not an outside contact adds a reason and a
                // detail; the literal text null is removed from the detail.
                if (flightCommonPassenger.isOverStandard != 1) {
                    continue;
                }
                if (flightCommonPassenger.passenger.isOuterContact == 1) {
                    continue;
                }
                if (!TextUtils.isEmpty(flightCommonPassenger.overBookingReason)) {
                    reasonBuilder.append(flightCommonPassenger.PassengerName).append(" 超标原因: ")
                            .append(flightCommonPassenger.overBookingReason);
                }
                if (!TextUtils.isEmpty(flightCommonPassenger.overStandardDetail)) {
                    String overStandardDetail = flightCommonPassenger.overStandardDetail;
                    overStandardDetail = overStandardDetail.replace("null", "");
                    reasonBuilder.append(" , 超标详情: ").append(overStandardDetail);
                }
            }
            StringUtils.deleteLastChar(reasonBuilder, "|");
            mApprovalSubmitApplyRequest.applyReason = reasonBuilder.toString();
            mApprovalSubmitApplyRequest.fieldInfoList = new ArrayList<>();

            // The voyage leg falls back to departure and arrival city joined by -, and the travel
            // type defaults to private or business travel according to the same saved flag that
            // paymentButtonControl reads.
            String voyageleg;
            String traveltypename;
            if (TextUtils.isEmpty(orderInfoNewBo.voyageleg)) {
                voyageleg = mFlightInfo.depAirportCityInfo.cityName + "-"
                        + mFlightInfo.arrivalsAirportCityInfo.cityName;
            } else {
                voyageleg = orderInfoNewBo.voyageleg;
            }
            SPUtils spUtils = new SPUtils(getContext());
            int flight_business_personal_tag = spUtils.getValue("flight_business_personal_tag", 0);
            if (flight_business_personal_tag == 1) {
                if (TextUtils.isEmpty(orderInfoNewBo.traveltypename)) {
                    traveltypename = "因私出行";
                } else {
                    traveltypename = orderInfoNewBo.traveltypename;
                }
            } else {
                if (TextUtils.isEmpty(orderInfoNewBo.traveltypename)) {
                    traveltypename = "因公出行";
                } else {
                    traveltypename = orderInfoNewBo.traveltypename;
                }
            }
            // createFieldInfoList replaces the empty list assigned above and reuses the same
            // reason and applicant-name text.
            mApprovalSubmitApplyRequest.fieldInfoList = ApprovalSubmitApplyRequest.createFieldInfoList(mFlightInfo.depAirportCityInfo.cityName,
                    mFlightInfo.arrivalsAirportCityInfo.cityName,
                    mFlightInfo.getDepTime(0, 11), mFlightInfo.getArrTime(0, 11),
                    traveltypename,
                    reasonBuilder.toString(),
                    userNameBuilder.toString(),
                    voyageleg);
            mApprovalSubmitApplyRequest.personCostCenterList = FlightBigDataSingleton.getInstance().getPersonCostCenterList();
            // Fixed template id and name for the travel application.
            mApprovalSubmitApplyRequest.templateTypeID = "16062811460000000000000001";
            mApprovalSubmitApplyRequest.templateTypeName = "出差申请";
            mApprovalSubmitApplyRequest.departmentID = accountInfo.deptNo;
            mApprovalSubmitApplyRequest.departmentName = accountInfo.deptName;
            mApprovalSubmitApplyRequest.positionNO = accountInfo.positionId;
            mApprovalSubmitApplyRequest.applyPurpose = "出差";
            mApprovalSubmitApplyRequest.companyID = accountInfo.companyNo;
            mApprovalSubmitApplyRequest.companyName = accountInfo.companyName;
            mApprovalSubmitApplyRequest.submitStaffName = accountInfo.staffName;
            mApprovalSubmitApplyRequest.submitStaffID = accountInfo.staffId;
            mApprovalSubmitApplyRequest.autoPayFlag = 1;
            mApprovalSubmitApplyRequest.outApplyID = orderInfoNewBo.orderid;
            mApprovalSubmitApplyRequest.busiOrder = orderInfoNewBo.orderid;
            mApprovalSubmitApplyRequest.passengerList = new ArrayList<>();
            // Every chosen passenger is listed here, unlike the applicant lists above; staffNO is
            // filled only when staff TMC info exists.
            for (FlightCommonPassenger flightCommonPassenger : mPassengerChoiceList) {
                ApprovalSubmitApplyRequest.StaffInfoTo staffInfoTo = new ApprovalSubmitApplyRequest.StaffInfoTo();
                if (flightCommonPassenger.staffTMCInfo != null) {
                    staffInfoTo.staffNO = flightCommonPassenger.staffTMCInfo.StaffID;
                }
                staffInfoTo.staffType = flightCommonPassenger.passenger.isOuterContact;
                staffInfoTo.name = flightCommonPassenger.PassengerName;
                mApprovalSubmitApplyRequest.passengerList.add(staffInfoTo);
            }
        }
        // The handover person chosen in the approver picker must carry staff TMC info.
        if (frequentFlyer != null) {
            // 经办人
            mApprovalSubmitApplyRequest.handoverPersonID = frequentFlyer.staffTMCInfo.StaffID;
            mApprovalSubmitApplyRequest.handoverPersonName = frequentFlyer.PassengerName;
        }
        FlightDataManager.getInstance().submitApprovalApply(mApprovalSubmitApplyRequest, new com.tools.common.network.callback.ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(result)) {
                    ApprovalSubmitApplyResponse applyResponse =
                            JSONObject.parseObject(result, ApprovalSubmitApplyResponse.class);
                    // When errorMsg contains 未获取到下一审批人员, the picker opens under
                    // AUTO_SUBMIT_SELECT_APPROVAL whether or not applyResult is true. Otherwise a
                    // success opens the approval detail page keyed by approvalID and sets the
                    // submitted flag, and a failure toasts errorMsg. An empty result only
                    // dismisses the loading dialog.
                    if (applyResponse.applyResult) {
                        if (!TextUtils.isEmpty(applyResponse.errorMsg)) {
                            if (applyResponse.errorMsg.contains("未获取到下一审批人员")) {
                                goToSelectApprovalPerson(AUTO_SUBMIT_SELECT_APPROVAL);
                                return;
                            }
                        }
                        StringBuilder approvalUrlBuilder = new StringBuilder(BuinessUrlConfig.getApprovalUrl("/dist/html/myApplyDetail.html?", ""));
                        approvalUrlBuilder.append("&key=").append(applyResponse.approvalID);
                        approvalUrlBuilder.append("&sign=1&applicationStatus=0");
                        Bundle bundleApproval = new Bundle();
                        bundleApproval.putString("Url", approvalUrlBuilder.toString());
                        IntentUtils.startActivity(mContext, ApplyDetailsActivity.class, bundleApproval);
                        mHadAutoSubmitPrePaymentApply = true;
                        return;
                    } else {
                        if (!TextUtils.isEmpty(applyResponse.errorMsg)) {
                            if (applyResponse.errorMsg.contains("未获取到下一审批人员")) {
                                goToSelectApprovalPerson(AUTO_SUBMIT_SELECT_APPROVAL);
                                return;
                            }
                        }
                    }
                    ToastUtils.showMessage(applyResponse.errorMsg);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * 手动提交审批
     */
    private void manuallySubmitPrePaymentApplication() {
        // Opens ApplyDetailsActivity with a login URL that carries the account's authSign and a
        // JSON params object whose outApplyID and busiOrder are both the first order's id.
        LogUtils.e("PayFlow", "手动提交");
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        UserAuthSign userAuthSign = new UserAuthSign();
        userAuthSign.companyNo = accountInfo.companyNo;
        userAuthSign.tmcNo = accountInfo.tmcNo;
        userAuthSign.userNo = accountInfo.userNo;
        ManuallySubmitPrePaymentRequest manuallySubmitPrePaymentRequest = new ManuallySubmitPrePaymentRequest();
        manuallySubmitPrePaymentRequest.outApplyID = mCreateOrderResult.OrderList.get(0).orderid;
        ManuallySubmitPrePaymentRequest.ParamInBean paramInBean = new ManuallySubmitPrePaymentRequest.ParamInBean();
        paramInBean.outApplyID = mCreateOrderResult.OrderList.get(0).orderid;
        paramInBean.busiOrder = paramInBean.outApplyID;
        manuallySubmitPrePaymentRequest.paramIn = JSON.toJSONString(paramInBean);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://m.travel.example/").append("approval/login/authSignLogin?")
                .append("authSign=").append(accountInfo.authSign)
                .append("&params=").append(JSON.toJSONString(manuallySubmitPrePaymentRequest))
                .append("&returnUrl=/dist/html/apply.html");
        Bundle bundle = new Bundle();
        bundle.putString("Url", stringBuilder.toString());
        IntentUtils.startActivity(getContext(), ApplyDetailsActivity.class, bundle, true);
    }

    /**
     * 判断是否需要支付前申请
     */
    private boolean judgeNeedApplyBefore() {
        // Returns true on the first passenger with openApplyBeforePaying, and false for a null or
        // empty list.
        if (mPassengerChoiceList != null) {
            for (FlightCommonPassenger choicePassenger : mPassengerChoiceList) {
                if (choicePassenger.openApplyBeforePaying) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Both text buttons reset the poll state and send an immediate poll. The company button also
     * fetches the order detail, so mOrderState gets refreshed, and tells the popup it belongs to
     * the company flow.
     */
    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, PayByMonthlyFragment.class);
        if (view.getId() == R.id.tv_submit_pay_by_company) {//企业支付提交订单
            //点击后显示单个行程统计
            getOrderDetail();
            mIsStart = true;
            mReqPnrCount = 0;
            mIsStopPoll = false;
            mIsClickPay = true;
            mIsPayNow = false;
            mIsWithError = false;
            mErrorMsg = "";
            mPayFragmentInterface.showFlightInfoPopupWindow(true);

            mCheckStateHandler.sendEmptyMessage(HANDLER_CHECK_ORDER_STATE);


        } else if (view.getId() == R.id.tv_submit_pay_by_personal) {//个人支付提交订单
            mIsStart = true;
            mReqPnrCount = 0;
            mIsStopPoll = false;
            mIsClickPay = false;
            mIsPayNow = true;
            mIsWithError = false;
            mErrorMsg = "";
            mPayFragmentInterface.showFlightInfoPopupWindow(false);
            mCheckStateHandler.sendEmptyMessage(HANDLER_CHECK_ORDER_STATE);
        }
    }

    /**
     * Returns each passenger once if either leg has maxControl 2, and as a side effect sets the
     * shared per-leg flags. Both violation models must be non-null for every passenger, one-way
     * orders included. The local flags reset after each add, so one passenger's state does not
     * carry over to the next.
     */
    private List<FlightCommonPassenger> checkPassengerIsNeedApply() {
        List<FlightCommonPassenger> passangerList = new ArrayList<>();
        boolean localForwardIsOverStandard = false;
        boolean localRoundIsOverStandard = false;
        for (FlightCommonPassenger passanger : mPassengerChoiceList) {
            if (passanger.forwardViolationModel.maxControl == 2) {
                mForwardIsOverStandard = true;
                localForwardIsOverStandard = true;
            }
            if (passanger.roundViolationModel.maxControl == 2) {
                mRoundIsOverStandard = true;
                localRoundIsOverStandard = true;
            }
            if (localForwardIsOverStandard || localRoundIsOverStandard) {
                passangerList.add(passanger);
                localForwardIsOverStandard = false;
                localRoundIsOverStandard = false;
            }
        }
        return passangerList;
    }

    /**
     * Names are joined by a full-width comma. Confirming submits the forward order when its flag
     * is set, and the second order only on a round trip whose second flag is set.
     */
    private void showApplyMsg() {
        checkLastDialog(EXCESSIVE_PROMPT_TAG);
        List<FlightCommonPassenger> passangerList = checkPassengerIsNeedApply();
        StringBuilder builder = new StringBuilder();
        builder.append("因");
        for (int i = 0; i < passangerList.size(); i++) {
            FlightCommonPassenger passanger = passangerList.get(i);
            builder.append(passanger.PassengerName);
            if (i != passangerList.size() - 1) {
                builder.append("，");
            }
        }
        builder.append("需审核才能预订，提交订单后，我们将自动为您生成申请单，通过后, 自动企业支付并出票。");

        FlightConfirmDialog commonDialog = new FlightConfirmDialog.Builder()
                .title("提示")
                .content(builder.toString())
                .leftTvText("取消")
                .rightTvText("确认提交")
                .setCancelAble(false)
                .createDialog();
        commonDialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
            @Override
            public void dialogLeftBtnClick(String tag) {
                mIsStart = false;
            }

            @Override
            public void dialogRightBtnClick(String tag) {
                mIsStart = true;
                if (mForwardIsOverStandard) {
                    submitOverstandard(null, mCreateOrderResult.OrderList.get(0).orderid, false);
                }
                if (mRoundIsOverStandard && mIsRoundFlight) {
                    submitOverstandard(null, mCreateOrderResult.OrderList.get(1).orderid, true);
                }
            }
        });
        showDialogFragment(commonDialog, EXCESSIVE_PROMPT_TAG);
    }

    /**
     * Dismisses the last shown dialog only if it has the same tag and this fragment is resumed; a
     * failed dismiss is logged and ignored.
     */
    private void checkLastDialog(String tag) {
        if (mLastDialog != null) { //可以用正在展示的Dialog的Tag而不是成员变量，或者2者都可以使用。
            String lastTag = mLastDialog.getTag();
            if (tag.equals(lastTag) && isResumed()) {
                try {
                    mLastDialog.dismiss();
                } catch (Exception e) {
                    LogUtils.e("Error dismissing");
                }
            }
        }
    }

    /**
     * Used for a cost overrun. It names the passengers from checkPassengerIsNeedApply, a list that
     * can be empty here, in which case the text begins 因超标. Confirming submits the forward order
     * and, on a round trip, the second order, without checking the per-leg flags.
     */
    private void showExcessiveAuditingDialog() {
        List<FlightCommonPassenger> passengerList = checkPassengerIsNeedApply();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("因");
        for (int i = 0; i < passengerList.size(); i++) {
            FlightCommonPassenger passenger = passengerList.get(i);
            stringBuilder.append(passenger.PassengerName);
            if (i != passengerList.size() - 1) {
                stringBuilder.append("、");
            }
        }
        stringBuilder.append("超标需审核才能预订，提交订单后，我们将自动为您生成超标申请单，通过后, 自动企业支付并出票。");
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext,
                stringBuilder.toString(), "取消", "确认提交");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                mIsOverCost = false;
                mIsStart = false;
            }

            @Override
            public void onRightClick() {
                mIsOverCost = true;
                mIsStart = true;
                submitOverstandard(null, mCreateOrderResult.OrderList.get(0).orderid, false);
                if (mIsRoundFlight) {
                    submitOverstandard(null, mCreateOrderResult.OrderList.get(1).orderid, true);
                }
            }
        });
        dialog.show();
    }


    /**
     * 判断是否有乘机人支持紧急提交
     */
    private boolean getTripType() {
        boolean emergency = false;
        for (FlightCommonPassenger flightCommonPassenger : mPassengerChoiceList) {
            if (flightCommonPassenger.forwardViolationModel.isSupportEmergency == 1) {
                emergency = true;
                break;
            }
        }
        return emergency;

    }


    /**
     * 选择审批人后提交超标申请
     */
    public void sububmitOverStandApproval(CommonPassenger frequentFlyer) {
        // Resubmits after an approver was chosen. A null choice clears mIsSelectApproval, so a
        // later approver error can open the picker again; otherwise only legs flagged over
        // standard are resubmitted, with the chosen person as handover.
        if (frequentFlyer == null) {
            mIsSelectApproval = false;
            return;
        }
        if (mForwardIsOverStandard) {
            submitOverstandard(frequentFlyer, mCreateOrderResult.OrderList.get(0).orderid, false);
        }
        if (mIsRoundFlight) {
            if (mRoundIsOverStandard) {
                submitOverstandard(frequentFlyer, mCreateOrderResult.OrderList.get(1).orderid, true);
            }
        }

    }

    /**
     * 提交超标申请
     */
    public void submitOverstandard(CommonPassenger frequentFlyer, String orderId, final boolean isRoundFlight) {
        // Until polling finishes it only shows the loading dialog and returns without queuing the
        // submission, and after a poll error it toasts the message. mIsHandleOverStandard is set
        // only in the asynchronous success callback, so the two calls made for a round trip in one
        // tap both get past the duplicate check.
        mIsStart = true;
        if (!mIsFinish) {
            showLoadingDialog();
            return;
        } else if (mIsWithError) {
            ToastUtils.showMessage(mErrorMsg);
            return;
        }

        if (mIsHandleOverStandard) {
            ToastUtils.showMessage("您已提交超标申请,请勿重复提交");
            return;
        }

        showLoadingDialog();

        OverstandardSubmitRequest request = new OverstandardSubmitRequest();
        // orderRelType marks a submission that belongs to a round trip; UrgentType carries
        // mTripType.
        if (mIsRoundFlight) {
            request.orderRelType = 1;
        }
        request.UrgentType = mTripType;
        request.OrderId = orderId;
        request.BookingUserStaffNo = FlightAccountInfo.getAccountInfo().staffId;
        request.FieldInfoList = new ArrayList<TemplateFieldInfo>();
        request.OverBookingReason = mReason;
        FlightViolationModel violationModel;
        // maxDay ends as the largest applyVisibleDays among the passengers' models for this leg,
        // and it widens the date range below.
        int maxDay = 0;
        for (int i = 0; i < mPassengerChoiceList.size(); i++) {
            if (isRoundFlight) {
                violationModel = mPassengerChoiceList.get(i).roundViolationModel;
            } else {
                violationModel = mPassengerChoiceList.get(i).forwardViolationModel;
            }
            // Each over-standard passenger's detail is appended followed by "|". The trailing
            // separator is cut at the end, so "A|B|" becomes "A|B". The list detail is taken from
            // the first over-standard passenger; later ones append to the detail-detail text.
            if (violationModel.isOverStandard == 1) { //需要超标
                request.OverStandardDetail += violationModel.violationDetail + "|";
                if (StringUtils.isEmpty(request.OverStandardDetailDetail)) {
                    request.OverStandardListDetail = violationModel.violationListDetail;
                    request.OverStandardDetailDetail = violationModel.violationDetailDetail;
                } else {
                    request.OverStandardDetailDetail += violationModel.violationDetailDetail;
                }
            }
            //计算最长的申请周期
            if (violationModel.applyVisibleDays > maxDay) {
                maxDay = violationModel.applyVisibleDays;
            }
        }

        //获取自定义模板参数
        if (StringUtils.isEmpty(request.OverStandardDetailDetail)) {//说明没有超标，是超预算的申请
            // With no passenger detail collected, the application is for a cost overrun. When
            // checkIsOverCost holds, each passenger's template map gets the overrun reason, and
            // OverStandardAssembly renders list, summary and detail texts; the first passenger
            // sets list and detail, later ones append detail.
            for (int i = 0; i < mPassengerChoiceList.size(); i++) {
                if (isRoundFlight) {
                    violationModel = mPassengerChoiceList.get(i).roundViolationModel;
                } else {
                    violationModel = mPassengerChoiceList.get(i).forwardViolationModel;
                }
                if (checkIsOverCost()) {
                    HashMap<String, String> templateMap = violationModel.templateMap;
                    templateMap.put("costCenter_costCenter_CostCenterOverDetail_now", mOverDueReason);
                    String list = OverStandardAssembly.contentListTemplate(violationModel, templateMap);
                    String template = OverStandardAssembly.contentTemplate(violationModel, templateMap);
                    String detail = OverStandardAssembly.contentDetailTemplate(violationModel, templateMap);
                    request.OverStandardDetail += template + "|";
                    if (i == 0) {
                        request.OverStandardListDetail = list;
                        request.OverStandardDetailDetail = detail;
                    } else {
                        request.OverStandardDetailDetail += detail;
                    }
                }
            }
        }
        if (!StringUtils.isNullOrEmpty(request.OverStandardDetail)) {
            request.OverStandardDetail = request.OverStandardDetail.substring(0, request.OverStandardDetail.length() - 1);
        }

        // The yyyy-MM-dd part of the departure time sets year, month and day on a calendar that
        // otherwise holds the current time; with an empty string, today's date is used.
        String str = mFlightInfo.getDepTime(0, 10);
        Calendar mCalendar = Calendar.getInstance();
        if (!StringUtils.isEmpty(str)) {
            String[] data = str.split("-");
            mCalendar.set(Calendar.YEAR, Integer.parseInt(data[0]));
            mCalendar.set(Calendar.MONTH, Integer.parseInt(data[1]) - 1);
            mCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(data[2]));
        }

        //获取成本中心参数
        HashMap<String, String> costCenterMap = (HashMap<String, String>) getArguments().getSerializable("costCenterMap");

        //填表
        for (int i = 0; i < 12; i++) {
            // Builds ten fields, since indices 0 to 9 are added and 10 and 11 are skipped. The
            // costCenterMap argument must be present for fields 6 to 9. Start and end share one
            // calendar: with departure day D and maxDay 3, index 2 moves it to D-3 and index 3
            // adds 6, ending at D+3. Month and day are zero-padded, so month 3 becomes 03.
            TemplateFieldInfo templateFieldInfo = new TemplateFieldInfo();
            templateFieldInfo.companyID = FlightAccountInfo.getAccountInfo().companyNo;
            templateFieldInfo.companyName = FlightAccountInfo.getAccountInfo().companyName;

            if (i == 0) {
                templateFieldInfo.fieldName = "出发地点";
                if (isRoundFlight) {
                    templateFieldInfo.fieldValue = mRoundFlightInfo.getDepAirportCityInfo().cityName;
                } else {
                    templateFieldInfo.fieldValue = mFlightInfo.getDepAirportCityInfo().cityName;
                }
            } else if (i == 1) {
                templateFieldInfo.fieldName = "到达地点";
                if (isRoundFlight) {
                    templateFieldInfo.fieldValue = mRoundFlightInfo.getArrivalsAirportCityInfo().cityName;
                } else {
                    templateFieldInfo.fieldValue = mFlightInfo.getArrivalsAirportCityInfo().cityName;
                }
            } else if (i == 2) {
                //开始时间
                //出发日期减去最长申请周期
                mCalendar.add(Calendar.DAY_OF_MONTH, (-maxDay));
                templateFieldInfo.fieldName = "开始时间";
                int month = mCalendar.get(Calendar.MONTH) + 1;

                String str1 = month >= 10 ? month + "" : "0" + month;
                int day = mCalendar.get(Calendar.DAY_OF_MONTH);
                String str2 = day >= 10 ? day + "" : "0" + day;
                templateFieldInfo.fieldValue = mCalendar.get(Calendar.YEAR) + "-" + str1 + "-" + str2;
            } else if (i == 3) {
                //结束时间
                //出发日期加上最长申请周期
                mCalendar.add(Calendar.DAY_OF_MONTH, (maxDay + maxDay));
                templateFieldInfo.fieldName = "结束时间";
                int month = mCalendar.get(Calendar.MONTH) + 1;

                String str1 = month >= 10 ? month + "" : "0" + month;
                int day = mCalendar.get(Calendar.DAY_OF_MONTH);
                String str2 = day >= 10 ? day + "" : "0" + day;
                templateFieldInfo.fieldValue = mCalendar.get(Calendar.YEAR) + "-" + str1 + "-" + str2;
            } else if (i == 4) {
                templateFieldInfo.fieldName = "单程往返";
                templateFieldInfo.fieldValue = "单程";
            } else if (i == 5) {
                templateFieldInfo.fieldName = "超标折扣";
                // The return leg reads mRoundFlightInfo and mRoundSeatInfo, which must be non-null
                // when isRoundFlight is true.
                if (isRoundFlight) {//往返
                    templateFieldInfo.fieldValue = mRoundSeatInfo.Discount / 10 + "";
                } else { //单程
                    templateFieldInfo.fieldValue = mSeatInfo.Discount / 10 + "";
                }
            } else if (i == 6) {
                templateFieldInfo.fieldName = "成本中心ID";
                templateFieldInfo.fieldValue = costCenterMap.get("costCenter_costCenter_CostCenterID_now");
            } else if (i == 7) {
                templateFieldInfo.fieldName = "成本中心编号";
                templateFieldInfo.fieldValue = costCenterMap.get("costCenter_costCenter_CostCenterNo_now");
            } else if (i == 8) {
                templateFieldInfo.fieldName = "成本中心名称";
                templateFieldInfo.fieldValue = costCenterMap.get("costCenter_costCenter_CostCenterName_now");
            } else if (i == 9) {
                templateFieldInfo.fieldName = "成本中心类型";
                templateFieldInfo.fieldValue = costCenterMap.get("costCenter_costCenter_CostCenterType_now");
            } else if (i == 10) {
                continue;
            } else if (i == 11) {
                continue;
            }

            request.FieldInfoList.add(templateFieldInfo);
        }

        // Both pairs of handover fields receive the chosen person's id and name.
        if (frequentFlyer != null) {
            request.HandoverStaffID = frequentFlyer.staffTMCInfo.StaffID;
            request.HandoverStaffName = frequentFlyer.PassengerName;
            request.handoverPersonID = frequentFlyer.staffTMCInfo.StaffID;
            request.handoverPersonName = frequentFlyer.PassengerName;
        }

        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlFlightPath.getFlightRootPath(),
                "CLAIRTICKETSTANDARDSERVICE",
                null,
                "jppubapi/standard/submitOverStandardApproval",
                request,
                UserRequestUtil.getUserRequest(),
                new com.tools.common.network.callback.ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    // SubmitResult 0 means refused and shows the reason. Otherwise the submission
                    // is marked done; with mTripType 2 payment follows directly, else the order
                    // list opens once every flagged leg is in: at once for one-way or for a single
                    // flagged leg, and on the second success when both legs were flagged.
                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        OverstandardSubmitReponse response = JSON.parseObject(result, OverstandardSubmitReponse.class);
                        if (response == null) {
                            ToastUtils.showMessage("提交超标申请数据返回异常");
                        } else {
                            if (response.SubmitResult == 0) {
                                ToastUtils.showMessage(response.FailReason);
                            } else {
                                mIsHandleOverStandard = true;

                                //类型为2时提交完直接支付，否则进订单列表
                                if (mTripType == 2) {
                                    goPay();
                                } else {
                                    mHandleOverStandardCount++;
                                    if (!mIsRoundFlight) {
                                        //单程
                                        goToOrderList();
                                    } else {
                                        //往返  只有一单超标
                                        if (mForwardIsOverStandard && !mRoundIsOverStandard) {
                                            goToOrderList();
                                        } else if (!mForwardIsOverStandard && mRoundIsOverStandard) {
                                            goToOrderList();
                                        } else {
                                            //两单都提交的时候提交完两笔
                                            if (mHandleOverStandardCount == 2) {
                                                goToOrderList();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The no-next-approver error opens the picker under SELECT_APPROVAL, only
                    // while mIsSelectApproval is false; any other error is toasted.
                    // error.getMessage() must be non-null for the contains check.
                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        if (error.getMessage().contains("未获取到下一审批人员")) {
                            if (!mIsSelectApproval) {
                                //去选择审核人
                                mIsSelectApproval = true;
                                goToSelectApprovalPerson(SELECT_APPROVAL);
                            }
                        } else {
                            ToastUtils.showMessage(error.getMessage());
                        }
                    }
                }
        );

    }

    /**
     * Successful over-standard submissions, counted toward the two needed when both legs go to
     * approval.
     */
    private int mHandleOverStandardCount = 0;

    /**
     * 进订单列表
     */
    private void goToOrderList() {
        // The activity is read before the list starts, so it can be finished afterwards if still
        // attached.
        FragmentActivity activity = getActivity();
        IntentUtils.startActivity(mContext, FlightNewOrderListActivity.class);

        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Second part of the cost-check result, used as the overrun text in the submission template.
     */
    private String mOverDueReason;

    /**
     * Parses the account's cost-check ValidateResult split on |, which must have exactly two
     * parts. For "F|over budget" it returns true and stores "over budget" in mOverDueReason; any
     * other first part returns false but still stores the reason; a missing result or another part
     * count returns false.
     */
    private boolean checkIsOverCost() {
        boolean isOverCost = false;
        CostCheckResponse costCheckResponse = FlightAccountInfo.getAccountInfo().mCostCheckResponse;
        if (costCheckResponse != null && !StringUtils.isNullOrEmpty(costCheckResponse.ValidateResult)) {
            try {
                String[] param = costCheckResponse.ValidateResult.split("\\|");
                if (param.length == 2) {
                    String result = param[0];
                    mOverDueReason = param[1];
                    if ("F".equals(result))
                        isOverCost = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isOverCost;
    }


    /**
     * Last step before the cashier. It waits for polling and stops on a poll error. Soft budget
     * control (type 1) shows the server's reason and stops, on a single leg or, on a round trip,
     * only when both legs are type 1. A price change is then confirmed before loadCashier
     * (company) or gotoPaySdk (personal).
     */
    private void goPay() {

        mIsStart = true;
        FlightConfirmDialog.Builder builder = new FlightConfirmDialog.Builder();
        if (!mIsFinish) {
            return;
        }
        if (mIsWithError) {
            ToastUtils.showMessage(mErrorMsg);
            return;
        }
        //去第三方时需要进行预算管控的判断
        if (null != mOrderPNRResponse && null != mOrderPNRResponse.OrderList && mOrderPNRResponse.OrderList.size() > 0) {
            OrderInfoNewBo forwardOrderInfoNewBo = mOrderPNRResponse.OrderList.get(0);
            if (mOrderPNRResponse.OrderList.size() == 1) {
                //只有单程
                if (forwardOrderInfoNewBo.budgetControlType == 1) {//软控制  1
                    displayBudgetDialog(forwardOrderInfoNewBo.budgetOverReason);
                    return;
                }
            } else {
                OrderInfoNewBo roundOrderInfoNewBo = mOrderPNRResponse.OrderList.get(1);
                if (forwardOrderInfoNewBo.budgetControlType == 1 && roundOrderInfoNewBo.budgetControlType == 1) {//软控制  1
                    displayBudgetDialog(forwardOrderInfoNewBo.budgetOverReason);
                    return;
                }
            }
        }

        // For a price change without an executive passenger, the branch after the executive one
        // needs mOrderPNRResponse non-null and a host that is a FlightOrderDetailBaseActivity;
        // when that activity's mIsConfrim is true, the price prompt is skipped.
        boolean isHasExecutives = choicePassengerHasExecutive(); // 是否是高管
        if (mOrderPNRResponse != null && mOrderPNRResponse.IsChangePrice && isHasExecutives) { // 是高管但价格变化
            Bundle arguments = getArguments();
            if (arguments != null) {
                // Title and body come from configuration_parameter split on ^, as in "Title^Body";
                // if it is empty or lacks exactly two parts, no dialog shows and nothing is paid.
                String configurationParameter = arguments.getString("configuration_parameter");
                if (!TextUtils.isEmpty(configurationParameter)) {
                    String[] params = configurationParameter.split("\\^");
                    if (params.length == 2) {
                        final FlightConfirmDialog priceChange = builder
                                .title(params[0])
                                .content(params[1])
                                .leftTvText("取消")
                                .rightTvText("确认")
                                .setCancelAble(false)
                                .setResId(R.layout.dialog_flight_supermanager_price_change)
                                .createDialog();
                        priceChange.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
                            @Override
                            public void dialogLeftBtnClick(String tag) {
                                priceChange.dismiss();
                            }

                            @Override
                            public void dialogRightBtnClick(String tag) {
                                if (mIsClickPay) {
                                    loadCashier();
                                } else if (mIsPayNow) {
                                    gotoPaySdk();
                                }
                                priceChange.dismiss();
                            }
                        });
                        showDialogFragment(priceChange, "GoPay");
                    }
                }
            }
        } else if (mOrderPNRResponse.IsChangePrice && !((FlightOrderDetailBaseActivity) mContext).mIsConfrim) {
            //价格变化，弹出变化价格的提示
            final FlightConfirmDialog priceChange = builder
                    .title("提示")
                    .content(mOrderPNRResponse.FailReason)
                    .leftTvText("取消")
                    .rightTvText("去支付")
                    .setCancelAble(false)
                    .createDialog();
            priceChange.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
                @Override
                public void dialogLeftBtnClick(String tag) {
                    priceChange.dismiss();
                }

                @Override
                public void dialogRightBtnClick(String tag) {
                    // Confirming sets the shown total from the first order's totalmoney before
                    // paying.
                    if (mOrderPNRResponse.OrderList != null && !mOrderPNRResponse.OrderList.isEmpty()) {
                        OrderInfoNewBo orderInfoNewBo = mOrderPNRResponse.OrderList.get(0);
                        mOrderMoney = orderInfoNewBo.totalmoney;
                        initDataMoney(orderInfoNewBo.totalmoney);
                    }
                    if (mIsClickPay) {
                        loadCashier();
                    } else if (mIsPayNow) {
                        gotoPaySdk();
                    }
                    priceChange.dismiss();
                }
            });
            showDialogFragment(priceChange, "GoPay");
        } else {

            if (mIsClickPay) {
                //点击的是公司支付
                loadCashier();
            } else if (mIsPayNow) {
                //点击的是个人支付
                gotoPaySdk();
            }

        }
    }

    /**
     * Shows server text in a titleless, single-button, non-cancellable dialog; its empty tag never
     * matches the tags that checkLastDialog is called with.
     */
    private void displayBudgetDialog(String message) {
        //预算管控文字是后台返回的
        FlightConfirmDialog.Builder budgetOccupiedSuccessfullyBuilder = new FlightConfirmDialog.Builder();
        FlightConfirmDialog budgetOccupiedSuccessfullyDialog = budgetOccupiedSuccessfullyBuilder
                .content(message)
                .hideLeftTv(true)
                .rightTvText("确定")
                .setCancelAble(false)
                .createDialog();
        showDialogFragment(budgetOccupiedSuccessfullyDialog, "");
    }

    /**
     * 判断是否有高管
     */
    private boolean choicePassengerHasExecutive() {
        // True when any chosen passenger has IsExecutives; false for a null or empty list.
        if (mPassengerChoiceList == null || mPassengerChoiceList.size() == 0) {
            return false;
        }
        for (int i = 0, size = mPassengerChoiceList.size(); i < size; i++) {
            FlightCommonPassenger choicePassenger = mPassengerChoiceList.get(i);
            if (choicePassenger.IsExecutives) {
                return true;
            }
        }
        return false;
    }

    /**
     * One poll of the seat-holding status for the order. mIsFinish drops to false first, so the
     * pay entry points wait until this run ends.
     */
    private void orderPNRCode(final String orderId) {

        OrderPNRRequest request = new OrderPNRRequest();
        request.OrderId = orderId;
        mIsFinish = false;
        FlightDataManager.getInstance().pollPNRCode(request, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String mResult) {
                // The response is stored before the stop check, so even a late reply after
                // onDestroy replaces mOrderPNRResponse.
                mOrderPNRResponse = JSON.parseObject(mResult, OrderPNRResponseNew.class);
                if (mIsStopPoll) {
                    return;
                }
                // BookingResult 3 means seat holding is still in progress, so another poll is
                // scheduled. The first response makes the count 1, and responses up to 40
                // reschedule, so a run makes at most 41 requests with 40 waits of 500 ms, about 20
                // s plus request time, before the 41st response sets the timeout error.
                mReqPnrCount++;
                //超时逻辑
                if (null != mOrderPNRResponse && mOrderPNRResponse.BookingResult == 3 && mReqPnrCount <= 40) { //正在占座需要继续占座
                    mCheckStateHandler.sendEmptyMessageDelayed(HANDLER_CHECK_ORDER_STATE, CHECK_ORDER_STATE_PERIOD);
                    mIsStopPoll = false;
                } else {
                    //得到请求结果,结束轮询
                    mIsStopPoll = true;
                    if (mReqPnrCount > 40) {
                        mIsWithError = true;
                        mErrorMsg = "占座超时";
                    }
                    if (mCheckStateHandler.hasMessages(HANDLER_CHECK_ORDER_STATE)) {
                        mCheckStateHandler.removeMessages(HANDLER_CHECK_ORDER_STATE);
                    }
                    // On a price change (BookingResult 2) the total comes from the response: both
                    // orders summed for a round trip with two orders, else the first. OrderList
                    // must be non-null, and the host, which must be a
                    // FlightOrderDetailBaseActivity, also drops its insurance item.
                    if (null != mOrderPNRResponse && mOrderPNRResponse.BookingResult == 2) {//价格改变
                        //更新机票的价格，
                        if (mRoundFlightInfo != null && mOrderPNRResponse.OrderList.size() == 2) {
                            mOrderMoney = mOrderPNRResponse.OrderList.get(0).totalmoney + mOrderPNRResponse.OrderList.get(1).totalmoney;
                        } else {
                            mOrderMoney = mOrderPNRResponse.OrderList.get(0).totalmoney;
                        }
                        ((FlightOrderDetailBaseActivity) mContext).removeInsuranceItem();
                        initDataMoney(mOrderMoney);
                    }

                    LogUtils.e("PayFlow", "pnr结束");
                    // After a pay tap, a failure hides the loading dialog and a null response is
                    // toasted at once; without a tap the outcome is only recorded for the next
                    // tap, and there BookingResult 1 clears the error. Either way a failed order
                    // is removed from the repeat-order record.
                    if (mIsStart) {
                        //点击支付时，轮询pnr
                        mIsFinish = true;
                        mPayFragmentInterface.continueDialog();
                        // A null parse result counts as an error here and in the background branch
                        // below.
                        if (null == mOrderPNRResponse) {
                            mIsWithError = true;
                            dismissLoadingDialog();
                            ToastUtils.showMessage("未知错误！");
                            //失败，需要取消查看的订单号
                            new RecordFlightOrderInfo().deleteFlightRepeatOrderList(orderId);
                        } else {
                            if (mOrderPNRResponse.BookingResult == 0) { // PNR失败
                                mIsWithError = true;
                                mErrorMsg = mOrderPNRResponse.FailReason;
                                dismissLoadingDialog();
                                //失败，需要取消查看的订单号
                                new RecordFlightOrderInfo().deleteFlightRepeatOrderList(orderId);
                            }
                        }
                    } else {
                        //未点击支付时只记录轮询结果，不刷新页面
                        mIsFinish = true;
                        mPayFragmentInterface.continueDialog();
                        if (null == mOrderPNRResponse) {
                            mIsWithError = true;
                            mErrorMsg = "未知错误！";
                            new RecordFlightOrderInfo().deleteFlightRepeatOrderList(orderId);
                        } else if (mOrderPNRResponse.BookingResult == 0) { // PNR失败
                            mIsWithError = true;
                            mErrorMsg = mOrderPNRResponse.FailReason;
                            //失败，需要取消查看的订单号
                            new RecordFlightOrderInfo().deleteFlightRepeatOrderList(orderId);
                        } else if (mOrderPNRResponse.BookingResult == 1) {
                            mIsWithError = false;
                        }
                    }
                }
            }

            // Every error removes the order from the repeat-order record. While polling is active,
            // a message containing the app's network error text retries after 500 ms without
            // raising mReqPnrCount; any other error ends polling with that message, toasts it only
            // if a pay flow started, and closes the popup if a pay button was tapped.
            @Override
            public void onError(ErrorInfo error) {
                // 使用new RecordFlightOrderInfo调用deleteFlightRepeatOrderList删除预定接口重复的OrderId记录
                new RecordFlightOrderInfo().deleteFlightRepeatOrderList(orderId);

                if (!mIsStopPoll) {
                    if (error.getMessage().contains(mContext.getResources().getString(R.string.net_error_str))) {
                        mIsStopPoll = false;
                        mCheckStateHandler.sendEmptyMessageDelayed(HANDLER_CHECK_ORDER_STATE, CHECK_ORDER_STATE_PERIOD);
                    } else {
                        //非网络错误，结束轮询
                        mIsStopPoll = true;
                        if (mCheckStateHandler.hasMessages(HANDLER_CHECK_ORDER_STATE)) {
                            mCheckStateHandler.removeMessages(HANDLER_CHECK_ORDER_STATE);
                        }
                        mIsFinish = true;
                        mIsWithError = true;
                        mErrorMsg = error.getMessage();
                        if (mIsStart || mIsPayNow || mIsClickPay) {
                            dismissLoadingDialog();
                            ToastUtils.showMessage(error.getMessage());
                        }
                        if (mIsClickPay || mIsPayNow) {
                            mPayFragmentInterface.dissFlightInfoPopUpWindosw();
                        }
                    }
                }

            }
        });
    }


    private void updatePrice(OrderPNRResponseNew mOrderPNRResponse) {
        if (mOrderPNRResponse != null && mOrderPNRResponse.OrderList != null && !mOrderPNRResponse.OrderList.isEmpty()) {
            double money = 0;
            for (OrderInfoNewBo orderInfo : mOrderPNRResponse.OrderList) {
                money += orderInfo.totalmoney;
            }
            mOrderMoney = money;
            mFeeSum.setText(String.format(Locale.CHINA, "%.2f", money));
            ((FlightOrderDetailBaseActivity) mContext).updateOrderFee(mOrderPNRResponse.OrderList);
        }
    }

    @Override
    public void onDetach() {
        // Same cleanup as onDestroy, so no poll is rescheduled once the fragment leaves its
        // activity.
        if (mCheckStateHandler.hasMessages(HANDLER_CHECK_ORDER_STATE)) {
            mCheckStateHandler.removeMessages(HANDLER_CHECK_ORDER_STATE);
        }
        //退出activity时取消轮询
        mIsStopPoll = true;
        super.onDetach();
    }

    /**
     * 按结算类型跳转对公支付页面
     */
    private boolean checkPay() {
        // ClearingType 1 opens the corporate page with PayType 1, and ClearingType 99 with PayType
        // 2, passing the first order's id, the total and the forward leg's data. Returns true when
        // the page was opened and false for any other type.
        boolean isPaid = false;
        if (mCreateOrderResult.ClearingParam.ClearingType == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("OrderId", mCreateOrderResult.OrderList.get(0).orderid);
            bundle.putSerializable("OrderMoney", mOrderMoney);
            bundle.putSerializable("FlightInfo", mFlightInfo);
            bundle.putSerializable("SeatInfo", mSeatInfo);
            bundle.putSerializable("InsuranceProductInfos", mInsuranceProductInfoList);
            bundle.putSerializable("GetServiceFeeResult", mForwardServiceFeeRule);
            bundle.putSerializable("Passangers", mPassengerChoiceList);
            bundle.putSerializable("Contact", mContacter);
            bundle.putBoolean("IsCreateOrder", true);
            bundle.putBoolean("IsRound", mIsRoundFlight);
            bundle.putInt("PayType", 1);

            IntentUtils.startActivity(mContext, ContactWitchCorporateActivity.class, bundle);
            isPaid = true;
        } else if (mCreateOrderResult.ClearingParam.ClearingType == 99) {
            Bundle bundle = new Bundle();
            bundle.putString("OrderId", mCreateOrderResult.OrderList.get(0).orderid);
            bundle.putSerializable("OrderMoney", mOrderMoney);
            bundle.putSerializable("FlightInfo", mFlightInfo);
            bundle.putSerializable("SeatInfo", mSeatInfo);
            bundle.putSerializable("InsuranceProductInfos", mInsuranceProductInfoList);
            bundle.putSerializable("GetServiceFeeResult", mForwardServiceFeeRule);
            bundle.putSerializable("Passangers", mPassengerChoiceList);
            bundle.putSerializable("Contact", mContacter);
            bundle.putBoolean("IsRound", mIsRoundFlight);
            bundle.putBoolean("IsCreateOrder", true);
            bundle.putInt("PayType", 2);

            IntentUtils.startActivity(mContext, ContactWitchCorporateActivity.class, bundle);
            isPaid = true;
        }
        return isPaid;
    }

    /**
     * Most recently shown dialog, checked by checkLastDialog.
     */
    private NDialogFragment mLastDialog = null;

    /**
     * Shows the dialog only while attached to an activity; a detached call shows nothing and
     * leaves mLastDialog unchanged.
     */
    private void showDialogFragment(NDialogFragment dialogFragment, String tag) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            dialogFragment.show(activity.getSupportFragmentManager(), tag);
            mLastDialog = dialogFragment;
        }
    }

    /**
     * 去选择审批人
     */
    private void goToSelectApprovalPerson(int requestCode) {
        // Opens the person picker for a single choice with no preselection, showing frequent
        // contacts and a search bar, limited to the account's TMC and company and without outside
        // contacts. The request code tells which flow started it.
        SelectPersonComponent.Builder builder = new SelectPersonComponent.Builder();
        ArrayList<CommonPassenger> convertPassenger = new ArrayList<>();
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        builder.setBizType(BizType.FLIGHT)
                .setContext(getActivity())
                .setTotalLimit(1)
                .setTripType(0)
                .setSelectedContacts(convertPassenger)
                .setTitle("选择审批人")
                .setShowFrequent(true)
                .setShowApplicationForms(false)
                .setBookPersonLimit(false)
                .setAutoCheckBookPermission(false)
                .setShowSearchBar(true)
                .setTmcNo(accountInfo.tmcNo)
                .setCompanyNo(accountInfo.companyNo)
                .setShowOutContacts(false)
                .setRequestCode(requestCode);
        SelectPersonComponent selectPersonComponent = builder.build();
        selectPersonComponent.start();
    }

    /**
     * Order display state from getOrderDetail; a value of 7 makes goToCompanyPay report an
     * application already submitted.
     */
    private int mOrderState = 0;
    /**
     * Set after an automatic pre-payment application succeeds, blocking repeats.
     */
    private boolean mHadAutoSubmitPrePaymentApply = false;

    private void getOrderDetail() {

        // Fetches the first order's detail asynchronously and stores orderdisplayid in
        // mOrderState; errors are ignored and the earlier state is kept.
        OrderDetailRequest orderDetailRequest = new OrderDetailRequest();
        orderDetailRequest.CorpNo = FlightAccountInfo.getAccountInfo().companyNo;
        orderDetailRequest.Orderid = mCreateOrderResult.OrderList.get(0).orderid;
        orderDetailRequest.TMCNo = FlightAccountInfo.getAccountInfo().tmcNo;
        orderDetailRequest.UserNo = FlightAccountInfo.getAccountInfo().userNo;

        FlightDataManager.getInstance().getOrderDetail(orderDetailRequest, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String mResult) {
                OrderDetailNewBean orderDetailNewBean = JSON.parseObject(mResult, OrderDetailNewBean.class);
                mOrderState = orderDetailNewBean.orderInfoBo.orderdisplayid;
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }

    /**
     * Callbacks into the host: showFeeDialog on the detail tap, the flight info popup shown per
     * flow and dismissed, and continueDialog called each time a poll run ends.
     */
    public interface PayFragmentInterface {

        void showFeeDialog();
        void showFlightInfoPopupWindow(boolean isCompany);
        void dissFlightInfoPopUpWindosw();

        void continueDialog();
    }

    /**
     * Tells the host whether the latest poll run has ended.
     */
    public boolean getPnrIsFinish() {
        return mIsFinish;
    }

}
