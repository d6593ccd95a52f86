/*
 * Draws a vertical strip of strings, one per row, and lets a press or drag pick a row. setTypeList
 * copies the strings, measures again with the specs saved by the last onMeasure, and redraws.
 * onDraw spreads the rows over the measured height and stores the first baseline in mStartPosY.
 * dispatchTouchEvent divides the touch y by that baseline to get a row index, and reports each
 * newly entered row through performItemClicked. On release it clears the selection and posts the
 * delayed popup dismissal to the handler.
 */
package com.tools.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tools.R;
import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;

public class CharacterSideView extends View {

    /**
     * Receives the chosen string and its index; it fires each time a touch enters a different row,
     * not only on release.
     */
    public static interface OnItemClickListener {
        void onItemClick(String typeName, int position);
    }

    /**选中的索引*/
    private int mCurrentChoose = -1;

    /**主线程Handler*/
    private Handler handler = new Handler();

    /**文字高度*/
    private float mFontHeight = 12 * DisplayUtil.DENSITY;
    /**
     * Gap between rows in pixels. The 20 is used only until the first onDraw, which overwrites it
     * so the rows fill the measured height; later measuring uses the overwritten value.
     */
    private float mSpaceHeight = 20;
    /**
     * Baseline y of the first row, set in onDraw; dispatchTouchEvent also divides the touch y by
     * it to get the row index.
     */
    private int mStartPosY;
    /**
     * The last specs given to onMeasure, kept so setTypeList can measure again under the same
     * constraints; both are 0 until the first measure pass.
     */
    private int widthSpec;
    private int heightSpec;
    int i = 0;
    /**
     * Set when a drag changes the row; ACTION_UP reads it to skip its invalidate and then resets
     * it.
     */
    boolean isMoveSmooth = false;
    /**选中后显示的弹出view*/
    private TextView mPopupText;
    private PopupWindow mPopupWindow;
    /**
     * dismissPopup posts this with a 500 ms delay; showPopup removes pending copies only when it
     * first builds the window.
     */
    Runnable dismissRunnable = new Runnable() {
        @Override
        public void run () {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }
    };

    /**初始变量*/
    private Paint mPaint = new Paint();    //画笔
    private ArrayList<String> mTypeLists = new ArrayList<>();    //侧边区域显示
    private OnItemClickListener mOnItemClickListener;

    /**叶片上文字普通状态*/
    private int mBladeTextColorNormal = 0;
    /**叶片上文字选中状态*/
    private int mBladeTextColorSelected = 0;
    /**
     * Only the constructor writes this, setting it to false, so performItemClicked does not reach
     * showPopup.
     */
    private boolean mIsShowPop;

    public CharacterSideView (Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CharacterSideView);
        // Both colors fall back to color_999999, so if paintSelectColor is not set the chosen row
        // looks like the others.
        mBladeTextColorNormal = getResources().getColor(typedArray.getResourceId(R.styleable.CharacterSideView_paintColor, R.color.color_999999));
        mBladeTextColorSelected = getResources().getColor(typedArray.getResourceId(R.styleable.CharacterSideView_paintSelectColor, R.color.color_999999));
        typedArray.recycle();

        mIsShowPop = false;
    }


    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthSpec = widthMeasureSpec;
        heightSpec = heightMeasureSpec;
        // The height comes from measureHeight and replaces what super.onMeasure set.
        setMeasuredDimension(widthMeasureSpec, measureHeight(heightMeasureSpec));
    }

    /**
     * EXACTLY uses the spec size. Any other mode uses the total row height, capped at the spec
     * size under AT_MOST. Example: 26 rows, density 2 (font 24) and gap 20 give 26 * 44 = 1144;
     * AT_MOST 1000 returns 1000.
     */
    private int measureHeight (int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result;

        if (specMode == MeasureSpec.EXACTLY) {//精度大小、
            result = specSize;
        } else { // 按条目数量计算高度
            result = getChildHeight(specSize);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    private int getChildHeight (int specSize) {
        // 所有条目的总高度，无条目时使用给定大小
        int resultHeight = 0;
        // With no rows the height falls back to the spec size, which is 0 under UNSPECIFIED with
        // no size.
        if (mTypeLists != null && !mTypeLists.isEmpty()) {
            resultHeight = mTypeLists.size() * (int) (mSpaceHeight + mFontHeight);
        } else {
            resultHeight = specSize;
        }
        return resultHeight;
    }

    @Override
    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);
        // An empty list draws nothing, which also keeps the gap formula below from dividing by
        // zero.
        if (mTypeLists.size() == 0) {
            return;
        }
        /**获得需要绘制的区域*/
        canvas.drawColor(Color.parseColor("#00ffffff"));
        int height = getMeasuredHeight();
        int width = getWidth();
        int typeCount = mTypeLists.size();
        // The gap is the height left after the text, split over the rows. Example: height 1000,
        // font 24, 26 rows: gap (1000 - 624) / 26 ≈ 14.46, row height 38, total 988, first
        // baseline (1000 - 988) / 2 + 38 = 44.
        mSpaceHeight = (height - mFontHeight * typeCount) / typeCount;

        int positionY = (int) (mFontHeight + mSpaceHeight); //表示一个单项的高度
        //总共需要显示的区域
        int totalHeight = typeCount * positionY;
        //第一项文字的基线位置
        mStartPosY = (height - totalHeight) / 2 + positionY;

        for (int i = 0; i < typeCount; i++) {
            // The paint is reset at the end of each pass, so every attribute is set again for each
            // row.
            mPaint.setColor(mBladeTextColorNormal);
            mPaint.setTypeface(Typeface.DEFAULT);
            mPaint.setFakeBoldText(false);
            mPaint.setTextSize(mFontHeight);
            mPaint.setAntiAlias(true);
            if (i == mCurrentChoose) { //选中处理
                mPaint.setColor(mBladeTextColorSelected);
            }
            float posX = width / 2 - mPaint.measureText(mTypeLists.get(i)) / 2; //减去自身长度，这里居中其实就是中心点减去本身宽度得到起始坐标
            float posY = mStartPosY + (i * positionY); //得到本身起始Y值
            //字符
            canvas.drawText(mTypeLists.get(i), posX, posY, mPaint);

            // reset returns color, size and antialias to their defaults before the next row sets
            // them again.
            mPaint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent (MotionEvent event) {


        final int action = event.getAction();
        final float y = event.getY(); //获得触摸点的y坐标
        final int oldChoose = mCurrentChoose; //获得当前选中对象
        // With mStartPosY at 44, y = 30 gives ceil(0.68) - 1 = 0, y = 50 gives ceil(1.14) - 1 = 1,
        // and y = 0 gives -1, which the range check below ignores.
        int c = (int) Math.ceil(y / mStartPosY) - 1; //向上取整数。此时最大值为可见索引切片个数

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Acts only when the row changes and the index is not negative; performItemClicked
                // checks the upper bound again before calling get.
                if (oldChoose != c && c>=0 && c<=mTypeLists.size()) {
                    performItemClicked(c);
                    mCurrentChoose = c;
                    invalidate();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c && c>=0 && c<=mTypeLists.size()) {
                    performItemClicked(c);

                    mCurrentChoose = c;
                    invalidate();

                    isMoveSmooth = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Release always clears the selection and schedules the dismissal, whether or not
                // a popup is showing.
                mCurrentChoose = -1; //抬起恢复显示
                dismissPopup();
                if (!isMoveSmooth) {
                    invalidate();
                } else {
                    isMoveSmooth = false;
                }
                break;
            default:
                break;
        }

        // super.dispatchTouchEvent is never called, so onTouchEvent and any touch listener set on
        // this view are not invoked. Returning true keeps the gesture's later events coming here.
        return true;
    }

    /**
     * 显示当前选中的实体
     * @param item
     */
    private void showPopup (int item) {
        // The window is built once at 110 x 110 px, gray with cyan 18 sp text, and reused for
        // later rows.
        if (mPopupWindow == null) {
            handler.removeCallbacks(dismissRunnable);

            mPopupText = new TextView(getContext());
            mPopupText.setBackgroundColor(Color.GRAY);
            mPopupText.setTextColor(Color.CYAN);
            mPopupText.setTextSize(18);
            mPopupText.setGravity(Gravity.CENTER);
            mPopupWindow = new PopupWindow(mPopupText, 110, 110);
        }
        String text = mTypeLists.get(item);
        mPopupText.setText(text);
        // A window that is already showing only updates; otherwise it shows centered over the root
        // view.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.update();
        } else {
            mPopupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    private void dismissPopup () {
        // The delay keeps the last chosen string on screen for half a second after release.
        handler.postDelayed(dismissRunnable, 500);
    }

    @Override
    public boolean onTouchEvent (MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnItemClickListener (OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 分发条目点击
     *
     * @param item 点击哪一项
     */
    private void performItemClicked (int item) {
        // With no listener nothing happens at all, the popup included; the bounds check keeps get
        // from throwing.
        if (mOnItemClickListener != null && -1 < item && item < mTypeLists.size()) { //Index处理下
            mOnItemClickListener.onItemClick(mTypeLists.get(item), item);
            if (mIsShowPop) {
                showPopup(item);
            }
        }
    }

    /**
     * Copies the entries into the view's own list, so later changes to the caller's list are not
     * seen. A null argument throws from addAll after the old entries have been cleared.
     */
    public void setTypeList (ArrayList<String> typeList) {
        mTypeLists.clear();


        mTypeLists.addAll(typeList);

        measure(widthSpec, heightSpec);
        invalidate();
    }
}
