/*
 * Shows an issued-ticket flight order and wires up its footer, its title-bar button and its three
 * operator buttons. onCreate shows the footer, registers the shuttle and hotel clicks and turns on
 * the title bar's right button, which rightBtnClick answers by opening FlightForwardOrderActivity
 * for the order. Each refreshOrderDetail call lets the parent fill the page first, then relabels
 * the operators and the money-detail link according to orderInfoBo.orderdisplayid. onClick acts
 * only while mIsGetNetData is true, and it reads the inherited mOrderDetailInfo, mOrderDetailsType
 * and voyageInfoNewBo, so the parent must have filled these before a click is handled.
 */
package com.na517.flight.activity.orderDetail;

import android.os.Bundle;
import android.view.View;

import com.na517.flight.R;
import com.na517.flight.activity.FlightForwardOrderActivity;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.activity.RApplyRefundActivity;
import com.na517.flight.activity.REndorseActivity;
import com.na517.flight.activity.base.FlightOrderDetailFromListActivity;
import com.na517.flight.data.req.EndorseAndRuleReq;
import com.na517.flight.data.res.MTicketRuleMatchArgument;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Description : 已出票order详情页面
 */
public class TicketOutFlightOrderDetailActivity extends FlightOrderDetailFromListActivity {

    /**
     * Holds the orderdisplayid of the branch last matched in refreshOrderDetail; it stays -1 when
     * no branch matched.
     */
    private int orderState = -1;



    public TicketOutFlightOrderDetailActivity() {
    }

    public TicketOutFlightOrderDetailActivity(boolean isShowPayLayout) {
        super(isShowPayLayout);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // Called after super.onCreate because initStyleView calls findViewById and uses
         // mTitleBar, and findViewById finds nothing before a content view is set.
         initStyleView();
    }


    /**
     * Makes the footer visible and routes the clicks on its shuttle and hotel entries to onClick.
     */
    private void initStyleView(){
        findViewById(R.id.flight_activity_order_detail_footer).setVisibility(View.VISIBLE);
        findViewById(R.id.fl_order_detail_shuttle_service).setOnClickListener(this);
        findViewById(R.id.fl_order_detail_booking_hotel).setOnClickListener(this);

        if (mTmcDetail != null) {
            // Pads mTmcDetail by 12dp above and 50dp below, with DisplayUtil.dp2px turning dp into
            // pixels; nothing is padded when the view is absent.
            mTmcDetail.setPadding(0, DisplayUtil.dp2px(12), 0, DisplayUtil.dp2px(50));
        }
        // Once this button is visible, tapping it reaches rightBtnClick.
        mTitleBar.setRightButtonVivible(true);

    }

    @Override
    public void initDeriveView() {
        super.initDeriveView();
    }

    @Override
    public void onClick(View v) {
        // Until mIsGetNetData is true, every click is dropped here, including the parent's own
        // handling in super.onClick.
        if (mIsGetNetData) {
            super.onClick(v);

            int viewId = v.getId();

            // The refund screen gets the reschedule/refund data and the whole order as
            // Serializable extras under the keys "rescheduleandchange" and "orderinfo";
            // RApplyRefundActivity must read the same keys.
            if (viewId == R.id.flight_order_detail_operator1) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("rescheduleandchange", mGetRescheduleAndRefund);
                bundle.putSerializable("orderinfo", mOrderDetailInfo);
                IntentUtils.startActivity(TicketOutFlightOrderDetailActivity.this, RApplyRefundActivity.class, bundle);


            } else if (viewId == R.id.flight_order_detail_operator2) {
                // Records the endorse tap with MobclickAgent before the request is built.
                MobclickAgent.onEvent(mContext, "DDLB-YCP-WYGQ");
                // 改签规则匹配参数，取第一段航程
                MTicketRuleMatchArgument unChangArg = new MTicketRuleMatchArgument();
                // Every get(0) here expects voyageInfoBos and ticketInfoBos to be non-empty; an
                // empty list throws IndexOutOfBoundsException and the tap fails.
                unChangArg.Carrier = mOrderDetailInfo.voyageInfoBos.get(0).carrier;
                // substring(2) drops the first two characters, so "CA1234" becomes "1234"; a
                // flight number shorter than two characters throws.
                unChangArg.FlightNo = mOrderDetailInfo.voyageInfoBos.get(0).flightno.substring(2);
                unChangArg.OrderId = mOrderDetailInfo.voyageInfoBos.get(0).orderid;
                unChangArg.OutTicketTime = mOrderDetailInfo.orderInfoBo.outtickettime;
                unChangArg.SeatClass = mOrderDetailInfo.voyageInfoBos.get(0).cabin;
                // Uses the price of the first ticket only, turned into a string.
                unChangArg.TicketPayPrice = String.valueOf(mOrderDetailInfo.ticketInfoBos.get(0).ticketprice);
                unChangArg.TakeOffTime = mOrderDetailInfo.voyageInfoBos.get(0).depttime;
                unChangArg.FormCity = mOrderDetailInfo.voyageInfoBos.get(0).deptcity;
                unChangArg.ToCity = mOrderDetailInfo.voyageInfoBos.get(0).arrcity;
                EndorseAndRuleReq param = new EndorseAndRuleReq();
                // The account's staffId goes into CorpNo, and each field calls getAccountInfo
                // again.
                param.CorpNo = FlightAccountInfo.getAccountInfo().staffId;
                param.OrderId = mOrderDetailInfo.orderInfoBo.orderid;
                param.TMCNo = FlightAccountInfo.getAccountInfo().tmcNo;
                param.UserNo = FlightAccountInfo.getAccountInfo().userNo;
                param.RuleArg = unChangArg;
                if (mOrderDetailInfo != null) {
                    if (param == null) {
                        param.RuleArg = new MTicketRuleMatchArgument();
                    }
                    // Adds the first voyage's SubProductId to the rule arguments after they have
                    // been attached to param.
                    param.RuleArg.SubProductId = mOrderDetailInfo.voyageInfoBos.get(0).SubProductId;
                }
                // REndorseActivity receives both the full order and the request built above.
                REndorseActivity.entryEndorse(mContext, mOrderDetailInfo, param);


            } else if (viewId == R.id.flight_order_detail_operator3) {


                // Order types 1 and 2 open a plain flight search and close this page, so the
                // return-trip search below never runs for them.
                if(mOrderDetailsType == 2||mOrderDetailsType == 1){

                    IntentUtils.startActivity(TicketOutFlightOrderDetailActivity.this, FlightSearchActivity.class);
                    finish();

                }else {

                    // 返程：出发与到达城市互换，以到达时间为出发日期
                    if (voyageInfoNewBo != null) {
                        // For example, a voyage from A to B that lands at time T searches flights
                        // from B to A starting at T; the code and the Chinese name of each city
                        // come from the same voyage.
                        MiddleWareCity mDepCity = new MiddleWareCity();
                        mDepCity.realmSet$code(voyageInfoNewBo.arrcity);
                        mDepCity.realmSet$chineseName(voyageInfoNewBo.arrcitych);


                        MiddleWareCity mArrCity = new MiddleWareCity();
                        mArrCity.realmSet$code(voyageInfoNewBo.deptcity);
                        mArrCity.realmSet$chineseName(voyageInfoNewBo.deptcitych);
                        String startDate = voyageInfoNewBo.arrtime;


                        // The presenter opens the flight list and this page stays open, unlike the
                        // two fallback branches, which call finish.
                        presenter.goFlightList(mContext, mDepCity, mArrCity, startDate);
                    } else {
                        // With no voyage to reverse, the user falls back to a plain flight search.
                        IntentUtils.startActivity(TicketOutFlightOrderDetailActivity.this, FlightSearchActivity.class);
                        finish();
                    }
                }

            } else if (viewId == R.id.fl_order_detail_shuttle_service) {//跳转到专车页面
                RoterUtils.startToBuinesss(mContext, 3);
            } else if (viewId == R.id.fl_order_detail_booking_hotel) {//跳转到酒店页面
                RoterUtils.startToBuinesss(mContext, 9);
            }
        }

    }


    @Override
    public void refreshOrderDetail(OrderDetailNewBean mOrderDetailInfo) {
        super.refreshOrderDetail(mOrderDetailInfo);
        // Codes 2, 10, 11, 13 and 14 enable all three operators with refund, endorse and
        // round-trip labels and differ only in the description text (11 and 14 share one string);
        // 12 changes only the third label; any other code leaves what the parent set.
        if (mOrderDetailInfo.orderInfoBo.orderdisplayid == 2) {

            orderState = mOrderDetailInfo.orderInfoBo.orderdisplayid;
            mTvFirstOperator.setText(R.string.apply_refund);
            mTvSecondOperator.setText(R.string.apply_rendorese);
            mTvThirdOperator.setText(R.string.booking_round);
            mTvOrderDescribe.setText(R.string.get_ticket_tips);
            mTvFirstOperator.setOnClickListener(this);
            mTvSecondOperator.setOnClickListener(this);
            mTvThirdOperator.setOnClickListener(this);

            // Turns the money text into a tappable "明细" link with an arrow on its right; onClick
            // passes its tap on to super.onClick.
            mTvOrderMoneyDetail.setText("明细");
            mTvOrderMoneyDetail.setOnClickListener(this);
            mTvOrderMoneyDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.flight_icon_detail_left_arrow), null);
            // Only this branch relabels the third operator for order types 1 and 2, while onClick
            // sends those types to a plain search in every branch.
            if (mOrderDetailsType == 2||mOrderDetailsType == 1) {
                mTvThirdOperator.setText("再次预订");
            }


        } else if (mOrderDetailInfo.orderInfoBo.orderdisplayid == 10) {

            orderState = mOrderDetailInfo.orderInfoBo.orderdisplayid;
            mTvFirstOperator.setText(R.string.apply_refund);
            mTvSecondOperator.setText(R.string.apply_rendorese);
            mTvThirdOperator.setText(R.string.booking_round);
            mTvOrderDescribe.setText(R.string.refund_order_already_changed_success);
            mTvFirstOperator.setOnClickListener(this);
            mTvSecondOperator.setOnClickListener(this);
            mTvThirdOperator.setOnClickListener(this);

            mTvOrderMoneyDetail.setText("明细");
            mTvOrderMoneyDetail.setOnClickListener(this);
            mTvOrderMoneyDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.flight_icon_detail_left_arrow), null);

        } else if (mOrderDetailInfo.orderInfoBo.orderdisplayid == 11) {

            orderState = mOrderDetailInfo.orderInfoBo.orderdisplayid;
            mTvFirstOperator.setText(R.string.apply_refund);
            mTvSecondOperator.setText(R.string.apply_rendorese);
            mTvThirdOperator.setText(R.string.booking_round);
            mTvOrderDescribe.setText(R.string.refund_order_partially_changed_success);
            mTvFirstOperator.setOnClickListener(this);
            mTvSecondOperator.setOnClickListener(this);
            mTvThirdOperator.setOnClickListener(this);


            mTvOrderMoneyDetail.setText("明细");
            mTvOrderMoneyDetail.setOnClickListener(this);
            mTvOrderMoneyDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.flight_icon_detail_left_arrow), null);
        } else if (mOrderDetailInfo.orderInfoBo.orderdisplayid == 12) {

            orderState = mOrderDetailInfo.orderInfoBo.orderdisplayid;
            // In this branch only the third label and the description change, and no operator
            // listener is registered here.
            mTvThirdOperator.setText(R.string.booking_again);
            mTvOrderDescribe.setText(R.string.refund_order_all_refunds_success);


            mTvOrderMoneyDetail.setText("明细");
            mTvOrderMoneyDetail.setOnClickListener(this);
            mTvOrderMoneyDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.flight_icon_detail_left_arrow), null);
        } else if (mOrderDetailInfo.orderInfoBo.orderdisplayid == 13) {

            orderState = mOrderDetailInfo.orderInfoBo.orderdisplayid;
            mTvFirstOperator.setText(R.string.apply_refund);
            mTvSecondOperator.setText(R.string.apply_rendorese);
            mTvThirdOperator.setText(R.string.booking_round);
            mTvOrderDescribe.setText(R.string.refund_order_partial_refund_success);
            mTvFirstOperator.setOnClickListener(this);
            mTvSecondOperator.setOnClickListener(this);
            mTvThirdOperator.setOnClickListener(this);

            mTvOrderMoneyDetail.setText("明细");
            mTvOrderMoneyDetail.setOnClickListener(this);
            mTvOrderMoneyDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.flight_icon_detail_left_arrow), null);
        } else if (mOrderDetailInfo.orderInfoBo.orderdisplayid == 14) {

            orderState = mOrderDetailInfo.orderInfoBo.orderdisplayid;
            mTvFirstOperator.setText(R.string.apply_refund);
            mTvSecondOperator.setText(R.string.apply_rendorese);
            mTvThirdOperator.setText(R.string.booking_round);
            mTvOrderDescribe.setText(R.string.refund_order_partially_changed_success);
            mTvFirstOperator.setOnClickListener(this);
            mTvSecondOperator.setOnClickListener(this);
            mTvThirdOperator.setOnClickListener(this);

            mTvOrderMoneyDetail.setText("明细");
            mTvOrderMoneyDetail.setOnClickListener(this);
            mTvOrderMoneyDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.flight_icon_detail_left_arrow), null);
        }
    }

    @Override
    public void rightBtnClick() {
        // Forwards using mOrderInfo.orderid, not the orderInfoBo that refreshOrderDetail reads.
        FlightForwardOrderActivity.entry(mContext, mOrderInfo.orderid);
    }





}
