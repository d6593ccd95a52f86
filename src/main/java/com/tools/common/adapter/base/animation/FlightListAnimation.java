/*
 * Builds one animation set that fades a view in from a chosen starting alpha while sliding it up
 * from 100 dp below its resting position. The default constructor starts the fade from fully
 * transparent.
 */
package com.tools.common.adapter.base.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.tools.common.util.DisplayUtil;

/**
 * 渐显并自下而上移入
 */

public class FlightListAnimation implements BaseAnimation {
    private static final float DEFAULT_ALPHA_FROM = 0f;
    private final float mFrom;
    private int mAnimationHeight;


    public FlightListAnimation() {
        this(DEFAULT_ALPHA_FROM);
    }

    public FlightListAnimation(float from) {
        mFrom = from;
        // Converted once here, so the pixel offset is fixed for the life of this instance.
        mAnimationHeight = DisplayUtil.dp2px(100);
    }

    @Override
    public Animator[] getAnimators(View view) {
        AnimatorSet animatorSetForward = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", mFrom, 1f);
        ObjectAnimator moveInY = ObjectAnimator.ofFloat(view, "translationY", mAnimationHeight, 0f);
        // play().with() starts both animators together; the returned array holds only this one
        // set.
        animatorSetForward.play(alpha).with(moveInY);
        return new Animator[]{animatorSetForward};
    }
}
