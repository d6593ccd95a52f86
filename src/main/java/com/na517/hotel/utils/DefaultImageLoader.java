package com.na517.hotel.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.tools.imagepicker.loader.ImageLoader;

/**
 * Image loader for the image picker: decodes the picked local file, scaled down to about the
 * size of the target view.
 */
public class DefaultImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        imageView.setImageBitmap(decode(path, width, height));
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        imageView.setImageBitmap(decode(path, width, height));
    }

    @Override
    public void clearMemoryCache() {
    }

    private static Bitmap decode(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // A zero or negative target size keeps the full image size.
        if (width > 0 && height > 0) {
            // Doubles the sample size while the next halving still covers both target sides.
            // Example: 4000x3000 for 300x300 goes 2, 4, 8 (500x375); 16 would give 250x187, so 8
            // stays.
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // decodeFile returns null when the file cannot be decoded, and the view then gets a null
        // bitmap.
        return BitmapFactory.decodeFile(path, options);
    }
}
