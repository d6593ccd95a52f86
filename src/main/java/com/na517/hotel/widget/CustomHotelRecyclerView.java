/*
 * Wraps whatever adapter it is given so that one shared footer view follows the data rows, and
 * keeps the loading and no-more flags that drive the footer's state. Callers set isLoadingData
 * through the public field; loadMoreComplete, setNoMore and refresh clear it, and refresh also
 * calls onRefresh. When scrolling stops while a load is marked in progress and more data remains,
 * the footer switches to loading.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Hotel list RecyclerView with a load-more footer. The adapter set on it is wrapped so that a
 * CustomLoadingMoreFooter follows the last item; the footer shows loading, done or no-more.
 * Loading more is started by the screen through mLoadingListener; isLoadingData guards against
 * asking for the same page twice.
 */
public class CustomHotelRecyclerView extends RecyclerView {

    /**
     * Public so the screen can set it true when it starts fetching a page; nothing in this class
     * sets it true.
     */
    public boolean isLoadingData = false;
    public LoadingListener mLoadingListener;

    /**
     * Keeps the loading footer from showing once there is nothing more to load.
     */
    private boolean isNoMore = false;
    /**
     * When false, the wrapper reports one item fewer and has no footer position.
     */
    private boolean footerVisible = true;
    private CustomLoadingMoreFooter mFooterView;
    private WrapAdapter mWrapAdapter;

    public CustomHotelRecyclerView(Context context) {
        this(context, null);
    }

    public CustomHotelRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHotelRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mFooterView = new CustomLoadingMoreFooter(context);
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Starts in the complete state, before any load has begun.
        mFooterView.setState(CustomLoadingMoreFooter.STATE_COMPLETE);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public boolean isLoadingData() {
        return isLoadingData;
    }

    /**
     * A page has arrived: loading ends and the footer hides.
     */
    public void loadMoreComplete() {
        isLoadingData = false;
        mFooterView.setState(CustomLoadingMoreFooter.STATE_COMPLETE);
    }

    /**
     * With noMore true the footer says there is nothing more; false clears that state.
     */
    public void setNoMore(boolean noMore) {
        // Also ends loading, so a final page can be reported with this call alone.
        isLoadingData = false;
        isNoMore = noMore;
        mFooterView.setState(noMore ? CustomLoadingMoreFooter.STATE_NOMORE : CustomLoadingMoreFooter.STATE_COMPLETE);
    }

    /**
     * Only changes the flag; unlike setNoMore it neither ends loading nor touches the footer.
     */
    public void setIsNoMore(boolean noMore) {
        isNoMore = noMore;
    }

    public void setFooterViewVisible(boolean visible) {
        footerVisible = visible;
        if (mWrapAdapter != null) {
            // The item count changes by one, so the whole wrapped list is redrawn.
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads the list from its first page through the listener.
     */
    public void refresh() {
        // Clears no-more and loading before calling the listener, so the first page can load and
        // later pages are not held back by old flags.
        isNoMore = false;
        isLoadingData = false;
        mFooterView.setState(CustomLoadingMoreFooter.STATE_COMPLETE);
        if (mLoadingListener != null) {
            mLoadingListener.onRefresh();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter clears the wrapper, so later setFooterViewVisible calls skip notifying.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Shows the loading footer while a page is being fetched.
        if (state == SCROLL_STATE_IDLE && isLoadingData && !isNoMore) {
            mFooterView.setState(CustomLoadingMoreFooter.STATE_LOADING);
        }
    }

    /**
     * The inner adapter must not use this value for its own view types, or its rows would be taken
     * for the footer.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter mAdapter;

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
            // Each inner change is passed on at the same positions, which holds because the footer
            // comes after all data rows.
            mAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // Moves are passed on as a full change rather than as a move.
                    notifyDataSetChanged();
                }
            });
        }

        private boolean isFooter(int position) {
            // The footer is the slot right after the last data row; example: with 20 hotels it is
            // position 20.
            return footerVisible && position == mAdapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? TYPE_FOOTER : mAdapter.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // The single footer view can have only one parent, so it is detached first if an
                // earlier holder still holds it.
                if (mFooterView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mFooterView.getParent()).removeView(mFooterView);
                }
                return new ViewHolder(mFooterView) {
                };
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The footer has nothing to bind; its content follows setState.
            if (!isFooter(position)) {
                mAdapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            // Example: 20 data rows give 21 with the footer shown and 20 with it hidden.
            return mAdapter.getItemCount() + (footerVisible ? 1 : 0);
        }
    }

    public interface LoadingListener {
        void onRefresh();

        /**
         * Not called from this class; the screen decides when to fetch the next page.
         */
        void onLoadMore();
    }
}
