/*
 * Refreshable list made of a SwipeRefreshLayout wrapping a ListView it creates itself, reached
 * through getListView. Pulling down calls the listener's onRefresh. Reaching the last row or
 * tapping the footer calls loadMore, which calls onMore only while the footer is shown, no load or
 * refresh is running and a listener is set. RefreshComplete clears both states, and setShowFooter
 * and setHideFooter say whether more pages exist.
 */
package com.tools.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新列表: pull down to refresh (onRefresh), and a "load more" footer that asks for the next
 * page (onMore) when the list is scrolled to its end. RefreshComplete ends either.
 */
public class DropDownListView extends SwipeRefreshLayout {

    public interface OnPullDownListener {
        void onRefresh();

        void onMore();
    }

    private final ListView mListView;

    private final TextView mFooter;

    private OnPullDownListener mListener;

    private boolean mFooterShown;

    private boolean mLoadingMore;

    public DropDownListView(Context context) {
        this(context, null);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new ListView(context);
        mListView.setCacheColorHint(Color.TRANSPARENT);
        mFooter = new TextView(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mFooter.setPadding(0, padding, 0, padding);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setTextColor(Color.parseColor("#999999"));
        mFooter.setText("加载更多");
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        // The pull-down header row: the lists' item clicks count their rows from position 1.
        mListView.addHeaderView(new View(context), null, false);
        // The footer is added as non-selectable and starts hidden, so paging cannot start before
        // setShowFooter.
        mListView.addFooterView(mFooter, null, false);
        mFooter.setVisibility(GONE);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onRefresh();
                } else {
                    // Without a listener, nothing would ever end the refresh, so the spinner is
                    // stopped at once.
                    setRefreshing(false);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires whenever the last item is in view; for example, 20 items with the first
                // visible at 12 and 8 visible gives 20 ≥ 20. onScroll repeats while scrolling, and
                // loadMore's mLoadingMore flag keeps this to one onMore call.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        // Blocks a second onMore while one runs, paging during a pull refresh, and paging when no
        // more pages are marked.
        if (mFooterShown && !mLoadingMore && !isRefreshing() && mListener != null) {
            mLoadingMore = true;
            mFooter.setText("加载中...");
            // From here until RefreshComplete, every further scroll or footer tap is ignored.
            mListener.onMore();
        }
    }

    public ListView getListView() {
        return mListView;
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        mListener = listener;
    }

    /**
     * Ends the refresh or the loading of more.
     */
    public void RefreshComplete() {
        // Must be called after either onRefresh or onMore has finished; otherwise mLoadingMore
        // stays set and paging never fires again.
        setRefreshing(false);
        mLoadingMore = false;
        mFooter.setText("加载更多");
    }

    /**
     * There are more pages.
     */
    public void setShowFooter() {
        mFooterShown = true;
        mFooter.setVisibility(VISIBLE);
    }

    /**
     * No more pages.
     */
    public void setHideFooter() {
        mFooterShown = false;
        mFooter.setVisibility(GONE);
    }

    /**
     * Turns pull-to-refresh off.
     */
    public void setHideHeader() {
        // Disabling the SwipeRefreshLayout stops the pull gesture, while the list inside still
        // scrolls.
        setEnabled(false);
    }
}
