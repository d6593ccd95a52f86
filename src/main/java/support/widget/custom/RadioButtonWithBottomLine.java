/*
 * Draws a short bar in the current text colour along the bottom edge whenever the radio button is
 * checked, on top of the normal RadioButton drawing.
 */
package support.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * RadioButton with a line in its text colour under it while it is checked.
 */
public class RadioButtonWithBottomLine extends RadioButton {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadioButtonWithBottomLine(Context context) {
        this(context, null);
    }

    public RadioButtonWithBottomLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isChecked()) {
            float lineHeight = 2 * getResources().getDisplayMetrics().density;
            // The colour is read on every draw, so a text colour that changes with the checked
            // state also recolours the line.
            mPaint.setColor(getCurrentTextColor());
            // The line covers the middle half of the width, 2dp tall at the bottom edge; on a
            // 200px-wide button it runs from x 50 to 150.
            canvas.drawRect(getWidth() / 4f, getHeight() - lineHeight, getWidth() * 3 / 4f, getHeight(), mPaint);
        }
    }
}
