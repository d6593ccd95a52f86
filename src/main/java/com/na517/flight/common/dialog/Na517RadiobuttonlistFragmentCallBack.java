package com.na517.flight.common.dialog;

/**
 * Implemented by an activity that wants the item picked in a radio-list dialog; the tag names the
 * dialog.
 */
public interface Na517RadiobuttonlistFragmentCallBack {

    void clickItem(String item, String tag);
}
