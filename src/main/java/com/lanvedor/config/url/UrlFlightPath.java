/*
 * Names the flight service roots and the operation names used in flight requests for search,
 * standard checks, booking, payment, refund and change.
 */
package com.lanvedor.config.url;

/**
 * Unlike the literal constants, FLIGHT_ROOT_PATH is computed by BuinessUrlConfig.getFlightUrl()
 * once, when this class initializes, and is not inlined into callers.
 */
public class UrlFlightPath {

    // 机票根节点
    public static final String FLIGHT_ROOT_PATH = BuinessUrlConfig.getFlightUrl();
    /**
     * Standard-query root on its own host, fixed as a literal.
     */
    public static final String STANDRAD_ROOT_PATH = "https://standard-api.example/ticket/api";

    /**
     * 查询规则
     */
    public static final String QUERYRULES = "QueryRules";

    /**
     * Two versions of the standard-info query; values are sent exactly as written, so keep each
     * string unchanged when renaming a constant.
     */
    public static final String QUERY_STANDAR_INFO = "Qeury_Evection_StandardInfo";
    public static final String QUERY_STANDAR_INFO_NEW = "Qeury_Evection_StandardInfo_New";
    /**
     * 查询一个席位类型等级情况
     */
    public static final String QUERY_SEATCLASS = "Query_SeatClass";//(新)
    /**
     * 查询差标原因
     */
    public static final String QUERY_STANDAR_REASON = "Query_Evection_StandardOver_Reason";

    /**
     * 查询航班列表
     */
    public static final String QUERY_FLIGHT_LIST = "Query_Flight";
    public static final String JUDGE_CHANGE_STANDARD = "Judge_Change_Standard";
    /**
     * 查询签转航班列表
     */
    public static final String QUERY_ENDORSE_FILGHT_LIST = "QueryChangeFlight";

    /**
     * 提交航班的时候是否需要超差审批
     */
    public static final String SUBMIT_OVER_STANDARD = "Submit_OverStandard_Approval";
    /**
     * 校验机票价格
     */
    public static final String VALID_TICKET_PRICE = "Verify_AirTicket_Price";
    /**
     * 生成订单
     */
    public static final String CREAT_ORDER = "Order_Create";
    /**
     * 订单支付
     */
    public static final String ORDER_PAY = "Order_Pay";
    /**
     * 批量关联(添加常用旅客)
     */
    public static final String ADD_FREQUENT_TRAVELER = "Add_Frequent_Traveler";
    /**
     * 查询 订单详情
     */
    public static final String QUERY_ORDER = "QueryTicketDetail";
    public static final String ORDER_CODE_PNR = "Booking_AirTicket_Pnr";
    /**
     * 查询退票原因
     */
    public static final String QUERY_REFUNDREASON = "QueryRefundReason";
    /**
     * 查询改签原因
     */
    public static final String QUERY_ENDORSE_REASON = "QueryChangeReason";
    /**
     * 取消改签申请
     */
    public static final String CANCEL_CHANGE = "CancelChangeApply";
    /**
     * 退票订单详情
     */
    public static final String REFUNDDETAIL = "QueryRefundTicketDetail";
    /**
     * 改签订单详情
     */
    public static final String RESCHEDULEDETAIL = "QueryChangeTicketDetail";
    /**
     *支付改签费用
     */
    public static final String CHANGE_ORDER_PAY="ChangeOrderPay";
    /**
     *订单列表
     */
    public static final String QUERY_ORDERLIST="QueryOrderList";

    /**
     * Change-order counterpart of SUBMIT_OVER_STANDARD above.
     */
    public static final String RENDORSE_SUBMIT_OVER_STANDARD = "Submit_Change_OverStandard_Approval";
    /**
     *退票申请
     */
    public static final String REFUNDTICKETAPPLY="RefundTicketApply";
    /**
     *改签申请
     */
    public static final String CHANGE_TICKET="ChangeTicketApply";
    /**
     * 填开改签原因
     */
    public static final String QUERY_FILL_TICKET_ENDORSE_REASON = "QueryChangeReasonFill";
    /**
     * 填开退票原因
     */
    public static final String QUERY_FILL_TICKET_REFUNDREASON = "QueryRefundReasonBL";
    /**
     * 退票申请填开
     */
    public static final String FILL_TICKET_REFUND_ORDER = "RefundTicketApplyFill";
    /**
     * 改签申请填开
     */
    public static final String FILL_TICKET_ENDROSE_ORDER = "ChangeTicketApplyFill";
}
