/*
 * RecyclerView adapter for hotel standard cards: each ItemHotelStandardInfo becomes one
 * widget_standard_card showing its title and a nested list of its limits. setData swaps in the
 * caller's list and refreshes. onBindViewHolder builds a new BaseListAdapter for the card's inner
 * InScrollListView on every bind.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.na517.hotel.model.ItemHotelStandardInfo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;

public class HotelStandardNewAdapter extends RecyclerView.Adapter<HotelStandardNewAdapter.ItemHotelStandardViewHolder> {
    /**
     * Starts as an empty list so getItemCount returns 0 before any data is set.
     */
    private List<ItemHotelStandardInfo> list = new ArrayList<>();

    private Context context;

    public HotelStandardNewAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ItemHotelStandardInfo> list) {
        // A null or empty argument is ignored, leaving the previous data on screen, so this method
        // cannot clear the list.
        if (list != null && list.size() > 0) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ItemHotelStandardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_standard_card, parent, false);
        return new ItemHotelStandardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHotelStandardViewHolder holder, int position) {
        holder.mTvStandardName.setText(list.get(position).getTitle());
        // A fresh adapter on each bind keeps a recycled card from showing the previous card's
        // limits.
        BaseListAdapter<ItemHotelStandardInfo.HotelStandarInfo> mOriginAdapter = new BaseListAdapter<ItemHotelStandardInfo.HotelStandarInfo>
                (context, list.get(position).getStandarInfos(), R.layout.item_standard_limit_layout) {

            @Override
            public void getView(BaseViewHolder holder, ItemHotelStandardInfo.HotelStandarInfo standardInfo) {
                holder.setText(R.id.tv_limit_name, standardInfo.getKeyDes());
                // The content text is getKey followed directly by getKeyEnd, e.g. "500" and
                // "/night" give "500/night".
                holder.setText(R.id.tv_limit_content, standardInfo.getKey() + standardInfo.getKeyEnd());
            }
        };
        holder.mLvStandardList.setAdapter(mOriginAdapter);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ItemHotelStandardViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvStandardName;
        private InScrollListView mLvStandardList;

        ItemHotelStandardViewHolder(View itemView) {
            super(itemView);
            mTvStandardName = itemView.findViewById(R.id.tv_standard_name);
            mLvStandardList = itemView.findViewById(R.id.lv_standard_list);
            // The card layout's hb_Refund view is hidden once per holder, when the holder is
            // created.
            itemView.findViewById(R.id.hb_Refund).setVisibility(View.GONE);

        }
    }

}
