/*
 * An ItemDecoration reserves one pixel at the right and bottom of every child and then paints that
 * strip grey, which draws lines between the cells. getItemOffsets and onDraw share mSize, so the
 * painted band always fits the gap that was reserved.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One-pixel grey lines between the cells of a grid RecyclerView (right and bottom of each cell).
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSize = 1;

    /**
     * context is not used; the constructor only sets the paint colour.
     */
    public DividerGridItemDecoration(Context context) {
        mPaint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mSize, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // This is the vertical strip in the right gap. It runs mSize below the cell so that it
            // fills the corner where it meets the bottom strip.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom() + mSize, mPaint);
            // This is the horizontal strip in the bottom gap, from the cell's left edge across
            // that same corner.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + mSize, child.getBottom() + mSize, mPaint);
        }
    }
}
