/*
 * Callback for a tap outside the photo, given the ImageView tapped.
 */
package com.tools.imagepicker.loader;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
