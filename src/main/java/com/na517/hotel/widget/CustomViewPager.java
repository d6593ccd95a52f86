package com.na517.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The hotel photo pager's name for the shared ViewPager whose swiping can be switched off
 * (com.tools.common.widget.CustomViewPager).
 */
public class CustomViewPager extends com.tools.common.widget.CustomViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
