/*
 * A horizontal LinearLayout builds one equal-width TextView per step title and colours the current
 * step's title apart from the rest. setStepList resets the current step to the first one, and next
 * advances one step and stops at the last.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Row of step titles; the current step is highlighted and next() moves to the following one.
 */
public class StepView extends LinearLayout {

    /**
     * This is the index of the highlighted child. refresh casts every child to TextView, so
     * children should come only from setStepList.
     */
    private int mCurrent = 0;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStepList(List<String> steps) {
        removeAllViews();
        // steps must not be null. An empty list leaves no children and nothing highlighted.
        for (String step : steps) {
            TextView tv = new TextView(getContext());
            tv.setText(step);
            tv.setGravity(Gravity.CENTER);
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        mCurrent = 0;
        refresh();
    }

    public void next() {
        // next does nothing on the last step or when there are no steps.
        if (mCurrent < getChildCount() - 1) {
            mCurrent++;
            refresh();
        }
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == mCurrent ? 0xFF119DEE : 0xFF949494);
        }
    }
}
