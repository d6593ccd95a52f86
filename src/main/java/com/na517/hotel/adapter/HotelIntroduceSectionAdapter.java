/*
 * Shows hotel facility groups in a sectioned RecyclerView list. Each HotelService in the data
 * becomes one section: its header text is the section header row, and each string in its normal
 * list is an item row. setData swaps the list and refreshes everything. The sectioned base class
 * then reads getSectionCount and getItemCountForSection to lay out rows and calls the matching
 * create and bind methods for each one. No list-wide header and no section footers are used, so
 * their factory methods return null and their bind methods do nothing.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.hotel.model.HotelService;
import com.tools.common.util.PixelUtil;

import java.util.List;

/**
 * Description: 酒店设施Section Adapter
 */
public class HotelIntroduceSectionAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder, HotelIntroduceSectionAdapter.HeaderViewHolder,
        HotelIntroduceSectionAdapter.NormalViewHolder, RecyclerView.ViewHolder> {

    /**
     * Kept for the dp-to-pixel conversion of the header margin and for loading header icons.
     */
    private Context mContext;
    /**
     * Holds the caller's list as given, not a copy, so later changes to that list show up only
     * after another notify call.
     */
    private List<HotelService> mData;
    private final LayoutInflater mLayoutInflater;

    public HotelIntroduceSectionAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole data set and forces a full rebind; passing null empties the list, since
     * every count method treats null as zero.
     */
    public void setData(List<HotelService> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * With no list-wide header, section 0 starts at adapter position 0 and
     * onCreateHeaderViewHolder is never needed.
     */
    @Override
    protected boolean hasHeader() {
        return false;
    }

    /**
     * One section per HotelService entry, for example 4 entries give 4 sections.
     */
    @Override
    protected int getSectionCount() {
        return (null == mData) ? 0 : mData.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // The item count of a section is the size of that entry's normal list; without data it is
        // 0.
        return (null == mData || mData.size() < section) ? 0 : mData.get(section).getNormalList().size();
    }

    @Override
    protected boolean hasFooterInSection(int sectionIndex) {
        return false;
    }

    @Override
    protected HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.hotel_item_hotel_introduce_header, parent, false);

        // Casting to GridLayoutManager.LayoutParams assumes the RecyclerView uses a
        // GridLayoutManager, because inflating with the parent gives the layout params that its
        // layout manager creates.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // The 15dp top margin separates each section header from the rows of the section above it.
        layoutParams.topMargin = PixelUtil.dp2px(mContext, 15f);
        view.setLayoutParams(layoutParams);

        return new HeaderViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        // Section footers are turned off by hasFooterInSection, so this factory is not used.
        return null;
    }

    @Override
    protected HotelIntroduceSectionAdapter.NormalViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.hotel_item_hotel_introduce, parent, false);
        return new NormalViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int sectionIndex) {
        // The header text doubles as the key for the icon chosen below, so it must match a case
        // exactly, including the Chinese wording.
        String header = mData.get(sectionIndex).getHeaderText();
        holder.mHotelServiceHeader.setText(header);
        // Picks the left icon by the exact header text. Some categories arrive under two names and
        // share one icon, e.g. "网络服务设施" and "网络". A header text not listed here shows no
        // icon.
        switch (header) {
            case "前台服务":
                holder.mHotelServiceHeader.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.intreduce_font_service), null, null, null);
                break;
            case "停车场":
                holder.mHotelServiceHeader.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.intreduce_font_park), null, null, null);
                break;
            case "网络服务设施":
            case "网络":
                holder.mHotelServiceHeader.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.hotel_network_service), null, null, null);
                break;
            case "餐饮服务设施":
            case "餐饮服务":
                holder.mHotelServiceHeader.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.hotel_food_service), null, null, null);
                break;
            case "会议服务设施":
                holder.mHotelServiceHeader.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.hotel_meeting_service), null, null, null);
                break;
            case "休闲服务设施":
            case "休闲娱乐":
                holder.mHotelServiceHeader.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.hotel_relax_service), null, null, null);
                break;
            case "商务服务":
                holder.mHotelServiceHeader.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.business_service), null, null, null);
                break;
            case "房间服务设施":
                holder.mHotelServiceHeader.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.hotel_room_service), null, null, null);
                break;
            case "交通服务设施":
                holder.mHotelServiceHeader.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.hotel_transfer_service), null, null, null);
                break;
            case "通用设施":
                holder.mHotelServiceHeader.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.normal_service), null, null, null);
                break;
            case "其他服务":
                holder.mHotelServiceHeader.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.other_service), null, null, null);
                break;
            case "酒店服务设施":
                holder.mHotelServiceHeader.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.hotel_service), null, null, null);
                break;
            // Header holders are recycled, so clearing the drawable here stops a header from
            // keeping the icon of a previous section.
            default:
                holder.mHotelServiceHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }
    }

    @Override
    protected void onBindItemViewHolder(NormalViewHolder holder, int sectionIndex, int itemIndex) {
        // itemIndex indexes straight into the section's normal list, so it must stay below
        // getItemCountForSection for the same section.
        holder.mHotelServiceText.setText(mData.get(sectionIndex).getNormalList().get(itemIndex));
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int sectionIndex) {
    }

    /**
     * Adds one header row to each section's item count and counts no list header or footers,
     * matching hasHeader and hasFooterInSection.
     */
    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (null != mData) {
            int dataSize = mData.size();
            for (int i = 0; i < dataSize; i++) {
                // For example, sections with 3 and 2 items give (3 + 1) + (2 + 1) = 7 rows.
                itemCount += mData.get(i).getNormalList().size() + 1;
            }
        }
        return itemCount;
    }

    /**
     * Holds the title TextView of a section header row, which also carries the category icon as
     * its left drawable.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView mHotelServiceHeader;

        HeaderViewHolder(View itemView) {
            super(itemView);
            mHotelServiceHeader = (TextView) itemView.findViewById(R.id.tv_header_title_service);
        }
    }

    /**
     * Holds the single TextView of a facility item row.
     */
    static class NormalViewHolder extends RecyclerView.ViewHolder {

        TextView mHotelServiceText;

        NormalViewHolder(View itemView) {
            super(itemView);
            mHotelServiceText = (TextView) itemView.findViewById(R.id.tv_item_hotel_service_text);
        }
    }
}
