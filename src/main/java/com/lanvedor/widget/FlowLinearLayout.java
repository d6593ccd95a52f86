/*
 * A ViewGroup turns a list of strings into outlined TextView labels and flows them into rows that
 * wrap at the available width. setData fixes each label's colour when it creates the label, so
 * setColors or setColor must be called before setData to affect the labels. onMeasure and onLayout
 * walk the children with the same row-breaking rule and spacing, so the measured size matches
 * where the labels end up.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Labels laid out left to right, wrapping to new rows. Each label is drawn in its colour from
 * setColors (by index), or in the one colour of setColor.
 */
public class FlowLinearLayout extends ViewGroup {

    /**
     * These are per-label colours by index, and labels past the end of the array fall back to
     * mColor. When the array is null, every label uses mColor.
     */
    private int[] mColors;
    private int mColor = 0xFF119DEE;
    /**
     * This is 6 dp converted to pixels once. It is the gap between labels and between rows, and
     * half of it is used for the label padding and corner radius.
     */
    private final int mSpacing;

    public FlowLinearLayout(Context context) {
        this(context, null);
    }

    public FlowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    public void setColors(int[] colors) {
        mColors = colors;
    }

    public void setColor(int color) {
        mColor = color;
        // Dropping the array stops an earlier setColors from overriding the single colour.
        mColors = null;
    }

    public void setData(List<String> labels) {
        // The old labels are removed first, so a null list leaves the layout empty.
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            // Example: with colours {A, B} and three labels, label 0 gets A, label 1 gets B and
            // label 2 gets mColor.
            int color = mColors != null && i < mColors.length ? mColors[i] : mColor;
            TextView tv = new TextView(getContext());
            tv.setText(labels.get(i));
            tv.setTextSize(12);
            tv.setTextColor(color);
            tv.setPadding(mSpacing, mSpacing / 2, mSpacing, mSpacing / 2);
            GradientDrawable border = new GradientDrawable();
            // The stroke is 1 raw pixel wide, not 1 dp, and the outline takes the text colour.
            border.setStroke(1, color);
            border.setCornerRadius(mSpacing / 2f);
            tv.setBackgroundDrawable(border);
            addView(tv);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under an UNSPECIFIED spec the size can be 0, and then every label after the first wraps
        // onto its own row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A label starts a new row when it would pass the right edge, unless it is first in
            // its row, so a label wider than the row still gets a row of its own. Example:
            // maxWidth 200, spacing 12 px, widths 90 and 100. The second label would start at x
            // 102, and 102 + 100 = 202 > 200, so it wraps.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpacing;
            // usedWidth includes the spacing that follows the last label of the widest row.
            usedWidth = Math.max(usedWidth, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height is the top of the last row plus that row's tallest label, with no spacing
        // added under the last row.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The same break rule as onMeasure is applied to the final width, so labels land in the
        // rows that were counted.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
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
