/*
 * Lets a screen pick one phone number from the device contacts and get it back as a list of
 * Contact. pickerContact puts this instance's listener in a static slot and starts the system
 * picker. The screen must forward its onActivityResult to the static onActivityResult, which takes
 * that slot once, reads name and number from the returned URI and reports to that listener.
 */
package com.tools.common.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录选择: pickerContact opens the phone's contact numbers; the screen passes its
 * onActivityResult here, and the listener of the last pick gets the chosen name and number.
 */
public class ContactOperateIml implements IContactOperate {

    public static final int REQUEST_PICK_CONTACT = 0x6101;

    /**
     * Shared between pickerContact and the static result handler, because the result arrives with
     * no instance; a later pick replaces a listener still pending.
     */
    private static OnContactOperateResultListener sListener;

    private final OnContactOperateResultListener mListener;

    public ContactOperateIml(OnContactOperateResultListener listener) {
        mListener = listener;
    }

    @Override
    public void pickerContact(Context context) {
        sListener = mListener;
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // A context that is not an Activity makes the cast throw, and that exception reaches the
        // listener's error.
        try {
            ((Activity) context).startActivityForResult(intent, REQUEST_PICK_CONTACT);
        } catch (Exception e) {
            if (mListener != null) {
                mListener.error(e);
            }
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        // Other request codes leave the stored listener in place. A matching code clears it first,
        // so a cancelled pick (not RESULT_OK) ends with no callback at all.
        if (requestCode != REQUEST_PICK_CONTACT || sListener == null) {
            return;
        }
        OnContactOperateResultListener listener = sListener;
        sListener = null;
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, new String[]{
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            List<Contact> contacts = new ArrayList<>();
            while (cursor != null && cursor.moveToNext()) {
                Contact contact = new Contact();
                contact.CommonContactName = cursor.getString(0);
                String number = cursor.getString(1);
                // Strips whitespace and hyphens, then every "+86": "+86 123-4567-8901" becomes
                // "12345678901".
                contact.CommonContactPhone = number == null ? null : number.replaceAll("[\\s-]", "").replace("+86", "");
                contacts.add(contact);
            }
            listener.success(contacts);
        } catch (Exception e) {
            listener.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
