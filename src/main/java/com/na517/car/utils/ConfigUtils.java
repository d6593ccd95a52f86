/*
 * Reads and writes car settings in the file_car_info preferences file through SPUtils: the default
 * city name and an integer first-launch flag. Each call opens its own SPUtils, so no state is kept
 * between calls.
 */
package com.na517.car.utils;

import android.content.Context;

import com.tools.common.util.SPUtils;

public class ConfigUtils {
    public final static String FILE_CAR_INFO = "file_car_info";
    public final static String DEFAULT_CITY = "defaultCity";
    public final static String FILE_NAME_USER_INFO = "user_info";
    public final static String USER_NAME = "userName";
    public final static String HISTORY_CITY = "history_city";
    public final static String IS_FIRST_LAUNCHER = "isFirstLauncher";


    public static void setDefaultCity(Context context, String city) {
        SPUtils spUtils = new SPUtils(context, FILE_CAR_INFO);
        spUtils.setValue(DEFAULT_CITY, city);
    }


    public static String getDefaultCity(Context context) {
        SPUtils spUtils = new SPUtils(context, FILE_CAR_INFO);
        // Returns an empty string when no default city has been saved.
        String city = spUtils.getValue(DEFAULT_CITY, "");
        return city;
    }

    public static void setIsFistLauncher(Context context, int firstValue) {
        SPUtils spUtils = new SPUtils(context, FILE_CAR_INFO);
        spUtils.setValue(IS_FIRST_LAUNCHER, firstValue);
    }


    public static int getIsFirstLauncher(Context context) {
        SPUtils spUtils = new SPUtils(context, FILE_CAR_INFO);
        // Returns 0 until setIsFistLauncher has stored a value.
        int type = spUtils.getValue(IS_FIRST_LAUNCHER, 0);
        return type;
    }
}
