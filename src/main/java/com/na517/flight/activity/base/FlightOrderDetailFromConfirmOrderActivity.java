/*
 * Shows the order detail screen right after an order is built and before it is submitted, marking
 * it as coming from confirmation and as a new order. onCreate loads the layout, then reads the
 * mail text and delivery type from the intent, then adds a reimbursement card built from them,
 * then binds data. The title bar's back button and the system back key both open one dialog, and
 * only its "放弃" choice leaves the screen. That choice opens flight search and closes this one.
 */
package com.na517.flight.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.na517.flight.R;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.common.view.TitleBar;
import com.na517.flight.fragment.FlightReimburseInfoFragment;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.model.ReimburseShowText;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;

public class FlightOrderDetailFromConfirmOrderActivity extends FlightOrderDetailBaseActivity {

    /**
     * Read from the "FlightMailText" extra and passed into the reimbursement card; it stays null
     * when the intent has no extras.
     */
    private String mailText;
    /**
     * Read from the "FlightDeliveryType" extra; it stays 0 when the intent has no extras.
     */
    private int mailType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsFromConfirm = true;
        mIsCreateOrder = true;
        setContentView(-1, R.layout.flight_activity_titlebar);
        // This must run before initDeriveView, which reads mailText and mailType when it builds
        // the reimbursement card.
        initIntentData();
        initDeriveView();
        bindDataWithWidget();
    }

    @Override
    public void initTitleBarData() {
        super.initTitleBarData();

        //出行标签，0：公务  1：私务
        int travelType = new SPUtils(mContext).getValue("flight_business_personal_tag", 0);
        // The tag defaults to 0 when unset, so the title is confirm_pay unless a non-zero value
        // was saved; 1, or any other value, gives personal_pay.
        String title = travelType == 0 ? getString(R.string.confirm_pay) : getString(R.string.personal_pay);
        mTitleBar.setTitle(title);
        mTitleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void leftBtnClick() {
                // Leaving through the title bar goes through the same dialog as the system back
                // key.
                showBackDialog();
            }

            @Override
            public void rightBtnClick() {

            }

            @Override
            public void loginBtnClick(boolean isLogined) {

            }

            @Override
            public void homeIvClick() {

            }

            @Override
            public void onClickCarPrivate() {

            }

            @Override
            public void onClickCarPublic() {

            }
        });
    }

    @Override
    public void initDeriveView() {
        // Without delivery info no fragment is added, and the flight_reimburse_info container
        // stays empty.
        if (mDeliveryInfo != null) {
            FlightReimburseInfoFragment reimburseInfoFragment = FlightReimburseInfoFragment.newInstance(ReimburseShowText.getReimburseData(mDeliveryInfo, mailText, mailType), 1002);

            if (null != reimburseInfoFragment) {
                FragmentTransaction fra = getSupportFragmentManager().beginTransaction();
                fra.add(R.id.flight_reimburse_info, reimburseInfoFragment).commit();
            }
        }
    }

    @Override
    public void initIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mailText = bundle.getString("FlightMailText");
            mailType = bundle.getInt("FlightDeliveryType");
        }
        // This class's extras are read first, then the base class reads its own.
        super.initIntentData();
    }

    @Override
    public void initPassengerData() {
        super.initPassengerData();
    }

    @Override
    public void onBackPressed() {
        // The screen does not close here; it leaves only through the dialog's right button.
        showBackDialog();
    }

    private void showBackDialog() {
        FlightConfirmDialog.Builder builder = new FlightConfirmDialog.Builder();
        builder
                .title("提示")
                .content("订单尚未提交,返回将放弃提交")
                .leftTvText("取消")
                .rightTvText("放弃");
        FlightConfirmDialog dialog = builder.createDialog();
        dialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
            @Override
            public void dialogLeftBtnClick(String tag) {

            }

            @Override
            public void dialogRightBtnClick(String tag) {
                // Abandoning opens a new search and closes this screen, so the order is left
                // unsubmitted.
                IntentUtils.startActivity(mContext, FlightSearchActivity.class);
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "cancelDialog");
    }
}
