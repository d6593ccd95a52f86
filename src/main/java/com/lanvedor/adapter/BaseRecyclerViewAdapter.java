package com.lanvedor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list, every row inflated from one layout; subclasses fill a row in
 * getView.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mAdapterContext;
    private List<T> mData;
    private final int mLayoutId;

    public BaseRecyclerViewAdapter(Context context, List<T> data, int layoutId) {
        this.mAdapterContext = context;
        this.mData = data;
        this.mLayoutId = layoutId;
    }

    public abstract void getView(BaseRecyclerViewHolder holder, T data, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mAdapterContext).inflate(mLayoutId, parent, false);
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getView((BaseRecyclerViewHolder) holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * The live list; with no data set yet an empty list is created and kept.
     */
    public List<T> getData() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        return mData;
    }

    /**
     * Replaces the data and redraws every row.
     */
    public void notityAdapter(List<T> data) {
        this.mData = data;
        notifyDataSetChanged();
    }
}
