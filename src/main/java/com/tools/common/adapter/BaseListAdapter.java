/*
 * Adapter for a single row layout. getView gets a new or reused BaseViewHolder for the row, then
 * hands it and the item to the overridable getView hooks. The list is never null, so the add and
 * remove helpers edit it directly, and each is followed by a full refresh.
 */
package com.tools.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器: one row layout, bound by getView(holder, item[, position]).
 */
public class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;

    protected List<T> mDatas;

    protected int mItemLayoutId;

    public BaseListAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        // A null list becomes an empty one. A given list is used as is, so addItem and removeItem
        // change the caller's list.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        this.mItemLayoutId = itemLayoutId;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Shows this list instead of the current one.
     */
    public void notityAdapter(List<T> datas) {
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        mDatas.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // Removes the first element equal to item. If there is none, the list is unchanged but the
        // refresh still runs.
        mDatas.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder = BaseViewHolder.getInstance(mContext, convertView, parent, mItemLayoutId, position);
        getView(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public void getView(BaseViewHolder holder, T item) {
    }

    public void getView(BaseViewHolder holder, T item, int position) {
        // Default hook that forwards to the two-argument one, so a subclass overrides whichever it
        // needs. If neither is overridden, rows keep their inflated content.
        getView(holder, item);
    }
}
