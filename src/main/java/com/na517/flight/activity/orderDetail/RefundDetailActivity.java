/*
 * Shows the detail of one flight refund order. onCreate reads the order id from the launching
 * intent and calls getRefundDetail, which posts a QueryRefundTicketDetail request. On success the
 * JSON is parsed into mRefundResponse and its order state is copied to mOrderStatus. initView then
 * builds the screen for that state and calls loadFlight and loadPassanger. mRefundResponse is
 * shared state read by every view method and by the rule callbacks, so all of them depend on the
 * request having succeeded first. The rule link is answered through getRescheduleRuleParameter and
 * nofifyRescheduleRule, and both share entry points open FlightRefundOrderActivity with the same
 * order id.
 */
package com.na517.flight.activity.orderDetail;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.flight.activity.FlightRefundOrderActivity;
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
import com.lanvedor.business.response.model.MQueryOrderResult;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.data.res.ReverseTicketInfoBo;
import com.na517.flight.data.res.ReverseVoyageInfoBo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.presenter.impl.RescheduleRulePresent;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;

import support.Na517SkinManager;

@Instrumented
public class RefundDetailActivity extends TitleBarActivity implements View.OnClickListener, IBusinessRescheduleRule {
    private RelativeLayout mLayoutCostCenter;
    private TextView mTvCostCenter;
    /**
     * Starts empty but is overwritten in onCreate by the intent extra, which is null when the
     * extra is absent. The same id is passed on when the order is shared.
     */
    private String mOrderId = "";
    /**
     * Copied from ReverseOrderInfoBo.OrderState once the query succeeds. initView branches on it:
     * 5 is a completed refund, 6 is a failed one, and 1 to 4 use the progress banner with
     * different images and price text.
     */
    private int mOrderStatus;
    /**
     * Null until onSuccess parses the reply. initView, loadFlight, loadPassanger and
     * getRescheduleRuleParameter read it directly, so they may only run after that point.
     */
    private RefundResponse mRefundResponse;
    private InScrollListView mSlvPassenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before the request is sent, so the findViewById calls made later from
        // the network callback find their views.
        setContentView(R.layout.activity_refund);
        setTitle("订单详情");
        this.mOrderId = getIntent().getStringExtra("order_detail_id");

        getRefundDetail(mOrderId);
    }

    /**
     * Runs only from the success callback. It first picks one of three layouts by mOrderStatus. It
     * then fills the fields shared by every state: contact, reason, cost center, flight and
     * passengers.
     */
    public void initView() {
        //        先隐藏顶部状态栏
        LinearLayout lltopflowview = (LinearLayout) findViewById(R.id.ll_orderstatusflowview);
//        顶部状态栏根据不同退票状态显示不同
        ImageView topflowview = (ImageView) findViewById(R.id.iv_orderstatusflowview);

        RelativeLayout refundll = (RelativeLayout) findViewById(R.id.ll_orderdetail);
        TextView tvRefundOrderId = (TextView) findViewById(R.id.tv_orderid);
        TextView tvRefundPrice = (TextView) findViewById(R.id.tv_refundprice);
        TextView tvRefundPrcetxt = (TextView) findViewById(R.id.tv_refundpricetxt);
        TextView tvRefundok = (TextView) findViewById(R.id.tv_refundstatedes);
//      订单状态
        LinearLayout llordermsg = (LinearLayout) findViewById(R.id.ll_ordermsg);
        TextView tvOrderPrice = (TextView) findViewById(R.id.tv_refund_detail_price);
        TextView tvOrderState = (TextView) findViewById(R.id.tv_refund_detail_state);
        TextView tvOrderId = (TextView) findViewById(R.id.tv_ordernumber);
        TextView tvRefundReason = (TextView) findViewById(R.id.tv_refund_failreason);        //"退票失败原因"

        TextView tvTmcName = (TextView) findViewById(R.id.tv_tmc_name);                 /*"客服"*/
        TextView tvTmcPhone = (TextView) findViewById(R.id.tv_tmc_phone);

//      联系人信息
        TextView tvName = (TextView) findViewById(R.id.tv_refund_detail_name);
        TextView tvPhone = (TextView) findViewById(R.id.tv_refund_detail_phone);

//      退款原因
        TextView tvReason = (TextView) findViewById(R.id.tv_refund_detail_reason);

        TextView tvgetRule = (TextView) findViewById(R.id.tv_refund_getrule);
        TextView tvServiceCenter = (TextView) findViewById(R.id.tv_tmc_service);

        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        // Binds the service-center prompt. Its listener opens the service page in a web view
        // whenever the user taps it.
        TmcGetBaseValueUtil.setTmcCenter(tvServiceCenter, "*如有疑问，请点击", accountInfo.tmcNo, accountInfo.userNo, accountInfo.companyNo, new TmcGetBaseValueUtil.TMCListener() {
            @Override
            public void targetCallCenter() {
                // The service URL is the configured base path, plus a "&serviceId=" query
                // parameter when the order names a service provider.
                StringBuilder centerBuilder = new StringBuilder();
                centerBuilder.append(BuinessUrlConfig.getServerCenterPath(RefundDetailActivity.this.mContext));
                // mRefundResponse is tested because this listener can fire at any time after the
                // view is set up.
                if (mRefundResponse != null)
                    if (!StringUtils.isEmpty(mRefundResponse.ReverseOrderInfoBo.ServiceProviderID))
                        centerBuilder.append("&serviceId=" + mRefundResponse.ReverseOrderInfoBo.ServiceProviderID);
                Bundle centerBundle = new Bundle();
                centerBundle.putString("Url", centerBuilder.toString());
                IntentUtils.startActivity(mContext, BaseWebViewActivity.class, centerBundle, true);
            }
        });

        tvgetRule.setOnClickListener(this);

        findViewById(R.id.tv_share_order).setOnClickListener(this);

        // The completed state hides the progress banner and order block and shows the result block
        // with the refund amount. For example, a RefundMoney of 120 is shown as "￥120".
        if (mOrderStatus == 5) {   //"5"退票成功
            lltopflowview.setVisibility(View.GONE);
            llordermsg.setVisibility(View.GONE);
            refundll.setVisibility(View.VISIBLE);
            tvRefundok.setText("退票完成");
            tvRefundok.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.ordinary_prompt));
            tvRefundPrice.setText("￥" + mRefundResponse.ReverseOrderInfoBo.RefundMoney);
            tvRefundOrderId.setText("订单编号  " + mRefundResponse.ReverseOrderInfoBo.OrderId);
            // The share button appears only when the package name does not contain "slelf".
            // Otherwise the title-bar right button is hidden.
            if (!PackageUtils.getPackageName(mContext).contains("slelf")) {
                setRightButtonDrawable(R.drawable.share_order_logo_white);
                findViewById(R.id.tv_share_order).setVisibility(View.VISIBLE);
            } else {
                setRightButtonVisible(false);
            }
        } else if (mOrderStatus == 6) {    //"6"退票失败
            lltopflowview.setVisibility(View.GONE);
            llordermsg.setVisibility(View.GONE);
            tvRefundPrice.setVisibility(View.GONE);
            tvRefundPrcetxt.setVisibility(View.GONE);
            refundll.setVisibility(View.VISIBLE);
            tvRefundReason.setVisibility(View.VISIBLE);
            tvTmcName.setVisibility(View.VISIBLE);
            tvTmcPhone.setVisibility(View.VISIBLE);
            tvRefundok.setText("退票失败");
            tvRefundok.setTextColor(MQueryOrderResult.getDetailOrderStatus(mContext, 2, 6));

            // The reason row stays visible only when the server sent text. Otherwise it is hidden
            // again after being made visible above.
            if (StringUtils.isNotEmpty(mRefundResponse.ReverseOrderInfoBo.RefundFailReason)) {
                tvRefundReason.setText(mRefundResponse.ReverseOrderInfoBo.RefundFailReason);
            } else {
                tvRefundReason.setVisibility(View.GONE);
            }
            tvRefundOrderId.setText("订单编号  " + mRefundResponse.ReverseOrderInfoBo.OrderId);
            // Binds the TMC name and phone prompt. It uses the same call-center listener as the
            // service-center text.
            TmcGetBaseValueUtil.setTmcNameAndPhone(tvTmcPhone,
                    "", tvTmcName,
                    "如有疑问请联系", null, "", accountInfo.tmcNo, accountInfo.userNo, accountInfo.companyNo,
                    new TmcGetBaseValueUtil.TMCListener() {
                        @Override
                        public void targetCallCenter() {
                            StringBuilder centerBuilder = new StringBuilder();
                            centerBuilder.append(BuinessUrlConfig.getServerCenterPath(RefundDetailActivity.this.mContext));
                            if (mRefundResponse != null)
                                if (!StringUtils.isEmpty(mRefundResponse.ReverseOrderInfoBo.ServiceProviderID))
                                    centerBuilder.append("&serviceId=" + mRefundResponse.ReverseOrderInfoBo.ServiceProviderID);
                            Bundle centerBundle = new Bundle();
                            centerBundle.putString("Url", centerBuilder.toString());
                            IntentUtils.startActivity(mContext, BaseWebViewActivity.class, centerBundle, true);
                        }
                    });
        } else {
            // States 1 and 2 show "处理中" in place of an amount. States 3 and 4 show the refund
            // amount. Any other state keeps the layout's default image and price text.
            if (mOrderStatus == 1 || mOrderStatus == 2) {  //"1:2"
                tvOrderPrice.setText("处理中");
                topflowview.setImageResource(R.drawable.refundincheck);
            } else if (mOrderStatus == 4 || mOrderStatus == 3) { //"3:4"
                topflowview.setImageResource(R.drawable.refundin);
                tvOrderPrice.setText("￥" + mRefundResponse.ReverseOrderInfoBo.RefundMoney);
            }
            tvOrderState.setText(mRefundResponse.ReverseOrderInfoBo.OrderStateName);
            tvOrderId.setText(mRefundResponse.ReverseOrderInfoBo.OrderId);
        }
        tvName.setText(mRefundResponse.ReverseOrderInfoBo.LinkMan);
        tvPhone.setText(mRefundResponse.ReverseOrderInfoBo.LinkPhone);
        tvReason.setText(mRefundResponse.ReverseOrderInfoBo.ApplyRefundReasonText);
        // The cost center row is shown only when a cost center exists and its name is non-empty.
        // Otherwise it stays as the layout defines it.
        if (mRefundResponse.ReverseOrderInfoBo.costCenter != null &&
                StringUtils.isNotEmpty(mRefundResponse.ReverseOrderInfoBo.costCenter.costCenterName)) {
            mLayoutCostCenter = (RelativeLayout) findViewById(R.id.rl_cost_center);
            mTvCostCenter = (TextView) findViewById(R.id.tv_cost_center);
            mLayoutCostCenter.setVisibility(View.VISIBLE);
            mTvCostCenter.setText(mRefundResponse.ReverseOrderInfoBo.costCenter.costCenterName);
        }
        loadFlight();
        loadPassanger();
    }

    //加载航班信息
    public void loadFlight() {
        // Only the first voyage is shown, so ReverseVoyageInfoBos must hold at least one entry.
        View view = findViewById(R.id.ll_refund_old_flight_data);
        ReverseVoyageInfoBo voyageInfoBo = mRefundResponse.ReverseVoyageInfoBos.get(0);
        ((TextView) view.findViewById(R.id.tv_dep_arr_city)).setText(voyageInfoBo.DeptCityCh + "—" + voyageInfoBo.ArrCityCh);
        ((TextView) view.findViewById(R.id.tv_airline_info)).setText(voyageInfoBo.CarrierName + voyageInfoBo.FlightNo);
        ((TextView) view.findViewById(R.id.tv_airline_time)).setText(TimeUtils.getFormatTimeStr(voyageInfoBo.DeptTime, "yyyy-MM-dd") + " " + TimeUtils.getFormatTimeStr(voyageInfoBo.DeptTime, "HH:mm") + "—" + TimeUtils.getFormatTimeStr(voyageInfoBo.ArrTime, "HH:mm"));
    }

    //加载乘机人列表
    public void loadPassanger() {
        // The adapter is attached while the list is empty. The tickets are added afterwards and
        // notifyDataSetChanged is called so the list view redraws with them.
        ArrayList<ReverseTicketInfoBo> ticketInfoBos = new ArrayList<>();
        mSlvPassenger = (InScrollListView) findViewById(R.id.slv_refund_passanger_data);

        BaseListAdapter<ReverseTicketInfoBo> passengerAdapter = new BaseListAdapter<ReverseTicketInfoBo>(mContext, ticketInfoBos, R.layout.rpassenger_layout_item) {
            @Override
            public void getView(BaseViewHolder holder, ReverseTicketInfoBo reverseTicketInfoBo) {
                holder.setText(R.id.tv_passager_name, reverseTicketInfoBo.UserName);
                holder.setText(R.id.tv_passager_ticket_type, reverseTicketInfoBo.PassengerTypeName);
                // The card number goes through RefundResponse.hideCardNo before it is displayed.
                holder.setText(R.id.tv_passager_idcard, RefundResponse.hideCardNo(reverseTicketInfoBo.CardNo));
                holder.setText(R.id.tv_passager_ticket_id, reverseTicketInfoBo.TicketNo);
                holder.setText(R.id.tv_idcard, reverseTicketInfoBo.CardTypeName);
                // The item layout's check mark is hidden, so rows are shown without a selection
                // mark.
                holder.getView(R.id.iv_checked).setVisibility(View.GONE);
            }
        };
        mSlvPassenger.setAdapter(passengerAdapter);
        ticketInfoBos.addAll(mRefundResponse.ReverseTicketInfoBos);
        passengerAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the detail query from the order id and the current account's TMC number, staff id and
     * user number.
     */
    public void getRefundDetail(String orderid) {
        MRescheduleDetailRequest params = new MRescheduleDetailRequest();
        params.Orderid = orderid;
        params.TMCNo = FlightAccountInfo.getAccountInfo().tmcNo;
        params.CorpNo = FlightAccountInfo.getAccountInfo().staffId;
        params.UserNo = FlightAccountInfo.getAccountInfo().userNo;
        // The loading dialog opens in onLoading. It is dismissed in both onSuccess and onError.
        NetWorkUtils.start(mContext, UrlFlightPath.getOldFlightRootPath(), "QueryRefundTicketDetail", params, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                // The parsed order state must be copied before initView, because initView branches
                // on mOrderStatus.
                mRefundResponse = JSON.parseObject(response, RefundResponse.class);
                mOrderStatus = mRefundResponse.ReverseOrderInfoBo.OrderState;
                initView();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                // On failure only a toast is shown. initView never runs, so the screen keeps its
                // empty layout.
                if (error != null) {
                    ToastUtils.showMessage(error.getMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each click is recorded by the crash-trail agent before it is dispatched by view id.
        CrashTrail.getInstance().onClickEventEnter(view, RefundDetailActivity.class);
        int i = view.getId();
        if (i == R.id.tv_refund_getrule) {
            // A new presenter is created for each tap and given this activity as its
            // IBusinessRescheduleRule.
            RescheduleRulePresent rescheduleRulePresent = new RescheduleRulePresent(this);
            rescheduleRulePresent.flightCabinSelectBuisness(mContext);
        } else if (i == R.id.tv_share_order) {
            // Sends an analytics event, then opens the shareable refund order page for mOrderId.
            MobclickAgent.onEvent(mContext, "DDGL_JPDD_TPWCXQ_FXAN");
            FlightRefundOrderActivity.entry(mContext, mOrderId);
        }
    }

    @Override
    public RescheduleRuleRequestParameter getRescheduleRuleParameter() {
        RescheduleRuleRequestParameter parameter = new RescheduleRuleRequestParameter();
        ReverseVoyageInfoBo voyageInfoBo = mRefundResponse.ReverseVoyageInfoBos.get(0);
        parameter.Carrier = voyageInfoBo.Carrier;
        parameter.Flightno = voyageInfoBo.FlightNo;
        parameter.Fromcity = voyageInfoBo.DeptCity;
        parameter.Tocity = voyageInfoBo.ArrCity;
        parameter.Takeofftime = voyageInfoBo.DeptTime;
        parameter.Seatclass = voyageInfoBo.Cabin;
        parameter.Orderid = mRefundResponse.ReverseOrderInfoBo.OutOrderId;
        parameter.Ticketparprice = mRefundResponse.ReverseTicketInfoBos.get(0).TicketPrice;
        // Sourcetype is set to 9 only when ticketchanneltype is 3. Otherwise it keeps the
        // parameter object's default.
        if (mRefundResponse.ReverseOrderInfoBo.ticketchanneltype == 3) {
            parameter.Sourcetype = 9;
        }
        parameter.UserNo = mRefundResponse.ReverseOrderInfoBo.UserNo;
        parameter.CorpNo = mRefundResponse.ReverseOrderInfoBo.CorpNo;
        parameter.TMCNo = mRefundResponse.ReverseOrderInfoBo.TMCNo;
        if (mRefundResponse.ReverseVoyageInfoBos != null && !mRefundResponse.ReverseVoyageInfoBos.isEmpty()) {
            parameter.SubProductId = mRefundResponse.ReverseVoyageInfoBos.get(0).SubProductId;
        }
        parameter.Outtickettime = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
        return parameter;
    }

    @Override
    public void nofifyRescheduleRule(RefundEndorseModel model) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.RULE, " ").setBackable(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("refundendorsemodel", model);
        Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this, bundle);
    }

    @Override
    public void rightBtnClick() {
        MobclickAgent.onEvent(mContext, "FXYW-JP-TPWC");
        FlightRefundOrderActivity.entry(mContext, mOrderId);
    }
}
