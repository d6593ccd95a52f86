package com.tools.imagepicker.bean;

import java.io.Serializable;

/**
 * 图片信息: one image of the phone.
 */
public class ImageItem implements Serializable {

    public String name;

    public String path;

    public long size;

    public String mimeType;

    public long addTime;

    /**
     * Two items are the same image when their paths are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ImageItem) {
            ImageItem other = (ImageItem) o;
            return path != null && path.equalsIgnoreCase(other.path);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
