/*
 * The height spec is replaced with AT_MOST and a very large size, so the list measures every row
 * and reports its full content height. The enclosing scroll view then does all the scrolling.
 */
package com.na517.publiccomponent.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView inside a ScrollView: it measures all its rows and does not scroll itself.
 */
public class InScrollExpandListView extends ExpandableListView {

    public InScrollExpandListView(Context context) {
        super(context);
    }

    public InScrollExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InScrollExpandListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so the size is shifted right by two to
        // fit in the low 30 bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
