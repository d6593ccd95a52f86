/*
 * Shows a flight order opened from the order list and lets the user pay it personally or by
 * company account, together with any linked round-trip order. prepareRequestData asks the
 * presenter for the order and, for detail types 1 and 2, for the linked order; refreshOrderDetail
 * and bindDataWithWidget then fill the views, and initPayLayout with payButtonControl picks the
 * pay buttons. A pay click passes through the linked-order prompt, budget checks, over-standard or
 * pre-payment approval checks and confirm dialogs before getPayRequestParameter feeds
 * presenter.getPayUrl, whose answer arrives in notifyPayResult. Dialog buttons come back through
 * dialogLeftBtnClick and dialogRightBtnClick, which tell flows apart by tag. Fields such as
 * mLinkOrderPayTogether, mIsPayPersonal, mPayType and mOrderMoney carry state across these steps.
 */
package com.na517.flight.activity.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.R;
import com.na517.flight.activity.ContactWitchCorporateActivity;
import com.na517.flight.activity.FlightNewOrderListActivity;
import com.na517.flight.activity.FlightPayResultActivity;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.activity.UnmatchStandarRuleReasonActivity;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.impl.FlightBigDataSingleton;
import com.na517.flight.data.interfaces.IFlightBusinessPay;
import com.na517.flight.data.req.ApprovalSubmitApplyRequest;
import com.na517.flight.data.req.DeliveryInfo;
import com.na517.flight.data.req.FlightOrderDetailCostCenterInfo;
import com.na517.flight.data.req.ManuallySubmitPrePaymentRequest;
import com.na517.flight.data.req.OverstandardSubmitRequest;
import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.flight.data.req.TemplateFieldInfo;
import com.na517.flight.data.req.UserAuthSign;
import com.na517.flight.data.res.ApprovalSubmitApplyResponse;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CancelRescheduleBean;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.FlightViolationModel;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceNewBos;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.MProductPremiumLimit;
import com.na517.flight.data.res.MTicketOrderInfoVo;
import com.na517.flight.data.res.MTicketRuleMatchArgument;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.OrderInfoNewBo;
import com.na517.flight.data.res.OverstandardSubmitReponse;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.model.GetRescheduleAndRefundReasonRuleRequest;
import com.na517.flight.model.ShuttleModel;
import com.na517.flight.util.BusinessPayByCashierUtil;
import com.na517.flight.util.FlightUtils;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.na517.flight.util.UserRequestUtil;
import com.na517.flight.widget.FlightFeePopWindow;
import com.na517.flight.widget.FlightMultiAnimalDialog;
import com.na517.publiccomponent.applicationForm.activity.ApplyDetailsActivity;
import com.na517.selectpassenger.SelectPersonComponent;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.BaseApplication;
import com.tools.common.config.ParamConfig;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.CenterImageSpan;
import com.tools.common.widget.Na517ConfirmDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FlightOrderDetailFromListActivity extends FlightOrderDetailBaseActivity implements IFlightBusinessPay {
    private final static int OUTTICKETSUCESS = 2;
    /**
     * Compared with orderInfoBo.orderdisplayid in initPayLayout; only this display state gets the
     * pay buttons.
     */
    private final static int WAITTINGTOPAY = 0;
    private final static int FILL_TICKET_ORDER = 6;
    /**
     * Copied from mOrderInfo.orderdisplayid each time bindDataWithWidget runs.
     */
    protected int mOrderStatus;
    public TextView mTvOrderStatus;
    public TextView mTvFirstOperator;
    public TextView mTvSecondOperator;
    public TextView mTvThirdOperator;
    public TextView mTvOrderDescribe;
    public TextView mTvOrderNumber;
    public TextView mTvOrderMoneyDetail;
    public LinearLayout mPayContainerLayout;
    public TextView mPayFee;
    /**
     * Toggled on each fee-detail click and toggled back when the fee popup closes, so it tracks
     * whether the detail arrow points down.
     */
    public boolean detailIsSelected = false;
    public TextView mOrderDetail;
    public TextView mTvOrderTotalPrice;
    public View mTvTransferFlight;
    public View mOrderDetailShuttleServiceFl;
    public TextView mTvBookingHotel;
    public View mOrderDetailBookingHotelFl;
    public TextView mTcmDetailPersonal;
    /**
     * Once set, initTopFlightInfo reuses this segment and ticketInfoNewBos instead of choosing
     * them again from the order detail.
     */
    public VoyageInfoNewBo voyageInfoNewBo;
    private ConstraintLayout mFooterView;
    /**
     * When false, initDeriveView skips the footer lookups, so the transfer, shuttle, hotel and
     * footer fields stay null.
     */
    protected boolean mNeedFooter = false;
    protected LinearLayout mTmcDetail;
    protected boolean mNeedTmcFooter = true;
    PayResult payResult;
    TicketInfoNewBos ticketInfoNewBos;
    private FlightMultiAnimalDialog mMultiAnimalDialog;
    private SPUtils mSPUtils;
    /**
     * Over-booking reason sent as OverBookingReason in each pay request and passed to the reason
     * picker as the current choice.
     */
    private String mReason;

    /**
     * Dialog tags that the shared dialog callbacks use to tell the pay-now linked-order prompt
     * from the company-pay one.
     */
    private final static String AT_ONCE_PAY = "atOncePay";
    private final static String MONTH_LINK_TIPS = "monthLinkTips";
    /**
     * Amount of this order alone, reset from allpaymoney on every refresh and replaced by the
     * returned PayMoney when the price changes.
     */
    private double mOrderMoney;
    private PayResult mOrderPayResponse;
    private int mOrderState;
    private ImageView detailArrow;
    private boolean mIsPayPersonal = false;
    /**
     * Set by the linked-order prompt: true pays this order and the linked one in one request,
     * false pays this order alone.
     */
    private boolean mLinkOrderPayTogether;
    /**
     * Company pay type chosen in showMonthConfirmDialog from the clearing type; used only when
     * mIsPayPersonal is false.
     */
    private int mPayType;
    private TextView mTmcPhone;
    private TextView mTmc;
    private String mStaffID;
    private String mCompanyID;
    private String mTMCID;
    public GetRescheduleAndRefundReasonRuleRequest mGetRescheduleAndRefund = new GetRescheduleAndRefundReasonRuleRequest();
    private int mBussinessPersonalTag;
    private TextView mPayNowTv;
    private LinearLayout payLayout;
    private LinearLayout mPaySubmitContainer;
    private String ServiceProviderID;
    /**
     * Built on the first automatic pre-payment submission and kept, so a retry after picking an
     * approver resends the same request with only the handover person added.
     */
    private ApprovalSubmitApplyRequest mApprovalSubmitApplyRequest;
    /**
     * Set after an automatic pre-payment application is accepted; later attempts only show a
     * dialog saying it was already submitted.
     */
    private boolean mHadAutoSubmitPrePaymentApply = false;

    public FlightOrderDetailFromListActivity() {
    }

    public FlightOrderDetailFromListActivity(boolean isShowPayLayout) {
        super(isShowPayLayout);
    }

    /**
     * Request code for the over-standard reason picker started from the pay-result dialog.
     */
    private final static int REASON_CHOICE = 20003;

    /**
     * The layout must be set before prepareRequestData, which looks up the outbound/return label
     * view. The share button's image is set but kept hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsRoundTrip = false;
        setContentView(R.layout.flight_activity_order_detail_header, R.layout.flight_activity_titlebar);
        mSPUtils = new SPUtils(mContext);
        findViewById(R.id.flight_cost_center_lv_content).setVisibility(View.VISIBLE);
        prepareRequestData();
        mTitleBar.setRightButtonDrawable(R.drawable.icon_flight_order_share);
        mTitleBar.setRightButtonVivible(false);

    }

    /**
     * Opens the approval detail page for the order's over-standard application. The key is the
     * first non-empty overStandardApprovalID among the tickets; when no ticket has one, the key
     * stays empty. Clicks before the order data arrives do nothing.
     */
    public void seeRequisition() {
        if (!mIsGetNetData) {
            return;
        }
        StringBuilder builder = new StringBuilder(BuinessUrlConfig.getApprovalUrl("/dist/html/myApplyDetail.html?", ""));
        builder.append("&key=");
        ArrayList<TicketInfoNewBos> ticketInfoBos = mOrderDetailInfo.ticketInfoBos;
        if (ticketInfoBos != null && ticketInfoBos.size() > 0) {
            for (TicketInfoNewBos ticketInfoBo : ticketInfoBos) {
                if (!TextUtils.isEmpty(ticketInfoBo.overStandardApprovalID)) {
                    builder.append(ticketInfoBo.overStandardApprovalID);
                    break;
                }
            }
        }
        builder.append("&sign=1&applicationStatus=0");
        Bundle bundleApproval = new Bundle();
        bundleApproval.putString("Url", builder.toString());
        IntentUtils.startActivity(mContext, ApplyDetailsActivity.class, bundleApproval);

    }

    @Override
    protected String getCurrentTitle() {
        return "订单详情 ";
    }

    /**
     * Looks up and wires the header, price and pay views. The footer views are fetched only when
     * mNeedFooter is true, and the service-center block is only made visible when mNeedTmcFooter
     * is true.
     */
    @Override
    public void initDeriveView() {
        if (mNeedFooter) {
            mTvTransferFlight = findViewById(R.id.flight_order_detail_transfer);
            mOrderDetailShuttleServiceFl = findViewById(R.id.fl_order_detail_shuttle_service);
            mTvBookingHotel = (TextView) findViewById(R.id.flight_order_detail_booking_hotel);
            mOrderDetailBookingHotelFl = findViewById(R.id.fl_order_detail_booking_hotel);
            mFooterView = (ConstraintLayout) findViewById(R.id.flight_activity_order_detail_footer);
            mFooterView.setVisibility(View.VISIBLE);
        }
        mTmcDetail = (LinearLayout) findViewById(R.id.flight_activity_order_detail_service_center);
        if (mNeedTmcFooter) {
            mTmcDetail.setVisibility(View.VISIBLE);

        }
        mPayNowTv = (TextView) findViewById(R.id.atonce_pay);
        mPayFee = (TextView) findViewById(R.id.tv_fee_sum);
        mPayNowTv.setOnClickListener(this);
        mPayContainerLayout = (LinearLayout) findViewById(R.id.ly_submit_pay);
        mTvOrderStatus = (TextView) findViewById(R.id.flight_ticket_status);
        mTvOrderDescribe = (TextView) findViewById(R.id.flight_ticket_describ);
        mTvOrderNumber = (TextView) findViewById(R.id.flight_ticket_number);
        mTvOrderTotalPrice = (TextView) findViewById(R.id.total_money);
        mTvFirstOperator = (TextView) findViewById(R.id.flight_order_detail_operator1);
        mTvSecondOperator = (TextView) findViewById(R.id.flight_order_detail_operator2);
        mTvThirdOperator = (TextView) findViewById(R.id.flight_order_detail_operator3);
        mTvOrderMoneyDetail = (TextView) findViewById(R.id.tv_order_detail_see_detail);
        mOrderDetail = (TextView) findViewById(R.id.tv_click_detail);
        mOrderDetail.setOnClickListener(this);
        mTvOrderMoneyDetail.setOnClickListener(this);
        mTvOrderNumber.setOnClickListener(this);
        findViewById(R.id.tv_submit_pay_by_company).setOnClickListener(this);
        findViewById(R.id.tv_submit_pay_by_personal).setOnClickListener(this);
        findViewById(R.id.filling).setVisibility(View.GONE);
        detailArrow = (ImageView) findViewById(R.id.home_arrow_image);
        payLayout = (LinearLayout) findViewById(R.id.pay_container_list);
        payLayout.setOnClickListener(this);
    }

    /**
     * Turns the title into a pay confirmation and shows pay controls only for orders still waiting
     * to pay. The last four characters are drawn at 12 dp: for "确认支付(因公)", length 8, the range 4
     * to 8 shrinks "(因公)". travelType 0 gives the business suffix, any other value the personal
     * one.
     */
    public void initPayLayout() {
        String title = "确认支付" + ((travelType == 0) ? "(因公)" : "(因私)");
        SpannableStringBuilder stringBuilder = SpannableStringUtils.setRangeSizeText(title, (int) (12 * DisplayUtil.DENSITY), title.length() - 4, title.length());
        mTitleBar.setTitle(stringBuilder);
        findViewById(R.id.filling).setVisibility(View.VISIBLE);
        mOrderState = mOrderDetailInfo.orderInfoBo.orderdisplayid;
        if (mOrderState == WAITTINGTOPAY) {
            payButtonControl();
        } else {
            payLayout.setVisibility(View.GONE);
            mPayContainerLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Picks the pay buttons. With the stored tag set to 1 (personal travel) there is only the
     * single pay-now button. Otherwise the server's PayTypes list decides: both "0" and "1" fall
     * back to oldPaymentButtonControl, "0" alone is company-only, "1" alone is personal-only, and
     * anything else hides both. ParamConfig.isHtkg always hides the pay-now button afterwards.
     */
    private void payButtonControl() {
        payLayout.setVisibility(View.VISIBLE);
        mPayContainerLayout.setVisibility(View.VISIBLE);
        int businessType = mSPUtils.getValue("flight_business_personal_tag", 0);
        if (businessType == 1) {
            //个人状态显示单个支付按钮
            mPayNowTv.setVisibility(View.VISIBLE);
            mPayContainerLayout.setVisibility(View.GONE);
            if (ParamConfig.isHtkg(mContext)) {
                mPayNowTv.setVisibility(View.GONE);
            }
        } else {
            if (mOrderDetailInfo.ClearingParam == null || mOrderDetailInfo.ClearingParam.PayTypes == null || mOrderDetailInfo.ClearingParam.PayTypes.size() <= 0) {
                // 如果接口返回的 PayTypes 为空 则用之前的逻辑处理显示
                oldPaymentButtonControl();
            } else if (mOrderDetailInfo.ClearingParam.PayTypes.contains("1")
                    && mOrderDetailInfo.ClearingParam.PayTypes.contains("0")) {
                //支持需要员工选择
                oldPaymentButtonControl();
            } else if (mOrderDetailInfo.ClearingParam.PayTypes.contains("0")) {
                // Because && binds tighter than ||, this reads as (clearing type 0, 2 or 99 with
                // StaffIsMonthlyBlance 0) or clearing type 1; either way no pay button appears in
                // the company-only case.
                if ((mOrderDetailInfo.ClearingParam.ClearingType == 0 || mOrderDetailInfo.ClearingParam.ClearingType == 2
                        || mOrderDetailInfo.ClearingParam.ClearingType == 99)
                        && mOrderDetailInfo.ClearingParam.StaffIsMonthlyBlance == 0 || mOrderDetailInfo.ClearingParam.ClearingType == 1) {
                    mPayNowTv.setVisibility(View.GONE);
                    mPayContainerLayout.setVisibility(View.GONE);
                } else {
                    //仅支持企业支付
                    mPayNowTv.setVisibility(View.VISIBLE);
                    mPayContainerLayout.setVisibility(View.GONE);
                    // onClick compares the button text with this exact label to send the tap to
                    // payByMonthly instead of atOncePay, so the label and that check must change
                    // together.
                    mPayNowTv.setText("企业支付");
                }

            } else if (mOrderDetailInfo.ClearingParam.PayTypes.contains("1")) {
                //只支持个人支付 逻辑
                mPayNowTv.setVisibility(View.VISIBLE);
                mPayContainerLayout.setVisibility(View.GONE);
            } else {
                mPayNowTv.setVisibility(View.GONE);
                mPayContainerLayout.setVisibility(View.GONE);
            }
            if (ParamConfig.isHtkg(mContext)) {
                mPayNowTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the same clearing-type test as the company-only branch but reversed: a match shows the
     * single pay-now button, which keeps its default label and so pays personally; anything else,
     * including a null ClearingParam, shows the company/personal pair.
     */
    private void oldPaymentButtonControl() {
        if (mOrderDetailInfo.ClearingParam != null && (mOrderDetailInfo.ClearingParam.ClearingType == 0 || mOrderDetailInfo.ClearingParam.ClearingType == 2
                || mOrderDetailInfo.ClearingParam.ClearingType == 99)
                && mOrderDetailInfo.ClearingParam.StaffIsMonthlyBlance == 0
                || mOrderDetailInfo.ClearingParam != null && mOrderDetailInfo.ClearingParam.ClearingType == 1) {
            mPayNowTv.setVisibility(View.VISIBLE);
            mPayContainerLayout.setVisibility(View.GONE);
        } else {
            mPayNowTv.setVisibility(View.GONE);
            mPayContainerLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideHeader() {
        findViewById(R.id.flight_order_detail_header).setVisibility(View.GONE);
    }

    public void showHeader() {
        findViewById(R.id.flight_order_detail_header).setVisibility(View.VISIBLE);
    }

    public void hideTmcInfo() {
        findViewById(R.id.flight_activity_order_detail_service_center).setVisibility(View.GONE);
    }

    /**
     * Reads the order id (unless already set), detail type and list item from the intent extras
     * and requests the order detail. Type 1 then loads the linked order from
     * returnOrderInfo.orderId and labels this page "去"; type 2 loads the list item's own orderid
     * and labels it "返". The same request object is reused, with Orderid changed after the first
     * call is issued.
     */
    public void prepareRequestData() {
        if (StringUtils.isEmpty(mOrderId)) {
            mOrderId = getIntent().getExtras().getString("order_detail_id");
        }
        mOrderDetailsType = getIntent().getExtras().getInt("order_details_type");
        mFlightOrderItemInfo = (MTicketOrderInfoVo) getIntent().getExtras().getSerializable("queryOrderResult");
        initDetailRequestBean();
        presenter.getOrderDetail(orderDetailRequest);
        TextView forwardGoTv = (TextView) findViewById(R.id.tv_forward_go);
        if (mOrderDetailsType == 1) {
            orderDetailRequest.Orderid = mFlightOrderItemInfo.returnOrderInfo.orderId;
            presenter.getAnotherOrderDetail(orderDetailRequest);
            forwardGoTv.setText("去");
            forwardGoTv.setVisibility(View.VISIBLE);
        } else if (mOrderDetailsType == 2) {
            orderDetailRequest.Orderid = mFlightOrderItemInfo.orderid;
            presenter.getAnotherOrderDetail(orderDetailRequest);
            forwardGoTv.setText("返");
            forwardGoTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the order number, status and total before the base class binds the rest; the passenger
     * list is prepared first.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void bindDataWithWidget() {
        initPassengerData();
        mOrderStatus = mOrderInfo.orderdisplayid;
        mTvOrderNumber.setText("订单号: " + mOrderInfo.orderid);
        mTvOrderStatus.setText(mOrderInfo.orderdisplayname);
        mTvOrderTotalPrice.setText(getString(R.string.flight_order_detail_money_rmb) +
                StringUtils.formatMoneyUnnecessary(String.valueOf(mOrderInfo.allpaymoney)));
        super.bindDataWithWidget();
    }

    /**
     * On success it goes back to the order list and closes this page; otherwise the server message
     * is shown.
     */
    @Override
    public void cancelChangeSuccess(CancelRescheduleBean result) {
        if (!result.success) {
            ToastUtils.showMessage(result.Msg);
        } else {
            ToastUtils.showMessage("取消改签成功");
            IntentUtils.startActivity(mContext, FlightNewOrderListActivity.class);
            finish();
        }
    }

    /**
     * Every click is ignored until the order data has loaded. The pay-now button's route depends
     * on the label payButtonControl gave it.
     */
    @Override
    public void onClick(View v) {
        if (!mIsGetNetData) {
            return;
        }
        int resId = v.getId();
        if (resId == R.id.tv_order_detail_see_detail || resId == R.id.tv_click_detail) {
            detailIsSelected = !detailIsSelected;
            showFeeDialog();
        } else if (resId == R.id.flight_order_detail_booking_hotel || resId == R.id.flight_order_detail_transfer) {
            // 酒店预订与接送服务在此不做处理
        } else if (resId == R.id.flight_ticket_number) {
            if (mOrderInfo != null) {
                FlightUtils.copyToClipboard(mContext, mOrderInfo.orderid);
                ToastUtils.showMessage("复制订单号成功");
            }
        } else if (resId == R.id.atonce_pay) {
            if ("企业支付".equals(mPayNowTv.getText().toString())) {
                payByMonthly();
            } else {
                atOncePay();
            }
        } else if (resId == R.id.tv_submit_pay_by_personal) {
            atOncePay();
        } else if (resId == R.id.tv_submit_pay_by_company) {
            payByMonthly();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Company payment. For detail types 1 and 2 the linked order's state (returnOrderInfo for type
     * 1, the list item itself for type 2) of 1 or 21 first asks whether to pay both orders
     * together; the answer comes back tagged MONTH_LINK_TIPS. Any other detail type does nothing.
     */
    private void payByMonthly() {
        mIsPayPersonal = false;
        if (mOrderDetailsType == 0) {
            showMonthConfirmDialog();
        } else if (mOrderDetailsType == 1) {
            if (mFlightOrderItemInfo.returnOrderInfo.orderState == 1 || mFlightOrderItemInfo.returnOrderInfo.orderState == 21) {
                showLinkNoPayDialog(MONTH_LINK_TIPS);
            } else {
                showMonthConfirmDialog();
            }
        } else if (mOrderDetailsType == 2) {
            if (mFlightOrderItemInfo.orderstate == 1 || mFlightOrderItemInfo.orderstate == 21) {
                showLinkNoPayDialog(MONTH_LINK_TIPS);
            } else {
                showMonthConfirmDialog();
            }
        }
    }


    /**
     * Builds the fee breakdown popup from the first ticket's fuel tax, airport tax and sale price,
     * the ticket count, deduplicated insurance, the itinerary fee and the service fee. Insurance
     * is keyed by InsuranceProductID, so two entries with the same product keep only the later
     * one. The popup opens above the pay bar when it is visible, otherwise at the bottom of the
     * window.
     */
    @Override
    public void showFeeDialog() {
        detailArrow.setImageResource(detailIsSelected ? R.drawable.flight_icon_detail_down : R.drawable.flight_icon_detail_normal);
        HashMap<String,InsuranceNewBos> insuranceMap = new HashMap<>();
        for (InsuranceNewBos insuranceBos:mOrderDetailInfo.insuranceInfos){
            insuranceMap.put(insuranceBos.InsuranceProductID,insuranceBos);
        }
        ArrayList<InsuranceNewBos> insuranceArrayList = new ArrayList<>(insuranceMap.values());
        FlightInfo forwardFlightInfo = new FlightInfo();
        TicketInfoNewBos ticketInfoNewBos = mOrderDetailInfo.ticketInfoBos.get(0);
        forwardFlightInfo.FuelFee = ticketInfoNewBos.selloilrax;
        forwardFlightInfo.BuildFee = ticketInfoNewBos.sellairrax;

        CabinInfoVo forwardCabinInfoVo = new CabinInfoVo();
        ProductInfoVo productInfoVo = new ProductInfoVo();
        productInfoVo.SalePrice = ticketInfoNewBos.sellsalesprice;
        forwardCabinInfoVo.setPolicyInfo(productInfoVo);

        List<InsuranceProductInfo> insuranceProductInfoList = new ArrayList<>();
        for(InsuranceNewBos insuranceBos: insuranceArrayList){
            InsuranceProductInfo insuranceProductInfo = new InsuranceProductInfo();
            insuranceProductInfo.SubInsuranceTypeName = insuranceBos.InsuranceTypeName;
            List<MProductPremiumLimit> productPremiumLimitList = new ArrayList<>();
            MProductPremiumLimit data = new MProductPremiumLimit();
            // The insurance SellPrice is turned into a BigDecimal through its string form.
            data.InsureFee = new BigDecimal(insuranceBos.SellPrice);
            productPremiumLimitList.add(data);
            insuranceProductInfo.ProductPremiumLimitList = productPremiumLimitList;
            insuranceProductInfoList.add(insuranceProductInfo);
        }

        DeliveryInfo deliveryInfo = new DeliveryInfo();
        deliveryInfo.MailingFee = mOrderDetailInfo.orderInfoBo.itinerarytotalmoney;

        GetServiceFeeResult forwardServiceFeeRule = new GetServiceFeeResult();
        forwardServiceFeeRule.ChargeType = 1;
        forwardServiceFeeRule.isShowServiceFee = mOrderDetailInfo.orderInfoBo.serviceShowStatus;

        FlightFeePopWindow flightFeePopWindow = new FlightFeePopWindow(true);
        // Closing the popup flips the selection flag back, so the arrow returns to its normal
        // image.
        flightFeePopWindow.setDismisslistener(new FlightFeePopWindow.dismissListener() {
            @Override
            public void dismissView() {
                detailIsSelected = !detailIsSelected;
                detailArrow.setImageResource(detailIsSelected ? R.drawable.flight_icon_detail_down : R.drawable.flight_icon_detail_normal);
            }
        });
        flightFeePopWindow.loadFeeDetailView(this, forwardFlightInfo, null, forwardCabinInfoVo, null,
                mOrderDetailInfo.ticketInfoBos.size(), insuranceProductInfoList, null, forwardServiceFeeRule, null, deliveryInfo, mOrderDetailInfo.orderInfoBo.servicefee, mOrderDetailInfo.orderInfoBo.servicefee, false);
        if (payLayout.getVisibility() == View.VISIBLE) {
            flightFeePopWindow.showPopWindowAtAnchorTop(payLayout, findViewById(R.id.view_gaussian_layer));
        } else {
            flightFeePopWindow.showPopWindowAtAnchorBottom(getWindow().getDecorView(), guessView);
        }
    }

    /**
     * Personal payment, with the same linked-order check as payByMonthly but tagged AT_ONCE_PAY.
     * Detail types other than 0, 1 and 2 do nothing.
     */
    private void atOncePay() {
        if (mOrderDetailsType == 0) {
            continuePay();
        } else if (mOrderDetailsType == 1) {
            if (mFlightOrderItemInfo.returnOrderInfo.orderState == 1 || mFlightOrderItemInfo.returnOrderInfo.orderState == 21) {
                showLinkNoPayDialog(AT_ONCE_PAY);
            } else {
                continuePay();
            }
        } else if (mOrderDetailsType == 2) {
            if (mFlightOrderItemInfo.orderstate == 1 || mFlightOrderItemInfo.orderstate == 21) {
                showLinkNoPayDialog(AT_ONCE_PAY);
            } else {
                continuePay();
            }
        }
    }

    /**
     * Budget control type 1 blocks personal payment and shows the server's budget reason instead
     * of paying.
     */
    private void continuePay() {
        if (mOrderDetailsType == 0) {
            if (mOrderInfo.budgetControlType == 1) {
                displayBudgetDialog(mOrderInfo.budgetOverReason);
                return;
            }
        } else {
            // Personal payment of linked orders is blocked only when both orders have budget
            // control type 1, as on the pay screen (PayByMonthlyFragment). Company payment is
            // blocked when either order has type 3.
            if (mLinkOrderPayTogether) {
                if (mOrderInfo.budgetControlType == 1
                        && mAnotherOrderInfo != null && mAnotherOrderInfo.orderInfoBo != null
                        && mAnotherOrderInfo.orderInfoBo.budgetControlType == 1) {
                    displayBudgetDialog(mOrderInfo.budgetOverReason);
                    return;
                }
            } else {
                if (mOrderInfo.budgetControlType == 1) {
                    displayBudgetDialog(mOrderInfo.budgetOverReason);
                    return;
                }
            }
        }
        // The flag must be set before building the parameters, since it makes
        // getPayRequestParameter use PayType 2 and notifyPayResult route success to the cashier.
        mIsPayPersonal = true;
        presenter.getPayUrl(this, getPayRequestParameter(false));
    }

    /**
     * Shows a single-button, non-cancelable dialog with the budget reason; nothing is paid.
     */
    private void displayBudgetDialog(String budgetOverReason) {
        FlightConfirmDialog.Builder budgetOccupiedSuccessfullyBuilder = new FlightConfirmDialog.Builder();
        FlightConfirmDialog budgetOccupiedSuccessfullyDialog = budgetOccupiedSuccessfullyBuilder.content(budgetOverReason)
                .hideLeftTv(true)
                .rightTvText("确定")
                .setCancelAble(false)
                .createDialog();
        budgetOccupiedSuccessfullyDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Company payment checks in order: budget control type 3 blocks it (for linked orders, type 3
     * on either order), then over-standard tickets lead to the over-standard application, then
     * tickets flagged for pre-payment application lead to that flow, and only then the confirm
     * dialog appears.
     */
    private void showMonthConfirmDialog() {
        if (mOrderDetailsType == 0) {
            if (mOrderInfo.budgetControlType == 3) {
                displayBudgetDialog(mOrderInfo.budgetOverReason);
                return;
            }
        } else {
            if (mLinkOrderPayTogether) {
                if (mOrderInfo.budgetControlType == 3
                        || mAnotherOrderInfo != null && mAnotherOrderInfo.orderInfoBo != null &&
                        mAnotherOrderInfo.orderInfoBo.budgetControlType == 3) {
                    displayBudgetDialog(mOrderInfo.budgetOverReason);
                    return;
                }
            } else {
                if (mOrderInfo.budgetControlType == 3) {
                    displayBudgetDialog(mOrderInfo.budgetOverReason);
                    return;
                }
            }
        }
        if (checkIsOverCost()) {
            showExcessiveAuditingDialog();
        } else if (judgeNeedApplyBefore()) {
            if (mLinkOrderPayTogether) {
                // 往返单一起支付时不支持支付前申请，提示改为个人支付或重新预订单程
                showNotSupportRoundTripsApplyBeforeDialog();
            } else {
                showNeedApplyBeforeDialog();
            }
        } else {
            // Clearing type 2 gives pay type 3 and type 0 gives pay type 1; for type 99 with
            // StaffIsMonthlyBlance 1 only the message is set and mPayType keeps its previous
            // value. Other clearing types leave the message null.
            String notifyMsg = null;
            if (mOrderDetailInfo.ClearingParam.ClearingType == 2) {
                notifyMsg = "您是企业预存支付用户，选择支付后系统将自动从企业账户余额中扣除，以完成支付并出票。是否确认支付？";
                mPayType = 3;
            } else if (mOrderDetailInfo.ClearingParam.ClearingType == 0) {
                notifyMsg = "您是企业月结用户，提交订单后，企业将自动支付并出票，是否确认提交？";
                mPayType = 1;
            } else if (mOrderDetailInfo.ClearingParam.ClearingType == 99 && mOrderDetailInfo.ClearingParam.StaffIsMonthlyBlance == 1) {
                notifyMsg = "您所在企业月结合未开通，是否确认提交？";
            }
            FlightConfirmDialog monthConfirmDialog = new FlightConfirmDialog.Builder()
                    .title("提示")
                    .content(notifyMsg)
                    .leftTvText("取消提交")
                    .rightTvText("确认提交")
                    .setCancelAble(false)
                    .createDialog();
            // Tagged "Confirm"; its right button calls getPayUrl without a price change.
            monthConfirmDialog.setDialogListener(this);
            monthConfirmDialog.show(getSupportFragmentManager(), "Confirm");
        }
    }

    /**
     * Linked orders paid together cannot go through pre-payment application, so this dialog only
     * explains the alternatives and does nothing else.
     */
    private void showNotSupportRoundTripsApplyBeforeDialog() {
        FlightConfirmDialog commonDialog = new FlightConfirmDialog.Builder()
                .title("提示")
                .content("往返机票暂不支持提交支付前申请，请选择个人支付或者重新预订单程机票")
                .hideLeftTv(true)
                .rightTvText("确定")
                .setCancelAble(false)
                .createDialog();

        commonDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Lists the passengers whose openApplyBeforePaying flag is set, separated by commas, and trims
     * the trailing comma: "因" + "A,B," becomes "因A,B". With no such passenger the text is just "因"
     * and nothing is trimmed. The dialog is shown only when the passenger list is non-null.
     */
    private void showNeedApplyBeforeDialog() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("因");
        if (mPassengerChoiceList != null) {
            for (FlightCommonPassenger flightCommonPassenger : mPassengerChoiceList) {
                if (flightCommonPassenger.openApplyBeforePaying) {
                    stringBuilder.append(flightCommonPassenger.PassengerName).append(",");
                }
            }
            if (stringBuilder.length() >= 2 && stringBuilder.lastIndexOf(",") == stringBuilder.length() - 1) {
                stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            }
            stringBuilder.append("需申请单才能预订，请先提交申请单，申请通过后自动企业支付并出票。");

            Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, stringBuilder.toString(), "取消", "去提交");
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                // Automatic submission is chosen only when every passenger either has a
                // StandardInfoKeyID containing "未匹配到机票标准" or is marked
                // autoSubmitApplyBeforePaying; the first passenger matching neither switches to
                // the manual web form.
                @Override
                public void onRightClick() {
                    boolean allAuto = true;
                    for (FlightCommonPassenger flightCommonPassenger : mPassengerChoiceList) {
                        if ((TextUtils.isEmpty(flightCommonPassenger.forwardViolationModel.StandardInfoKeyID)
                                || !flightCommonPassenger.forwardViolationModel.StandardInfoKeyID.contains("未匹配到机票标准"))
                                && !flightCommonPassenger.autoSubmitApplyBeforePaying) {
                            allAuto = false;
                            break;
                        }
                    }
                    if (allAuto) {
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
     * Opens the approval web form to fill in the application by hand. The order id is used as both
     * the application and business order id, the request is JSON-encoded into the params query
     * value, and the account's authSign logs the page in.
     */
    private void manuallySubmitPrePaymentApplication() {
        LogUtils.e("FlightApplyTag", "手动提交");
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        UserAuthSign userAuthSign = new UserAuthSign();
        userAuthSign.companyNo = accountInfo.companyNo;
        userAuthSign.tmcNo = accountInfo.tmcNo;
        userAuthSign.userNo = accountInfo.userNo;

        ManuallySubmitPrePaymentRequest manuallySubmitPrePaymentRequest = new ManuallySubmitPrePaymentRequest();
        manuallySubmitPrePaymentRequest.outApplyID = mOrderDetailInfo.orderInfoBo.orderid;
        ManuallySubmitPrePaymentRequest.ParamInBean paramInBean = new ManuallySubmitPrePaymentRequest.ParamInBean();
        paramInBean.outApplyID = mOrderDetailInfo.orderInfoBo.orderid;
        paramInBean.busiOrder = paramInBean.outApplyID;
        manuallySubmitPrePaymentRequest.paramIn = JSON.toJSONString(paramInBean);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://mobile.example/")
                .append("approval/login/authSignLogin?").append("authSign=")
                .append(accountInfo.authSign)
                .append("&params=")
                .append(JSON.toJSONString(manuallySubmitPrePaymentRequest))
                .append("&returnUrl=/dist/html/apply.html");
        Bundle bundle = new Bundle();
        bundle.putString("Url", stringBuilder.toString());
        IntentUtils.startActivity(mContext, ApplyDetailsActivity.class, bundle, true);
    }

    /**
     * Submits a pre-payment travel application built from the order. Applicants are passengers
     * with staff info who need pre-payment application or are over standard, joined by "|" (for
     * example "id1|id2"). When approvalPassenger is non-null it becomes the handover person on the
     * cached request.
     */
    @Override
    public void autoSubmitPrePaymentApplication(final CommonPassenger approvalPassenger) {
        LogUtils.e("FlightApplyTag", "自动提交");
        if (mHadAutoSubmitPrePaymentApply) {
            Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "事中申请单已提交，请不要重复提交", "", "确定");
            dialog.show();
        } else {
            if (mApprovalSubmitApplyRequest == null) {
                mApprovalSubmitApplyRequest = new ApprovalSubmitApplyRequest();
                StringBuilder applicantIDBuilder = new StringBuilder();
                StringBuilder userNameBuilder = new StringBuilder();
                StringBuilder applicantDepartmentIDBuilder = new StringBuilder();
                StringBuilder applicantDepartmentNameBuilder = new StringBuilder();
                for (FlightCommonPassenger flightCommonPassenger : mPassengerChoiceList) {
                    if (flightCommonPassenger.staffTMCInfo != null
                            && (flightCommonPassenger.openApplyBeforePaying || flightCommonPassenger.isOverStandard == 1)) {
                        applicantIDBuilder.append(flightCommonPassenger.staffTMCInfo.StaffID).append("|");
                        userNameBuilder.append(flightCommonPassenger.PassengerName).append("|");
                        applicantDepartmentIDBuilder.append(flightCommonPassenger.staffTMCInfo.DepartmentID).append("|");
                        applicantDepartmentNameBuilder.append(flightCommonPassenger.staffTMCInfo.DepartmentName).append("|");
                    }
                }
                StringUtils.deleteLastChar(applicantIDBuilder, "|");
                StringUtils.deleteLastChar(userNameBuilder, "|");
                StringUtils.deleteLastChar(applicantDepartmentIDBuilder, "|");
                StringUtils.deleteLastChar(applicantDepartmentNameBuilder, "|");
                mApprovalSubmitApplyRequest.applicantID = applicantIDBuilder.toString();
                mApprovalSubmitApplyRequest.applicantName = userNameBuilder.toString();
                mApprovalSubmitApplyRequest.applicantDepartmentID = applicantDepartmentIDBuilder.toString();
                mApprovalSubmitApplyRequest.applicantDepartmentName = applicantDepartmentNameBuilder.toString();

                StringBuilder reasonBuilder = new StringBuilder();
                OrderInfoNewBo orderInfoNewBo = mOrderDetailInfo.orderInfoBo;
                FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
                VoyageInfoNewBo voyageInfoNewBo = mOrderDetailInfo.voyageInfoBos.get(0);
                // The reason text describes the first voyage: departure and arrival times
                // reformatted from "yyyy-MM-dd HH:mm:ss" into a Chinese date layout, cities,
                // flight number, discount, cabin and total price, then one line part per
                // over-standard passenger.
                reasonBuilder.append(accountInfo.staffName)
                        .append("提交的支付申请单（系统提交）,起飞时间(")
                        .append(DateUtil.dateToStringFormat(DateUtil.getDate(voyageInfoNewBo.depttime, "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日 HH:mm:ss"))
                        .append(")")
                        .append("-到达时间(")
                        .append(DateUtil.dateToStringFormat(DateUtil.getDate(voyageInfoNewBo.arrtime, "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日 HH:mm:ss"))
                        .append("),")
                        .append("出发(").append(voyageInfoNewBo.deptcitych).append(")-到达(").append(voyageInfoNewBo.arrcitych).append("),")
                        .append("航班号(").append(voyageInfoNewBo.flightno).append(")/")
                        .append("折扣(").append(voyageInfoNewBo.discount).append("折)/")
                        .append("舱位(").append(voyageInfoNewBo.cabinname).append(")/")
                        .append("价格(").append(orderInfoNewBo.allpaymoney).append("元)");
                reasonBuilder.append("\n");
                for (FlightCommonPassenger flightCommonPassenger : mPassengerChoiceList) {
                    // Passengers marked as outer contacts are left out of the reasons; a missing
                    // passenger record counts as not outer. The literal text "null" is removed
                    // from the over-standard details.
                    if (flightCommonPassenger.isOverStandard == 1
                            && (flightCommonPassenger.passenger == null || flightCommonPassenger.passenger.isOuterContact != 1)) {
                        if (!TextUtils.isEmpty(flightCommonPassenger.overBookingReason)) {
                            reasonBuilder.append(flightCommonPassenger.PassengerName).append(" 超标原因: ").append(flightCommonPassenger.overBookingReason);
                        }
                        if (!TextUtils.isEmpty(flightCommonPassenger.overStandardDetail)) {
                            reasonBuilder.append(" , 超标详情: ").append(flightCommonPassenger.overStandardDetail.replace("null", ""));
                        }
                    }
                }
                StringUtils.deleteLastChar(reasonBuilder, "|");
                mApprovalSubmitApplyRequest.applyReason = reasonBuilder.toString();
                mApprovalSubmitApplyRequest.fieldInfoList = new ArrayList<>();


                // 自动提交 出行路线拼接
                String finalVoyageLeg;
                // The route field falls back to "departure-arrival" city codes when the order has
                // no voyageleg.
                if (TextUtils.isEmpty(orderInfoNewBo.voyageleg)) {
                    finalVoyageLeg = voyageInfoNewBo.deptcity + "-" + voyageInfoNewBo.arrcity;
                } else {
                    finalVoyageLeg = orderInfoNewBo.voyageleg;
                }
                SPUtils spUtils = new SPUtils(mContext);
                int value = spUtils.getValue("flight_business_personal_tag", 0);

                String finalTravelTypeName;
                // The stored tag decides the default travel type name (1 means personal, anything
                // else business) when the order has none.
                if (value == 1) {
                    // 因私出行
                    if (TextUtils.isEmpty(orderInfoNewBo.traveltypename)) {
                        finalTravelTypeName = "因私出行";
                    } else {
                        finalTravelTypeName = orderInfoNewBo.traveltypename;
                    }
                } else {
                    // 因公出行
                    if (TextUtils.isEmpty(orderInfoNewBo.traveltypename)) {
                        finalTravelTypeName = "因公出行";
                    } else {
                        finalTravelTypeName = orderInfoNewBo.traveltypename;
                    }
                }

                mApprovalSubmitApplyRequest.fieldInfoList =ApprovalSubmitApplyRequest.createFieldInfoList(voyageInfoNewBo.deptcity, voyageInfoNewBo.arrcity,
                        voyageInfoNewBo.depttime, voyageInfoNewBo.arrtime, finalTravelTypeName,
                        reasonBuilder.toString(), userNameBuilder.toString(), finalVoyageLeg);
                mApprovalSubmitApplyRequest.personCostCenterList = FlightBigDataSingleton.getInstance().getPersonCostCenterList();
                mApprovalSubmitApplyRequest.templateTypeID = "16062811460000000000000001";  // 固定值
                mApprovalSubmitApplyRequest.templateTypeName = "出差申请"; // 固定值
                mApprovalSubmitApplyRequest.departmentID = accountInfo.deptNo;
                mApprovalSubmitApplyRequest.departmentName = accountInfo.deptName;
                mApprovalSubmitApplyRequest.positionNO = accountInfo.positionId;
                mApprovalSubmitApplyRequest.applyPurpose = "出差"; //固定值
                mApprovalSubmitApplyRequest.companyID = accountInfo.companyNo;
                mApprovalSubmitApplyRequest.companyName = accountInfo.companyName;
                mApprovalSubmitApplyRequest.submitStaffName = accountInfo.staffName;
                mApprovalSubmitApplyRequest.submitStaffID = accountInfo.staffId;
                mApprovalSubmitApplyRequest.autoPayFlag = 1;
                mApprovalSubmitApplyRequest.outApplyID = orderInfoNewBo.orderid;
                mApprovalSubmitApplyRequest.busiOrder = orderInfoNewBo.orderid;

                // Every passenger is listed, not only the applicants; staffType is 0 when the
                // passenger record is missing, otherwise its isOuterContact value.
                mApprovalSubmitApplyRequest.passengerList = new ArrayList<>();
                for (FlightCommonPassenger flightCommonPassenger : mPassengerChoiceList) {
                    ApprovalSubmitApplyRequest.StaffInfoTo staffInfoTo = new ApprovalSubmitApplyRequest.StaffInfoTo();
                    if (flightCommonPassenger.staffTMCInfo != null) {
                        staffInfoTo.staffNO = flightCommonPassenger.staffTMCInfo.StaffID;
                    }
                    staffInfoTo.staffType = (flightCommonPassenger.passenger == null ? 0 : flightCommonPassenger.passenger.isOuterContact);
                    staffInfoTo.name = flightCommonPassenger.PassengerName;
                    mApprovalSubmitApplyRequest.passengerList.add(staffInfoTo);
                }
            }
            if (approvalPassenger != null) {
                mApprovalSubmitApplyRequest.handoverPersonID = approvalPassenger.staffTMCInfo.StaffID;
                mApprovalSubmitApplyRequest.handoverPersonName = approvalPassenger.PassengerName;
            }
            FlightDataManager.getInstance().submitApprovalApply(mApprovalSubmitApplyRequest, new ResponseCallback() {
                @Override
                public void onLoading() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(String result) {
                    dismissLoadingDialog();
                    // An empty body only dismisses the loader. "未获取到下一审批人员" (no next approver
                    // found) sends the user to pick an approver with request code 40011 whether or
                    // not applyResult is true; a real success opens the application page and
                    // blocks further automatic submission.
                    if (!TextUtils.isEmpty(result)) {
                        ApprovalSubmitApplyResponse applyResponse = JSONObject.parseObject(result, ApprovalSubmitApplyResponse.class);
                        if (applyResponse.applyResult) {
                            if (!TextUtils.isEmpty(applyResponse.errorMsg)
                                    && applyResponse.errorMsg.contains("未获取到下一审批人员")) {
                                goToSelectApprovalPerson(40011);
                            } else {
                                StringBuilder builder = new StringBuilder(BuinessUrlConfig.getApprovalUrl("/dist/html/myApplyDetail.html?", ""));
                                builder.append("&key=").append(applyResponse.approvalID);
                                builder.append("&sign=1&applicationStatus=0");
                                Bundle bundleApproval = new Bundle();
                                bundleApproval.putString("Url", builder.toString());
                                IntentUtils.startActivity(mContext, ApplyDetailsActivity.class, bundleApproval);
                                mHadAutoSubmitPrePaymentApply = true;
                            }
                        } else {
                            if (!TextUtils.isEmpty(applyResponse.errorMsg)
                                    && applyResponse.errorMsg.contains("未获取到下一审批人员")) {
                                goToSelectApprovalPerson(40011);
                            } else {
                                ToastUtils.showMessage(applyResponse.errorMsg);
                            }
                        }
                    }
                }

                @Override
                public void onError(ErrorInfo error) {
                    dismissLoadingDialog();
                    ToastUtils.showMessage(error.getMessage());
                }
            });
        }
    }

    /**
     * Opens a single-choice colleague picker titled for approver selection, with search and
     * frequent contacts but no outside contacts or booking-permission checks. Callers pass 40011
     * from the pre-payment flow and 40012 from the over-standard flow to tell the results apart.
     */
    private void goToSelectApprovalPerson(int requestCode) {

        SelectPersonComponent.Builder builder = new SelectPersonComponent.Builder();
        ArrayList<CommonPassenger> convertPassenger = new ArrayList<>();
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        builder.setBizType(com.tools.common.model.BizType.FLIGHT)
                .setContext(mContext)
                .setTotalLimit(1)
                .setTripType(0)
                .setSelectedContacts(convertPassenger)
                .setTitle("选择审批人")
                .setShowFrequent(true)
                .setBookPersonLimit(false)
                .setAutoCheckBookPermission(false)
                .setShowApplicationForms(false)
                .setShowSearchBar(true)
                .setTmcNo(accountInfo.tmcNo)
                .setCompanyNo(accountInfo.companyNo)
                .setShowOutContacts(false)
                .setRequestCode(requestCode);
        builder.build().start();
    }

    /**
     * Tests bit 4 of each ticket's flag: a flag of 6 gives 6 & 4 = 4 and needs application, a flag
     * of 3 gives 0 and does not. Every matching ticket is also marked needApply, so this call
     * changes the ticket data.
     */
    private boolean judgeNeedApplyBefore() {
        boolean forwardNeedApplyBefore = false;
        if (mOrderDetailInfo.ticketInfoBos != null && mOrderDetailInfo.ticketInfoBos.size() > 0) {
            for (TicketInfoNewBos ticketInfoBo : mOrderDetailInfo.ticketInfoBos) {
                if ((ticketInfoBo.flag & 4) == 4) {
                    forwardNeedApplyBefore = true;
                    ticketInfoBo.needApply = true;
                }
            }
        }
        return forwardNeedApplyBefore;
    }

    /**
     * Names every over-standard passenger joined by full-width commas and, on confirm, starts the
     * over-standard submission with no approver chosen yet.
     */
    private void showExcessiveAuditingDialog() {
        List<FlightCommonPassenger> passengerList = checkPassengerIsNeedApply();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("因");
        for (int i = 0; i < passengerList.size(); i++) {
            stringBuilder.append(passengerList.get(i).PassengerName);
            if (i != passengerList.size() - 1) {
                stringBuilder.append("，");
            }
        }
        stringBuilder.append("需审核才能预订，提交订单后，我们将自动为您生成超标申请单，通过后, 自动企业支付并出票。");

        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, stringBuilder.toString(), "取消", "确认提交");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                submitOverstandard(null);
            }
        });
        dialog.show();
    }

    /**
     * Set by checkIsOverCost and read after a successful submission to decide whether the linked
     * order still needs its own over-standard application.
     */
    private boolean mForwardHasOverStand = false;
    private boolean mRoundHasOverStand = false;

    /**
     * Collects passengers whose outbound or return violation model has isOverStandard 3. The two
     * local flags are cleared after each added passenger, so each passenger is judged on its own.
     */
    private List<FlightCommonPassenger> checkPassengerIsNeedApply() {
        List<FlightCommonPassenger> passengerList = new ArrayList<>();
        boolean localForwardIsOverStandard = false;
        boolean localRoundIsOverStandard = false;
        for (FlightCommonPassenger passanger : mPassengerChoiceList) {
            if (passanger.forwardViolationModel.isOverStandard == 3) {
                localForwardIsOverStandard = true;
            }
            if (passanger.roundViolationModel.isOverStandard == 3) {
                localRoundIsOverStandard = true;
            }
            if (localForwardIsOverStandard || localRoundIsOverStandard) {
                passengerList.add(passanger);
                localForwardIsOverStandard = false;
                localRoundIsOverStandard = false;
            }
        }
        return passengerList;
    }

    /**
     * Submits one over-standard approval request, for the linked order when
     * mCurrentIsRoundSubmitOverApp is set and for this order otherwise. orderRelType is 0 with no
     * linked order, 1 when paid together and 2 when paid alone. If the linked order is targeted
     * but not loaded, OrderId stays unset.
     */
    @Override
    public void submitOverstandard(final CommonPassenger commonPassenger) {
        showLoadingDialog();
        OverstandardSubmitRequest request = new OverstandardSubmitRequest();
        request.UrgentType = 0;
        if (mAnotherOrderInfo == null) {
            request.orderRelType = 0;// 0是单程
        } else {
            request.orderRelType = mLinkOrderPayTogether ? 1 : 2;
        }
        if (mCurrentIsRoundSubmitOverApp) {
            if (mAnotherOrderInfo != null) {
                request.OrderId = mAnotherOrderInfo.orderInfoBo.orderid;
            }
        } else {
            request.OrderId = mOrderDetailInfo.orderInfoBo.orderid;
        }
        request.BookingUserStaffNo = FlightAccountInfo.getAccountInfo().staffId;
        request.FieldInfoList = new ArrayList<>();
        if (mOrderDetailInfo.ticketInfoBos != null && mOrderDetailInfo.ticketInfoBos.size() > 0) {
            request.OverBookingReason = mOrderDetailInfo.ticketInfoBos.get(0).overbookingreason;
        }
        VoyageInfoNewBo voyageInfoNewBo = null;
        int maxDay=0;
        FlightViolationModel violationModel;
        // For round-trip detail types, an empty violation detail on the leg being submitted is
        // filled from the other leg before use.
        for (int i = 0; i < mPassengerChoiceList.size(); i++) {
            if (mCurrentIsRoundSubmitOverApp) {
                // 返程的超标提交
                violationModel = mPassengerChoiceList.get(i).roundViolationModel;
                if ((mOrderDetailsType == 1 || mOrderDetailsType == 2) &&
                        TextUtils.isEmpty(violationModel.violationDetailDetail)) {
                    violationModel.violationDetailDetail = mPassengerChoiceList.get(i).forwardViolationModel.violationDetailDetail;
                }
            } else {
                violationModel = mPassengerChoiceList.get(i).forwardViolationModel;
                if ((mOrderDetailsType == 1 || mOrderDetailsType == 2)
                        && TextUtils.isEmpty(violationModel.violationDetailDetail)) {
                    violationModel.violationDetailDetail = mPassengerChoiceList.get(i).roundViolationModel.violationDetailDetail;
                }
            }
            // Only the first passenger's detail map goes into the HTML list of over-standard
            // items; details of later over-standard passengers are appended to the summary text.
            if (violationModel.isOverStandard == 3) {
                if (i == 0) {
                    if (violationModel.overStandardDetailMap != null && violationModel.overStandardDetailMap.size() > 0) {
                        Set<Map.Entry<String, String>> entries = violationModel.overStandardDetailMap.entrySet();
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("<ul>");
                        stringBuilder.append("<li>超标人:").append(mPassengerChoiceList.get(i).PassengerName).append("</li>");
                        stringBuilder.append("<li>超标详情:");
                        for (Map.Entry<String, String> entry : entries) {
                            stringBuilder.append(entry.getValue()).append(";");
                        }
                        stringBuilder.append("</li>").append("</ul>");
                        request.OverStandardListDetail = stringBuilder.toString();
                    }
                    request.OverStandardDetailDetail = violationModel.violationDetailDetail;
                } else {
                    request.OverStandardDetailDetail += violationModel.violationDetailDetail;
                }
            }

            // The largest applyVisibleDays over all passengers widens the application's date
            // window below.
            if (violationModel.applyVisibleDays>maxDay){
                maxDay=violationModel.applyVisibleDays;
            }
        }
        String startDate = "";
        if (mCurrentIsRoundSubmitOverApp) {
            if (mAnotherOrderInfo != null && mAnotherOrderInfo.voyageInfoBos != null
                    && mAnotherOrderInfo.voyageInfoBos.size() > 0) {
                voyageInfoNewBo = mAnotherOrderInfo.voyageInfoBos.get(0);
                startDate = voyageInfoNewBo.depttime;
            }
        } else {
            if (mOrderDetailInfo.voyageInfoBos != null && mOrderDetailInfo.voyageInfoBos.size() > 0) {
                voyageInfoNewBo = mOrderDetailInfo.voyageInfoBos.get(0);
                startDate = mOrderDetailInfo.voyageInfoBos.get(0).depttime;
            }
        }
        Calendar calendar = Calendar.getInstance();
        if (!StringUtils.isEmpty(startDate)) {
            Date date = DateUtil.getDate(startDate, "yyyy-MM-dd HH:mm:ss");
            calendar.setTime(date);
        }
        HashMap<String, String> costCenterMap = new HashMap<>();
        if (mOrderDetailInfo != null && mOrderDetailInfo.mCostCenterList != null && mOrderDetailInfo.mCostCenterList.size() > 0) {
            FlightOrderDetailCostCenterInfo flightOrderDetailCostCenterInfo = mOrderDetailInfo.mCostCenterList.get(0);
            costCenterMap.put("costCenter_costCenter_CostCenterID_now", flightOrderDetailCostCenterInfo.costCenterIDs);
            costCenterMap.put("costCenter_costCenter_CostCenterNo_now", flightOrderDetailCostCenterInfo.costCenterNums);
            costCenterMap.put("costCenter_costCenter_CostCenterName_now", flightOrderDetailCostCenterInfo.costCenterNames);
            costCenterMap.put("costCenter_costCenter_CostCenterType_now", flightOrderDetailCostCenterInfo.productType);
        }
        // Builds exactly ten template fields in fixed order: origin, destination, start date, end
        // date, trip type (always one way), discount and four cost-center values from the first
        // cost-center entry.
        for (int i = 0; i < 10; i++) {
            TemplateFieldInfo templateFieldInfo = new TemplateFieldInfo();
            templateFieldInfo.companyID = FlightAccountInfo.getAccountInfo().companyNo;
            templateFieldInfo.companyName = FlightAccountInfo.getAccountInfo().companyName;
            if (i == 0) {
                templateFieldInfo.fieldName = "出发地点";
                if (voyageInfoNewBo != null) {
                    templateFieldInfo.fieldValue = voyageInfoNewBo.deptcitych;
                }
            } else if (i == 1) {
                templateFieldInfo.fieldName = "到达地点";
                if (voyageInfoNewBo != null) {
                    templateFieldInfo.fieldValue = voyageInfoNewBo.arrcitych;
                }
            } else if (i == 2) {
                // The calendar starts at departure, or today when there is no departure time. With
                // maxDay 3 this step moves it back 3 days to get the start date, and the next
                // field adds 6, so the end date is departure plus 3. Month and day are
                // zero-padded: month 3 becomes "03".
                calendar.add(Calendar.DATE,-maxDay);
                templateFieldInfo.fieldName = "开始时间";
                int month = calendar.get(Calendar.MONTH) + 1;
                String monthStr;
                if (month >= 10)
                    monthStr = month + "";
                else
                    monthStr = "0" + month;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String dayStr;
                if (day >= 10)
                    dayStr = day + "";
                else
                    dayStr = "0" + day;
                templateFieldInfo.fieldValue = calendar.get(Calendar.YEAR) + "-" + monthStr + "-" + dayStr;
            } else if (i == 3) {
                calendar.add(Calendar.DATE,maxDay+maxDay);
                templateFieldInfo.fieldName = "结束时间";
                int month = calendar.get(Calendar.MONTH) + 1;
                String monthStr;
                if (month >= 10)
                    monthStr = month + "";
                else
                    monthStr = "0" + month;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String dayStr;
                if (day >= 10)
                    dayStr = day + "";
                else
                    dayStr = "0" + day;
                templateFieldInfo.fieldValue = calendar.get(Calendar.YEAR) + "-" + monthStr + "-" + dayStr;
            } else if (i == 4) {
                templateFieldInfo.fieldName = "单程往返";
                templateFieldInfo.fieldValue = "单程";
            } else if (i == 5) {
                templateFieldInfo.fieldName = "超标折扣";
                if (voyageInfoNewBo != null) {
                    templateFieldInfo.fieldValue = voyageInfoNewBo.discount;
                }
            } else if (i == 6) {
                // 成本中心数据取自 costCenterMap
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
            }
            request.FieldInfoList.add(templateFieldInfo);
        }
        // The chosen approver is remembered so a later retry can reuse it.
        if (commonPassenger != null) {
            mSelectedApprover = commonPassenger;
            request.HandoverStaffID = commonPassenger.staffTMCInfo.StaffID;
            request.HandoverStaffName = commonPassenger.PassengerName;
            request.handoverPersonID = commonPassenger.staffTMCInfo.StaffID;
            request.handoverPersonName = commonPassenger.PassengerName;
        }
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(), "CLAIRTICKETSTANDARDSERVICE", null,
                "jppubapi/standard/submitOverStandardApproval", request, UserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                OverstandardSubmitReponse response = JSON.parseObject(result, OverstandardSubmitReponse.class);
                if (response == null) {
                    ToastUtils.showMessage("提交超标申请数据返回异常");
                    return;
                }
                // SubmitResult 0 means rejected and shows FailReason. Each accepted submission is
                // counted; with a linked order paid together, a count of 2 closes the page, and
                // otherwise the linked order's application is sent next when it is still over
                // standard.
                if (response.SubmitResult == 0) {
                    ToastUtils.showMessage(response.FailReason);
                } else {
                    mHandleOverStandardCount++;
                    if (mAnotherOrderInfo == null) {
                        finish();
                    } else {
                        if (mLinkOrderPayTogether) {
                            if (mHandleOverStandardCount == 2) {
                                finish();
                            } else {
                                // For round-trip detail types this resubmits only when both legs
                                // are over standard; when only the linked leg was, checkIsOverCost
                                // already pointed the first submission at it, so the page closes.
                                if (mOrderDetailsType == 2 || mOrderDetailsType == 1) {
                                    if (mForwardHasOverStand || !mRoundHasOverStand) {
                                        if (mRoundHasOverStand) {
                                            mCurrentIsRoundSubmitOverApp = true;
                                            submitOverstandard(null);
                                        } else {
                                            finish();
                                        }
                                    } else {
                                        finish();
                                    }
                                } else {
                                    if (mRoundHasOverStand) {
                                        mCurrentIsRoundSubmitOverApp = true;
                                        submitOverstandard(null);
                                    } else {
                                        finish();
                                    }
                                }
                            }
                        } else {
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                // When the backend cannot find the next approver, the user picks one (request code
                // 40012). If an approver was already chosen but not sent with this request, the
                // request is resent with that approver instead.
                if (error.getMessage().contains("未获取到下一审批人员")) {
                    if (mSelectedApprover == null || commonPassenger != null) {
                        goToSelectApprovalPerson(40012);
                    } else {
                        submitOverstandard(mSelectedApprover);
                    }
                } else {
                    ToastUtils.showMessage(error.getMessage());
                }
            }
        });

    }

    private CommonPassenger mSelectedApprover;
    private int mHandleOverStandardCount = 0;

    /**
     * Scans this order's tickets and the linked order's tickets for isoverstandard 3. Paying alone
     * looks only at this order. Paying together counts either order, and when only the linked
     * order is over standard the first submission is switched to it.
     */
    private boolean checkIsOverCost() {
        boolean overStandard = false;
        mForwardHasOverStand = false;
        mRoundHasOverStand = false;
        for (TicketInfoNewBos ticketInfoNewBos : mOrderDetailInfo.ticketInfoBos) {
            if (ticketInfoNewBos.isoverstandard == 3) {
                mForwardHasOverStand = true;
                break;
            }
        }
        if (mAnotherOrderInfo != null && mAnotherOrderInfo.ticketInfoBos != null) {
            for (TicketInfoNewBos ticketInfoBo : mAnotherOrderInfo.ticketInfoBos) {
                if (ticketInfoBo.isoverstandard == 3) {
                    mRoundHasOverStand = true;
                    break;
                }
            }
        }
        if (!mLinkOrderPayTogether) {
            overStandard = mForwardHasOverStand;
        } else {
            if (mOrderDetailsType == 2) {
                if (!mForwardHasOverStand && mRoundHasOverStand) {
                    mCurrentIsRoundSubmitOverApp = true;
                }
            } else if (mOrderDetailsType == 1) {
                if (!mForwardHasOverStand && mRoundHasOverStand) {
                    mCurrentIsRoundSubmitOverApp = true;
                }
            }
            if (mForwardHasOverStand || mRoundHasOverStand) {
                overStandard = true;
            }
        }
        return overStandard;
    }

    /**
     * Asks whether to pay the linked order too, showing its first departure time and route (from
     * returnOrderInfo for detail type 1, from the list item otherwise). The tag carries the pay
     * path to the dialog callbacks: "否" pays this order alone, "是" pays both.
     */
    private void showLinkNoPayDialog(String tag) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("您有关联订单\n")
                .append(mOrderDetailsType == 1 ? mFlightOrderItemInfo.returnOrderInfo.firstDeptTime : mFlightOrderItemInfo.firstdepttime).append(" ");
        if (mOrderDetailsType == 1) {
            stringBuilder.append(mFlightOrderItemInfo.returnOrderInfo.firstDeptCityCh).append("-").append(mFlightOrderItemInfo.returnOrderInfo.firstArrCityCh).append("\n");
        } else {
            stringBuilder.append(mFlightOrderItemInfo.firstdeptcitych).append("-").append(mFlightOrderItemInfo.firstarrcitych).append("\n");
        }
        stringBuilder.append("尚未支付，是否一起支付？");
        FlightConfirmDialog monthConfirmDialog = new FlightConfirmDialog.Builder()
                .title("提示")
                .content(stringBuilder.toString())
                .leftTvText("否")
                .rightTvText("是")
                .setCancelAble(false)
                .setContentFormatHtml(true)
                .createDialog();
        monthConfirmDialog.setDialogListener(this);
        monthConfirmDialog.show(getSupportFragmentManager(), tag);
    }

    @Override
    public void initPassengerData() {
        super.initPassengerData();

    }

    /**
     * The title is "departure city - arrival city" plus the travel-type suffix in smaller text.
     * The first "-" is drawn as an image span, and without a flight the plain page title is used.
     */
    @Override
    public void initTitleBarData() {
        super.initTitleBarData();
        travelType = new SPUtils(mContext).getValue("flight_business_personal_tag", 0);
        if (mForwardFlightInfo != null) {
            String title = mForwardFlightInfo.getDepAirportCityInfo().cityName + " - " + mForwardFlightInfo.getArrivalsAirportCityInfo().cityName;
            title += (travelType == 0 ? "(因公)" : "(因私)");
            SpannableStringBuilder stringBuilder = SpannableStringUtils.setRangeSizeText(title, (int) (12 * DisplayUtil.DENSITY), title.length() - 4, title.length());
            CenterImageSpan span = new CenterImageSpan(this, R.drawable.flight_icon_flight_list_guideline);
            int index = title.indexOf("-");
            stringBuilder.setSpan(span, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTitleBar.setTitle(stringBuilder);
        } else {
            String title = getCurrentTitle();
            title += (travelType == 0 ? "(因公)" : "(因私)");
            SpannableStringBuilder stringBuilder = SpannableStringUtils.setRangeSizeText(title, (int) (12 * DisplayUtil.DENSITY), title.length() - 4, title.length());
            mTitleBar.setTitle(stringBuilder);
        }
    }

    /**
     * Builds the pay request. Paying together without a price change adds the linked order's
     * total, for example 500 + 480 = 980. After a price change only mOrderMoney is sent, which
     * notifyPayResult has set to the returned PayMoney. PayType is 2 for personal payment,
     * otherwise the company type set in showMonthConfirmDialog.
     */
    @Override
    public PayRequestParameterNew getPayRequestParameter(boolean isPriceChange) {
        mStaffID = FlightAccountInfo.getAccountInfo().staffId;
        mCompanyID = FlightAccountInfo.getAccountInfo().companyNo;
        mTMCID = FlightAccountInfo.getAccountInfo().tmcNo;

        PayRequestParameterNew parameter = new PayRequestParameterNew();
        parameter.ISImmediatePay = false;
        parameter.OrderID = mOrderId;
        if (mLinkOrderPayTogether && mAnotherOrderInfo != null && !isPriceChange) {
            parameter.OrderMoney = mOrderMoney + mAnotherOrderInfo.orderInfoBo.allpaymoney;
        } else {
            parameter.OrderMoney = mOrderMoney;
        }
        parameter.OrderType = 1;
        parameter.StaffID = mStaffID;
        parameter.TMCID = mTMCID;
        parameter.OverBookingReason = mReason;
        parameter.voyageType = mLinkOrderPayTogether ? 1 : 0;
        parameter.corpNo = FlightAccountInfo.getAccountInfo().companyNo;
        parameter.userNo = mStaffID;
        if (mIsPayPersonal) {
            parameter.PayType = 2;
        } else {
            parameter.PayType = mPayType;
        }
        return parameter;
    }


    /**
     * A null result is a failure. A refusal with an over-standard flag offers reselection or a
     * reason (control type 1) or reselection only (control type 3). A price change updates the
     * amount and offers to pay again, and other refusals show FailReason. Success goes to the
     * shared cashier for personal payment, or to the result screen for company payment.
     */
    @Override
    public void notifyPayResult(PayResult payResult) {
        this.payResult = payResult;
        if (payResult == null) {
            dismissLoadingDialog();
            ToastUtils.showMessage("支付失败");
        } else {
            mOrderPayResponse = payResult;
            if (!mOrderPayResponse.PayResult) {
                if (mOrderPayResponse.IsOverStandard == 1) {
                    if (mOrderPayResponse.ControlType == 1) {
                        final FlightConfirmDialog monthConfirmDialog = new FlightConfirmDialog.Builder()
                                .title("超标提醒")
                                .content(payResult.FailReason)
                                .leftTvText("重新选择航班")
                                .rightTvText("选择原因")
                                .createDialog();
                        monthConfirmDialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
                            @Override
                            public void dialogLeftBtnClick(String tag) {
                                monthConfirmDialog.dismiss();
                                IntentUtils.startActivity(FlightOrderDetailFromListActivity.this, FlightSearchActivity.class);
                            }

                            @Override
                            public void dialogRightBtnClick(String tag) {
                                monthConfirmDialog.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putString("reason", mReason);
                                // The reason picker returns to this activity under REASON_CHOICE.
                                IntentUtils.startActivityForResult(mContext,
                                        UnmatchStandarRuleReasonActivity.class, bundle, REASON_CHOICE);
                            }
                        });
                        monthConfirmDialog.show(getSupportFragmentManager(), "overStandTips");
                        return;
                    } else if (mOrderPayResponse.ControlType == 3) {
                        FlightConfirmDialog.Builder builder = new FlightConfirmDialog.Builder();
                        final FlightConfirmDialog monthConfirmDialog = builder.content(payResult.FailReason)
                                .leftTvText("取消")
                                .rightTvText("重新选择航班")
                                .createDialog();
                        monthConfirmDialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
                            @Override
                            public void dialogLeftBtnClick(String tag) {
                                monthConfirmDialog.dismiss();
                            }

                            @Override
                            public void dialogRightBtnClick(String tag) {
                                IntentUtils.startActivity(FlightOrderDetailFromListActivity.this, FlightSearchActivity.class);
                                monthConfirmDialog.dismiss();
                            }
                        });
                        monthConfirmDialog.show(getSupportFragmentManager(), "overStandTips");
                        return;
                    }
                }
                if (mOrderPayResponse.IsChangePrice) {
                    mOrderMoney = payResult.PayMoney;
                    FlightConfirmDialog priceChange = new FlightConfirmDialog.Builder()
                            .title("变价提醒")
                            .content(mOrderPayResponse.FailReason)
                            .leftTvText("取消")
                            .rightTvText("去支付")
                            .setCancelAble(false)
                            .createDialog();
                    // Tagged "GoPayWithPrice"; its right button requests payment with
                    // isPriceChange true, so the linked order's amount is not added again.
                    priceChange.setDialogListener(this);
                    priceChange.show(getSupportFragmentManager(), "GoPayWithPrice");
                } else {
                    ToastUtils.showMessage(mOrderPayResponse.FailReason);
                }
            } else {
                // For personal payment the linked order goes to the cashier only when both orders
                // are paid together.
                if (mBussinessPersonalTag == 1 || mIsPayPersonal) {
                    //统一收银台支付逻辑
                    BusinessPayByCashierUtil.goToCashier(mContext, payResult, mOrderDetailInfo, mLinkOrderPayTogether ? mAnotherOrderInfo : null, mOrderDetailsType, BizType.FLIGHT.getType());
                } else {
                    if (mOrderPayResponse.PayResult) {
                        Bundle bundle = new Bundle();
                        bundle.putString("AccountNo", payResult.QsPayAccount);
                        // 资金性质传递
                        if (payResult.balanceType == null || payResult.balanceType == 0) {
                            bundle.putString("BalanceType", "0");
                        } else if (payResult.balanceType == 1) {
                            bundle.putString("BalanceType", "1");
                        }
                        bundle.putInt("fromType", 2);
                        bundle.putBoolean("paySuccess", mOrderPayResponse.PayResult);
                        bundle.putSerializable("shuttleInfo", ShuttleModel.createShuttleModelFromOrder(mOrderDetailInfo));
                        IntentUtils.startActivity(this, FlightPayResultActivity.class, bundle);
                        finish();
                    }
                }

            }
        }
    }

    /**
     * "否" on the linked-order prompt drops the linked order and continues on the chosen path; for
     * other tags the left button only closes the dialog.
     */
    @Override
    public void dialogLeftBtnClick(String tag) {
        if (tag.equals(AT_ONCE_PAY)) {
            mLinkOrderPayTogether = false;
            continuePay();
        } else if (tag.equals(MONTH_LINK_TIPS)) {
            mLinkOrderPayTogether = false;
            showMonthConfirmDialog();
        }
    }

    /**
     * Routes right-button taps by tag. Paying together needs the linked order's detail to have
     * arrived, so a toast asks the user to wait when it is still null. Any tag not listed here
     * requests payment without a price change.
     */
    @Override
    public void dialogRightBtnClick(String tag) {
        if (tag.equals("GoOrderList")) {
            IntentUtils.startActivity(mContext, FlightNewOrderListActivity.class);
            finish();
        } else if (tag.equals(AT_ONCE_PAY)) {
            mLinkOrderPayTogether = true;
            if (mAnotherOrderInfo == null) {
                ToastUtils.showMessage("稍等一下,往返订单详情还未获取完成");
            } else {
                continuePay();
            }
        } else if (tag.equals(MONTH_LINK_TIPS)) {
            if (mAnotherOrderInfo == null) {
                ToastUtils.showMessage("稍等一下,往返订单详情还未获取完成");
            } else {
                mLinkOrderPayTogether = true;
                // 往返单一起支付时，结算类型为1或99则进入同行人确认页
                if (mOrderDetailInfo.ClearingParam.ClearingType == 1) {
                    Bundle bundlePay = new Bundle();
                    bundlePay.putSerializable("OrderDetail", mOrderInfo);
                    bundlePay.putSerializable("anotherOrderDetail", mAnotherOrderInfo);
                    bundlePay.putInt("OrderDetailsType", mOrderDetailsType);
                    bundlePay.putBoolean("IsCreateOrder", false);
                    bundlePay.putString("OrderId", mOrderId);
                    bundlePay.putSerializable("OrderMoney", mOrderMoney);
                    bundlePay.putBoolean("IsRound", mLinkOrderPayTogether);
                    bundlePay.putInt("PayType", 1);
                    IntentUtils.startActivity(mContext, ContactWitchCorporateActivity.class, bundlePay);
                } else if (mOrderDetailInfo.ClearingParam.ClearingType == 99) {
                    Bundle bundlePay = new Bundle();
                    bundlePay.putSerializable("OrderDetail", mOrderInfo);
                    bundlePay.putSerializable("anotherOrderDetail", mAnotherOrderInfo);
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
            presenter.getPayUrl(this, getPayRequestParameter(false));
        } else if (tag.equals("GoPayWithPrice")) {
            presenter.getPayUrl(this, getPayRequestParameter(true));
        } else {
            presenter.getPayUrl(this, getPayRequestParameter(false));
        }
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();

    }

    /**
     * Runs after the base class stores the new detail. It reads the service provider used by the
     * call-center link, marks round trips by the "往返" voyage type name, and resets mOrderMoney to
     * this order's total, so any earlier price-change amount is replaced.
     */
    @Override
    public void refreshOrderDetail(OrderDetailNewBean orderDetailNewBean) {
        super.refreshOrderDetail(orderDetailNewBean);
        ServiceProviderID = orderDetailNewBean.orderInfoBo.ServiceProviderID;
        if (orderDetailNewBean.orderInfoBo.voyagetypename != null) {
            mIsRoundTrip = orderDetailNewBean.orderInfoBo.voyagetypename.equals("往返");
        }
        initTmcFootInfo();
        mOrderMoney = orderDetailNewBean.orderInfoBo.allpaymoney;
        getRescheduleAndRefundRequestParam();
        mPayFee.setText(String.valueOf(mOrderInfo.allpaymoney));
    }

    /**
     * Shows an auto-closing list of flight, passenger and contact details with a blurred overlay.
     * The date line takes the first ten characters of depttime, the "yyyy-MM-dd" part. Contact
     * details come from the booking contact while creating an order, otherwise from the order's
     * link fields.
     */
    @Override
    public void showFlightInfoPopupWindow(boolean isPublic) {
        ArrayList<FlightMultiAnimalDialog.FlightMultiAnimalItem> datas = new ArrayList<>();
        FlightMultiAnimalDialog.FlightMultiAnimalItem flightInfo = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
        flightInfo.content = "航班信息";
        flightInfo.isTitle = true;
        datas.add(flightInfo);

        FlightMultiAnimalDialog.FlightMultiAnimalItem flightPortName = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
        flightPortName.content = mOrderDetailInfo.voyageInfoBos.get(0).carriername + "-" + mOrderDetailInfo.voyageInfoBos.get(0).plantype + " " + mOrderDetailInfo.voyageInfoBos.get(0).flightno;
        datas.add(flightPortName);

        FlightMultiAnimalDialog.FlightMultiAnimalItem seatInfo = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
        seatInfo.content = mOrderDetailInfo.voyageInfoBos.get(0).cabinname + "  " + mOrderDetailInfo.voyageInfoBos.get(0).discount;
        datas.add(seatInfo);

        FlightMultiAnimalDialog.FlightMultiAnimalItem dateTime = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
        dateTime.content = mOrderDetailInfo.voyageInfoBos.get(0).depttime.substring(0, 10) + "  " + mOrderDetailInfo.voyageInfoBos.get(0).discount;
        datas.add(dateTime);

        constructPassenger(datas);
        FlightMultiAnimalDialog.FlightMultiAnimalItem contactTitle = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
        contactTitle.content = "联系人";
        contactTitle.isTitle = true;
        datas.add(contactTitle);
        FlightMultiAnimalDialog.FlightMultiAnimalItem contactData = new FlightMultiAnimalDialog.FlightMultiAnimalItem();
        if (mIsCreateOrder) {
            contactData.content = contacter.name + "  " + contacter.phone;
        } else {
            contactData.content = mOrderInfo.linkman + "  " + mOrderInfo.linkphone;
        }
        datas.add(contactData);
        mMultiAnimalDialog = new FlightMultiAnimalDialog(mContext,
                datas);
        mMultiAnimalDialog.setCancelable(false);
        mMultiAnimalDialog.setCanceledOnTouchOutside(false);
        mMultiAnimalDialog.setSumShowTime(10);
        mMultiAnimalDialog.show();
        // The activity receives the dismiss event, which is where the overlay made visible below
        // is expected to be hidden again.
        mMultiAnimalDialog.setOnDismissListener(this);
        findViewById(R.id.global_view_gaussian_layer).setVisibility(View.VISIBLE);
    }

    /**
     * Prepares the reschedule and refund rule query from the first voyage and ticket. substring(2)
     * drops the first two characters of the flight number, so "XX1234" becomes "1234". The request
     * collects the ticket numbers of every ticket, and matchArgument is already set before the
     * null check.
     */
    private void getRescheduleAndRefundRequestParam() {
        MTicketRuleMatchArgument matchArgument = new MTicketRuleMatchArgument();
        matchArgument.Carrier = mOrderDetailInfo.voyageInfoBos.get(0).carrier;
        matchArgument.FlightNo = mOrderDetailInfo.voyageInfoBos.get(0).flightno.substring(2);
        matchArgument.OrderId = mOrderDetailInfo.voyageInfoBos.get(0).orderid;
        matchArgument.OutTicketTime = mOrderDetailInfo.orderInfoBo.outtickettime;
        matchArgument.SeatClass = mOrderDetailInfo.voyageInfoBos.get(0).cabin;
        matchArgument.TicketPayPrice = String.valueOf(mOrderDetailInfo.ticketInfoBos.get(0).ticketprice);
        matchArgument.TakeOffTime = mOrderDetailInfo.voyageInfoBos.get(0).depttime;
        matchArgument.FormCity = mOrderDetailInfo.voyageInfoBos.get(0).deptcity;
        matchArgument.ToCity = mOrderDetailInfo.voyageInfoBos.get(0).arrcity;

        mGetRescheduleAndRefund.tmcno = FlightAccountInfo.getAccountInfo().tmcNo;
        mGetRescheduleAndRefund.cropno = FlightAccountInfo.getAccountInfo().staffId;
        mGetRescheduleAndRefund.userno = FlightAccountInfo.getAccountInfo().userNo;
        mGetRescheduleAndRefund.matchArgument = matchArgument;
        mGetRescheduleAndRefund.orderid = mOrderDetailInfo.orderInfoBo.orderid;
        mGetRescheduleAndRefund.ticketnos = new ArrayList<>();
        if (mOrderInfo != null) {
            if (mGetRescheduleAndRefund.matchArgument == null) {
                mGetRescheduleAndRefund.matchArgument = new MTicketRuleMatchArgument();
            }
            mGetRescheduleAndRefund.matchArgument.SubProductId = mOrderDetailInfo.voyageInfoBos.get(0).SubProductId;
        }
        for (int i = 0; i < mOrderDetailInfo.ticketInfoBos.size(); i++) {
            mGetRescheduleAndRefund.ticketnos.add(mOrderDetailInfo.ticketInfoBos.get(i).ticketno);
        }
    }

    /**
     * Fills the top flight card. Detail type 2 shows the second segment when there are several,
     * otherwise the first. A parse failure of the times only prints the stack trace and leaves
     * those labels unchanged.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void initTopFlightInfo() {
        regressionDetail.setOnClickListener(this);
        if (voyageInfoNewBo == null && ticketInfoNewBos == null) {
            if (mOrderDetailsType == 2 && mOrderDetailInfo.voyageInfoBos.size() > 1) {// 返程取第二段
                voyageInfoNewBo = mOrderDetailInfo.voyageInfoBos.get(1);
                ticketInfoNewBos = mOrderDetailInfo.ticketInfoBos.get(1);
            } else {
                voyageInfoNewBo = mOrderDetailInfo.voyageInfoBos.get(0);
                ticketInfoNewBos = mOrderDetailInfo.ticketInfoBos.get(0);
            }
        }
        mTvFlightCommonInfoTicketPrice.setVisibility(View.VISIBLE);
        mTvFlightCommonInfoInfrastructure.setVisibility(View.VISIBLE);
        mTvFlightCommonInfoFuel.setVisibility(View.VISIBLE);
        mTvFlightCommonTopAirlineName.setText(voyageInfoNewBo.carriername + voyageInfoNewBo.flightno);
        final Intent intent = this.getIntent();
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                final String logoUrl = extras.getString("flight_airline_logo", "");
                if (!TextUtils.isEmpty(logoUrl)) {
                    mIvFlightListItemDiscountType.load(logoUrl);
                }
            }
        }
        SimpleDateFormat allSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        try {
            Date dateObject = allSdf.parse(voyageInfoNewBo.depttime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateObject);
            mTvFlightCommonTopInfoTime.setText(DateUtil.dateFormat(dateObject, "yyyy-MM-dd") + " " + TimeUtils.getFormatTimeStr(calendar));
            mTvFlightCommonTopDepTime.setText(DateUtil.dateFormat(dateObject, "HH:mm"));
            dateObject = allSdf.parse(voyageInfoNewBo.arrtime);
            mTvFlightCommonTopArrTime.setText(DateUtil.dateFormat(dateObject, "HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 跨天的处理逻辑
        Date arriveDate = DateUtil.getDate(voyageInfoNewBo.arrtime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(arriveDate);

        Calendar calendar1 = Calendar.getInstance();
        Date depDate = DateUtil.getDate(voyageInfoNewBo.depttime);
        calendar1.setTime(depDate);

        // The next-day badge appears when the departure and arrival fall on adjacent calendar
        // days.
        Calendar depNextDay = (Calendar) calendar1.clone();
        depNextDay.add(Calendar.DATE, 1);
        Calendar arrNextDay = (Calendar) calendar.clone();
        arrNextDay.add(Calendar.DATE, 1);
        // Checking both directions also shows the badge when the arrival falls on the day before
        // departure.
        if (isSameDay(depNextDay, calendar) || isSameDay(arrNextDay, calendar1)) {
            mTvFlightCommonTopOverOneDayMore.setVisibility(View.VISIBLE);
        } else {
            mTvFlightCommonTopOverOneDayMore.setVisibility(View.GONE);
        }
        StringBuilder depAirport = new StringBuilder();
        // Appends "机场" (airport) unless the name already has it, then the terminal when one is
        // given.
        if (voyageInfoNewBo.deptairportch.contains("机场")) {
            depAirport.append(voyageInfoNewBo.deptairportch);
        } else {
            depAirport.append(voyageInfoNewBo.deptairportch).append("机场");
        }
        if (!StringUtils.isEmpty(voyageInfoNewBo.orgjetquay)) {
            depAirport.append(" ");
            depAirport.append(voyageInfoNewBo.orgjetquay);
        }

        mTvFlightCommonTopDepAirport.setText(depAirport.toString());
        StringBuilder arrAirport = new StringBuilder();
        if (voyageInfoNewBo.arrairportch.contains("机场")) {
            arrAirport.append(voyageInfoNewBo.arrairportch);
        } else {
            arrAirport.append(voyageInfoNewBo.arrairportch).append("机场");
        }
        if (!StringUtils.isEmpty(voyageInfoNewBo.dstjetquay)) {
            arrAirport.append(" ");
            arrAirport.append(voyageInfoNewBo.dstjetquay);
        }
        mTvFlightCommonTopArrAirport.setText(arrAirport.toString());
        if (!StringUtils.isEmpty(voyageInfoNewBo.stopovercitych)) {
            mTvFlightCommonTopPassCity.setText("经停: " + voyageInfoNewBo.stopovercitych);
        }
        mTvFlightCommonTopDuration.setText(FlightUtils.calculateFlightSpendTime(voyageInfoNewBo.depttime, voyageInfoNewBo.arrtime));
        StringBuilder priceAndTypeText = new StringBuilder();
        // The discount is an integer in tenths: "85" shows as "8.5折", "100" as "10.0折", and "0"
        // gives an empty string. A non-numeric value would throw NumberFormatException.
        if (!StringUtils.isEmpty(voyageInfoNewBo.discount)) {
            int discount = Integer.parseInt(voyageInfoNewBo.discount);
            String s = discount / 10 + "." + discount % 10;
            if (s.equals("0.0")) {
                s = "";
            } else {
                s = discount / 10 + "." + discount % 10 + "折";
            }
            priceAndTypeText.append(voyageInfoNewBo.cabinname)
                    .append(voyageInfoNewBo.cabin)
                    .append(" ")
                    .append(s);
        }
        mTvFlightCommonTopHaveMeal.setText(priceAndTypeText.toString());
        mTvFlightCommonInfoTicketPrice.setText("票价¥" + StringUtils.subZeroAndDot(String.valueOf(ticketInfoNewBos.ticketprice)));
        mTvFlightCommonInfoInfrastructure.setText("机建¥" + StringUtils.subZeroAndDot(String.valueOf(ticketInfoNewBos.sellairrax)));
        mTvFlightCommonInfoFuel.setText("燃油¥" + StringUtils.subZeroAndDot(String.valueOf(ticketInfoNewBos.selloilrax)));
    }

    /**
     * Compares year and day of year, so the time of day is ignored.
     */
    private static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Sets the service-center name and phone for the current account and travel type. A
     * call-center tap opens the service web page and adds serviceId when ServiceProviderID is
     * known; the field is read at tap time, after refreshOrderDetail has set it.
     */
    public void initTmcFootInfo() {
        final String tmcNo = FlightAccountInfo.getAccountInfo().tmcNo;
        final String userNo = FlightAccountInfo.getAccountInfo().userNo;
        final String companyNo = FlightAccountInfo.getAccountInfo().companyNo;
        mTmcPhone = (TextView) mTmcDetail.findViewById(R.id.tv_tmc_info_content);
        mTmc = (TextView) mTmcDetail.findViewById(R.id.tv_tmc_service);
        TmcGetBaseValueUtil.setTmcNameAndPhoneNoText(mTmcPhone, mTmc, travelType, tmcNo, userNo, companyNo, new TmcGetBaseValueUtil.TMCListener() {
            @Override
            public void targetCallCenter() {
                StringBuilder centerBuilder = new StringBuilder();
                centerBuilder.append(BuinessUrlConfig.getServerCenterPath(mContext));
                if (!StringUtils.isEmpty(ServiceProviderID)) {
                    centerBuilder.append("&serviceId=" + ServiceProviderID);
                }
                Bundle centerBundle = new Bundle();
                centerBundle.putString("Url", centerBuilder.toString());
                IntentUtils.startActivity(mContext, BaseWebViewActivity.class, centerBundle, true);
            }
        });
    }
}
