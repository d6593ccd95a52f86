package com.tools.common.view;

public class NetScrollEditText extends android.widget.EditText {
    public NetScrollEditText(android.content.Context context) {
        super(context);
    }

    public NetScrollEditText(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
