/*
 * Root URL of the assistant API and the method names sent to it, covering online configuration,
 * civil-servant identity checks and registration, and the fee query.
 */
package com.na517.railway.config.url;

public class UrlTravelerPath {

    public static String TRAVELER_ROOT_PATH = "https://xyz-jk.travelhub.example/assistant/api";

    // 获取在线配置
    public final static String ONLINE_CONFIG_QUERY = "Online_Config_Qeury";
    // 判断是否公务员身份
    public final static String CHECK_OFFICIAL_IDENTITY = "CivilServant_IdentityValid";
    // 添加常旅客公务人员身份
    public final static String ADD_OFFICIAL_INDENTITY = "AddBusiCardAuthenticationInfo";
    //手续费
    public final static String QUERY_FEE = "ServiceFee_Qeury";


}
