/*
 * Shows a flight order that is waiting for its ticket to be issued: the first two operators are
 * hidden, the third starts a new booking, and the footer offers shuttle and hotel entries.
 * onCreate shows the footer and registers its clicks. initDeriveView sets the labels and reads
 * order_details_type from the launching intent. onClick always lets the parent handle a click
 * first, then acts on the third operator and the footer only once mIsGetNetData is true.
 */
package com.na517.flight.activity.orderDetail;

import android.os.Bundle;
import android.view.View;

import com.na517.flight.R;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.activity.base.FlightOrderDetailFromListActivity;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;

/**
 * Description :待出票的order详情页面
 */
public class WaitingOtherFlightorderDetailActivity extends FlightOrderDetailFromListActivity {


    public WaitingOtherFlightorderDetailActivity() {
    }

    public WaitingOtherFlightorderDetailActivity(boolean isShowPayLayout) {
        super(isShowPayLayout);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate because findViewById finds nothing before a content view is
        // set.
        initStyleView();
    }


    private void initStyleView() {
        findViewById(R.id.flight_activity_order_detail_footer).setVisibility(View.VISIBLE);
        findViewById(R.id.fl_order_detail_shuttle_service).setOnClickListener(this);
        findViewById(R.id.fl_order_detail_booking_hotel).setOnClickListener(this);

        if (mTmcDetail != null) {
            // Adds 12dp of padding above mTmcDetail and 50dp below it, in pixels from
            // DisplayUtil.dp2px; nothing happens when the view is absent.
            mTmcDetail.setPadding(0, DisplayUtil.dp2px(12), 0, DisplayUtil.dp2px(50));
        }

    }

    @Override
    public void initDeriveView() {
        super.initDeriveView();

        // INVISIBLE hides both buttons but keeps their space, so the third operator stays in
        // place.
        mTvFirstOperator.setVisibility(View.INVISIBLE);
        mTvSecondOperator.setVisibility(View.INVISIBLE);
        mTvThirdOperator.setText(R.string.booking_round);
        mTvOrderDescribe.setText(R.string.wait_out_ticket);
        mTvThirdOperator.setOnClickListener(this);


        // 读取传入的订单详情类型
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key makes getInt return 0, which replaces any earlier value; only types 1
            // and 2 relabel the third operator.
            mOrderDetailsType = extras.getInt("order_details_type");
        }

        if (mOrderDetailsType == 2 || mOrderDetailsType == 1) {
            mTvThirdOperator.setText("再次预订");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The parent has already handled this click above; the handling here waits for
        // mIsGetNetData.
        if(mIsGetNetData){

            int viewId = v.getId();


            if (viewId == R.id.flight_order_detail_operator3) {


                // Types 1 and 2 open a plain search and close this page instead of searching the
                // return route.
                if(mOrderDetailsType == 2||mOrderDetailsType == 1){

                    IntentUtils.startActivity(WaitingOtherFlightorderDetailActivity.this, FlightSearchActivity.class);
                    finish();

                }else {
                    // The search swaps departure and arrival and uses the arrival time as the
                    // date, so a trip from A to B arriving at T searches B to A on T.
                    if (voyageInfoNewBo != null) {
                        MiddleWareCity mDepCity = new MiddleWareCity();
                        mDepCity.realmSet$code(voyageInfoNewBo.arrcity);
                        mDepCity.realmSet$chineseName(voyageInfoNewBo.arrcitych);

                        MiddleWareCity mArrCity = new MiddleWareCity();
                        mArrCity.realmSet$code(voyageInfoNewBo.deptcity);
                        mArrCity.realmSet$chineseName(voyageInfoNewBo.deptcitych);
                        String startDate = voyageInfoNewBo.arrtime;
                        // This page stays open after the flight list is shown; the fallback below
                        // closes it.
                        presenter.goFlightList(mContext, mDepCity, mArrCity, startDate);
                    } else {
                        IntentUtils.startActivity(WaitingOtherFlightorderDetailActivity.this, FlightSearchActivity.class);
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


}
