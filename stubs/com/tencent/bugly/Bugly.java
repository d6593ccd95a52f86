// Stand-in for the Tencent Bugly crash-report SDK (com.tencent.bugly:crashreport), which no registry serves.
// Only the call the app makes; nothing is reported anywhere.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    private static boolean sInitialized;

    public static void init(Context context, String appId, boolean isDebug) {
        sInitialized = context != null;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
