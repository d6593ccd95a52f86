package com.tools.common.contact;

import android.content.Context;

/**
 * 通讯录操作.
 */
public interface IContactOperate {

    /**
     * Opens the phone's contacts to pick a phone number (context must be an Activity).
     */
    void pickerContact(Context context);
}
