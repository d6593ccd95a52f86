/*
 * Base adapter whose rows a subclass renders in getView. The list may stay null until setList is
 * called; the count and item lookup treat null as empty.
 */
package com.tools.common.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类 over mList; subclasses make the rows.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected Context mContext;

    protected List<T> mList;

    public ArrayListAdapter() {
    }

    public ArrayListAdapter(Context context) {
        this.mContext = context;
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        // Keeps the caller's list itself, so later edits to it show after the next notify.
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
