/*
 * Shows a themed dialog and, on creation, casts the layout image's drawable to AnimationDrawable
 * and starts it. The layout must therefore give that ImageView an animation drawable, or onCreate
 * fails.
 */
package com.tools.share.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.tools.R;

/**
 * <p>
 * 功能描述：Loading动画的Dialog
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.Na517ShareDialogTheme);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog_layout);
        ImageView ivLoadingAnimation = (ImageView) findViewById(R.id.iv_loading_title);
        final AnimationDrawable drawable = (AnimationDrawable) ivLoadingAnimation.getDrawable();
        drawable.start();
    }
}
