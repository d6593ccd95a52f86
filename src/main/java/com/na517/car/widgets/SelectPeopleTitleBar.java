/*
 * A title bar that inflates its layout into itself and forwards taps on the left button and the
 * right text to an OnTitleBarClickListener. A no-op listener is installed at the end of init, so
 * taps do nothing until setTitleBarClickListener supplies a real one.
 */
package com.na517.car.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.R;

import support.widget.custom.SVGImageView;

/**
 * 选择人员页面的标题栏
 */
public class SelectPeopleTitleBar extends LinearLayout{
	/**
	 * 左侧按钮
	 */
	private LinearLayout mLeftBtn;
	
	private SVGImageView mRightImg;
	/**
	 * 右侧按钮_Tv
	 */
	private TextView mRightTv;
	/**
	 * 标题
	 */
	private TextView mTitleTv;

	private View mTitleView;
	/**
	 * 上下文
	 */
	private Context mContext;

	private OnTitleBarClickListener mTitleBarClickListener;

	public SelectPeopleTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public SelectPeopleTitleBar(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {	
		// Passing this as root attaches the inflated views to the bar, so the returned view is the
		// bar itself.
		mTitleView = View.inflate(mContext, R.layout.select_people_view_title_bar_sdk, this);
		
		mLeftBtn = (LinearLayout) mTitleView.findViewById(com.na517.R.id.view_left_btn);
		mTitleTv = (TextView) mTitleView.findViewById(com.na517.R.id.view_title_tv);
		mRightTv = (TextView)mTitleView.findViewById(com.na517.R.id.view_title_right);
		
		mRightTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click is reported to CrashTrail before being forwarded.
				CrashTrail.getInstance().onClickEventEnter(v, SelectPeopleTitleBar.class);
				mTitleBarClickListener.rightBtnClick();
			}
		});
		
		mLeftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, SelectPeopleTitleBar.class);
				mTitleBarClickListener.leftBtnClick();
			}
		});
		
		// The field is read only when a click happens, so assigning it after wiring the buttons is
		// enough.
		mTitleBarClickListener = new OnTitleBarClickListener() {
			public void leftBtnClick() {

			}
			public void rightBtnClick() {

			}
		};
	}

	/**
	 * TitleBar点击事件监听接口
	 */
	public interface OnTitleBarClickListener{
		void leftBtnClick();  	//左侧按钮
		void rightBtnClick();   //右侧按钮
	}

	public void setTitleBarClickListener(OnTitleBarClickListener listener) {
		// Null is ignored and the previous listener stays, so clicks never reach a null reference.
		if (listener != null){
			mTitleBarClickListener = listener;
		}
	}
}
