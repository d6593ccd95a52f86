/*
 * Shows each string of the given list as the text of one inflated row.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;

import java.util.List;

public class DialogRecyclerViewAdapter extends RecyclerView.Adapter<DialogRecyclerViewAdapter.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private List<String> roomInfos;


    /**
     * Keeps the caller's list by reference, so later edits to it appear once the adapter is
     * notified.
     */
    public DialogRecyclerViewAdapter(Context mContext, List<String> roomInfos) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.roomInfos = roomInfos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.hotel_item_dialog_room_info, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String roomInfo = roomInfos.get(position);
        holder.mInfo.setText(roomInfo);
    }

    @Override
    public int getItemCount() {
        // The list has no null guard, so it must be non-null.
        return roomInfos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            mInfo = (TextView)itemView.findViewById(R.id.tv_item_hotel_service_text);
        }
    }
}
