package com.lanvedor.dialog;

/**
 * Told when a dialog is closed by a tap on its blank area or cancelled; the argument is the tag.
 */
public interface Na517SpaceAndCancelCallBack {
    void onSpaceClick(String tag);

    void onCanceled(String tag);
}
