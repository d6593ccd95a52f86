/*
 * A CheckBox subclass whose three constructors forward to CheckBox with no added images or
 * behaviour.
 */
package support.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * CheckBox with vector check images.
 */
public class SvgBgCheckBox extends CheckBox {

    public SvgBgCheckBox(Context context) {
        super(context);
    }

    public SvgBgCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvgBgCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
