/*
 * Shows the detail of one flight refund order. onCreate reads the order id and getRefundDetail
 * sends a QueryRefundTicketDetail request. On success the JSON reply is parsed into
 * mRefundResponse, its order state is copied into mOrderStatus, and initView fills the screen,
 * ending with loadFlight and loadPassanger. The refund-rule link goes through
 * RescheduleRulePresent, which calls back getRescheduleRuleParameter to build its request and
 * nofifyRescheduleRule to show the answer. Every view-filling method reads mRefundResponse without
 * a null check, so none of them may run before the request has succeeded.
 */
package com.lanvedor.activity.flight;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.activity.share.FlightRefundOrderActivity;
import com.lanvedor.business.flight.IBusinessRescheduleRule;
import com.lanvedor.business.flight.RescheduleRulePresent;
import com.lanvedor.business.request.model.MRescheduleDetailRequest;
import com.lanvedor.business.request.model.RescheduleRuleRequestParameter;
import com.lanvedor.business.response.model.MQueryOrderResult;
import com.lanvedor.business.response.model.RefundResponse;
import com.lanvedor.business.response.model.ReverseTicketInfoBo;
import com.lanvedor.business.response.model.ReverseVoyageInfoBo;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.dialog.Na517DialogExchangeModel;
import com.lanvedor.dialog.Na517DialogManager;
import com.lanvedor.dialog.Na517DialogType;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.RefundEndorseModel;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.tmc.TmcGetBaseValueUtil;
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

/**
 * Implements IBusinessRescheduleRule so that RescheduleRulePresent can pull the rule query
 * parameters from this screen and push the result back to it.
 */
@Instrumented
public class RefundDetailActivity extends BaseActivity implements View.OnClickListener, IBusinessRescheduleRule {
    private InScrollListView mSlvPassenger;
    /**
     * Assigned only in onSuccess and null until then, which is why the service-center callbacks
     * check it before reading the provider id.
     */
    private RefundResponse mRefundResponse;
    /**
     * Copied from the reply's OrderState before initView runs; initView branches on 5, 6, 1–2 and
     * 3–4.
     */
    private int mOrderStatus;
    /**
     * Starts as an empty string but is replaced, possibly with null, by the intent extra; the
     * share actions pass it on unchanged.
     */
    private String mOrderId = "";
    private RelativeLayout mLayoutCostCenter;
    private TextView mTvCostCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        setTitle("订单详情");
        // A missing "orderid" extra yields null, and that null is sent in the request as is.
        mOrderId = getIntent().getStringExtra("orderid");
        // The layout stays empty until the reply arrives, because initView is called only from the
        // success callback.
        getRefundDetail(mOrderId);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    public void initView() {
        LinearLayout lltopflowview = (LinearLayout) findViewById(R.id.ll_orderstatusflowview);
        ImageView topflowview = (ImageView) findViewById(R.id.iv_orderstatusflowview);
        RelativeLayout refundll = (RelativeLayout) findViewById(R.id.ll_orderdetail);
        TextView tvRefundOrderId = (TextView) findViewById(R.id.tv_orderid);
        TextView tvRefundPrice = (TextView) findViewById(R.id.tv_refundprice);
        TextView tvRefundPrcetxt = (TextView) findViewById(R.id.tv_refundpricetxt);
        TextView tvRefundok = (TextView) findViewById(R.id.tv_refundstatedes);
        LinearLayout llordermsg = (LinearLayout) findViewById(R.id.ll_ordermsg);
        TextView tvOrderPrice = (TextView) findViewById(R.id.tv_refund_detail_price);
        TextView tvOrderState = (TextView) findViewById(R.id.tv_refund_detail_state);
        TextView tvOrderId = (TextView) findViewById(R.id.tv_ordernumber);
        TextView tvRefundReason = (TextView) findViewById(R.id.tv_refund_failreason);
        TextView tvTmcName = (TextView) findViewById(R.id.tv_tmc_name);
        TextView tvTmcPhone = (TextView) findViewById(R.id.tv_tmc_phone);
        TextView tvName = (TextView) findViewById(R.id.tv_refund_detail_name);
        TextView tvPhone = (TextView) findViewById(R.id.tv_refund_detail_phone);
        TextView tvReason = (TextView) findViewById(R.id.tv_refund_detail_reason);
        TextView tvgetRule = (TextView) findViewById(R.id.tv_refund_getrule);
        TextView tvServiceCenter = (TextView) findViewById(R.id.tv_tmc_service);
        // Supplies the TMC number, user number and company id that the service-center helpers
        // need.
        AccountInfo account = Na517Application.getInstance().getAccountInfo();

        TmcGetBaseValueUtil.setTmcCenter(tvServiceCenter, "*如有疑问，请点击", account.getmTMCNo(),
            account.getmUserNo(), account.getCompanyID(), new TmcGetBaseValueUtil.TMCListener() {
                @Override
                public void targetCallCenter() {
                    StringBuilder sb = new StringBuilder();
                    sb.append(BuinessUrlConfig.getServerCenterPath(mContext));
                    // The provider id is appended only when a reply exists and the id is
                    // non-empty; otherwise the plain service-center path is opened.
                    if (mRefundResponse != null && !StringUtils.isEmpty(mRefundResponse.ReverseOrderInfoBo.ServiceProviderID))
                        sb.append("&serviceId=" + mRefundResponse.ReverseOrderInfoBo.ServiceProviderID);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("Url", sb.toString());
                    IntentUtils.startActivity(mContext, BaseWebViewActivity.class, bundle1, true);
                }
            });

        tvgetRule.setOnClickListener(RefundDetailActivity.this);
        findViewById(R.id.tv_share_order).setOnClickListener(this);
        // State 5 hides the progress image and order block, shows the completed panel with the
        // refund amount, and decides whether sharing is offered.
        if (mOrderStatus == 5) {
            lltopflowview.setVisibility(View.GONE);
            llordermsg.setVisibility(View.GONE);
            refundll.setVisibility(View.VISIBLE);
            tvRefundok.setText("退票完成");
            tvRefundok.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.ordinary_prompt));
            tvRefundPrice.setText("￥" + mRefundResponse.ReverseOrderInfoBo.RefundMoney);
            tvRefundOrderId.setText("订单编号  " + mRefundResponse.ReverseOrderInfoBo.OrderId);

            // The share entry and right title button appear unless the package name contains
            // "slelf"; in that case the right button is hidden instead.
            if (!PackageUtils.getPackageName(mContext).contains("slelf")) {
                setRightButtonDrawable(R.drawable.share_order_logo_white);
                findViewById(R.id.tv_share_order).setVisibility(View.VISIBLE);
            } else {
                setRightButtonVivible(false);
            }
        } else if (mOrderStatus == 6) {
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
            // When the reply has no fail reason, the reason row is hidden rather than left blank.
            if (StringUtils.isNotEmpty(mRefundResponse.ReverseOrderInfoBo.RefundFailReason)) {
                tvRefundReason.setText(mRefundResponse.ReverseOrderInfoBo.RefundFailReason);
            } else {
                tvRefundReason.setVisibility(View.GONE);
            }
            tvRefundOrderId.setText("订单编号  " + mRefundResponse.ReverseOrderInfoBo.OrderId);

            TmcGetBaseValueUtil.setTmcNameAndPhone(tvTmcPhone, "", tvTmcName, "如有疑问请联系",
                null, "", account.getmTMCNo(), account.getmUserNo(),
                account.getCompanyID(), new TmcGetBaseValueUtil.TMCListener() {
                    @Override
                    public void targetCallCenter() {
                        StringBuilder sb = new StringBuilder();
                        sb.append(BuinessUrlConfig.getServerCenterPath(mContext));
                        if (mRefundResponse != null && !StringUtils.isEmpty(mRefundResponse.ReverseOrderInfoBo.ServiceProviderID))
                            sb.append("&serviceId=" + mRefundResponse.ReverseOrderInfoBo.ServiceProviderID);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("Url", sb.toString());
                        IntentUtils.startActivity(mContext, BaseWebViewActivity.class, bundle1, true);
                    }
                });

        } else {
            // For any other state, 1 or 2 shows the pending text and image, and 3 or 4 shows the
            // refund amount and a different image. Other values leave the price and image as the
            // layout defines them, but still set the state name and order id.
            if (mOrderStatus == 1 || mOrderStatus == 2) {
                tvOrderPrice.setText("处理中");
                topflowview.setImageResource(R.drawable.refundincheck);
            } else if (mOrderStatus == 4 || mOrderStatus == 3) {
                topflowview.setImageResource(R.drawable.refundin);
                tvOrderPrice.setText("￥" + mRefundResponse.ReverseOrderInfoBo.RefundMoney);
            }
            tvOrderState.setText(mRefundResponse.ReverseOrderInfoBo.OrderStateName);
            tvOrderId.setText(mRefundResponse.ReverseOrderInfoBo.OrderId);
        }
        // The contact name, phone and refund reason are filled for every state.
        tvName.setText(mRefundResponse.ReverseOrderInfoBo.LinkMan);
        tvPhone.setText(mRefundResponse.ReverseOrderInfoBo.LinkPhone);
        tvReason.setText(mRefundResponse.ReverseOrderInfoBo.ApplyRefundReasonText);


        // The cost-center row is looked up and shown only when the reply has a cost center with a
        // non-empty name; otherwise the row is left untouched.
        if (mRefundResponse.ReverseOrderInfoBo.costCenter != null && StringUtils.isNotEmpty(mRefundResponse.ReverseOrderInfoBo.costCenter.costCenterName)) {
            mLayoutCostCenter = (RelativeLayout) findViewById(R.id.rl_cost_center);
            mTvCostCenter = (TextView) findViewById(R.id.tv_cost_center);
            mLayoutCostCenter.setVisibility(View.VISIBLE);
            mTvCostCenter.setText(mRefundResponse.ReverseOrderInfoBo.costCenter.costCenterName);
        }

        loadFlight();
        loadPassanger();
    }

    /**
     * Renders only the first voyage, so the reply must contain at least one. The time line reads
     * "yyyy-MM-dd HH:mm—HH:mm", built from the departure date, departure time and arrival time.
     */
    public void loadFlight() {
        View view = findViewById(R.id.ll_refund_old_flight_data);
        ReverseVoyageInfoBo reverseVoyageInfoBo = mRefundResponse.ReverseVoyageInfoBos.get(0);
        ((TextView) view.findViewById(R.id.tv_dep_arr_city)).setText(reverseVoyageInfoBo.DeptCityCh + "—" + reverseVoyageInfoBo.ArrCityCh);
        ((TextView) view.findViewById(R.id.tv_airline_info)).setText(reverseVoyageInfoBo.CarrierName + reverseVoyageInfoBo.FlightNo);
        ((TextView) view.findViewById(R.id.tv_airline_time)).setText(TimeUtils.getFormatTimeStr(reverseVoyageInfoBo.DeptTime, "yyyy-MM-dd") + " " +
            TimeUtils.getFormatTimeStr(reverseVoyageInfoBo.DeptTime, "HH:mm") + "—" +
            TimeUtils.getFormatTimeStr(reverseVoyageInfoBo.ArrTime, "HH:mm"));
    }

    /**
     * Binds the adapter to an empty list first, then adds every ticket from the reply and calls
     * notifyDataSetChanged so the list draws the added rows.
     */
    public void loadPassanger() {
        final ArrayList<ReverseTicketInfoBo> list = new ArrayList<>();
        mSlvPassenger = (InScrollListView) findViewById(R.id.slv_refund_passanger_data);
        BaseListAdapter<ReverseTicketInfoBo> adapter = new BaseListAdapter<ReverseTicketInfoBo>(mContext, list, R.layout.rpassenger_layout_item) {
            @Override
            public void getView(BaseViewHolder holder, ReverseTicketInfoBo reverseTicketInfoBo) {
                holder.setText(R.id.tv_passager_name, reverseTicketInfoBo.UserName);
                holder.setText(R.id.tv_passager_ticket_type, reverseTicketInfoBo.PassengerTypeName);
                // The card number is passed through RefundResponse.hideCardNo before it is
                // displayed.
                holder.setText(R.id.tv_passager_idcard, RefundResponse.hideCardNo(reverseTicketInfoBo.CardNo));
                holder.setText(R.id.tv_passager_ticket_id, reverseTicketInfoBo.TicketNo);
                holder.setText(R.id.tv_idcard, reverseTicketInfoBo.CardTypeName);
                // The check mark in the shared row layout is hidden because passengers cannot be
                // selected on this screen.
                holder.getView(R.id.iv_checked).setVisibility(View.GONE);
            }
        };
        mSlvPassenger.setAdapter(adapter);
        list.addAll(mRefundResponse.ReverseTicketInfoBos);
        adapter.notifyDataSetChanged();
    }

    /**
     * The order id is sent together with identifiers taken from the logged-in account.
     */
    public void getRefundDetail(String orderid) {
        MRescheduleDetailRequest requestdata = new MRescheduleDetailRequest();
        requestdata.Orderid = orderid;
        requestdata.TMCNo = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        // CorpNo is filled from the staff id, not from the company id that initView uses.
        requestdata.CorpNo = Na517Application.getInstance().getAccountInfo().getStaffID();
        requestdata.UserNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, "QueryRefundTicketDetail", requestdata, new ResponseCallback() {

            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                // The state must be stored before initView runs, because initView picks its layout
                // from mOrderStatus.
                mRefundResponse = JSON.parseObject(response, RefundResponse.class);
                mOrderStatus = mRefundResponse.ReverseOrderInfoBo.OrderState;
                initView();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                if (error != null) {
                    ToastUtils.showMessage(error.getMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the tracing agent before it is handled.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_refund_getrule:
                // The presenter receives this activity as its IBusinessRescheduleRule, so it can
                // call getRescheduleRuleParameter and later nofifyRescheduleRule.
                RescheduleRulePresent present = new RescheduleRulePresent(RefundDetailActivity.this);
                present.flightCabinSelectBuisness(mContext);
                break;
            case R.id.tv_share_order:
                // Logs the share analytics event and then opens the share screen for this order
                // id.
                MobclickAgent.onEvent(mContext, "DDGL_JPDD_TPWCXQ_FXAN");
                FlightRefundOrderActivity.entry(mContext, mOrderId);
                break;

        }
    }

    @Override
    public RescheduleRuleRequestParameter getRescheduleRuleParameter() {
        RescheduleRuleRequestParameter param = new RescheduleRuleRequestParameter();
        ReverseVoyageInfoBo bo = mRefundResponse.ReverseVoyageInfoBos.get(0);
        param.Carrier = bo.Carrier;
        param.Flightno = bo.FlightNo;
        param.Fromcity = bo.DeptCity;
        param.Tocity = bo.ArrCity;
        param.Takeofftime = bo.DeptTime;
        param.Seatclass = bo.Cabin;
        param.Orderid = mRefundResponse.ReverseOrderInfoBo.OutOrderId;
        param.Ticketparprice = mRefundResponse.ReverseTicketInfoBos.get(0).TicketPrice;
        if (mRefundResponse.ReverseOrderInfoBo.ticketchanneltype == 3) {
            param.Sourcetype = 9;
        }
        param.UserNo = mRefundResponse.ReverseOrderInfoBo.UserNo;
        param.CorpNo = mRefundResponse.ReverseOrderInfoBo.CorpNo;
        param.TMCNo = mRefundResponse.ReverseOrderInfoBo.TMCNo;
		if (null != mRefundResponse.ReverseVoyageInfoBos && !mRefundResponse.ReverseVoyageInfoBos.isEmpty()) {
			param.SubProductId = mRefundResponse.ReverseVoyageInfoBos.get(0).SubProductId;
		}
        // The current device time, formatted as "yyyy-MM-dd HH:mm:ss", is sent as the ticketing
        // time.
        param.Outtickettime=DateUtil.dateFormat(new Date(),"yyyy-MM-dd HH:mm:ss");
        return param;
    }

    @Override
    public void nofifyRescheduleRule(RefundEndorseModel model) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.RULE, " ").setBackable(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("refundendorsemodel", model);
        Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, RefundDetailActivity.this, bundle);
    }

    @Override
    public void rightBtnClick() {
        MobclickAgent.onEvent(mContext, "FXYW-JP-TPWC");
        FlightRefundOrderActivity.entry(mContext, mOrderId);
    }

    /**
     * Each lifecycle override below reports start, resume, pause, stop or finish to the tracing
     * agent around the matching superclass call.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
