package com.tools.common.widget;

public class SuperSwipeRefreshLayout extends android.view.ViewGroup {
    public SuperSwipeRefreshLayout(android.content.Context context) {
        super(context);
    }

    public SuperSwipeRefreshLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
