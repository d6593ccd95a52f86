package com.na517.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager of the hotel cards over the map; like the shared CustomViewPager, its swiping can be
 * switched off.
 */
public class MapCustomViewPager extends com.tools.common.widget.CustomViewPager {

    public MapCustomViewPager(Context context) {
        super(context);
    }

    public MapCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
