/*
 * Price-change confirm dialog that reuses Na517ConfirmDialog's constructors, fields and click
 * handling but uses its own layout and window style. Each constructor only passes its arguments to
 * the parent. onCreate then binds the parent's title, content and button fields to
 * dialog_price_change and fills them from the stored texts.
 */
package com.na517.flight.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.na517.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ConfirmDialog;

/**
 * 价格变动弹出框
 *
 */
public class PriceChangeDialog extends Na517ConfirmDialog {

	public PriceChangeDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public PriceChangeDialog(Context context, int theme) {
		super(context, theme);
	}

	public PriceChangeDialog(Context context) {
		super(context);
	}

	public PriceChangeDialog(Context context, String title, String content,
                             String left, String right,
                             Na517ConfirmDialog.OnConfirmDialogListener listener) {
		super(context, title, content, left, right, listener);
	}

	public PriceChangeDialog(Context context, String content, String left,
			String right) {
		super(context, content, left, right);
	}

	public PriceChangeDialog(Context context, String title, String content,
			String left, String right) {
		super(context, title, content, left, right);
	}

	public PriceChangeDialog(Context context, String title, String content) {
		super(context, title, content);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigns the parent's view fields from this layout, so any code that uses those fields
		// works on these views.
		setContentView(R.layout.dialog_price_change);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvContent = (TextView) findViewById(R.id.tv_content);
		mTvLeft = (TextView) findViewById(R.id.tv_left);
		mTvRight = (TextView) findViewById(R.id.tv_right);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The width is the screen width less 60 density units. For example, 1080 px at density 3
		// gives 900 px.
		lp.width = DisplayUtil.WIDTH_PI - (int) (60 * DisplayUtil.DENSITY); // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		lp.gravity = Gravity.CENTER; // 位置
		getWindow().setAttributes(lp);
		getWindow().setBackgroundDrawableResource(
				R.drawable.dialog_done_and_cancel_shape);
		// Touches outside the dialog do not close it; the user has to press a button.
		setCanceledOnTouchOutside(false);

		// A null or empty title hides the title row.
		if (StringUtils.isNullOrEmpty(mTitle)) {
			mTvTitle.setVisibility(View.GONE);
		} else {
			mTvTitle.setText(mTitle);
		}
		mTvContent.setText(mContent == null ? "" : mContent);
		// Only an exact empty string hides the left button and its divider, leaving a one-button
		// dialog; a null left text keeps the button visible.
		if ("".equals(mLeft)) {
			mTvLeft.setVisibility(View.GONE);
			findViewById(R.id.view_vertical_line).setVisibility(
					View.GONE);
		}
		mTvLeft.setText(mLeft);
		mTvRight.setText(mRight);
		// Both buttons report to the dialog's own onClick, which comes from Na517ConfirmDialog.
		mTvLeft.setOnClickListener(this);
		mTvRight.setOnClickListener(this);
	}
}
