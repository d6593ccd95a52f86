package com.lanvedor.dialog;

/**
 * Host of a two-button dialog; the argument is the dialog's tag.
 */
public interface Na517ExcuteDialogFragmentCallBack {
    void onPositiveBtnClick(String tag);

    void onNegtiveBtnClick(String tag);
}
