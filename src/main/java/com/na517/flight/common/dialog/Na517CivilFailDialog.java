/*
 * Shows a centred dialog with a single confirm button that displays a prepared styled message and
 * closes when the button is tapped. The message is stored by the constructor and applied only in
 * onCreate, after the layout is set and the text view can be found.
 */
package com.na517.flight.common.dialog;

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
import com.na517.flight.R;
import com.tools.common.util.DisplayUtil;

/**
 * 申请失败Dialog
 */
public class Na517CivilFailDialog extends Dialog {
    private TextView mContentTv;
    /**
     * Styled message shown in the tip view; only the first constructor assigns it.
     */
    private SpannableStringBuilder mContentBuilder;

    public Na517CivilFailDialog(Context context, SpannableStringBuilder mContentBuilder) {
        super(context, R.style.Na517ConfirmDialogTheme);
        this.mContentBuilder = mContentBuilder;
    }

    public Na517CivilFailDialog(Context context, int theme) {
        super(context, theme);
    }

    protected Na517CivilFailDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_civil_fail);

        // Width is screen width minus 60 density units, so 1080 px at density 3 gives
        // 1080 - 180 = 900.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtil.WIDTH_PI - (int) (DisplayUtil.DENSITY * 60);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // The attributes must be written back with setAttributes for the width, height and gravity
        // changes to take effect.
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);

        // Touching outside the dialog also dismisses it, in addition to the confirm button.
        setCanceledOnTouchOutside(true);

        findViewById(R.id.tv_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the tap to the crash-trail agent before dismissing.
                CrashTrail.getInstance().onClickEventEnter(view, Na517CivilFailDialog.class);
                Na517CivilFailDialog.this.dismiss();
            }
        });
        mContentTv = (TextView) findViewById(R.id.tv_dialog_tip);
        mContentTv.setText(mContentBuilder);
    }
}
