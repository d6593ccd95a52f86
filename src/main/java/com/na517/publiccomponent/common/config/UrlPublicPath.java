/*
 * Endpoint names for the shared network calls: three constant method names plus two root URLs,
 * which are non-final statics and can therefore be reassigned at runtime.
 */
package com.na517.publiccomponent.common.config;

/**
 * public module : interface url define
 *
 */

public class UrlPublicPath {
    public static final String QUERY_ORDER_DETAIL_PAGE = "queryOrderDetailPage";
    public static final String GET_LIST_APPROVAL_PATH_INFO = "getListApprovalPathInfo";
    public static final String GET_PAGE_GENERATE_CONFIG_URL = "Query_Ent_Form_Config";
    public static String ACCOUNT_ROOT_PATH = "https://account-api.example/assistant/api"; // 账户信息接口的根路径
    public static String JP_ROOT_PATH = "https://booking-api.example/overStand/api";
}
