package com.lanvedor.utils;

import android.content.Context;
import android.hardware.Camera;

/**
 * Device checks.
 */
public class AndroidSysUtil {

    /**
     * True when the camera can be opened now (permission granted and not held by another app).
     */
    @SuppressWarnings("deprecation")
    public static boolean isCameraCanUse(Context context) {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
