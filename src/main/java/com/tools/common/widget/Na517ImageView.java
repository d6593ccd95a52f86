/*
 * ImageView that passes loading of an image address to Na517ImageLoader. When it is given a ratio,
 * it replaces the measured height with one derived from the measured width.
 */
package com.tools.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tools.common.util.Na517ImageLoader;

/**
 * ImageView that loads an image address itself and can keep a height / width ratio.
 */
public class Na517ImageView extends ImageView {

    private float mAspectRatio;

    public Na517ImageView(Context context) {
        super(context);
    }

    public Na517ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(String url) {
        Na517ImageLoader.load(this, url);
    }

    /**
     * Height = width × ratio (0: as measured).
     */
    public void setAspectRatio(float ratio) {
        mAspectRatio = ratio;
        // Re-measures so a new ratio takes effect without waiting for another layout pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a measured width of 300 and a ratio of 0.5 give a height of 150; a ratio of 0
        // or less keeps the height from super.onMeasure.
        if (mAspectRatio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width * mAspectRatio));
        }
    }
}
