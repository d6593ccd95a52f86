/*
 * TextView that paints its text twice in each onDraw. The first pass paints a white outline and
 * the second paints the normal fill on top.
 */
package com.tools.map.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 描边文字: text drawn with a white outline, readable on the map.
 */
public class StrokeTextView extends TextView {

    private boolean mDrawingStroke;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        int textColor = getCurrentTextColor();
        // setTextColor requests a redraw; the flag makes invalidate ignore those requests while
        // both passes run, or each draw would schedule another one without end.
        mDrawingStroke = true;
        paint.setStyle(Paint.Style.STROKE);
        // Three density-independent pixels, for example 6 px at density 2.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        setTextColor(Color.WHITE);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        // The real color is restored before the flag clears, so this call's redraw request is
        // swallowed as well.
        setTextColor(textColor);
        mDrawingStroke = false;
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        if (!mDrawingStroke) {
            super.invalidate();
        }
    }
}
