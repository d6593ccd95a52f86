/*
 * Flattens sections into one list of adapter positions. setupIndices walks the optional top
 * header, then each section's header, items and optional footer. For each position it records the
 * kind, the section and the index inside the section. The tables are rebuilt by an observer on
 * every notify call, and also when their length no longer matches the count. getItemViewType and
 * onBindViewHolder read the tables to pick the create and bind hooks.
 */
package com.tools.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView 分组适配器: an optional top header, then for each section a section header, its
 * items and an optional section footer. isHeader, sectionForPosition and positionWithInSection
 * tell, for each adapter position, what is shown there.
 *
 * @param <H>  top header holder
 * @param <SH> section header holder
 * @param <VH> item holder
 * @param <F>  section footer holder
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, SH extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_HEADER = -1;
    protected static final int TYPE_SECTION_HEADER = -2;
    protected static final int TYPE_SECTION_FOOTER = -3;
    protected static final int TYPE_ITEM = -4;

    /**
     * Parallel tables indexed by adapter position. Headers and footers store -1 as their position
     * in the section, and the top header also stores -1 as its section.
     */
    protected int[] sectionForPosition = new int[0];
    protected int[] positionWithInSection = new int[0];
    protected boolean[] isHeader = new boolean[0];
    protected boolean[] isFooter = new boolean[0];
    protected boolean[] isTopHeader = new boolean[0];

    private int count;

    public SectionedRecyclerViewAdapter() {
        super();
        // Registered in the constructor so that each notify rebuilds the tables. The subclass
        // hooks run only on such calls, not during construction.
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

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                setupIndices();
            }
        });
    }

    private void setupIndices() {
        count = countItems();
        sectionForPosition = new int[count];
        positionWithInSection = new int[count];
        isHeader = new boolean[count];
        isFooter = new boolean[count];
        isTopHeader = new boolean[count];
        // Example: a top header, section 0 with 2 items and a footer, and section 1 with 1 item.
        // Position 0 is the header, 1 is section 0's header, 2 and 3 are its items 0 and 1, 4 is
        // its footer, 5 is section 1's header and 6 is its item 0, seven in all.
        int index = 0;
        if (hasHeader()) {
            set(index++, true, false, false, -1, -1);
        }
        for (int s = 0; s < getSectionCount(); s++) {
            set(index++, false, true, false, s, -1);
            for (int i = 0; i < getItemCountForSection(s); i++) {
                set(index++, false, false, false, s, i);
            }
            if (hasFooterInSection(s)) {
                set(index++, false, false, true, s, -1);
            }
        }
    }

    private void set(int index, boolean top, boolean header, boolean footer, int section, int position) {
        isTopHeader[index] = top;
        isHeader[index] = header;
        isFooter[index] = footer;
        sectionForPosition[index] = section;
        positionWithInSection[index] = position;
    }

    private int countItems() {
        // Follows the same walk as setupIndices, so the two must stay in step. For the example
        // above, 1 + (1+2+1) + (1+1+0) = 7.
        int total = hasHeader() ? 1 : 0;
        for (int s = 0; s < getSectionCount(); s++) {
            total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        return total;
    }

    @Override
    public int getItemCount() {
        // Counted afresh from the hooks on each call, not read from the tables.
        return countItems();
    }

    private void ensureIndices() {
        // Rebuilds only when the total changes. A change that keeps the total is picked up through
        // the observer's notify callbacks.
        if (isHeader.length != countItems()) {
            setupIndices();
        }
    }

    @Override
    public int getItemViewType(int position) {
        ensureIndices();
        // A position past the tables is reported as an item, and onBindViewHolder then leaves that
        // holder unbound.
        if (position >= isHeader.length) {
            return TYPE_ITEM;
        }
        if (isTopHeader[position]) {
            return TYPE_HEADER;
        }
        if (isHeader[position]) {
            return TYPE_SECTION_HEADER;
        }
        if (isFooter[position]) {
            return TYPE_SECTION_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent, viewType);
            case TYPE_SECTION_HEADER:
                return onCreateSectionHeaderViewHolder(parent, viewType);
            case TYPE_SECTION_FOOTER:
                return onCreateSectionFooterViewHolder(parent, viewType);
            default:
                // TYPE_ITEM and any other type land here.
                return onCreateItemViewHolder(parent, viewType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ensureIndices();
        if (position >= isHeader.length) {
            return;
        }
        // The casts hold because this position's view type chose the create hook that made the
        // holder.
        int section = sectionForPosition[position];
        if (isTopHeader[position]) {
            onBindHeaderViewHolder((H) holder);
        } else if (isHeader[position]) {
            onBindSectionHeaderViewHolder((SH) holder, section);
        } else if (isFooter[position]) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            // positionWithInSection gives the item's index inside its section, for example 1 for
            // position 3 in the example above.
            onBindItemViewHolder((VH) holder, section, positionWithInSection[position]);
        }
    }

    protected abstract boolean hasHeader();

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract SH onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHeaderViewHolder(H holder);

    protected abstract void onBindSectionHeaderViewHolder(SH holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
