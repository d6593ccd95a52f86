package com.tools.share.model;

import android.content.Context;

import java.io.Serializable;

/**
 * The image of a share: its address.
 */
public class ShareImage implements Serializable {

    public String mImageUrl;

    public ShareImage(Context context, String imageUrl) {
        mImageUrl = imageUrl;
    }
}
