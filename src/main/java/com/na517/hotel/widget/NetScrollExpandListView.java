package com.na517.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * Room list of the hotel detail page. While it scrolls it tells the screen which group is at the
 * top, so the screen can fill its pinned group header with that room.
 */
public class NetScrollExpandListView extends AnimatedExpandableListView implements AbsListView.OnScrollListener {

    private OnHeaderUpdateListener mHeaderUpdateListener;
    private OnScrollListener mOuterScrollListener;

    public NetScrollExpandListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public NetScrollExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public NetScrollExpandListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
    }

    /**
     * The screen's own scroll listener is kept and called after the header update.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mOuterScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOuterScrollListener != null) {
            mOuterScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mHeaderUpdateListener != null && totalItemCount > 0) {
            long packed = getExpandableListPosition(firstVisibleItem);
            mHeaderUpdateListener.updatePinnedHeader(getPackedPositionGroup(packed));
        }
        if (mOuterScrollListener != null) {
            mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public interface OnHeaderUpdateListener {
        /**
         * 悬停的分组头
         */
        android.view.View getPinnedHeader();

        /**
         * 悬停头所在的筛选栏
         */
        android.view.View getPovit();

        void updatePinnedHeader(int firstVisibleGroupPos);
    }
}
