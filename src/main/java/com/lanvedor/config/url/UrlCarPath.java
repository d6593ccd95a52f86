/*
 * Lists the car service roots and the operation names or gateway paths joined to them in requests.
 * Roots built from ROOT_PATH share one host, while the standard and gateway roots are separate.
 * The gateway constants are paths used together with ROOT_GATEWAY_PATH and CAR_ORDER_SERVICE, as
 * the car city fetch does.
 */
package com.lanvedor.config.url;

public final class UrlCarPath {

    //配置用车根节点
    public static final String ROOT_PATH = "https://car-api.example/";
    /**
     * ROOT_PATH plus a literal is still a compile-time constant, so callers hold the inlined value
     * and must be recompiled when it changes.
     */
    public static final String CAR_ROOT_PATH = ROOT_PATH + "transport/api";

    public static final String ADDRESS_ROOT_PATH = ROOT_PATH + "address/api";

    /**
     * A separate host for standard queries, not derived from ROOT_PATH.
     */
    public static final String STANDARD_ROOT_PATH = "https://standard-api.example/transport/api";

    public static final String OVERSTANDARD_ROOT_PATH = ROOT_PATH + "overStand/api";

    /**
     * Passed with a gateway path and CAR_ORDER_SERVICE to CarInnerCityImpl.newInstance when the
     * car city list is fetched.
     */
    public static final String ROOT_GATEWAY_PATH = "https://car-gateway.example";

    //用车服务
    public static final String CAR_ORDER_SERVICE = "CLTRANSPORTORDERSERVICE";

    //查询类标统一域名地址，请求网关
    public static final String GATEWAY_QUERY_CITY_SOURCE = "carpubapi/transportOrder/queryAllCity";

    /**
     * Gateway constants carry a service prefix and path segments, unlike the plain operation names
     * below.
     */
    public static final String GATEWAY_QUERY_USE_CAR_STANDARD = "carpubapi/transportStandard/queryUseCarStandardNew";

    //查询用车标准
    public static final String QUERY_USE_CAR_STANDARD = "queryUseCarStandardNew";
    //查询所有城市列表
    public static final String QUERY_CITY_SOURCE = "queryAllCitys";
    //查询推荐上车地址
    public static final String UP_RECOMMEND_ADDRESS = "getUpRecommendAddress";
    public static final String HAND_UP_RECOMMEND_ADDRESS = "getOnAddressInfos";

    //查询推荐下车地址
    public static final String OFF_RECOMMEND_ADDRESS = "getOffRecommendAddress";
    //查询热点地址
    public static final String RECOMMEND_ADDRESS = "queryHotAddressInfos";
    //获取地址信息
    public static final String PLACE_API = "getGeoAddress";
    // 获取车型信息
    public static final String GET_CAR_INFO = "getCarLevels";
    //查询费用
    public static final String GET_PRICE_INFO = "getPredictFee";
    //添加地址
    public static final String CAR_ADD_POI = "addPoi";
    //获取可叫车型及费用
    public static final String GET_SUPPORTED_CAR_AND_FEE = "getSupportedCarAndFee";
    //叫车
    public static final String CALL_ORDER_DETAIL = "callOrderDetail";
    //再次叫车
    public static final String RECALL_ORDER = "reCallOrderDetail";
    //等待接单
    public static final String QUERY_WAIT_MINDURATION = "queryMinduration";
    //查询接单
    public static final String QUERY_ACCEPT_ORDER = "confirmHaveDriver";
    //按月付费
    public static final String PASSENGER_PAY_MONTH = "passengerPayMonth";
    //个人版，团队(企业)版，乘车人支付
    public static final String PASSENGER_PAY = "passengerPay";
    public static final String QUERY_ORDER_PAY_STATUS = "transportPayQuery";

    //查询订单详情
    public static final String QUERY_SALE_ORDER_DETAIL = "querySaleOrderDetail";
    public static final String QUERY_ALL_SALE_ORDER_DETAIL = "queryAllSaleOrderDetail";

    public static final String QUERY_BUY_ORDER_INFO = "queryConductBuyOrder";

    public static final String CANCEL_ORDER = "cancelOrderDetail";
    public static final String CANCEL_ORDER_PAY_FEE = "forceCancelOrderDetail";

    //查询历史上下车地址
    public static final String GET_HISTORY_ADDRESS = "getLatestRoutes";
    //修改地址信息
    public static final String UPDATE_POI_ADDRESS = "updatePoi";
    //查询地址自动完成
    public static final String QUERY_POI_ADDRESS = "getPois";
    //删除地址
    public static final String DELETE_POI_ADDRESS = "deletePoi";
    //获取地址信息
    public static final String GET_REGEOCODE_ADDRESS = "getReGeoAddress";

    public static final String QUERY_OVERSTANDARD_TEMPLATE = "queryOverStandardTemplate";
    //超标申请
    public static final String OVER_PROOF_APPLY = "overProofApply";

    //查询航班信息
    public static final String QUERY_FIGHT_INFO = "queryFlightInfo";

    //校验用车规则接口
    public static final String VALIDATE_USE_CAR_RULE = "validateUseCarRuleNew";

    public static final String QUERY_NO_PAY_SALE_ORDER = "queryNoPaySaleOrder";
    /**
     * Gateway form next to the plain QUERY_NO_PAY_SALE_ORDER name; both end in the same operation
     * name.
     */
    public static final String GATEWAY_QUERY_NO_PAY_SALE_ORDER = "carpubapi/transportOrder/queryNoPaySaleOrder";
}
