/*
 * Shows subway line names in a list and highlights the row at lastSelection through both its
 * selected state and its background colour; setLastSelection moves the highlight and redraws every
 * row.
 */
package com.na517.hotel.adapter;

import android.content.Context;

import com.na517.R;
import com.na517.hotel.model.SearchKeyGroup;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;

/**
 * Left-hand list of subway lines; the selected line is highlighted.
 */
public class SubwayTitleListAdapter extends BaseListAdapter<SearchKeyGroup> {

    /**
     * Starts at 0, so the first line is highlighted before any tap.
     */
    private int lastSelection = 0;

    public SubwayTitleListAdapter(Context pContext, List<SearchKeyGroup> pDatas, int pItemLayoutId) {
        super(pContext, pDatas, pItemLayoutId);
    }

    @Override
    public void getView(BaseViewHolder holder, SearchKeyGroup group) {
        holder.setText(R.id.tv_subway_title, group.headerText);
        // Selection is by index, so if the data changes the highlight stays on the same position.
        boolean isSelected = holder.getPosition() == lastSelection;
        holder.getView(R.id.tv_subway_title).setSelected(isSelected);
        // Both colours are set explicitly because rows are recycled and would otherwise keep an
        // old background.
        holder.getConvertView().setBackgroundColor(mContext.getResources().getColor(
                isSelected ? R.color.hotel_subway_title_selected_bg : R.color.hotel_subway_title_normal_bg));
    }

    public void setLastSelection(int position) {
        lastSelection = position;
        notifyDataSetChanged();
    }
}
