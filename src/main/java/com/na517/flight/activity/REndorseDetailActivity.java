/*
 * Loads one rescheduled flight order by the id passed in the launching intent, shows it with a
 * layout chosen by its status, and handles paying for it, viewing the rescheduling rules,
 * cancelling the change and sharing the order. Nothing is drawn in onCreate: getRescheduleDetail
 * sends the query, and its success callback stores the parsed ChangeOrderDetailVo and the status
 * and only then calls initView. Most later actions dereference mChangeOrderInfo, so they work only
 * after that response has arrived. Paying runs go2ChoosePayway, then select for the enterprise,
 * personal or cancel choice, then gopay. The pay type and three routing flags are set along that
 * path and read by gopay's success callback.
 */
package com.na517.flight.activity;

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
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.costcenter.widget.Na517ListSelectDialog;
import com.na517.flight.R;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.TitleBarActivity;
import com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity;
import com.na517.flight.common.dialog.Na517DialogExchangeModel;
import com.na517.flight.common.dialog.Na517DialogManager;
import com.na517.flight.common.dialog.Na517DialogType;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.interfaces.IBusinessRescheduleRule;
import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.req.RescheduleRuleRequestParameter;
import com.na517.flight.data.res.CancelRescheduleBean;
import com.na517.flight.data.res.ChangeOrderDetailVo;
import com.na517.flight.data.res.ChangeOrderInfoBo;
import com.na517.flight.data.res.ChangeTicketInfoBo;
import com.na517.flight.data.res.MChangeVoyageInfo;
import com.lanvedor.business.response.model.MQueryOrderResult;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.OrderInfoNewBo;
import com.na517.flight.data.res.PayModel;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.PayResultNew;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.data.res.ReschedulePayResult;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.presenter.impl.RescheduleRulePresent;
import com.na517.flight.share.FlightEndroseOrderActivity;
import com.na517.flight.util.BusinessPayByCashierUtil;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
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
 * The screen is its own click listener and list-dialog listener. It also acts as the rule-data
 * source for RescheduleRulePresent, which calls getRescheduleRuleParameter and then
 * nofifyRescheduleRule.
 */
@Instrumented
public class REndorseDetailActivity extends TitleBarActivity implements View.OnClickListener, IBusinessRescheduleRule, Na517ListSelectDialog.OnListSelectDialogListener {

    /**
     * Copied from Order.OrderStatus when the detail loads. initView branches on it: 4 (success), 8
     * (failure) and 7 (cancelled) use the compact result layout, and every other value uses the
     * detail layout, with extra handling for 1, 2, 3, 5 and 6.
     */
    private int mOrderStatus;

    private InScrollListView mSlvPassangerLayout;

    /**
     * Null until the detail request succeeds; initView, gopay, select, getRescheduleRuleParameter
     * and cancelChangeApply all read it without checking.
     */
    private ChangeOrderDetailVo mChangeOrderInfo;

    private OrderDetailNewBean mOrderInfo;

    /**
     * Rebuilt in gopay for pay type 2 from the fields of mRPayResult and handed on to the next
     * screen in a Bundle.
     */
    private PayResultNew mPayResult = new PayResultNew();

    /**
     * Replaced by each successful ChangeOrderPay response; PayResult chooses between the failure
     * toast and the follow-up navigation.
     */
    private ReschedulePayResult mRPayResult = new ReschedulePayResult();

    /**
     * Sent as PayType in gopay and read again in its callback. Value 1 is set after the
     * monthly-settlement confirm and 3 after the prestored confirm, and both open the pay result
     * screen. Value 2 is used everywhere else and leads to the corporate contact screen or the
     * cashier.
     */
    private int mPayType;

    /**
     * Created only when go2ChoosePayway offers the three options; select dismisses it on every
     * path.
     */
    private Na517ListSelectDialog mDialogChoosePayWay;

    /**
     * Starts true and is set false only when enterprise payment is picked with ClearingType 1.
     * While it is false and personal payment was not chosen, gopay opens the corporate contact
     * screen with PayType 1.
     */
    private boolean mCompanyIsOpen = true;

    /**
     * Set true only for enterprise payment with ClearingType 99 and StaffIsMonthlyBlance 1. It
     * sends gopay to the corporate contact screen with PayType 2, and this check comes before the
     * mCompanyIsOpen check.
     */
    private boolean mCompanyIsOutOfDate = false;

    /**
     * True after the personal-payment option, false after the enterprise option. While true, gopay
     * skips both corporate-contact routes and goes to the cashier.
     */
    private boolean mChooseGoPay = false;

    /**
     * Compared with ClearingParam.StaffIsMonthlyBlance in go2ChoosePayway: any other value, or
     * ClearingType 1, makes the payment-choice list appear.
     */
    private final static int MONTHLYBALANCEFALSE = 0;
    /**
     * Read from the "order_detail_id" extra. Used for the detail query and passed to the share
     * screen; it is empty only if set before the extra is read.
     */
    private String mOrderId = "";

    /**
     * Read from shared preferences with default 0. Value 1 bypasses the payment-choice list
     * entirely and pays with type 2.
     */
    private int mTravelType;

    private LinearLayout mFlightDataLinearLayout;

    /**
     * Looked up and shown only when the order carries a non-empty cost center name; otherwise they
     * stay as the layout defines them.
     */
    private RelativeLayout mLayoutCostCenter;
    private TextView mTvCostCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the content view and title are set here; the order views are filled later by
        // initView, once the network callback has stored the detail.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reschedule);
        setTitle("订单详情");
        mTravelType = new SPUtils(this).getValue("flight_business_personal_tag", 0);
        mOrderId = getIntent().getStringExtra("order_detail_id");
        // Starts the asynchronous detail query; initView runs from its success callback.
        getRescheduleDetail(mOrderId);
    }

    /**
     * 刷新界面
     */
    public void initView() {

        // initView must run only after mChangeOrderInfo and mOrderStatus are set, because it
        // dereferences the order without null checks. It first looks up every view it might show,
        // then shows or hides groups by status, then fills contacts, passengers, flights and cost
        // center.
        ImageView ivorderstatusflowview = (ImageView) findViewById(R.id.iv_orderstatusflowview);
        RelativeLayout reschedulell = (RelativeLayout) findViewById(R.id.rl_orderdetail);
        TextView tvRescheduleOrderStatus = (TextView) findViewById(R.id.tv_reschesulestatedes);
        TextView tvReschedulePrice = (TextView) findViewById(R.id.tv_rescheduleprice);
        TextView tvRescheduleOrderId = (TextView) findViewById(R.id.tv_orderid);
        TextView tvReschedulePricetxt = (TextView) findViewById(R.id.tv_reschedulepricetxt);
        TextView tvRescheduleReason = (TextView) findViewById(R.id.tv_reschedulerule);
        TextView tvRescheduleFailReason = (TextView) findViewById(R.id.tv_reschedule_failreson);
        LinearLayout llCallTMC = (LinearLayout) findViewById(R.id.rl_callcenter);
        TextView tvTmcName = (TextView) findViewById(R.id.tv_tmc_name);
        TextView tvTmcPhone = (TextView) findViewById(R.id.tv_tmc_phone);
        LinearLayout llordermsg = (LinearLayout) findViewById(R.id.ll_ordermsg);
        TextView tvOrderPrice = (TextView) findViewById(R.id.tv_reschedule_detail_price);
        TextView tvOrderState = (TextView) findViewById(R.id.tv_reschdule_detail_state);
        TextView tvOrderId = (TextView) findViewById(R.id.tv_ordernumber);
        TextView tvName = (TextView) findViewById(R.id.tv_reschedule_detail_name);
        TextView tvPhone = (TextView) findViewById(R.id.tv_reschedule_detail_phone);
        TextView tvgetRule = (TextView) findViewById(R.id.tv_reschedule_getrule);
        TextView tvServiceCenter = (TextView) findViewById(R.id.tv_tmc_service);
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        // Sets up the service-center prompt with the current account's numbers. The listener opens
        // a web page whose URL is the server-center path, plus a serviceId parameter when the
        // order has a provider id.
        TmcGetBaseValueUtil.setTmcCenter(tvServiceCenter, "*如有疑问，请点击", accountInfo.tmcNo, accountInfo.userNo, accountInfo.companyNo, new TmcGetBaseValueUtil.TMCListener() {
            @Override
            public void targetCallCenter() {
                StringBuilder centerBuilder = new StringBuilder();
                centerBuilder.append(BuinessUrlConfig.getServerCenterPath(mContext));
                // The null and empty checks keep the base URL unchanged when the order or its
                // provider id is absent, so the page still opens.
                if(mChangeOrderInfo != null && !StringUtils.isEmpty(mChangeOrderInfo.Order.ServiceProviderID)){
                    centerBuilder.append("&serviceId="+mChangeOrderInfo.Order.ServiceProviderID);
                }
                Bundle centerBundle = new Bundle();
                centerBundle.putString("Url", centerBuilder.toString());
                IntentUtils.startActivity(mContext, BaseWebViewActivity.class, centerBundle, true);
            }
        });
        mFlightDataLinearLayout = (LinearLayout)findViewById(R.id.ll_orignal_flightdata);
        tvRescheduleReason.setText(mChangeOrderInfo.Order.ChangeTickReason);
        tvgetRule.setOnClickListener(this);
        findViewById(R.id.tv_gopay).setOnClickListener(this);
        findViewById(R.id.tv_rescheduleok_getrule).setOnClickListener(this);
        findViewById(R.id.tv_cancelreschedule).setOnClickListener(this);
        findViewById(R.id.tv_share_order).setOnClickListener(this);
        // On one specific package name, sharing is removed both from the page button and from the
        // title bar's right button.
        if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.slelf")){
            findViewById(R.id.tv_share_order).setVisibility(View.GONE);
            setTitleRightButtonVivible(false);
        }
        // Status 4 uses the compact result block with the fee and order id. It hides the
        // original-flight section and the contact block, and it shows the rule link and the share
        // button, also as the title-bar icon. The share button is made visible here again even
        // after the package check above hid it.
        if (mOrderStatus == 4) {
            llCallTMC.setVisibility(View.GONE);
            llordermsg.setVisibility(View.GONE);
            ivorderstatusflowview.setVisibility(View.GONE);
            mFlightDataLinearLayout.setVisibility(View.GONE);
            reschedulell.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_rescheduleok_getrule).setVisibility(View.VISIBLE);
            tvRescheduleOrderStatus.setText("改签成功");
            // The colour comes from MQueryOrderResult with category 3 and the actual order status.
            tvRescheduleOrderStatus.setTextColor(MQueryOrderResult.getDetailOrderStatus(mContext, 3,
                    mChangeOrderInfo.Order.OrderStatus));
            tvReschedulePrice.setText("￥" + mChangeOrderInfo.Order.ChangeTickFee);
            tvRescheduleOrderId.setText("订单编号  " + mChangeOrderInfo.Order.OrderId);
            findViewById(R.id.tv_share_order).setVisibility(View.VISIBLE);
            setRightButtonDrawable(R.drawable.share_order_logo_white);
        } else if (mOrderStatus == 8) {
            llordermsg.setVisibility(View.GONE);
            ivorderstatusflowview.setVisibility(View.GONE);
            tvReschedulePrice.setVisibility(View.GONE);
            tvReschedulePricetxt.setVisibility(View.GONE);
            mFlightDataLinearLayout.setVisibility(View.GONE);
            llCallTMC.setVisibility(View.VISIBLE);
            reschedulell.setVisibility(View.VISIBLE);
            tvRescheduleOrderStatus.setText("改签失败");
            tvRescheduleOrderStatus.setTextColor(MQueryOrderResult.getDetailOrderStatus(mContext, 3,
                    mChangeOrderInfo.Order.OrderStatus));
            if (StringUtils.isNotEmpty(mChangeOrderInfo.Order.ChangeFailReason)) {
                tvRescheduleFailReason.setText(mChangeOrderInfo.Order.ChangeFailReason);
            } else {
                tvRescheduleFailReason.setVisibility(View.GONE);
            }
            TmcGetBaseValueUtil.setTmcNameAndPhone(tvTmcPhone, "", tvTmcName, "如有疑问请联系", null,
                    "", accountInfo.tmcNo, accountInfo.userNo, accountInfo.companyNo, new TmcGetBaseValueUtil.TMCListener() {
                        @Override
                        public void targetCallCenter() {
                            StringBuilder centerBuilder = new StringBuilder();
                            centerBuilder.append(BuinessUrlConfig.getServerCenterPath(mContext));
                            if(mChangeOrderInfo != null && !StringUtils.isEmpty(mChangeOrderInfo.Order.ServiceProviderID)){
                                centerBuilder.append("&serviceId="+mChangeOrderInfo.Order.ServiceProviderID);
                            }
                            Bundle centerBundle = new Bundle();
                            centerBundle.putString("Url", centerBuilder.toString());
                            IntentUtils.startActivity(mContext, BaseWebViewActivity.class, centerBundle, true);
                        }
                    });
            tvReschedulePrice.setText("￥" + mChangeOrderInfo.Order.ChangeTickFee);
            tvRescheduleOrderId.setText("订单编号  " + mChangeOrderInfo.Order.OrderId);
        } else if (mOrderStatus == 7) {
            llordermsg.setVisibility(View.GONE);
            ivorderstatusflowview.setVisibility(View.GONE);
            mFlightDataLinearLayout.setVisibility(View.GONE);
            tvReschedulePrice.setVisibility(View.GONE);
            tvReschedulePricetxt.setVisibility(View.GONE);
            tvRescheduleFailReason.setVisibility(View.GONE);
            findViewById(R.id.ll_tmcname_tmcphone).setVisibility(View.GONE);
            reschedulell.setVisibility(View.VISIBLE);
            tvRescheduleOrderStatus.setText("订单已取消");
            tvRescheduleOrderStatus.setTextColor(MQueryOrderResult.getDetailOrderStatus(mContext, 3,
                    7));
            tvRescheduleOrderId.setText("订单编号  " + mChangeOrderInfo.Order.OrderId);
        } else {
            // Every other status fills the detail block first, and the nested checks below may
            // then override those values. For example, status 1 replaces the fee text with the
            // processing label.
            tvOrderPrice.setText("￥" + mChangeOrderInfo.Order.ChangeTickFee);
            tvOrderState.setText(mChangeOrderInfo.Order.OrderStatusName);
            tvOrderId.setText(mChangeOrderInfo.Order.OrderId);
            if (mOrderStatus == 1) {
                tvOrderPrice.setText("处理中");
                ivorderstatusflowview.setImageResource(R.drawable.rescheduleincheck);
            } else if (mOrderStatus == 2) {
                // Status 2 hides the rescheduling section and shows the unpaid warning and the pay
                // area; the pay button wired above lives in that area.
                findViewById(R.id.ll_reschedule).setVisibility(View.GONE);
                llordermsg.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_paywarning).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_rescheduleunpay).setVisibility(View.VISIBLE);
                ivorderstatusflowview.setImageResource(R.drawable.rescheduleunpay);
            } else if (mOrderStatus == 3) {
                findViewById(R.id.ll_reschedule).setVisibility(View.GONE);
                ivorderstatusflowview.setImageResource(R.drawable.reschedulein);
            } else if (mOrderStatus == 5 || mOrderStatus == 6) {
                tvgetRule.setVisibility(View.GONE);
                ivorderstatusflowview.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tv_rescheduprice_txt)).setText("退款金额");
                tvOrderState.setTextColor(MQueryOrderResult.getDetailOrderStatus(mContext, 3,
                        mChangeOrderInfo.Order.OrderStatus));
                if (mOrderStatus == 5) {
                    tvOrderPrice.setText("处理中");
                }
            }
        }
        tvName.setText(mChangeOrderInfo.Order.LinkMan);
        tvPhone.setText(mChangeOrderInfo.Order.LinkPhone);
        // Contacts and passengers are filled for every status, including the compact result
        // layouts.
        loadPassanger();
        // VoyageType 0 is the original flight and 1 is the new one. With status 4 or 3 the
        // original-flight section is hidden even if a type 0 voyage exists; with status 2, for
        // example, it is shown with its mask. Voyages with any other type are ignored.
        for (MChangeVoyageInfo voyageInfo : mChangeOrderInfo.Voyages) {
            if (voyageInfo.VoyageType == 0) {
                /**改签中不展现原机票信息数据*/
                if (mOrderStatus != 4 && mOrderStatus != 3){
                mFlightDataLinearLayout.setVisibility(View.VISIBLE);
                loadFlightData(voyageInfo,0, findViewById(R.id.reschedule_old_flight_data));
            }else {
                    mFlightDataLinearLayout.setVisibility(View.GONE);
                }
            }else if(voyageInfo.VoyageType == 1) {
                    loadFlightData(voyageInfo,1, findViewById(R.id.reschedule_flight_data));
            }
        }
        // The cost center row appears only when costCenter is non-null and its name is non-empty.
        if (mChangeOrderInfo.Order.costCenter != null && StringUtils.isNotEmpty(mChangeOrderInfo.Order.costCenter.costCenterName)) {
            mLayoutCostCenter = (RelativeLayout) findViewById(R.id.rl_cost_center);
            mTvCostCenter = (TextView) findViewById(R.id.tv_cost_center);
            mLayoutCostCenter.setVisibility(View.VISIBLE);
            mTvCostCenter.setText(mChangeOrderInfo.Order.costCenter.costCenterName);
        }
    }

    /**
     * 设置子视图数据
     * @param tempVoyageInfo
     * @param view
     */
    public void loadFlightData(MChangeVoyageInfo tempVoyageInfo,int type,View view) {
        ((TextView) view.findViewById(R.id.refund_takeoff_data)).setText(TimeUtils.getFormatTimeStr(tempVoyageInfo.DeptTime, "yyyy-MM-dd") + " " + StringUtils.getWeek(TimeUtils.getFormatTimeStr(tempVoyageInfo.DeptTime, "yyyy-MM-dd")));
        ((TextView) view.findViewById(R.id.refund_flight_data)).setText(tempVoyageInfo.CabinName);
        ((TextView) view.findViewById(R.id.refund_start_time)).setText(TimeUtils.getFormatTimeStr(tempVoyageInfo.DeptTime, "HH:mm"));
        ((TextView) view.findViewById(R.id.refund_end_time)).setText(TimeUtils.getFormatTimeStr(tempVoyageInfo.ArrTime, "HH:mm"));
        // When the text that StringUtils builds from the departure and arrival times contains that
        // character, a red " +1" is appended after the arrival time.
        if (StringUtils.setDateStr(tempVoyageInfo.DeptTime, tempVoyageInfo.ArrTime).contains("一")) {
            ((TextView) view.findViewById(R.id.refund_end_time)).append(SpannableStringUtils.setColorAndSize(" +1", Color.RED, 20));
        }
        ((TextView) view.findViewById(R.id.refund_type)).setText(tempVoyageInfo.CarrierName + tempVoyageInfo.FlightNo);
        ((TextView) view.findViewById(R.id.refund_start_city)).setText(tempVoyageInfo.DeptCityCh);
        ((TextView) view.findViewById(R.id.refund_end_city)).setText(tempVoyageInfo.ArrCityCh);
        ((TextView) view.findViewById(R.id.refund_start_terminal)).setText(StringUtils.isContainAirportCh(tempVoyageInfo.DeptAirportCh) + tempVoyageInfo.OrgJetquay);
        ((TextView) view.findViewById(R.id.refund_end_terminal)).setText(StringUtils.isContainAirportCh(tempVoyageInfo.ArrAirportCh) + tempVoyageInfo.DstJetquay);
        // The mask view is shown only for type 0, the original flight, and hidden for the new
        // flight.
        if (type == 0){
            view.findViewById(R.id.view_mask).setVisibility(View.VISIBLE);
        }else {
            view.findViewById(R.id.view_mask).setVisibility(View.GONE);
        }
    }

    /**
     * 填充passenger信息
     */
    public void loadPassanger() {
        // The adapter is bound to an empty list first; the tickets are added afterwards and
        // notifyDataSetChanged makes the list redraw them.
        mSlvPassangerLayout = (InScrollListView) findViewById(R.id.slv_reschedule_passanger_data);
        final ArrayList<ChangeTicketInfoBo> ticketInfoList = new ArrayList<ChangeTicketInfoBo>();
        BaseListAdapter<ChangeTicketInfoBo> passengerAdapter = new BaseListAdapter<ChangeTicketInfoBo>(mContext, ticketInfoList, R.layout.rpassenger_layout_item) {

            @Override
            public void getView(BaseViewHolder holder, ChangeTicketInfoBo ticketInfoBo) {
                holder.setText(R.id.tv_passager_name, ticketInfoBo.UserName);
                holder.setText(R.id.tv_passager_ticket_type, ticketInfoBo.PassengerTypeName);
                // The card number is shown only after passing through RefundResponse.hideCardNo.
                // The checkbox icon is hidden because this list is display-only.
                holder.setText(R.id.tv_passager_idcard, RefundResponse.hideCardNo(ticketInfoBo.CardNo));
                holder.setText(R.id.tv_passager_ticket_id, ticketInfoBo.TicketNo);
                holder.setText(R.id.tv_idcard, ticketInfoBo.CardTypeName);
                holder.getView(R.id.iv_checked).setVisibility(View.GONE);
            }

        };
        mSlvPassangerLayout.setAdapter(passengerAdapter);
        // Requires Tickets to be non-null; an empty list simply shows no passengers.
        ticketInfoList.addAll(mChangeOrderInfo.Tickets);
        passengerAdapter.notifyDataSetChanged();
    }

    /**
     * 获取改签详情
     * @param orderid
     */
    public void getRescheduleDetail(String orderid) {
        // The query carries the order id and the TMC, company and user numbers of the current
        // account, with InvokeSource fixed at 1.
        MRescheduleDetailRequest params = new MRescheduleDetailRequest();
        params.Orderid = orderid;
        params.TMCNo = FlightAccountInfo.getAccountInfo().tmcNo;
        FlightAccountInfo.getAccountInfo();
        params.CorpNo = FlightAccountInfo.getAccountInfo().companyNo;
        FlightAccountInfo.getAccountInfo();
        params.UserNo = FlightAccountInfo.getAccountInfo().userNo;
        params.InvokeSource = 1;
        // Calls the QueryChangeTicketDetail method on the flight service root. A loading dialog
        // covers the request and is dismissed on both success and error.
        NetWorkUtils.start(mContext, UrlFlightPath.getOldFlightRootPath(), "QueryChangeTicketDetail", params, new ResponseCallback() {

            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // The status must be stored before initView runs, because every visibility branch
                // there reads mOrderStatus.
                mChangeOrderInfo = JSON.parseObject(result, ChangeOrderDetailVo.class);
                mOrderStatus = mChangeOrderInfo.Order.OrderStatus;
                initView();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Records the click with the crash-trail agent before dispatching on the view id.
        CrashTrail.getInstance().onClickEventEnter(view, REndorseDetailActivity.class);
        int viewId = view.getId();
        if (viewId == R.id.tv_gopay) {
            // Each branch logs an analytics event before acting; both rule links log the same
            // event id.
            MobclickAgent.onEvent(mContext, "DDLB-GQDYF-LJYF");//立即支付
            go2ChoosePayway();
        } else if (viewId == R.id.tv_reschedule_getrule) {
            MobclickAgent.onEvent(mContext, "DDLB-GQDYF-TGQGY");//通过改签规则
            // The presenter is handed this activity, so it pulls the request fields from
            // getRescheduleRuleParameter and later returns the rules through nofifyRescheduleRule.
            RescheduleRulePresent rescheduleRulePresent = new RescheduleRulePresent(REndorseDetailActivity.this);
            rescheduleRulePresent.flightCabinSelectBuisness(mContext);
        } else if (viewId == R.id.tv_rescheduleok_getrule) {
            MobclickAgent.onEvent(mContext, "DDLB-GQDYF-TGQGY");//通过改签规则
            RescheduleRulePresent rescheduleRuleResent = new RescheduleRulePresent(REndorseDetailActivity.this);
            rescheduleRuleResent.flightCabinSelectBuisness(mContext);
        } else if (viewId == R.id.tv_cancelreschedule) {
            MobclickAgent.onEvent(mContext, "DDLB-GQDYF-QXGQ");//取消改签
            cancelReschedule();
        } else if (viewId == R.id.tv_share_order) {
            MobclickAgent.onEvent(mContext, "DDGL_JPDD_GQCGXQ_FXAN");//分享订单
            // Share opens the endorse-order screen with the same order id as the title-bar button.
            FlightEndroseOrderActivity.entry(mContext,mOrderId);
        }
    }

    @Override
    public void rightBtnClick() {
        // The title-bar right button gives the same share action, under its own analytics event
        // id.
        MobclickAgent.onEvent(mContext, "FXYW-JP-GQCG");
        FlightEndroseOrderActivity.entry(mContext,mOrderId);
    }

    /**
     * 跳转至选择支付方式
     */
    private void go2ChoosePayway() {
        // Example: with travel type 0 and ClearingParam having ClearingType 0 and
        // StaffIsMonthlyBlance 0, payment starts at once with type 2. With ClearingType 1, or any
        // non-zero StaffIsMonthlyBlance, the three-option list appears and select continues the
        // flow.
        if (mTravelType == 1) {
            mPayType = 2;
            gopay();
        } else {
            // Without ClearingParam the payment cannot be routed, so only a toast is shown and no
            // request is sent.
            if (mChangeOrderInfo.ClearingParam == null) {
                ToastUtils.showMessage("获取支付权限失败");
            } else {
                if (mChangeOrderInfo.ClearingParam.ClearingType == 1 || mChangeOrderInfo.ClearingParam.StaffIsMonthlyBlance != MONTHLYBALANCEFALSE) {
                    ArrayList<String> listInfo = new ArrayList<String>();
                    listInfo.add("企业支付");
                    listInfo.add("个人现付");
                    listInfo.add("取消");
                    mDialogChoosePayWay = new Na517ListSelectDialog(mContext, listInfo, this);
                    mDialogChoosePayWay.show();
                } else {
                    mPayType = 2;
                    gopay();
                }
            }
        }
    }

    /**
     * 取消改签
     */
    private void cancelReschedule() {
        // The right button, "确认", sends the cancel request; the left button only closes the
        // dialog.
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "改签提示", "是否取消改签", "取消", "确认");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

            @Override
            public void onRightClick() {
                cancelChangeApply();
            }

            @Override
            public void onLeftClick() {

            }
        });
        dialog.show();
    }

    /**
     * 去支付
     */
    private void gopay() {
        // The pay request takes its order id, TMC number, company number and fee from the loaded
        // order and the staff id from the account. PayType is the value chosen earlier in
        // go2ChoosePayway or select.
        JSONObject param = new JSONObject();
        param.put("OrderId", mChangeOrderInfo.Order.OrderId);
        param.put("TmcNo", mChangeOrderInfo.Order.TMCNo);
        param.put("CropNo", mChangeOrderInfo.Order.CorpNo);
        param.put("StaffId", FlightAccountInfo.getAccountInfo().staffId);
        param.put("OperationSource", 1);
        param.put("PayMoney", mChangeOrderInfo.Order.ChangeTickFee);
        param.put("PayType", mPayType);
        NetWorkUtils.start(mContext, UrlFlightPath.getOldFlightRootPath(), "ChangeOrderPay", param, new ResponseCallback() {

            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                mRPayResult = JSON.parseObject(result, ReschedulePayResult.class);
                // A false PayResult shows the server's FailReason and keeps the user on this
                // screen.
                if (!mRPayResult.PayResult) {
                    ToastUtils.showMessage(mRPayResult.FailReason);
                } else {
                    // Types 1 and 3, the two confirmed company payments, go straight to the pay
                    // result screen with the QS account and then close this screen.
                    if (mPayType == 1 || mPayType == 3) {
                        Bundle bundle = new Bundle();
                        bundle.putString("AccountNo", mRPayResult.QsPayAccount);
                        bundle.putInt("fromType", 2);
                        bundle.putBoolean("paySuccess", mRPayResult.PayResult);
                        bundle.putSerializable("shuttleInfo", null);
                        IntentUtils.startActivity(mContext, FlightPayResultActivity.class, bundle);
                        finish();
                    } else if (mPayType == 2) {
                        // For type 2 the change detail is copied into the general order shapes the
                        // cashier and contact screens take. Only VoyageType 1 voyages, the new
                        // flights, are included, together with every ticket and the contact
                        // person.
                        mPayResult = new PayResultNew();
                        mPayResult.OrderID = mRPayResult.OrderID;
                        mPayResult.PayResult = mRPayResult.PayResult;
                        mPayResult.PayUrl = mRPayResult.PayUrl;
                        mPayResult.FailReason = mRPayResult.FailReason;
                        mPayResult.QsPayAccount = mRPayResult.QsPayAccount;
                        mPayResult.PrepayInfo = mRPayResult.PrepayInfo;
                        mOrderInfo = new OrderDetailNewBean();
                        ArrayList<VoyageInfoNewBo> voyageInfoBos = new ArrayList<VoyageInfoNewBo>();
                        for (MChangeVoyageInfo rvoyageInfo : mChangeOrderInfo.Voyages) {
                            if (rvoyageInfo.VoyageType == 1) {
                                VoyageInfoNewBo voyageInfo = new VoyageInfoNewBo();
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
                        mOrderInfo.voyageInfoBos = voyageInfoBos;
                        ArrayList<TicketInfoNewBos> ticketInfoBoses = new ArrayList<TicketInfoNewBos>();
                        for (ChangeTicketInfoBo ticketInfoBo : mChangeOrderInfo.Tickets) {
                            TicketInfoNewBos ticketInfo = new TicketInfoNewBos();
                            ticketInfo.username = ticketInfoBo.UserName;
                            ticketInfo.passengertypename = ticketInfoBo.PassengerTypeName;
                            ticketInfo.cardtypename = ticketInfoBo.CardTypeName;
                            ticketInfo.cardno = ticketInfoBo.CardNo;
                            ticketInfo.sellairrax = ticketInfoBo.SellAirrax;
                            ticketInfo.selloilrax = ticketInfoBo.SellOilrax;
                            ticketInfo.sellsalesprice = ticketInfoBo.SellSalesPrice;
                            ticketInfoBoses.add(ticketInfo);
                        }
                        mOrderInfo.ticketInfoBos = ticketInfoBoses;
                        ChangeOrderInfoBo changeOrderInfoBo = mChangeOrderInfo.Order;
                        OrderInfoNewBo infoBo = new OrderInfoNewBo();
                        infoBo.linkman = changeOrderInfoBo.LinkMan;
                        infoBo.linkphone = changeOrderInfoBo.LinkPhone;
                        mOrderInfo.orderInfoBo = infoBo;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("PayResult", mPayResult);
                        bundle.putSerializable("OrderDetail", mOrderInfo);
                        bundle.putString("OrderId", mChangeOrderInfo.Order.OrderId);
                        bundle.putSerializable("OrderMoney", mChangeOrderInfo.Order.ChangeTickFee);
                        bundle.putBoolean("Reschedule", true);
                        // Route by flags: out-of-date company with no personal choice opens the
                        // corporate contact screen with PayType 2. A closed company with no
                        // personal choice opens it with PayType 1. Otherwise the cashier opens.
                        // Example: enterprise choice with ClearingType 1 leaves mCompanyIsOpen
                        // false and mChooseGoPay false, so PayType 1 is sent.
                        if (mCompanyIsOutOfDate && !mChooseGoPay) {
                            bundle.putInt("PayType", 2);
                            IntentUtils.startActivity(mContext, RendorseContactWitchCorporateActivity.class, bundle);
                        } else if (!mCompanyIsOpen && !mChooseGoPay) {
                            bundle.putInt("PayType", 1);
                            IntentUtils.startActivity(mContext, RendorseContactWitchCorporateActivity.class, bundle);
                        } else {
                            // The cashier takes a PayResult whose PrepayInfo wraps the prepay info
                            // returned by the pay request, together with the rebuilt order and the
                            // flight business type.
                            PayResult payResult = new PayResult();
                            payResult.PrepayInfo = new PayModel();
                            payResult.PrepayInfo.prepayInfo = mPayResult.PrepayInfo;
                            BusinessPayByCashierUtil.goToRescheduleCashier(mContext, payResult, mOrderInfo, BizType.FLIGHT.getType());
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

    @Override
    public RescheduleRuleRequestParameter getRescheduleRuleParameter() {
        // Fields come from the VoyageType 0 voyage, the original flight. If several exist, the
        // last one wins; if none exists, an empty parameter is returned. Sourcetype is set to 9
        // only for TicketChannelType 2. Ticketparprice reads the first ticket, so Tickets must
        // hold at least one entry for a type 0 voyage to be handled.
        RescheduleRuleRequestParameter parameter = new RescheduleRuleRequestParameter();
        for (MChangeVoyageInfo voyage : mChangeOrderInfo.Voyages) {
            if (voyage.VoyageType == 0) {
                parameter.Carrier = voyage.Carrier;
                parameter.Flightno = voyage.FlightNo;
                parameter.Fromcity = voyage.DeptCity;
                parameter.Tocity = voyage.ArrCity;
                parameter.Takeofftime = voyage.DeptTime;
                parameter.Seatclass = voyage.Cabin;
                parameter.Orderid = mChangeOrderInfo.Order.OutOrderId;
                if (mChangeOrderInfo.Order.TicketChannelType == 2) {
                    parameter.Sourcetype = 9;
                }
                parameter.Ticketparprice = mChangeOrderInfo.Tickets.get(0).SellSalesPrice;
                parameter.UserNo = mChangeOrderInfo.Order.UserNo;
                parameter.CorpNo = mChangeOrderInfo.Order.CorpNo;
                parameter.TMCNo = mChangeOrderInfo.Order.TMCNo;
                parameter.SubProductId = voyage.SubProductId;
                // The out-ticket time sent is the current device time, formatted with the pattern
                // shown.
                parameter.Outtickettime = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
            }
        }
        return parameter;
    }

    @Override
    public void nofifyRescheduleRule(RefundEndorseModel model) {
        // Shows the rule dialog fragment with the returned model stored under
        // "refundendorsemodel"; the builder makes it dismissible with back.
        FragmentManager mFragmentManager = this.getSupportFragmentManager();
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.RULE, " ").setBackable(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("refundendorsemodel", model);
        Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, REndorseDetailActivity.this, bundle);
    }

    @Override
    public void select(int position) {
        // Positions follow the list built in go2ChoosePayway: 0 enterprise, 1 personal, 2 cancel.
        // Cancel only closes the list.
        if (position == 2) {//取消
            mDialogChoosePayWay.dismiss();
        } else {
            if (position == 1) {//个人现付
                mPayType = 2;
                mChooseGoPay = true;
            } else if (position == 0) {//企业支付
                mChooseGoPay = false;
                // This branch runs when ClearingType is not 1 and the pair is not 99 with balance
                // 1. Monthly settlement (0 with 1) and prestored (2 with 2) first ask for
                // confirmation. Any other pair falls through to pay type 2.
                if (mChangeOrderInfo.ClearingParam.ClearingType != 1 && !(mChangeOrderInfo.ClearingParam.ClearingType == 99 && mChangeOrderInfo.ClearingParam.StaffIsMonthlyBlance == 1)) {
                    if (mChangeOrderInfo.ClearingParam.ClearingType == 0 && mChangeOrderInfo.ClearingParam.StaffIsMonthlyBlance == 1) {//月结
                        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, getResources().getString(R.string.company_payway_yuejie), "取消", "确认支付");
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

                            @Override
                            public void onRightClick() {
                                mPayType = 1;
                                gopay();
                            }

                            @Override
                            public void onLeftClick() {

                            }
                        });
                        dialog.show();
                        mDialogChoosePayWay.dismiss();
                        // Returning here skips the gopay call below, so the request waits for the
                        // confirm button, which sets pay type 1.
                        return;
                    }
                    if (mChangeOrderInfo.ClearingParam.ClearingType == 2 && mChangeOrderInfo.ClearingParam.StaffIsMonthlyBlance == 2) {//预储
                        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, getResources().getString(R.string.company_payway_yuchun), "取消", "确认支付");
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

                            @Override
                            public void onRightClick() {
                                mPayType = 3;
                                gopay();
                            }

                            @Override
                            public void onLeftClick() {

                            }
                        });
                        dialog.show();
                        mDialogChoosePayWay.dismiss();
                        // Returning here likewise leaves payment to the confirm button, which sets
                        // pay type 3.
                        return;
                    }
                    mPayType = 2;
                } else if (mChangeOrderInfo.ClearingParam.ClearingType == 1) {//合约
                    mPayType = 2;
                    mCompanyIsOpen = false;
                } else if (mChangeOrderInfo.ClearingParam.ClearingType == 99 && mChangeOrderInfo.ClearingParam.StaffIsMonthlyBlance == 1) {
                    // ClearingType 99 with StaffIsMonthlyBlance 1 marks the company as out of
                    // date, so gopay opens the corporate contact screen with PayType 2.
                    mCompanyIsOutOfDate = true;
                    mPayType = 2;
                } else {
                    mPayType = 2;
                }
            }
            // Reached for personal payment and for enterprise cases that need no confirmation; the
            // request starts before the list is dismissed.
            gopay();
            mDialogChoosePayWay.dismiss();
        }
    }

    private void cancelChangeApply() {
        // The cancel request is identified by the order's TMC, company and user numbers and its
        // order id, not by the current account.
        JSONObject param = new JSONObject();
        param.put("TMCNo", mChangeOrderInfo.Order.TMCNo);
        param.put("CorpNo", mChangeOrderInfo.Order.CorpNo);
        param.put("UserNo", mChangeOrderInfo.Order.UserNo);
        param.put("OrderId", mChangeOrderInfo.Order.OrderId);
        NetWorkUtils.start(mContext, UrlFlightPath.getOldFlightRootPath(), "CancelChangeApply", param, new ResponseCallback() {

            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                CancelRescheduleBean bean = JSON.parseObject(result, CancelRescheduleBean.class);
                // When success is false, the server's Msg is shown and the screen stays. On
                // success the order list opens and this screen finishes.
                if (!bean.success) {
                    ToastUtils.showMessage(bean.Msg);
                } else {
                    ToastUtils.showMessage("取消改签成功");
                    IntentUtils.startActivity(mContext, FlightNewOrderListActivity.class);
                    finish();
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                // The error object is checked for null before its message is read, so a null error
                // closes the loading dialog without a toast.
                if (error != null) {
                    ToastUtils.showMessage(error.getMessage());
                }
            }
        });
    }

}
