/*
 * Modal loading dialog that inflates its layout and starts a frame animation in the constructor.
 * Touches outside it do not cancel it.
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

public class DongHangLoadingDialog extends Dialog {

    private Context mContext;

    public DongHangLoadingDialog (@NonNull Context context) {
        super(context, R.style.CommanDialogStyle);
        mContext = context;
        initView();
    }

    public DongHangLoadingDialog (Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView();
    }

    private void initView () {
        setCanceledOnTouchOutside(false);
        // dh_iv_loading's drawable must be an AnimationDrawable or the cast throws. The animation
        // starts here, before show.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dh_dialog_loading, null);
        setContentView(view);

        ImageView iv_loading = (ImageView) view.findViewById(R.id.dh_iv_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onBackPressed () {
        super.onBackPressed();
    }
}
