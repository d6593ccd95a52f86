/*
 * Shows hotel photos in a RecyclerView, grouped into sections. Each HotelImage is one section: its
 * headerText titles the section and its pictureInfos supply the image cells. The sectioned base
 * class asks this adapter for section and item counts and calls the matching create and bind
 * hooks. Whole-list headers and section footers are turned off, so only section headers and images
 * are built. setData swaps the list and refreshes everything. A tap on an image reports its index,
 * counted across all sections with headers excluded, to the registered OnImageItemListener.
 */
package com.na517.hotel.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.model.HotelImage;
import com.tools.common.util.LogUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PixelUtil;
import com.tools.common.widget.Na517ImageView;

import java.util.List;

public class ImageListSectionAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder, ImageListSectionAdapter.HeaderViewHolder, ImageListSectionAdapter.NormalViewHolder, RecyclerView.ViewHolder> {
    /**
     * Held by reference exactly as passed to setData. It may be null, in which case every count is
     * zero.
     */
    private List<HotelImage> mData;
    private Activity mContext;
    /**
     * Built once from the Activity and reused to inflate both header rows and image rows.
     */
    private final LayoutInflater mLayoutInflater;

    /**
     * Optional; while it is null, image taps are only reported to CrashTrail.
     */
    private OnImageItemListener mOnImageItemListener;

    public ImageListSectionAdapter(Activity context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<HotelImage> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected int getSectionCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Returns 0 for a null list or a section index past the end. The pictureInfos list of an
        // existing section is assumed to be non-null.
        return mData != null && mData.size() > section ? mData.get(section).pictureInfos.size() : 0;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.hotel_item_hotel_image_list_header, parent,
                false);
        // The cast assumes the RecyclerView is laid out by a GridLayoutManager. The 15dp top
        // margin separates each section header from the images above it.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) v.getLayoutParams();
        layoutParams.topMargin = PixelUtil.dp2px(mContext, 15.0F);
        v.setLayoutParams(layoutParams);
        return new HeaderViewHolder(v);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected NormalViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.hotel_item_hotel_image_list, parent, false);
        return new NormalViewHolder(v);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {

    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int section) {
        holder.mHotelImageHeader.setText(mData.get(section).headerText);
        LogUtils.i("hotel header : " + mData.get(section).headerText + "section + " + section);
        holder.mHotelImageHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, ImageListSectionAdapter.class);
            }
        });
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(NormalViewHolder holder, final int section, final int position) {
        String square_url = mData.get(section).pictureInfos.get(position).picRUrl;
        Na517ImageLoader.load(holder.mHotelImage, R.drawable.hotel_iamge_list_default, square_url);

        // section and position are captured when the cell is bound, so a tap reports the cell's
        // place as of its last bind.
        holder.mHotelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, ImageListSectionAdapter.class);
                String url = mData.get(section).pictureInfos.get(position).picRUrl;
                if(mOnImageItemListener != null){
                    // Converts to a flat image index. For example, with sections of 3 and 2
                    // pictures, section 1 position 1 gives 3 + 1 = 4.
                    mOnImageItemListener.onItemClick(getCountForSectionPosition(section,position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        int totalCount = 0;
        // Each section adds its pictures plus one extra row. For example, sections of 3 and 2
        // pictures give 4 + 3 = 7.
        for (int i = 0, len = mData.size(); i < len; i++) {
            totalCount += mData.get(i).pictureInfos.size() + 1;
        }
        return totalCount;
    }

    public int getCountForSectionPosition(int section, int position) {
        // A negative section or position yields 0, the same value as the very first image.
        if (section < 0 || position < 0) return 0;
        int row = 0;
        // Sums the image counts of all earlier sections. Unlike getItemCount, no extra row per
        // section is counted here.
        for (int i = 0; i < section; i++) {
            row += getItemCountForSection(i);
        }
        row += position;
        return row;
    }

    public void setOnImageItemListener(OnImageItemListener onImageItemListener) {
        mOnImageItemListener = onImageItemListener;
    }

    /**
     * Receives the flat image index computed by getCountForSectionPosition.
     */
    public interface OnImageItemListener {
        void onItemClick(int position);
    }

    static class NormalViewHolder extends RecyclerView.ViewHolder {
        Na517ImageView mHotelImage;

        NormalViewHolder(View itemView) {
            super(itemView);
            mHotelImage = (Na517ImageView) itemView.findViewById(R.id.iv_hotel_image);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView mHotelImageHeader;

        HeaderViewHolder(View itemView) {
            super(itemView);
            mHotelImageHeader = (TextView) itemView.findViewById(R.id.tv_hotel_image_list_header);
        }
    }
}
