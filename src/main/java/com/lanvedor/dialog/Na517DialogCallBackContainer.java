/*
 * Mutable holder with six ExcuteCallback slots for clicks, dismiss, stop and cancel, plus one
 * single-button host callback; fields are public, set directly, and any may stay null.
 */
package com.lanvedor.dialog;

/**
 * Callbacks that Na517DialogManager copies onto the dialog it shows.
 */
public class Na517DialogCallBackContainer {
    public ExcuteCallback mSingleClickCallBack;
    public ExcuteCallback mPositiveClickCallBack;
    public ExcuteCallback mNegativeClickCallBack;
    public ExcuteCallback mDismissCallBack;
    public ExcuteCallback mOnStopCallBack;
    public ExcuteCallback mOnCancelCallBack;
    public Na517SingleDialogFragmentCallBack mContainerSingleCallBack;
}
