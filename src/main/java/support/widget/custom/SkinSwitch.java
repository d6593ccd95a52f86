/*
 * Draws an on/off switch itself: a pill-shaped track, filled with a skin-resolved colour when on
 * or light grey when off, with a white round thumb at the right or left end. The state lives in
 * mChecked. A click flips it through setChecked, which redraws, and then reports the new value to
 * the listener. Calling setChecked directly only redraws and never notifies the listener.
 */
package support.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import support.Na517SkinManager;

/**
 * 开关: a track with a round thumb, on (skin colour) or off (grey); a click switches it and tells
 * the listener. It starts as android:checked in its layout says.
 */
public class SkinSwitch extends View {

    public interface OnCheckedChangeListener {
        void onSwitchCheckedChanged(View switchView, boolean isChecked);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF mRect = new RectF();

    private boolean mChecked;

    private OnCheckedChangeListener mListener;

    public SkinSwitch(Context context) {
        this(context, null);
    }

    public SkinSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the framework's android:checked attribute from the layout by namespace; a switch
        // built in code, with null attrs, starts off.
        mChecked = attrs != null && attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "checked", false);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state changes before the listener runs, so the callback's argument and
                // isChecked() both give the new value.
                setChecked(!mChecked);
                if (mListener != null) {
                    mListener.onSwitchCheckedChanged(SkinSwitch.this, mChecked);
                }
            }
        });
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 48x28dp. resolveSize lets an exact size or a smaller at-most limit
        // win: at density 3, an at-most limit of 100px gives a width of 100 instead of 144.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        // The radius is half the height, so the track's ends are semicircles and the thumb fits
        // into them.
        float radius = height / 2;
        // The on colour is looked up on each draw, so a skin override of that colour name shows
        // from the next redraw.
        int onColor = Na517SkinManager.getColorArgbByContext(getContext(), com.tools.R.color.tools_dialog_button);
        mPaint.setColor(mChecked ? onColor : Color.parseColor("#DADADA"));
        mRect.set(0, 0, getWidth(), height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        // The thumb's centre sits one radius in from the chosen end, and its radius is 2dp
        // smaller, leaving a 2dp rim of track around it.
        float cx = mChecked ? getWidth() - radius : radius;
        canvas.drawCircle(cx, radius, radius - 2 * getResources().getDisplayMetrics().density, mPaint);
    }
}
