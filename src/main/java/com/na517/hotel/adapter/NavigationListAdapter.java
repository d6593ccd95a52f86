/*
 * Adapter over a list of NavigationModel that shows each model's name in one row; setList replaces
 * the list and redraws.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.R;
import com.na517.hotel.model.NavigationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the navigation dialog: one installed map app per row.
 */
public class NavigationListAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts empty and setList replaces null with an empty list, so getCount works before any data
     * arrives.
     */
    private List<NavigationModel> mList = new ArrayList<>();

    public NavigationListAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<NavigationModel> list) {
        // The caller's list is kept by reference, not copied.
        mList = list == null ? new ArrayList<NavigationModel>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public NavigationModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycles convertView; the name view is looked up again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_item_navigation, parent, false);
        }
        TextView nameTv = (TextView) convertView.findViewById(R.id.tv_navigation_name);
        nameTv.setText(getItem(position).name);
        return convertView;
    }
}
