/*
 * Shows insurance products on the order-creation page, each with a price line, a checkbox and an
 * optional per-passenger benefit line. A row click flips the product's userChecked flag and
 * updates mSelectedInsuranceList, unless the product is bound to the flight, in which case it
 * cannot be toggled. Each bind re-derives the checkbox from IsBinded, IsChecked and userChecked.
 * The registered listener is told about every selection change and is asked to open a details
 * dialog when a product name is tapped. The passenger count and round-trip flag feed the price
 * text.
 */
package com.na517.flight.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.CheckBox;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.R;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import support.Na517SkinManager;

/**
 * @Description : 机票-创建订单-保险适配器
 */
public class FlightCreateOrderInsuranceAdapter extends BaseQuickAdapter<InsuranceProductInfo, BaseViewHolder> {

    /**
     * 判断是否是往返类型
     */
    private boolean mIsRound;
    /**
     * Holds the products the user has ticked by clicking, without duplicates; the live list itself
     * is returned to callers.
     */
    private List<InsuranceProductInfo> mSelectedInsuranceList = new ArrayList<>();
    private OnCreateOrderInsuranceListener mInsuranceListener;
    /**
     * 选择人的总人数
     */
    private int mPassengerSize;

    public FlightCreateOrderInsuranceAdapter(@Nullable List<InsuranceProductInfo> data) {
        super(R.layout.flight_item_create_order_insurance, data);
        mIsRound = false;
    }

    /**
     * When isRound is true, the displayed per-person premium is doubled to cover both legs.
     */
    public FlightCreateOrderInsuranceAdapter(@Nullable List<InsuranceProductInfo> data, boolean isRound) {
        super(R.layout.flight_item_create_order_insurance, data);
        mIsRound = isRound;
    }

    @Override
    protected void convert(BaseViewHolder holder, final InsuranceProductInfo productInfo) {
        // Only the first premium-limit entry is used, so the list must be non-empty or get(0)
        // throws; for example InsureFee 30 and SaleFee 20 give a benefit of 10.0.
        double superveneProfit = productInfo.ProductPremiumLimitList.get(0).InsureFee
                .doubleValue() - productInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue();
        if (superveneProfit != 0) {
            String insuranceTypeName = productInfo.SubInsuranceTypeName;
            // With a benefit of 10.0 the second line reads "机票利惠¥10.0/人"; the size argument of 10
            // × DENSITY applies from the end of the type name to the end of the text.
            String ticketBenefit = "机票利惠\u00A5" + superveneProfit + "/人";
            String combinationStr = insuranceTypeName + "\n" + ticketBenefit;
            holder.setText(R.id.tv_create_order_insurance_name, SpannableStringUtils.setRangeSizeText(combinationStr, (int) (DisplayUtil.DENSITY * 10),
                    insuranceTypeName.length(), combinationStr.length()));
        } else {
            holder.setText(R.id.tv_create_order_insurance_name, productInfo.SubInsuranceTypeName);
        }
        holder.setText(R.id.tv_create_order_insurance_pay, productInfo.productSaleInfo);
        final CheckBox insuranceCheckCb = holder.getView(R.id.cb_create_order_insurance_check);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightCreateOrderInsuranceAdapter.class);
                // Products with IsBinded 1 are mandatory, so clicks neither toggle them nor touch
                // the selected list.
                if (productInfo.IsBinded != 1) {
                    productInfo.userChecked = !productInfo.userChecked;
                    setInsuranceCheckState(insuranceCheckCb, productInfo.userChecked);
                    //如果是必选的保险则不记录在list中
                    if (productInfo.userChecked) {
                        // The contains check keeps the list free of duplicates when a product is
                        // ticked again.
                        if (!mSelectedInsuranceList.contains(productInfo)) {
                            mSelectedInsuranceList.add(productInfo);
                        }
                    } else {
                        mSelectedInsuranceList.remove(productInfo);
                    }
                    if (mInsuranceListener != null) {
                        mInsuranceListener.insuranceCheckUpdate();
                    }
                }
            }
        });
        // Binding sets userChecked to true for any bound or preselected product, so an IsChecked 1
        // product shows as ticked again after every rebind; products ticked here are not added to
        // mSelectedInsuranceList, which only the click handler changes.
        if (productInfo.IsBinded == 1 || productInfo.IsChecked == 1 || productInfo.userChecked) {
            //默认选中
            setInsuranceCheckState(insuranceCheckCb, true);
            productInfo.userChecked = true;
        } else {
            setInsuranceCheckState(insuranceCheckCb, false);
            productInfo.userChecked = false;
        }

        holder.setText(R.id.tv_create_order_insurance_price_count, getInsuranceDetail(mIsRound, productInfo, mPassengerSize));

        // For mandatory products, tapping the root layout explains that each passenger must buy
        // one policy.
        if (productInfo.IsBinded == 1) {
            holder.setOnClickListener(R.id.cl_create_order_insurance_root_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, FlightCreateOrderInsuranceAdapter.class);
                    ToastUtils.showMessage("该航班限制每位乘客必须购买1份保险！");
                }
            });
        }

        // Tapping the name opens the product's details through the listener; with no listener set,
        // the tap does nothing.
        holder.setOnClickListener(R.id.tv_create_order_insurance_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightCreateOrderInsuranceAdapter.class);
                if (mInsuranceListener != null) {
                    mInsuranceListener.showInsuranceDetailsDialog(productInfo);
                }
            }
        });
    }

    /**
     * 设置选择框状态并同步颜色
     *  @param mInsuranceCheckCb 选择框对象
     * @param isChecked
     */
    private void setInsuranceCheckState(CheckBox mInsuranceCheckCb, boolean isChecked) {
        mInsuranceCheckCb.setChecked(isChecked);
        if (isChecked) {
            // mutate() gives this checkbox its own drawable state, so the tint does not carry over
            // to other views sharing the same background.
            Drawable wrap = DrawableCompat.wrap(mInsuranceCheckCb.getBackground()).mutate();
            DrawableCompat.setTint(wrap, Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
        } else {
            Drawable wrap = DrawableCompat.wrap(mInsuranceCheckCb.getBackground()).mutate();
            DrawableCompat.setTint(wrap, Na517SkinManager.getColorArgbByContext(mContext, R.color.color_cccccc));
        }
    }

    /**
     * 获取保险详情
     *
     * @param round       是否是往返
     * @param insuranceBo 保险基本信息
     * @param size
     * @return
     */
    private String getInsuranceDetail(boolean round, InsuranceProductInfo insuranceBo, int size) {
        // Round trips double the fee: InsureFee 30 with three passengers gives "￥60.0/人x3", or
        // "￥30.0/人x3" for one way. Locale.CHINA fixes the decimal point.
        int roundSize = round ? 2 : 1;
        return String.format(Locale.CHINA, "￥%.1f/人x%d", roundSize * insuranceBo.ProductPremiumLimitList.get(0).InsureFee.floatValue(), size);
    }

    /**
     * 设置保险更新监听
     *
     * @param insuranceListener
     */
    public void setInsuranceListener(OnCreateOrderInsuranceListener insuranceListener) {
        mInsuranceListener = insuranceListener;
    }

    /**
     * 设置乘客人数
     *
     * @param passengerSize 乘客人数
     */
    public void setPassengerSize(int passengerSize) {
        this.mPassengerSize = passengerSize;
        // Rebinds every row so the passenger count in each price line is refreshed.
        notifyDataSetChanged();
    }

    /**
     * 获取用户选择的保险列表
     *
     * @return 保险列表
     */
    public List<InsuranceProductInfo> getSelectedInsuranceList() {

        return mSelectedInsuranceList == null ? new ArrayList<InsuranceProductInfo>() : mSelectedInsuranceList;
    }

    /**
     * 机票-创建订单-保险监听
     */
    public interface OnCreateOrderInsuranceListener {
        /**
         * 保险选择发生更新
         */
        void insuranceCheckUpdate();

        /**
         * 展示保险详情信息对话框
         *
         * @param currInsuranceBo 保险基本信息
         */
        void showInsuranceDetailsDialog(InsuranceProductInfo currInsuranceBo);
    }
}
