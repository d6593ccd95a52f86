/*
 * Maps animation progress onto a cubic Bezier curve from (0,0) to (1,1). It steps the curve
 * parameter in 1/4096 increments until the curve's x reaches the input, then returns the curve's y
 * at that parameter. The index it finds is kept in mLastI, so rising inputs resume the search
 * there and an instance carries state between calls.
 */
package support.utils;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * 三次贝塞尔插值: the curve from (0,0) to (1,1) through control points (x1,y1) and (x2,y2).
 */
public class EaseCubicInterpolator implements Interpolator {

    private static final int ACCURACY = 4096;

    private final PointF mControl1;

    private final PointF mControl2;

    private int mLastI = 0;

    public EaseCubicInterpolator(float x1, float y1, float x2, float y2) {
        mControl1 = new PointF(x1, y1);
        mControl2 = new PointF(x2, y2);
    }

    @Override
    public float getInterpolation(float input) {
        float t = input;
        // When the input has moved back below the cached point, for example 0.2 after 0.8, the
        // search restarts from index 0.
        if (cubic(1.0f * mLastI / ACCURACY, mControl1.x, mControl2.x) > input) {
            mLastI = 0;
        }
        for (int i = mLastI; i < ACCURACY; i++) {
            t = 1.0f * i / ACCURACY;
            double x = cubic(t, mControl1.x, mControl2.x);
            if (x >= input) {
                mLastI = i;
                break;
            }
        }
        double value = cubic(t, mControl1.y, mControl2.y);
        // A value within 0.001 of the end snaps to exactly 1 and clears the cache, so the next run
        // starts its search from 0.
        if (value > 0.999d) {
            value = 1;
            mLastI = 0;
        }
        return (float) value;
    }

    private static double cubic(double t, double p1, double p2) {
        double u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }
}
