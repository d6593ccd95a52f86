package com.tools.share.view;

public class WrapContentHeightViewPager extends android.support.v4.view.ViewPager {
    public WrapContentHeightViewPager(android.content.Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
