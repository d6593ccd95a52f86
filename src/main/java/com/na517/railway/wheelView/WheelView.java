/*
 * Rows are real child views. rebuild() clears the layout and adds one fixed-height child per slot:
 * the adapter's item at the current index plus the slot offset, or its empty item past either end.
 * Changes to the selection, the row count, cyclic mode, the adapter or its data all end in
 * rebuild(); onDraw only adds the two lines. Drag distance builds up, and each full row height
 * steps the selection by one. A release with no drag counts as a tap on the row under the finger.
 */
package com.na517.railway.wheelView;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.na517.railway.wheelView.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical picker wheel: shows a few items around the current one (highlighted between two
 * lines); dragging moves the current item one row per item height, a tap on a row selects it.
 * Listeners hear of changes, scrolling and clicks.
 */
public class WheelView extends LinearLayout {

    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int DEF_ITEM_HEIGHT_DP = 40;

    private WheelViewAdapter mViewAdapter;
    /**
     * Kept within 0..count-1 by the setters and the data observer, and 0 when the adapter is empty
     * or missing.
     */
    private int mCurrentItem = 0;
    /**
     * The number of rows built is 2*(n/2)+1, so 5 gives five rows and 4 also gives five; the
     * middle row is always child n/2.
     */
    private int mVisibleItems = DEF_VISIBLE_ITEMS;
    private boolean mCyclic = false;
    private int mItemHeight;
    private float mLastTouchY;
    private float mDownY;
    /**
     * Drag pixels not yet turned into a step. The value is positive when the finger moves up,
     * which steps to later items.
     */
    private float mDragRemainder;
    private boolean mScrolling;
    private final Paint mLinePaint = new Paint();

    private final List<OnWheelChangedListener> mChangingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new LinkedList<>();
    private final List<OnWheelClickedListener> mClickingListeners = new LinkedList<>();

    /**
     * Pulls the selection back into the new range before rebuilding, e.g. item 7 becomes item 2
     * when the data shrinks to 3; no change listener hears of it.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (mCurrentItem >= itemsCount()) {
                mCurrentItem = Math.max(0, itemsCount() - 1);
            }
            rebuild();
        }

        @Override
        public void onInvalidated() {
            if (mCurrentItem >= itemsCount()) {
                mCurrentItem = Math.max(0, itemsCount() - 1);
            }
            rebuild();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setWillNotDraw(false);
        // The cast truncates to whole pixels, e.g. 40dp at density 2.625 is 105.
        mItemHeight = (int) (DEF_ITEM_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        mLinePaint.setColor(Color.parseColor("#DDDDDD"));
        mLinePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
    }

    public int getVisibleItems() {
        return mVisibleItems;
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count <= 0 ? DEF_VISIBLE_ITEMS : count;
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return mViewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        if (mCurrentItem >= itemsCount()) {
            mCurrentItem = Math.max(0, itemsCount() - 1);
        }
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        mClickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        mClickingListeners.remove(listener);
    }

    public boolean isCyclic() {
        return mCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        mCyclic = isCyclic;
        rebuild();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Selects index; outside the items it wraps on a cyclic wheel and is ignored otherwise.
     */
    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            // Example on a cyclic wheel of 12: -1 becomes 11 and 13 becomes 1. Adding count before
            // the second % lifts Java's negative remainder into range.
            index = ((index % count) + count) % count;
        }
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            rebuild();
            // Iterates a copy, so a listener may add or remove listeners; each hears the old and
            // new index after the rebuild.
            for (OnWheelChangedListener listener : new LinkedList<>(mChangingListeners)) {
                listener.onChanged(this, old, mCurrentItem);
            }
        }
    }

    private int itemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    /**
     * Lays out the visible rows around the current item.
     */
    private void rebuild() {
        // Passes null as the view to reuse, so no old row is handed back to the adapter.
        removeAllViews();
        int count = itemsCount();
        int half = mVisibleItems / 2;
        // Example: five rows, current item 0, 20 items. Not cyclic, this gives two empty rows and
        // then items 0, 1, 2; cyclic, it gives 18, 19, 0, 1, 2.
        for (int offset = -half; offset <= half; offset++) {
            int index = mCurrentItem + offset;
            if (mCyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            View item = null;
            if (mViewAdapter != null && index >= 0 && index < count) {
                item = mViewAdapter.getItem(index, null, this);
            } else if (mViewAdapter != null) {
                item = mViewAdapter.getEmptyItem(null, this);
            }
            if (item == null) {
                // A plain View keeps the slot's height when there is no adapter or the adapter
                // returns null, so the middle row stays between the lines.
                item = new View(getContext());
            }
            addView(item, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int half = mVisibleItems / 2;
        // The lines border the middle slot: five rows of 120 px put them at 240 and 360.
        float top = half * mItemHeight;
        float bottom = top + mItemHeight;
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, mLinePaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch away from the rows, so rows never get clicks of their own; taps are
        // resolved in onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mLastTouchY = mDownY;
                mDragRemainder = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float delta = mLastTouchY - event.getY();
                mLastTouchY = event.getY();
                mDragRemainder += delta;
                // Measures the total travel from the down point, not this move alone, against a
                // quarter row (30 px when rows are 120).
                if (!mScrolling && Math.abs(event.getY() - mDownY) > mItemHeight / 4f) {
                    mScrolling = true;
                    for (OnWheelScrollListener listener : new LinkedList<>(mScrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                // Loops because one move can cover several rows, e.g. 300 px up at 120 px per row
                // steps twice and keeps 60. Past either end of a non-cyclic wheel the step is
                // ignored, but the distance is still used up.
                while (Math.abs(mDragRemainder) >= mItemHeight) {
                    int step = mDragRemainder > 0 ? 1 : -1;
                    mDragRemainder -= step * mItemHeight;
                    setCurrentItem(mCurrentItem + step);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release or cancel after a drag only ends the scroll; a cancel without a drag
                // does nothing.
                if (mScrolling) {
                    mScrolling = false;
                    for (OnWheelScrollListener listener : new LinkedList<>(mScrollingListeners)) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // The row under the finger, counted from the top. For example, y = 250 with
                    // 120 px rows is row 2, the middle of five, which gives the current item.
                    int row = (int) (event.getY() / mItemHeight);
                    int index = mCurrentItem + row - mVisibleItems / 2;
                    if (mCyclic && itemsCount() > 0) {
                        index = ((index % itemsCount()) + itemsCount()) % itemsCount();
                    }
                    // Taps on empty rows past the ends are dropped. Click listeners hear first,
                    // then the tapped row becomes current.
                    if (index >= 0 && index < itemsCount()) {
                        for (OnWheelClickedListener listener : new LinkedList<>(mClickingListeners)) {
                            listener.onItemClicked(this, index);
                        }
                        setCurrentItem(index);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
