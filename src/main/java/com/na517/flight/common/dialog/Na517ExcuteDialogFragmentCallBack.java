package com.na517.flight.common.dialog;

/**
 * Implemented by an activity that wants the buttons of its two-button dialogs; the tag names the
 * dialog.
 */
public interface Na517ExcuteDialogFragmentCallBack {

    void onPositiveBtnClick(String tag);

    void onNegtiveBtnClick(String tag);
}
