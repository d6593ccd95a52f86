package com.tools.common.widget;

public class Na517ImageView extends android.widget.ImageView {
    public Na517ImageView(android.content.Context context) {
        super(context);
    }

    public Na517ImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
