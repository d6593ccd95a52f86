/*
 * Bottom-anchored popup that lists an order's price breakdown: ticket price, taxes, and optional
 * insurance, service and mailing fees. loadFeeDetailView must run first: it inflates the content,
 * binds the child views through initView and fills them from the order and service-fee data.
 * showPopWindowAtScreenBottom does nothing until that call has set mRootView. Showing dims the
 * host Activity window to 0.7 alpha, and onDismiss restores it to 1; it fires after an outside
 * touch and after a tap on the close icon.
 */
package com.na517.flight.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceNewBos;
import com.na517.flight.data.res.OrderDetailNewBean;

@Instrumented
public class FlightOrderDetailsPopWindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    private View mRootView;
    // 机票价格
    private TextView mForwardTicketPriceTv;
    // 乘机人数量
    private TextView mForwardPassengerNumTicketTv;
    // 税费
    private TextView mForwardFeeTv;
    // 乘机人数量
    private TextView mForwardPassengerNumFeeTv;
    // 保险
    private LinearLayout mLlInsuranceFeeLl;
    // 服务费
    private LinearLayout mServiceFeeLl;
    private TextView mServiceFeeTv;
//附加 乘机人数
    private TextView mServiceFeeNumAttachTv;
    // 邮寄费
    private LinearLayout mLlMailingFeeLl;
    private TextView mMailingFeeTv;
//    附加 乘机人数
    private TextView mMailingFeeNumAttachTv;

//    加载的页面
    private Context mContext;

	/**
	 * Full-width, content-height popup whose content is supplied later by loadFeeDetailView.
	 */
	public FlightOrderDetailsPopWindow() {
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

    /**
     * Needs orderInfoBo and its money fields to be non-null, while a null service-fee result just
     * leaves that row in its layout state. Amounts are printed with Double.toString, so 1200
     * appears as "¥ 1200.0".
     */
    @SuppressLint("SetTextI18n")
    public void loadFeeDetailView(Context context, OrderDetailNewBean orderDetailNewBean,
                                  GetServiceFeeResult orderDetailsGetServiceFee) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.flight_layout_order_detail_container, null);
        mContext = context;
        initView(mRootView);
        setContentView(mRootView);
        setOnDismissListener(this);
        // Being focusable and outside-touchable lets a tap outside or the back key close the
        // popup, and that path ends in onDismiss.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
		mForwardTicketPriceTv.setText("¥ " + Double.toString(orderDetailNewBean.orderInfoBo.tickettotalmoney.doubleValue()));
        // The tax row below adds the airport tax total to the fuel surcharge total, so 50.0 and
        // 20.0 show as "¥ 70.0".
        mForwardPassengerNumTicketTv.setText("×" + orderDetailNewBean.orderInfoBo.passengercount + " 人");
//		机票税费
		mForwardFeeTv.setText(
				"¥ " + Double.toString(orderDetailNewBean.orderInfoBo.airraxtotalmoney.doubleValue()+orderDetailNewBean.orderInfoBo.oilraxtotalmoney.doubleValue()));
		mForwardPassengerNumFeeTv.setText("×" + orderDetailNewBean.orderInfoBo.passengercount + " 人");
//        保险费
		if (orderDetailNewBean.insuranceInfos != null && orderDetailNewBean.insuranceInfos.size() > 0) {
			mLlInsuranceFeeLl.setVisibility(View.VISIBLE);
			// Each insurance product gets its own inflated row, appended to the container, showing
			// its unit SellPrice with the passenger count as a multiplier.
			for (InsuranceNewBos insuranceBo : orderDetailNewBean.insuranceInfos){

				View insuranceItemView = LayoutInflater.from(context).inflate(R.layout.flight_item_details_insurance, null);
				TextView tvFeeType = (TextView) insuranceItemView.findViewById(R.id.tv_insurance_name);
				TextView tvFeeUnitPrice = (TextView) insuranceItemView.findViewById(R.id.tv_insurance_fee);
				TextView tvAttachmentPassengerNum = (TextView) insuranceItemView.findViewById(R.id.tv_insurance_fee_num_attach);
				tvFeeType.setText(insuranceBo.InsuranceProductName);
				tvFeeUnitPrice.setText("¥ " + insuranceBo.SellPrice);
				tvAttachmentPassengerNum.setText("×" + orderDetailNewBean.orderInfoBo.passengercount + " 人");
				mLlInsuranceFeeLl.addView(insuranceItemView);
			}
		} else {
			mLlInsuranceFeeLl.setVisibility(View.GONE);
		}

// 服务费
		if (orderDetailsGetServiceFee != null && orderDetailsGetServiceFee.isShowServiceFee == 1) {
			mServiceFeeLl.setVisibility(View.VISIBLE);

			// ChargeType 1 shows the total and hides the multiplier: a Value of 20 with 3
			// passengers gives "¥ 60.0". ChargeType 2 shows the per-person Value with a "×3 人"
			// multiplier. Any other type leaves the row visible with its layout text.
			if (orderDetailsGetServiceFee.ChargeType == 1) {
				mServiceFeeTv.setText("¥ " + Double.toString(
						orderDetailsGetServiceFee.Value.doubleValue() * orderDetailNewBean.orderInfoBo.passengercount));
				mServiceFeeNumAttachTv.setVisibility(View.INVISIBLE);
			} else if (orderDetailsGetServiceFee.ChargeType == 2) {
				mServiceFeeTv.setText("¥ " + Double.toString(orderDetailsGetServiceFee.Value.doubleValue()));
				mServiceFeeNumAttachTv.setText("×" + orderDetailNewBean.orderInfoBo.passengercount + " 人");
			}

		}
//        行程单快递费
		if (orderDetailNewBean.orderInfoBo.itineraryexpressmoney.doubleValue()>0){

			// The mailing row is made visible only for a positive express fee, and otherwise it
			// keeps its layout visibility.
			mLlMailingFeeLl.setVisibility(View.VISIBLE);
			mMailingFeeTv.setText("¥ " + Double.toString(orderDetailNewBean.orderInfoBo.itineraryexpressmoney.doubleValue()));
		}


    }
    /**
     * Binds the fields to the inflated content. Only the close icon gets a click listener, and
     * this popup handles that click.
     */
    private void initView(View mRootView) {
        // init fee info
        mForwardTicketPriceTv = (TextView) mRootView.findViewById(R.id.tv_forward_ticket_price);
        mForwardPassengerNumTicketTv = (TextView) mRootView.findViewById(R.id.tv_forward_passenger_num_ticket);
        mForwardFeeTv = (TextView) mRootView.findViewById(R.id.tv_forward_fee);
        mForwardPassengerNumFeeTv = (TextView) mRootView.findViewById(R.id.tv_forward_passenger_num_fee);
//		insurance
        mLlInsuranceFeeLl = (LinearLayout) mRootView.findViewById(R.id.ll_insurance_fee);
//            service fee
        mServiceFeeLl = (LinearLayout) mRootView.findViewById(R.id.ll_service_fee);
        mServiceFeeTv = (TextView) mRootView.findViewById(R.id.tv_service_fee);
        mServiceFeeNumAttachTv = (TextView) mRootView.findViewById(R.id.tv_service_fee_num_attach);
//		mailing fee
        mLlMailingFeeLl = (LinearLayout) mRootView.findViewById(R.id.ll_mailing_fee);
        mMailingFeeTv = (TextView) mRootView.findViewById(R.id.tv_mailing_fee);
        mMailingFeeNumAttachTv = (TextView) mRootView.findViewById(R.id.tv_mailing_fee_num_attach);

        mRootView.findViewById(R.id.iv_order_details_close_pop_window).setOnClickListener(this);
    }

    @Override
	public void onDismiss() {
		this.setBackgroundAlpha(1f);
	}

	/**
	 * Dimming changes the alpha in the host window's attributes, so it has an effect only when the
	 * context passed to loadFeeDetailView is an Activity. Any other context is ignored.
	 */
	public void setBackgroundAlpha(float bgAlpha) {
        if (mContext instanceof Activity) {
	        Activity currentActivity = (Activity) mContext;
	        Window window = currentActivity.getWindow();
	        WindowManager.LayoutParams lp = window.getAttributes();
	        lp.alpha = bgAlpha;
	        window.setAttributes(lp);
        }
	}

	public void showPopWindowAtScreenBottom(View parent) {
        if (mRootView != null) {
            setBackgroundAlpha(0.7f);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
	}

    @Override
    public void onClick(View v) {
        // The click is reported to CrashTrail before the view id is checked.
        CrashTrail.getInstance().onClickEventEnter(v, FlightOrderDetailsPopWindow.class);
        int viewId = v.getId();
        if (viewId == R.id.iv_order_details_close_pop_window) {
            dismiss();
        }
    }
}
