// Stand-in for the Tencent Beacon analytics SDK (com.tencent.beacon), which no registry serves.
// Keeps the app key and the init state; sends nothing.
package com.tencent.beacon.event;

import android.content.Context;

public class UserAction {

    private static String sAppKey;
    private static boolean sInitialized;

    public static void setAppkey(String appKey) {
        sAppKey = appKey;
    }

    public static boolean initUserAction(Context context) {
        sInitialized = context != null;
        return sInitialized;
    }
}
