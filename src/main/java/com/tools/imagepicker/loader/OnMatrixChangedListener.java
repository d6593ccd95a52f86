/*
 * Callback that receives a RectF whenever a matrix change is reported.
 */
package com.tools.imagepicker.loader;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
