/*
 * Callback for a tap on a View, with the tap's x and y.
 */
package com.tools.imagepicker.loader;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
