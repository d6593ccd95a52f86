/*
 * Builds and shows a flight price breakdown popup with these sections: per-leg ticket price,
 * construction-plus-fuel fee per leg, insurance rows, service fee and mailing fee, most with a
 * passenger or item count. loadFeeDetailView must run first. It inflates a fresh layout, binds its
 * views through initView, fills the sections from its arguments and registers the window as its
 * own dismiss listener. One of the three show methods then places the window either just above the
 * anchor, sliding or fading in, or at the bottom of the anchor's window, and makes the supplied
 * blur overlay visible. onDismiss hides that overlay again and forwards to the optional
 * dismissListener.
 */
package com.na517.flight.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.flight.data.req.DeliveryInfo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceNewBos;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.util.FlightUtils;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 费用详情
 */
public class FlightFeePopWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    /**
     * Inflated content of the popup; null until loadFeeDetailView runs, and the two top-anchored
     * show methods show nothing while it is null.
     */
    private View mRootView;

    /**
     * Blur overlay handed to the last show call; made visible with the popup and hidden again in
     * onDismiss.
     */
    private View mGaussianView;

    // 去程部分
    private TextView mForwardTipTv;
    private TextView mForwardTicketPriceTv;
    private TextView mForwardPassengerNumTicketTv;
    private TextView mForwardFeeTv;
    private TextView mForwardPassengerNumFeeTv;
    // 回程部分
    private LinearLayout mLayoutRoundInfoLl;
    private TextView mRoundTicketPriceTv;
    private TextView mRoundPassengerNumTicketTv;
    private TextView mRoundTickectFeeOtherTv;
    private TextView mRoundPassengerNumAttachTv;
    // 保险部分
    private LinearLayout mLlInsuranceFeeLl;
    // 服务费
    private LinearLayout mServiceFeeLl;
    private TextView mServiceFeeTv;
    private TextView mServiceFeeNumAttachTv;
    // 邮寄费
    private LinearLayout mLlMailingFeeLl;
    private TextView mMailingFeeTv;
    private TextView mMailingFeeNumAttachTv;

    private RelativeLayout relativeLayout;
    private ImageView mCLoseImage;
    /**
     * Read by initView to reveal the title bar with its close button, so it only takes effect
     * because the constructor sets it before loadFeeDetailView inflates the layout.
     */
    private boolean isFromDetail;

    /**
     * Length in milliseconds of the slide or fade-in started by the top-anchored show methods.
     */
    public static final int DURATION_START = 200;
    public static final int DURATION_END = 400;
    public static final int ITEM_DURATION_START = 500;
    /**
     * Created lazily by the first top-anchored show, then retargeted to the current root view on
     * each later show.
     */
    private ObjectAnimator mContentStartAnim;
    private ObjectAnimator mContentHiddrenAnim;


    public FlightFeePopWindow() {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set so that, together with setOutsideTouchable, a tap outside dismisses
        // the window; PopupWindow on older platform versions ignores outside touches without one.
        setBackgroundDrawable(new GradientDrawable());
    }

    /**
     * Same as the no-argument constructor, but also records whether the title bar with the close
     * button should appear.
     */
    public FlightFeePopWindow(boolean isFromDetail) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.isFromDetail = isFromDetail;
        setBackgroundDrawable(new GradientDrawable());
    }

    /**
     * roundSeatInfo decides one-way versus round trip, and when it is non-null roundFlightInfo is
     * dereferenced too, as is forwardFlightInfo whenever forwardSeatInfo is non-null. fee is shown
     * as one amount and unit as a per-copy amount times commonPassengerListSize, chosen by the
     * service fee rule's ChargeType.
     */
    @SuppressLint("SetTextI18n")
    public void loadFeeDetailView(Context context,
                                  FlightInfo forwardFlightInfo, FlightInfo roundFlightInfo,
                                  CabinInfoVo forwardSeatInfo, CabinInfoVo roundSeatInfo,
                                  int commonPassengerListSize,
                                  List<InsuranceProductInfo> insuranceProductInfoList,
                                  List<InsuranceNewBos> insuranceNewBos,
                                  GetServiceFeeResult forwardServiceFeeRule, GetServiceFeeResult roundServiceFeeRule,
                                  DeliveryInfo deliveryInfo,
                                  double fee, double unit,boolean isCollectPrintFee) {
        // 初始化
        mRootView = LayoutInflater.from(context).inflate(R.layout.flight_layout_fee_detail_container, null);
        // A new root is inflated on every call, so insurance rows appended below never pile up
        // across calls; the show methods display whatever root the latest call produced.
        initView(mRootView);
        setContentView(mRootView);
        // Registering itself means each dismissal, including outside taps, runs onDismiss to hide
        // the blur overlay.
        setOnDismissListener(this);
        setOutsideTouchable(true);
        setFocusable(true);

        // A non-null return-leg cabin is what marks a round trip; it also doubles the insurance
        // prices further down.
        if(roundSeatInfo != null) {
            // 去回程
            mForwardTipTv.setVisibility(View.VISIBLE);

            mLayoutRoundInfoLl.setVisibility(View.VISIBLE);
            // stripTrailingZeros with toPlainString turns a BigDecimal 980.00 into "980" without
            // falling back to exponent form, so 1000 stays "1000" rather than "1E+3".
            if(roundSeatInfo.PolicyInfo != null) {
                // 回程单票价格
                mRoundTicketPriceTv.setText("¥ " + roundSeatInfo.PolicyInfo.SalePrice.stripTrailingZeros().toPlainString());
            }
            // 人数
            mRoundPassengerNumTicketTv.setText("×" + commonPassengerListSize + " 人");

            // 回程机建+燃油总计
            if(roundFlightInfo.BuildFee != null && roundFlightInfo.FuelFee != null) {
                // The two fees are added as BigDecimal before formatting, so 50 and 20 show as
                // their sum 70; if either is null the line keeps the layout's default text.
                mRoundTickectFeeOtherTv.setText("¥ " + StringUtils.formatMoneyUnnecessary(String.valueOf(roundFlightInfo.BuildFee.add(roundFlightInfo.FuelFee))));
                Log.d("fee",roundFlightInfo.BuildFee.add(roundFlightInfo.FuelFee).stripTrailingZeros().toPlainString());
            }
            // 人数
            mRoundPassengerNumAttachTv.setText("×" + commonPassengerListSize + " 人");

        } else {
            // 单程
            mLayoutRoundInfoLl.setVisibility(View.GONE);
        }
        // 去程单票价格
        if(forwardSeatInfo != null && forwardSeatInfo.PolicyInfo != null)
            mForwardTicketPriceTv.setText("¥ " + forwardSeatInfo.PolicyInfo.SalePrice.stripTrailingZeros().toPlainString());
        // 人数
        mForwardPassengerNumTicketTv.setText("×" + commonPassengerListSize + " 人");

        // 去程机建+燃油总计
        if(forwardSeatInfo != null){
            if(forwardFlightInfo.BuildFee != null && forwardFlightInfo.FuelFee != null)
                mForwardFeeTv.setText("¥ " + StringUtils.formatMoneyUnnecessary(String.valueOf(forwardFlightInfo.BuildFee.add(forwardFlightInfo.FuelFee))));
        }

        // 人数
        mForwardPassengerNumFeeTv.setText("×" + commonPassengerListSize + " 人");

        // 保险费用（往返时按两倍显示）
        if(insuranceProductInfoList != null && insuranceProductInfoList.size() > 0) {
            // The product list wins over insuranceNewBos whenever it is non-empty; only one of the
            // two sources ever fills the section.
            mLlInsuranceFeeLl.setVisibility(View.VISIBLE);
            for (InsuranceProductInfo insuranceProductInfo : insuranceProductInfoList) {
                View insuranceItemView = LayoutInflater.from(context).inflate(R.layout.flight_item_details_insurance, null);

                TextView tvFeeType = (TextView) insuranceItemView.findViewById(R.id.tv_insurance_name);
                TextView tvFeeUnitPrice = (TextView) insuranceItemView.findViewById(R.id.tv_insurance_fee);
                TextView tvAttachmentPassengerNum = (TextView) insuranceItemView.findViewById(R.id.tv_insurance_fee_num_attach);

                // 保险费用类型
                tvFeeType.setText(insuranceProductInfo.SubInsuranceTypeName);
                //保险费用
                if(roundSeatInfo != null) {
                    // Round trips show the premium for both legs, taken from the first
                    // ProductPremiumLimitList entry only: an InsureFee of 20 is passed on as the
                    // double string "40.0" before formatting.
                    tvFeeUnitPrice.setText("¥ " + StringUtils.formatMoneyUnnecessary(String.valueOf(insuranceProductInfo.ProductPremiumLimitList.get(0).InsureFee.doubleValue() * 2)));
                } else {
                    // One-way shows the first entry's InsureFee unchanged, so 20.00 appears as
                    // "20".
                    tvFeeUnitPrice.setText("¥ " + insuranceProductInfo.ProductPremiumLimitList.get(0).InsureFee.stripTrailingZeros().toPlainString());
                }
                // 人数
                tvAttachmentPassengerNum.setText("×" + commonPassengerListSize + " 人");

                mLlInsuranceFeeLl.addView(insuranceItemView);
            }
        } else if(insuranceNewBos != null && insuranceNewBos.size() > 0) {
            // Fallback source, where InsurancePrice is a string rather than a BigDecimal.
            mLlInsuranceFeeLl.setVisibility(View.VISIBLE);

            for(InsuranceNewBos insuranceNewBosInfo : insuranceNewBos) {
                View insuranceItemView = LayoutInflater.from(context).inflate(R.layout.flight_item_details_insurance, null);

                TextView tvFeeType = (TextView) insuranceItemView.findViewById(R.id.tv_insurance_name);
                TextView tvFeeUnitPrice = (TextView) insuranceItemView.findViewById(R.id.tv_insurance_fee);
                TextView tvAttachmentPassengerNum = (TextView) insuranceItemView.findViewById(R.id.tv_insurance_fee_num_attach);

                // 保险费用类型
                tvFeeType.setText(insuranceNewBosInfo.InsuranceTypeName);

                // 保险费用
                if(roundSeatInfo != null) {
                    // "30" is parsed to 30.0 and doubled to 60.0 before formatting; a non-numeric
                    // price makes Double.valueOf throw NumberFormatException.
                    tvFeeUnitPrice.setText("¥ " + StringUtils.formatMoneyUnnecessary(String.valueOf(Double.valueOf(insuranceNewBosInfo.InsurancePrice) * 2)));
                } else {
                    tvFeeUnitPrice.setText("¥ " + StringUtils.formatMoneyUnnecessary(insuranceNewBosInfo.InsurancePrice));
                }

                // 人数
                tvAttachmentPassengerNum.setText("×" + commonPassengerListSize + " 人");

                mLlInsuranceFeeLl.addView(insuranceItemView);
            }
        } else {
            mLlInsuranceFeeLl.setVisibility(View.GONE);
        }

        // 服务费
        /*
        1、先判断 forwardServiceFeeRule是否显示
        2、再判断 roundServiceFeeRule是否显示，显示则设置不显示人数
        3、forwardServiceFeeRule为空时按 roundServiceFeeRule显示
        */
            if(forwardServiceFeeRule != null && forwardServiceFeeRule.isShowServiceFee == 1 && fee != 0) {
                // The forward rule needs isShowServiceFee == 1 and a non-zero fee; if it is
                // non-null but fails either test, the section stays as the layout defines it and
                // the return rule is never consulted.
                mServiceFeeLl.setVisibility(View.VISIBLE);
                // ChargeType 1 shows fee as a single sum with no count, ChargeType 2 shows unit
                // with a ×N count for the passengers, and any other type leaves the amount text
                // unset.
                if(forwardServiceFeeRule.ChargeType == 1) {
                    double precisionControl = precisionControl(fee);
                    mServiceFeeTv.setText("¥ " + StringUtils.formatMoneyUnnecessary(String.valueOf(precisionControl)));
                    mServiceFeeNumAttachTv.setVisibility(View.INVISIBLE);
                } else if (forwardServiceFeeRule.ChargeType == 2) {
                    double precisionControl = precisionControl(unit);
                    mServiceFeeTv.setText("¥ " + StringUtils.formatMoneyUnnecessary(String.valueOf(precisionControl)));
                    mServiceFeeNumAttachTv.setVisibility(View.VISIBLE);
                    mServiceFeeNumAttachTv.setText("×" + commonPassengerListSize + " 份");
                }

                // 去回程都要支付费用则去程不显示人数
                if(roundServiceFeeRule != null && roundServiceFeeRule.isShowServiceFee == 1) {
                    // When both legs charge a service fee the count is hidden, even though
                    // ChargeType 2 just made it visible.
                    mServiceFeeNumAttachTv.setVisibility(View.INVISIBLE);
                }

            }  else if(forwardServiceFeeRule == null) {
                // Only a null forward rule hands the decision to the return rule, which checks
                // isShowServiceFee but not whether fee is zero.
                if(roundServiceFeeRule != null && roundServiceFeeRule.isShowServiceFee == 1) {
                    mServiceFeeLl.setVisibility(View.VISIBLE);
                    if(roundServiceFeeRule.ChargeType == 1) {
                        double precisionControl = precisionControl(fee);

                        mServiceFeeTv.setText("¥ " + StringUtils.formatMoneyUnnecessary(String.valueOf(precisionControl)));
                        mServiceFeeNumAttachTv.setVisibility(View.INVISIBLE);
                    } else if(roundServiceFeeRule.ChargeType == 2) {
                        double precisionControl = precisionControl(unit);

                        mServiceFeeTv.setText("¥ " + StringUtils.formatMoneyUnnecessary(String.valueOf(precisionControl)));
                        mServiceFeeNumAttachTv.setVisibility(View.VISIBLE);
                        mServiceFeeNumAttachTv.setText("×" + commonPassengerListSize + " 份");
                    }
                }
            }

        // 邮寄费
        if(deliveryInfo != null && deliveryInfo.MailingFee != null && deliveryInfo.MailingFee.doubleValue() != 0) {
            // Mailing is one item, hence the fixed ×1; a null or zero fee leaves the section at
            // its layout default.
            mLlMailingFeeLl.setVisibility(View.VISIBLE);
            double mailingFee;
            if(isCollectPrintFee) {
                mailingFee = deliveryInfo.MailingFee.doubleValue();
            } else {
                mailingFee = deliveryInfo.MailingFee.doubleValue();
            }
            mMailingFeeTv.setText("¥ " + StringUtils.formatMoneyUnnecessary(String.valueOf(mailingFee)));
            mMailingFeeNumAttachTv.setText("×1 份");
        }
    }

    /**
     * Returns dFee untouched unless FlightUtils.preciseThreeIsZero accepts it. In that case the
     * double's exact binary value is put into a BigDecimal, set to two decimal places with
     * setScale and turned back into a double.
     */
    private double precisionControl(double dFee){
        if(FlightUtils.preciseThreeIsZero(dFee)) {
            BigDecimal bd=new BigDecimal(dFee);
            dFee = bd.setScale(2,FlightUtils.preciseThreeIsZero(bd.doubleValue()) ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_UP).doubleValue();
        }
        return dFee;
    }

    /**
     * Looks up each section's views by id on the freshly inflated root, which must happen before
     * loadFeeDetailView writes to them, and wires the close icon to dismiss.
     */
    private void initView(View rootView) {
        // 去程部分
        mForwardTipTv = (TextView) rootView.findViewById(R.id.tv_forward_tip);
        mForwardTicketPriceTv =(TextView) rootView.findViewById(R.id.tv_forward_ticket_price);
        mForwardPassengerNumTicketTv = (TextView) rootView.findViewById(R.id.tv_forward_passenger_num_ticket);
        mForwardFeeTv = (TextView) rootView.findViewById(R.id.tv_forward_fee);
        mForwardPassengerNumFeeTv = (TextView) rootView.findViewById(R.id.tv_forward_passenger_num_fee);

        // 回程部分
        mLayoutRoundInfoLl = (LinearLayout) rootView.findViewById(R.id.layout_round_info);
        mRoundTicketPriceTv = (TextView) rootView.findViewById(R.id.tv_round_ticket_price);
        mRoundPassengerNumTicketTv = (TextView) rootView.findViewById(R.id.tv_round_passenger_num_ticket);
        mRoundTickectFeeOtherTv = (TextView) rootView.findViewById(R.id.tv_round_tickect_fee_other);
        mRoundPassengerNumAttachTv = (TextView) rootView.findViewById(R.id.tv_round_passenger_num_attach);

        // 保险费用
        mLlInsuranceFeeLl = (LinearLayout) rootView.findViewById(R.id.ll_insurance_fee);

        // 服务费
        mServiceFeeLl = (LinearLayout) rootView.findViewById(R.id.ll_service_fee);
        mServiceFeeTv = (TextView) rootView.findViewById(R.id.tv_service_fee);
        mServiceFeeNumAttachTv = (TextView) rootView.findViewById(R.id.tv_service_fee_num_attach);

        // 邮寄费
        mLlMailingFeeLl = (LinearLayout) rootView.findViewById(R.id.ll_mailing_fee);
        mMailingFeeTv = (TextView) rootView.findViewById(R.id.tv_mailing_fee);
        mMailingFeeNumAttachTv = (TextView) rootView.findViewById(R.id.tv_mailing_fee_num_attach);

        relativeLayout=(RelativeLayout)rootView.findViewById(R.id.fee_detail_title_layout);
        mCLoseImage=(ImageView)rootView.findViewById(R.id.flight_close_popupwindow);

        mCLoseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Reports the click to the CrashTrail monitoring agent before dismissing the
                // window.
                CrashTrail.getInstance().onClickEventEnter(v, FlightFeePopWindow.class);
                dismiss();
            }
        });

        if(isFromDetail){//从详情页进入时显示标题栏和关闭按钮
            relativeLayout.setVisibility(View.VISIBLE);
        }
    }



    /**
     * 弹窗消失接口
     *
     */
    public interface dismissListener {
        /**
         * Called from onDismiss after the blur overlay has been hidden.
         */
        void dismissView();
    }

    /**
     * Optional; onDismiss skips it when null.
     */
    private dismissListener listener;

    /**
     * 设置弹窗消失监听
     */
    public void setDismisslistener(dismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        // Stays null if the window is dismissed without a show method having recorded an overlay.
        if (mGaussianView != null) {
            mGaussianView.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.dismissView();
        }
    }

    /**
     * Shows the popup directly above anchorView with a slide-up entry; does nothing until
     * loadFeeDetailView has created the root.
     */
    public void showPopWindowAtAnchorTop(View anchorView, View gaussianView) {
        // 记录高斯模糊View
        mGaussianView = gaussianView;

        if(mRootView!=null){
            if (mContentStartAnim == null) {
                // Starts the content 500dp below its resting place via translationY and slides it
                // to 0 over DURATION_START milliseconds.
                mContentStartAnim = ObjectAnimator.ofFloat(mRootView, "translationY",
                        new float[]{DisplayUtil.dp2px(500), 0f});
                mContentStartAnim.setDuration(DURATION_START);

            }
            // setTarget points a reused animator at the current root, which loadFeeDetailView
            // replaces on every call.
            mContentStartAnim.setTarget(mRootView);
            mContentStartAnim.start();
            // measure(0, 0) passes an UNSPECIFIED spec, yielding the content's natural height
            // before the window is attached, when its real height is not yet known.
            mRootView.measure(0, 0);
            int flightFeePopWindowHeight = mRootView.getMeasuredHeight();
            // showAsDropDown puts the popup's top at the anchor's bottom, so shifting up by anchor
            // height plus popup height leaves its bottom on the anchor's top: a 120px anchor and
            // 600px popup give an offset of -720.
            showAsDropDown(anchorView, 0, -(anchorView.getMeasuredHeight() + flightFeePopWindowHeight));
            if (gaussianView != null) {
                gaussianView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Pins the popup to the bottom of the anchor's window, with no animation and no check that
     * mRootView exists.
     */
    public void showPopWindowAtAnchorBottom(View anchorView, View gaussianView) {
        // 记录高斯模糊View
        mGaussianView = gaussianView;

        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

        if (gaussianView != null) {
            gaussianView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same placement as showPopWindowAtAnchorTop, but the content fades from alpha 0 to 1 instead
     * of sliding up.
     */
    public void showPopWindowAtAnchorGradientTop(View anchorView, View gaussianView) {
        mGaussianView = gaussianView;

        if(mRootView != null) {
            if(mContentStartAnim == null) {
                mContentStartAnim = ObjectAnimator.ofFloat(mRootView, "alpha", new float[]{0f, 1f});
                mContentStartAnim.setDuration(DURATION_START);
            }
            mContentStartAnim.setTarget(mRootView);
            mContentStartAnim.start();

            mRootView.measure(0, 0);
            int flightFeePopWindowHeight = mRootView.getMeasuredHeight();
            showAsDropDown(anchorView, 0, -(anchorView.getMeasuredHeight() + flightFeePopWindowHeight));

            if(gaussianView != null)
                gaussianView.setVisibility(View.VISIBLE);
        }
    }
}
