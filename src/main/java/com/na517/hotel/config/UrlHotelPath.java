/*
 * Holds the server roots, service names and relative request paths for hotel calls as string
 * constants. The roots and service names, apart from CAR_ROOT_PATH, are mutable statics, while
 * every path from GETUNIFIEDPARAM onward is final, so only the first group can be swapped while
 * the app runs.
 */
package com.na517.hotel.config;

/**
 * 所有跟酒店有关的请求地址都在此配置文件中
 *
 */
public class UrlHotelPath {

	// 网关地址
	public static final String CAR_ROOT_PATH = "https://transport-gateway.example/transport/api";
	// 主的酒店请求备份地址
	public static String HOTEL_ROOT_PATH = "https://main-gateway.example/hotel/api";
	// 新增网关地址
	public static String HOTEL_GATEWAYS_ROOT_PATH = "https://stay-gateway.example";

	/**
	 * HOTEL_GATAWAYS_SERVICE_NAME, HOTEL_PAY_RELATION_SERVICE_NAME and CL_QUERY_PERMISSION hold
	 * uppercase service identifiers with no scheme or slash, unlike the root URLs around them.
	 */
	public static String HOTEL_GATAWAYS_SERVICE_NAME = "HOTELSELLINTERFACEWEB";
	// 支付关联service
	public static String HOTEL_PAY_RELATION_SERVICE_NAME = "HOTELEXTERNALINTERACTIONSERVICE" ;
	public static String CL_QUERY_PERMISSION = "CLUNIVERSALPERMISSIONSERVICE";

	/**
	 * USER_ROOT_PATH and LOGIN_INFO_PATH both end in /user/api but sit on different hosts, and
	 * LOGIN_INFO_PATH shares its host with HOTEL_ROOT_PATH.
	 */
	public static String USER_ROOT_PATH = "https://account-gateway.example/user/api";
	public static String LOGIN_INFO_PATH = "https://main-gateway.example/user/api";

	/**
	 * H5_URL and the two resource roots below end with a slash while the API roots above do not;
	 * the relative paths below start without one, so a plain string join with an API root would
	 * run the two parts together.
	 */
	public static String H5_URL = "https://mobile-site.example/";

	public static String TMC_LOGO_URL = "http://logo-files.example/";

	public static String HOTEL_HOME_AD_URL = "http://ad-resources.example/";

	/**
	 * Some relative paths repeat: HOTEL_QUERY_ORDER_HOTEL_LIST and ORDER_LIST are both
	 * api/queryOrderList, and HOTEL_QUERY_ORDER_HOTEL_DETAILS and CHECK_ORDER_DETAIL are both
	 * api/queryOrderDetail, so changing one leaves its twin as it was. Most paths start with api/,
	 * but PLACE_API, QUERY_FEE, GET_ADV_INFO, this constant and the two JD_CG_ names do not, and
	 * SPELL_ROOM_SWITCH starts with clpubapi/. HOTEL_ROOM_INFO here is a path, unlike the key of
	 * the same name in Constants.
	 */
	public static final String GETUNIFIEDPARAM="getUnifiedParam";
	/**************************************************************************/
	// 关键字搜索
	public static final String KEYWORD_SEARCH = "api/querySolrHotelByKeyWord";
	// 地点提示
	public static final String KEYWORDS_INFORMATION = "api/queryRegion";
	// 地理位置查询
	public static final String PLACE_API = "getGeoAddress";

	// 酒店地铁信息
	public static final String SUBWAYS_INFORMATION = "api/querySubway";
	// 酒店列表
	public static final String HOTEL_QUERY_SOLR_HOTEL_LIST = "api/queryHotelListNew";

	// 酒店详情（price、详细地址、具体描述等）
	public static final String HOTEL_DETAIL_INFO = "api/queryHotelDetailInfo";

	// 酒店房型信息
	public static final String HOTEL_ROOM_INFO = "api/queryHotelRoom";

	// 增加收藏
	public static final String COLLECTION_HOTEL = "api/collectHotel";
	// 取消收藏信息
	public static final String CANCEL_COLLECTION_HOTEL = "api/cancelCollectHotel";
	// 查询是否已收藏
	public static final String IS_COLLECTED_HOTEL = "api/isCollectHotel";

	// 收藏信息列表
	public static final String HOTEL_FAVOR_LIST = "api/queryCollectHotelInfo";

	// 酒店组合成功后的 pirce info
	public static final String HOTEL_PRICE_INFO = "api/queryHotelPriceInfo";
	
	// 增通付信息
	public static final String QUERY_FEE = "queryServiceFeeInfo";
	// 查询手续费、上下限、是否开启 新
	public static final String QUERY_FEE_NEW = "api/getHotelServiceFee";

	// 获取渠道信息，判断是否上游酒店
	public static final String GET_CHANNEL_INFO = "api/getOutBuyAccount";

	// 酒店提交订单信息
	public static final String HOTEL_PRE_CREATE_ORDER = "api/preCreateOrder";

	// 发票信息
	public static final String HOTEL_INVOICE_TYPE = "api/queryInvoiceType";

	// 预下单 订单创建
	public static final String HOTEL_CREATE_ORDER = "api/createOrder";
	
	// 线下购买，手动预订
	public static final String ONLINE_PURCHASE = "api/offlineSubmit";

	// 信用卡银行判断
	public static final String JUDGE_HOTEL_CARD = "api/getBankInfoByBankCard";

	// 订单列表
	public static final String HOTEL_QUERY_ORDER_HOTEL_LIST = "api/queryOrderList";

	// 订单明细
	public static final String HOTEL_QUERY_ORDER_HOTEL_DETAILS = "api/queryOrderDetail";

	// 信用卡担保
	public static final String GURANTEE_PAY = "api/guranteePay";

	// 取消预定
	public static final String HOTEL_CANCEL_ORDER = "api/cancelOrder";

	// 公司支付
	public static final String PAY_FOR_COMPANY = "api/payOrder";

	// 个人支付
	public static final String PAY_FOR_PERSONAL = "api/getPayURLAPP";

	// 查询支付权限
	public static final String QUERY_PAY_PERMISSION = "api/queryUserPower";
	
	// 查询是否需要用户名和密码
	public static final String USER_MEMBER_PASSWD = "api/getHotelTrustAccount";
	
	// 酒店订单查询
	public static final String ORDER_LIST = "api/queryOrderList";
	
	// 酒店黑名单获取失败重查
	public static final String HOTEL_FAIL_RESULT = "api/getPreFitResult";

	// 超标申请提交
	public static final String SUBMIT_APPLY = "api/payOverNeedApply";

	//查询预算控制
	public static final String OCCUPY_CONTROL = "api/occupancyBudget";

	//取消入住确认订单
	public static final String CANCLE_SURE_ORDER = "api/cancelOrderCloudNew";

	//取消订单协商订单操作
	public static final String CANCLE_ORDER_COMMUNI = "api/assistCancelOrder";

	//清楚订单信息
	public static final String CHECK_ORDER_DETAIL = "api/queryOrderDetail";


	// 获取酒店广告的信息
	public static final String GET_ADV_INFO = "getEntAdsSetting";

	// 锁定开关
	public static final String SPELL_ROOM_SWITCH = "clpubapi/bookPermissionAPI/queryEntPermissonGroups";

	// 线下购买的功能
	public static final String OFFLINE_HOTEL_SITCH = "JD_CG_HotelOfflineSwitch";
	
	// 查询下架原因
	public static final String GET_HOTEL_OFFLINE_REASON = "JD_CG_HotelOfflineReason";
}
