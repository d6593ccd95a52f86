/*
 * List that asks a listener for more items when scrolling stops with the last row in view.
 * onScroll records the index one past the last visible row and the total count.
 * onScrollStateChanged compares them once scrolling is idle, sets isLoading, shows the footer and
 * calls onLoadMore. setFooterInvisible must be called once loading ends, to hide the footer and
 * allow the next request.
 */
package com.tools.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tools.R;

/**
 * LoadMoreListView
 */

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    public interface ILoadMoreListener {
        void onLoadMore();
    }

    private ILoadMoreListener mLoadMoreListener;
    private View mFooterView;
    private int mLastItemIndex;
    private int mTotalItemCount;
    /**
     * Blocks repeat requests until setFooterInvisible clears it.
     */
    private boolean isLoading = false;

    public LoadMoreListView(Context context) {
        super(context);
        initView(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setmLoadMoreListener(ILoadMoreListener mLoadMoreListener) {
        this.mLoadMoreListener = mLoadMoreListener;
    }

    private void initView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        mFooterView = mInflater.inflate(R.layout.footer_load, null);
        // The footer is added but hidden; as a footer it still counts in totalItemCount.
        mFooterView.findViewById(R.id.load_footer_layout).setVisibility(View.GONE);
        addFooterView(mFooterView);//给ListView添加底部View
        setOnScrollListener(this);
    }

    //设置底部不可见
    public void setFooterInvisible(){
        isLoading  = false;
        mFooterView.findViewById(R.id.load_footer_layout).setVisibility(View.GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first row 10 and 8 rows visible give 18; it matches a total of 18 only when the
        // final row, the footer, is on screen.
        mLastItemIndex = firstVisibleItem + visibleItemCount;
        mTotalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && mLastItemIndex == mTotalItemCount && isLoading == false) {
            // Set before the listener check, so with no listener later requests stay blocked until
            // setFooterInvisible.
            isLoading = true;
            if(mLoadMoreListener != null) {
                mFooterView.findViewById(R.id.load_footer_layout).setVisibility(View.VISIBLE);
                mLoadMoreListener.onLoadMore();
            }
        }
    }
}
