/*
 * Shared settings for the image picker, created lazily by getInstance. It holds the image loader,
 * whether the camera entry is offered, the selection limit (set to 9 in this class) and the list
 * of chosen images, plus constant extra keys and a result code.
 */
package com.tools.imagepicker;

import com.tools.imagepicker.bean.ImageItem;
import com.tools.imagepicker.loader.ImageLoader;

import java.util.ArrayList;

/**
 * 图片选择设置: the image loader the picker shows images with, whether it offers the camera, how
 * many images can be chosen, and the images chosen so far.
 */
public class ImagePicker {

    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";

    private static ImagePicker sInstance;

    private ImageLoader imageLoader;

    private boolean showCamera = true;

    private int selectLimit = 9;

    /**
     * Never null: it starts empty, and setSelectedImages replaces null with a new empty list.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized ImagePicker getInstance() {
        if (sInstance == null) {
            sInstance = new ImagePicker();
        }
        return sInstance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        // Returns the live list, so changes made by callers alter the shared selection.
        return selectedImages;
    }

    public void setSelectedImages(ArrayList<ImageItem> images) {
        // Keeps the passed list itself, so later changes the caller makes to it show up here.
        selectedImages = images == null ? new ArrayList<ImageItem>() : images;
    }
}
