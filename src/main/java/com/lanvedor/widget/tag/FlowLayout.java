/*
 * A ViewGroup places its visible children left to right and starts a new row when the next child
 * would pass the right edge, with an 8 dp gap between children and between rows. onMeasure and
 * onLayout apply the same rule and both skip GONE children, so the reported size matches where
 * children are placed. Subclasses such as TagFlowLayout only supply the children.
 */
package com.lanvedor.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Children laid out left to right, wrapping to new rows.
 */
public class FlowLayout extends ViewGroup {

    /**
     * This is protected so that subclasses share the gap, and it is fixed at construction from 8
     * dp.
     */
    protected final int mSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no room and never cause a row break.
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured against the layout's own specs, so one child can take the
            // whole width inside the padding.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Example: spacing 16 px, maxWidth 300, children 120, 120 and 80 wide. x goes 0, then
            // 136, then 272. The third child would end at 352 > 300, so it starts row two at x =
            // 0.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpacing;
            usedWidth = Math.max(usedWidth, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // resolveSize keeps an EXACTLY size over the wanted size and caps the wanted size under
        // AT_MOST.
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The break rule is the same as in onMeasure but uses the final width r - l.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
