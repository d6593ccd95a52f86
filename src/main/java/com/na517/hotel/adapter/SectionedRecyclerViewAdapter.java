package com.na517.hotel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView adapter that lays out an optional list header followed by sections. Each section
 * has a header, its items and an optional footer. Subclasses describe the sections; this class
 * maps adapter positions to (section, position in section).
 *
 * @param <LH> holder of the list header
 * @param <H>  holder of a section header
 * @param <VH> holder of an item
 * @param <F>  holder of a section footer
 */
public abstract class SectionedRecyclerViewAdapter<LH extends RecyclerView.ViewHolder, H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_LIST_HEADER = -4;
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    /**
     * Per adapter position: the section it belongs to, its index inside the section, and whether
     * it is a section header or footer. The list header has section -1.
     */
    protected int[] sectionForPosition = new int[0];
    protected int[] positionWithInSection = new int[0];
    protected boolean[] isHeader = new boolean[0];
    protected boolean[] isFooter = new boolean[0];
    private int count;

    public SectionedRecyclerViewAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                setupIndices();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                setupIndices();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                setupIndices();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                setupIndices();
            }
        });
    }

    @Override
    public int getItemCount() {
        return countItems();
    }

    private int countItems() {
        int total = hasHeader() ? 1 : 0;
        for (int s = 0; s < getSectionCount(); s++) {
            total += getItemCountForSection(s) + 1 + (hasFooterInSection(s) ? 1 : 0);
        }
        return total;
    }

    private void setupIndices() {
        count = countItems();
        sectionForPosition = new int[count];
        positionWithInSection = new int[count];
        isHeader = new boolean[count];
        isFooter = new boolean[count];
        int index = 0;
        if (hasHeader() && count > 0) {
            setPosition(index++, -1, -1, false, false);
        }
        for (int s = 0; s < getSectionCount(); s++) {
            setPosition(index++, s, -1, true, false);
            for (int i = 0; i < getItemCountForSection(s); i++) {
                setPosition(index++, s, i, false, false);
            }
            if (hasFooterInSection(s)) {
                setPosition(index++, s, -1, false, true);
            }
        }
    }

    private void setPosition(int index, int section, int position, boolean header, boolean footer) {
        if (index >= count) {
            return;
        }
        sectionForPosition[index] = section;
        positionWithInSection[index] = position;
        isHeader[index] = header;
        isFooter[index] = footer;
    }

    private void ensureIndices() {
        if (count != countItems()) {
            setupIndices();
        }
    }

    public boolean isListHeaderPosition(int position) {
        ensureIndices();
        return position < count && sectionForPosition[position] == -1;
    }

    public boolean isSectionHeaderPosition(int position) {
        ensureIndices();
        return position < count && isHeader[position];
    }

    public boolean isSectionFooterPosition(int position) {
        ensureIndices();
        return position < count && isFooter[position];
    }

    @Override
    public int getItemViewType(int position) {
        if (isListHeaderPosition(position)) {
            return TYPE_LIST_HEADER;
        }
        if (isSectionHeaderPosition(position)) {
            return TYPE_SECTION_HEADER;
        }
        if (isSectionFooterPosition(position)) {
            return TYPE_SECTION_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_LIST_HEADER:
                return onCreateHeaderViewHolder(parent, viewType);
            case TYPE_SECTION_HEADER:
                return onCreateSectionHeaderViewHolder(parent, viewType);
            case TYPE_SECTION_FOOTER:
                return onCreateSectionFooterViewHolder(parent, viewType);
            default:
                return onCreateItemViewHolder(parent, viewType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ensureIndices();
        int section = sectionForPosition[position];
        if (section == -1) {
            onBindHeaderViewHolder((LH) holder);
        } else if (isHeader[position]) {
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (isFooter[position]) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            onBindItemViewHolder((VH) holder, section, positionWithInSection[position]);
        }
    }

    /**
     * Whether the list starts with a header above the first section.
     */
    protected abstract boolean hasHeader();

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract LH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHeaderViewHolder(LH holder);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
