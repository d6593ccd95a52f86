/*
 * Animates an integer from 0 to 100 with a ValueAnimator, stores each new value as the progress,
 * redraws and notifies the listeners. start builds a fresh animator each time from the current
 * duration and interpolator, so those setters affect only the next start. pause, continueAnim and
 * stop act on that animator. onDraw paints a full-width rounded track and, over it, a rounded fill
 * whose width is the progress share of the view's width.
 */
package com.na517.flight.widget;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar that fills from 0 to 100 % over the set duration and reports each new percentage to its
 * listeners (used while a ticket is being issued).
 */
public class FlightProgressView extends View {

    public interface AnimProgressListener {
        void progressUpdate(int value);
    }

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final List<AnimProgressListener> mListeners = new ArrayList<>();
    /**
     * Default length of one 0-100 run, in milliseconds.
     */
    private long mDuration = 3000;
    private TimeInterpolator mInterpolator;
    private ValueAnimator mAnimator;
    /**
     * The last reported percentage, 0-100. It is kept after stop and after detach; a new start
     * runs again from 0.
     */
    private int mProgress;

    public FlightProgressView(Context context) {
        this(context, null);
    }

    public FlightProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(Color.parseColor("#E5E5E5"));
        mProgressPaint.setColor(Color.parseColor("#3D8BF2"));
    }

    public void addAnimProgressListener(AnimProgressListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        mInterpolator = interpolator;
    }

    public int getProgress() {
        return mProgress;
    }

    public void start() {
        // Cancelling the old animator first keeps two runs from writing the progress at the same
        // time.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(0, 100);
        mAnimator.setDuration(mDuration);
        if (mInterpolator != null) {
            mAnimator.setInterpolator(mInterpolator);
        }
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // Several animation frames can share one integer; for example, 3000 ms at about 60
                // frames per second gives some 180 frames for 101 values. Repeats are skipped, so
                // listeners hear each change once.
                if (value == mProgress) {
                    return;
                }
                mProgress = value;
                invalidate();
                // The loop goes over a copy, so a listener may add listeners during the callback
                // without a ConcurrentModificationException.
                for (AnimProgressListener listener : new ArrayList<>(mListeners)) {
                    listener.progressUpdate(value);
                }
            }
        });
        mAnimator.start();
    }

    public void pause() {
        // This only acts on a running animator; before start or after the run ends, it does
        // nothing.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.pause();
        }
    }

    public void continueAnim() {
        if (mAnimator != null && mAnimator.isPaused()) {
            mAnimator.resume();
        }
    }

    /**
     * Stops at the current value; listeners are not told.
     */
    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops progress updates and listener calls for a view that has left
        // the window.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        // Example: on a view 300 px wide at 40 %, the fill ends at 120 px.
        mRect.set(0, 0, getWidth() * mProgress / 100f, getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
    }
}
