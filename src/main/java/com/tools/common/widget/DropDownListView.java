package com.tools.common.widget;

public class DropDownListView extends android.widget.ListView {
    public DropDownListView(android.content.Context context) {
        super(context);
    }

    public DropDownListView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
