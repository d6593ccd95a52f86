/*
 * Singleton uncaught-exception handler. init must run before it takes effect, and it chains to
 * whatever default handler was installed at that moment.
 */
package com.lanvedor.utils;

import android.content.Context;

import com.tools.common.util.LogUtils;

/**
 * Logs an uncaught exception, then hands it to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The previous handler is saved before this one is installed; in the other order the saved
        // handler would be this instance and handling would recurse.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.e("CrashHandler", "uncaught exception in " + thread.getName() + ": " + ex);
        // With no previous default handler the exception is only logged here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
