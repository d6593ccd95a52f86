/*
 * Extends CheckBox with three constructors that pass everything through to CheckBox, adding no
 * further behaviour.
 */
package support.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * CheckBox with checked / normal states.
 */
public class SelectorCheckBox extends CheckBox {

    public SelectorCheckBox(Context context) {
        super(context);
    }

    public SelectorCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectorCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
