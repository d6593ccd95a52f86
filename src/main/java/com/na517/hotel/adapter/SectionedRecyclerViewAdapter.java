package com.na517.hotel.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * The hotel adapters' name for the shared sectioned adapter of com.tools.common.adapter (optional
 * list header, then sections of header, items and optional footer). It only adds the position
 * query that SectionedSpanSizeLookup needs.
 *
 * @param <LH> holder of the list header
 * @param <H>  holder of a section header
 * @param <VH> holder of an item
 * @param <F>  holder of a section footer
 */
public abstract class SectionedRecyclerViewAdapter<LH extends RecyclerView.ViewHolder, H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends com.tools.common.adapter.SectionedRecyclerViewAdapter<LH, H, VH, F> {

    /**
     * Whether the position shows the list header, a section header or a section footer rather
     * than an item.
     */
    public boolean isFullRowPosition(int position) {
        return getItemViewType(position) != TYPE_ITEM;
    }
}
