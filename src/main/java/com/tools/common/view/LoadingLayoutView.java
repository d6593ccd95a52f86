/*
 * Shows a full-size loading panel that plays either a Lottie animation or a frame animation, with
 * an optional text tip. The layout is chosen once, at construction, from the app's package name.
 * One fixed package gets a custom layout that has only a frame image. Every other package gets the
 * library layout with a Lottie view, a frame image and a tip. setupLoadAnim starts whichever
 * animation is active and stopLoadAnim stops it, and both pick it with the same test.
 */
package com.tools.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.tools.R;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;

public class LoadingLayoutView extends FrameLayout {

    private View view;
    private ImageView mAnimImageView;
    private TextView mTipView;
    private LinearLayout mLlLoadLayout;

    private LottieAnimationView mLottieView;

    /**
     * Set to true by setupLoadAnim and never cleared in this class, so stopLoadAnim does anything
     * only after at least one start.
     */
    boolean isAnimOpen = false;
    /**
     * Field initializers run before the constructor body, so this is already true when initView
     * reads it. While it is true, the library layout shows the Lottie view and hides the frame
     * image.
     */
    boolean isLottieOpen = true;

    public LoadingLayoutView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LoadingLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        LayoutInflater mInflater;
        // In this custom branch mTipView and mLottieView stay null, so setTip does nothing and
        // both animation methods fall back to the frame drawable.
        if ("com.na517.lanvedor.donghange".equals(PackageUtils.getPackageName(context))) {
            //定制化
            mInflater = LayoutInflater.from(context);
            // Inflated without a parent, so the root's own layout params are dropped and the
            // params built at the end of initView set its size.
            view = mInflater.inflate(R.layout.dh_item_banner, null);
            mAnimImageView = (ImageView) view.findViewById(R.id.dh_flip_view_sdk);
            mLlLoadLayout = (LinearLayout) view.findViewById(R.id.dh_view_loading);
        } else {
            //非定制化
            mInflater = LayoutInflater.from(context);
            view = mInflater.inflate(R.layout.library_item_banner, null);
            mAnimImageView = (ImageView) view.findViewById(R.id.flip_view_sdk);
            mLlLoadLayout = (LinearLayout) view.findViewById(R.id.view_loading);
            mTipView = (TextView) view.findViewById(R.id.hint_tv_sdk);

            mLottieView = (LottieAnimationView) view.findViewById(R.id.animation_view);
            mLottieView.useHardwareAcceleration(true);

            // Reads load.json from the app assets on the calling thread, so constructing this view
            // blocks until the animation is parsed.
            mLottieView.setComposition(LottieComposition.Factory.fromFileSync(getContext(), "load.json"));
            if (isLottieOpen){
                mAnimImageView.setVisibility(GONE);
            }else {
                mLottieView.setVisibility(GONE);
                mAnimImageView.setVisibility(VISIBLE);
            }

        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(view, params);
    }

    public void setupLoadAnim() {
        isAnimOpen = true;

        // The frame animation is used when Lottie is off or absent, and the drawable must be an
        // AnimationDrawable or the cast fails.
        if ((!isLottieOpen || mLottieView == null) && mAnimImageView != null) {
            ((AnimationDrawable) mAnimImageView.getDrawable()).start();
        } else {
            if (mLottieView != null) {
                mLottieView.playAnimation();
            }
        }
    }

    /**
     * Only a change to VISIBLE touches the inner loading layout, and it re-shows that layout. GONE
     * or INVISIBLE hide just this view and leave the inner layout as it was.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            mLlLoadLayout.setVisibility(VISIBLE);
        }
    }

    public void stopLoadAnim() {
        if (isAnimOpen) {
            if ((!isLottieOpen || mLottieView == null) && mAnimImageView != null) {
                ((AnimationDrawable) mAnimImageView.getDrawable()).stop();
            } else {
                if (mLottieView != null) {
                    mLottieView.cancelAnimation();
                }
            }
        }
    }

    /**
     * A null or empty tip is ignored and the previous text and visibility stay. Once shown, the
     * tip view is never hidden by this class.
     */
    public void setTip(String loadTip) {
        if (mTipView != null && StringUtils.isNotEmpty(loadTip)) {
            mTipView.setVisibility(VISIBLE);
            mTipView.setText(loadTip);
        }
    }
}
