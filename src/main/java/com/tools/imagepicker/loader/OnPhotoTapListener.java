/*
 * Callback for a tap on the photo, with the ImageView and tap coordinates.
 */
package com.tools.imagepicker.loader;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView imageView, float x, float y);
}
