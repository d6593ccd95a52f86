package com.na517.railway.dialog;

/**
 * Kinds of train dialog.
 */
public enum Na517DialogType {
    EXCUTE, SINGLE, LOADING
}
