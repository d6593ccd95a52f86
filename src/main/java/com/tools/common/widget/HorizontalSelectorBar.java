/*
 * Horizontal row of equal-width text tabs. showTitles rebuilds one tab per title and checks one
 * without notifying. A tap calls check with notification on, which recolours every tab, marks only
 * the tapped one as selected and reports its position to the listener. mCheckedIndex keeps the
 * last checked position for subclasses.
 */
package com.tools.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 水平选项栏: one tab per title; the checked tab is highlighted and reported by position.
 */
public class HorizontalSelectorBar extends LinearLayout {

    public interface OnCheckChangeListener {
        void onCheckedChanged(int position);
    }

    private static final int COLOR_CHECKED = Color.parseColor("#119DEE");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    protected OnCheckChangeListener mListener;

    /**
     * -1 until something is checked. check does no bounds test, so an out-of-range position leaves
     * every tab in the normal colour.
     */
    protected int mCheckedIndex = -1;

    public HorizontalSelectorBar(Context context) {
        this(context, null);
    }

    public HorizontalSelectorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnCheckChangeListenerListener(OnCheckChangeListener listener) {
        mListener = listener;
    }

    /**
     * Shows the titles and checks the one at checkedIndex (without telling the listener).
     */
    protected void showTitles(List<String> titles, int checkedIndex) {
        removeAllViews();
        // A null list leaves the bar empty and skips check, so mCheckedIndex keeps its old value.
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    check(position, true);
                }
            });
            // Width 0 with weight 1 splits the width evenly: three tabs on a 300 px bar get 100 px
            // each.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        check(checkedIndex, false);
    }

    protected void check(int position, boolean notify) {
        mCheckedIndex = position;
        for (int i = 0; i < getChildCount(); i++) {
            // Casts every child to TextView, so only the tabs built by showTitles may be children.
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == position ? COLOR_CHECKED : COLOR_NORMAL);
            tab.setSelected(i == position);
        }
        // Taps notify even when the tapped tab is already checked.
        if (notify && mListener != null) {
            mListener.onCheckedChanged(position);
        }
    }
}
