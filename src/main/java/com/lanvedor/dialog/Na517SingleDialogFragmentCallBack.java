package com.lanvedor.dialog;

/**
 * Host of a one-button dialog; the argument is the dialog's tag.
 */
public interface Na517SingleDialogFragmentCallBack {
    void onSingleBtnClick(String tag);
}
