package com.tools.common.widget;

public class DottedLineView extends android.view.View {
    public DottedLineView(android.content.Context context) {
        super(context);
    }

    public DottedLineView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
