/*
 * Shows a mixed list in which String entries become grey-free group headers that cannot be tapped,
 * while every other entry is cast to CCAccountBodyInfoVo and shown by its accounting name.
 * getItemViewType makes the split with an instanceof String test. getView, isEnabled and
 * getViewTypeCount all depend on that same test, so the list only hands a recycled row back to a
 * row of the same kind.
 */
package com.na517.costcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.R;
import com.na517.costcenter.model.CCAccountBodyInfoVo;

import java.util.ArrayList;

/**
 * 核算主体列表适配器
 */
public class AccountBodyListAdapter extends BaseAdapter {
    /**
     * Row kinds returned by getItemViewType; ListView requires them to lie in
     * 0..getViewTypeCount()-1, so only 0 and 1 are valid here.
     */
    private static final int TYPE_CATEGORY_ITEM = 0;
    private static final int TYPE_ITEM = 1;
    private LayoutInflater mInflater;
    /**
     * The caller's list object itself is kept, not a copy, so edits to it show once the adapter is
     * told the data changed.
     */
    private ArrayList<Object> mCostCenterLists;
    public AccountBodyListAdapter(Context context, ArrayList<Object> mCostCenterLists) {
        mInflater = LayoutInflater.from(context);
        this.mCostCenterLists = mCostCenterLists;
    }

    @Override
    public int getCount() {
        return mCostCenterLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mCostCenterLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With two view types, any convertView passed in came from a row of the same type, so
        // casting its tag to the matching holder below is valid.
        int type = getItemViewType(position);
        Object item = mCostCenterLists.get(position);
        if (type == TYPE_CATEGORY_ITEM) {
            GroupViewHolder holder;
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = mInflater.inflate(R.layout.cc_item_group, null);
                holder.mTitleTv = (TextView) convertView.findViewById(R.id.tv_item_name_title);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            holder.mTitleTv.setText(item.toString());
        } else if (type == TYPE_ITEM) {
            // Every non-String entry is cast here, so the list may hold only Strings and
            // CCAccountBodyInfoVo objects; anything else throws ClassCastException.
            CCAccountBodyInfoVo  model=(CCAccountBodyInfoVo)item;
            ChildViewHolder holder;
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = mInflater.inflate(R.layout.cc_item_cost_center_detail, null);
                holder.mContentTv = (TextView) convertView.findViewById(R.id.cc_cost_center_item_name);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            holder.mContentTv.setText(model.getAccuningName());
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers report false, so tapping one fires no item click and it is not selectable.
        int type = getItemViewType(position);
        return type == TYPE_ITEM;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mCostCenterLists.get(position);
        if (item instanceof String) {
            return TYPE_CATEGORY_ITEM;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    class ChildViewHolder {
        TextView mContentTv;
    }

    class GroupViewHolder {
        TextView mTitleTv;
    }
}
