/*
 * Shows a horizontal strip of date cells, each with a week-day line and a month/day line. Every
 * cell's width is forced to a sixth of DisplayUtil.WIDTH_PI, so six fit per page. Colours and the
 * selected-cell drawable are resolved once in the constructor and reused by convert(), which
 * styles each cell from its isChecked flag.
 */
package com.na517.flight.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.na517.flight.R;
import com.na517.flight.model.FlightTopDateModel;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.util.DisplayUtil;

import java.util.List;

import support.Na517SkinManager;

public class FlightTopDateListAdapter extends BaseQuickAdapter<FlightTopDateModel, BaseViewHolder> {
    /**
     * Divisor for cell width. Integer division drops the remainder: with WIDTH_PI 1080 each cell
     * is 180, and with 1000 it is 166.
     */
    private static final int PAGE_ITEM_COUNT = 6;// 每页个数
    // 未选中文字颜色
    private int mNormalTextColor;
    // 选中文字颜色
    private int mCheckedTextColor;

    private int mItemWidth;

    /**
     * A single drawable instance, loaded at construction and set on whichever cell is checked.
     */
    private final Drawable mCheckedBgDrawable;

    public FlightTopDateListAdapter(Context context, @Nullable List<FlightTopDateModel> data) {
        super(R.layout.flight_item_flight_list_top_date, data);
        mNormalTextColor = context.getResources().getColor(R.color.color_ffffff);
        mCheckedTextColor = Na517SkinManager.getColorArgbByContext(context, R.color.main_theme_color);
        mItemWidth = DisplayUtil.WIDTH_PI / PAGE_ITEM_COUNT;
        mCheckedBgDrawable = context.getResources().getDrawable(R.drawable.flight_shape_common_top_conner_white);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        ViewGroup.LayoutParams itemLayoutParams = holder.itemView.getLayoutParams();
        // The width is forced once per created holder, overriding the item layout's own width.
        itemLayoutParams.width = mItemWidth;
        holder.itemView.requestLayout();
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, FlightTopDateModel item) {
        helper.setText(R.id.tv_top_date_week_text, item.weekText);
        // Month and day are joined with a slash, so month 3 and day 15 give 3/15.
        helper.setText(R.id.tv_top_date_day_text, item.month + "/" + item.day);

        if (item.isChecked) {
            helper.setTextColor(R.id.tv_top_date_week_text, mCheckedTextColor);
            helper.setTextColor(R.id.tv_top_date_day_text, mCheckedTextColor);
            helper.itemView.setBackground(mCheckedBgDrawable);
        } else {
            helper.setTextColor(R.id.tv_top_date_week_text, mNormalTextColor);
            helper.setTextColor(R.id.tv_top_date_day_text, mNormalTextColor);
            helper.itemView.setBackgroundColor(mCheckedTextColor);
        }
    }
}
