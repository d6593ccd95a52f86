/*
 * Shows a centered two-button confirmation dialog with an optional title, an HTML body and an
 * optional trip-type radio group. The constructors only store the texts, the listener and the
 * radio-group flag, and onCreate, which runs on the first show(), builds the views from those
 * values. The setters that touch views therefore work only after that. A tap on either button goes
 * to OnConfirmDialogListener and then dismisses the dialog, and getTripType reports the radio
 * choice afterwards.
 */
package com.lanvedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.approval.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;

/**
 * 确定和取消对话框
 *
 */
@Instrumented
public class FlightCompanyPayDialog extends Dialog implements
		View.OnClickListener {

	private TextView mTvTitle, mTvContent, mTvLeft, mTvRight;
	private View mViewLine;
	private String mTitle, mContent, mLeft, mRight;
	private OnConfirmDialogListener mListener;
	/**
	 * When true, onCreate shows the trip-type radio group; only the content/left/right/isShow
	 * constructor sets it, so every other constructor leaves the group hidden.
	 */
	private boolean mIsShow;
	private RadioGroup mRgTripType;
	/**
	 * 0 for a common trip and 2 for an emergency trip; it stays 0 unless the emergency button is
	 * checked.
	 */
	private int mTripType = 0;

	public FlightCompanyPayDialog(Context context) {
		super(context, R.style.Na517ConfirmDialogTheme);
	}

	public FlightCompanyPayDialog(Context context, int theme) {
		super(context, theme);
	}

	public FlightCompanyPayDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * The only constructor that takes a listener; with the others, setOnConfirmDialogListener must
	 * be called before a button is tapped, because onClick calls the listener directly.
	 */
	public FlightCompanyPayDialog(Context context, String title, String content,
								  String left, String right, OnConfirmDialogListener listener) {
		this(context);
		this.mTitle = title;
		this.mContent = content;
		this.mLeft = left;
		this.mRight = right;
		mListener = listener;
	}

	public FlightCompanyPayDialog(Context context, String content,
								  String left,String right, boolean isShow) {
		this(context);
		this.mContent = content;
		this.mLeft = left;
		this.mRight = right;
		mIsShow = isShow;
	}

	public FlightCompanyPayDialog(Context context, String title, String content,
								  String left,String right) {
		this(context);
		this.mTitle = title;
		this.mContent = content;
		this.mLeft = left;
		this.mRight = right;
	}

	public FlightCompanyPayDialog(Context context, String title, String content) {
		this(context);
		this.mTitle = title;
		this.mContent = content;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.na517.lanvedor.R.layout.dialog_company_pay);
		mRgTripType = (RadioGroup)findViewById(com.na517.lanvedor.R.id.rg_select_trip_type);
		if(mIsShow){
			mRgTripType.setVisibility(View.VISIBLE);
		}else{
			mRgTripType.setVisibility(View.GONE);
		}
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mViewLine = findViewById(R.id.view_line);
		mTvContent = (TextView) findViewById(R.id.tv_content);
		mTvLeft = (TextView) findViewById(com.na517.R.id.tv_left);
		mTvRight = (TextView) findViewById(com.na517.R.id.tv_right);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The cast applies to the product of DENSITY and 60. For example, a density of
		// 2.75 gives 165, which is subtracted from WIDTH_PI.
		lp.width = DisplayUtil.WIDTH_PI - (int) (DisplayUtil.DENSITY * 60);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
		getWindow().setBackgroundDrawableResource(
				R.drawable.dialog_done_and_cancel_shape);
		this.setCanceledOnTouchOutside(false);
		// An empty title hides both the title and the divider under it.
		if (StringUtils.isEmpty(mTitle)) {
			mTvTitle.setVisibility(View.GONE);
			mViewLine.setVisibility(View.GONE);
		} else {
			mTvTitle.setText(this.mTitle);
		}
		// A null body becomes empty text; any other body is parsed as HTML, so its markup is
		// rendered rather than shown literally.
		mTvContent.setText(this.mContent == null?"":Html.fromHtml(mContent));
		// Only an exact empty string hides the left button and its vertical divider; a null left
		// text keeps the button visible with no label.
		if(("").equals(mLeft)){
			mTvLeft.setVisibility(View.GONE);
			findViewById(com.na517.R.id.view_vertical_line).setVisibility(View.GONE);
		}
		// Keeps mTripType in step with the checked radio button; an id other than the two trip
		// buttons leaves the previous value unchanged.
		mRgTripType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				if(checkedId == com.na517.lanvedor.R.id.rb_common_trip){
					mTripType =0;
				}else if(checkedId ==com.na517.lanvedor.R.id.rb_emergency_trip){
					mTripType = 2;
				}
			}
		});
		mTvLeft.setText(mLeft);
		mTvRight.setText(mRight);
		mTvLeft.setOnClickListener(this);
		mTvRight.setOnClickListener(this);
	}

	/**
	 * Returns the last value set by the radio listener, e.g. 2 after the emergency button was
	 * checked, or 0 if the group stayed hidden.
	 */
	public int getTripType(){
		return mTripType;
	}

	/**
	 * Writes straight to the view found in onCreate, so this and the three setters below need the
	 * dialog to have been shown once.
	 */
	public void setTitle(String title) {
		mTvTitle.setText(title);
	}

	public void setContent(String content) {
		mTvContent.setText(Html.fromHtml(content));
	}

	public void setLeftButtonText(String text) {
		mTvLeft.setText(text);
	}

	public void setRightButtonText(String text) {
		mTvRight.setText(text);
	}

	/**
	 * 设置监听器
	 * 
	 * @param listener
	 */
	public void setOnConfirmDialogListener(OnConfirmDialogListener listener) {
		this.mListener = listener;
	}

	/**
	 * 监听器
	 * 
	 */
	public interface OnConfirmDialogListener {
		/**
		 * 左侧按钮监听
		 */
		public void onLeftClick();

		/**
		 * 右侧按钮监听
		 */
		public void onRightClick();
	}

	@Override
	public void onClick(View view) {
		CrashTrail.getInstance().onClickEventEnter(view, FlightCompanyPayDialog.class);

		// Any view other than the left button counts as a right tap, and the dialog dismisses
		// after either callback.
		if (view.getId() == com.na517.R.id.tv_left) {
			mListener.onLeftClick();
		} else {
			mListener.onRightClick();
		}
		this.dismiss();
	}

}
