/*
 * Compound view that inflates a label-plus-icon layout into itself and swaps the icon between two
 * drawables to show a checked state. The constructors read the tip text and both icon resources
 * from XML attributes before init() builds the children, so the text and unchecked icon are shown
 * as soon as the view exists. setChecked later changes the icon and stores the flag that isChecked
 * reports.
 */
package com.na517.flight.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;

import support.widget.SkinCompatLinearLayout;

public class FlightOrderButton extends SkinCompatLinearLayout {

	private TextView mBtnTip;
	private ImageView mBtnIcon;
	private int mUnCheckBtnIconResId;
	private int mCheckedBtnIconResId;
	private String mTipString;
	private boolean mIsChecked = false;
	private Context mContext;

	public FlightOrderButton(Context context) {
		this(context, null);
	}

	public FlightOrderButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both icon attributes fall back to the same default drawable when absent; they must be read
	 * before init(), which applies them to the inflated children.
	 */
	public FlightOrderButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.FlightOrderButton);
		mTipString = typedArray.getString(R.styleable.FlightOrderButton_tip);
		mUnCheckBtnIconResId = typedArray.getResourceId(
				R.styleable.FlightOrderButton_iconSrc,
				R.drawable.flight_icon_sort_time_uncheck);
		mCheckedBtnIconResId = typedArray.getResourceId(
				R.styleable.FlightOrderButton_checkedIconSrc,
				R.drawable.flight_icon_sort_time_uncheck);
		typedArray.recycle();
		init();

	}

	private void init() {

		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflating with this view as the root attaches the layout's views as its children, which
		// the findViewById calls below rely on.
		inflater.inflate(R.layout.flight_order_button, this);
		mBtnTip = (TextView) findViewById(R.id.tv_flight_sort_btn_tip);
		mBtnIcon = (ImageView) findViewById(R.id.iv_flight_sort_btn_icon);

		mBtnTip.setText(mTipString);
		mBtnIcon.setImageResource(mUnCheckBtnIconResId);
	}

	public void setBtnString(String string){
		mBtnTip.setText(string);
	}

	public void setBtnString(SpannableStringBuilder spannableStringBuilder){
		mBtnTip.setText(spannableStringBuilder);
	}

	public boolean isChecked() {
		return mIsChecked;
	}

	/**
	 * Only the icon changes here; the tip text stays as last set by the constructor or
	 * setBtnString.
	 */
	public void setChecked(boolean isChecked) {
		if (isChecked) {
			mBtnIcon.setImageResource(mCheckedBtnIconResId);
		} else {
			mBtnIcon.setImageResource(mUnCheckBtnIconResId);
		}
		mIsChecked = isChecked;
	}
}
