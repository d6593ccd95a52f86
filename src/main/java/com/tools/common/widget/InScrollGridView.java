package com.tools.common.widget;

public class InScrollGridView extends android.widget.GridView {
    public InScrollGridView(android.content.Context context) {
        super(context);
    }

    public InScrollGridView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
