/*
 * A RadioGroup subclass with two constructors that only forward to RadioGroup; there is no
 * constructor taking a style attribute.
 */
package support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * RadioGroup that follows the skin.
 */
public class SkinCompatRadioGroup extends RadioGroup {

    public SkinCompatRadioGroup(Context context) {
        super(context);
    }

    public SkinCompatRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
