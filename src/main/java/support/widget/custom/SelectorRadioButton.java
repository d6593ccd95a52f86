/*
 * A RadioButton subclass whose three constructors forward their arguments to RadioButton
 * unchanged, so it behaves exactly as one.
 */
package support.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * RadioButton with checked / normal states.
 */
public class SelectorRadioButton extends RadioButton {

    public SelectorRadioButton(Context context) {
        super(context);
    }

    public SelectorRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectorRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
