package com.na517.hotel.adapter;

import android.support.v7.widget.GridLayoutManager;

/**
 * Lets the list header and the section headers and footers of a SectionedRecyclerViewAdapter take
 * a whole row of the grid; items take one cell.
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    protected SectionedRecyclerViewAdapter<?, ?, ?, ?> adapter;
    protected GridLayoutManager layoutManager;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isFullRowPosition(position) ? layoutManager.getSpanCount() : 1;
    }
}
