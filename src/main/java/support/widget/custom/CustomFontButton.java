/*
 * Extends Button with three constructors that pass their arguments unchanged to Button and add
 * nothing else.
 */
package support.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button in the skin's button font.
 */
public class CustomFontButton extends Button {

    public CustomFontButton(Context context) {
        super(context);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
