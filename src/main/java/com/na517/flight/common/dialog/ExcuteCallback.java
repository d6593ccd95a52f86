package com.na517.flight.common.dialog;

/**
 * Action run when a dialog button is pressed or the dialog goes away.
 */
public interface ExcuteCallback {
    void callBack();
}
