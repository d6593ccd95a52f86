package com.tools.common.widget;

public class HorizontalSelectorBar extends android.widget.LinearLayout {
    public HorizontalSelectorBar(android.content.Context context) {
        super(context);
    }

    public HorizontalSelectorBar(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
