/*
 * Confirmation page shown after a refund request has been submitted. Its one link opens the flight
 * order list and closes this page. Both title-bar buttons go through the same router call that is
 * used after payment. The presenter and error callbacks required by the MVP base class do nothing
 * here.
 */
package com.na517.flight.activity;

import android.os.Bundle;
import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.common.TitleBarMVPActivity;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.IntentUtils;

@Instrumented
public class RApplyRefundSuccessActivity extends TitleBarMVPActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rapply_refund_success);
        setTitle("申请退票完成");
        setRightButtonDrawable(R.drawable.flight_icon_home);
        // This activity is the only click listener, so onClick must check which view was tapped.
        findViewById(R.id.tv_gopay).setOnClickListener(this);
    }

    @Override
    public void onClick(View pView) {
        // The click is reported to the crash-trail tracker before anything else runs, for every
        // tapped view.
        CrashTrail.getInstance().onClickEventEnter(pView, RApplyRefundSuccessActivity.class);
        if (pView.getId() == R.id.tv_gopay){
            // The order list is started before finish(), so this page is removed from the back
            // stack.
            IntentUtils.startActivity(mContext, FlightNewOrderListActivity.class);
            finish();
        }

    }

    /**
     * No presenter is created, so nothing calls the error callbacks below.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    /**
     * Back and home behave identically, each passing an empty string to the router.
     */
    @Override
    public void leftBtnClick() {
        RoterUtils.paySuccessToPage(mContext, "");
    }

    @Override
    public void rightBtnClick() {
        RoterUtils.paySuccessToPage(mContext, "");
    }
}
