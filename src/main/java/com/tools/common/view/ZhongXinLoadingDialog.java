/*
 * Builds a loading dialog whose frame animation starts as soon as the dialog is constructed,
 * before it is shown, and which a touch outside cannot dismiss.
 */
package com.tools.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tools.R;

public class ZhongXinLoadingDialog extends Dialog {

    private Context mContext;

    public ZhongXinLoadingDialog(@NonNull Context context) {
        // Only this constructor applies the CommanDialogStyle theme; the other one uses the
        // default dialog theme.
        super(context, R.style.CommanDialogStyle);
        this.mContext = context;
        initView();
    }

    public ZhongXinLoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.zx_dialog_loading, null);
        this.setContentView(view);
        ImageView iv = (ImageView) view.findViewById(R.id.zx_iv_loading);
        // The layout's image must hold an AnimationDrawable, or this cast throws during
        // construction.
        AnimationDrawable drawable_loadinig = (AnimationDrawable) iv.getDrawable();
        drawable_loadinig.start();
    }

    /**
     * Defers to Dialog, which cancels the dialog on back press when it is cancelable.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
