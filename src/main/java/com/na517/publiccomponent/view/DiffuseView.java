/*
 * Draws filled circles that grow from the view's centre and fade as they near the edge, redrawn
 * about every 16 ms while running. start() and stop() set mRunning and mRadii; onDraw() reads
 * both, draws, advances every ring, adds and drops rings, then schedules the next frame.
 * invalidate() must be called on the UI thread.
 */
package com.na517.publiccomponent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Circles that spread out from the centre and fade, while the map looks for a car.
 */
public class DiffuseView extends View {

    private static final int MAX_ALPHA = 255;
    private static final int STEP = 4;
    private static final int GAP = 60;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mRadii = new ArrayList<>();
    private boolean mRunning;

    public DiffuseView(Context context) {
        this(context, null);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#3D8BF2"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void start() {
        mRunning = true;
        // The ring at 0 is only added when the list is empty, so calling start() twice does not
        // stack two rings at radius 0.
        if (mRadii.isEmpty()) {
            mRadii.add(0);
        }
        invalidate();
    }

    public void stop() {
        mRunning = false;
        mRadii.clear();
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // After stop(), a frame already posted still reaches onDraw() but returns here, which ends
        // the redraw loop.
        if (!mRunning) {
            return;
        }
        int maxRadius = Math.min(getWidth(), getHeight()) / 2;
        // Before layout the size is 0, so this waits a frame instead of dividing by zero at the
        // alpha step.
        if (maxRadius <= 0) {
            postInvalidateDelayed(16);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mRadii.size(); i++) {
            int radius = mRadii.get(i);
            // Multiplying before dividing keeps precision: with maxRadius 100 and radius 40,
            // 255*60/100 = 153. Past the edge the value goes negative and is clamped to 0.
            mPaint.setAlpha(Math.max(0, MAX_ALPHA * (maxRadius - radius) / maxRadius));
            canvas.drawCircle(cx, cy, radius, mPaint);
            mRadii.set(i, radius + STEP);
        }
        // Rings are spaced GAP/STEP = 15 frames apart.
        if (mRadii.isEmpty() || mRadii.get(mRadii.size() - 1) >= GAP) {
            mRadii.add(0);
        }
        // Rings are appended, so the oldest and widest ring is at index 0.
        while (!mRadii.isEmpty() && mRadii.get(0) > maxRadius) {
            mRadii.remove(0);
        }
        postInvalidateDelayed(16);
    }
}
