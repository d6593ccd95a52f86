package com.tools.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 页面跳转: starting screens and services, returning results, and the system's dialer, SMS,
 * e-mail, contacts and location settings.
 */
public class IntentUtils {

    private static Intent newIntent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        context.startActivity(newIntent(context, cls, bundle));
    }

    /**
     * With newTask, the screen starts in a new task.
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle, boolean newTask) {
        Intent intent = newIntent(context, cls, bundle);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        activity.startActivityForResult(newIntent(activity, cls, bundle), requestCode);
    }

    /**
     * Starts the screen as the only one of a new task (the others are closed).
     */
    public static void startActivityForClearTask(Context context, Class<?> cls) {
        Intent intent = newIntent(context, cls, null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Brings back the screen if it is in the task, closing the ones above it.
     */
    public static void startActivityForClearTop(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = newIntent(context, cls, bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Finishes the screen with RESULT_OK and the given extras.
     */
    public static void setResult(Activity activity, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Returns the extras to the screen named by className: as this screen's result when that screen
     * started it, otherwise by bringing that screen back to the top with them.
     */
    public static void setResult(Activity activity, Bundle bundle, String className) {
        ComponentName caller = activity.getCallingActivity();
        if (TextUtils.isEmpty(className) || (caller != null && className.equals(caller.getClassName()))) {
            setResult(activity, bundle);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void startService(Context context, Class<?> cls) {
        context.startService(new Intent(context, cls));
    }

    /**
     * Starts this app's service that handles the action.
     */
    public static void startService(Context context, String action, Bundle bundle) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startService(intent);
    }

    private static void startSafely(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("IntentUtils", e.toString());
        }
    }

    /**
     * Opens the dialer with the number.
     */
    public static void call(Context context, String phone) {
        startSafely(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone.trim()))));
    }

    public static void sendSms(Context context, String phone) {
        startSafely(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone.trim()))));
    }

    public static void sendEmail(Context context, String address, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (address == null ? "" : address.trim())));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startSafely(context, intent);
    }

    /**
     * Opens the phone's contacts.
     */
    public static void addressBook(Context context) {
        startSafely(context, new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI));
    }

    public static boolean isGPSOAvailable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Opens the system's location settings.
     */
    public static void openGPS(Context context) {
        startSafely(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
