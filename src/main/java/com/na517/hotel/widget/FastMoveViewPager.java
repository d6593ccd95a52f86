package com.na517.hotel.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager of the hotel photos that settles on a page faster than the default pager.
 */
public class FastMoveViewPager extends ViewPager {

    private static final int SCROLL_DURATION = 250;

    public FastMoveViewPager(Context context) {
        super(context);
        initScroller(context);
    }

    public FastMoveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    /**
     * ViewPager keeps its Scroller in a private field, so a scroller with a shorter, fixed
     * duration is put there. If the field cannot be set, the default scroller stays.
     */
    private void initScroller(Context context) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(context, new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
                }

                @Override
                public void startScroll(int startX, int startY, int dx, int dy) {
                    super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // keeps the default scroller
        }
    }
}
