/*
 * Shared constants: a Weixin app key, trip-type codes, and a tag key with business and personal
 * values, plus a car platform config key.
 */
package com.na517.publiccomponent.common;

public class Constants {
    public static String WEIXIN_KEY = "YOUR_WEIXIN_APP_ID";

    /** 出行，差旅类型 */
    public final static int TRAVEL = 1;
    public final static int BUSSINESS = 2;
    /** 公务舱/私人舱 */
    public final static String BUSINESS_OR_PERSONAL_TAG = "BusinessPersonalTag";
    public final static int BUSINESS_TAG = 0;
    public final static int PERSONAL_TAG = 1;

    public final static String CAR_PLATFORM_CONFIG = "carPlatformConfig";
}
