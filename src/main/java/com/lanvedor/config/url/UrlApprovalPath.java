/*
 * Names the approval gateway root and its template query and approval-count polling operations.
 */
package com.lanvedor.config.url;

public final class UrlApprovalPath {
    // 审批模板
    public static final String APPROVAL_ROOT_PATH = "https://api-gateway.example/OpenApi.ashx/api";//生产地址

    //模板查询
    public static final String TEMPLATE_QUERY="Template_Query";

    // 移动审批通知轮询
    public static final String APPROVE_NUM_QUERY="Approve_Num_Query";
}
