/*
 * Holds a fixed gateway root ending in assistant/api, equal to UrlFlightPath's copy, plus two
 * action names.
 */
package com.na517.flight.config;

public class UrlTravelerPath {
    public static final String TRAVELER_ROOT_PATH =  "https://xyz_jk.booking.example/assistant/api";

    //天气查询
    public static final String QUERY_WEATHER_BY_CITY = "query_Wether_By_City";

    //在线参数获取
    public static final String ONLINE_CONFIG_QUERY = "Online_Config_Qeury";
}
