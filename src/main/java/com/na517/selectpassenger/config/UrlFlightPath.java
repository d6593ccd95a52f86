/*
 * Holds flight-service path constants, and its root is fixed by getFlightUrl once, when the class
 * initializes, so later account changes do not alter it.
 */
package com.na517.selectpassenger.config;

public class UrlFlightPath {
    // 获取机票根路径
    public static final String FLIGHT_ROOT_PATH = BuinessUrlConfig.getFlightUrl();
    // 添加常用旅客
    public static final String ADD_FREQUENT_TRAVELER = "Add_Frequent_Traveler";
    // 查询订单列表
    public static final String QUERY_ORDERLIST = "QueryOrderList";
    //查询常用联系人和公司员工
    public static final String QUERY_FREQUENT_CONTRACTINFO_AND_COMPANYSTAFF_GATEWAY = "bussinfoadminservicepubapi/comment/queryComContractsAndCpyStaff";
}
