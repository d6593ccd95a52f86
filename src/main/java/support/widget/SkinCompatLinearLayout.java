/*
 * A LinearLayout subclass whose three constructors forward unchanged to LinearLayout. It also
 * offers a public no-argument applySkin() method, whose body is empty.
 */
package support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that follows the skin: applySkin() sets its skin-dependent look again.
 */
public class SkinCompatLinearLayout extends LinearLayout {

    public SkinCompatLinearLayout(Context context) {
        super(context);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applySkin() {
    }
}
