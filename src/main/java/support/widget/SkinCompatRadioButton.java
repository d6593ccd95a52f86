/*
 * Subclasses RadioButton without changing it: the three constructors forward the context,
 * attributes and default style attribute straight to RadioButton.
 */
package support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * RadioButton that follows the skin.
 */
public class SkinCompatRadioButton extends RadioButton {

    public SkinCompatRadioButton(Context context) {
        super(context);
    }

    public SkinCompatRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinCompatRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
