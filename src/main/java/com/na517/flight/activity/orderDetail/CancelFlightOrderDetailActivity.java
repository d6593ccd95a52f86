/*
 * Shows the detail page for an order opened from a list, and sets the three operator buttons and
 * the description text by the order's orderdisplayid. initDeriveView sets the defaults: the first
 * two buttons are hidden, and the third offers rebooking. refreshOrderDetail runs the base refresh
 * first and then overrides labels and listeners for states 9 to 14. onClick acts on the second and
 * third buttons only while mIsGetNetData is true: the third starts a new flight search and closes
 * this page, and the second calls seeRequisition.
 */
package com.na517.flight.activity.orderDetail;

import android.os.Bundle;
import android.view.View;

import com.na517.R;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.activity.base.FlightOrderDetailFromListActivity;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.tools.common.util.IntentUtils;

public class CancelFlightOrderDetailActivity extends FlightOrderDetailFromListActivity {
    /**
     * Holds the last orderdisplayid from 9 to 14 seen by refreshOrderDetail; any other value
     * leaves it at -1 or at its previous value.
     */
    private int orderState = -1; // 当前订单状态

    public CancelFlightOrderDetailActivity() {
        super();
    }

    /**
     * @param isShowPayLayout 用来配置是否显示支付操作
     */
    public CancelFlightOrderDetailActivity(boolean isShowPayLayout) {
        super(isShowPayLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initDeriveView() {
        super.initDeriveView();
        // INVISIBLE rather than GONE keeps both buttons' layout space, so the third button does
        // not shift when they are later given text.
        mTvFirstOperator.setVisibility(View.INVISIBLE);
        mTvSecondOperator.setVisibility(View.INVISIBLE);
        mTvThirdOperator.setText(R.string.renew_book_ticket);
        mTvOrderDescribe.setText(R.string.wait_renew_ticket);

        // Only the third button is listened to here. The first and second get this listener only
        // in refreshOrderDetail, for states 10, 11, 13 and 14, and the second also for state 9.
        mTvThirdOperator.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick has already run for every click; the branches below are skipped while
        // mIsGetNetData is false.
        if (mIsGetNetData) {
            int resId = v.getId();
            if (resId == R.id.flight_order_detail_operator3) {
                Bundle bundle = new Bundle();
                // Passes mIsRoundTrip under the key "isRound" so the search page opens in the same
                // trip mode as this order.
                bundle.putBoolean("isRound", mIsRoundTrip);
                IntentUtils.startActivity(this, FlightSearchActivity.class, bundle);
                // Closing this page after starting the search means Back from the search does not
                // return to this order.
                finish();
            } else if (resId == R.id.flight_order_detail_operator2) {
                // Uses the base class's seeRequisition; the second button only has this listener
                // in states 9, 10, 11, 13 and 14.
                seeRequisition();
            }
        }
    }

    /**
     * 更新数据，更新界面
     *
     * @param orderDetailNewBean 数据
     */
    @Override
    public void refreshOrderDetail(OrderDetailNewBean orderDetailNewBean) {
        // The base fills the common fields first, so the per-state labels set below must come
        // after this call or they would be overwritten.
        super.refreshOrderDetail(orderDetailNewBean);

        // Each state from 9 to 14 is checked in turn, and none of the branches changes button
        // visibility except state 9; any other value keeps the initDeriveView defaults plus
        // whatever the base set.
        if (orderDetailNewBean.orderInfoBo.orderdisplayid == 9) {
            orderState = orderDetailNewBean.orderInfoBo.orderdisplayid;
            // State 9 is the only branch that makes the second button visible; here it is labelled
            // to view the requisition.
            mTvSecondOperator.setVisibility(View.VISIBLE);
            mTvSecondOperator.setText(R.string.check_requisition);
            mTvSecondOperator.setOnClickListener(this);
            mTvOrderDescribe.setText(R.string.change_review_fail_over);
        } else if (orderDetailNewBean.orderInfoBo.orderdisplayid == 10) {
            orderState = orderDetailNewBean.orderInfoBo.orderdisplayid;
            mTvFirstOperator.setText(R.string.apply_refund);
            mTvSecondOperator.setText(R.string.apply_rendorese);
            mTvThirdOperator.setText(R.string.booking_round);
            mTvOrderDescribe.setText(R.string.refund_order_already_changed_success);

            mTvFirstOperator.setOnClickListener(this);
            mTvSecondOperator.setOnClickListener(this);
            mTvThirdOperator.setOnClickListener(this);

            // The amount-detail link gets a right-hand arrow icon and this listener; states 10 to
            // 14 all repeat these three steps.
            mTvOrderMoneyDetail.setText("明细");
            mTvOrderMoneyDetail.setOnClickListener(this);
            mTvOrderMoneyDetail.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.flight_icon_detail_left_arrow), null);
        } else if (orderDetailNewBean.orderInfoBo.orderdisplayid == 11) {
            orderState = orderDetailNewBean.orderInfoBo.orderdisplayid;
            mTvFirstOperator.setText(R.string.apply_refund);
            mTvSecondOperator.setText(R.string.apply_rendorese);
            mTvThirdOperator.setText(R.string.booking_round);
            mTvOrderDescribe.setText(R.string.refund_order_partially_changed_success);

            mTvFirstOperator.setOnClickListener(this);
            mTvSecondOperator.setOnClickListener(this);
            mTvThirdOperator.setOnClickListener(this);

            mTvOrderMoneyDetail.setText("明细");
            mTvOrderMoneyDetail.setOnClickListener(this);
            mTvOrderMoneyDetail.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.flight_icon_detail_left_arrow), null);
        } else if (orderDetailNewBean.orderInfoBo.orderdisplayid == 12) {
            // State 12 changes only the third button's label and the description, and it adds no
            // new button listeners.
            orderState = orderDetailNewBean.orderInfoBo.orderdisplayid;
            mTvThirdOperator.setText(R.string.booking_again);
            mTvOrderDescribe.setText(R.string.refund_order_all_refunds_success);

            mTvOrderMoneyDetail.setText("明细");
            mTvOrderMoneyDetail.setOnClickListener(this);
            mTvOrderMoneyDetail.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.flight_icon_detail_left_arrow), null);
        } else if (orderDetailNewBean.orderInfoBo.orderdisplayid == 13) {
            orderState = orderDetailNewBean.orderInfoBo.orderdisplayid;
            mTvFirstOperator.setText(R.string.apply_refund);
            mTvSecondOperator.setText(R.string.apply_rendorese);
            mTvThirdOperator.setText(R.string.booking_round);
            mTvOrderDescribe.setText(R.string.refund_order_partial_refund_success);

            mTvFirstOperator.setOnClickListener(this);
            mTvSecondOperator.setOnClickListener(this);
            mTvThirdOperator.setOnClickListener(this);

            mTvOrderMoneyDetail.setText("明细");
            mTvOrderMoneyDetail.setOnClickListener(this);
            mTvOrderMoneyDetail.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.flight_icon_detail_left_arrow), null);
        } else if (orderDetailNewBean.orderInfoBo.orderdisplayid == 14) {
            // State 14 sets the same texts and listeners as state 11, so the two differ only in
            // the value stored in orderState.
            orderState = orderDetailNewBean.orderInfoBo.orderdisplayid;
            mTvFirstOperator.setText(R.string.apply_refund);
            mTvSecondOperator.setText(R.string.apply_rendorese);
            mTvThirdOperator.setText(R.string.booking_round);
            mTvOrderDescribe.setText(R.string.refund_order_partially_changed_success);

            mTvFirstOperator.setOnClickListener(this);
            mTvSecondOperator.setOnClickListener(this);
            mTvThirdOperator.setOnClickListener(this);

            mTvOrderMoneyDetail.setText("明细");
            mTvOrderMoneyDetail.setOnClickListener(this);
            mTvOrderMoneyDetail.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.flight_icon_detail_left_arrow), null);
        }
    }
}
