/*
 * Builds a white, full-width popup that itemises an order's price: sale price, a second fee,
 * service and delivery fees, one row per insurance entry and an optional tax row, each shown as
 * "￥amount" with an "x count" multiplier. The constructor reads the business/personal flag from
 * preferences before calling init. init fills the rows from the Bundle, hides rows by preference
 * and flag, and measures the finished layout. showUp then uses that measured size to place the
 * popup centred above an anchor view.
 */
package com.na517.flight.common.dialog;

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

import com.na517.flight.R;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

/**
 * 详细价格弹框
 */
public class FlightOderPriceDetaiPop extends PopupWindow {
	private TextView mTvSalePrice;// 销售价格
	private TextView mTvSalePricePerson;// 销售人数
	private TextView mTvAduFee;// 建漂
	private TextView mTvAduPerson;// 建漂人数
	private TextView mTvTaxFee;// 税费
	private TextView mTvTaxFeePerson;// 税费人数

	private TextView mTvServiceFee;// 服务费
	private TextView mTvServiceFeePerson;// 服务费人数
	private TextView mTvMailFee;// 配送费
	private TextView mTvMailFeePerson;// 配送费人数
	private LinearLayout mLyDeliveryFeeContainer;// 配送费
    private LinearLayout mLyTaxFeeContainer;// 税费
	private LinearLayout mLyInsuranceContainer;// 保险容器

	/**
	 * Read from the "BusinessPersonalTag" preference, default 0; a value of 0 hides the delivery
	 * fee container.
	 */
	private int mTag = 0;// 个人商旅切换标志
	/**
	 * Natural size of the content, measured at the end of init and used by showUp to position the
	 * popup.
	 */
	private int popupWidth, popupHeight;

	public FlightOderPriceDetaiPop(Context context, Bundle bundle){
		super(context);
		setAnimationStyle(R.style.mypopwindow_anim_style);
		SPUtils mSPUtils = new SPUtils(context);
		// Must be read before init, since init checks mTag to decide whether the delivery fee row
		// is shown.
		mTag = mSPUtils.getValue("BusinessPersonalTag", 0);
		init(bundle,context);

		// 设置弹框尺寸与背景
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
		// Together with setFocusable(true), a touch outside the popup dismisses it.
		setOutsideTouchable(true);
		setFocusable(true);
	}

	/**
	 * 初始化
	 */
	private void init(Bundle bundle,Context context) {
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_order_pricedetail_pop, null);

		mTvSalePrice = (TextView) layout.findViewById(R.id.tv_sale_fee);
		mTvSalePricePerson = (TextView) layout.findViewById(R.id.tv_sale_fee_person);
		mTvAduFee = (TextView) layout.findViewById(R.id.tv_adu_fee);
		mTvAduPerson = (TextView) layout.findViewById(R.id.tv_adu_fee_person);
        mLyInsuranceContainer = (LinearLayout) layout.findViewById(R.id.ly_insurance_detail_container);
        mLyDeliveryFeeContainer = (LinearLayout) layout.findViewById(R.id.ly_delivery_detail_container);
        mLyTaxFeeContainer = (LinearLayout) layout.findViewById(R.id.ly_tax_detail_container);
        mTvTaxFee = (TextView) layout.findViewById(R.id.tv_tax_fee);
        mTvTaxFeePerson = (TextView) layout.findViewById(R.id.tv_tax_fee_person);

		// 服务费
		boolean isOpen = new SPUtils(context).getValue("service_free_param_List", false);
		// The service fee row appears only when the "service_free_param_List" preference is true;
		// its texts are still filled below either way.
		layout.findViewById(R.id.ll_service_fee).setVisibility(isOpen ? View.VISIBLE: View.GONE);
		mTvServiceFee = (TextView) layout.findViewById(R.id.tv_service_fee);
		mTvServiceFeePerson = (TextView) layout.findViewById(R.id.tv_service_fee_person);
		// 配送费
		mTvMailFee = (TextView) layout.findViewById(R.id.tv_mail_fee);
		mTvMailFeePerson = (TextView) layout.findViewById(R.id.tv_mail_fee_person);

		// Without a Bundle every row keeps the text from the layout file; with a Bundle, a missing
		// key yields "￥" with an empty amount or "x0".
		if(bundle != null){
			mTvSalePrice.setText("￥" + bundle.getString("SalePrice", ""));
			mTvSalePricePerson.setText("x" + bundle.getInt("Person", 0));
			mTvAduFee.setText("￥" + bundle.getString("AduFee", ""));
			mTvAduPerson.setText("x" + bundle.getInt("Person", 0));
			// 服务费
			mTvServiceFee.setText("￥" + bundle.getString("ServiceFee", ""));
			// INVISIBLE rather than GONE keeps the space of the count column, so these amounts
			// stay aligned with rows that show a count.
			mTvServiceFeePerson.setVisibility(View.INVISIBLE);
			// 配送费
			mTvMailFee.setText("￥" + bundle.getString("MailFee", ""));
			mTvMailFeePerson.setVisibility(View.INVISIBLE);

            // 保险
            ArrayList<String> insuranceList = (ArrayList<String>) bundle.getSerializable("insuranceValueList");
            if (insuranceList != null) {
                for (String value : insuranceList) {
                    // Each entry is "name,fee"; for example "Delay,20" gives a row named "Delay"
                    // with "￥20", while an entry with no comma sets only the name and leaves the
                    // fee view as inflated.
                    String[] valueArray = value.split(",");
                    View view = LayoutInflater.from(context).inflate(R.layout.insurance_detail_container, null);
                    TextView tvName = ((TextView) view.findViewById(R.id.tv_insurance_fee_name));
                    if (valueArray != null && valueArray.length >= 1) {
                        tvName.setText(valueArray[0]);
                    }
                    TextView tvFee = ((TextView) view.findViewById(R.id.tv_insurance_fee));
                    if (valueArray != null && valueArray.length >= 2) {
                        tvFee.setText("￥" + valueArray[1]);
                    }
                    TextView tvFeePerson = ((TextView) view.findViewById(R.id.tv_insurance_fee_person));
                    // Every insurance row shows the same passenger count, like the sale price row.
                    tvFeePerson.setText("x" + bundle.getInt("Person", 0));

                    mLyInsuranceContainer.addView(view);
                }
            }

            // 税费
            String taxFee = bundle.getString("taxFee", "");
            // The tax row is shown only for a non-empty "taxFee"; otherwise it is removed from the
            // layout entirely.
            if (!StringUtils.isNullOrEmpty(taxFee)) {
                mLyTaxFeeContainer.setVisibility(View.VISIBLE);
                mTvTaxFee.setText("￥" + taxFee);
                mTvTaxFeePerson.setText("x" + bundle.getInt("Person", 0));
            } else {
                mLyTaxFeeContainer.setVisibility(View.GONE);
            }
		}

		if (mTag == 0) {
			mLyDeliveryFeeContainer.setVisibility(View.GONE);
		}

		setContentView(layout);

		// Measuring with UNSPECIFIED lets the content report its full unconstrained size before
		// the popup is shown, which gives showUp the height to subtract.
		int w = View.MeasureSpec.makeMeasureSpec(0 , View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0 , View.MeasureSpec.UNSPECIFIED);
		layout.measure(w, h);
		popupHeight = layout.getMeasuredHeight();
		popupWidth = layout.getMeasuredWidth();
	}

	/**
	 * 在控件上方居中显示
	 */
	public void showUp(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// x centres the measured content width on the anchor, and y puts the popup's bottom at the
		// anchor's top; an anchor at (0, 1500) with width 1080 and a 1080×600 popup gives x = 0 +
		// 540 − 540 = 0 and y = 1500 − 600 = 900.
		this.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
	}
}
