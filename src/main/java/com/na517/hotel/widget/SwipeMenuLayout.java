/*
 * Lays out the content at the layout's full width and places the menu children in a row after it,
 * outside the visible area. They are revealed by scrolling the layout's own content horizontally
 * between 0 and mMenuWidth. A gesture is taken from the children only after a horizontal move past
 * the touch slop, and while moving the scroll follows the finger. On release a Scroller animates
 * to fully open or fully closed, whichever is nearer, and computeScroll drives that animation
 * frame by frame. mMenuWidth is summed in onMeasure and is the scroll limit.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Row that hides its menu (for example a delete button) to the right of its content. The first
 * child is the content and takes the full width; the other children follow it and are revealed
 * by swiping the row to the left. Swiping can be switched off.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * When false, touches go to the children and the default handling, and the row is kept closed.
     */
    private boolean mSwipeEnable = true;
    private int mMenuWidth;
    /**
     * mDownX is where the gesture began, compared with the slop; mLastX is the previous event's x,
     * used for step-by-step scrolling.
     */
    private float mDownX;
    private float mLastX;
    private final int mTouchSlop;
    private final Scroller mScroller;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        if (!swipeEnable) {
            // Closes at once, without animation.
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        // Reset on each pass since the menu widths are summed below.
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Only the first child, the content, decides the row's height.
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // A menu child with a fixed layout width gets exactly that, others up to the full
            // width. All menu children are then stretched to the content's height, so a 60dp row
            // gives a 60dp tall delete button.
            int childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            mMenuWidth += child.getMeasuredWidth();
        }
        // The width is always the spec's size, whatever its mode.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // With width 1080 and a 200px menu, the content spans 0..1080 and the menu 1080..1280,
            // off screen until scrolled by up to 200.
            int childWidth = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
            left += childWidth;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down is not intercepted, so children still get clicks; only the start position
                // is recorded.
                mDownX = mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance counts. Past the slop the gesture is taken from the
                // child, and the parent, such as a vertically scrolling list, is asked to keep
                // out.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps further events coming when no child handled the
                // down.
                mDownX = mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive dx, scrolling the content left to reveal
                // the menu. Since mLastX still holds the down position when interception happens,
                // the first move covers the whole distance so far, slop included.
                int dx = (int) (mLastX - ev.getX());
                mLastX = ev.getX();
                // Clamped to the menu: with a 200px menu, scrollX 180 and dx 50 give 200.
                int target = Math.max(0, Math.min(mMenuWidth, getScrollX() + dx));
                scrollTo(target, 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // Past half snaps open. With a 200px menu, scrollX 120 opens by animating 80 more;
                // scrollX 90 closes by animating -90.
                boolean open = getScrollX() > mMenuWidth / 2;
                mScroller.startScroll(getScrollX(), 0, (open ? mMenuWidth : 0) - getScrollX(), 0);
                // The redraw makes the system call computeScroll, which starts moving the content.
                invalidate();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        // True while the animation runs; each frame scrolls to the current position and asks for
        // the next frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
