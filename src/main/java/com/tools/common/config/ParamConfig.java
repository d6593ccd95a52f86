/*
 * Holds global constants shared across the app: two adjustable timeouts, string keys for fee
 * settings, a set of package names, local city file names, and database file names and versions.
 * The two helper methods identify the running app by comparing its package name with entries of
 * that set, so a renamed package makes them return false.
 */
package com.tools.common.config;

import android.content.Context;

import com.tools.common.util.PackageUtils;

/**
 * 默认全局常量存储
 */
public class ParamConfig {

    /**
     * These are not final, so any code may reassign them at runtime, and every later reader sees
     * the new value; the long timeout is ten times the short one.
     */
    public static int LONG_TIME_OUT = 100000; // 长超时时间
    public static int SHORT_TIME_OUT = 10000; // 短超时时间


    public static final   String FLIGHT_IS_SHOW_SERVICE_FEE="flight_is_show_service_fee";//是否显示手续费
    public static final  String SERVICE_FREE_PARAM_LIST="service_free_param_List";//机票、酒店改签手续费好预定超额数据





    /**
     * 各种package name
     */
    public static final String FNK_PACKAGE_NAME = "com.na517.lanvedor.fnk";
    public static final String HTKG_PACKAGE_NAME = "com.na517.lanvedor.htkg";
    public static final String DH_PACKAGE_NAME = "com.na517.lanvedor.donghange";
    public static final String DUNAN_PACKAGE_NAME = "com.na517.lanvedor.dunan";
    public static final String DQ_PACKAGE_NAME = "com.na517.lanvedor.dongqi";
    public static final String YYX_PACKAGE_NAME = "com.na517.lanvedor.yyx";
    public static final String GJCL_PACKAGE_NAME = "com.na517.lanvedor.gjjtcl";
    public static final String SLELF_PACKAGE_NAME = "com.na517.lanvedor.slelf";
    public static final String KTYXING_PACKAGE_NAME = "com.na517.lanvedor.ktyxing";
    public static final String BQSL_PACKAGE_NAME = "com.na517.lanvedor.bqsl";
    public static final String MXSL_PACKAGE_NAME = "com.na517.lanvedor.mxsl";
    public static final String ZJSL_PACKAGE_NAME = "com.na517.lanvedor.zjsl";
    public static final String LVCHENG_PACKAGE_NAME = "com.na517.lanvedor.lvcheng";
    /**
     * This is the shortest entry, and every other package name here extends it with a dot suffix,
     * so only exact comparison, as in the helpers below, tells them apart.
     */
    public static final String QNR_PACKAGE_NAME = "com.na517.lanvedor";
    public static final String SSXCL_PACKAGE_NAME = "com.na517.lanvedor.ssxcl";
    public static final String YCX_PACKAGE_NAME = "com.na517.lanvedor.ycx";
    public static final String YIHANG_PACKAGE_NAME = "com.na517.lanvedor.yihang";
    public static final String JINHH_PACKAGE_NAME = "com.na517.lanvedor.jinhh";
    public static final String JINLI_PACKAGE_NAME = "com.na517.lanvedor.jinli";
    public static final String ZHTGFU_PACKAGE_NAME = "com.na517.lanvedor.zhtgfu";
    public static final String HEYI_PACKAGE_NAME = "com.na517.lanvedor.heyi";
    public static final String WCSL_PACKAGE_NAME = "com.na517.lanvedor.wcsl";



    /**
     * Kept separate from FILE_DB_VERSION so the two database files can change version
     * independently.
     */
    public static final int CLYH_DB_VERSION = 1;

    public static final int FILE_DB_VERSION = 1;
    public static final String LOCAL_CAR_INNER_CITY_FILE = "carCity";
    public static final String LOCAL_FLIGHT_CITY_FILE = "flightCity";
    public static final String LOCAL_HOTEL_INNER_CITY_FILE = "innerHotelCity";
    public static final String LOCAL_HOTEL_INTER_CITY_FILE = "interHotelCity";
    public static final String LOCAL_TRAIN_CITY_FILE = "trainCity";
    public static final String REALM_CLYH_DB_NAME = "clyh.realm";

    public static final String REALM_FIEL_DB_NAME = "fileCacheDb.realm";


    /**
     * Exact, case-sensitive match against HTKG_PACKAGE_NAME; any other package, including the base
     * one, returns false.
     */
    public static boolean isHtkg(Context context) {
        String packageName = PackageUtils.getPackageName(context);
        return packageName.equals(HTKG_PACKAGE_NAME);
    }

    /**
     * Same exact-match check as isHtkg, but against ZJSL_PACKAGE_NAME.
     */
    public static boolean isZjsl(Context context) {
        String packageName = PackageUtils.getPackageName(context);
        return packageName.equals(ZJSL_PACKAGE_NAME);
    }
}
