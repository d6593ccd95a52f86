package com.tools.imagepicker;

import android.support.v4.content.FileProvider;

/**
 * FileProvider继承
 */
public class ImagePickerProvider extends FileProvider {
}
