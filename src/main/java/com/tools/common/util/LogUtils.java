/*
 * Thin static wrappers over android.util.Log at error and info level; the one-argument forms log
 * under the class's fixed tag.
 */
package com.tools.common.util;

import android.util.Log;

/**
 * 日志工具.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so Log never receives null.
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
