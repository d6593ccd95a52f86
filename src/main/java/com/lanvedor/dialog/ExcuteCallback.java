package com.lanvedor.dialog;

/**
 * A dialog event handler (button click, dismiss, stop, cancel).
 */
public interface ExcuteCallback {
    void callBack();
}
