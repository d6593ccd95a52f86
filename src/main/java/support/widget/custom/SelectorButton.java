/*
 * A Button subclass whose three constructors only forward to Button; it defines no state handling
 * of its own.
 */
package support.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button with pressed / normal states.
 */
public class SelectorButton extends Button {

    public SelectorButton(Context context) {
        super(context);
    }

    public SelectorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
