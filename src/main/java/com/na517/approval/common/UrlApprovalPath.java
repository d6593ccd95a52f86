/*
 * Constants for the approval module's network calls: the gateway root, the backend service names
 * and the relative endpoint paths. The repository passes the root, a service name and one path as
 * separate arguments to NetWorkUtils.startByGateway rather than joining them into one URL. The
 * auth-sign lookup is the exception: it uses the trade service name with its own host instead of
 * ROOT_PATH.
 */
package com.na517.approval.common;

public class UrlApprovalPath {

    //审批服务
    public final static String APPROVAL_SERVICE_NAME = "CLAPPROVEINTEGRATESERVICE";

    //机票外部交互服务
    public final static String CL_TRADE_INTEGRATE_SERVICE_PUBLIC_CONTROLLER = "CLAIRTICKETEXTERNALINTERACTIONSERVICE";

    //网关地址
    public final static String ROOT_PATH = "https://spgateway.example";

    public final static int QUERY_COUNT = 10;

    /**
     * Paths carry no host and no leading slash because the gateway call takes the root and the
     * path as separate arguments.
     */
    public static final String APPLICATION_LIST_QUERY = "sppubapi/approval/applicationQuery";//申请列表查询
    /**
     * 查询审批模板类型
     */
    public static final String QUERY_TEMPLATE_TYPES = "sppubapi/approval/queryTemplateTypes";
    /**
     * 同意审批
     */
    public static final String AGREE_APPROVAL = "sppubapi/approval/submitApprovalCloud";
    /**
     * 老版本审批附件审批历史查询
     */
    public static final String OLD_QUERY_HISTORY_APPROVAL_NODE = "sppubapi/approval/applyDetailQuery";
    /**
     * 审批历史附件查询
     */
    public static final String QUERY_HISTORY_APPROVAL_NODE = "sppubapi/approval/queryProcInstApprovalRecord";
    /**
     * 老版本审批退回提交接口
     */
    public static final String OLD_RESIGNATION = "sppubapi/approval/submitApprovalBackCloud";
    /**
     * 新版本审批退回提交接口
     */
    public static final String NEW_RESIGNATION = "sppubapi/approval/approvalBack";
    /**
     * 查询待审批数量接口
     */
    public static final String PENDING_QUANTITY = "sppubapi/approval/queryApprovalNum";
    /**
     * 根据用户编号获取授权签名
     */
    public static final String GET_AUTH_SIGN = "jppubapi/loginAdmin/getAuthSignByUserNo";

    /**
     * 共享审批业务key
     */
    public static final String SHARE_BUSINESS_KEY_ID = "YH_CLXT_SPFX_WX";
}
