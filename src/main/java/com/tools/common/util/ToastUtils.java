/*
 * Shows toasts from any thread. Each public method picks a toast length and whether to centre the
 * toast, then calls show. show drops empty texts and calls made before an application context
 * exists, then runs the toast on the main thread: directly when already on it, otherwise through a
 * handler.
 */
package com.tools.common.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.tools.common.BaseApplication;

/**
 * 提示信息: short, long or centred toasts of a text; empty texts show nothing.
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so runnables posted from worker threads create and show the toast
     * on the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showMessage(String msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    /**
     * @param duration Toast.LENGTH_SHORT / LENGTH_LONG, or a time in ms (2 s and above is long)
     */
    public static void showMessage(String msg, int duration) {
        // Example: 3000 gives LENGTH_LONG and 1500 gives LENGTH_SHORT, and LENGTH_LONG passed as
        // is also stays long.
        int length = duration == Toast.LENGTH_LONG || duration >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        show(msg, length, false);
    }

    public static void showMessageLong(String msg) {
        show(msg, Toast.LENGTH_LONG, false);
    }

    public static void showCenterMessage(String msg) {
        show(msg, Toast.LENGTH_SHORT, true);
    }

    private static void show(final String msg, final int length, final boolean center) {
        if (TextUtils.isEmpty(msg) || BaseApplication.getContext() == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(BaseApplication.getContext(), msg, length);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        // A call from the main thread shows the toast at once; a call from any other thread is
        // queued, so its toast appears after the caller returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            sHandler.post(show);
        }
    }
}
