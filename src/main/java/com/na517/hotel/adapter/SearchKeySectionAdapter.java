/*
 * Feeds a sectioned RecyclerView grid of hotel search keywords, one section per SearchKeyGroup,
 * with an optional history group at index 0. setData stores the groups, and getItemCountForSection
 * sizes each section from its normalList and its expand flag in mIsExpand, padding short lists
 * with cells that bind blank. Header binding picks an icon and an action per section. Item binding
 * fills the keyword text; on tap it copies the keyword, stamps a category type, records an
 * analytics event and hands the copy to OnSearchKeyListener. mHasHistory shifts every category
 * index down by one, so it and mIsExpand are changed together through setHasHistory.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.model.SearchKeyGroup;
import com.na517.hotel.presenter.HotelSelectKeyActivityContract;
import com.tools.common.util.PixelUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SVGTextView;

public class SearchKeySectionAdapter
        extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder, SearchKeySectionAdapter.HeaderViewHolder, SearchKeySectionAdapter.NormalViewHolder, RecyclerView.ViewHolder> {
    /**
     * Most history keywords shown; onBindItemViewHolder blanks history cells at this index or
     * beyond.
     */
    public static final int HISTORY_MAX_COUNT = 6;
    /**
     * Cell count for a collapsed category section and the lowest count for an expanded one; lists
     * shorter than this are padded with blank cells.
     */
    public static final int MIN_SECTION_COUNT = 8;
    /**
     * Cap on cells in an expanded section; longer keyword lists are cut to this many.
     */
    public static final int MAX_SECTION_COUNT = 4 * 9;
    /**
     * Number of category sections the expand flags are sized for; one extra slot is added when a
     * history section comes first.
     */
    private static final int KEY_COUNT = 8;
    private final LayoutInflater mLayoutInflater;
    private List<SearchKeyGroup> mData = new ArrayList<>();
    private boolean mHasHistory = false;
    private Context mContext;
    private String mCityCode;
    /**
     * Expand flag per section index, all false after allocation; read by getItemCountForSection
     * and the header arrow, and flipped by header taps.
     */
    private boolean[] mIsExpand;
    private OnSearchKeyListener mOnSearchKeyListener;
    private HotelSelectKeyActivityContract.View mHotelSelectView;
    /**
     * Selects which of the two analytics event ids each item tap records.
     */
    boolean mIsFromList = false;

    /**
     * Sizes mIsExpand the same way setHasHistory does, so a history section at index 0 gets its
     * own flag ahead of the category flags.
     */
    public SearchKeySectionAdapter(final Context context, boolean hasHistory, HotelSelectKeyActivityContract.View view) {
        super();
        this.mContext = context;
        this.mHasHistory = hasHistory;
        this.mHotelSelectView = view;
        if (hasHistory) {
            mIsExpand = new boolean[KEY_COUNT + 1];
        } else {
            mIsExpand = new boolean[KEY_COUNT];
        }
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setFromList(boolean isFromList) {
        mIsFromList = isFromList;
    }

    /**
     * Reallocating the flag array collapses every section again whenever the history setting
     * changes.
     */
    public void setHasHistory(boolean hasHistory) {
        this.mHasHistory = hasHistory;
        if (hasHistory) {
            mIsExpand = new boolean[KEY_COUNT + 1];
        } else {
            mIsExpand = new boolean[KEY_COUNT];
        }
    }

    public void setCityCode(String cityCode) {
        this.mCityCode = cityCode;
    }

    /**
     * The list is kept by reference, so removing the history group later also changes the caller's
     * list; a null list yields zero sections.
     */
    public void setData(final List<SearchKeyGroup> data) {
        mData = data;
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

    /**
     * An expanded section shows its list clamped between MIN_SECTION_COUNT and MAX_SECTION_COUNT.
     * A collapsed first section shows its full list with history and 8 cells without it; other
     * collapsed sections show MIN_SECTION_COUNT. For example, an expanded list of 50 gives 36, an
     * expanded list of 3 gives 8 cells with five blank, and a null or empty list gives 0.
     */
    @Override
    protected int getItemCountForSection(int section) {
        int count = 0;
        if (mData != null && mData.size() >= section) {
            SearchKeyGroup searchKeyGroup = mData.get(section);
            if (searchKeyGroup.normalList != null) {
                int size = searchKeyGroup.normalList.size();
                count = size;
                if (mIsExpand[section]) {
                    if (count > MAX_SECTION_COUNT) {
                        count = MAX_SECTION_COUNT;
                    } else if (count <= MIN_SECTION_COUNT) {
                        count = MIN_SECTION_COUNT;
                    }
                } else if (section == 0) {
                    count = mHasHistory ? mData.get(0).normalList.size() : 8;
                } else if (searchKeyGroup.normalList == null || searchKeyGroup.normalList.size() == 0) {
                    count = 0;
                } else {
                    count = MIN_SECTION_COUNT;
                }
                // Overrides every branch above, so an empty list never gets padding cells.
                count = size == 0 ? 0 : count;
            }
        }
        return count;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected HeaderViewHolder onCreateSectionHeaderViewHolder(final ViewGroup parent, final int viewType) {
        final View view = mLayoutInflater.inflate(R.layout.hotel_header_select_key, parent, false);
        // The cast requires the RecyclerView to use a GridLayoutManager; the 15dp top margin
        // spaces each header from the section above it.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = PixelUtil.dp2px(mContext, 15);
        view.setLayoutParams(layoutParams);
        HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
        // This header holder is kept out of the recycle pool instead of being reused for other
        // positions.
        headerViewHolder.setIsRecyclable(false);
        return headerViewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(final ViewGroup parent, final int viewType) {
        return null;
    }

    @Override
    protected NormalViewHolder onCreateItemViewHolder(final ViewGroup parent, final int viewType) {
        final View view = mLayoutInflater.inflate(R.layout.hotel_item_select_key, parent, false);
        return new NormalViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(final ViewGroup parent, final int viewType) {
        return null;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(final HeaderViewHolder holder, final int section) {
        // The history header gets the history icon, the clear icon and its literal title and
        // label; every other header is treated as a category.
        if (mHasHistory && section == 0) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_search_history);
            drawable.setBounds(0, 0, PixelUtil.dp2px(mContext, 14), PixelUtil.dp2px(mContext, 14));
            holder.headerTitleTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.headerExpandTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_icon_clear_history, 0, 0, 0);

            holder.headerTitleTv.setText("历史");
            holder.headerExpandTv.setText("清空");
            // Clearing calls the listener, drops group 0 from mData and turns history off.
            // setHasHistory reallocates the flags, so the remaining sections all start collapsed,
            // and the full refresh renumbers them.
            holder.headerExpandTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SearchKeySectionAdapter.class);
                    mIsExpand[section] = !mIsExpand[section];
                    if (mOnSearchKeyListener != null) {
                        mOnSearchKeyListener.onClearHistory();
                    }
                    holder.headerExpandTv.setText("");
                    mData.remove(0);
                    setHasHistory(false);
                    SearchKeySectionAdapter.this.notifyDataSetChanged();
                }
            });
        } else {
            holder.headerExpandTv.setText("");
            holder.headerTitleTv.setText(mData.get(section).headerText);
            Drawable drawable = null;
            // The icon index skips the history section: with history, section 3 maps to index 2.
            // Indices 5 and above share the default icon.
            int index = mHasHistory ? section - 1 : section;
            switch (index) {
                case 0:
                    drawable = mContext.getResources().getDrawable(R.drawable.icon_administrative_region);
                    break;
                case 1:
                    drawable = mContext.getResources().getDrawable(R.drawable.icon_business_district);
                    break;
                case 2:
                    drawable = mContext.getResources().getDrawable(R.drawable.icon_feiji);
                    break;
                case 3:
                    drawable = mContext.getResources().getDrawable(R.drawable.icon_dt);
                    break;
                case 4:
                    drawable = mContext.getResources().getDrawable(R.drawable.icon_brand_chain);
                    break;
                default:
                    drawable = mContext.getResources().getDrawable(R.drawable.icon_other_chain);
                    break;
            }
            drawable.setBounds(0, 0, PixelUtil.dp2px(mContext, 14), PixelUtil.dp2px(mContext, 14));
            holder.headerTitleTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // The two sections whose header text matches these literals, ignoring case, open
            // another screen through StartActivity instead of expanding in place, passing false
            // for the first and true for the second.
            if (mData.get(section).headerText.equalsIgnoreCase("地铁站") || mData.get(section).headerText.equalsIgnoreCase("品牌")) {
                if (mData.get(section).headerText.equalsIgnoreCase("地铁站")) {
                    holder.headerExpandTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_blue_arrow_right, 0, 0, 0);
                    holder.headerExpandTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, SearchKeySectionAdapter.class);
                            mHotelSelectView.StartActivity(false);
                        }
                    });
                } else if (mData.get(section).headerText.equalsIgnoreCase("品牌")) {
                    holder.headerExpandTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_blue_arrow_right, 0, 0, 0);
                    holder.headerExpandTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, SearchKeySectionAdapter.class);
                            mHotelSelectView.StartActivity(true);
                        }
                    });
                }
            } else {
                // Other category headers show an up arrow when expanded and a down arrow when
                // collapsed; a tap flips that section's flag, and the full refresh recomputes its
                // cell count.
                holder.headerExpandTv.setCompoundDrawablesWithIntrinsicBounds(mIsExpand[section] ? R.drawable.svg_blue_arrow_up : R.drawable.svg_blue_arrow_down, 0, 0, 0);
                holder.headerExpandTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, SearchKeySectionAdapter.class);
                        mIsExpand[section] = !mIsExpand[section];
                        SearchKeySectionAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    protected void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder) {
    }

    /**
     * Cells past the keyword list, which is the padding from getItemCountForSection, and history
     * cells at or after HISTORY_MAX_COUNT are cleared and lose their click listener. For example,
     * a collapsed history section with 9 entries asks for 9 cells, and positions 6 to 8 bind
     * blank.
     */
    @Override
    protected void onBindItemViewHolder(final NormalViewHolder holder, final int section, final int position) {
        if (!(mHasHistory && section == 0 && (position >= HISTORY_MAX_COUNT || position >= mData.get(section).normalList.size()))) {
            List<HSearchOutKeyRes> normalList = mData.get(section).normalList;
            if (normalList == null || normalList.size() == 0 || normalList.size() <= position) {
                holder.mNormalTv.setText("");
                holder.mNormalTv.setOnClickListener(null);
            } else {
                final HSearchOutKeyRes itemContent = normalList.get(position);
                holder.mNormalTv.setText(itemContent.keyName);
                // Only a non-empty keyword gets a tap listener.
                if (itemContent.keyName != null && !itemContent.keyName.isEmpty()) {
                    holder.mNormalTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, SearchKeySectionAdapter.class);
                            if (mOnSearchKeyListener != null) {
                                // The listener receives a fresh copy holding only name, type and
                                // coordinates, so overriding keyWordType below leaves the bound
                                // list item unchanged.
                                HSearchOutKeyRes outKeyRes = new HSearchOutKeyRes();
                                outKeyRes.keyName = itemContent.keyName;
                                outKeyRes.keyWordType = itemContent.keyWordType;
                                outKeyRes.longitude = itemContent.longitude;
                                outKeyRes.latitude = itemContent.latitude;
                                // With history present the index drops by one, so the history
                                // section reaches -1. It logs its own event first and keeps its
                                // stored type through the default branch.
                                int index = section;
                                if (mHasHistory) {
                                    if (index == 0) {
                                        if (mIsFromList) {
                                            MobclickAgent.onEvent(mContext, "JDLB_GJC_LS");
                                        } else {
                                            MobclickAgent.onEvent(mContext, "JD_GJC_LS");
                                        }
                                    }
                                    index--;
                                }
                                // Each category index from 0 to 4 stamps a fixed type literal and
                                // logs one of two event ids chosen by mIsFromList; indices 5 and
                                // above keep the stored type and log nothing. For example, with
                                // history present a tap in section 2 gives index 1 and the second
                                // literal.
                                switch (index) {
                                    case 0:
                                        outKeyRes.keyWordType = "行政区";
                                        if (mIsFromList) {
                                            MobclickAgent.onEvent(mContext, "JDLB_GJC_XZQ");
                                        } else {
                                            MobclickAgent.onEvent(mContext, "JD_GJC_XZQ");
                                        }
                                        break;
                                    case 1:
                                        outKeyRes.keyWordType = "商圈";
                                        if (mIsFromList) {
                                            MobclickAgent.onEvent(mContext, "JDLB_GJC_SQ");
                                        } else {
                                            MobclickAgent.onEvent(mContext, "JD_GJC_SQ");
                                        }
                                        break;
                                    case 2:
                                        outKeyRes.keyWordType = "机场车站";
                                        if (mIsFromList) {
                                            MobclickAgent.onEvent(mContext, "JDLB_GJC_PP1");
                                        } else {
                                            MobclickAgent.onEvent(mContext, "JD_GJC_GDPP");
                                        }
                                        break;
                                    case 3:
                                        // Index 3 keeps an item already typed with the index-2
                                        // literal and relabels anything else; equals is called on
                                        // the stored type, so it must be non-null here.
                                        if (!itemContent.keyWordType.equals("机场车站")) {
                                            outKeyRes.keyWordType = "地铁站";
                                        }
                                        if (mIsFromList) {
                                            MobclickAgent.onEvent(mContext, "JDLB_GJC_PP2");
                                        } else {
                                            MobclickAgent.onEvent(mContext, "JD_GJC_LSPP");
                                        }
                                        break;
                                    case 4:
                                        if (mIsFromList) {
                                            MobclickAgent.onEvent(mContext, "JDLB_GJC_PP3");
                                        } else {
                                            MobclickAgent.onEvent(mContext, "JG_GJC_QTPP");
                                        }
                                        outKeyRes.keyWordType = "品牌";
                                        break;
                                    default:
                                        break;
                                }
                                mOnSearchKeyListener.onSectionItemClick(outKeyRes);
                            }
                        }
                    });
                }
            }
        } else {
            holder.mNormalTv.setText("");
            holder.mNormalTv.setOnClickListener(null);
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(final RecyclerView.ViewHolder holder, final int section) {
    }

    /**
     * Returns true for in-section indices 0, 4, 8 and so on, and false for header positions. It
     * reads the per-position arrays inherited from SectionedRecyclerViewAdapter, indexed by
     * adapter position. Example: in-section index 4 gives (4 + 1) % 4 = 1, so true.
     */
    public boolean isFirstColumn(int position) {
        if (!isHeader[position]) {
            int modResult = (positionWithInSection[position] + 1) % 4;
            return modResult == 1;
        }
        return false;
    }

    public void setOnSectionItemClickListener(final OnSearchKeyListener onSectionItemClickListener) {
        this.mOnSearchKeyListener = onSectionItemClickListener;
    }

    /**
     * Receives keyword taps and the history-clear action; both calls are skipped while no listener
     * is set.
     */
    public interface OnSearchKeyListener {
        void onSectionItemClick(HSearchOutKeyRes content);

        void onClearHistory();
    }

    /**
     * Holds the header's title view, its expand or clear action view and the header container.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView headerTitleTv;
        SVGTextView headerExpandTv;
        RelativeLayout relativeLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerTitleTv = (TextView) itemView.findViewById(R.id.tv_header_title_select_key);
            headerExpandTv = (SVGTextView) itemView.findViewById(R.id.tv_header_expand_select_key);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_header_select);
        }
    }

    static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView mNormalTv;

        public NormalViewHolder(View itemView) {
            super(itemView);
            mNormalTv = (TextView) itemView.findViewById(R.id.tv_item_select_key_text);
        }
    }
}
