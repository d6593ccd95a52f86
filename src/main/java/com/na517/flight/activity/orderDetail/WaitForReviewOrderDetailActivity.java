/*
 * Shows a flight order that is waiting for approval: the first operator is hidden, the second
 * opens the approval request and the third starts a new booking. initDeriveView sets the default
 * labels and reads order_details_type from the launching intent. refreshOrderDetail then switches
 * to a rebooking layout when orderdisplayid is 9, and hides the request button when no ticket has
 * an over-standard approval ID. seeRequisition builds the approval page URL from the first
 * non-empty ID, and onClick picks where to search from orderState, mOrderDetailsType and the
 * voyage.
 */
package com.na517.flight.activity.orderDetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.na517.flight.R;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.activity.base.FlightOrderDetailFromListActivity;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.publiccomponent.applicationForm.activity.ApplyDetailsActivity;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;

/**
 * Description :待审核的order详情页面
 */
public class WaitForReviewOrderDetailActivity extends FlightOrderDetailFromListActivity {

    /**
     * Only refreshOrderDetail changes this, and it sets it only to 9; onClick treats 9 as the
     * rebooking case and every other value, including the starting -1, as the normal case.
     */
    private int orderState = -1;



    public WaitForReviewOrderDetailActivity() {
    }

    public WaitForReviewOrderDetailActivity(boolean isShowPayLayout) {
        super(isShowPayLayout);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public void seeRequisition() {
        // Does nothing until mIsGetNetData is true, because it reads mOrderDetailInfo.
        if(mIsGetNetData){
            // The URL is built as the approval base for the page path, then &key= and the ID, then
            // fixed flags; tickets with IDs "" and "A7" give
            // ...&key=A7&sign=1&applicationStatus=0, and when no ticket has an ID the key is left
            // empty.
            StringBuilder strBuild = new StringBuilder(BuinessUrlConfig.getApprovalUrl("/dist/html/myApplyDetail.html?", ""));
            strBuild.append("&key=");
            ArrayList<TicketInfoNewBos> entitys = mOrderDetailInfo.ticketInfoBos;
            // 取第一个非空的超标审批单号
            if (entitys != null && entitys.size() > 0) {
                for (TicketInfoNewBos m : entitys) {
                    if (!TextUtils.isEmpty(m.overStandardApprovalID)) {
                        strBuild.append(m.overStandardApprovalID);
                        break;
                    }
                }
            }
            strBuild.append("&sign=1&applicationStatus=0");
            Bundle bundleApproval = new Bundle();
            bundleApproval.putString("Url", strBuild.toString());
            // ApplyDetailsActivity receives the finished URL under the key "Url".
            IntentUtils.startActivity(mContext, ApplyDetailsActivity.class, bundleApproval);
        }
    }


    @Override
    public void initDeriveView() {
        super.initDeriveView();
        mTvSecondOperator.setText(R.string.check_requisition);
        mTvThirdOperator.setText(R.string.booking_round);
        // GONE takes the first operator out of the layout, while the other screens use INVISIBLE,
        // which keeps its space.
        mTvFirstOperator.setVisibility(View.GONE);
        mTvOrderDescribe.setText(R.string.wait_review_ticket);
        mTvOrderMoneyDetail.setText(R.string.waiting_pay_money);
        // By default the money text is plain, with no click and no drawable; only orderdisplayid 9
        // in refreshOrderDetail brings back the link and its arrow.
        mTvOrderMoneyDetail.setOnClickListener(null);
        mTvOrderMoneyDetail.setCompoundDrawables(null, null, null, null);
        mTvSecondOperator.setOnClickListener(this);
        mTvThirdOperator.setOnClickListener(this);


        // 读取传入的订单详情类型
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is missing, which overwrites any value set
            // earlier; only 1 or 2 change the third label.
            mOrderDetailsType = extras.getInt("order_details_type");
        }

        if(mOrderDetailsType == 2||mOrderDetailsType == 1){
            mTvThirdOperator.setText("再次预订");
        }

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs on every click with no mIsGetNetData check; only seeRequisition
        // checks that flag.
        super.onClick(v);

        int viewId = v.getId();

         if (viewId == R.id.flight_order_detail_operator2) {//查看申请单
            seeRequisition();
        } else if (viewId == R.id.flight_order_detail_operator3) {
            // A rebooking order (state 9) opens the search with an "isRound" flag taken from
            // mIsRoundTrip and closes this page.
            if (orderState == 9) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isRound", mIsRoundTrip);
                IntentUtils.startActivity(WaitForReviewOrderDetailActivity.this, FlightSearchActivity.class, bundle);
                finish();
            } else {


                if(mOrderDetailsType == 2||mOrderDetailsType == 1){

                    IntentUtils.startActivity(WaitForReviewOrderDetailActivity.this, FlightSearchActivity.class);
                    finish();

                }else {


                    // Orders whose orderdisplayid is 8 never get the reversed-route search and
                    // fall through to a plain search.
                    if (voyageInfoNewBo!= null&&mOrderDetailInfo.orderInfoBo.orderdisplayid != 8) {
                        MiddleWareCity mDepCity = new MiddleWareCity();
                        mDepCity.realmSet$code(voyageInfoNewBo.arrcity);
                        mDepCity.realmSet$chineseName(voyageInfoNewBo.arrcitych);

                        MiddleWareCity mArrCity = new MiddleWareCity();
                        mArrCity.realmSet$code(voyageInfoNewBo.deptcity);
                        mArrCity.realmSet$chineseName(voyageInfoNewBo.deptcitych);
                        String startDate = voyageInfoNewBo.arrtime;

                        presenter.goFlightList(mContext, mDepCity, mArrCity, startDate);
                    } else {
                        IntentUtils.startActivity(WaitForReviewOrderDetailActivity.this, FlightSearchActivity.class);
                        finish();
                    }
                }

            }

        }

    }



    @Override
    public void refreshOrderDetail(OrderDetailNewBean orderDetailNewBean) {
        super.refreshOrderDetail(orderDetailNewBean);

        // Only code 9 changes the layout here, turning the third operator into a renewed booking
        // and making the money text a detail link again.
        if (orderDetailNewBean.orderInfoBo.orderdisplayid == 9) {
            orderState = orderDetailNewBean.orderInfoBo.orderdisplayid;

            mTvThirdOperator.setText(R.string.renew_book_ticket);
            mTvOrderDescribe.setText(R.string.order_review_fail_over);

            mTvOrderMoneyDetail.setText("明细");
            mTvOrderMoneyDetail.setOnClickListener(this);
            mTvOrderMoneyDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.flight_icon_detail_left_arrow), null);
        }

        // 没有任何超标审批单号时隐藏查看申请单按钮
        ArrayList<TicketInfoNewBos> entitys = mOrderDetailInfo.ticketInfoBos;
        // show ends up true when the list is null or empty, or when no ticket has an approval ID,
        // and false as soon as one does; a true value hides the button below.
        boolean show = true;
        if (entitys == null || entitys.size() <= 0) {
            show = true;
        } else {
            for (TicketInfoNewBos m : entitys) {
                if (!TextUtils.isEmpty(m.overStandardApprovalID)) {
                    show = false;
                    break;
                }
            }
        }

        if(show){
            // INVISIBLE keeps the button's space in the layout, and disabling it also stops it
            // from taking taps.
            mTvSecondOperator.setVisibility(View.INVISIBLE);
            mTvSecondOperator.setEnabled(false);
        }
    }





}
