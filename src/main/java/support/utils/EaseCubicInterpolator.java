package support.utils;

public class EaseCubicInterpolator implements android.view.animation.Interpolator {
}
