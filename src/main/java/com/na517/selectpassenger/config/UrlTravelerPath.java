/*
 * Holds the traveler service root, the frequent-traveler action and the person-selection gateway
 * root and service name. The non-final statics can be reassigned at runtime, and
 * HIDE_COMPANY_ORGANIZATION starts out false.
 */
package com.na517.selectpassenger.config;

public class UrlTravelerPath {
    public static String TRAVELER_ROOT_PATH = "https://xyz_jk.travel.example/assistant/api";
    // 获取常用旅客
    public static final String QUERY_FREQUENT_TRAVELER_GATEWAY = "bussinfoadminservicepubapi/comment/commonPassengersForCloud";
    public static boolean HIDE_COMPANY_ORGANIZATION = false;

    //选人网关路由
    public static String SELECTION_PERSON_GATEWAY_URL_ROOT_PATH = "https://jpgatewayzs.travel.example";
    public static String SELECTION_PERSON_SERVICE_NAME = "CLBUSSINFOADMINSERVICE";
}
