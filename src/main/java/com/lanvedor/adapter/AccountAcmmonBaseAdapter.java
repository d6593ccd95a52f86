/*
 * Builds each row from item_account_acmmon_list through BaseViewHolder, optionally adds a
 * right-side layout chosen by the subclass, and lets setViewData fill both. Items are string maps
 * held in mList as passed.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * Rows of AccountAcmmonListViewActivity lists: a name (account_org_name) and, when
 * getRightViewLayoutId() is not 0, that layout on the right.
 */
public abstract class AccountAcmmonBaseAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<Map<String, String>> mList;

    public AccountAcmmonBaseAdapter(Context context, List<Map<String, String>> list) {
        this.mContext = context;
        this.mList = list;
    }

    public abstract int getRightViewLayoutId();

    public abstract void setViewData(BaseViewHolder holderView, int position);

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem on a null list would still fail.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder = BaseViewHolder.getInstance(mContext, convertView, parent,
                R.layout.item_account_acmmon_list, position);
        ViewGroup row = (ViewGroup) holder.getConvertView();
        // The right layout is inflated only when convertView is null, that is when the row is made
        // in this call; 0 means no right part, and attachToRoot true puts it straight into the
        // row.
        if (convertView == null && getRightViewLayoutId() != 0) {
            LayoutInflater.from(mContext).inflate(getRightViewLayoutId(), row, true);
        }
        // Binding is done after the right part exists, so setViewData can reach its views through
        // the holder.
        setViewData(holder, position);
        return row;
    }
}
