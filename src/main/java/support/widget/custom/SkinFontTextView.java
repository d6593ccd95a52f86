/*
 * A TextView subclass whose three constructors forward to TextView unchanged; it sets no typeface
 * itself.
 */
package support.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the skin's font.
 */
public class SkinFontTextView extends TextView {

    public SkinFontTextView(Context context) {
        super(context);
    }

    public SkinFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
