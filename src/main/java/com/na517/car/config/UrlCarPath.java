/*
 * Holds request constants for the car module: root URLs, uppercase service names, bare method
 * names and GATEWAY_ paths. A GATEWAY_ path has the form "carpubapi/<group>/<method>" with no
 * leading slash. Most of them repeat a bare method name as their last segment; for example,
 * GET_PRICE_INFO and GATEWAY_GET_PRICE_INFO both end in getPredictFee. The class is final and
 * holds only static constants.
 */
package com.na517.car.config;

public final class UrlCarPath {
    public static final String ROOT_GATEWAY_PATH = "https://gateway.example";

    public static final String CAR_ROOT_PATH = "https://carapi.example/transport/api";
    /**
     * ROOT_GATEWAY_PATH and CAR_ROOT_PATH end without a slash while ROOT_PATH ends with one, so
     * appending the same path to each does not give the same separator.
     */
    public static final String ROOT_PATH = "https://carapi.example/";
    public static final String STANDARD_ROOT_PATH = "https://standardapi.example/transport/api";

    /**
     * An uppercase service name, not a URL path. CAR_ORDER_SERVICE below is a separate service
     * name and not interchangeable with it.
     */
    public static final String CAR_TRANSPORT_TRADE_INTEGRATION_SERVICE="CLTRANSPORTTRADEINTEGRATION";

    /***车务地址管理***/
    public static final String ADDRESS_ROOT_PATH="https://carapi.example/address/api";

    /**
     * STANDRAD_ROOT_PATH (ticket/api) and STANDARD_ROOT_PATH (transport/api) differ only by two
     * transposed letters yet point at different paths, so choose by value.
     */
    public static final String STANDRAD_ROOT_PATH = "https://standardapi.example/ticket/api";


    public final static String OVERSTANDARD_ROOT_PATH = "https://carapi.example/overStand/api";
    public final static String PASSENGER_PAY = "passengerPay";
    public final static String OVER_PROOF_APPLY = "overProofApply";
    public final static String PASSENGER_PAY_MONTH = "passengerPayMonth";
    public final static String QUERY_OVERSTANDARD_TEMPLATE = "queryOverStandardTemplate";
    /**
     * The five names from PASSENGER_PAY down are method names to pair with OVERSTANDARD_ROOT_PATH.
     * This one uses an underscore-separated style unlike the others.
     */
    public final static String QUERY_STANDAR_REASON = "Query_Evection_StandardOver_Reason";

    //标准审批地址(用车标准与审批)
    public final static String QUERY_USE_CAR_STANDARD="queryUseCarStandardNew";
    /**
     * Both standard names end in "New", and their GATEWAY_ forms keep that suffix.
     */
    public final static String VALIDATE_USE_CAR_RULE = "validateUseCarRuleNew";


    //车务订单服务名称
    public final static String CAR_ORDER_SERVICE = "CLTRANSPORTORDERSERVICE";

    //预约接机平台信息
    public final static String GET_SUPPORTED_CAR_AND_FEE="getSupportedCarAndFee";
    /**
     * The constant is named FIGHT but holds "queryFlightInfo", so search for it by value.
     */
    public final static String QUERY_FIGHT_INFO = "queryFlightInfo";
    public final static String PLACE_API = "getGeoAddress";
    /**
     * PLACE_API and GET_REGEOCODE_ADDRESS have no GATEWAY_ counterpart in this class.
     */
    public final static String GET_REGEOCODE_ADDRESS = "getReGeoAddress";

    //收藏地址
    public final static String CAR_ADD_POI = "addPoi";
    public final static String UPDATE_POI_ADDRESS = "updatePoi";
    public final static String DELETE_POI_ADDRESS = "deletePoi";
    /**
     * Only add and update have GATEWAY_ paths here; delete and query exist only as bare method
     * names.
     */
    public final static String QUERY_POI_ADDRESS = "getPois";

    //推荐地址
    public final static String UP_RECOMMEND_ADDRESS = "getUpRecommendAddress";
    /**
     * HAND_UP_RECOMMEND_ADDRESS is getOnAddressInfos, but GATEWAY_HAND_UP_RECOMMEND_ADDRESS ends
     * in getOnHotAddressInfos, so the two forms name different methods. RECOMMEND_ADDRESS has no
     * gateway form.
     */
    public final static String HAND_UP_RECOMMEND_ADDRESS = "getOnAddressInfos";
    public final static String RECOMMEND_ADDRESS = "queryHotAddressInfos";
    public final static String OFF_RECOMMEND_ADDRESS = "getOffRecommendAddress";

    public final static String GET_CAR_INFO = "getCarLevels";
    public final static String GET_PRICE_INFO = "getPredictFee";
    /**
     * QUERY_CITY_SOURCE has no GATEWAY_ counterpart.
     */
    public final static String QUERY_CITY_SOURCE = "queryAllCitys";
    public final static String QUERY_ACCEPT_ORDER = "confirmHaveDriver";
    public final static String GET_HISTORY_ADDRESS = "getLatestRoutes";
    public final static String CALL_ORDER_DETAIL = "callOrderDetail";
    public final static String RECALL_ORDER = "reCallOrderDetail";
    /**
     * 取消订单
     */
    public final static String CANCEL_ORDER = "cancelOrderDetail";
    /**
     * 无司机美签取消订单
     */
    public final static String CANCEL_ORDER_PAY_FEE = "forceCancelOrderDetail";
    public final static String QUERY_ORDER_PAY_STATUS = "transportPayQuery";


    /**
     * 根据订单状态查询订单服务
     */
    public final static String QUERY_SALE_ORDER_DETAIL = "querySaleOrderDetail";

    // 根据订单状态查询等待时长
    public final static String QUERY_WAIT_MINDURATION = "queryMinduration";

    /**
     * 查询最后一次订单详情中的等待服务方案---购买新的等待服务(购买成功返回订单详情)
     */
    public final static String QUERY_NO_PAY_SALE_ORDER = "queryNoPaySaleOrder";

    /**
     * 获取购买等待服务单的轮训信息
     */
    public final static String QUERY_BUY_ORDER_INFO = "queryConductBuyOrder";

    /**
     * 查询订单详情
     */
    public final static String QUERY_ALL_SALE_ORDER_DETAIL = "queryAllSaleOrderDetail";

    /**
     * Gateway 接口路径
     */
    public final static String GATEWAY_GET_HISTORY_ROUTE = "carpubapi/transportUser/getLatestRoutes";
    public final static String GATEWAY_GET_CAR_INFO = "carpubapi/transportUser/getCarLevels";
    public final static String GATEWAY_GET_PRICE_INFO = "carpubapi/transportUser/getPredictFee";
    public final static String GATEWAY_CALL_ORDER_DETAIL = "carpubapi/transportOrder/callOrderDetail";
    public final static String GATEWAY_PASSENGER_PAY = "carpubapi/transportPay/passengerPay";
    public final static String GATEWAY_PASSENGER_PAY_MONTH = "carpubapi/transportPay/passengerPayMonth";
    public final static String GATEWAY_OVER_PROOF_APPLY = "carpubapi/transportStandard/overProofApply";
    public final static String GATEWAY_QUERY_USE_CAR_STANDARD = "carpubapi/transportStandard/queryUseCarStandardNew";
    public final static String GATEWAY_VALIDATE_USE_CAR_RULE = "carpubapi/transportStandard/validateUseCarRuleNew";
    /**
     * getApplyInfoList appears only here, with no bare method-name constant alongside.
     */
    public final static String GATEWAY_FETCH_APPROVAL = "carpubapi/transportStandard/getApplyInfoList";
    public final static String GATEWAY_QUERY_ORDER_PAY_STATUS = "carpubapi/transportPay/transportPayQuery";
    /**
     * Its last segment, getOnHotAddressInfos, differs from the bare HAND_UP_RECOMMEND_ADDRESS
     * value.
     */
    public final static String GATEWAY_HAND_UP_RECOMMEND_ADDRESS = "carpubapi/transportAddress/getOnHotAddressInfos";
    public final static String GATEWAY_OFF_RECOMMEND_ADDRESS = "carpubapi/transportAddress/getOffRecommendAddress";
    public final static String GATEWAY_UPDATE_POI_ADDRESS = "carpubapi/transportAddress/updatePoi";
    public final static String GATEWAY_CAR_ADD_POI = "carpubapi/transportAddress/addPoi";
    public final static String GATEWAY_QUERY_FIGHT_INFO = "carpubapi/transportFlight/queryFlightInfo";
    public final static String GATEWAY_RECALL_ORDER = "carpubapi/transportOrder/reCallOrderDetail";
    public final static String GATEWAY_CANCEL_ORDER = "carpubapi/transportOrder/cancelOrderDetail";
    public final static String GATEWAY_CANCEL_ORDER_PAY_FEE = "carpubapi/transportOrder/forceCancelOrderDetail";
    public final static String GATEWAY_QUERY_ACCEPT_ORDER = "carpubapi/transportOrder/confirmHaveDriver";
    public final static String GATEWAY_UP_RECOMMEND_ADDRESS = "carpubapi/transportAddress/getUpRecommendAddress";
    public final static String GATEWAY_QUERY_WAIT_MINDURATION = "carpubapi/transportUser/queryMinduration";
    public final static String GATEWAY_QUERY_SALE_ORDER_DETAIL = "carpubapi/transportOrder/querySaleOrderDetail";
    public final static String GATEWAY_QUERY_NO_PAY_SALE_ORDER = "carpubapi/transportOrder/queryNoPaySaleOrder";
    public final static String GATEWAY_QUERY_BUY_ORDER_INFO = "carpubapi/transportOrder/queryConductBuyOrder";
    public final static String GATEWAY_QUERY_ALL_SALE_ORDER_DETAIL = "carpubapi/transportOrder/queryAllSaleOrderDetail";

    /******* 滴滴sdk相关 *****/
    public final static String GATEWAY_QUERY_DD_SAFE_LINK = "carpubapi/securityCenter/getPlatSafeComponent";
    /**
     * The securityCenter paths have no bare method-name counterparts.
     */
    public final static String GATEWAY_QUERY_DD_SHARE_CONTENT = "carpubapi/securityCenter/diDiShareTrip";
    /*****  滴滴网约车授权签名 **/
    public final static String GATEWAY_QUERY_DD_AUTHORIZATION = "carpubapi/securityCenter/getAuthorizationUrl";
    /**
     * Per its trailing comment, this path checks whether an authorization already exists, while
     * GATEWAY_QUERY_DD_AUTHORIZATION fetches the authorization URL.
     */
    public final static String GATEWAY_QUERY_DD_RECORD_AUTHORIZE = "carpubapi/securityCenter/getRecordAuthorize";//查询是否已有授权


}
