package com.na517.railway.dialog;

/**
 * Host of a two-button train dialog; the argument is the dialog's tag.
 */
public interface Na517ExcuteDialogFragmentCallBack {

    void onPositiveBtnClick(String tag);

    void onNegtiveBtnClick(String tag);
}
