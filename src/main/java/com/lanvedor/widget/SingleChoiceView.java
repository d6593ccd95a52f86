/*
 * Checkable row with a title and a check image: checked shows the selection icon, unchecked a
 * transparent drawable. The first setChecked call after creation is ignored, guarded by the public
 * mIsFirst flag.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.lanvedor.R;

public class SingleChoiceView extends LinearLayout implements Checkable {

	private TextView mText;
	private ImageView mCheckBox;

	private boolean mIsChecked = false;
	/**
	 * Public so callers can reset it; while true, the next setChecked only clears it and changes
	 * neither the image nor mIsChecked.
	 */
	public boolean mIsFirst = true;

	public SingleChoiceView(Context context) {
		super(context);
		initView(context);
	}

	public SingleChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public SingleChoiceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.single_choice_item_layout, this, true);
		mText = (TextView) view.findViewById(com.tools.R.id.title);
		mCheckBox = (ImageView) view.findViewById(com.tools.R.id.checkbox);
	}

	@Override
	public void setChecked(boolean checked) {
		if (this.mIsFirst) {
			this.mIsFirst = false;
		} else {
			if (checked) {
				mCheckBox.setImageResource(com.na517.car.R.drawable.single_choice_icon);
			} else {
				mCheckBox.setImageDrawable(new ColorDrawable(0));
			}
			mIsChecked = checked;
		}
	}

	@Override
	public boolean isChecked() {
		return mIsChecked;
	}

	@Override
	public void toggle() {
		// Flips the image and the flag together, with no first-call guard.
		if (mIsChecked) {
			mCheckBox.setImageDrawable(new ColorDrawable(0));
		} else {
			mCheckBox.setImageResource(com.na517.car.R.drawable.single_choice_icon);
		}
		mIsChecked = !mIsChecked;
	}

	public void setTitle(String text) {
		mText.setText(text);
	}

	/**
	 * Shows the selection icon without touching mIsChecked, so isChecked can still return false
	 * afterwards.
	 */
	public void defaultSwitch() {
		mCheckBox.setImageResource(com.na517.car.R.drawable.single_choice_icon);
	}

}
