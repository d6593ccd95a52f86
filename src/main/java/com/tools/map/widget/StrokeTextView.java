package com.tools.map.widget;

public class StrokeTextView extends android.widget.TextView {
    public StrokeTextView(android.content.Context context) {
        super(context);
    }

    public StrokeTextView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
