/*
 * Holds the assistant service root URL and the method names used with it, all as static string
 * constants, with no other members.
 */
package com.na517.car.config;

public class UrlTravelerPath {

	public final static String TRAVELER_ROOT_PATH = "https://assistantapi.example/assistant/api";
    public final static String QUERY_WEATHER_BY_CITY = "query_Wether_By_City";
    /**
     * Several values spell "Qeury" where their constant names say QUERY, so look these up by value
     * rather than by name.
     */
    public final static String QUERY_FEE = "ServiceFee_Qeury";
    public final static String FREQUENT_TRAVELER_QUERY = "Frequent_Traveler_Query";
    public final static String ONLINE_CONFIG_QUERY = "Online_Config_Qeury";
    /**
     * CHECK_APP_VERSION and CHECK_APP_VERSION_NEW are distinct method names, and each caller must
     * pick the one it needs.
     */
    public final static String CHECK_APP_VERSION = "Check_App_Version";
    public final static String CHECK_APP_VERSION_NEW = "Check_App_Version_New";
    public final static String FREQUENT_CONTRACTINFO = "Frequent_ContractInfo";
    /**
     * 刷新收藏地址
     */
    public final static String QUERY_ADDRESS = "Frequent_Address_Qeury";

    /**
     * 查询用户余额
     */
    public final static String QUERY_ACCOUNT_INFO = "Query_Company_CreditInfo";

    /**
     * 查询会员信息
     */
    public final static String QUERY_ACCOUNT_CASHIER = "Query_Company_BalanceInfo";

    /**
     * 首页查询未读消息数
     */
    public final static String QUERY_HOMEPAGE_UNREAD = "Qeury_HomePageUnRead";

    /**
     * 差旅查询常用联系人部门信息
     */
    public final static String QUERY_COMMON_CONTACT_DEPT = "queryCommContDept";

    /**
     * 添加/更新微信订阅号
     */
    public final static String INSERT_UPDATE_INFO = "Insert_Or_Update_DisInfo";

    /**
     * 官方人士认证列表
     */
    public final static String CHECK_OFFICIAL_IDENTITY = "CivilServant_IdentityValid";

    /**
     *官方人士查询银行卡列表
     */
    public final static String QUERY_OFFICIAL_BANKCARD_LIST = "CivilServant_CardBankIDANDName";

    /**
     *官方人士添加身份
     */
    public final static String ADD_OFFICIAL_INDENTITY = "AddBusiCardAuthenticationInfo";

    /**
     *官方人士列表认证信息
     */
    public final static String GET_OFFICAL_LIST_IDENTITY = "GetBusiCardAuthenticationInfo_ByStaffID";
}
