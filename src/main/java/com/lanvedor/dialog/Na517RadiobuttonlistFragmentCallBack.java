package com.lanvedor.dialog;

/**
 * Host of a list dialog: gets the picked text and the dialog's tag.
 */
public interface Na517RadiobuttonlistFragmentCallBack {
    void clickItem(String item, String tag);
}
