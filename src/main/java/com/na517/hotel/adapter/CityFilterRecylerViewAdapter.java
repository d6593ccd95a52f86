/*
 * Shows a row of single-choice text tags for a city filter, with the first tag selected by
 * default. Position 0 gets its own view type, so its view is remembered as firstSelectView and
 * starts highlighted. checkPosition holds the chosen position: -1 means the first tag by default,
 * and -2 means the data size has changed. A -2 makes the next bind move the highlight back to the
 * first tag and report "全部". Clicks move the highlight by repainting lastSelectView and the
 * clicked view, then report the new item through ICitySelectFilter.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.activity.interfaces.ICitySelectFilter;
import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class CityFilterRecylerViewAdapter extends RecyclerView.Adapter<CityFilterRecylerViewAdapter.CityFilterViewHolder> {
    private Context mContext;
    /**
     * Position 0 uses NORMTYPE + 1 (2) and every other position uses NORMTYPE (1).
     */
    private static int NORMTYPE = 1;
    /**
     * -1 selects position 0 by default, -2 asks the next bind to reset to the first tag, and any
     * other value is the clicked position.
     */
    private int checkPosition = -1;
    private List<String> mDefaultData;
    private TextView firstSelectView;
    /**
     * The view currently painted as selected, which is repainted as unselected when another tag is
     * picked.
     */
    private TextView lastSelectView;
    ICitySelectFilter iCityFilter;

    /**
     * Copies the given strings into the adapter's own list. A size change, for example 3 items
     * replaced by 5, sets checkPosition to -2 so the next bind resets the selection. A same-size
     * update keeps the current choice. A null argument leaves the list unchanged. Refreshing the
     * view is left to the caller.
     */
    public void setmDefaultData(List<String> mDefaultData) {
        if (this.mDefaultData == null) {
            this.mDefaultData = new ArrayList<>();
        }
        if (mDefaultData != null) {
            if (mDefaultData.size() != this.mDefaultData.size()) {
                checkPosition = -2;
            }
            this.mDefaultData.clear();
            this.mDefaultData.addAll(mDefaultData);
        }
    }

    /**
     * The list stays null here, so getItemCount returns 0 until setmDefaultData supplies data.
     */
    public CityFilterRecylerViewAdapter(Context context) {
        mContext = context;
    }

    public CityFilterRecylerViewAdapter(Context context, List<String> defaultData) {
        mContext = context;
        if (this.mDefaultData == null) {
            this.mDefaultData = new ArrayList<>();
        }
        this.mDefaultData.clear();
        this.mDefaultData.addAll(defaultData);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? NORMTYPE + 1 : NORMTYPE;
    }

    @Override
    public CityFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView filterTv = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dp2px(33));
        layoutParams.gravity = Gravity.CENTER;
        filterTv.setLayoutParams(layoutParams);
        filterTv.setGravity(Gravity.CENTER);
        filterTv.setTextColor(mContext.getResources().getColor(R.color.color_119dee));
        filterTv.setPadding(0, 0, 0, 0);
        // Only the position-0 view type reaches this branch, so both selection pointers start at
        // the first tag.
        if (viewType != NORMTYPE) {
            lastSelectView = filterTv;
            //第一个元素为全部
            firstSelectView = filterTv;
            filterTv.setBackgroundResource(R.drawable.blue_border_solid_radius);
        } else {
            filterTv.setBackgroundResource(R.drawable.blue_border_solid_radius_without_select);
        }
        return new CityFilterViewHolder(filterTv);
    }

    @Override
    public void onBindViewHolder(final CityFilterViewHolder holder, final int position) {
        holder.cityTx.setText(mDefaultData.get(position));
        //此时默认第一个是全选中。
        if (checkPosition == -2) {
            checkPosition = -1;
            lastSelectView.setBackgroundResource(R.drawable.blue_border_solid_radius_without_select);
            lastSelectView = firstSelectView;
            firstSelectView.setBackgroundResource(R.drawable.blue_border_solid_radius);
            iCityFilter.onChooseItem("全部");
        }
        // Rebinding a recycled view repaints it from checkPosition, so only the chosen position,
        // or position 0 while checkPosition is -1, shows as selected.
        if (checkPosition == position || (checkPosition == -1 && position == 0)) {
            holder.cityTx.setBackgroundResource(R.drawable.blue_border_solid_radius);
            lastSelectView = holder.cityTx;
        } else {
            holder.cityTx.setBackgroundResource(R.drawable.blue_border_solid_radius_without_select);
        }
        holder.cityTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CityFilterRecylerViewAdapter.class);
                if (iCityFilter != null) {
                    // With checkPosition at -1, clicking position 0 still passes this test (-1 !=
                    // 0) and reports the first item again. Clicking the tag that is already chosen
                    // does nothing except refresh lastSelectView.
                    if (checkPosition != position) {
                        lastSelectView.setBackgroundResource(R.drawable.blue_border_solid_radius_without_select);
                        holder.cityTx.setBackgroundResource(R.drawable.blue_border_solid_radius);
                        // Reads the holder's current adapter position rather than the position
                        // captured when the view was bound.
                        iCityFilter.onChooseItem(mDefaultData.get(holder.getAdapterPosition()));
                    }
                    checkPosition = position;
                    lastSelectView = holder.cityTx;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDefaultData == null ? 0 : mDefaultData.size();
    }

    public void setiCityFilter(ICitySelectFilter iCityFilter) {
        this.iCityFilter = iCityFilter;
    }

    public class CityFilterViewHolder extends RecyclerView.ViewHolder {
        TextView cityTx;

        public CityFilterViewHolder(View itemView) {
            super(itemView);
            cityTx = (TextView) itemView;
        }
    }
}
