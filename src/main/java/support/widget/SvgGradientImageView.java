/*
 * An ImageView subclass with no behaviour of its own: each constructor only hands its arguments to
 * the corresponding ImageView constructor.
 */
package support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView of a vector image.
 */
public class SvgGradientImageView extends ImageView {

    public SvgGradientImageView(Context context) {
        super(context);
    }

    public SvgGradientImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvgGradientImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
