/*
 * Shows first-level filter titles from a list of FilterModel, highlighting the one whose isCheck
 * is set. A click clears isCheck on the shown models, marks the clicked one, reports its name and
 * position to OnItemClickListener, and redraws every row. Rows count only models with isShow, but
 * binding reads datas by position. This means it relies on the shown models being at the front of
 * the list. A yellow point marks models whose isChildrenSelect is true.
 */
package com.na517.hotel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.model.FilterModel;
import com.na517.hotel.widget.HotelListFilterSelectButton;

import java.util.ArrayList;

import support.Na517SkinManager;

public class FirstLevelFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<FilterModel> datas;

    private boolean mIsLocated;

    private OnItemClickListener mItemClickListener;

    /**
     * A null list leaves datas null, and getItemCount then returns 0.
     */
    public FirstLevelFilterAdapter(ArrayList<FilterModel> datas) {
        if (datas != null) {
            this.datas = datas;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotel_simple_filter_left_recycler_view, parent, false);
        return new NeedThridLevelNormalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NeedThridLevelNormalViewHolder viewHolder = (NeedThridLevelNormalViewHolder) holder;
        viewHolder.mHotelListFilterSelectButton.setSelectorTV(datas.get(position).filterName);
        viewHolder.mHotelListFilterSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FirstLevelFilterAdapter.class);
                // 将点击之前的isCheck变为false
                for (FilterModel nestedFilterModel : datas) {
                    if (nestedFilterModel.isShow) {
                        nestedFilterModel.isCheck = false;
                    }
                }
                datas.get(position).isCheck = true;
                // The listener runs before the redraw and already sees the new isCheck flags. It
                // has no null check, so setItemClickListener must be called before any click.
                mItemClickListener.onTitleLevelItemClick(datas.get(position).filterName, position);
                notifyDataSetChanged();
            }
        });

        if (datas.get(position).isCheck) {
            viewHolder.mHotelListFilterSelectButton.setSelectorTvColor(Na517SkinManager.getColorArgbByContext(holder.itemView.getContext(), R.color.link_the_font));
            viewHolder.mHotelListFilterSelectButton.setSelectorLineVisibility(true);
        } else {
            viewHolder.mHotelListFilterSelectButton.setSelectorTvColor(holder.itemView.getContext().getResources().getColor(R.color.color_2b2c2e));
            viewHolder.mHotelListFilterSelectButton.setSelectorLineVisibility(false);
        }

        viewHolder.mHotelListFilterSelectButton.setYellowPointVisibility(datas.get(position).isChildrenSelect);
    }

    @Override
    public int getItemCount() {
        // For example, with [A shown, B hidden, C shown] the count is 2, and positions 0 and 1
        // bind A and B.
        int filterCount = 0;
        if (datas != null) {
            for (FilterModel filterModel : datas) {
                if (filterModel.isShow) {
                    filterCount++;
                }
            }
        }
        return filterCount;
    }

    public void setSelectedDistance() {
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored, so the current data and display stay as they are.
     */
    public void replaceData(ArrayList<FilterModel> datas) {
        if (datas != null) {
            this.datas = datas;
            notifyDataSetChanged();
        }
    }

    /**
     * Redraws only when the location becomes known. A false value just stores the flag.
     */
    public void setIsLocated(boolean isLocated) {
        mIsLocated = isLocated;
        if (mIsLocated) {
            setSelectedDistance();
        }
    }

    public void resetSelect() {
        notifyDataSetChanged();
    }

    class NeedThridLevelNormalViewHolder extends RecyclerView.ViewHolder {

        HotelListFilterSelectButton mHotelListFilterSelectButton;

        NeedThridLevelNormalViewHolder(View itemView) {
            super(itemView);
            mHotelListFilterSelectButton = (HotelListFilterSelectButton) itemView.findViewById(R.id.simple_selectButton);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onTitleLevelItemClick(String name, int position);
    }

}
