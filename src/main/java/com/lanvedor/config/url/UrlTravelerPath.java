/*
 * Base address and operation names for the assistant service: app version checks, company credit
 * and balance, unread counts, contacts and addresses, weather, online configuration, service fees,
 * and civil-servant identity and bank-card lookups. Values mix underscore and camel case and often
 * differ from their constant names, so a value must be copied exactly rather than worked out from
 * its constant.
 */
package com.lanvedor.config.url;

/**
 * 差旅信息的url地址
 */
public class UrlTravelerPath {
	public static final String TRAVELER_ROOT_PATH               = "https://api.travel.example/assistant/api";
	public static final String CHECK_APP_VERSION				= "Check_App_Version";//版本信息
	public static final String CHECK_APP_VERSION_NEW				= "Check_App_Version_New";//版本信息
	/**
	 * Constant names do not match their values here: QUERY_ACCOUNT_INFO holds the credit-info name
	 * and QUERY_ACCOUNT_CASHIER holds the balance-info name.
	 */
	public static final String QUERY_ACCOUNT_INFO				= "Query_Company_CreditInfo"; //查询企业授信额度
	public static final String QUERY_ACCOUNT_CASHIER				= "Query_Company_BalanceInfo";//查询企业余额
	public static final String QUERY_HOMEPAGE_UNREAD				= "Qeury_HomePageUnRead"; //查询企业未读信息
	public static final String FREQUENT_CONTRACTINFO            = "Frequent_ContractInfo"; //查询联系人
	public static final String QUERY_ADDRESS                    = "Frequent_Address_Qeury"; //获取常用地址列表
	public static final String INSERT_UPDATE_INFO               = "Insert_Or_Update_DisInfo"; //更改或者添加接机地址
	public static final String QUERY_WEATHER_BY_CITY                       = "query_Wether_By_City";//按城市查询天气
	public static final String ONLINE_CONFIG_QUERY                           = "Online_Config_Qeury";//在线配置查询
	public static final String QUERY_FEE                        		 = "ServiceFee_Qeury"; //服务费
	public static final String QUERY_COMMON_CONTACT_DEPT = "queryCommContDept" ;

	//公务人员证件识别信息增加
	public static final String ADD_OFFICIAL_INDENTITY		= "AddBusiCardAuthenticationInfo";
	//公务员实名绑定前查询
	public static final String CHECK_OFFICIAL_IDENTITY		= "CivilServant_IdentityValid";
	//查询公务员证件预约列表
	public static final String GET_OFFICAL_LIST_IDENTITY	= "GetBusiCardAuthenticationInfo_ByStaffID";
	//公务人员实名绑定银行卡时查询
	public static final String QUERY_OFFICIAL_BANKCARD_LIST	= "CivilServant_CardBankIDANDName";
}
