package com.tools.common.util;

import android.os.Build;

/**
 * 设备信息.
 */
public class DeviceUtil {

    /**
     * True from Android 10 (Q) on.
     */
    public static boolean isMoreThanAndroidQ() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
