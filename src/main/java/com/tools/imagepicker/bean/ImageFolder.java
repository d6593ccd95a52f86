/*
 * Serializable record of one image folder, holding its name, path, cover image and image list,
 * where two folders are equal when path and name match ignoring case.
 */
package com.tools.imagepicker.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片文件夹数据实体类
 */
public class ImageFolder implements Serializable {
    public String name;
    public String path;
    public ImageItem cover;
    public ArrayList<ImageItem> images;

    @Override
    public boolean equals(Object o) {
        try {
            ImageFolder other = (ImageFolder) o;
            // A null argument, or a missing own path or name, falls back to identity comparison.
            if (other == null || this.path == null || this.name == null) return super.equals(o);
            return this.path.equalsIgnoreCase(other.path) && this.name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
