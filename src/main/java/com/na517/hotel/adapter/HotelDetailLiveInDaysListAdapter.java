/*
 * Lists one row per entry of a LinkedHashMap from date text to price text, in the map's insertion
 * order. Each bind finds the entry for its position by walking the map from the start. It then
 * splits the entry's value into the price number and the text after an X.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class HotelDetailLiveInDaysListAdapter extends RecyclerView.Adapter<HotelDetailLiveInDaysListAdapter.BodyViewHolder> {
    /**
     * Held as passed, not copied, so changes to the map show up after a refresh.
     */
    LinkedHashMap<String, String> dataList;
    Context mContext;

    public HotelDetailLiveInDaysListAdapter(LinkedHashMap<String, String> data, Context context){
        dataList = data;
        mContext = context;
    }

    @Override
    public HotelDetailLiveInDaysListAdapter.BodyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotel_detail_days_info_list_item, parent, false);
        return new HotelDetailLiveInDaysListAdapter.BodyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HotelDetailLiveInDaysListAdapter.BodyViewHolder holder, final int position) {
        // Iterates until pos reaches position, so position n shows the n-th entry. getItemCount
        // equals the map size, so a match always exists.
        Iterator<Map.Entry<String, String>> iterator = dataList.entrySet().iterator();
        String date = "";
        String itemPrice = "";
        int pos = 0;
        while(iterator.hasNext()){
            Map.Entry<String, String> entry = iterator.next();
            date = entry.getKey();
            itemPrice = entry.getValue();
            if(pos == position) break;
            pos ++;
        }

        // The value must contain the dollar string followed later by an X, or substring throws.
        // Example: the dollar string, then 300, then X2 gives a price of 300 and other text of 2.
        String price = itemPrice.substring(itemPrice.indexOf(mContext.getString(R.string.dollar))+1,itemPrice.indexOf("X"));
        String other = itemPrice.substring(itemPrice.indexOf("X")+1,itemPrice.length());


        holder.mDateTv.setText(date);
        holder.mPriceTv.setText(price);
        holder.mOtherTv.setText(other);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class BodyViewHolder extends RecyclerView.ViewHolder {
        TextView mPriceTv;
        TextView mDateTv;
        TextView mOtherTv;

        public BodyViewHolder(View itemView) {
            super(itemView);
            this.mPriceTv = itemView.findViewById(R.id.tv_price);
            this.mDateTv = itemView.findViewById(R.id.tv_date);
            this.mOtherTv = itemView.findViewById(R.id.tv_other_string);
        }
    }
}
