/*
 * A ListView draws one extra header view over its rows. The header is not a child of the list, so
 * it is measured, laid out and drawn by hand. onMeasure sizes it, and onLayout places it at the
 * top and calls configureHeaderView for the first visible row. configureHeaderView asks the
 * adapter whether the header is gone, shown or pushed up by the next section, then shifts and
 * fades it to match. dispatchDraw paints the header after the rows, and it does so only when the
 * adapter implements PinnedHeaderAdapter.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the current section's header drawn at the top while scrolling. The header
 * view is set with setPinnedHeaderView; the adapter (PinnedHeaderAdapter) tells its state.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * getPinnedHeaderState returns one of the three constants for a position.
     * configurePinnedHeader fills the header for that position, with alpha 255 meaning fully
     * shown.
     */
    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter mAdapter;
    private View mHeaderView;
    /**
     * configureHeaderView writes this flag and dispatchDraw reads it to decide whether to paint
     * the header.
     */
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            // The fading edge is switched off once a header is set. requestLayout then makes
            // onMeasure and onLayout size and place the new header.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // With any other adapter mAdapter is null, and configureHeaderView returns at once.
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is measured with the list's own specs even though it is not one of the
            // list's children.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            // The header is first placed at the top, and configureHeaderView may then shift it.
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        switch (mAdapter.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                mHeaderViewVisible = false;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, position, MAX_ALPHA);
                // The header is laid out again only if an earlier push-up moved it, which saves a
                // layout on every call.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                // When no rows are laid out yet, the header keeps its last state.
                if (firstView == null) {
                    break;
                }
                int bottom = firstView.getBottom();
                // Example: header height 40 and first row bottom 25 give y = 25 - 40 = -15, so the
                // header moves up 15 px. Then alpha = 255 * (40 - 15) / 40 = 159 by integer
                // division. A bottom of 40 or more leaves y at 0 and alpha at 255.
                int y = bottom < mHeaderViewHeight ? bottom - mHeaderViewHeight : 0;
                // A header of zero height would divide by zero, so it gets full alpha instead.
                int alpha = mHeaderViewHeight == 0 ? MAX_ALPHA
                        : MAX_ALPHA * (mHeaderViewHeight + y) / mHeaderViewHeight;
                mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            // The header is drawn after super so that it covers the rows beneath it.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
