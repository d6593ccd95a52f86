/*
 * Draws a white band with half-circle notches cut into its left and right ends, and optionally a
 * gray dashed line between the notches. onLayout stores the view's size and screen position.
 * onDraw paints two circles centered on the side edges into an offscreen layer, then draws a white
 * rect over them with SRC_OUT, so the circle areas come out transparent.
 */
package com.tools.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tools.R;
import com.tools.common.util.DisplayUtil;

public class ClipCircleView extends View {


    private Paint mPaint;
    private Path mPath;
    private int mWidth;
    private int mHeight;
    /**
     * Read from dotEnable only in the two-argument constructor; the other constructors leave it
     * false.
     */
    boolean isDotEnable = false;
    public ClipCircleView (Context context) {
        super(context);
        initView(context);
    }

    public ClipCircleView (Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.ClipCircleView);
        isDotEnable=typedArray.getBoolean(R.styleable.ClipCircleView_dotEnable,false);
        typedArray.recycle();
        // Every constructor calls initView, and onDraw depends on the paint and path it
        // creates.
        initView(context);

    }

    /**
     * Screen position from onLayout. It only widens the white rect, and drawing past the layer
     * bounds set in drawTargetBitmap does not show.
     */
    int absX;
    int absY;

    public ClipCircleView (Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView (Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPath = new Path();

    }


    @Override
    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);

        drawTargetBitmap(canvas);

    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    private void drawTargetBitmap (Canvas canvas) {
        // The offscreen layer makes SRC_OUT combine only with the circles drawn in it, not with
        // what lies behind the view; restoreToCount closes it.
        int saveCount = canvas.saveLayer(0, 0, mWidth, mHeight, null, Canvas.ALL_SAVE_FLAG);

        // Example: 300 x 80 gives radius 40, and circles at (0, 40) and (300, 40), so only their
        // inner halves fall inside the view.
        int radius = Math.min(mWidth / 2, mHeight / 2);
        //在左右两端各画一个圆形
        mPaint.setColor(getResources().getColor(android.R.color.holo_blue_light));
        canvas.drawCircle(0, radius, radius, mPaint);
        canvas.drawCircle(mWidth, radius, radius, mPaint);
        //rect
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        Rect dst = new Rect(0, 0, absX+mWidth, absY + mHeight);
        mPaint.setColor(getResources().getColor(android.R.color.white));
        canvas.drawRect(dst, mPaint);

        // The paint is reused on every draw, so its mode must go back to normal before the dashed
        // line.
        mPaint.setXfermode(null);

        if (isDotEnable) {
            mPaint.setColor(Color.GRAY);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setPathEffect(new DashPathEffect(new float[]{
                            6 * DisplayUtil.DENSITY, //线的长度
                            2 * DisplayUtil.DENSITY //两点间的间隙
                    },
                    0));
            mPath.reset();
            // The line runs from 5 dp right of the left notch to 5 dp left of the right one.
            // Example: 300 x 80 at density 2 draws from (50, 40) to (250, 40); its end y is
            // mHeight - radius, so it is level only when the radius is half the height.
            mPath.moveTo(radius + 5 * DisplayUtil.DENSITY, radius);
            mPath.lineTo(mWidth - radius - 5 * DisplayUtil.DENSITY, mHeight - radius);
            canvas.drawPath(mPath, mPaint);
            // Fill style and no path effect are restored for the circles and rect of the next
            // draw.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setPathEffect(null);
        }

        canvas.restoreToCount(saveCount);


    }

    int[] location = new int[2];

    @Override
    protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.getLocationOnScreen(location);
        absX = location[0];
        absY = location[1];

        // These sizes feed drawTargetBitmap and stay 0 until the first layout.
        mWidth = Math.abs(right - left);
        mHeight = Math.abs(bottom - top);
    }
}
