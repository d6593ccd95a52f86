package com.tools.common.widget;

public class HorizontalTabSelectorBar extends android.widget.LinearLayout {
    public HorizontalTabSelectorBar(android.content.Context context) {
        super(context);
    }

    public HorizontalTabSelectorBar(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
