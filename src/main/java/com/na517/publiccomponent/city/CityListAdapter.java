/*
 * Adapts a flat list of cities and letter-index rows into a RecyclerView, with an optional header
 * view placed at adapter position 0. When a header is set, every adapter position is shifted by
 * one against dataList, so getItemViewType and onBindViewHolder both read dataList at position -
 * 1. Rows flagged as character indexes use the index layout; all other rows use the city layout
 * and, when tapped, post a CityClickEvent on the default EventBus for whatever subscribes.
 */
package com.na517.publiccomponent.city;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.publiccomponent.city.event.CityClickEvent;
import com.na517.publiccomponent.model.MiddleWareCity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 选择城市列表adapter
 **/
public class CityListAdapter extends RecyclerView.Adapter {

    /**
     * View type ids; HEADER is also used as the header's adapter position.
     */
    private static final int HEADER = 0;
    private static final int INDEX = 1;
    private static final int CITY = 2;

    private View headerView;
    private List<MiddleWareCity> dataList = new ArrayList<>();
    private Context context;

    public CityListAdapter(Context context) {
        this.context = context;
    }


    /**
     * 设置头部view
     */
    public void setHeaderView(View headView) {
        // Inserting at position 0 shifts every data row down by one, which the position - 1
        // lookups rely on.
        headerView = headView;
        notifyItemInserted(HEADER);
    }

    /**
     * The list is kept by reference rather than copied, and the whole list is redrawn.
     */
    public void setDataList(List<MiddleWareCity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the single stored header view instead of inflating a layout.
        if (headerView != null && viewType == HEADER) {
            return new HeaderHolder(headerView);
        } else if (viewType == INDEX) {
            return new IndexViewHolder(LayoutInflater.from(context).
                    inflate(R.layout.public_item_char_index, parent, false));
        } else {
            return new CityViewHolder(LayoutInflater.from(context).
                    inflate(R.layout.public_item_city, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Position 0 is the header and has nothing to bind; e.g. with a header, position 3 binds
        // dataList.get(2).
        if (position > HEADER) {

            final MiddleWareCity cityModel = dataList.get(position - 1);

            if (holder instanceof IndexViewHolder) {

                ((IndexViewHolder) holder).tvIndex.setText(cityModel.realmGet$charIndexContent());

            } else if (holder instanceof CityViewHolder) {

                ((CityViewHolder) holder).tvCity.setText(cityModel.realmGet$chineseName());
                // The listener captures this row's city, so a recycled holder gets a fresh
                // listener on each bind.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, CityListAdapter.class);
                        EventBus.getDefault().post(new CityClickEvent(cityModel));
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, e.g. 20 cities plus a header gives 21 items.
        return headerView != null ? dataList.size() + 1 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == HEADER) {
            return HEADER;
        }

        final MiddleWareCity cityModel = dataList.get(position - 1);
        // The isCharIndex flag on each entry decides between the index row and the city row.
        return cityModel.realmGet$isCharIndex() ? INDEX : CITY;
    }



    public class IndexViewHolder extends RecyclerView.ViewHolder {

        TextView tvIndex;

        public IndexViewHolder(View itemView) {
            super(itemView);
            // The title view is looked up only when this holder is not wrapping the header view.
            if (itemView != headerView) {
                tvIndex = (TextView) itemView.findViewById(R.id.tv_item_city_title);
            }
        }
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {

        TextView tvCity;

        public CityViewHolder(View itemView) {
            super(itemView);
            tvCity = (TextView) itemView.findViewById(R.id.tv_city_name);
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

}
