package support.utils;

public class SpringInterpolator implements android.view.animation.Interpolator {
}
