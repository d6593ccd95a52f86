// Stand-in for the Gaode (AMap) 3D map SDK (com.amap.api.maps), which no registry serves.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.maps.model.Marker;

public abstract class Animation {

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    protected long mDuration = 250;
    protected Interpolator mInterpolator;
    protected AnimationListener mListener;

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setAnimationListener(AnimationListener listener) {
        mListener = listener;
    }

    /** Applies the animation's end state to the marker, reporting start and end. */
    public void runOn(Marker marker) {
        if (mListener != null) {
            mListener.onAnimationStart();
        }
        apply(marker);
        if (mListener != null) {
            mListener.onAnimationEnd();
        }
    }

    protected abstract void apply(Marker marker);
}
