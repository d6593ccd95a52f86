package com.tools.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tools.common.BaseApplication;

/**
 * 本地键值存储. An instance's typed getValue/setValue work on the store that the modules share
 * (FILE_NAME), which also holds each module's own account under "accountInfo". Static put/remove
 * with a context keep the app's values (its account under the same key, the user id) in a file of
 * their own; a static get reads a key from there when that file holds it, else from the shared
 * store. The put without a context writes the shared store: the passenger picker keeps its frequent
 * companies with it, where the flight screens read them too.
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    private static final String APP_FILE_NAME = "app_data";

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
        return prefs(context, FILE_NAME);
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        Context ctx = context != null ? context : BaseApplication.getContext();
        return ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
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
        SharedPreferences.Editor editor = prefs(context, APP_FILE_NAME).edit();
        putValue(editor, key, value);
        editor.apply();
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs(null).edit();
        putValue(editor, key, value);
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences app = prefs(context, APP_FILE_NAME);
        return getValue(app.contains(key) ? app : prefs(context), key, defaultValue);
    }

    public static Object get(String key, Object defaultValue) {
        return get(null, key, defaultValue);
    }

    public static void remove(Context context, String key) {
        prefs(context, APP_FILE_NAME).edit().remove(key).apply();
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
