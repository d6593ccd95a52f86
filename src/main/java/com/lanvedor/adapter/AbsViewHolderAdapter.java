/*
 * Backs a list with mData and leaves the rows to subclasses: getView gets a BaseViewHolder for the
 * layout from getLayoutId, with convertView passed in for reuse, then calls convert with the item
 * at that position.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose subclasses name the row layout (getLayoutId) and fill a row (convert).
 */
public abstract class AbsViewHolderAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData = new ArrayList<>();

    public AbsViewHolderAdapter(Context context) {
        this.mContext = context;
    }

    public abstract int getLayoutId();

    public abstract void convert(BaseViewHolder holder, T item);

    public void setData(List<T> data) {
        // Null becomes an empty list, so getCount never meets null; a non-null list is kept as
        // given, and this method does not call notifyDataSetChanged.
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it is not stable once items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder = BaseViewHolder.getInstance(mContext, convertView, parent, getLayoutId(), position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }
}
