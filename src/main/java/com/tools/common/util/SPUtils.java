package com.tools.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tools.common.BaseApplication;

/**
 * 本地键值存储: one SharedPreferences file for the whole app, through static get/put/remove or
 * an instance's typed getValue/setValue.
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    private final SharedPreferences mSp;

    public SPUtils(Context context) {
        mSp = prefs(context);
    }

    /**
     * An instance over a SharedPreferences file of its own.
     */
    public SPUtils(Context context, String fileName) {
        mSp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context : BaseApplication.getContext();
        return ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static void putValue(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
    }

    /**
     * The stored value, of the default value's type, or the default value.
     */
    private static Object getValue(SharedPreferences sp, String key, Object defaultValue) {
        try {
            if (defaultValue instanceof String) {
                return sp.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                return sp.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                return sp.getLong(key, (Long) defaultValue);
            }
            return sp.getString(key, null);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        putValue(editor, key, value);
        editor.apply();
    }

    public static void put(String key, Object value) {
        put(null, key, value);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return getValue(prefs(context), key, defaultValue);
    }

    public static Object get(String key, Object defaultValue) {
        return get(null, key, defaultValue);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public String getValue(String key, String defaultValue) {
        return (String) getValue(mSp, key, defaultValue);
    }

    public int getValue(String key, int defaultValue) {
        return (Integer) getValue(mSp, key, defaultValue);
    }

    public boolean getValue(String key, boolean defaultValue) {
        return (Boolean) getValue(mSp, key, defaultValue);
    }

    public long getValue(String key, long defaultValue) {
        return (Long) getValue(mSp, key, defaultValue);
    }

    public void setValue(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public void setValue(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        mSp.edit().remove(key).apply();
    }
}
