package com.na517.railway.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that lays out all its rows, so that it can sit inside a ScrollView without the two
 * fighting over scrolling.
 */
public class ResolveConflictListView extends ListView {

    public ResolveConflictListView(Context context) {
        super(context);
    }

    public ResolveConflictListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResolveConflictListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
