package com.tools.share.model;

import java.io.Serializable;

/**
 * How a channel is shown: icon (mId), position, label, keyword and type.
 */
public class SharePlatform implements Serializable {

    public int mId;

    public int mIndex;

    public String mShowWord;

    public String mKeyword;

    public String mType;
}
