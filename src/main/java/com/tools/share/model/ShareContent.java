/*
 * Serializable bundle of the text, link and image for one share, with a helper that merges the
 * text parts into one message.
 */
package com.tools.share.model;

import java.io.Serializable;

/**
 * What is shared: title, text, link and image.
 */
public class ShareContent implements Serializable {

    public String mTitle;

    public String mText;

    public String mTargetUrl;

    public ShareImage mShareImage;

    /**
     * Title, text and link as one message.
     */
    public String toMessage() {
        // Skips null or empty parts and puts a newline only between parts that are present. For
        // example, title "A", no text and link "u" give "A\nu"; with all three missing the result
        // is "".
        StringBuilder builder = new StringBuilder();
        if (mTitle != null && !mTitle.isEmpty()) {
            builder.append(mTitle);
        }
        if (mText != null && !mText.isEmpty()) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(mText);
        }
        if (mTargetUrl != null && !mTargetUrl.isEmpty()) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(mTargetUrl);
        }
        return builder.toString();
    }
}
