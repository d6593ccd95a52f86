/*
 * Shows one flight change (rebooking) order. On creation it reads the order id from the intent and
 * asks the flight service for the change-ticket detail. Only when that request succeeds does it
 * store the parsed ChangeOrderDetailVo and build the screen for the order's status code. The click
 * listeners are attached during that build, so paying, cancelling and rule lookups all act on the
 * loaded detail. Paying goes through a pay-way step: the list dialog calls back into select, which
 * sets mPayType and the company flags before gopay sends the pay request and routes its reply to a
 * success page, a corporate contact page or the cashier.
 */
package com.lanvedor.activity.flight;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.na517.flight.share.FlightEndroseOrderActivity;
import com.lanvedor.business.flight.IBusinessRescheduleRule;
import com.lanvedor.business.flight.RescheduleRulePresent;
import com.lanvedor.business.request.model.MRescheduleDetailRequest;
import com.lanvedor.business.request.model.RescheduleRuleRequestParameter;
import com.lanvedor.business.response.model.CancelRescheduleBean;
import com.lanvedor.business.response.model.ChangeOrderDetailVo;
import com.lanvedor.business.response.model.ChangeOrderInfoBo;
import com.lanvedor.business.response.model.ChangeTicketInfoBo;
import com.lanvedor.business.response.model.MChangeVoyageInfo;
import com.lanvedor.business.response.model.MQueryOrderResult;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.OrderInfoBo;
import com.lanvedor.business.response.model.PayResult;
import com.lanvedor.business.response.model.RefundResponse;
import com.lanvedor.business.response.model.ReschedulePayResult;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.business.response.model.VoyageInfoBo;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.dialog.Na517DialogExchangeModel;
import com.lanvedor.dialog.Na517DialogManager;
import com.lanvedor.dialog.Na517DialogType;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.RefundEndorseModel;
import com.lanvedor.utils.BusinessPayByCashierUtil;
import com.tools.common.util.SPUtils;
import com.lanvedor.widget.Na517ListSelectDialog;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.tmc.TmcGetBaseValueUtil;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;

/**
 * 改签记录详情
 */
@Instrumented
public class REndorseDetailActivity extends BaseActivity implements View.OnClickListener, IBusinessRescheduleRule, Na517ListSelectDialog.OnListSelectDialogListener {
    /**
     * Passenger list view. It is looked up again each time loadPassanger runs.
     */
    private InScrollListView mSlvPassangerLayout;
    private LinearLayout mFlightDataLinearLayout;
    /**
     * Status code copied from Order.OrderStatus when the detail arrives. initView branches on it:
     * 4, 8 and 7 get the compact result layout, and every other code gets the detailed layout.
     */
    private int mOrderStatus;
    /**
     * Order id from the intent extra "orderid". It is used for the detail request and the share
     * page, while payment and cancellation use the id inside the loaded detail.
     */
    private String mOrderId = "";
    /**
     * Read from the preference "BusinessPersonalTag", defaulting to 0. A value of 1 makes
     * go2ChoosePayway pay personally without showing the pay-way dialog.
     */
    private int mTravelType;
    /**
     * Sent as "PayType" to the pay service and used to route its reply: 1 and 3 open the success
     * page, and 2 builds the cashier data. It is set by go2ChoosePayway or select just before
     * gopay runs.
     */
    private int mPayType;
    /**
     * Parsed detail, null until the detail request succeeds. After that, its Order, Voyages,
     * Tickets and ClearingParam are read by initView, the pay flow, the rule query and
     * cancellation.
     */
    private ChangeOrderDetailVo mChangeOrderInfo;
    /**
     * Rebuilt from mRPayResult when a type 2 payment succeeds, then handed to the contact page or
     * the cashier.
     */
    private PayResult mPayResult = new PayResult(); //支付信息参数
    /**
     * Raw reply of the pay request, replaced on each successful pay call.
     */
    private ReschedulePayResult mRPayResult = new ReschedulePayResult();//支付信息参数
    /**
     * Order summary assembled in gopay from the new flights, all tickets and the contact, for the
     * page that follows payment.
     */
    private OrderDetailBean mOrderInfo; //订单信息参数
    /**
     * Pay-way list whose entries, in order, map to select positions 0 (enterprise), 1 (personal)
     * and 2 (cancel).
     */
    private Na517ListSelectDialog mDialogChoosePayWay;
    /**
     * Cleared by select when ClearingType is 1. While false and mChooseGoPay is false, a
     * successful type 2 payment opens the corporate contact page with PayType 1.
     */
    private boolean mCompanyIsOpen = true;
    /**
     * Set by select for ClearingType 99 with StaffIsMonthlyBlance 1. In gopay it is checked before
     * mCompanyIsOpen and opens the contact page with PayType 2.
     */
    private boolean mCompanyIsOutOfDate = false;
    /**
     * True after choosing personal pay, false after choosing enterprise. When true, gopay goes to
     * the cashier whatever the two company flags hold.
     */
    private boolean mChooseGoPay = false;
    /**
     * Only looked up and shown when the detail carries a non-empty cost-center name.
     */
    private RelativeLayout mLayoutCostCenter; // 成本中心
    private TextView mTvCostCenter; //成本中心内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace start/end pair brackets onCreate. getRescheduleDetail only starts an
        // asynchronous request, so the screen content is built later in its callback.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reschedule);
        setTitle("订单详情");

        //个人商旅业务判断
        mTravelType = new SPUtils(this).getValue("BusinessPersonalTag", 0);

        mOrderId = getIntent().getStringExtra("orderid");
        // Nothing is drawn from the detail until this request succeeds; initView runs from its
        // success callback.
        getRescheduleDetail(mOrderId);

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 初始化关键View
     */
    public void initView() {
        // Builds the screen from mChangeOrderInfo and mOrderStatus, so it must run only after the
        // detail has been parsed, as the detail request's success callback does.
        ImageView ivorderstatusflowview = (ImageView) findViewById(R.id.iv_orderstatusflowview);
        RelativeLayout reschedulell = (RelativeLayout) findViewById(R.id.rl_orderdetail);

        TextView tvRescheduleOrderStatus = (TextView) findViewById(R.id.tv_reschesulestatedes);
        TextView tvReschedulePrice = (TextView) findViewById(R.id.tv_rescheduleprice);
        TextView tvRescheduleOrderId = (TextView) findViewById(R.id.tv_orderid);
        TextView tvReschedulePricetxt = (TextView) findViewById(R.id.tv_reschedulepricetxt);
        TextView tvRescheduleReason = (TextView) findViewById(R.id.tv_reschedulerule);
        TextView tvRescheduleFailReason = (TextView) findViewById(R.id.tv_reschedule_failreson);
        LinearLayout llCallTMC = (LinearLayout) findViewById(R.id.rl_callcenter);
        TextView tvTmcName = (TextView) findViewById(com.na517.car.R.id.tv_tmc_name);
        TextView tvTmcPhone = (TextView) findViewById(com.na517.car.R.id.tv_tmc_phone);
        LinearLayout llordermsg = (LinearLayout) findViewById(R.id.ll_ordermsg);
        TextView tvOrderPrice = (TextView) findViewById(R.id.tv_reschedule_detail_price);
        TextView tvOrderState = (TextView) findViewById(R.id.tv_reschdule_detail_state);
        TextView tvOrderId = (TextView) findViewById(R.id.tv_ordernumber);
        TextView tvName = (TextView) findViewById(R.id.tv_reschedule_detail_name);
        TextView tvPhone = (TextView) findViewById(R.id.tv_reschedule_detail_phone);
        TextView tvgetRule = (TextView) findViewById(R.id.tv_reschedule_getrule);
        TextView tvServiceCenter = (TextView) findViewById(com.na517.car.R.id.tv_tmc_service);

        // Supplies the TMC, user and company numbers used by both service-center lookups below.
        final AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();

        // The hint text gets a listener that opens the service-center page in a web view. The
        // serviceId query parameter is appended only when the order has a non-empty
        // ServiceProviderID.
        TmcGetBaseValueUtil.setTmcCenter(tvServiceCenter, "*如有疑问，请点击", accountInfo.getmTMCNo(), accountInfo.getmUserNo(),
                accountInfo.getCompanyID(), new TmcGetBaseValueUtil.TMCListener() {
                    @Override
                    public void targetCallCenter() {
                        StringBuilder centerBuilder = new StringBuilder();
                        centerBuilder.append(BuinessUrlConfig.getServerCenterPath(mContext));
                        if (mChangeOrderInfo != null && !StringUtils.isEmpty(mChangeOrderInfo.Order.ServiceProviderID)) {
                            centerBuilder.append("&serviceId=" + mChangeOrderInfo.Order.ServiceProviderID);
                        }

                        Bundle centerBundle = new Bundle();
                        centerBundle.putString("Url", centerBuilder.toString());
                        IntentUtils.startActivity(mContext, BaseWebViewActivity.class, centerBundle, true);
                    }
                }
        );

        mFlightDataLinearLayout = (LinearLayout) findViewById(R.id.ll_orignal_flightdata);

        // The change reason is set for every status.
        tvRescheduleReason.setText(mChangeOrderInfo.Order.ChangeTickReason);

        // Listeners are attached here, after the detail is loaded, so onClick and the pay and
        // cancel flows can read mChangeOrderInfo.
        tvgetRule.setOnClickListener(this);
        findViewById(R.id.tv_gopay).setOnClickListener(this);
        findViewById(R.id.tv_rescheduleok_getrule).setOnClickListener(this);
        findViewById(R.id.tv_cancelreschedule).setOnClickListener(this);
        findViewById(com.na517.car.R.id.tv_share_order).setOnClickListener(this);

        //特定包名下屏蔽分享按钮
        if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.slelf")) {
            findViewById(com.na517.car.R.id.tv_share_order).setVisibility(View.GONE);
            setTitleRightButtonVivible(false);
        }

        // Status 4: shows the compact result block with the title, fee and order id and the rule
        // link. It hides the progress image, the TMC row, the order message and the
        // original-flight block.
        if (mOrderStatus == 4) {//改签成功
            llCallTMC.setVisibility(View.GONE);
            llordermsg.setVisibility(View.GONE);
            ivorderstatusflowview.setVisibility(View.GONE);
            mFlightDataLinearLayout.setVisibility(View.GONE);
            reschedulell.setVisibility(View.VISIBLE);

            findViewById(R.id.tv_rescheduleok_getrule).setVisibility(View.VISIBLE);
            tvRescheduleOrderStatus.setText("改签成功");
            // The title color comes from MQueryOrderResult.getDetailOrderStatus with the order's
            // own status code.
            tvRescheduleOrderStatus.setTextColor(MQueryOrderResult.getDetailOrderStatus(mContext, 3, mChangeOrderInfo.Order.OrderStatus));
            tvReschedulePrice.setText("￥" + mChangeOrderInfo.Order.ChangeTickFee);
            tvRescheduleOrderId.setText("订单编号  " + mChangeOrderInfo.Order.OrderId);
            findViewById(com.na517.car.R.id.tv_share_order).setVisibility(View.VISIBLE);
            // The title's right button becomes a share icon; rightBtnClick opens the same share
            // page as the share text.
            setRightButtonDrawable(com.na517.R.drawable.share_order_logo_white);


        } else if (mOrderStatus == 8) {//改签失败
            // Status 8: compact result block without a price. The failure reason appears only when
            // it is non-empty, and a TMC name/phone row opens the same service-center page on
            // click.
            llordermsg.setVisibility(View.GONE);
            ivorderstatusflowview.setVisibility(View.GONE);
            tvReschedulePrice.setVisibility(View.GONE);
            tvReschedulePricetxt.setVisibility(View.GONE);
            mFlightDataLinearLayout.setVisibility(View.GONE);
            llCallTMC.setVisibility(View.VISIBLE);
            reschedulell.setVisibility(View.VISIBLE);

            tvRescheduleOrderStatus.setText("改签失败");
            tvRescheduleOrderStatus.setTextColor(MQueryOrderResult.getDetailOrderStatus(mContext, 3, mChangeOrderInfo.Order.OrderStatus));
            if (StringUtils.isNotEmpty(mChangeOrderInfo.Order.ChangeFailReason)) {
                tvRescheduleFailReason.setText(mChangeOrderInfo.Order.ChangeFailReason);
            } else {
                tvRescheduleFailReason.setVisibility(View.GONE);
            }
            TmcGetBaseValueUtil.setTmcNameAndPhone(tvTmcPhone, "", tvTmcName, "如有疑问请联系",
                    null, "", accountInfo.getmTMCNo(), accountInfo.getmUserNo(), accountInfo.getCompanyID(),
                    new TmcGetBaseValueUtil.TMCListener() {
                        @Override
                        public void targetCallCenter() {
                            StringBuilder centerBuilder = new StringBuilder();
                            centerBuilder.append(BuinessUrlConfig.getServerCenterPath(mContext));
                            if (mChangeOrderInfo != null && !StringUtils.isEmpty(mChangeOrderInfo.Order.ServiceProviderID)) {
                                centerBuilder.append("&serviceId=" + mChangeOrderInfo.Order.ServiceProviderID);
                            }

                            Bundle centerBundle = new Bundle();
                            centerBundle.putString("Url", centerBuilder.toString());
                            IntentUtils.startActivity(mContext, BaseWebViewActivity.class, centerBundle, true);
                        }
                    }
            );
            tvReschedulePrice.setText("￥" + mChangeOrderInfo.Order.ChangeTickFee);
            tvRescheduleOrderId.setText("订单编号  " + mChangeOrderInfo.Order.OrderId);

        } else if (mOrderStatus == 7) {  //申请改签取消
            // Status 7: compact block showing only the title and order id. The price, failure
            // reason and TMC row are hidden, and the color is computed with 7, which equals
            // mOrderStatus here.
            llordermsg.setVisibility(View.GONE);
            ivorderstatusflowview.setVisibility(View.GONE);
            mFlightDataLinearLayout.setVisibility(View.GONE);
            tvReschedulePrice.setVisibility(View.GONE);
            tvReschedulePricetxt.setVisibility(View.GONE);
            tvRescheduleFailReason.setVisibility(View.GONE);
            findViewById(R.id.ll_tmcname_tmcphone).setVisibility(View.GONE);
            reschedulell.setVisibility(View.VISIBLE);
            tvRescheduleOrderStatus.setText("订单已取消");
            tvRescheduleOrderStatus.setTextColor(MQueryOrderResult.getDetailOrderStatus(mContext, 3, 7));
            tvRescheduleOrderId.setText("订单编号  " + mChangeOrderInfo.Order.OrderId);

        } else {
            // Every other status, including 1, 2, 3, 5, 6 and any unlisted code, uses the detailed
            // layout: fee, the server's status name and order id, then the per-status changes
            // below.
            tvOrderPrice.setText("￥" + mChangeOrderInfo.Order.ChangeTickFee);
            tvOrderState.setText(mChangeOrderInfo.Order.OrderStatusName);
            tvOrderId.setText(mChangeOrderInfo.Order.OrderId);
            if (mOrderStatus == 1) {//处理中
                // Status 1 replaces the fee with a processing label and shows the in-check
                // progress image.
                tvOrderPrice.setText("处理中");
                ivorderstatusflowview.setImageResource(R.drawable.rescheduleincheck);
            } else if (mOrderStatus == 2) {//待支付
                // Status 2 hides the ll_reschedule block and shows the pay warning, the unpaid
                // block and the unpaid progress image.
                findViewById(R.id.ll_reschedule).setVisibility(View.GONE);
                llordermsg.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_paywarning).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_rescheduleunpay).setVisibility(View.VISIBLE);
                ivorderstatusflowview.setImageResource(R.drawable.rescheduleunpay);
            } else if (mOrderStatus == 3) {//改签中
                findViewById(R.id.ll_reschedule).setVisibility(View.GONE);
                // Status 3 hides ll_reschedule and shows the in-progress image. Its
                // original-flight block is hidden later in the voyage loop.
                ivorderstatusflowview.setImageResource(R.drawable.reschedulein);
            } else if (mOrderStatus == 5 || mOrderStatus == 6) {
                // Statuses 5 and 6 relabel the amount as a refund amount, hide the rule link and
                // progress image, and color the state text. Status 5 also replaces the amount with
                // the processing label.
                tvgetRule.setVisibility(View.GONE);
                ivorderstatusflowview.setVisibility(View.GONE);
                (((TextView) findViewById(R.id.tv_rescheduprice_txt)))
                        .setText("退款金额");
                tvOrderState.setTextColor(MQueryOrderResult.getDetailOrderStatus(mContext, 3, mChangeOrderInfo.Order.OrderStatus));
                if (mOrderStatus == 5) {  //改签失败待退款
                    tvOrderPrice.setText("处理中");
                }
            }

        }

        // Contact name and phone are filled for every status, including the compact layouts.
        tvName.setText(mChangeOrderInfo.Order.LinkMan);
        tvPhone.setText(mChangeOrderInfo.Order.LinkPhone);

        loadPassanger();
        // Voyage type 0 is the original flight and type 1 the new one. Type 0 is drawn into the
        // original-flight block except for statuses 4 and 3, where that block is hidden. Type 1 is
        // always drawn, and other types are skipped.
        for (MChangeVoyageInfo voyageInfo : mChangeOrderInfo.Voyages) {

            if (voyageInfo.VoyageType == 0) { //原航班信息
                if(mOrderStatus == 4 || mOrderStatus==3){
                    mFlightDataLinearLayout.setVisibility(View.GONE);
                }else{
                    mFlightDataLinearLayout.setVisibility(View.VISIBLE);
                    loadFlightData(voyageInfo, 0, findViewById(R.id.reschedule_old_flight_data));
                }
            } else if (voyageInfo.VoyageType == 1) { //改签航班信息
                loadFlightData(voyageInfo, 1, findViewById(R.id.reschedule_flight_data));
            }

        }

        //成本中心
        if (mChangeOrderInfo.Order.costCenter != null && StringUtils.isNotEmpty(mChangeOrderInfo.Order.costCenter.costCenterName)) {
            mLayoutCostCenter = (RelativeLayout) findViewById(R.id.rl_cost_center);
            mTvCostCenter = (TextView) findViewById(R.id.tv_cost_center);
            mLayoutCostCenter.setVisibility(View.VISIBLE);
            mTvCostCenter.setText(mChangeOrderInfo.Order.costCenter.costCenterName);
        }

    }

    /**
     * 加载航班信息
     */
    public void loadFlightData(MChangeVoyageInfo tempVoyageInfo, int type, View view) {

        ((TextView) view.findViewById(R.id.refund_takeoff_data)).setText(TimeUtils.getFormatTimeStr(tempVoyageInfo.DeptTime, "yyyy-MM-dd")
                + " " + StringUtils.getWeek(TimeUtils.getFormatTimeStr(tempVoyageInfo.DeptTime, "yyyy-MM-dd")));
        ((TextView) view.findViewById(R.id.refund_flight_data)).setText(tempVoyageInfo.CabinName);
        ((TextView) view.findViewById(R.id.refund_start_time)).setText(TimeUtils.getFormatTimeStr(tempVoyageInfo.DeptTime, "HH:mm"));
        ((TextView) view.findViewById(R.id.refund_end_time)).setText(TimeUtils.getFormatTimeStr(tempVoyageInfo.ArrTime, "HH:mm"));
        // Fills one flight card inside view: departure date with weekday, cabin, departure and
        // arrival times, carrier plus flight number, cities, and airport with terminal. A red "
        // +1" at size 20 is appended to the arrival time when the text StringUtils.setDateStr
        // builds from the two times contains this character.
        if (StringUtils.setDateStr(tempVoyageInfo.DeptTime, tempVoyageInfo.ArrTime).contains("一")) {
            ((TextView) view.findViewById(R.id.refund_end_time)).
                    append(SpannableStringUtils.setColorAndSize(" +1", Color.RED, 20));
        }
        ((TextView) view.findViewById(R.id.refund_type)).setText(tempVoyageInfo.CarrierName + tempVoyageInfo.FlightNo);
        ((TextView) view.findViewById(R.id.refund_start_city)).setText(tempVoyageInfo.DeptCityCh);
        ((TextView) view.findViewById(R.id.refund_end_city)).setText(tempVoyageInfo.ArrCityCh);
        ((TextView) view.findViewById(R.id.refund_start_terminal)).setText(StringUtils.isContainAirportCh(tempVoyageInfo.DeptAirportCh) + tempVoyageInfo.OrgJetquay);
        ((TextView) view.findViewById(R.id.refund_end_terminal)).setText(StringUtils.isContainAirportCh(tempVoyageInfo.ArrAirportCh) + tempVoyageInfo.DstJetquay);

        // The same card layout serves both flights; type 0, the original flight, gets the
        // view_mask overlay and type 1 does not.
        if (type == 0) {
            view.findViewById(com.na517.car.R.id.view_mask).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(com.na517.car.R.id.view_mask).setVisibility(View.GONE);
        }

    }

    /**
     * 加载乘机人信息
     */
    public void loadPassanger() {

        // The adapter is created on an empty list, which is then filled from
        // mChangeOrderInfo.Tickets before notifyDataSetChanged redraws. Each row shows the name,
        // passenger type, card number masked by RefundResponse.hideCardNo, ticket number and card
        // type.
        mSlvPassangerLayout = (InScrollListView) findViewById(R.id.slv_reschedule_passanger_data);
        ArrayList<ChangeTicketInfoBo> mPassagerData = new ArrayList<ChangeTicketInfoBo>();
        BaseListAdapter<ChangeTicketInfoBo> mRefundPassangerAdapter = new BaseListAdapter<ChangeTicketInfoBo>(mContext, mPassagerData, R.layout
                .rpassenger_layout_item) {

            @Override
            public void getView(BaseViewHolder holder, ChangeTicketInfoBo item) {

                holder.setText(R.id.tv_passager_name, item.UserName);
                holder.setText(R.id.tv_passager_ticket_type, item.PassengerTypeName);
                holder.setText(R.id.tv_passager_idcard, RefundResponse.hideCardNo(item.CardNo));
                holder.setText(R.id.tv_passager_ticket_id, item.TicketNo);
                holder.setText(R.id.tv_idcard, item.CardTypeName);
                holder.getView(R.id.iv_checked).setVisibility(View.GONE);
            }
        };
        mSlvPassangerLayout.setAdapter(mRefundPassangerAdapter);
        mPassagerData.addAll(mChangeOrderInfo.Tickets);
        mRefundPassangerAdapter.notifyDataSetChanged();
    }

    /**
     * 获取改签信息
     */
    public void getRescheduleDetail(String orderid) {
        // Queries QueryChangeTicketDetail with the order id, the current account's TMC, corporate
        // and user numbers, and InvokeSource 1.
        MRescheduleDetailRequest params = new MRescheduleDetailRequest();
        params.Orderid = orderid;
        params.TMCNo = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        params.CorpNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
        params.UserNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        params.InvokeSource = 1;

        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, "QueryChangeTicketDetail", params, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // The status is copied before initView because initView branches on mOrderStatus
                // rather than on the detail.
                mChangeOrderInfo = JSON.parseObject(result, ChangeOrderDetailVo.class);
                mOrderStatus = mChangeOrderInfo.Order.OrderStatus;
                initView();
            }

            @Override
            public void onError(ErrorInfo error) {
                // On failure only a toast appears; the screen stays unpopulated and no click
                // listener is attached.
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Each action records an analytics event first. Both rule links create a
        // RescheduleRulePresent with this activity as its IBusinessRescheduleRule, which is why
        // getRescheduleRuleParameter and nofifyRescheduleRule are implemented here.
        switch (v.getId()) {
            case com.na517.car.R.id.tv_share_order: //分享
                MobclickAgent.onEvent(mContext, "DDGL_JPDD_GQCGXQ_FXAN");
                FlightEndroseOrderActivity.entry(mContext, mOrderId);
                break;
            case R.id.tv_cancelreschedule://取消改签
                MobclickAgent.onEvent(mContext, "DDLB-GQDYF-QXGQ");
                cancelReschedule();

                break;
            case R.id.tv_rescheduleok_getrule:
            case R.id.tv_reschedule_getrule://获取改签规则
                MobclickAgent.onEvent(mContext, "DDLB-GQDYF-TGQGY");
                RescheduleRulePresent rescheduleRulePresent = new RescheduleRulePresent(this);
                rescheduleRulePresent.flightCabinSelectBuisness(mContext);

                break;
            case R.id.tv_gopay:
                MobclickAgent.onEvent(mContext, "DDLB-GQDYF-LJYF");
                //判断用户该用哪种支付方式
                go2ChoosePayway();
                break;
            default:
                break;
        }
    }

    @Override
    public void rightBtnClick() {
        // Title right-button handler: opens the share page with the intent's order id, like the
        // share text.
        MobclickAgent.onEvent(mContext, "FXYW-JP-GQCG");
        FlightEndroseOrderActivity.entry(mContext, mOrderId);
    }

    //判断用户该用哪种支付方式
    private void go2ChoosePayway() {
        // Personal travel pays personally (type 2) at once. Otherwise clearing info is required,
        // with a toast and no payment when it is missing. For example, ClearingType 0 with
        // StaffIsMonthlyBlance 0 pays type 2 without asking, while ClearingType 1 opens the
        // three-option dialog.
        if (mTravelType == 1) {
            mPayType = 2;
            gopay();
        } else {
            if (mChangeOrderInfo.ClearingParam == null) {
                ToastUtils.showMessage("获取支付权限失败");
                return;
            }
            if (mChangeOrderInfo.ClearingParam.ClearingType != 1 && mChangeOrderInfo.ClearingParam.StaffIsMonthlyBlance == 0) {
                mPayType = 2;
                gopay();
            } else {
                ArrayList<String> listInfo = new ArrayList<>();
                listInfo.add("企业支付");
                listInfo.add("个人现付");
                listInfo.add("取消");
                // The user's choice arrives in select, and the order of listInfo fixes the
                // positions it receives.
                mDialogChoosePayWay = new Na517ListSelectDialog(mContext, listInfo, this);
                mDialogChoosePayWay.show();
            }
        }
    }

    //改签取消提醒
    private void cancelReschedule() {
        // Only the right "confirm" button starts cancelChangeApply; the left button does nothing
        // here.
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "改签提示", "是否取消改签", "取消", "确认");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                cancelChangeApply();
            }
        });
        dialog.show();
    }

    //我要支付
    private void gopay() {
        // Requires mPayType to be set beforehand. Sends the order id, TMC number, corporate number
        // under "CropNo", the paying staff id, OperationSource 1, the change fee as PayMoney, and
        // the pay type to ChangeOrderPay.
        JSONObject param = new JSONObject();
        param.put("OrderId", mChangeOrderInfo.Order.OrderId);
        param.put("TmcNo", mChangeOrderInfo.Order.TMCNo);
        param.put("CropNo", mChangeOrderInfo.Order.CorpNo);
        param.put("StaffId", Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());
        param.put("OperationSource", 1);
        param.put("PayMoney", mChangeOrderInfo.Order.ChangeTickFee);
        param.put("PayType", mPayType);

        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, "ChangeOrderPay", param, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                mRPayResult = JSON.parseObject(result, ReschedulePayResult.class);

                // When the server reports PayResult false, its FailReason is shown and nothing
                // else happens.
                if (!mRPayResult.PayResult) {
                    ToastUtils.showMessage(mRPayResult.FailReason);
                    return;
                }

                // Types 1 and 3 are treated as finished once the server accepts. The success page
                // opens with the returned QsPayAccount and fromType 2, and this screen closes.
                if (mPayType == 1 || mPayType == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("AccountNo", mRPayResult.QsPayAccount);
                    bundle.putInt("fromType", 2);
                    bundle.putSerializable("shuttleInfo", null);
                    IntentUtils.startActivity(mContext, PaySuccessResultActivity.class, bundle);
                    finish();
                    return;
                }

                if (mPayType == 2) {
                    // Type 2 copies the reply into a PayResult and builds an OrderDetailBean so
                    // the next page has the flights, passengers and contact.
                    mPayResult = new PayResult();
                    mPayResult.OrderID = mRPayResult.OrderID;
                    mPayResult.PayResult = mRPayResult.PayResult;
                    mPayResult.PayUrl = mRPayResult.PayUrl;
                    mPayResult.FailReason = mRPayResult.FailReason;
                    mPayResult.QsPayAccount = mRPayResult.QsPayAccount;
                    mPayResult.PrepayInfo = mRPayResult.PrepayInfo;

                    mOrderInfo = new OrderDetailBean();
                    ArrayList<VoyageInfoBo> voyageInfoBos = new ArrayList<VoyageInfoBo>();
                    // Only type 1 voyages, the new flights, are copied; the original flight is
                    // left out.
                    for (MChangeVoyageInfo rvoyageInfo : mChangeOrderInfo.Voyages) {
                        if (rvoyageInfo.VoyageType == 1) {
                            VoyageInfoBo voyageInfo = new VoyageInfoBo();
                            voyageInfo.flightno = rvoyageInfo.FlightNo;
                            voyageInfo.carrier = rvoyageInfo.Carrier;
                            voyageInfo.arrcitych = rvoyageInfo.ArrCityCh;
                            voyageInfo.deptcitych = rvoyageInfo.DeptCityCh;
                            voyageInfo.arrairportch = rvoyageInfo.ArrAirportCh;
                            voyageInfo.deptairportch = rvoyageInfo.DeptAirportCh;
                            voyageInfo.arrtime = rvoyageInfo.ArrTime;
                            voyageInfo.depttime = rvoyageInfo.DeptTime;
                            voyageInfoBos.add(voyageInfo);
                        }
                    }
                    mOrderInfo.mVoyageInfoBos = voyageInfoBos;
                    ArrayList<TicketInfoBos> ticketInfoBoses = new ArrayList<TicketInfoBos>();
                    // Every ticket is copied, including its sale price and the two tax fields.
                    for (ChangeTicketInfoBo ticketInfoBo : mChangeOrderInfo.Tickets) {
                        TicketInfoBos ticketInfo = new TicketInfoBos();
                        ticketInfo.username = ticketInfoBo.UserName;
                        ticketInfo.passengertypename = ticketInfoBo.PassengerTypeName;
                        ticketInfo.cardtypename = ticketInfoBo.CardTypeName;
                        ticketInfo.cardno = ticketInfoBo.CardNo;
                        ticketInfo.sellairrax = ticketInfoBo.SellAirrax;
                        ticketInfo.selloilrax = ticketInfoBo.SellOilrax;
                        ticketInfo.sellsalesprice = ticketInfoBo.SellSalesPrice;
                        ticketInfoBoses.add(ticketInfo);
                    }
                    mOrderInfo.mTicketInfoBos = ticketInfoBoses;
                    ChangeOrderInfoBo orderInfoBo = mChangeOrderInfo.Order;
                    OrderInfoBo infoBo = new OrderInfoBo();
                    infoBo.linkman = orderInfoBo.LinkMan;
                    infoBo.linkphone = orderInfoBo.LinkPhone;
                    mOrderInfo.mOrderInfoBo = infoBo; //联系人信息

                    // This bundle is used only by the contact page; the cashier call receives the
                    // pay result and order summary directly.
                    Bundle bundle = new Bundle();

                    bundle.putSerializable("PayResult", mPayResult);//支付信息
                    bundle.putSerializable("OrderDetail", mOrderInfo);//订单信息
                    bundle.putString("OrderId", mChangeOrderInfo.Order.OrderId);
                    bundle.putSerializable("OrderMoney", mChangeOrderInfo.Order.ChangeTickFee);
                    bundle.putBoolean("Reschedule", true);

                    // Example: choosing enterprise with ClearingType 99 and StaffIsMonthlyBlance 1
                    // sets mCompanyIsOutOfDate, so this opens the contact page with PayType 2.
                    // Enterprise with ClearingType 1 clears mCompanyIsOpen and gives PayType 1.
                    // Choosing personal sets mChooseGoPay and reaches the cashier.
                    if (mCompanyIsOutOfDate && !mChooseGoPay) { //开启月结但尚未授信
                        bundle.putInt("PayType", 2);
                        IntentUtils.startActivity(mContext, ContactWitchCorporateActivity.class, bundle);
                    } else if (!mCompanyIsOpen && !mChooseGoPay) {
                        bundle.putInt("PayType", 1);
                        IntentUtils.startActivity(mContext, ContactWitchCorporateActivity.class, bundle);
                    } else {
                        BusinessPayByCashierUtil.goToRescheduleCashier(mContext, mPayResult, mOrderInfo, BizType.FLIGHT.getType());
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

    @Override
    public RescheduleRuleRequestParameter getRescheduleRuleParameter() {
        // Built from the type 0 (original) voyage. If several match, the last one wins, and with
        // none the parameter comes back unfilled. Sourcetype becomes 9 only for TicketChannelType
        // 2, the price comes from the first ticket, and the out-ticket time is the current time.
        RescheduleRuleRequestParameter parameter = new RescheduleRuleRequestParameter();
        for (MChangeVoyageInfo voyageInfoBo : mChangeOrderInfo.Voyages) {
            if (voyageInfoBo.VoyageType == 0) {
                parameter.Carrier = voyageInfoBo.Carrier;
                parameter.Flightno = voyageInfoBo.FlightNo;
                parameter.Fromcity = voyageInfoBo.DeptCity;
                parameter.Tocity = voyageInfoBo.ArrCity;
                parameter.Takeofftime = voyageInfoBo.DeptTime;
                parameter.Seatclass = voyageInfoBo.Cabin;
                parameter.Orderid = mChangeOrderInfo.Order.OutOrderId;
                if (mChangeOrderInfo.Order.TicketChannelType == 2) {
                    parameter.Sourcetype = 9;
                }
                parameter.Ticketparprice = mChangeOrderInfo.Tickets.get(0).SellSalesPrice;
                parameter.UserNo = mChangeOrderInfo.Order.UserNo;
                parameter.CorpNo = mChangeOrderInfo.Order.CorpNo;
                parameter.TMCNo = mChangeOrderInfo.Order.TMCNo;
                parameter.SubProductId = voyageInfoBo.SubProductId;
                parameter.Outtickettime = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
            }
        }
        return parameter;
    }

    @Override
    public void nofifyRescheduleRule(RefundEndorseModel model) {
        // Shows the rule model in a rule-type dialog fragment with a blank title that the back key
        // can close, passing the model under "refundendorsemodel".
        FragmentManager mFragmentManager = getSupportFragmentManager();
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(
                Na517DialogType.RULE, " ").setBackable(true);

        Bundle bundle = new Bundle();
        bundle.putSerializable("refundendorsemodel", model);

        Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this, bundle);
    }


    @Override
    public void select(int position) {
        // Position 2 is the cancel entry: it only closes the list.
        if (position == 2) {
            mDialogChoosePayWay.dismiss();
            return;
        }

        if (position == 1) {
            // Personal pay uses type 2 and sets mChooseGoPay so that gopay goes straight to the
            // cashier.
            mPayType = 2;
            mChooseGoPay = true;
        } else if (position == 0) {
            // Enterprise pay resets mChooseGoPay, then the clearing info decides the type.
            mChooseGoPay = false;
            // The outer test leaves ClearingType 1 and the pair 99/1 to the branches below. Inside
            // it, 0 with 1 asks for confirmation and pays type 1, and 2 with 2 asks for
            // confirmation and pays type 3. Any other pair, such as 0 with 0, pays type 2.
            if (mChangeOrderInfo.ClearingParam.ClearingType != 1 && !(mChangeOrderInfo.ClearingParam.ClearingType == 99 && mChangeOrderInfo.ClearingParam.StaffIsMonthlyBlance == 1)) {
                if (mChangeOrderInfo.ClearingParam.ClearingType == 0 && mChangeOrderInfo.ClearingParam.StaffIsMonthlyBlance == 1) { //需员工进行二次确认的月结是否支付
                    // Payment starts only from the right button. The list is dismissed and the
                    // method returns, so gopay is not called before the user confirms.
                    Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, getResources().getString(R.string.company_payway_yuejie), "取消", "确认支付");
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            mPayType = 1;
                            gopay();
                        }
                    });
                    dialog.show();
                    mDialogChoosePayWay.dismiss();
                    return;
                }
                if (mChangeOrderInfo.ClearingParam.ClearingType == 2 && mChangeOrderInfo.ClearingParam.StaffIsMonthlyBlance == 2) { //超过信用余额，需员工确认是否使用月结
                    // Same confirm-then-pay pattern, paying with type 3.
                    Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, getResources().getString(R.string.company_payway_yuchun), "取消", "确认支付");
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            mPayType = 3;
                            gopay();
                        }
                    });
                    dialog.show();
                    mDialogChoosePayWay.dismiss();
                    return;
                }
                mPayType = 2;
            } else if (mChangeOrderInfo.ClearingParam.ClearingType == 1) { //表明公司月结
                // ClearingType 1 pays type 2 and clears mCompanyIsOpen, so a successful reply
                // opens the corporate contact page with PayType 1.
                mPayType = 2;
                mCompanyIsOpen = false;
            } else if (mChangeOrderInfo.ClearingParam.ClearingType == 99 && mChangeOrderInfo.ClearingParam.StaffIsMonthlyBlance == 1) {//开启月结，但尚未授信
                // ClearingType 99 with StaffIsMonthlyBlance 1 pays type 2 with mCompanyIsOutOfDate
                // set, so the reply opens the contact page with PayType 2.
                mCompanyIsOutOfDate = true;
                mPayType = 2;
            } else {
                mPayType = 2;
            }
        }
        // Reached for personal pay and for enterprise cases that need no confirmation; the request
        // starts before the list is dismissed.
        gopay();
        mDialogChoosePayWay.dismiss();
    }

    //取消改签
    private void cancelChangeApply() {
        // Sends the order's TMC, corporate and user numbers and its id to CancelChangeApply. On
        // success it opens the flight order list and closes this screen.
        JSONObject param = new JSONObject();
        param.put("TMCNo", mChangeOrderInfo.Order.TMCNo);
        param.put("CorpNo", mChangeOrderInfo.Order.CorpNo);
        param.put("UserNo", mChangeOrderInfo.Order.UserNo);
        param.put("OrderId", mChangeOrderInfo.Order.OrderId);
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, "CancelChangeApply", param, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                CancelRescheduleBean bean = JSON.parseObject(result, CancelRescheduleBean.class);
                // A reply with success false shows the server's Msg and keeps the screen open.
                if (!bean.success) {
                    ToastUtils.showMessage(bean.Msg);
                } else {
                    ToastUtils.showMessage("取消改签成功");
                    IntentUtils.startActivity(mContext, FlightOrderListActivity.class);
                    finish();
                }

            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                // A null error shows no toast; either way only the loading dialog is closed.
                if (error != null) {
                    ToastUtils.showMessage(error.getMessage());
                }
            }
        });
    }

    @Override
    public void finish() {
        // Every close, including those after payment and cancellation, passes through here and
        // reports the finish to the tracing agent.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause is reported to the tracing agent before the base class pauses.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume report and its end trace bracket the base class's onResume.
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // The start is traced by simple class name, unlike the other reports, which use the full
        // name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // The stop is reported after the base class stops.
        super.onStop();
        ActivityInfo.stopActivity();
    }


}
