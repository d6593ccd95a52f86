/*
 * Shows a flight order that is waiting for payment. It reuses the list-based order detail screen
 * and changes its status text and action buttons. initDeriveView hides the first action and sends
 * the second (pay) and third (cancel) buttons to onClick, which ignores taps until mIsGetNetData
 * is set. A successful cancel closes the screen. The right title-bar button builds a share request
 * from the account info and the loaded order.
 */
package com.na517.flight.activity.orderDetail;

import android.os.Bundle;
import android.view.View;

import com.na517.R;
import com.na517.flight.activity.base.FlightOrderDetailFromListActivity;
import com.na517.flight.model.FlightAccountInfo;
import com.tools.common.util.ToastUtils;
import com.tools.share.activity.BusinessShareOrderActivity;
import com.tools.share.business.BusinessTempleteIdConfig;
import com.tools.share.model.InQueryOrderShareParam;
import com.umeng.analytics.MobclickAgent;

public class WaitingPayFlightorderDetailActivity extends FlightOrderDetailFromListActivity {
    public WaitingPayFlightorderDetailActivity(){
        super();
    }
    public WaitingPayFlightorderDetailActivity(boolean isShowPayLayout) {
        super(isShowPayLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The right title-bar button is the share action that rightBtnClick handles.
        mTitleBar.setRightButtonVivible(true);
    }

    @Override
    public void initDeriveView() {
        super.initDeriveView();
        //订单状态
        mTvOrderStatus.setText(R.string.flight_order_to_be_paid);
        mTvSecondOperator.setText(R.string.go_pay);
        mTvThirdOperator.setText(R.string.cancel_order);

        mTvOrderDescribe.setText(R.string.wait_pay_ticket);

        mTvOrderMoneyDetail.setText(R.string.waiting_pay_money);
        // Removes any icon and click handler from the money line, so here it only shows the amount
        // text.
        mTvOrderMoneyDetail.setCompoundDrawables(null,null,null, null);
        mTvOrderMoneyDetail.setOnClickListener(null);
        mTvFirstOperator.setVisibility(View.GONE);
        mTvSecondOperator.setOnClickListener(this);
        mTvThirdOperator.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The superclass handles the click first. The actions below need the order data, so taps
        // do nothing until it has loaded.
        if(!mIsGetNetData){
            return;
        }
        int resId = v.getId();
        if(resId == R.id.flight_order_detail_operator2){
            initPayLayout();
            hideHeader();
            hideTmcInfo();
        }else if(resId == R.id.flight_order_detail_operator3){
            presenter.cancelOrder(mOrderId);
        }else if(resId == R.id.pay_container_list){
            //显示待支付详情
            detailIsSelected = !detailIsSelected;
            showFeeDialog();
        }
    }

    @Override
    public void cancelOrderSuccess(String result) {
        ToastUtils.showMessage("取消成功");
        // Both actions are hidden before finishing so they cannot be tapped again while the
        // activity closes.
        mTvThirdOperator.setVisibility(View.INVISIBLE);
        mTvSecondOperator.setVisibility(View.INVISIBLE);
        finish();
    }

    @Override
    public void rightBtnClick() {
        if (!mIsGetNetData) {
            return;
        }

        InQueryOrderShareParam mQueryOrderShareParam = new InQueryOrderShareParam();
        mQueryOrderShareParam.companyNO = FlightAccountInfo.getAccountInfo().companyNo;
        mQueryOrderShareParam.staffNO = FlightAccountInfo.getAccountInfo().staffId;
        mQueryOrderShareParam.userNO = FlightAccountInfo.getAccountInfo().userNo;
        mQueryOrderShareParam.dataId = mOrderInfo.orderid;

        // The template depends on orderdisplayid. A value of 0 or 3 also logs an analytics event,
        // 2 uses a fixed template id, and any other value leaves templateId unset.
        if (mOrderInfo.orderdisplayid == 0 || mOrderInfo.orderdisplayid == 3) {
            MobclickAgent.onEvent(mContext, "DDGL_JPDD_DZFLB_FXAN");
            mQueryOrderShareParam.templateId = BusinessTempleteIdConfig.FLIGHT_UNPAY_TEMPLETE_ID;
        } else if (mOrderInfo.orderdisplayid == 2) {
            mQueryOrderShareParam.templateId = "YH_CLXT_DDFX_GJJP_DZF_LINK";
        }

        BusinessShareOrderActivity.entryShareOrder(mContext, mQueryOrderShareParam);
    }
}
