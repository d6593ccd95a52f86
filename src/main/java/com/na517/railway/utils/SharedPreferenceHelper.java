package com.na517.railway.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Train values kept in SharedPreferences: plain strings (the last search date, the last 12306
 * account, its password encrypted) and the route history ("南京-北京:南京-无锡:", newest first).
 */
public class SharedPreferenceHelper {

    private static final String FILE_NAME = "railway_data";
    private static final String KEY_TRAIN_COMMON_CITY = "train_common_city";
    /**
     * The search screen shows at most four routes.
     */
    private static final int MAX_HISTORY = 4;

    private SharedPreferenceHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored string, or "" when none.
     */
    public static String getValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void preserveData(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Puts route first in the history, drops an older copy of it and keeps the newest four.
     */
    public static void preserveTrainCity(Context context, String route) {
        if (route == null || route.isEmpty()) {
            return;
        }
        StringBuilder history = new StringBuilder(route).append(':');
        int count = 1;
        for (String old : getTrainCommonCity(context).split(":")) {
            if (count >= MAX_HISTORY) {
                break;
            }
            if (old.isEmpty() || old.equals(route)) {
                continue;
            }
            history.append(old).append(':');
            count++;
        }
        prefs(context).edit().putString(KEY_TRAIN_COMMON_CITY, history.toString()).apply();
    }

    /**
     * The route history, "" when empty.
     */
    public static String getTrainCommonCity(Context context) {
        return prefs(context).getString(KEY_TRAIN_COMMON_CITY, "");
    }

    public static void clearCommomCity(Context context) {
        prefs(context).edit().remove(KEY_TRAIN_COMMON_CITY).apply();
    }
}
