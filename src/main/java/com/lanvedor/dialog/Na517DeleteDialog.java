/*
 * Shows a themed delete dialog that spans the screen width minus a margin, sits centered and
 * closes on an outside touch. Tapping the delete text runs the registered ClickDialogListener and
 * then dismisses. If no listener has been set through setClickDialogListener, the tap does nothing
 * and the dialog stays open.
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.approval.R;
import com.tools.common.util.DisplayUtil;

public class Na517DeleteDialog extends Dialog {

    /**
     * Uses Na517ConfirmDialogTheme from the com.na517.approval resources as the default theme.
     */
    public Na517DeleteDialog(Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
    }

    public Na517DeleteDialog(Context context, int theme) {
        super(context, theme);
    }

    protected Na517DeleteDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.na517.lanvedor.R.layout.dialog_delete);
        // The window attributes are edited after setContentView, and setAttributes below applies
        // the changed width, height and gravity.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is WIDTH_PI minus 60 times DENSITY, e.g. 1080 - 3*60 = 900. The product is cast to
        // int, so 2.75 gives 165.
        params.width = DisplayUtil.WIDTH_PI - (int) (DisplayUtil.DENSITY * 60);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        // This drawable replaces the window background given by the theme.
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
        setCanceledOnTouchOutside(true);
        TextView deleteTV = (TextView)findViewById(com.na517.lanvedor.R.id.tv_dialog_delete);
        deleteTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517DeleteDialog.class);
                // dismiss sits inside the null check, so without a listener the dialog is not
                // closed.
                if(mClickDialogListener != null){
                    mClickDialogListener.onClickDialog();
                    dismiss();
                }
            }
        });
    }

    /**
     * Set before the user taps delete; it is only read inside the click handler.
     */
    private ClickDialogListener mClickDialogListener;
    public void setClickDialogListener(ClickDialogListener l){
        this.mClickDialogListener = l;
    }

    /**
     * The callback takes no arguments, so the receiver learns only that delete was tapped.
     */
    public interface ClickDialogListener{
        public void onClickDialog();
    }
}
