/*
 * Shows one flight order's details and drives what can follow from it: paying, refunding,
 * rescheduling, reimbursement, sharing and fare breakdowns. onCreate reads the account and the
 * intent extras, then asks OrderDetailPresent for this order, and also for the linked order when
 * the details type is 1 or 2. The presenter takes its request fields from getOrderDetailParamas
 * and passes the result to refreshOrderDetailView, which builds the page and prepares the
 * refund/reschedule request. Clicks go through onClick, and the payment paths end in dialogs whose
 * tags are dispatched in onPositiveBtnClick and onNegtiveBtnClick, after which FlightPayPresent
 * reports back through notifyPayResult. The flags mLinkOrderPayTogether, mIsPayPersonal and
 * mPayType, together with mReason and mOrderMoney, are shared state that these steps set before
 * the pay request is built.
 */
package com.na517.flight.activity.orderDetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.activity.ContactWitchCorporateActivity;
import com.na517.flight.activity.FlightForwardOrderActivity;
import com.na517.flight.activity.FlightNewOrderListActivity;
import com.na517.flight.activity.FlightPayResultActivity;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.activity.RApplyRefundActivity;
import com.na517.flight.activity.REndorseActivity;
import com.na517.flight.activity.UnmatchStandarRuleReasonActivity;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity;
import com.na517.flight.common.dialog.FlightOderPriceDetaiPop;
import com.na517.flight.common.dialog.Na517CivilFailDialog;
import com.na517.flight.common.dialog.Na517DialogExchangeModel;
import com.na517.flight.common.dialog.Na517DialogManager;
import com.na517.flight.common.dialog.Na517DialogType;
import com.na517.flight.common.dialog.Na517ExcuteDialogFragmentCallBack;
import com.na517.flight.common.dialog.Na517SingleDialogFragmentCallBack;
import com.na517.flight.data.interfaces.IBusinessRescheduleRule;
import com.na517.flight.data.interfaces.IFlightBusinessPay;
import com.na517.flight.data.req.EndorseAndRuleReq;
import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.flight.data.req.RescheduleRuleRequestParameter;
import com.na517.flight.data.res.InsuranceNewBos;
import com.lanvedor.business.response.model.MQueryOrderResult;
import com.na517.flight.data.res.MTicketOrderInfoVo;
import com.na517.flight.data.res.MTicketRuleMatchArgument;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.interfaceaddressbook.IBusinessGetOrderDetail;
import com.na517.flight.interfaceaddressbook.IQueryAddressInfo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.GetRescheduleAndRefundReasonRuleRequest;
import com.na517.flight.model.QueryAddressParam;
import com.na517.flight.model.ReimburseShowText;
import com.na517.flight.model.ShuttleModel;
import com.na517.flight.presenter.impl.FlightPayPresent;
import com.na517.flight.presenter.impl.OrderDetailPresent;
import com.na517.flight.presenter.impl.RescheduleRulePresent;
import com.na517.flight.util.BusinessPayByCashierUtil;
import com.na517.flight.util.FlightUtils;
import com.na517.hotel.model.AddressInfoModel;
import com.na517.hotel.widget.NavigationDialog;
import com.na517.publiccomponent.tmc.TmcGetBaseValueUtil;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.gaode.GaodeLocation;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;
import com.tools.share.activity.BusinessShareOrderActivity;
import com.tools.share.business.BusinessTempleteIdConfig;
import com.tools.share.model.InQueryOrderShareParam;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import support.Na517SkinManager;
import support.widget.custom.SVGImageView;

/**
 * The activity implements the click, dialog, presenter, pay and location callbacks itself, so
 * every presenter and dialog it creates with `this` calls straight back into the methods below.
 */
@SuppressLint("InflateParams")
@Instrumented
public class FlightOrderDetailActivity extends FlightBaseActivity implements Na517SingleDialogFragmentCallBack, View.OnClickListener, IBusinessGetOrderDetail, IFlightBusinessPay, Na517ExcuteDialogFragmentCallBack, IBusinessRescheduleRule,
        IQueryAddressInfo, LocationResultListener {
    private Activity mContext;
    private LinearLayout mInsuranceLayout;
    private TextView mBaoxiao;
    private Button mApplyRefund;
    private Button mApplyReschedule;
    /**
     * Order loaded by the presenter and assigned in initView; most buttons only get their
     * listeners there, and the click and dialog handlers read it without a null check.
     */
    private OrderDetailNewBean mOrderInfo;
    private SPUtils mSPUtils;
    private TextView mOrderSum;
    private TextView mTvFeeSum;
    private TextView mOrderStatue;
    private TextView mOrderNum;
    private TextView mOrderPricetxt;
    private InScrollListView mSlvPassenger;
    /**
     * Display status code copied from orderdisplayid. It is compared with 0, 2 and 6 (the
     * constants below) and with the raw codes 3, 10, 11, 13 and 14 to decide which controls
     * appear.
     */
    private int mOrderState;
    /**
     * Copy of the BusinessPersonalTag preference, read in getData. When it is 1, a successful
     * payment is sent to the cashier rather than to the pay-result screen.
     */
    private int mBussinessPersonalTag;
    /**
     * Staff id of the signed-in account. A passenger row whose StaffNo equals it shows the full
     * phone number and ID even when that passenger is flagged as a senior executive.
     */
    private String mSelfStaffId;

    /**
     * 等待支付
     */
    private final static int WAITTINGTOPAY = 0;
    /**
     * 出票成功
     */
    private final static int OUTTICKETSUCESS = 2;

    /**
     * 补录状态
     */
    private final static int FILL_TICKET_ORDER = 6;
    private FlightAccountInfo accountInfo;
    private TextView mPay;
    /**
     * Pay type sent for company payment. showMonthConfirmDialog sets it to 3 for clearing type 2
     * and to 1 for clearing type 0, and otherwise it stays 0; a personal payment overrides it with
     * 2.
     */
    private int mPayType;
    private PayResult mOrderPayResponse;
    private String mStaffID;
    private String mCompanyID;
    private String mTMCID;
    private String mOrderId;
    /**
     * Amount to pay for this order alone. It is seeded from allpaymoney on every load and replaced
     * by PayMoney when the server reports a price change.
     */
    private double mOrderMoney;
    /**
     * Refund/reschedule request, filled by getRescheduleAndRefundRequestParam after each render.
     * The refund screen receives the whole object, and the reschedule request copies its fields.
     */
    private GetRescheduleAndRefundReasonRuleRequest mGetRescheduleAndRefund = new GetRescheduleAndRefundReasonRuleRequest();
    private RelativeLayout mLayoutCostCenter;
    private TextView mTvCostCenter;
    /**
     * Rotation for the arrow when the fare popup opens; the second animation reverses it when the
     * popup closes.
     */
    private Animation mOperatingAnim;
    private Animation mOperatingAnimDe;
    private TextView mTvbackchangerule;
    private LinearLayout mLyPayContainer;
    /**
     * Dialog tags for the prompt asking whether to pay the linked order as well, one for the
     * immediate/personal path and one for the company path. The tag that comes back decides which
     * path continues.
     */
    private final static String AT_ONCE_PAY = "atOncePay";
    private final static String MONTH_LINK_TIPS = "monthLinkTips";
    private TextView mTvPayByAccount;
    private TextView mTvPayByPersonal;
    /**
     * True when the linked order is paid in the same request. It changes both the amount summed
     * and the voyageType sent by getPayRequestParameter.
     */
    private boolean mLinkOrderPayTogether;
    private TextView mTvOverFlowStandard;
    private View mViewOverFlowStandard;
    /**
     * Request code for choosing an over-standard reason. It equals the literal 20003 passed to
     * startActivityForResult elsewhere in this class, so those results land in the same case.
     */
    private final static int REASON_CHOICE = 20003;
    /**
     * Over-standard reason chosen by the user. It is shown ahead of the server's reason and sent
     * as OverBookingReason; null means none has been chosen.
     */
    private String mReason = null;
    /**
     * 是否是点击个人支付
     */
    private boolean mIsPayPersonal = false;
    private OrderDetailPresent mOrderDetailPresent;
    /**
     * List item passed in for linked orders. For type 1 its returnOrderInfo describes the other
     * order, for type 2 its own fields do, and it is read without a null check whenever the type
     * is 1 or 2.
     */
    private MTicketOrderInfoVo mFlightOrderItemInfo;
    private int mOrderDetailsType = 0;//订单详情类型，0为单程，1、2时存在关联订单
    /**
     * 定位工具类
     */
    private GaodeLocation mLocationUtils;
    /**
     * Destination handed to the navigation dialog when a location fix arrives.
     */
    private AddressInfoModel mEndAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        mContext = this;
        setTitle("订单详情");
        // When the account is null, mSelfStaffId stays null and no passenger row counts as the
        // user's own.
        accountInfo = FlightAccountInfo.getAccountInfo();
        if (accountInfo != null) {
            mSelfStaffId = accountInfo.staffId;
        }
        // Looked up before getData so that the over-standard row already exists when
        // loadVoyageInfo fills or hides it.
        mViewOverFlowStandard = findViewById(R.id.ll_over_flow_standard);
        // Only reads the extras and starts the requests; the page itself is built later, in
        // refreshOrderDetailView.
        getData();
        mOperatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.home_title_anim);// 加载动画
        // fillAfter keeps the arrow at the end of its rotation instead of snapping back when the
        // animation finishes.
        mOperatingAnim.setFillAfter(true);
        LinearInterpolator lin = new LinearInterpolator();

        mOperatingAnim.setInterpolator(lin);
        mOperatingAnimDe = AnimationUtils.loadAnimation(mContext, R.anim.home_title_anim_down);// 加载动画
        mOperatingAnimDe.setFillAfter(true);
        LinearInterpolator lin1 = new LinearInterpolator();

        mOperatingAnimDe.setInterpolator(lin1);
    }

    /**
     * Builds the whole page from the loaded order. Which refund, reschedule, pay and share
     * controls show depends on mOrderState, the BusinessPersonalTag preference and the clearing
     * parameters, and the method relies on mSPUtils and accountInfo having been set by onCreate
     * and getData.
     */
    private void initView(OrderDetailNewBean orderInfo) {
        mOrderInfo = orderInfo;
        mOrderState = orderInfo.orderInfoBo.orderdisplayid;

        mInsuranceLayout = (LinearLayout) findViewById(R.id.insurance);
        mBaoxiao = (TextView) findViewById(R.id.baoxiao);
        mApplyRefund = (Button) findViewById(R.id.apply_refund);
        mApplyReschedule = (Button) findViewById(R.id.apply_reschedule);
        mPay = (TextView) findViewById(R.id.atonce_pay);
        mOrderSum = (TextView) findViewById(R.id.ordersum);//订单总额
        mTvFeeSum = (TextView) findViewById(R.id.tv_fee_sum);//支付金额
        mOrderStatue = (TextView) findViewById(R.id.orderstatue);
        mOrderNum = (TextView) findViewById(R.id.ordernum);
        mOrderPricetxt = (TextView) findViewById(R.id.tv_pricetxt);
        mSlvPassenger = (InScrollListView) findViewById(R.id.passenger);
        mTvbackchangerule = (TextView) findViewById(R.id.backchangerule);
        mTvOverFlowStandard = (TextView) findViewById(R.id.tv_over_flow_standard);
        //设置费用归属
        if (mOrderInfo.orderInfoBo.costCenter != null && StringUtils.isNotEmpty(mOrderInfo.orderInfoBo.costCenter.costCenterName)) {
            // The cost-centre row is made visible only when a cost-centre name is present;
            // otherwise it is left as it is.
            mLayoutCostCenter = (RelativeLayout) findViewById(R.id.rl_cost_center);
            mTvCostCenter = (TextView) findViewById(R.id.tv_cost_center);
            mLayoutCostCenter.setVisibility(View.VISIBLE);
            mTvCostCenter.setText(mOrderInfo.orderInfoBo.costCenter.costCenterName);
        }
        TextView tvServiceCenter = (TextView) findViewById(R.id.tv_call_service);
        // TmcGetBaseValueUtil sets up the service-centre text. Its callback opens the
        // service-centre web page and appends the order's service provider id as a serviceId query
        // parameter when there is one.
        TmcGetBaseValueUtil.setTmcCenter(tvServiceCenter, "*如有疑问，请点击 ", accountInfo.tmcNo, accountInfo.userNo, accountInfo.companyNo, new TmcGetBaseValueUtil.TMCListener() {

            @Override
            public void targetCallCenter() {
                StringBuilder centerBuilder = new StringBuilder();
                centerBuilder.append(BuinessUrlConfig.getServerCenterPath(mContext));
                if (null != mOrderInfo && !StringUtils.isEmpty(mOrderInfo.orderInfoBo.ServiceProviderID)) {
                    centerBuilder.append("&serviceId=" + mOrderInfo.orderInfoBo.ServiceProviderID);
                }
                Bundle centerBundle = new Bundle();
                centerBundle.putString("Url", centerBuilder.toString());
                IntentUtils.startActivity(mContext, BaseWebViewActivity.class, centerBundle, true);
            }
        });

        mTvbackchangerule.setOnClickListener(this);
        findViewById(R.id.tv_book_ticket).setOnClickListener(this);
        findViewById(R.id.orderpricedetail).setOnClickListener(this);
        findViewById(R.id.tv_click_detail).setOnClickListener(this);
        findViewById(R.id.tv_share_order).setOnClickListener(this);
        mLyPayContainer = (LinearLayout) findViewById(R.id.ly_submit_pay);
        mTvPayByAccount = (TextView) findViewById(R.id.tv_submit_pay_by_company);
        mTvPayByPersonal = (TextView) findViewById(R.id.tv_submit_pay_by_personal);
        mTvPayByAccount.setOnClickListener(this);
        mTvPayByPersonal.setOnClickListener(this);
        // For this one package name the personal-payment button is removed, leaving company
        // payment as the only choice.
        if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
            mTvPayByPersonal.setVisibility(View.GONE);
        }
        // The reimbursement entry appears only for the personal edition (tag 1) and only when the
        // itinerary dispatch type is not 0.
        if (mSPUtils.getValue("BusinessPersonalTag", 0) == 1 && mOrderInfo.orderInfoBo.itinerarydispatchtypeid != 0) {
            findViewById(R.id.ll_baoxiao).setVisibility(View.VISIBLE);
            mBaoxiao.setOnClickListener(this);
        }

        // A back-filled order (state 6) also gets the refund and reschedule buttons, but only when
        // it has voyages and the first carrier is not the empty string. A null carrier passes too,
        // because "".equals(null) is false.
        boolean isFillTicketShow = false;
        if (mOrderState == FlightOrderDetailActivity.FILL_TICKET_ORDER && mOrderInfo.voyageInfoBos != null && mOrderInfo.voyageInfoBos.size() > 0) {
            if (!"".equals(mOrderInfo.voyageInfoBos.get(0).carrier)) {
                isFillTicketShow = true;
            }
        }
        //设置隐藏显示办理退改签
        if (mOrderState == FlightOrderDetailActivity.OUTTICKETSUCESS || mOrderState == 10
                || mOrderState == 11
                || mOrderState == 13
                || mOrderState == 14
                || isFillTicketShow) {
            // Sharing is offered unless the package name contains the substring checked here; the
            // same check hides it again after the pay section is set up.
            if (!PackageUtils.getPackageName(mContext).contains("slelf")) {
                setRightButtonDrawable(R.drawable.share_order_logo_white);
                findViewById(R.id.tv_share_order).setVisibility(View.VISIBLE);
                findViewById(R.id.view_share_order).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.ll_apply_reschedule).setVisibility(View.VISIBLE);
            findViewById(R.id.v_line_apply_reschedule).setVisibility(View.VISIBLE);
            mApplyRefund.setVisibility(View.VISIBLE);
            mApplyReschedule.setVisibility(View.VISIBLE);
            mApplyRefund.setOnClickListener(this);
            mApplyReschedule.setOnClickListener(this);
        } else {
            findViewById(R.id.ll_apply_reschedule).setVisibility(View.GONE);
            findViewById(R.id.v_line_apply_reschedule).setVisibility(View.GONE);
            mApplyRefund.setVisibility(View.GONE);
            mApplyReschedule.setVisibility(View.GONE);

        }

        //设置支付按钮的格式
        if (mOrderState == WAITTINGTOPAY) {
            // Awaiting payment: the share entry, the pay bar and the pay buttons are set up, and
            // the fare-detail link is hidden because the pay bar opens its own fare popup.
            if (!PackageUtils.getPackageName(mContext).contains("slelf")) {
                setRightButtonDrawable(R.drawable.share_order_logo_white);
                findViewById(R.id.tv_share_order).setVisibility(View.VISIBLE);
                findViewById(R.id.view_share_order).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.pay_container).setVisibility(View.VISIBLE);
            findViewById(R.id.orderpricedetail).setVisibility(View.GONE);
            //判断是否是个人版
            if (mSPUtils.getValue("BusinessPersonalTag", 0) == 1) {
                // Personal edition: one pay button, hidden for the specific package name but still
                // given its listener.
                mPay.setVisibility(View.VISIBLE);
                if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
                    mPay.setVisibility(View.GONE);
                }
                mPay.setOnClickListener(this);
            } else {
                // With no clearing parameters and tag 0, a single pay button is used; every other
                // case goes on to the clearing-type check below.
                if (mOrderInfo.ClearingParam == null && mSPUtils.getValue("BusinessPersonalTag", 0) == 0) {
                    mPay.setVisibility(View.VISIBLE);
                    if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
                        mPay.setVisibility(View.GONE);
                    }
                    mPay.setOnClickListener(this);
                } else {
                    //0:月结 2:预存支付
                    if ((mOrderInfo.ClearingParam.ClearingType != 0 && mOrderInfo.ClearingParam.ClearingType != 2 && mOrderInfo.ClearingParam.ClearingType != 99 || mOrderInfo.ClearingParam.StaffIsMonthlyBlance != 0) && mOrderInfo.ClearingParam.ClearingType != 1) {
                        // Both buttons (company and personal) show when the clearing type is not 1
                        // and either the type is outside 0, 2 and 99 or the monthly-balance flag
                        // is non-zero. For example, type 0 with flag 0 gives a single button,
                        // while type 0 with flag 1, or type 3 with flag 0, gives both; type 1
                        // always gives a single button.
                        mLyPayContainer.setVisibility(View.VISIBLE);
                    } else {
                        mPay.setVisibility(View.VISIBLE);
                        if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
                            mPay.setVisibility(View.GONE);
                        }
                        mPay.setOnClickListener(this);
                    }
                }
            }
        } else {
            // Any other status hides the pay bar and offers the fare-detail link instead.
            findViewById(R.id.pay_container).setVisibility(View.GONE);
            findViewById(R.id.orderpricedetail).setVisibility(View.VISIBLE);
        }
        // Runs after both branches so that the share entry stays hidden for these packages
        // whatever the branches above did.
        if (PackageUtils.getPackageName(mContext).contains("slelf")) {
            findViewById(R.id.tv_share_order).setVisibility(View.GONE);
            findViewById(R.id.view_share_order).setVisibility(View.GONE);
        }
        // The insurance section appears only when the order carries at least one insurance record.
        if (mOrderInfo.insuranceInfos != null && mOrderInfo.insuranceInfos.size() != 0) {
            mInsuranceLayout.setVisibility(View.VISIBLE);
            loadInsurance();
        }

        //设置订单总额
        mOrderSum.setText(getString(R.string.flight_order_detail_money_rmb) + orderInfo.orderInfoBo.allpaymoney);
        //拼接支付金额文本
        SpannableStringBuilder sb = new SpannableStringBuilder("支付金额:");
        // A yen sign in the amount colour comes first, then the amount in the same colour at 24
        // times the screen density, e.g. 48 px on a screen of density 2.0.
        sb.append(SpannableStringUtils.setTextColor("\u00a5", Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font)));
        sb.append(SpannableStringUtils.setColorAndSize(orderInfo.orderInfoBo.allpaymoney + "", Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font), (int) (DisplayUtil.DENSITY * 24)));

        //设置支付金额
        mTvFeeSum.setText(sb);
        //设置文字
        mOrderStatue.setText(orderInfo.orderInfoBo.orderdisplayname);
        //设置订单状态颜色
        mOrderStatue.setTextColor(MQueryOrderResult.getDetailOrderStatus(mContext, 1, orderInfo.orderInfoBo.orderdisplayid));
        //如果支付状态为待支付
        if (orderInfo.orderInfoBo.orderdisplayid == 0) {
            mOrderPricetxt.setText("待付金额");
        } else if (orderInfo.orderInfoBo.orderdisplayid == 3) {
            // Status 3 hides the total, its label and the fare-detail link.
            mOrderSum.setVisibility(View.GONE);
            mOrderPricetxt.setVisibility(View.GONE);
            findViewById(R.id.orderpricedetail).setVisibility(View.GONE);
        }
        mOrderNum.setText(orderInfo.orderInfoBo.orderid);
        //加载航程信息
        loadVoyageInfo();

        //加载乘机人信息
        loadTicketInfo();

        //联系人信息
        loadContacter();

    }

    /**
     * Reads the launch extras, then starts loading this order and, for details types 1 and 2, the
     * linked order of the round trip.
     */
    private void getData() {
        // Created here, before the detail request, because initView reads this preference when the
        // detail arrives.
        mSPUtils = new SPUtils(mContext);
        mBussinessPersonalTag = mSPUtils.getValue("BusinessPersonalTag", 0);
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            mOrderId = bundle.getString("order_detail_id");
            // A missing key gives 0, the single-order case. Types 1 and 2 need the serialized list
            // item below to find the linked order id.
            mOrderDetailsType = bundle.getInt("order_details_type");
            mFlightOrderItemInfo = (MTicketOrderInfoVo) bundle.getSerializable("queryOrderResult");
        }
        // The presenter builds its request from getOrderDetailParamas.
        mOrderDetailPresent = new OrderDetailPresent(this, mContext);
        mOrderDetailPresent.getOrderDetail();
        JSONObject param = new JSONObject();
        param.put("TMCNo", accountInfo.tmcNo);
        param.put("CorpNo", accountInfo.companyNo);
        param.put("UserNo", accountInfo.staffId);
        // Type 1 fetches the item's return order and type 2 the item's own order id. The result is
        // read later through getAnotherOrderInfo, which stays null until it arrives.
        if (mOrderDetailsType == 1) {
            param.put("Orderid", mFlightOrderItemInfo.returnOrderInfo.orderId);
            mOrderDetailPresent.getAnotherOrderDetail(param);
        } else if (mOrderDetailsType == 2) {
            param.put("Orderid", mFlightOrderItemInfo.orderid);
            mOrderDetailPresent.getAnotherOrderDetail(param);
        }
    }

    //记载航程信息
    @SuppressLint("SetTextI18n")
    public void loadVoyageInfo() {
        // Only the first voyage and the first ticket are shown, so both lists must be non-empty.
        VoyageInfoNewBo voyageInfoBo = mOrderInfo.voyageInfoBos.get(0);
        TicketInfoNewBos ticketInfoBo = mOrderInfo.ticketInfoBos.get(0);
        // The stopover row appears only when a stopover city name is present.
        if ((voyageInfoBo.stopovercitych != null && !voyageInfoBo.stopovercitych.isEmpty())) {
            findViewById(R.id.stopcity_tx).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.stopcity)).setText(voyageInfoBo.stopovercitych);
        }
        ((TextView) findViewById(R.id.refund_type)).setText(voyageInfoBo.carriername + voyageInfoBo.flightno);
        ((TextView) findViewById(R.id.refund_flight_data)).setText(voyageInfoBo.cabinname);
        ((TextView) findViewById(R.id.refund_start_city)).setText(voyageInfoBo.deptcitych);
        ((TextView) findViewById(R.id.refund_end_city)).setText(voyageInfoBo.arrcitych);
        ((TextView) findViewById(R.id.refund_start_terminal)).setText(StringUtils.isContainAirportCh(voyageInfoBo.deptairportch) + voyageInfoBo.orgjetquay);
        ((TextView) findViewById(R.id.refund_end_terminal)).setText(StringUtils.isContainAirportCh(voyageInfoBo.arrairportch) + voyageInfoBo.dstjetquay);

        // The takeoff line joins the yyyy-MM-dd date with a second text formatted from a Calendar
        // parsed from the same departure time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtils.setStringToDate(voyageInfoBo.depttime, ""));
        ((TextView) findViewById(R.id.refund_takeoff_data)).setText(
                TimeUtils.getFormatTimeStr(voyageInfoBo.depttime, "yyyy-MM-dd") + " " + TimeUtils.getFormatTimeStr(calendar));
        ((TextView) findViewById(R.id.refund_start_time)).setText(TimeUtils.getFormatTimeStr(voyageInfoBo.depttime, "HH:mm"));
        ((TextView) findViewById(R.id.refund_end_time)).setText(TimeUtils.getFormatTimeStr(voyageInfoBo.arrtime, "HH:mm"));

        // When the value StringUtils.setDateStr gives for the departure/arrival pair contains the
        // checked character, a red " +1" is appended after the arrival time.
        if (StringUtils.setDateStr(voyageInfoBo.depttime, voyageInfoBo.arrtime).contains("一")) {
            ((TextView) findViewById(R.id.refund_end_time)).append(SpannableStringUtils.setColorAndSize(" +1", Color.RED, 20));
        }
        //优先显示自己选择的超标原因，否则显示服务端返回的超标理由，都没有则隐藏
        if (mReason != null && mReason.length() != 0) {
            mTvOverFlowStandard.setText(mReason);
        } else if (ticketInfoBo.overbookingreason != null && ticketInfoBo.overbookingreason.length() != 0) {
            mTvOverFlowStandard.setText(ticketInfoBo.overbookingreason);
        } else {
            // Hidden when neither reason exists; onActivityResult shows the row again once a
            // reason is chosen.
            mViewOverFlowStandard.setVisibility(View.GONE);
        }

    }

    //加载乘机人信息
    public void loadTicketInfo() {
        // The adapter is bound to an empty list that is filled afterwards, so adapter and method
        // share the same list instance.
        final ArrayList<TicketInfoNewBos> ticketInfoBoses = new ArrayList<TicketInfoNewBos>();
        BaseListAdapter<TicketInfoNewBos> passengerAdapter = new BaseListAdapter<TicketInfoNewBos>(mContext, ticketInfoBoses, R.layout.passager_layout_item) {
            @Override
            public void getView(final BaseViewHolder holder, final TicketInfoNewBos ticketInfoBo) {
                holder.setText(R.id.passager_name, ticketInfoBo.username);
                holder.setText(R.id.passager_ticket_type, ticketInfoBo.passengertypename);
                holder.setText(R.id.txt_idcard, ticketInfoBo.cardtypename);
                SVGImageView standardView = ((SVGImageView) holder.getView(R.id.iv_business_standard));
                // isoverstandard 1 shows the warning icon and the details, and 2 shows the matched
                // icon without details. Any other value makes the icon INVISIBLE, so it keeps its
                // space, and hides the details.
                if (ticketInfoBo.isoverstandard == 1) {//超标
                    {
                        standardView.setVisibility(View.VISIBLE);
                        holder.getView(R.id.ll_business_standard).setVisibility(View.VISIBLE);
                        standardView.setSvgResAndColor(R.drawable.svg_icon_unmatch_standar, R.color.warning_hint);
                        StringBuilder details = new StringBuilder();
                        if (ticketInfoBo.overStandardDetail != null) {
                            // Only values whose keys are all digits are joined, in the map's key
                            // order and with no separator. For example, keys "1", "2" and "note"
                            // give the first two values run together.
                            Set<String> keys = ticketInfoBo.overStandardDetail.keySet();
                            for (String key : keys) {
                                if (key.matches("[0-9]{1,}")) {
                                    details.append(ticketInfoBo.overStandardDetail.get(key));
                                }
                            }
                        }
                        holder.setText(R.id.tv_business_standard, details.toString());
                    }

                } else if (ticketInfoBo.isoverstandard == 2) {//未超标
                    standardView.setSvgResAndColor(R.drawable.svg_icon_match_standar, R.color.ordinary_prompt);
                    holder.getView(R.id.ll_business_standard).setVisibility(View.GONE);
                } else {
                    standardView.setVisibility(View.INVISIBLE);
                    holder.getView(R.id.ll_business_standard).setVisibility(View.GONE);
                }
                // Without a ticket number the whole ticket-number row is hidden.
                if (StringUtils.isNotEmpty(ticketInfoBo.ticketno)) {
                    holder.setText(R.id.passager_ticket_id, ticketInfoBo.ticketno);
                } else {
                    holder.getView(R.id.ticketnumberll).setVisibility(View.GONE);
                }
                // The full phone and ID show for the signed-in staff's own ticket or for any
                // passenger not flagged IsSeniorExecutive = 1. Otherwise both go through
                // hideIdCardNum, with -1 for the phone and the card type for the ID.
                if ((!StringUtils.isNullOrEmpty(mSelfStaffId) && mSelfStaffId.equals(ticketInfoBo.StaffNo)) || ticketInfoBo.IsSeniorExecutive != 1) {
                    holder.setText(R.id.passager_phone, ticketInfoBo.passengerphonenum);
                    holder.setText(R.id.passager_idcard, ticketInfoBo.cardno);
                } else {
                    holder.setText(R.id.passager_phone, StringUtils.hideIdCardNum(ticketInfoBo.passengerphonenum, -1));
                    holder.setText(R.id.passager_idcard, StringUtils.hideIdCardNum(ticketInfoBo.cardno, ticketInfoBo.cardtype));
                }
            }

        };
        mSlvPassenger.setAdapter(passengerAdapter);
        // Filled after setAdapter; the notify call then makes the list draw these rows.
        ticketInfoBoses.addAll(mOrderInfo.ticketInfoBos);
        passengerAdapter.notifyDataSetChanged();
    }

    /**
     * Keying by InsuranceProductID keeps one row per product. A later record with the same id
     * replaces the earlier one, and rows follow HashMap order, not the order they arrived in.
     */
    private void loadInsurance() {
        HashMap<String, InsuranceNewBos> insuranceMap = new HashMap<String, InsuranceNewBos>();
        for (InsuranceNewBos insuranceBos : mOrderInfo.insuranceInfos) {
            insuranceMap.put(insuranceBos.InsuranceProductID, insuranceBos);
        }
        ArrayList<InsuranceNewBos> insuranceBoses = new ArrayList<InsuranceNewBos>();
        Set<String> insuranceSet = insuranceMap.keySet();
        Iterator<String> iterator = insuranceSet.iterator();
        String strInsurance = null;
        while (iterator.hasNext()) {
            strInsurance = iterator.next();
            insuranceBoses.add(insuranceMap.get(strInsurance));
        }
        InScrollListView slvInsurance = (InScrollListView) findViewById(R.id.slv_insurance);
        BaseListAdapter<InsuranceNewBos> insuranceAdapter = new BaseListAdapter<InsuranceNewBos>(mContext, insuranceBoses, R.layout.insurance_item) {
            @Override
            public void getView(BaseViewHolder holder, final InsuranceNewBos insuranceBo) {
                holder.setText(R.id.tv_insurance_name, insuranceBo.InsuranceTypeName);
                // The price reads per person times the ticket count, e.g. a price of 30 with two
                // tickets gives ￥30/人×2.
                holder.setText(R.id.tv_insurance_price_and_sum, "￥" + insuranceBo.InsurancePrice + "/人" + "×" + mOrderInfo.ticketInfoBos.size());
                holder.getView(R.id.iv_insurance_explain).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click is reported to the crash trail before the insurance
                        // description page opens with its address.
                        CrashTrail.getInstance().onClickEventEnter(view, FlightOrderDetailActivity.class);
                        Intent intent2InsuranceDetail = new Intent(mContext, WebViewDisplayInsuranceDetailActivity.class);
                        intent2InsuranceDetail.putExtra("url", insuranceBo.AppInsureCommentAddress);
                        startActivity(intent2InsuranceDetail);
                    }
                });
            }
        };
        slvInsurance.setAdapter(insuranceAdapter);
        insuranceAdapter.notifyDataSetChanged();
    }

    //联系人信息
    private void loadContacter() {
        TextView textName = (TextView) findViewById(R.id.contacter_name);
        TextView textPhone = (TextView) findViewById(R.id.contacter_phone);
        textName.setText(mOrderInfo.orderInfoBo.linkman);
        // The contact phone is always masked, with type -1; passenger phones are masked only under
        // the senior-executive rule.
        textPhone.setText(StringUtils.hideIdCardNum(mOrderInfo.orderInfoBo.linkphone, -1));
    }

    @Override
    public JSONObject getOrderDetailParamas() {
        JSONObject param = new JSONObject();
        param.put("Orderid", mOrderId);
        param.put("TMCNo", accountInfo.tmcNo);
        param.put("CorpNo", accountInfo.companyNo);
        param.put("UserNo", accountInfo.staffId);
        return param;
    }

    @Override
    public void refreshOrderDetailView(OrderDetailNewBean orderInfo) {
        // initView must run first, because getRescheduleAndRefundRequestParam reads mOrderInfo,
        // which initView assigns.
        initView(orderInfo);
        getRescheduleAndRefundRequestParam();
        // The payable amount resets to the server total on every load, which drops any earlier
        // price-change value.
        mOrderMoney = orderInfo.orderInfoBo.allpaymoney;
    }

    @Override
    public void onClick(View view) {
        // Every click is reported to the crash trail first and then dispatched by view id.
        CrashTrail.getInstance().onClickEventEnter(view, FlightOrderDetailActivity.class);
        int resId = view.getId();
        if (resId == R.id.backchangerule) {//退改签规定
            MobclickAgent.onEvent(mContext, "DDLB_YCP_TGQGY");
            // This presenter takes its request from getRescheduleRuleParameter and answers in
            // nofifyRescheduleRule.
            RescheduleRulePresent rescheduleRulePresent = new RescheduleRulePresent(this);
            rescheduleRulePresent.flightCabinSelectBuisness(mContext);
        } else if (resId == R.id.orderpricedetail) {
            MobclickAgent.onEvent(mContext, "");
            Bundle bundle = new Bundle();
            // The fare dialog gets the first ticket's prices as Double strings. AduFee adds the
            // oil and airport taxes, e.g. 50 + 10 gives "60.0", and Person is the ticket count.
            bundle.putString("SalePrice", Double.valueOf(mOrderInfo.ticketInfoBos.get(0).sellsalesprice.doubleValue()).toString());
            bundle.putString("AduFee", Double.valueOf(mOrderInfo.ticketInfoBos.get(0).selloilrax.doubleValue() + mOrderInfo.ticketInfoBos.get(0).sellairrax.doubleValue()).toString());
            bundle.putString("ServiceFee", Double.valueOf(mOrderInfo.orderInfoBo.servicefee).toString());
            bundle.putString("MailFee", Double.valueOf(mOrderInfo.orderInfoBo.itinerarytotalmoney.doubleValue()).toString());
            bundle.putInt("Person", mOrderInfo.ticketInfoBos.size());
            // Insurance is de-duplicated by product id, as in loadInsurance, and each entry is
            // passed as "name,sellPrice".
            HashMap<String, InsuranceNewBos> insuranceMap = new HashMap<String, InsuranceNewBos>();
            if (mOrderInfo.insuranceInfos != null) {
                for (InsuranceNewBos insuranceBos : mOrderInfo.insuranceInfos) {
                    insuranceMap.put(insuranceBos.InsuranceProductID, insuranceBos);
                }
            }
            ArrayList<InsuranceNewBos> insuranceArrayList = new ArrayList<InsuranceNewBos>(insuranceMap.values());
            ArrayList<String> insuranceValueList = new ArrayList<String>();
            for (InsuranceNewBos insuranceBos : insuranceArrayList) {
                insuranceValueList.add(insuranceBos.InsuranceTypeName + "," + insuranceBos.SellPrice);
            }
            bundle.putSerializable("insuranceValueList", insuranceValueList);
            // taxFee is added only when the first ticket has one.
            if (mOrderInfo.ticketInfoBos.get(0).taxFee != null) {
                bundle.putString("taxFee", String.valueOf(mOrderInfo.ticketInfoBos.get(0).taxFee));
            }
            FragmentManager mOrderpricedetailFragmentManager = getSupportFragmentManager();
            Na517DialogManager.showDialogFragment(mOrderpricedetailFragmentManager, new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.ORDERPRICEDETAIL, "ORDERPRICEDETAIL").creat(), null, this, bundle);
        } else if (resId == R.id.tv_click_detail) {
            // Uses the same bundle as the fare dialog, but shows it as a popup above the pay bar
            // while the arrow rotates; dismissing the popup runs the reverse animation.
            $(R.id.home_arrow_image).startAnimation(mOperatingAnim);
            Bundle bundle1 = new Bundle();
            bundle1.putString("SalePrice", Double.valueOf(mOrderInfo.ticketInfoBos.get(0).sellsalesprice.doubleValue()).toString());
            bundle1.putString("AduFee", Double.valueOf(mOrderInfo.ticketInfoBos.get(0).selloilrax.doubleValue() + mOrderInfo.ticketInfoBos.get(0).sellairrax.doubleValue()).toString());
            bundle1.putString("ServiceFee", Double.valueOf(mOrderInfo.orderInfoBo.servicefee).toString());
            bundle1.putString("MailFee", Double.valueOf(mOrderInfo.orderInfoBo.itinerarytotalmoney.doubleValue()).toString());
            bundle1.putInt("Person", mOrderInfo.ticketInfoBos.size());
            HashMap<String, InsuranceNewBos> insuranceMap2 = new HashMap<String, InsuranceNewBos>();
            if (mOrderInfo.insuranceInfos != null) {
                for (InsuranceNewBos insuranceBos : mOrderInfo.insuranceInfos) {
                    insuranceMap2.put(insuranceBos.InsuranceProductID, insuranceBos);
                }
            }
            ArrayList<InsuranceNewBos> insuranceArrayList1 = new ArrayList<InsuranceNewBos>(insuranceMap2.values());
            ArrayList<String> insuranceValueList2 = new ArrayList<String>();
            for (InsuranceNewBos insuranceBos : insuranceArrayList1) {
                insuranceValueList2.add(insuranceBos.InsuranceTypeName + "," + insuranceBos.SellPrice);
            }
            bundle1.putSerializable("insuranceValueList", insuranceValueList2);
            if (mOrderInfo.ticketInfoBos.get(0).taxFee != null) {
                bundle1.putString("taxFee", String.valueOf(mOrderInfo.ticketInfoBos.get(0).taxFee));
            }

            FlightOderPriceDetaiPop pop = new FlightOderPriceDetaiPop(mContext, bundle1);
            pop.showUp(findViewById(R.id.pay_container));

            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    $(R.id.home_arrow_image).startAnimation(mOperatingAnimDe);
                }
            });
        } else if (resId == R.id.atonce_pay) {
            // The single pay button takes the personal path, like the personal button but without
            // its civil-servant check.
            atOncePay();
        } else if (resId == R.id.baoxiao) {//报销按钮
            Bundle reimburse = new Bundle();
            ReimburseShowText reimburseShowText = new ReimburseShowText();
            // The reimbursement type text depends on the first ticket's needitinerary and
            // needinsurance flags. When both are 0, or either holds some other value, type keeps
            // its default.
            if (mOrderInfo.ticketInfoBos.get(0).needitinerary == 1 && mOrderInfo.ticketInfoBos.get(0).needinsurance == 1) {
                reimburseShowText.type = "行程单+保险发票";
            } else if (mOrderInfo.ticketInfoBos.get(0).needitinerary == 1 && mOrderInfo.ticketInfoBos.get(0).needinsurance == 0) {
                reimburseShowText.type = "行程单";
            } else if (mOrderInfo.ticketInfoBos.get(0).needitinerary == 0 && mOrderInfo.ticketInfoBos.get(0).needinsurance == 1) {
                reimburseShowText.type = "保险发票";
            }
            reimburseShowText.itineraryDispatchTypeName = mOrderInfo.orderInfoBo.itinerarydispatchtypename;
            reimburseShowText.mailFee = String.valueOf(mOrderInfo.orderInfoBo.itineraryexpressmoney);
            reimburseShowText.mailAddress = mOrderInfo.orderInfoBo.postaddress;
            reimburseShowText.receiver = mOrderInfo.orderInfoBo.recipientname;
            reimburseShowText.phonumber = mOrderInfo.orderInfoBo.recipientphonenum;
            reimburse.putSerializable("reimburse", reimburseShowText);
            qStartActivity(ReimburseActivity.class, reimburse);
        } else if (resId == R.id.apply_reschedule) {
            MobclickAgent.onEvent(mContext, "DDLB-YCP-WYGQ");
            // Built from the request prepared after the last render. RuleArg points to the same
            // matchArgument object, so setting SubProductId below also changes
            // mGetRescheduleAndRefund.
            EndorseAndRuleReq param = new EndorseAndRuleReq();
            param.CorpNo = mGetRescheduleAndRefund.cropno;
            param.OrderId = mGetRescheduleAndRefund.orderid;
            param.TMCNo = mGetRescheduleAndRefund.tmcno;
            param.UserNo = mGetRescheduleAndRefund.userno;
            param.RuleArg = mGetRescheduleAndRefund.matchArgument;
            if (mOrderInfo != null) {
                if (param == null) param.RuleArg = new MTicketRuleMatchArgument();
                param.RuleArg.SubProductId = mOrderInfo.voyageInfoBos.get(0).SubProductId;
            }
            REndorseActivity.entryEndorse(mContext, mOrderInfo, param);
        } else if (resId == R.id.apply_refund) {
            MobclickAgent.onEvent(mContext, "DDLB-YCP-WYTP");
            Bundle refund = new Bundle();
            // The refund screen receives the whole prepared request together with the order.
            refund.putSerializable("rescheduleandchange", mGetRescheduleAndRefund);
            refund.putSerializable("orderinfo", mOrderInfo);
            qStartActivity(RApplyRefundActivity.class, refund);
        } else if (resId == R.id.ll_over_flow_standard) {
            // This branch is reachable only after onActivityResult has given the row its listener.
            // The current reason, null if none, is passed along.
            Bundle bundleStandard = new Bundle();
            bundleStandard.putString("reason", mReason);
            IntentUtils.startActivityForResult(mContext, UnmatchStandarRuleReasonActivity.class, bundleStandard, 20003);
        } else if (resId == R.id.tv_submit_pay_by_personal) {
            // Orders whose first ticket has CivilServantAuthenTypeID 2 cannot be paid personally;
            // a notice is shown instead.
            if (mOrderInfo.ticketInfoBos.get(0).CivilServantAuthenTypeID == 2) {
                new Na517CivilFailDialog(mContext, SpannableStringUtils.setTextColor("此订单公务员验证方式为财政预算单位，只能使用企业支付", Na517SkinManager.getColorArgbByContext(mContext, R.color.color_1e1e1e))).show();
            } else {
                atOncePay();
            }
        } else if (resId == R.id.tv_submit_pay_by_company) {
            // Company payment clears the personal flag. getPayRequestParameter then sends
            // mPayType, and outside the personal edition a success opens the result screen.
            mIsPayPersonal = false;
            if (mOrderDetailsType == 0) {
                showMonthConfirmDialog();
            } else if (mOrderDetailsType == 1) {
                // For linked orders, when the other order's state is 1 or 21 the user is asked
                // whether to pay both; otherwise the single-order confirmation shows. Types other
                // than 0, 1 and 2 do nothing.
                if (mFlightOrderItemInfo.returnOrderInfo.orderState != 1 && mFlightOrderItemInfo.returnOrderInfo.orderState != 21) {
                    showMonthConfirmDialog();
                } else {
                    showLinkNoPayDialog(MONTH_LINK_TIPS);
                }
            } else if (mOrderDetailsType == 2) {
                if (mFlightOrderItemInfo.orderstate != 1 && mFlightOrderItemInfo.orderstate != 21) {
                    showMonthConfirmDialog();
                } else {
                    showLinkNoPayDialog(MONTH_LINK_TIPS);
                }
            }
        } else if (resId == R.id.tv_book_ticket) {
            IntentUtils.startActivity(mContext, FlightSearchActivity.class);
        } else if (resId == R.id.tv_share_order) {
            goShareOrder();
        }
    }

    /**
     * Same linked-order check as company payment, but it continues through continuePay and uses
     * the AT_ONCE_PAY tag, so the answer comes back to the personal path.
     */
    private void atOncePay() {
        if (mOrderDetailsType == 0) {
            continuePay();
        } else if (mOrderDetailsType == 1) {
            if (mFlightOrderItemInfo.returnOrderInfo.orderState != 1 && mFlightOrderItemInfo.returnOrderInfo.orderState != 21) {
                continuePay();
            } else {
                showLinkNoPayDialog(AT_ONCE_PAY);
            }
        } else if (mOrderDetailsType == 2) {
            if (mFlightOrderItemInfo.orderstate != 1 && mFlightOrderItemInfo.orderstate != 21) {
                continuePay();
            } else {
                showLinkNoPayDialog(AT_ONCE_PAY);
            }
        }
    }


    /**
     * Describes the other order by its departure time and city pair, taken from returnOrderInfo
     * for type 1 and from the item itself otherwise. The tag decides which branch of
     * onPositiveBtnClick or onNegtiveBtnClick handles the answer.
     */
    private void showLinkNoPayDialog(String tag) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("您有关联订单" + '\n');
        stringBuilder.append((mOrderDetailsType == 1 ? mFlightOrderItemInfo.returnOrderInfo.firstDeptTime
                : mFlightOrderItemInfo.firstdepttime)
                + " ");
        if (mOrderDetailsType == 1) {
            stringBuilder.append(mFlightOrderItemInfo.returnOrderInfo.firstDeptCityCh + "-"
                    + mFlightOrderItemInfo.returnOrderInfo.firstArrCityCh + '\n');
        } else {
            stringBuilder.append(mFlightOrderItemInfo.firstdeptcitych + "-" + mFlightOrderItemInfo.firstarrcitych + '\n');
        }
        stringBuilder.append("尚未支付，是否一起支付？");
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder3 = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, tag).setPostiveText("是").setNegativeText("否").setBackable(false).setNoFormatHtml(true).setDialogContext(stringBuilder.toString());
        Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder3.creat(), null, this);
    }

    /**
     * Picks a share path from tickettype and status. Type 0 awaiting payment shares with the
     * unpaid template, type 0 ticketed opens the forward screen, and type 1 awaiting payment or in
     * status 2 or 6 shares with its own templates; any other combination does nothing.
     */
    private void goShareOrder() {
        InQueryOrderShareParam queryOrderShareParam = new InQueryOrderShareParam();
        queryOrderShareParam.companyNO = accountInfo.tmcNo;
        queryOrderShareParam.staffNO = accountInfo.staffId;
        queryOrderShareParam.userNO = accountInfo.userNo;
        queryOrderShareParam.dataId = mOrderId;

        if (mOrderInfo.orderInfoBo.tickettype == 0) {
            if (mOrderState == 0) {
                MobclickAgent.onEvent(mContext, "DDGL_JPDD_DZFXQ_FXAN");
                queryOrderShareParam.templateId = BusinessTempleteIdConfig.FLIGHT_UNPAY_TEMPLETE_ID;
                BusinessShareOrderActivity.entryShareOrder(mContext, queryOrderShareParam);
            } else if (mOrderState == 2) {
                MobclickAgent.onEvent(mContext, "DDGL_JPDD_YCDXQ_FXAN");
                FlightForwardOrderActivity.entry(mContext, mOrderId);
            }
        } else if (mOrderInfo.orderInfoBo.tickettype == 1) {
            if (mOrderState == 0) {
                MobclickAgent.onEvent(mContext, "DDGL_JPDD_DZFXQ_FXAN");
                queryOrderShareParam.templateId = "YH_CLXT_DDFX_GJJP_DZF_LINK";
                BusinessShareOrderActivity.entryShareOrder(mContext, queryOrderShareParam);
            } else if (mOrderState == 2 || mOrderState == 6) {
                MobclickAgent.onEvent(mContext, "DDGL_GJJP_YCPLB_FXAN");
                queryOrderShareParam.templateId = "YH_CLXT_DDFX_GJJP_YCP_LINK";
                BusinessShareOrderActivity.entryShareOrder(mContext, queryOrderShareParam);
            }
        }

    }

    /**
     * desc:获取非标准化航班退改签
     */
    private void getBackChangeRule() {
        // With a non-standard rule string, FlightUtils.getRule must return at least two entries:
        // index 0 becomes the endorse rule and index 1 the refund rule, with signChange 0. Without
        // one, both rules fall back to fixed notices and signChange is -1.
        StringBuilder temp = new StringBuilder();
        RefundEndorseModel model = new RefundEndorseModel();
        if (mOrderInfo.orderInfoBo != null && !StringUtils.isEmpty(mOrderInfo.voyageInfoBos.get(0).UnStandardRule)) {
            String[] rules = FlightUtils.getRule(mOrderInfo.voyageInfoBos.get(0).UnStandardRule);
            model.EndorseRules = rules[0];
            model.refundRules = rules[1];
            model.signChange = 0;
            loadRule(model);
        } else {
            model.refundRules = "该退票规则，请以航空公司最新规定为准";
            model.EndorseRules = "该改签规则，请以航空公司最新规定为准";
            model.signChange = -1;
            loadRule(model);
        }
    }

    /**
     * desc:初始化获取退改签参数
     */
    private void getRescheduleAndRefundRequestParam() {

        // Builds the rule-match argument from the first voyage and the first ticket; the refund
        // and reschedule buttons reuse the resulting request.
        MTicketRuleMatchArgument matchArgument = new MTicketRuleMatchArgument();
        matchArgument.Carrier = mOrderInfo.voyageInfoBos.get(0).carrier;
        // The first two characters of the flight number are dropped, so "XY1234" becomes "1234"; a
        // value shorter than two characters makes substring throw.
        matchArgument.FlightNo = mOrderInfo.voyageInfoBos.get(0).flightno.substring(2);
        matchArgument.OrderId = mOrderInfo.voyageInfoBos.get(0).orderid;
        matchArgument.OutTicketTime = mOrderInfo.orderInfoBo.outtickettime;
        matchArgument.SeatClass = mOrderInfo.voyageInfoBos.get(0).cabin;
        matchArgument.TicketPayPrice = String.valueOf(mOrderInfo.ticketInfoBos.get(0).ticketprice);
        matchArgument.TakeOffTime = mOrderInfo.voyageInfoBos.get(0).depttime;
        matchArgument.FormCity = mOrderInfo.voyageInfoBos.get(0).deptcity;
        matchArgument.ToCity = mOrderInfo.voyageInfoBos.get(0).arrcity;

        mGetRescheduleAndRefund.tmcno = accountInfo.tmcNo;
        mGetRescheduleAndRefund.cropno = accountInfo.staffId;
        mGetRescheduleAndRefund.userno = accountInfo.userNo;
        mGetRescheduleAndRefund.matchArgument = matchArgument;
        mGetRescheduleAndRefund.orderid = mOrderInfo.orderInfoBo.orderid;
        // A new list on every call, so re-rendering does not pile up ticket numbers.
        mGetRescheduleAndRefund.ticketnos = new ArrayList<>();
        if (mOrderInfo != null) {
            if (mGetRescheduleAndRefund.matchArgument == null) mGetRescheduleAndRefund.matchArgument = new MTicketRuleMatchArgument();
            mGetRescheduleAndRefund.matchArgument.SubProductId = mOrderInfo.voyageInfoBos.get(0).SubProductId;
        }
        // One entry per ticket, in order; a ticket without a number adds its null or empty value
        // as it is.
        for (int i = 0; i < mOrderInfo.ticketInfoBos.size(); i++) {
            mGetRescheduleAndRefund.ticketnos.add(mOrderInfo.ticketInfoBos.get(i).ticketno);
        }


    }

    /**
     * Single-button dialogs need no follow-up here.
     */
    @Override
    public void onSingleBtnClick(String tag) {

    }

    /**
     * desc:支付的请求的参数
     *
     * @return PayRequestParameterNew
     * @Method: getPayRequestParameter
     */
    @Override
    public PayRequestParameterNew getPayRequestParameter(boolean isPriceChange) {
        // Builds the pay request from the account, this order and the flags set by whichever pay
        // path ran.
        mStaffID = accountInfo.staffId;
        mCompanyID = accountInfo.companyNo;
        mTMCID = accountInfo.tmcNo;
        PayRequestParameterNew parameter = new PayRequestParameterNew();
        parameter.CompanyID = mCompanyID;
        parameter.ISImmediatePay = false;
        parameter.OrderID = mOrderId;
        // The linked order's total is added only when paying together, once its detail has loaded,
        // and not after a price change; e.g. 800 + 650 gives 1450. After a price change,
        // mOrderMoney alone holds the server's new PayMoney.
        if (mLinkOrderPayTogether && mOrderDetailPresent.getAnotherOrderInfo() != null && !isPriceChange) {
            parameter.OrderMoney = mOrderMoney + mOrderDetailPresent.getAnotherOrderInfo().orderInfoBo.allpaymoney;
        } else {
            parameter.OrderMoney = mOrderMoney;
        }
        parameter.OrderType = 1;
        parameter.StaffID = mStaffID;
        parameter.TMCID = mTMCID;
        parameter.OverBookingReason = mReason;
        parameter.voyageType = mLinkOrderPayTogether ? 1 : 0;
        // continuePay sets mIsPayPersonal, which forces type 2. Company confirmation sends
        // mPayType, which is 0 unless showMonthConfirmDialog set it to 1 or 3.
        if (mIsPayPersonal) {
            parameter.PayType = 2;
        } else {
            parameter.PayType = mPayType;
        }
        return parameter;
    }


    @Override
    public void notifyPayResult(PayResult payResult) {
        // A null result means the request failed outright: the loading dialog closes and a failure
        // toast shows.
        if (payResult == null) {
            dismissLoadingDialog();
            ToastUtils.showMessage("支付失败");
        } else {
            mOrderPayResponse = payResult;
            if (mOrderPayResponse.PayResult == false) {
                // Over-standard with control type 1 lets the user search again or choose a reason,
                // and type 3 offers cancel or a new search. Both return early, so other control
                // types fall through to the price-change check.
                if (mOrderPayResponse.IsOverStandard == 1) {
                    if (mOrderPayResponse.ControlType == 1) {
                        //超标提醒，可重新选择航班或选择超标原因
                        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(this, "超标提醒", payResult.FailReason, "重新选择航班", "选择原因");
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {
                                dialog.dismiss();
                                IntentUtils.startActivity(FlightOrderDetailActivity.this, FlightSearchActivity.class);
                            }

                            @Override
                            public void onRightClick() {
                                dialog.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putString("reason", mReason);
                                // Uses the same request code as REASON_CHOICE, so the chosen
                                // reason comes back through onActivityResult.
                                IntentUtils.startActivityForResult(mContext, UnmatchStandarRuleReasonActivity.class, bundle, 20003);
                            }
                        });
                        dialog.show();
                        return;
                    } else if (mOrderPayResponse.ControlType == 3) {
                        //超标提醒，可取消或重新选择航班
                        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(this, "超标提醒", payResult.FailReason, "取消", "重新选择航班");
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {
                                dialog.dismiss();

                            }

                            @Override
                            public void onRightClick() {
                                IntentUtils.startActivity(FlightOrderDetailActivity.this, FlightSearchActivity.class);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        return;
                    }
                }
                // A changed price replaces mOrderMoney, and confirming the "GoPayWithPrice" dialog
                // reaches the last branch of onPositiveBtnClick, which starts a new pay request.
                if (mOrderPayResponse.IsChangePrice) {
                    mOrderMoney = payResult.PayMoney;
                    Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "GoPayWithPrice")
                            .setPostiveText("去支付").setNegativeText("取消").setBackable(false).setDialogContext(mOrderPayResponse.FailReason);
                    Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);

                } else {
                    ToastUtils.showMessage(mOrderPayResponse.FailReason);
                }

            } else if (mBussinessPersonalTag != 1 && !mIsPayPersonal) {
                //个人版不跳转
                if (mOrderPayResponse.PayResult) {
                    // Outside the personal edition, a successful company payment opens the
                    // pay-result screen and closes this one. A balanceType of null or 0 maps to
                    // "0", 1 maps to "1", and any other value leaves the key unset.
                    Bundle bundle = new Bundle();
                    bundle.putString("AccountNo", payResult.QsPayAccount);
                    if (payResult.balanceType == null || payResult.balanceType == 0) {
                        bundle.putString("BalanceType", "0");
                    } else if (payResult.balanceType == 1) {
                        bundle.putString("BalanceType", "1");
                    }
                    bundle.putInt("fromType", 2);
                    bundle.putSerializable("shuttleInfo", ShuttleModel.createShuttleModelFromOrder(mOrderInfo));
                    qStartActivity(FlightPayResultActivity.class, bundle);
                    finish();
                }
            } else {
                // Personal edition or personal payment: the cashier gets this order and, when
                // paying together, the linked order as well.
                BusinessPayByCashierUtil.goToCashier(mContext, payResult, mOrderInfo, mLinkOrderPayTogether ? mOrderDetailPresent.getAnotherOrderInfo() : null, mOrderDetailsType, BizType.FLIGHT.getType());
            }
        }
    }

    /**
     * Starts the given activity, attaching the bundle's extras only when the bundle is non-null.
     */
    public void qStartActivity(Class<? extends Activity> activityClass, Bundle bundle) {
        Intent localIntent = new Intent();
        if (bundle != null) {
            localIntent.putExtras(bundle);
        }
        localIntent.setClass(this, activityClass);
        this.startActivity(localIntent);
    }


    @Override
    public void onNegtiveBtnClick(String tag) {
        // Declining to pay together clears the flag and pays or confirms this order alone; other
        // tags, such as "Confirm" or "GoPayWithPrice", do nothing on cancel.
        if (tag.equals(FlightOrderDetailActivity.AT_ONCE_PAY)) {
            mLinkOrderPayTogether = false;
            continuePay();
        } else if (tag.equals(FlightOrderDetailActivity.MONTH_LINK_TIPS)) {
            mLinkOrderPayTogether = false;
            showMonthConfirmDialog();
        }
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        // GoOrderList comes from showSinglePayErrorDialog.
        if (tag.equals("GoOrderList")) {
            IntentUtils.startActivity(mContext, FlightNewOrderListActivity.class);
            finish();
        } else if (tag.equals(FlightOrderDetailActivity.AT_ONCE_PAY)) {
            // The flag is set before the check below and stays set when the linked detail has not
            // loaded yet.
            mLinkOrderPayTogether = true;
            if (mOrderDetailPresent.getAnotherOrderInfo() == null) {
                ToastUtils.showMessage("稍等一下,往返订单详情还未获取完成");
            } else {
                continuePay();
            }
        } else if (tag.equals(FlightOrderDetailActivity.MONTH_LINK_TIPS)) {
            if (mOrderDetailPresent.getAnotherOrderInfo() == null) {
                ToastUtils.showMessage("稍等一下,往返订单详情还未获取完成");
            } else {
                mLinkOrderPayTogether = true;
                // Clearing types 1 and 99 pass both orders to ContactWitchCorporateActivity with
                // PayType 1 or 2 respectively; any other type goes on to the monthly/prestore
                // confirmation.
                if (mOrderInfo.ClearingParam.ClearingType == 1) {
                    Bundle bundlePay = new Bundle();
                    bundlePay.putSerializable("OrderDetail", mOrderInfo);
                    bundlePay.putSerializable("anotherOrderDetail", mOrderDetailPresent.getAnotherOrderInfo());
                    bundlePay.putInt("OrderDetailsType", mOrderDetailsType);
                    bundlePay.putBoolean("IsCreateOrder", false);
                    bundlePay.putString("OrderId", mOrderId);
                    bundlePay.putSerializable("OrderMoney", mOrderMoney);
                    bundlePay.putBoolean("IsRound", mLinkOrderPayTogether);
                    bundlePay.putInt("PayType", 1);
                    IntentUtils.startActivity(mContext, ContactWitchCorporateActivity.class, bundlePay);
                } else if (mOrderInfo.ClearingParam.ClearingType == 99) {
                    Bundle bundlePay = new Bundle();
                    bundlePay.putSerializable("OrderDetail", mOrderInfo);
                    bundlePay.putSerializable("anotherOrderDetail", mOrderDetailPresent.getAnotherOrderInfo());
                    bundlePay.putInt("OrderDetailsType", mOrderDetailsType);
                    bundlePay.putBoolean("IsCreateOrder", false);
                    bundlePay.putString("OrderId", mOrderId);
                    bundlePay.putBoolean("IsRound", mLinkOrderPayTogether);
                    bundlePay.putSerializable("OrderMoney", mOrderMoney);
                    bundlePay.putInt("PayType", 2);
                    IntentUtils.startActivity(mContext, ContactWitchCorporateActivity.class, bundlePay);
                } else {
                    showMonthConfirmDialog();
                }
            }
        } else if (tag.equals("Confirm")) {
            // Confirmation of company payment: the presenter receives the order id, amount and
            // detail before it requests the pay URL.
            FlightPayPresent payPresent = new FlightPayPresent(this);
            payPresent.mOrderId = mOrderId;
            payPresent.mOrderMoney = mOrderMoney;
            payPresent.mOrderDetail = mOrderInfo;
            payPresent.mIsCreateOrder = false;
            payPresent.getPayUrl(this, mLinkOrderPayTogether);
        } else {
            // Any other tag, such as "GoPayWithPrice", starts a pay request without setting those
            // fields.
            FlightPayPresent payPresent = new FlightPayPresent(this);
            payPresent.getPayUrl(this, mLinkOrderPayTogether);
        }
    }

    /**
     * Marks the payment as personal, so the request uses PayType 2 and a success goes to the
     * cashier, then starts the pay request with the current pay-together choice.
     */
    private void continuePay() {
        mIsPayPersonal = true;
        FlightPayPresent payPresent = new FlightPayPresent(this);
        payPresent.getPayUrl(this, mLinkOrderPayTogether);
    }

    /**
     * 弹出月结确认支付dialog
     */
    private void showMonthConfirmDialog() {
        // Only clearing types 2 (prestore, pay type 3) and 0 (monthly, pay type 1) get a message.
        // Any other type shows the dialog with a null message and leaves mPayType unchanged;
        // confirming comes back with the tag "Confirm".
        String notifyMsg = null;
        if (mOrderInfo.ClearingParam.ClearingType == 2) {
            //预存支付
            notifyMsg = "您是企业预存支付用户，选择支付后系统将自动从企业账户余额中扣除，以完成支付并出票。是否确认支付？";
            mPayType = 3;
        } else if (mOrderInfo.ClearingParam.ClearingType == 0) {
            //月结支付
            notifyMsg = "您是企业月结用户，提交订单后，企业将自动支付并出票，是否确认提交？";
            mPayType = 1;
        }
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "Confirm")
                .setPostiveText("确认提交").setNegativeText("取消提交").setBackable(false).setDialogContext(notifyMsg);
        Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
    }


    /**
     * desc:设置改签参数
     *
     * @return RescheduleRuleRequestParameter
     * @Method: getRescheduleRuleParameter
     */
    @Override
    public RescheduleRuleRequestParameter getRescheduleRuleParameter() {
        // Built from the first voyage and ticket and from the booking user's numbers, not the
        // signed-in account's.
        RescheduleRuleRequestParameter parameter = new RescheduleRuleRequestParameter();
        VoyageInfoNewBo voyageInfoBo = mOrderInfo.voyageInfoBos.get(0);
        parameter.Carrier = voyageInfoBo.carrier;
        parameter.Flightno = voyageInfoBo.flightno;
        parameter.Fromcity = voyageInfoBo.deptcity;
        parameter.Tocity = voyageInfoBo.arrcity;
        parameter.Takeofftime = voyageInfoBo.depttime;
        parameter.Seatclass = voyageInfoBo.cabin;
        parameter.Orderid = mOrderInfo.orderInfoBo.orderid;
        parameter.Ticketparprice = mOrderInfo.ticketInfoBos.get(0).ticketprice;
        parameter.SubProductId = voyageInfoBo.SubProductId;
        // Ticket channel type 2 is sent with Sourcetype 9; otherwise Sourcetype keeps its default.
        if (mOrderInfo.orderInfoBo.ticketchanneltype == 2)
        {
            parameter.Sourcetype = 9;
        }
        parameter.UserNo = mOrderInfo.orderInfoBo.bookinguserno;
        parameter.CorpNo = mOrderInfo.orderInfoBo.bookingusercorpno;
        parameter.TMCNo = mOrderInfo.orderInfoBo.bookingusertmcno;
        // An empty ticketing time, or one containing "1900", is replaced with the current time in
        // yyyy-MM-dd HH:mm:ss.
        if (StringUtils.isEmpty(mOrderInfo.orderInfoBo.outtickettime) || mOrderInfo.orderInfoBo.outtickettime.contains("1900")) {
            parameter.Outtickettime = TimeUtils.getFormatTimeStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        } else {
            parameter.Outtickettime = mOrderInfo.orderInfoBo.outtickettime;
        }

        return parameter;

    }

    /**
     * desc:设置改签参数返回结果
     *
     * @param model void
     * @Method: nofifyRescheduleRule
     */
    @Override
    public void nofifyRescheduleRule(RefundEndorseModel model) {
        // A null model still opens the rule dialog, with no model in its bundle. With
        // IsStandardRule 1 the server model is shown; otherwise the rules come from the voyage's
        // own UnStandardRule text.
        if (model == null) {
            loadRule(null);

        } else {
            if (mOrderInfo.voyageInfoBos.get(0).IsStandardRule == 1) {
                loadRule(model);
            } else {
                getBackChangeRule();
            }
        }
    }

    @Override
    public void rightBtnClick() {
        // Title-bar right button, given the share icon in initView; it logs an analytics event and
        // then shares like the in-page entry.
        MobclickAgent.onEvent(mContext, "FXYW_JP_YCP");
        goShareOrder();
    }

    /**
     * Shows the rule dialog under the tag " ", dismissible with Back, with the model in its
     * bundle; the model may be null when nofifyRescheduleRule received none.
     */
    private void loadRule(RefundEndorseModel model) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.RULE, " ")
                .setBackable(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("refundendorsemodel", model);
        Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and only for the reason picker's request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REASON_CHOICE:
                    if (data != null) {
                        Bundle bundleReason = data.getExtras();
                        if (bundleReason != null) {
                            // The new reason shows at once, the row becomes clickable so it can be
                            // changed, and the detail is requested again. mReason outranks the
                            // server's reason in loadVoyageInfo and is sent as OverBookingReason.
                            mReason = bundleReason.getString("Reason");
                            mViewOverFlowStandard.setVisibility(View.VISIBLE);
                            mTvOverFlowStandard.setText(mReason);
                            mViewOverFlowStandard.setOnClickListener(this);
                            new OrderDetailPresent(this, mContext).getOrderDetail();
                        }

                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Navigation address results are not used on this screen.
     */
    @Override
    public void setNavigation(AddressInfoModel data) {

    }

    @Override
    public QueryAddressParam getNavigationParam() {
        // Returns an empty query parameter.
        QueryAddressParam param = new QueryAddressParam();
        return param;
    }

    @Override
    protected void onPause() {
        // Stops any running location lookup when the screen is left.
        super.onPause();
        if (mLocationUtils != null)
            mLocationUtils.stopLocation();
    }

    @Override
    public void locationSuccess(LocationResultModel locationResultModel) {
        // Opens navigation from the current fix to mEndAddress, with the start address built from
        // district, street and address, then stops further updates.
        dismissLoadingDialog();
        NavigationDialog dialog = new NavigationDialog(mContext, locationResultModel.getLatitude(), locationResultModel.getLongitude(),
                locationResultModel.getDistrict() + locationResultModel.getStreet() + locationResultModel.getAddress(),
                mEndAddress);
        dialog.show();
        if (mLocationUtils != null)
            mLocationUtils.stopLocation();
    }

    @Override
    public void locationFail() {
        // A failed fix closes the loading dialog and asks the user to retry.
        dismissLoadingDialog();
        ToastUtils.showMessage("定位失败，请重试");
    }

    @Override
    public void showSinglePayErrorDialog(String message) {
        // The confirm button uses the tag "GoOrderList", which opens the order list and closes
        // this screen.
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "GoOrderList").setPostiveText("去订单列表").setNegativeText("取消").setBackable(false).setDialogContext(message);
        Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
    }
}
