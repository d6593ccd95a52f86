/*
 * A title bar view that inflates its layout into itself and forwards taps on the left button and
 * the right text to an OnTitleBarClickListener. A no-op listener is installed during construction,
 * and setTitleBarClickListener ignores null, so the click handlers always have a listener to call.
 */
package com.na517.railway.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;

public class TrainStopInfoTitleBar extends LinearLayout {

	private Context mContext;
	private View mTitleView;
	private LinearLayout mLeftBtn;
	private TextView mTitleTv;
	private TextView mRightTv;

	private OnTitleBarClickListener mTitleBarClickListener;

	public TrainStopInfoTitleBar(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public TrainStopInfoTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mTitleView = View.inflate(mContext, R.layout.train_stop_info_view_title_bar_sdk, this);
		mLeftBtn = (LinearLayout) mTitleView.findViewById(R.id.view_left_btn);
		mTitleTv = (TextView) mTitleView.findViewById(R.id.view_title_tv);
		mRightTv = (TextView) mTitleView.findViewById(R.id.view_title_right);
		// The handlers read mTitleBarClickListener at tap time, so assigning the default after
		// them, or setting a new listener later, takes effect on the next tap.
		mRightTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view,TrainStopInfoTitleBar.class);
				mTitleBarClickListener.rightBtnClick();
			}
		});
		mLeftBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view,TrainStopInfoTitleBar.class);
				mTitleBarClickListener.leftBtnClick();
			}
		});

		mTitleBarClickListener = new OnTitleBarClickListener() {

			@Override
			public void rightBtnClick(){}

			@Override
			public void leftBtnClick(){}
		};
	}

	/**
	 * 标题栏点击回调
	 */
	public interface OnTitleBarClickListener {
		void leftBtnClick();

		void rightBtnClick();
	}

	public void setTitleBarClickListener(OnTitleBarClickListener listener) {
		// A null argument keeps the current listener rather than clearing it.
		if (listener != null) {
			mTitleBarClickListener = listener;
		}
	}
}
