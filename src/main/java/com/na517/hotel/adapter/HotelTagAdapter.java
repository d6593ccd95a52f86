/*
 * Shows hotel tag strings in a RecyclerView, at most four of them. Each tag is written into two
 * text views of the item, and only one is made visible. Tags equal to the gold, silver or copper
 * hotel strings, or to "协议", use the yellow view; all others use the plain one. setDataSet
 * replaces the list but does not notify the adapter, so callers refresh it themselves.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.na517.R;
import com.na517.hotel.viewholder.HotelTagViewHoler;

import java.util.ArrayList;
import java.util.List;

/***
 *
 * @Description: 酒店标签显示的适配器
 *
 */
public class HotelTagAdapter extends RecyclerView.Adapter<HotelTagViewHoler> {
    List<String> hotelTagSet = new ArrayList<>();
    private Context context;

    public HotelTagAdapter(Context context) {
        this.context = context;
    }

    @Override
    public HotelTagViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {

        return new HotelTagViewHoler(LayoutInflater.from(parent.getContext()).inflate(R.layout.hotel_item_tag, null, false));
    }

    public void setDataSet(List<String> hotelSet) {
        // Clears and refills the list held by the adapter, so the caller's list is never kept by
        // reference.
        hotelTagSet.clear();
        hotelTagSet.addAll(hotelSet);
    }

    @Override
    public void onBindViewHolder(HotelTagViewHoler holder, int position) {
        String currentTag = hotelTagSet.get(position);
        // Matches on exact string equality against resource strings resolved through the stored
        // Context, so the tag text must equal the localized label.
        if (currentTag.equals(context.getString(R.string.gold_hotel)) || currentTag.equals(context.getString(R.string.silver_hotel)) || currentTag.equals(context.getString(R.string.copper_hotel)) || currentTag.equals("协议")) {
            holder.mHotelYellowContent.setVisibility(View.VISIBLE);
            holder.mHotelTagContent.setVisibility(View.GONE);
        } else {
            holder.mHotelYellowContent.setVisibility(View.GONE);
            holder.mHotelTagContent.setVisibility(View.VISIBLE);
        }
        holder.mHotelYellowContent.setText(hotelTagSet.get(position));
        // Both views get the same text; the visibility set above decides which one shows it.
        holder.mHotelTagContent.setText(hotelTagSet.get(position));

    }

    @Override
    public int getItemCount() {
        // Caps the count at four: six tags show the first four, three tags show all three, and
        // positions past three are never bound.
        return hotelTagSet.size() <= 4 ? hotelTagSet.size() : 4;
    }
}
