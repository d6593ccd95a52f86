/*
 * Vertical layout whose first child is a header view, kept at zero height until pulled.
 * onInterceptTouchEvent takes a downward drag only when a header is set, no refresh is running and
 * the content child cannot scroll further up. onTouchEvent then sets the header height to half the
 * finger's travel and reports it. On release, the distance is compared with the header's natural
 * height from headerFullHeight. The header is then either held open with onRefresh called, or
 * collapsed. setRefreshing(false) closes it again.
 */
package com.tools.common.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器 with a header view of the screen's own: pulling the content down shows the header
 * (onPullDistance), tells whether releasing will refresh (onPullEnable), and releasing past the
 * header's height refreshes (onRefresh) until setRefreshing(false).
 */
public class SuperSwipeRefreshLayout extends LinearLayout {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    /**
     * Placed at child index 0 when set; content() takes the first other child as the scrolling
     * content.
     */
    private View mHeaderView;

    private OnPullRefreshListener mListener;

    private boolean mRefreshing;

    private boolean mDragging;

    private float mStartY;

    private int mDistance;

    /**
     * Smallest finger travel in px that counts as a drag, so taps and small jitters still reach
     * the content.
     */
    private final int mTouchSlop;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mListener = listener;
    }

    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        if (headerView != null) {
            addView(headerView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Starts collapsed; only a pull or setRefreshing(true) opens it.
            setHeaderHeight(0);
        }
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (mHeaderView != null) {
            setHeaderHeight(refreshing ? headerFullHeight() : 0);
        }
    }

    private int headerFullHeight() {
        // Measured with unlimited height, so the result is the header's natural height whatever
        // its current layout params say; before the first layout, getWidth() is 0.
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return mHeaderView.getMeasuredHeight();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeaderView.getLayoutParams();
        // Clamps negative heights, from dragging back above the start point, to 0.
        params.height = Math.max(0, height);
        mHeaderView.setLayoutParams(params);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        // Leaves touches to the content while it can still scroll up, so a pull only begins at the
        // content's top.
        if (mHeaderView == null || mRefreshing || content == null || ViewCompat.canScrollVertically(content, -1)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward travel past the slop starts a drag; upward moves never do.
                if (ev.getY() - mStartY > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeaderView == null || mRefreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Halved for resistance: 200 px of finger travel opens the header by 100 px.
                mDistance = (int) ((ev.getY() - mStartY) / 2);
                setHeaderHeight(mDistance);
                if (mListener != null) {
                    mListener.onPullDistance(mDistance);
                    // Re-measures the header on every move to decide whether letting go now would
                    // refresh.
                    mListener.onPullEnable(mDistance >= headerFullHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Example: with a 120 px header, letting go at distance 130 holds the header at
                // 120 and refreshes, while at 90 it collapses.
                if (mDistance >= headerFullHeight()) {
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else {
                    setRefreshing(false);
                }
                // Reset so the next pull starts from zero.
                mDistance = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
