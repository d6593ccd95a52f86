package com.na517.costcenter.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The cost-centre module's own saved values (company settings). clear drops them all, e.g. when
 * the user switches company.
 */
public class CCSPUtils {

    private static final String SP_NAME = "cost_center_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void setValue(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static void clear(Context context) {
        getSp(context).edit().clear().apply();
    }
}
