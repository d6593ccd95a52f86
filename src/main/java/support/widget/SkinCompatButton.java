/*
 * A Button subclass that adds no behaviour: each of its three constructors passes its arguments
 * unchanged to the matching Button constructor.
 */
package support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that follows the skin.
 */
public class SkinCompatButton extends Button {

    public SkinCompatButton(Context context) {
        super(context);
    }

    public SkinCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinCompatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
