package com.tools.common.widget;

public class InScrollListView extends android.widget.ListView {
    public InScrollListView(android.content.Context context) {
        super(context);
    }

    public InScrollListView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
