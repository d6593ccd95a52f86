package com.tools.common.view;

public class ClearEditText extends android.widget.EditText {
    public ClearEditText(android.content.Context context) {
        super(context);
    }

    public ClearEditText(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
