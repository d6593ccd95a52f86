/*
 * Holds staff, co-worker, child-department and staff-update action paths under a root, plus a
 * booking-permission entry made of a gateway root, a service name and an action path.
 * USER_ROOT_PATH is the only non-final field and can be reassigned at runtime, and the final class
 * cannot be subclassed.
 */
package com.na517.selectpassenger.config;

public final class UrlUserPath {
    public static String USER_ROOT_PATH = "https://xyz_jk.travel.example/user/api";
    // 根据部门获取组织信息
    public static final String QUERY_STAFF_INFO_BY_DEPTNO_GATEWAY = "bussinfoadminservicepubapi/comment/queryStaffByDeptForCloud";
    // 根据搜素获取组织信息
    public static final String QUERY_COWORKER_GATEWAY = "bussinfoadminservicepubapi/comment/searchCoWorkersForCloud";
    // 获取下级部门等级
    public static final String QUERY_CHILD_DEPTS_V2_GETWAY = "bussinfoadminservicepubapi/comment/queryChildDeptsPageForCloud";
    // 更新人员信息
    public static final String UPDATE_STAFF_INFIO_GATEWAY = "bussinfoadminservicepubapi/comment/appUpdateStaffInfoForCloud";

    //订票权限判断
    public static final String GATEWAY_BOOK_PERMISSION_ROOT_PATH = "https://jcgateway.travel.example";
    public static final String GATEWAY_BOOK_PERMISSION_SERVICE = "CLUNIVERSALPERMISSIONSERVICE";
    public static final String GATEWAY_BOOK_PERMISSION_ACTION = "clpubapi/bookPermissionAPI/judgePassengersRange";

    public static final  String GETUNIFIEDPARAM = "getUnifiedParam";
}
