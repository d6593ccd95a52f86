/*
 * Shows a mixed list in which String entries become group headers that cannot be tapped, while
 * every other entry is cast to CCCostCenterModel and shown by its costCenterName. getItemViewType
 * makes the split with an instanceof String test. getView, isEnabled and getViewTypeCount all
 * depend on it, so ListView only recycles a row into another row of the same kind.
 */
package com.na517.costcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.R;
import com.na517.costcenter.model.CCCostCenterModel;

import java.util.ArrayList;

/**
 * 成本中心列表
 */
public class CostCenterListAdapter extends BaseAdapter {
    /**
     * Row kinds returned by getItemViewType; ListView requires them to lie in
     * 0..getViewTypeCount()-1, so only 0 and 1 are valid.
     */
    private static final int TYPE_CATEGORY_ITEM = 0;
    private static final int TYPE_ITEM = 1;
    private LayoutInflater mInflater;
    /**
     * The caller's list object itself is kept, so edits to it appear once the adapter is told the
     * data changed.
     */
    private ArrayList<Object> mCostCenterLists;
    public CostCenterListAdapter(Context context, ArrayList<Object> mCostCenterLists) {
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
        // With two view types, any convertView passed in came from a row of the same type, so the
        // holder cast on its tag matches.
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
            // CCCostCenterModel objects; anything else throws ClassCastException.
            CCCostCenterModel ccModel=(CCCostCenterModel)item;
            ChildViewHolder holder;
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = mInflater.inflate(R.layout.cc_item_cost_center_detail, null);
                holder.mContentTv = (TextView) convertView.findViewById(R.id.cc_cost_center_item_name);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            holder.mContentTv.setText(ccModel.costCenterName);
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers report false, so tapping a group title fires no item click.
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
