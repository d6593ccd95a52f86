/*
 * Shows a centered dialog with an optional title, an HTML body and a single button. The
 * constructors store the texts and an optional listener; onCreate, run on the first show(), sizes
 * the window, builds the views and wires the button. Tapping the button calls
 * OnConfirmDialogListener when one is set and then always dismisses the dialog.
 */
package com.lanvedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.approval.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;

/**
 * 公共模块圆角单独按钮对话框
 *
 */
@Instrumented
public class Na517SingleDialog extends Dialog implements View.OnClickListener {
	private TextView mTvTitle, mTvContent, mTvSingleBtn;
	private View mViewLine;
	private String mTitle, mContent, mSingleBtnText;
	private OnConfirmDialogListener mListener;

	public Na517SingleDialog(Context context) {
		super(context, R.style.Na517ConfirmDialogTheme);
	}

	public Na517SingleDialog(Context context, int theme) {
		super(context, theme);
	}

	public Na517SingleDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public Na517SingleDialog(Context context, String title, String content, String single, OnConfirmDialogListener listener) {
		this(context);
		mTitle = title;
		mContent = content;
		mSingleBtnText = single;
		mListener = listener;
	}

	public Na517SingleDialog(Context context, String content, String single) {
		this(context);
		mContent = content;
		mSingleBtnText = single;
	}

	public Na517SingleDialog(Context context, String title, String content, String single) {
		this(context);
		mTitle = title;
		mContent = content;
		mSingleBtnText = single;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.na517.lanvedor.R.layout.dialog_na517_single);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mViewLine = findViewById(R.id.view_line);
		mTvContent = (TextView) findViewById(R.id.tv_content);
		mTvSingleBtn = (TextView) findViewById(com.na517.car.R.id.tv_single_btn);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The cast applies to the product. A density of 2.75 gives 165, which is
		// subtracted from WIDTH_PI.
		lp.width = DisplayUtil.WIDTH_PI - (int) (DisplayUtil.DENSITY * 60);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
		getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
		this.setCanceledOnTouchOutside(false);
		// An empty title hides both the title and the divider under it.
		if (StringUtils.isEmpty(mTitle)) {
			mTvTitle.setVisibility(View.GONE);
			mViewLine.setVisibility(View.GONE);
		} else {
			mTvTitle.setText(mTitle);
		}
		// A null body shows as empty text; any other body is parsed as HTML.
		mTvContent.setText(this.mContent == null ? "" : Html.fromHtml(mContent));
		mTvSingleBtn.setText(mSingleBtnText);
		mTvSingleBtn.setOnClickListener(this);
	}

	/**
	 * Like setContent and setSingleButtonText, it writes to a view found in onCreate, so it works
	 * only after the first show().
	 */
	public void setTitle(String title) {
		mTvTitle.setText(title);
	}

	public void setContent(String content) {
		mTvContent.setText(Html.fromHtml(content));
	}

	/**
	 * Only updates the stored text, so it takes effect only if called before onCreate; after that,
	 * setSingleButtonText changes the visible label.
	 */
	public void setSingleText(String single) {
		mSingleBtnText = single;
	}

	public void setSingleButtonText(String text) {
		mTvSingleBtn.setText(text);
	}

	public void setOnConfirmDialogListener(OnConfirmDialogListener listener) {
		this.mListener = listener;
	}

	public interface OnConfirmDialogListener {
		/**
		 * 按钮监听
		 */
		public void onConfrim();
	}

	@Override
	public void onClick(View view) {
		CrashTrail.getInstance().onClickEventEnter(view, Na517SingleDialog.class);

		// The null check makes the listener optional, and the dialog dismisses on every click
		// routed to this handler, even when no listener was set.
		if (view.getId() == com.na517.car.R.id.tv_single_btn) {
			if (mListener != null)
				mListener.onConfrim();
		}
		this.dismiss();
	}
}
