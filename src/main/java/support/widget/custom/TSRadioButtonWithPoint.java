package support.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Tab button (a TextSelectorRadioButton, as the main screen casts it to both) that can show a red
 * dot at its top right corner.
 */
public class TSRadioButtonWithPoint extends TextSelectorRadioButton {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean mEnablePoint;

    public TSRadioButtonWithPoint(Context context) {
        this(context, null);
    }

    public TSRadioButtonWithPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#FF5656"));
    }

    public void setEnablePoint(boolean enable) {
        mEnablePoint = enable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mEnablePoint) {
            float radius = 3 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - radius * 2, radius * 2, radius, mPaint);
        }
    }
}
