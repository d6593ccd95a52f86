/*
 * Draws a grey track, a blue segment between the two values, and two white bordered thumbs. Values
 * live in the fixed range MIN..MAX and map linearly to x between left() and right(). Both ends are
 * inset by the thumb radius, so a thumb at either end stays fully inside the padding. A touch down
 * picks the nearer thumb, and move events drag only that thumb, never past the other one. Each
 * drag step redraws and notifies the listener, while setValue places the thumbs silently.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal bar with two thumbs that pick a range of values, used for the hotel price range
 * (0 to 1000, where the top value means no upper limit). Every move is reported to the listener.
 */
public class RangeSeekBar extends View {

    private static final float MIN = 0f;
    private static final float MAX = 1000f;

    /**
     * Invariant: MIN <= mMinValue <= mMaxValue <= MAX, kept by both setValue and moveThumb.
     */
    private float mMinValue = MIN;
    private float mMaxValue = MAX;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12dp in pixels; it sets the view's height and the track's inset at both ends.
     */
    private final float mThumbRadius;
    private final float mTrackHeight;
    /**
     * 0 while no thumb is dragged, 1 for the left thumb, 2 for the right one.
     */
    private int mDragging;
    private OnRangeChangedListener mOnRangeChangedListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mThumbRadius = 12 * density;
        mTrackHeight = 3 * density;
        mTrackPaint.setColor(Color.parseColor("#DADADA"));
        mRangePaint.setColor(Color.parseColor("#119DEE"));
        mThumbPaint.setColor(Color.WHITE);
        mThumbBorderPaint.setColor(Color.parseColor("#DADADA"));
        mThumbBorderPaint.setStyle(Paint.Style.STROKE);
        mThumbBorderPaint.setStrokeWidth(density);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mOnRangeChangedListener = listener;
    }

    /**
     * Places the thumbs; values outside the bar's range are clamped.
     */
    public void setValue(int min, int max) {
        // Sorting the pair lets reversed arguments work: setValue(800, 200) gives 200 and 800, and
        // setValue(-5, 1500) gives 0 and 1000.
        mMinValue = clamp(Math.min(min, max));
        mMaxValue = clamp(Math.max(min, max));
        invalidate();
    }

    public float getMinValue() {
        return mMinValue;
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is the thumb diameter plus vertical padding; resolveSize lets an exact
        // or at-most spec from the parent override it.
        int height = (int) (mThumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float valueToX(float value) {
        // Linear map. With left 40 and right 640, value 250 gives 40 + 600 * 250 / 1000 = 190.
        return left() + (right() - left()) * (value - MIN) / (MAX - MIN);
    }

    private float xToValue(float x) {
        float width = right() - left();
        // Before layout, or when the view is narrower than two radii plus padding, the width is 0
        // or negative; returning MIN avoids dividing by it.
        if (width <= 0) {
            return MIN;
        }
        // Inverse of valueToX, clamped so a finger beyond either end gives MIN or MAX. With left
        // 40 and right 640, x 340 gives 500.
        return clamp(MIN + (x - left()) / width * (MAX - MIN));
    }

    private static float clamp(float value) {
        return Math.max(MIN, Math.min(MAX, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        canvas.drawRect(left(), cy - mTrackHeight / 2, right(), cy + mTrackHeight / 2, mTrackPaint);
        float minX = valueToX(mMinValue);
        float maxX = valueToX(mMaxValue);
        canvas.drawRect(minX, cy - mTrackHeight / 2, maxX, cy + mTrackHeight / 2, mRangePaint);
        // Fill first, then stroke, so the border is drawn on top of the white disc.
        for (float x : new float[]{minX, maxX}) {
            canvas.drawCircle(x, cy, mThumbRadius, mThumbPaint);
            canvas.drawCircle(x, cy, mThumbRadius, mThumbBorderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float minDistance = Math.abs(x - valueToX(mMinValue));
                float maxDistance = Math.abs(x - valueToX(mMaxValue));
                // The nearer thumb is dragged. On a tie, usually both thumbs at the same x, a
                // touch right of them takes the right thumb and any other touch the left.
                // Overlapping thumbs can thus be pulled apart either way: both at 190, a touch at
                // 200 gives distances 10 and 10 and picks thumb 2.
                mDragging = minDistance <= maxDistance && !(minDistance == maxDistance && x > valueToX(mMaxValue)) ? 1 : 2;
                // Keeps a scrolling parent from taking the drag; released again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The chosen thumb jumps to the touch point at once, not only on the first move.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With no thumb chosen, moveThumb ignores stray moves until the next down.
                mDragging = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float value = xToValue(x);
        if (mDragging == 1) {
            mMinValue = Math.min(value, mMaxValue);
        } else if (mDragging == 2) {
            mMaxValue = Math.max(value, mMinValue);
        } else {
            return;
        }
        invalidate();
        if (mOnRangeChangedListener != null) {
            // Values are floats and often not whole numbers, e.g. 437.5 for a finger between
            // pixels.
            mOnRangeChangedListener.onRangeChanged(this, mMinValue, mMaxValue);
        }
    }

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue);
    }
}
