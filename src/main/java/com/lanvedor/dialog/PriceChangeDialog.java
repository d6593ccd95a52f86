/*
 * Builds a confirmation dialog with a title, a message and up to two buttons, laid out with its
 * own dialog_price_change layout in place of the parent Na517ConfirmDialog's layout. Every
 * constructor just forwards to the parent, which keeps the title, content and button texts in
 * inherited fields. onCreate binds the inherited views to this layout, sizes and styles the window
 * and fills in those texts.
 */
package com.lanvedor.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ConfirmDialog;

public class PriceChangeDialog extends Na517ConfirmDialog {
    public PriceChangeDialog(Context context) {
        super(context);
    }

    public PriceChangeDialog(Context context, int theme) {
        super(context, theme);
    }

    public PriceChangeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PriceChangeDialog(Context context, String title, String content, String left, String right, OnConfirmDialogListener listener) {
        super(context, title, content, left, right, listener);
    }

    public PriceChangeDialog(Context context, String content, String left, String right) {
        super(context, content, left, right);
    }

    public PriceChangeDialog(Context context, String title, String content, String left, String right) {
        super(context, title, content, left, right);
    }

    public PriceChangeDialog(Context context, String title, String content) {
        super(context, title, content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_price_change);

        // Assigns the inherited view fields from this layout; the dialog itself is registered as
        // the click listener of both buttons below.
        mTvTitle = (TextView) findViewById(com.na517.approval.R.id.tv_title);
        mTvContent = (TextView) findViewById(com.na517.approval.R.id.tv_content);
        mTvLeft = (TextView) findViewById(com.na517.R.id.tv_left);
        mTvRight = (TextView) findViewById(com.na517.R.id.tv_right);

        // Width is DisplayUtil.WIDTH_PI minus 60 × DENSITY, so 720 with 2.0 gives 720 − 120 = 600
        // px; the height wraps the content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = DisplayUtil.WIDTH_PI - (int) (DisplayUtil.DENSITY * 60); // 宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawableResource(com.na517.approval.R.drawable.dialog_done_and_cancel_shape);
        setCanceledOnTouchOutside(false);

        // A null or empty title hides the title row, and null content shows as empty text.
        if(StringUtils.isNullOrEmpty(mTitle)){
            mTvTitle.setVisibility(View.GONE);
        }else{
            mTvTitle.setText(mTitle);
        }

        mTvContent.setText(mContent == null ? "":mContent);

        // Only an exactly empty left text hides the left button and its divider, leaving a
        // one-button dialog; a null left text keeps the button visible.
        if ("".equals(mLeft)) {
            mTvLeft.setVisibility(View.GONE);
            findViewById(com.na517.R.id.view_vertical_line).setVisibility(View.GONE);
        }
        mTvLeft.setText(mLeft);
        mTvRight.setText(mRight);

        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }
}
