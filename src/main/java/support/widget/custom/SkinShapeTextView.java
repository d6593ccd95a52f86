/*
 * Extends TextView through three constructors that only call the matching TextView constructor, so
 * it adds no drawing of its own.
 */
package support.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView on a shape background that follows the skin.
 */
public class SkinShapeTextView extends TextView {

    public SkinShapeTextView(Context context) {
        super(context);
    }

    public SkinShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
