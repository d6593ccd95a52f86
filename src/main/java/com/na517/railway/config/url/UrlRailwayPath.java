/*
 * Central table of root URLs and endpoint names for the train ticket, insurance and standard
 * services. Two families sit side by side: plain method names appended to a root such as
 * RAILWAY_ROOT_PATH, and hcppubapi paths sent through RAILWAY_GATEWAY_ROOT_PATH under the
 * RAILWAY_GATEWAY_SERVICE name, as GetServiceFeePrsent does for the service fee. Fields declared
 * without final, including every root URL, can be reassigned at runtime. Callers therefore read
 * them at request time instead of copying them once.
 */
package com.na517.railway.config.url;

public class UrlRailwayPath {
	
	public static String INSURANCE_ROOT_PATH = "https://xyz-jk.travelhub.example/insurance/api";

    /**
     * Holds the same address as NA517_RAILWAY_ROOT_PATH, but the two are separate fields, so
     * reassigning one does not change the other.
     */
    public static String RAILWAY_ROOT_PATH = "https://hc-jk.travelhub.example/trainTicket/api";


    // 支付，查询
    public static String NA517_RAILWAY_ROOT_PATH = "https://hc-jk.travelhub.example/trainTicket/api";

    /**
     * Root of the standard service, kept apart from the train ticket root.
     */
    public static String STANDRAD_ROOT_PATH = "https://standard-jk.travelhub.example/ticket/api";

    /**
     * A complete image address over plain http for the train home advertisement, not a root that
     * method names are appended to.
     */
    public static String TRAIN_HOME_AD_URL = "http://rs.travelmedia.example/app/img/custom/gjcl/railway_home_adv.png";
    //查询
    public final static String QUERY_LEFT_TICKET = "queryLeftTicket";
    //获取车站进站口接口
    public final static String QUERY_STOP_INFO = "trainInletMethod";
    // 下初始单接口
    public final static String BOOK_TRAIN_TICKET = "bookingTrainTicketNew";
    // 订单确认支付参数
    public final static String PAY_TRAIN_ORDER = "payTrainOrder";
    // 常旅客查询
    public final static String QUERY_ACCOUNT = "query12306Account";
    /**
     * A method name separate from QUERY_ACCOUNT, used for the account query of the H5 page.
     */
    public final static String QUERY_ACCOUNT_ONLY_TRAIN = "query12306AccountForH5";
    //12306账号的绑定
    public final static String BIND_ACCOUNT = "add12306Account";
    public final static String DELETE_ACCOUNT = "del12306Account";

    /**
     * Plain-name form of the over-standard payment; GATEWAY_PAY_BREAK_STANDARD_ORDER is its
     * hcppubapi counterpart.
     */
    public final static String PAY_BREAK_STANDARD_ORDER="payBreakStandardTrainOrder";
    // 保险查询
    public final static String QUERY_INSURANCE_PRODUCT = "Insurance_Qeury";
    // 订单状态查询
    public final static String QUERY_ORDER_PAY_STATUS = "queryAndUpdatePayStatus";
    // 车票详情查询
    public final static String QUERY_TICKET_DETAIL = "queryTicketDetail";
    /**
     * Carries the same method name as TRIAN_QUERY_TRIANREFUND_ORDERDETAIL, so either constant
     * reaches the same endpoint.
     */
    public final static String RAILWAY_DEFUND_ORDER_DETAIL = "queryTrainRefundOrderDetail";
    public final static String RAILWAY_FORWARD_ORDER_DETAIL = "queryTrainOrderDetail";
    public final static String TRIAN_FORWARD_ORDER_DETAIL = "queryOrderDetail";
    public final static String TRIAN_QUERY_TRIANREFUND_ORDERDETAIL = "queryTrainRefundOrderDetail";
    public final static String TRIAN_FORWARD_QUERY_ORDERLIST = "queryOrder";
    public final static String TRIAN_REVERSE_ORDER_DETAIL = "queryRefundOrderDetail";
    public final static String TRIAN_REVERSE_QUERY_ORDERLIST = "queryRefundOrder";
    // 取消占座
    public static String TRAIN_CANCEL_BOOK_SEAT = "cancelBookSeat";

    //带支付方式的订单详情
    public final static String TRAIN_FORWARD_ORDER_DETAILO_WITH_PAY_WAY = "queryTrainDetail";

    //申请退票接口
    public final static String TRIAN_APPLY_REFUND_TICKET = "applyRefundTrainTicket";
    //取消改签／签转的接口
    public final static String TRAIN_ENDORSE_PAY_CANCEL="cancelApplyChangeOrder";

    //政策标准查询
    public final static String QUERY_STANDARD_INFO_NEW = "Qeury_Evection_StandardInfo_New";

    //机票、酒店渠道品牌查询
    public final static String QUERY_AIR_BRANDS = "queryAirTicketChannelBrands";
    public final static String QUERY_HOTEL_BRANDS = "queryHotelChannelBrands";

    //网关接口
    public static String RAILWAY_GATEWAY_ROOT_PATH ="https://gateway.travelhub.example";
    /**
     * Service name sent with each gateway call, while the hcppubapi constants below name the
     * method within that service. For example, the service-fee request pairs it with
     * TRAIN_GATEWAY_QUERY_SERVICE_FEE.
     */
    public static String RAILWAY_GATEWAY_SERVICE ="TRAINTRADEINTEGRATESERVICE";
    //下单
    public final static String BOOK_GATEWAY_TRAIN_TICKET = "hcppubapi/order/addOrderNew";
    //常旅客绑定
    public final static String GATEWAY_BIND_ACCOUNT = "hcppubapi/orderquery/add12306Account";
    //解绑
    public final static String GATEWAY_DELETE_ACCOUNT = "hcppubapi/orderquery/del12306Account";
    /**
     * Not final, like TRAIN_GATEWAY_CANCEL_BOOK_SEAT and the root URLs, so this gateway path can
     * be replaced at runtime.
     */
    public static String GATEWAY_QUERY_LEFT_TICKET = "hcppubapi/orderquery/queryLeftTicket";
    //查询常旅客
    public final static String GATEWAY_QUERY_ACCOUNT="hcppubapi/orderquery/query12306Account";
    //支付标准之外的订单
    public final static String GATEWAY_PAY_BREAK_STANDARD_ORDER="hcppubapi/pay/payBreakStandardTrainOrder";
    //订单支付状态查询
    public final static String QUERY_GATEWAY_ORDER_PAY_STATUS = "hcppubapi/pay/queryAndUpdatePayStatus";
    //订单确认支付参数
    public final static String PAY_GATEWAY_TRAIN_ORDER = "hcppubapi/pay/realPay";
    //查询进站口
    public final static String TRIAN_GATEWAY_QUERY_STOP_INFO = "hcppubapi/orderquery/inletMethod";
    //12306订单列表
    public final static String TRIAN_GATEWAY_FORWARD_QUERY_ORDERLIST ="hcppubapi/orderquery/queryOrderList";
    //12306订单详情
    public final static String TRIAN_GATEWAY_ORDER_DETAIL ="hcppubapi/orderquery/queryOrderDetail";
    //申请退票
    public final static String TRIAN_GATEWAY_APPLY_REFUND_TICKET  ="hcppubapi/orderrefund/applyReturn";
    //取消改签支付的接口
    public final static String TRAIN_GATEWAY_ENDORSE_PAY_CANCEL="hcppubapi/bookseat/cancelApplyChangeOrder";
    //取消占座
    public static String TRAIN_GATEWAY_CANCEL_BOOK_SEAT = "hcppubapi/bookseat/cancelBookSeat";
    //获取服务费
    public final static String TRAIN_GATEWAY_QUERY_SERVICE_FEE ="hcppubapi/order/getTmcSupplyService";
    //差标判断
    public final static String TRAIN_GATEWAY_QUERY_STANDARD_RESULT ="hcppubapi/standard/judgeTrainStandardNew";
    //查询审批单消息
    public final static String TRAIN_GATEWAY_QUERY_APPLYINFO ="hcppubapi/standard/getApplyInfoList";
    //查询差标展示信息
    public final static String TRAIN_GATEWAY_QUERY_STANDARD_SHOW_INFO_RESULT ="hcppubapi/standard/getTrainStandShowInfo";
    
    
}
