/*
 * A centred dialog that shows a failure message passed in as styled text, with one button that
 * closes it. The constructor stores the text and onCreate applies it after the layout is set, so
 * it appears when the dialog is first shown. Tapping outside also closes it.
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.approval.R;
import com.tools.common.util.DisplayUtil;

/**
 * 认证失败dialog
 */

public class Na517CivilFailDialog extends Dialog {

    private TextView mContentTv;
    private SpannableStringBuilder mContentBuilder;

    public Na517CivilFailDialog(Context context, SpannableStringBuilder builder) {
        super(context, R.style.Na517ConfirmDialogTheme);
        // Only this constructor stores the message; with the other two, mContentBuilder stays null
        // and the tip view shows empty text.
        mContentBuilder = builder;
    }

    public Na517CivilFailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected Na517CivilFailDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.na517.lanvedor.R.layout.dialog_civil_fail);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Width is the screen width minus 60dp, e.g. 1080 px at density 3 gives 900 px.
        attributes.width = DisplayUtil.WIDTH_PI
                - (int) (DisplayUtil.DENSITY * 60);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
        getWindow().setBackgroundDrawableResource(
                R.drawable.dialog_done_and_cancel_shape);
        // Unlike back-only cancelling, a touch outside the window also cancels this dialog.
        setCanceledOnTouchOutside(true);
        findViewById(com.na517.lanvedor.R.id.tv_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, Na517CivilFailDialog.class);
                Na517CivilFailDialog.this.dismiss();
            }
        });
        mContentTv = (TextView) findViewById(com.na517.lanvedor.R.id.tv_dialog_tip);
        // Set here and not in the constructor, because the view exists only after setContentView.
        mContentTv.setText(mContentBuilder);
    }
}
