package com.tools.common.view;

public class X5WebView extends com.tencent.smtt.sdk.WebView {
    public X5WebView(android.content.Context context) {
        super(context);
    }

    public X5WebView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
