/*
 * A RadioButton subclass whose three constructors forward unchanged to RadioButton; any text
 * colour per state comes from its attributes.
 */
package support.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * RadioButton whose text colour shows the checked state.
 */
public class TextSelectorRadioButton extends RadioButton {

    public TextSelectorRadioButton(Context context) {
        super(context);
    }

    public TextSelectorRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextSelectorRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
