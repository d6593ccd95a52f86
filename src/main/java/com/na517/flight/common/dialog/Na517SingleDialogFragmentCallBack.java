package com.na517.flight.common.dialog;

/**
 * Implemented by an activity that wants the button of its one-button dialogs; the tag names the
 * dialog.
 */
public interface Na517SingleDialogFragmentCallBack {

    void onSingleBtnClick(String tag);
}
