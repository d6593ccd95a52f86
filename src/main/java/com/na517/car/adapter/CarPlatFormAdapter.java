/*
 * Binds each PlatformInfoModel into a grid cell, choosing the icon and name from platformID, the
 * price area from the orgprice sentinel values, a selection background and a discount label.
 * getView covers normal binding and updatePlatformView refreshes one visible cell in place, and
 * both pass through setView. setView builds the price text in the shared spannableStringBuilder
 * field and replaces that field with a fresh "约" prefix when it finishes, so calls must not
 * overlap. Tapping the get-price button reports the platform ID to the IRefreshPrice listener and
 * switches that cell to its loading animation.
 */
package com.na517.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.R;
import com.na517.car.config.ConstantCarConfig;
import com.na517.car.model.PlatformInfoModel;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.widget.InScrollGridView;

import java.util.ArrayList;

public class CarPlatFormAdapter extends BaseListAdapter<PlatformInfoModel> {
    /**
     * Must be non-null, because the get-price click handler calls it without a check.
     */
    private IRefreshPrice refreshPriceListener;
    /**
     * Starts as a styled "约" (black, 8dp). setView appends the price to it and then assigns a new
     * builder, so each cell begins from this prefix alone.
     */
    private SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.setColorAndSize("约", Color.BLACK, DisplayUtil.dp2px(8));

    public CarPlatFormAdapter(Context context, IRefreshPrice refreshPrice, ArrayList<PlatformInfoModel> list, int resLayoutId) {
        super(context, list, resLayoutId);
        this.refreshPriceListener = refreshPrice;
    }

    @Override
    public void getView(BaseViewHolder holder, PlatformInfoModel platformInfoModel) {
        // Normal binding always passes false for isError.
        setView(holder, platformInfoModel, false);
    }

    /**
     * Refreshes one cell without rebinding the whole grid. A position outside the visible range is
     * skipped, because getView binds that cell when it scrolls in. For example, with first visible
     * 3 and position 5, the child index is 2. This relies on each row's tag being its
     * BaseViewHolder.
     */
    public void updatePlatformView(int position, PlatformInfoModel platformInfoModel, InScrollGridView mLvPlatform, boolean isError) {
        int visibleFirstPosi = mLvPlatform.getFirstVisiblePosition();
        int visibleLastPosi = mLvPlatform.getLastVisiblePosition();

        if (position >= visibleFirstPosi && position <= visibleLastPosi) {
            View view = mLvPlatform.getChildAt(position - visibleFirstPosi);
            BaseViewHolder holder = (BaseViewHolder) view.getTag();
            setView(holder, platformInfoModel, isError);
        }
    }

    private void setView(BaseViewHolder holder, final PlatformInfoModel platformInfoModel, boolean isError) {
        // Holders are recycled, so visibility is reset first; only the -1 case flips the cell to
        // the load-more view.
        holder.setVisibility(R.id.layout_plat, View.VISIBLE);
        holder.setVisibility(R.id.tv_load_more_platform, View.GONE);
        // A platformID of -1 marks the load-more placeholder rather than a platform. An ID that
        // matches no case leaves the icon, name and sign as the recycled view had them.
        switch (platformInfoModel.platformID) {
            case -1:
                holder.setVisibility(R.id.layout_plat, View.GONE);
                holder.setVisibility(R.id.tv_load_more_platform, View.VISIBLE);
                holder.setVisibility(R.id.iv_ddyx_sign, View.GONE);
                break;
            case ConstantCarConfig.PLATFORM_TYPE_DIDI:
                holder.setImageResource(R.id.iv_platform_icom, R.drawable.car3_plat_didi);
                holder.setText(R.id.tv_platffrm_name, "滴滴");
                holder.setVisibility(R.id.iv_ddyx_sign, View.GONE);
                break;
            case ConstantCarConfig.PLATFORM_TYPE_YIDAO:
                holder.setImageResource(R.id.iv_platform_icom, R.drawable.car3_plat_yidao);
                holder.setText(R.id.tv_platffrm_name, "易到");
                holder.setVisibility(R.id.iv_ddyx_sign, View.GONE);
                break;
            case ConstantCarConfig.PLATFORM_TYPE_SHENZHOU:
                holder.setImageResource(R.id.iv_platform_icom, R.drawable.car3_plat_shenzhou);
                holder.setText(R.id.tv_platffrm_name, "神州");
                holder.setVisibility(R.id.iv_ddyx_sign, View.GONE);
                break;
            case ConstantCarConfig.PLATFORM_TYPE_SHOUQI:
                holder.setImageResource(R.id.iv_platform_icom, R.drawable.car3_plat_shouqi);
                holder.setText(R.id.tv_platffrm_name, "首汽");
                holder.setVisibility(R.id.iv_ddyx_sign, View.GONE);
                break;
            case ConstantCarConfig.PLATFORM_TYPE_CAOCAO:
                holder.setImageResource(R.id.iv_platform_icom, R.drawable.car3_plat_caocao);
                holder.setText(R.id.tv_platffrm_name, "曹操");
                holder.setVisibility(R.id.iv_ddyx_sign, View.GONE);
                break;
            // DDYX reuses the 滴滴 icon and name and differs only by showing iv_ddyx_sign, which
            // every other case hides.
            case ConstantCarConfig.PLATFORM_TYPE_DDYX:
                holder.setImageResource(R.id.iv_platform_icom, R.drawable.car3_plat_didi);
                holder.setText(R.id.tv_platffrm_name, "滴滴");
                holder.setVisibility(R.id.iv_ddyx_sign, View.VISIBLE);
        }

        // 加载状态处理
        final TextView price = (TextView) holder.getView(R.id.tv_estimate_price);
        final ImageView loadIv = (ImageView) holder.getView(R.id.iv_loading);
        // orgprice is a state flag as well as a price: -1.0 shows the get-price button, 0.0 shows
        // the loading animation, and any other value is drawn as the price.
        if (platformInfoModel.orgprice == -1.0) {
            holder.setVisibility(R.id.tv_get_price, View.VISIBLE);
            loadIv.setVisibility(View.GONE);
            holder.setVisibility(R.id.tv_estimate_price, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_get_price, View.GONE);

            if (platformInfoModel.orgprice == 0.0) {
                loadIv.setVisibility(View.VISIBLE);
                // Assumes iv_loading holds an AnimationDrawable; any other drawable fails this
                // cast.
                AnimationDrawable animationDrawable = (AnimationDrawable) loadIv.getDrawable();
                animationDrawable.start();
                holder.setVisibility(R.id.tv_estimate_price, View.GONE);
            } else {
                loadIv.setVisibility(View.GONE);
                holder.setVisibility(R.id.tv_estimate_price, View.VISIBLE);
                // The price is truncated, not rounded, so orgprice 45.8 gives "约￥45".
                spannableStringBuilder.append("￥" + (int) platformInfoModel.orgprice);
                //设置"约"的样式
                SpannableStringUtils.setStyle(spannableStringBuilder, Color.WHITE, Color.BLACK, false, 1, spannableStringBuilder.length());
                // start marks the end of the original price digits, which is the span replaced if
                // a discount applies.
                int start = spannableStringBuilder.length();
                if (platformInfoModel.discountprice != null && !"".equals(platformInfoModel.discountprice)) {
                    // parseDouble throws NumberFormatException on an empty or non-numeric string.
                    // Only null and empty are checked above.
                    int discountprice = (int) Double.parseDouble(platformInfoModel.discountprice);
                    // A discount is shown only when it is nonzero and below the whole-yuan
                    // original. With orgprice 45, a discountprice of "38.6" gives 38 and
                    // qualifies, while "45" or "0" leaves "约￥45".
                    if (discountprice != 0 && discountprice < (int) platformInfoModel.orgprice) {
                        // Indices 0 and 1 hold "约" and "￥", so this swaps only the digits, turning
                        // "约￥45" into "约￥38".
                        spannableStringBuilder.replace(2, start, String.valueOf(discountprice));
                        // The original price is appended for comparison only up to 999, giving
                        // "约￥38 ￥45"; above 999 only the discounted price is shown.
                        if ((int) platformInfoModel.orgprice <= 999) {
                            start = spannableStringBuilder.length();
                            spannableStringBuilder.append(" ￥" + (int) platformInfoModel.orgprice);
                            //设置折后价后面的￥XXX样式
                            SpannableStringUtils.setStyle(spannableStringBuilder, DisplayUtil.dp2px(10), Color.GRAY, true, start + 1, spannableStringBuilder.length());
                        }
                    }
                }
                price.setText(spannableStringBuilder);
            }
        }

        // 选中效果
         if (platformInfoModel.isCheck) {
             // Set on every bind because a recycled holder keeps the previous item's background.
             holder.setBackgroudResource(R.id.layout_plat, R.drawable.icon_car_plat_selected_bg);
         } else {
             holder.setBackgroudResource(R.id.layout_plat, R.drawable.icon_car_plat_unselect_bg);
         }

        if (platformInfoModel.discount != null && !"".equals(platformInfoModel.discount)) {
            double discount = Double.parseDouble(platformInfoModel.discount);
            // discount is a string such as "8.5". Both 0 and 1 hide the label; any other value
            // shows as "8.5折".
            if (discount == 0 || discount == 1) {
                holder.setVisibility(R.id.tv_platform_discount, View.GONE);
            } else {
                holder.setVisibility(R.id.tv_platform_discount, View.VISIBLE);
                holder.setText(R.id.tv_platform_discount, platformInfoModel.discount + "折");
            }
        } else {
            holder.setVisibility(R.id.tv_platform_discount, View.GONE);
        }

        // Registered again on every bind so that a recycled holder reports the current item's
        // platformID. The cell switches to loading at once instead of waiting for new data.
        holder.setOnClickListener(R.id.tv_get_price, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CarPlatFormAdapter.class);
                refreshPriceListener.onRefreshPlatform(platformInfoModel.platformID);
                holder.setVisibility(R.id.tv_get_price, View.GONE);
                holder.setVisibility(R.id.iv_loading, View.VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) loadIv.getDrawable();
                animationDrawable.start();
            }
        });
        // A new builder is assigned instead of clearing the old one, so the instance just handed
        // to price.setText is no longer changed by this adapter.
        spannableStringBuilder = SpannableStringUtils.setColorAndSize("约", Color.BLACK, DisplayUtil.dp2px(8));
    }

    /**
     * 刷新每个第三方平台的价格等数据回调
     */
    public interface IRefreshPrice {
        /**
         * Receives the platformID of the item whose get-price button was tapped.
         */
        void onRefreshPlatform(int platformId);
    }
}
