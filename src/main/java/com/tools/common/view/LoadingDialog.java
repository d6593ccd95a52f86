/*
 * Loading dialog with an optional hint. The constructor inflates the layout, dims what lies behind
 * it, and loads the Lottie animation from load.json. It then starts that animation, or a frame
 * animation when isLottieOpen is false. show starts the chosen animation again if it has stopped.
 */
package com.tools.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.tools.R;
import com.tools.common.util.StringUtils;

/**
 * 加载对话框
 */
public class LoadingDialog extends Dialog {
    private String mHint;
    private Context mContext;
    private TextView mTipView;
    private ImageView mIvLoad;

    private LottieAnimationView mLottieView;
    /**
     * Only its initializer sets it, so the Lottie branch is used.
     */
    boolean isLottieOpen =true;
    public LoadingDialog(Context context, String hint) {
        super(context,R.style.CommanDialogStyle);
        mHint = hint;
        mContext = context;
        initView();
    }

    /**
     * mHint stays null here, so the hint keeps the text from the layout.
     */
    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
        setContentView(view);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount=0.3f;//灰度透明度（范围为0-1）
        getWindow().setAttributes(lp);

        mTipView = (TextView) view.findViewById(R.id.tv_hint);
        // A null or empty hint leaves the layout's own text.
        if (!StringUtils.isNullOrEmpty(mHint)) {
            mTipView.setText(mHint);
        }
        mIvLoad = (ImageView) view.findViewById(R.id.iv_loading);
        mLottieView= (LottieAnimationView) view.findViewById(R.id.animation_view);
        mLottieView.useHardwareAcceleration(true);
        // Parses the asset synchronously on the thread building the dialog.
        mLottieView.setComposition(LottieComposition.Factory.fromFileSync(getContext(),"load.json"));

        // Removes the hint's top margin in Lottie mode; the cast needs the hint's parent to be a
        // LinearLayout.
        if (isLottieOpen){
            LinearLayout.LayoutParams  layoutParams= (LinearLayout.LayoutParams) mTipView.getLayoutParams();
            layoutParams.topMargin=0;
            mTipView.setLayoutParams(layoutParams);

        }

        showLoadAnim();
    }

    /**
     * Each branch starts its animation only if it is not already running, so the constructor and
     * show can both call this without restarting it.
     */
    private void showLoadAnim(){
        if (!isLottieOpen){
            mIvLoad.setVisibility(View.VISIBLE);
            mLottieView.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoad.getDrawable();
            if (!animationDrawable.isRunning()){
                animationDrawable.start();
            }
        }else {
            if (!mLottieView.isAnimating()){
                mLottieView.playAnimation();
            }

        }
    }

    public String getmHint() {
        return mHint;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show so the animation is checked once the window is up.
        showLoadAnim();
    }
}
