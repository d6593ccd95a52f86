/*
 * Shows keyword search results in a RecyclerView, highlighting the searched key inside each name
 * and detail line. setData replaces the list with only the entries that have a keyName. addData
 * appends a page unfiltered and sends a range-insert notification. Both store the key that
 * onBindViewHolder later highlights, and a tap reports the current item and its position to
 * OnItemClickListener.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.data.bean.HSearchOutKeyRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店搜索adapter 返回酒店搜索的结果adapter
 */
public class SearchOutKeyAdapter extends RecyclerView.Adapter<SearchOutKeyAdapter.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private List<HSearchOutKeyRes> mData = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private String mKey;
    /**
     * One span instance serves every highlight, built from the colour passed to the constructor.
     */
    private final ForegroundColorSpan mForegroundColorSpan;

    public SearchOutKeyAdapter(final Context context, final List<HSearchOutKeyRes> data, int highlightColor) {
        mLayoutInflater = LayoutInflater.from(context);
        // Starts with an empty key: indexOf gives 0 and the span has zero length, so nothing is
        // coloured until a real key arrives.
        setData(data, "");
        mForegroundColorSpan = new ForegroundColorSpan(highlightColor);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = mLayoutInflater.inflate(R.layout.hotel_item_search_out_key, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Colours the first occurrence of key in content; null or empty content, or a key that does
     * not occur, falls back to plain text. The span length comes from mKey, which is what
     * onBindViewHolder passes as key. Example: content "Station East" with key "East" gives
     * startIndex 8 and a span over 8 to 12.
     */
    public void setStyleText(String content, String key, TextView tv) {
        int startIndex = -1;
        if (content != null && !content.isEmpty()) {
            startIndex = content.indexOf(key);
        }
        if (startIndex != -1 && key != null) {
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(mForegroundColorSpan, startIndex, startIndex + mKey.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv.setText(spannableString);
        } else {
            tv.setText(content);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String content = mData.get(position).keyName;
        String showInfo = mData.get(position).detail;
        setStyleText(content, mKey, holder.keyNameTv);
        setStyleText(showInfo, mKey, holder.keyInfoTv);
        holder.keyTypeTv.setText(mData.get(position).keyWordType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SearchOutKeyAdapter.class);
                if (mItemClickListener != null) {
                    // Reads the position at tap time rather than at bind time, so rows inserted
                    // after binding do not shift the reported item.
                    mItemClickListener.onClick(mData.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * A null list changes nothing; otherwise entries whose keyName is null are dropped, so every
     * shown row has a name.
     */
    public void setData(final List<HSearchOutKeyRes> data, @NonNull String key) {
        if (data != null) {
            mData.clear();
            if (data != null) {
                for (HSearchOutKeyRes item : data) {
                    if (item.keyName != null) {
                        mData.add(item);
                    }
                }
                mKey = key;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Appends without the null-name filter; the inserted range starts at the old size, so 10 rows
     * plus 5 new ones notify positions 10 to 14.
     */
    public void addData(final List<HSearchOutKeyRes> data, @NonNull String key) {
        if (data != null) {
            mData.addAll(data);
            mKey = key;
            notifyItemRangeInserted(mData.size() - data.size(), data.size());
        }
    }

    public void clearData() {
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(final OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(HSearchOutKeyRes content, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView keyNameTv, keyTypeTv, keyInfoTv;

        public ViewHolder(View itemView) {
            super(itemView);
            keyNameTv = (TextView) itemView.findViewById(R.id.tv_search_key_name);
            keyInfoTv = (TextView) itemView.findViewById(R.id.tv_search_key_info);
            keyTypeTv = (TextView) itemView.findViewById(R.id.tv_search_key_type);
        }
    }
}
