/*
 * A RadioButton subclass made of three constructors that forward to RadioButton; no background
 * handling is coded here.
 */
package support.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * RadioButton whose background follows the skin.
 */
public class SkinBgRadioBtn extends RadioButton {

    public SkinBgRadioBtn(Context context) {
        super(context);
    }

    public SkinBgRadioBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinBgRadioBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
