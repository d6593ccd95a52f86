/*
 * Names the train ticket roots, gateway paths and operation names, including account binding,
 * order detail and station-city queries.
 */
package com.lanvedor.config.url;

public class UrlRailwayPath {
    public static final String RAILWAY_ROOT_PATH = "https://train-api.example/trainTicket/api";

    /**
     * Non-final, unlike most constants here: its value is read when used, so reassigning it,
     * together with GATEWAY_QUERY_STATION_CITY, changes where the station-city fetch in
     * AppAutoConfigUtil is sent.
     */
    public static  String RAILWAY_GATEWAY_ROOT_PATH = "https://train-gateway.example";

    public static String RAILWAY_GATEWAY_SERVICE = "TRAINTRADEINTEGRATESERVICE";

    public static  String TRIAN_GATEWAY_ORDER_DETAIL = "hcppubapi/orderquery/queryOrderDetail";


    /**
     * 12306账号添加接口
     */
    public static final String BIND_ACCOUNT = "add12306Account";
    /**
     * 12306账号查询接口
     */
    public static final String QUERY_ACCOUNT = "query12306Account";
    /**
     * 12306账号删除接口
     */
    public static final String DELETE_ACCOUNT = "del12306Account";

    /**
     * 12306账号添加接口
     */
    public static final String GATEWAY_BIND_ACCOUNT = "hcppubapi/orderquery/add12306Account";
    /**
     * 列车正向订单详情查询
     */
    public static final String RAILWAY_FORWARD_ORDER_DETAIL = "queryTrainOrderDetail";


    /**
     * 查询车站城市信息
     */
    public static final String QUERY_STATION_CITY = "queryStationInfo";


    /**
     * Gateway form of QUERY_STATION_CITY, passed with RAILWAY_GATEWAY_ROOT_PATH when station
     * cities are fetched.
     */
    public static  String GATEWAY_QUERY_STATION_CITY = "hcppubapi/orderquery/queryStationInfo";


    /**
     * 列车退票订单详情查询
     */
    public static final String RAILWAY_DEFUND_ORDER_DETAIL = "queryTrainRefundOrderDetail";

    //品牌列表
    public static final String QUERY_AIR_BRANDS = "queryAirTicketChannelBrands";
    public static final String QUERY_HOTEL_BRANDS = "queryHotelChannelBrands";

}
