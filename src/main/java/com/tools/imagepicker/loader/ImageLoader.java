/*
 * Contract for a pluggable image loader: draw a path into an ImageView at a given size, for lists
 * and previews, and clear its memory cache.
 */
package com.tools.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 用户可以通过实现该接口设置自己的图片加载器
 */
public interface ImageLoader extends Serializable {
    /**
     * 加载图片，用户实现
     */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);


    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void  clearMemoryCache();
}
