/*
 * Callback reporting a drag as horizontal and vertical offsets.
 */
package com.tools.imagepicker.loader;

public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
