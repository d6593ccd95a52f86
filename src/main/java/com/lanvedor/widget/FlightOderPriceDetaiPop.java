/*
 * Builds a white popup that lists the order's price lines and shows it above an anchor view. The
 * constructor reads the business/personal flag from preferences before init, because init uses it
 * to hide the delivery row. init inflates the layout, fills each row from the Bundle and adds one
 * row per insurance entry. It then measures the content so that showUp can place the popup before
 * it has been laid out.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tools.common.util.SPUtils;
import com.na517.lanvedor.R;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

/**
 * @描述 订单价格详情弹窗
 */
public class FlightOderPriceDetaiPop extends PopupWindow {

    private TextView mTvSalePrice;
    private TextView mTvSalePricePerson;
    private TextView mTvAduFee;
    private TextView mTvAduPerson;
    private TextView mTvMailFee;
    private TextView mTvMailFeePerson;
    private TextView mTvServiceFee;
    private TextView mTvServiceFeePerson;
    private TextView mTvTaxFee;
    private TextView mTvTaxFeePerson;
    private LinearLayout mLyInsuranceContainer;
    private LinearLayout mLyDeliveryFeeContainer;
    private LinearLayout mLyTaxFeeContainer;
    /**
     * Measured size of the content from init; showUp needs it because the popup has not been laid
     * out yet when it is positioned.
     */
    private int popupHeight;
    private int popupWidth;
    /**
     * 商务个人
     */
    private int mTag = 0;

    public FlightOderPriceDetaiPop(Context context, Bundle bundle) {
        super(context);
        //初始化Tag
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Must run before init, which hides the delivery-fee row when this flag is 0, the default
        // when the key was never stored.
        mTag = new SPUtils(context).getValue("BusinessPersonalTag", 0);
        init(bundle, context);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
    }

    private void init(Bundle bundle, Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_order_pricedetail_pop,
                null);

        mTvSalePrice = (TextView) contentView.findViewById(R.id.tv_sale_fee);
        mTvSalePricePerson = (TextView) contentView.findViewById(R.id.tv_sale_fee_person);
        mTvAduFee = (TextView) contentView.findViewById(R.id.tv_adu_fee);
        mTvAduPerson = (TextView) contentView.findViewById(R.id.tv_adu_fee_person);
        mLyInsuranceContainer = (LinearLayout) contentView.findViewById(com.na517.R.id.ly_insurance_detail_container);
        mLyDeliveryFeeContainer = (LinearLayout) contentView.findViewById(R.id.ly_delivery_detail_container);
        mLyTaxFeeContainer = (LinearLayout) contentView.findViewById(com.na517.R.id.ly_tax_detail_container);
        mTvTaxFee = (TextView) contentView.findViewById(com.na517.R.id.tv_tax_fee);
        mTvTaxFeePerson = (TextView) contentView.findViewById(com.na517.R.id.tv_tax_fee_person);

        // The service-fee row is shown only when this stored flag is true; its per-person count is
        // made invisible either way once a bundle is given.
        boolean isOpen = new com.tools.common.util.SPUtils(context).getValue("service_free_param_List",false);
        View ll_service_fee = contentView.findViewById(R.id.ll_service_fee);
        if (isOpen) {
            ll_service_fee.setVisibility(View.VISIBLE);
        } else {
            ll_service_fee.setVisibility(View.GONE);
        }
        mTvServiceFee = (TextView) contentView.findViewById(com.na517.car.R.id.tv_service_fee);
        mTvServiceFeePerson = (TextView) contentView.findViewById(R.id.tv_service_fee_person);
        mTvMailFee = (TextView) contentView.findViewById(R.id.tv_mail_fee);
        mTvMailFeePerson = (TextView) contentView.findViewById(R.id.tv_mail_fee_person);

        // Without a bundle every row keeps its layout text, and no insurance or tax rows are added
        // or changed.
        if (bundle != null) {
            mTvSalePrice.setText("￥" + bundle.getString("SalePrice", ""));
            // The same Person count, 0 when absent, is the multiplier for the sale price, adult
            // fee, each insurance line and the tax; service and mail fees show no multiplier.
            mTvSalePricePerson.setText("x" + bundle.getInt("Person", 0));
            mTvAduFee.setText("￥" + bundle.getString("AduFee", ""));
            mTvAduPerson.setText("x" + bundle.getInt("Person", 0));
            mTvServiceFee.setText("￥" + bundle.getString("ServiceFee", ""));
            // INVISIBLE rather than GONE keeps the space of the count column while hiding its
            // text.
            mTvServiceFeePerson.setVisibility(View.INVISIBLE);
            mTvMailFee.setText("￥" + bundle.getString("MailFee", ""));
            mTvMailFeePerson.setVisibility(View.INVISIBLE);
            // Each entry is "name,fee"; for example "Delay,30" with Person 2 adds a row reading
            // Delay, ￥30, x2. An entry without a comma gets a name but keeps the layout's fee
            // text.
            ArrayList<String> insuranceList = (ArrayList<String>) bundle.getSerializable("insuranceValueList");
            if (insuranceList != null) {
                for (String s : insuranceList) {
                    final String[] insuranceArray = s.split(",");
                    View passengerContainer = LayoutInflater.from(context)
                            .inflate(R.layout.insurance_detail_container, null);
                    TextView tvName = (TextView) passengerContainer.findViewById(R.id.tv_insurance_fee_name);
                    if (insuranceArray != null && insuranceArray.length >= 1) {
                        tvName.setText(insuranceArray[0]);
                    }
                    TextView tvFee = (TextView) passengerContainer.findViewById(com.na517.car.R.id.tv_insurance_fee);
                    if (insuranceArray != null && insuranceArray.length >= 2) {
                        tvFee.setText("￥" + insuranceArray[1]);
                    }
                    TextView tvFeePerson = (TextView) passengerContainer.findViewById(R.id.tv_insurance_fee_person);
                    tvFeePerson.setText("x" + bundle.getInt("Person", 0));
                    mLyInsuranceContainer.addView(passengerContainer);
                }
            }
            // The tax row appears only when taxFee is non-empty; otherwise it is removed from the
            // layout.
            String taxFee = bundle.getString("taxFee", "");
            if (!StringUtils.isNullOrEmpty(taxFee)) {
                mLyTaxFeeContainer.setVisibility(View.VISIBLE);
                mTvTaxFee.setText("￥" + taxFee);
                mTvTaxFeePerson.setText("x" + bundle.getInt("Person", 0));
            } else {
                mLyTaxFeeContainer.setVisibility(View.GONE);
            }
        }
        //个人版隐藏配送费
        if(mTag == 0){
            mLyDeliveryFeeContainer.setVisibility(View.GONE);
        }

        this.setContentView(contentView);
        // Measures with no size limit to get the content's natural size before the popup is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();
    }

    /**
     * Centers the popup horizontally on the anchor and puts its bottom edge at the anchor's top.
     * For an anchor at x 100 and width 200 with a popup 300 wide, x is 100 + 100 - 150 = 50, and y
     * is the anchor's screen top minus popupHeight.
     */
    public void showUp(View v) {

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        this.showAtLocation(v, Gravity.NO_GRAVITY,
                location[0] + v.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
    }

}
