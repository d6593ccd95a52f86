/*
 * Callback reporting a new scale factor and the focus point it applies to.
 */
package com.tools.imagepicker.loader;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
