/*
 * The adapter keeps the caller's list by reference and draws every row from mLayoutId.
 * onCreateViewHolder always builds a BaseRecyclerViewHolder, and onBindViewHolder casts back to it
 * before handing the item to getView. The holder caches each findViewById result, so later binds
 * of a recycled row skip walking the view tree. Its setters return the holder so calls can be
 * chained.
 */
package com.na517.publiccomponent.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list, every row inflated from one layout; subclasses fill a row in
 * getView through the BaseRecyclerViewHolder helpers.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    /**
     * This is not copied, so changes the caller makes appear only after a notify call.
     */
    protected List<T> mData;
    protected int mLayoutId;

    public BaseRecyclerViewAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutId = layoutId;
    }

    /**
     * Called on every bind, including when a recycled holder is reused, so it must set every view
     * it changes.
     */
    public abstract void getView(BaseRecyclerViewHolder holder, T item, int position);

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
    public void notityAdapter(List<T> datas) {
        mData = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new BaseRecyclerViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only while onCreateViewHolder creates BaseRecyclerViewHolder; a subclass
        // that overrides it must keep that.
        getView((BaseRecyclerViewHolder) holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with null data.
        return mData == null ? 0 : mData.size();
    }

    /**
     * A row, with lookups of its views cached by id.
     */
    public static class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each holder has its own cache, keyed by view id.
         */
        private final SparseArray<View> mViews = new SparseArray<>();

        public BaseRecyclerViewHolder(View itemView) {
            super(itemView);
        }

        public View getContentView() {
            return itemView;
        }

        public View getConvertView() {
            return itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                // A missing id caches null, so that id is looked up again on every call.
                view = itemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            // The cast is unchecked; a wrong V fails with ClassCastException where the caller
            // assigns the result.
            return (V) view;
        }

        public BaseRecyclerViewHolder setText(int viewId, CharSequence text) {
            TextView textView = getView(viewId);
            textView.setText(text);
            return this;
        }

        public BaseRecyclerViewHolder setTextColor(int viewId, int color) {
            TextView textView = getView(viewId);
            textView.setTextColor(color);
            return this;
        }

        public BaseRecyclerViewHolder setVisibility(int viewId, int visibility) {
            getView(viewId).setVisibility(visibility);
            return this;
        }

        public BaseRecyclerViewHolder setBackgroundResource(int viewId, int resId) {
            getView(viewId).setBackgroundResource(resId);
            return this;
        }

        public BaseRecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            getView(viewId).setOnClickListener(listener);
            return this;
        }
    }
}
