/*
 * A TextView subclass whose three constructors forward unchanged to TextView, plus a public
 * no-argument applySkin() method whose body is empty.
 */
package support.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that follows the skin: applySkin() sets its skin-dependent look again.
 */
public class TintTextView extends TextView {

    public TintTextView(Context context) {
        super(context);
    }

    public TintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applySkin() {
    }
}
