/*
 * A View paints its text across its whole area in rows tilted 30 degrees, in a faint translucent
 * colour. setContent swaps the text and triggers a redraw, and a null or empty text draws nothing.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * Transparent overlay that repeats a text (user name and phone tail) diagonally over a page.
 */
public class WatermarkView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mContent;

    public WatermarkView(Context context) {
        this(context, null);
    }

    public WatermarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x22000000);
        // Paint takes raw pixels, so 14 sp is scaled by scaledDensity here.
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setContent(String content) {
        mContent = content;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(mContent)) {
            return;
        }
        // Copies are spaced by the text width plus an 80 px gap, and rows are six text sizes
        // apart.
        float step = mPaint.measureText(mContent) + 80;
        float rowHeight = mPaint.getTextSize() * 6;
        canvas.save();
        // Rotating about the centre swings the grid away from the corners, so the loops run from
        // minus one view size to twice the size. Example: a view 1080 wide is filled from x =
        // -1080 to 2160.
        canvas.rotate(-30, getWidth() / 2f, getHeight() / 2f);
        for (float y = -getHeight(); y < getHeight() * 2; y += rowHeight) {
            for (float x = -getWidth(); x < getWidth() * 2; x += step) {
                canvas.drawText(mContent, x, y, mPaint);
            }
        }
        canvas.restore();
    }
}
