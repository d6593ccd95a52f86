package com.na517.flight.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler bound to the main thread, for delayed work on the screens.
 */
public class CommonHandler extends Handler {

    public CommonHandler() {
        super(Looper.getMainLooper());
    }
}
