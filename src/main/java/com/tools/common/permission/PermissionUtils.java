/*
 * Asks the user for runtime permissions. requestPermission collects the permissions the activity
 * lacks. It answers at once when none are missing or the platform predates runtime permissions.
 * Otherwise it hands them to a headless fragment added to the activity under a fixed tag.
 * Support-library activities use RequestFragment; other activities use PlainRequestFragment, which
 * keeps its callback in an unattached RequestFragment and reuses its result handling. The fragment
 * holds the callback until the system delivers the result, then reports whether every asked
 * permission was granted and drops the callback.
 */
package com.tools.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.tools.common.permission.callBack.PermissionCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请: asks for the missing permissions of the given groups through an invisible
 * fragment of the screen, and tells the callback whether all are granted.
 */
public class PermissionUtils {

    /**
     * Tag under which the headless fragment is found again, so repeated requests reuse one
     * fragment instead of adding another.
     */
    private static final String FRAGMENT_TAG = "com.tools.common.permission.PermissionUtils";

    private static final int REQUEST_CODE = 0x5151;

    private final Activity mActivity;

    public PermissionUtils(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * @param host        the screen or fragment asking (the request goes through its activity)
     * @param callback    told the result
     * @param permissions permission groups
     */
    public void requestPermission(Object host, PermissionCallBack callback, String[]... permissions) {
        List<String> missing = new ArrayList<>();
        for (String[] group : permissions) {
            if (group == null) {
                continue;
            }
            for (String permission : group) {
                // Permissions listed in several groups are asked only once, and null groups are
                // skipped.
                if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED
                        && !missing.contains(permission)) {
                    missing.add(permission);
                }
            }
        }
        // No prompt is shown here. With nothing missing the callback gets true; below Android 6
        // with, say, one missing permission it gets false, since such permissions cannot be asked
        // at run time.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.hasAllPermission(missing.isEmpty());
            }
            return;
        }
        String[] asked = missing.toArray(new String[0]);
        if (mActivity instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
            RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new RequestFragment();
                // Committed now so the fragment is attached before request calls
                // requestPermissions, which needs an attached fragment.
                manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            }
            fragment.request(asked, callback);
        } else {
            android.app.FragmentManager manager = mActivity.getFragmentManager();
            PlainRequestFragment fragment = (PlainRequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new PlainRequestFragment();
                manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                // Runs the add at once, for the same reason as the immediate commit above.
                manager.executePendingTransactions();
            }
            fragment.request(asked, callback);
        }
    }

    /**
     * Invisible fragment that receives the permission result.
     */
    public static class RequestFragment extends Fragment {

        private PermissionCallBack mCallback;

        void request(String[] permissions, PermissionCallBack callback) {
            // Replaces any earlier callback, so only the latest request on this fragment is
            // answered.
            mCallback = callback;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty result array, as when the request is interrupted, counts as not granted.
            boolean all = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    all = false;
                }
            }
            PermissionCallBack callback = mCallback;
            // Cleared before the call so a later result does not reach the same callback twice.
            mCallback = null;
            if (callback != null) {
                callback.hasAllPermission(all);
            }
        }
    }

    /**
     * The same for a screen without support fragments; the result is read as RequestFragment reads it.
     */
    public static class PlainRequestFragment extends android.app.Fragment {

        private final RequestFragment mResult = new RequestFragment();

        void request(String[] permissions, PermissionCallBack callback) {
            mResult.mCallback = callback;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            mResult.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
