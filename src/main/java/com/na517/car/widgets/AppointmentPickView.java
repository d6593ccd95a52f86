/*
 * Draws a vertical wheel picker over a list of Long values, with the selected item centred between
 * two divider lines and faded neighbours above and below. Touch moves change a pixel offset,
 * mMoveLen, and step mCurrentSelected each time the offset passes an eighth of the view height. On
 * release, a Timer task posts a message to updateHandler every 10 ms, which eases the offset back
 * to zero and then reports the selection. Labels come from the listener's getTextToDraw, and
 * setData must come before setCurrent because clamping uses the list size.
 */
package com.na517.car.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AppointmentPickView extends View {
	/**
	 * Pixels the settle animation moves the offset on each 10 ms tick.
	 */
	public static final float SPEED = 2;

	private List<Long> mDataList;
	/**
	 * 选中的位置
	 */
	private int mCurrentSelected;
	/**
	 * 滑动的距离
	 */
	private float mMoveLen = 0;
	private onSelectListener mSelectListener;

	private Timer timer;
	private MyTimerTask mTask;

	/**
	 * Created with the view, so the Timer thread's ticks become updates on the view's thread; each
	 * tick moves the offset SPEED pixels toward zero, e.g. 5, then 3, then 1, and below SPEED it
	 * snaps to 0, stops the task and reports the selection.
	 */
	Handler updateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (Math.abs(mMoveLen) < SPEED) {
				mMoveLen = 0;
				// The selection is reported only while a settle task exists, so a release that
				// needed no animation does not notify the listener.
				if (mTask != null) {
					mTask.cancel();
					mTask = null;
					performSelect();
				}
			} else
				// 这里mMoveLen / Math.abs(mMoveLen)是为了保持滑动的方向
				mMoveLen = mMoveLen - mMoveLen / Math.abs(mMoveLen) * SPEED;
			invalidate();
		};
	};

	private Paint mPaint;
	public static final String TAG = "PickerView";

	public AppointmentPickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AppointmentPickView(Context context) {
		super(context);
		init();
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}

	private void performSelect() {
		if (mSelectListener != null)
			mSelectListener.onSelect(this, mCurrentSelected, mDataList.get(mCurrentSelected));
	}

	public void setData(List<Long> datas) {
		mDataList = datas;
		invalidate();
	}

	/**
	 * Clamps into 0..size-1, so an index that dragging pushed past either end lands on the first
	 * or last item.
	 */
	public void setCurrent(int selected) {
		if (selected <= 0) {
			selected = 0;
		} else if (selected >= mDataList.size() - 1) {
			selected = mDataList.size() - 1;
		}

		this.mCurrentSelected = selected;
		invalidate();
	}

	/**
	 * Linear search that also matches null; if nothing matches, the selection is left unchanged.
	 */
	public void setCurrent(Long mSelectItem) {
		for (int i = 0; i < mDataList.size(); i++) {
			Long item = mDataList.get(i);
			if (mSelectItem == null ? item == null : mSelectItem.equals(item)) {
				setCurrent(i);
				break;
			}
		}
	}

	private void init() {
		timer = new Timer();
		mDataList = new ArrayList<Long>();
		mPaint = new Paint();
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setAntiAlias(true);
	}

	/**
	 * After a detach this recreates the timer and, if a settle task was pending, schedules a fresh
	 * one so the animation resumes.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (timer == null) {
			timer = new Timer();
			if (mTask != null) {
				mTask = new MyTimerTask(updateHandler);
				timer.schedule(mTask, 0, 10);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the tick source and drops queued ticks so nothing keeps invalidating a detached
		// view.
		if (mTask != null) {
			mTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		updateHandler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
	    drawBackgroud(canvas);
		super.onDraw(canvas);
		drawData(canvas);
	}

	private void drawData(Canvas canvas) {
		mPaint.setTextSize(16 * DisplayUtil.DENSITY);
		mPaint.setAlpha(255);
		mPaint.setColor(Color.parseColor("#1e1e1e"));
		Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
		// The centre of the view plus the drag offset; subtracting the midpoint of the font's top
		// and bottom centres the glyphs vertically on that point.
		float baseline = (float) (getHeight() * 4 / 8 + mMoveLen - (fmi.bottom / 2.0 + fmi.top / 2.0));
		try {
			// Exceptions from the listener, such as an index it cannot resolve or no listener
			// being set, are caught so the other rows still draw.
			canvas.drawText(mSelectListener.getTextToDraw(mCurrentSelected, mDataList), getWidth() / 2, baseline, mPaint);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Two faded rows are drawn above the centre and one below it.
		for (int i = 1; i <= 2; i++) {
			drawOtherText(canvas, i, -1);
		}

		for (int i = 1; i < 2; i++) {
			drawOtherText(canvas, i, 1);
		}
	}

	private void drawBackgroud(Canvas canvas) {
		Paint paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#dadada"));
		paint.setStrokeWidth(0.5f * DisplayUtil.DENSITY);
		// Lines at 3/8 and 5/8 of the height frame the centre row, which is a quarter of the
		// height tall.
		canvas.drawLine(0, getHeight() * 3 / 8, getWidth(), getHeight() * 3 / 8, paint);
		canvas.drawLine(0, getHeight() * 5 / 8, getWidth(), getHeight() * 5 / 8, paint);
		
	}

	private void drawOtherText(Canvas canvas, int position, int type) {
		// Because type is ±1, y works out to centre + type × quarter × position + mMoveLen, so
		// every row follows the drag; e.g. height 400, position 1, type -1, offset 20 gives d = 80
		// and y = 120.
		float d = getHeight() / 4 * position + type * mMoveLen;
		mPaint.setTextSize(14 * DisplayUtil.DENSITY);
		mPaint.setColor(Color.parseColor("#1e1e1e"));
		// Alpha is 155 for an adjacent row and 55 for a row two away.
		mPaint.setAlpha((255 - position * 100));
		float y = getHeight() * 4 / 8 + type * d;
		Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
		float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
		try {
			canvas.drawText(mSelectListener.getTextToDraw(mCurrentSelected + position * type, mDataList), (float) (getWidth() / 2.0), baseline, mPaint);
		} catch (Exception e) {
		    e.printStackTrace();
        }
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				doDown(event);
				break;
			case MotionEvent.ACTION_MOVE:
				doMove(event);
				break;
			case MotionEvent.ACTION_UP:
				doUp(event);
				break;
			default:
				break;
		}
		// Consuming every event keeps the move and up events coming to this view after the down.
		return true;
	}

	private float mLastDownY;

	/**
	 * 手指按下时的处理
	 */
	private void doDown(MotionEvent event) {
		//数据滚动事件终止
		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}

		mLastDownY = event.getY();
	}

	/**
	 * 手指滑动时的处理
	 */
	private void doMove(MotionEvent event) {
		mMoveLen += (event.getY() - mLastDownY);
		// Past an eighth of the height the wheel steps one item and the offset jumps back a
		// quarter; e.g. height 400 and offset 55 become -45 with the previous item selected, so
		// dragging down shows earlier items.
		if (mMoveLen > getHeight() / 8) {
			mMoveLen = mMoveLen - getHeight() / 4;
			mCurrentSelected--;

		} else if (mMoveLen < -getHeight() / 8) {
			mMoveLen = mMoveLen + getHeight() / 4;
			mCurrentSelected++;
		}

		mLastDownY = event.getY();
		invalidate();
	}

	/**
	 * 手指抬起来的处理
	 */
	private void doUp(MotionEvent event) {
		setCurrent(mCurrentSelected);
		if (Math.abs(mMoveLen) < 0.0001) {
			mMoveLen = 0;
		} else {
			if (mTask != null) {
				mTask.cancel();
				mTask = null;
			}
			// Ticks every 10 ms on the Timer thread; each tick only posts a message, leaving all
			// state changes to updateHandler.
			mTask = new MyTimerTask(updateHandler);
			timer.schedule(mTask, 0, 10);

		}
	}

	class MyTimerTask extends TimerTask {
		Handler handler;

		public MyTimerTask(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
			handler.sendMessage(handler.obtainMessage());
		}

	}

	/**
	 * 获取当前选中的值
	 */
	public Long getCurrent() {
		// Clamps the stored index instead of trusting it; the list must not be empty.
		return mCurrentSelected >= mDataList.size() ? mDataList.get(mDataList.size() - 1) : (mCurrentSelected < 0 ? mDataList.get(0) : mDataList.get(mCurrentSelected));
	}

	public int getPosition() {
		return mCurrentSelected;
	}

	public interface onSelectListener {
		void onSelect(View view, int selecetPosition, Long selectItem);

		String getTextToDraw(int postion, List<Long> mData);
	}
}
