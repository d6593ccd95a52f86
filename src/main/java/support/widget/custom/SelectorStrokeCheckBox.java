package support.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * CheckBox drawn with a rounded outline: in its text colour while checked or marked (extend check
 * / check state), grey otherwise.
 */
public class SelectorStrokeCheckBox extends CheckBox {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF mRect = new RectF();

    private boolean mExtendCheck;

    private boolean mCheckState;

    public SelectorStrokeCheckBox(Context context) {
        this(context, null);
    }

    public SelectorStrokeCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    /**
     * Draws the outline as checked while an expanded choice of this box is active.
     */
    public void setIsExtendCheck(boolean extendCheck) {
        mExtendCheck = extendCheck;
        invalidate();
    }

    public void setIsCheckState(boolean checkState) {
        mCheckState = checkState;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(isChecked() || mExtendCheck || mCheckState ? getCurrentTextColor() : Color.parseColor("#DADADA"));
        float radius = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
