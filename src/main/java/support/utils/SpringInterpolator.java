/*
 * Returns 1 + 2^(-10·input)·sin((input − factor/4)·2π/factor). At input 0 the sine is −1, so the
 * output starts at 0, then decays around 1 with period factor.
 */
package support.utils;

import android.view.animation.Interpolator;

/**
 * 弹簧插值: overshoots and settles; a smaller factor springs faster.
 */
public class SpringInterpolator implements Interpolator {

    private final float mFactor;

    public SpringInterpolator(float factor) {
        mFactor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - mFactor / 4) * (2 * Math.PI) / mFactor) + 1);
    }
}
