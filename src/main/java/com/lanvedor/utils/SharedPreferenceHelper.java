package com.lanvedor.utils;

import android.content.Context;

import com.tools.common.util.SPUtils;

/**
 * Flight search values in SharedPreferences: the route history ("北京-上海:南京-北京:", newest
 * first) and plain flags.
 */
public class SharedPreferenceHelper {

    private static final String KEY_FLIGHT_COMMON_CITY = "flight_common_city";
    private static final int MAX_HISTORY = 10;

    /**
     * The flight route history, "" when empty.
     */
    public static String getValue(Context context) {
        return new SPUtils(context).getValue(KEY_FLIGHT_COMMON_CITY, "");
    }

    /**
     * Puts route first in the history, drops an older copy of it and keeps the newest ten.
     */
    public static void preserveCity(Context context, String route) {
        if (route == null || route.isEmpty()) {
            return;
        }
        StringBuilder history = new StringBuilder(route).append(':');
        int count = 1;
        for (String old : getValue(context).split(":")) {
            if (count >= MAX_HISTORY) {
                break;
            }
            if (old.isEmpty() || old.equals(route)) {
                continue;
            }
            history.append(old).append(':');
            count++;
        }
        new SPUtils(context).setValue(KEY_FLIGHT_COMMON_CITY, history.toString());
    }

    public static void clearCommomCity(Context context) {
        new SPUtils(context).remove(KEY_FLIGHT_COMMON_CITY);
    }

    public static boolean getBooleanValue(Context context, String key) {
        return new SPUtils(context).getValue(key, false);
    }
}
