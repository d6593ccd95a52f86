/*
 * A ListView whose measured height is held between maxHeight and minHeight attributes, defaulting
 * to 426 and 320 pixels. The bounds are read once in the constructor and applied in onMeasure by
 * rewriting the height spec before the ListView measures itself.
 */
package com.na517.car.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.na517.car.R;

/**
 * 有最大最小高度限制的Listview
 */
public class ConstraintHeightListView extends ListView {

    private final float MAX_HEIGHT = 426;
    private final float MIN_HEIGHT = 320;

    private float mMaxHeight = MAX_HEIGHT;
    private float mMinHeight = MIN_HEIGHT;

    public ConstraintHeightListView(Context context) {
        this(context, null);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ConstraintHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConstraintHeightListView, 0, defStyleAttr);

        // Only attributes present in the XML are visited, so an absent one keeps its default;
        // getDimension returns pixels.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.ConstraintHeightListView_maxHeight) {
                mMaxHeight = a.getDimension(attr, -1);
            }
            if (attr == R.styleable.ConstraintHeightListView_minHeight) {
                mMinHeight = a.getDimension(attr, -1);
            }
        }
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // A bound of -1 or lower is treated as unset.
        boolean mHasMaxHeight = mMaxHeight > -1;
        boolean mHasMinHeight = mMinHeight > -1;

        // The offered size is compared whatever its mode; e.g. 600 with a max of 426 becomes
        // AT_MOST 426, and an unspecified spec of size 0 becomes AT_MOST the minimum, which still
        // lets short content measure smaller.
        if (mHasMaxHeight && heightSize > mMaxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Float.valueOf(mMaxHeight).intValue(),
                    MeasureSpec.AT_MOST);
        } else if (mHasMinHeight && heightSize < mMinHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Float.valueOf(mMinHeight).intValue(),
                    MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
