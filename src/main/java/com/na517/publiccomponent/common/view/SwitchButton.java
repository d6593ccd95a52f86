/*
 * Adds no behaviour to Switch; the three constructors pass straight through, so the view can be
 * inflated from XML with or without a style attribute.
 */
package com.na517.publiccomponent.common.view;

import android.content.Context;
import android.widget.Switch;
import android.util.AttributeSet;

/**
 * The on/off switch of the order forms.
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
