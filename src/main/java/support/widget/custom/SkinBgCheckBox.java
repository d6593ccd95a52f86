/*
 * Extends CheckBox with three pass-through constructors and nothing else; any background comes
 * from ordinary attributes.
 */
package support.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * CheckBox whose background follows the skin.
 */
public class SkinBgCheckBox extends CheckBox {

    public SkinBgCheckBox(Context context) {
        super(context);
    }

    public SkinBgCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinBgCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
