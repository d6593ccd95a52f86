package com.lanvedor.config.url;

/**
 * USER_AUTHSING and USERLOGIN are not final, so they can be reassigned at run time.
 */
public class UrlLoginPath {


    //##通用登录接口

    public static final String LOGIN_ROOT_URL = "https://login-api.example/user/api";
    /**
     * Union login goes through the gateway host, not LOGIN_ROOT_URL.
     */
    public static final String UNION_LOGIN_ROOT_URL = "https://api-gateway.example/user/api";

    /**
     * A complete URL that includes the method, unlike the roots above that take a method name.
     */
    public static final String LOGIN_ROOT_URL_GET_AUTHSIGN = "https://login-admin.example/api/userController/getAuthSignByUserNoForCloud";

    /**
     * 扫码登录PC端: the domains of the app's web site (its pages and the 在电脑上管理 page); a scanned login code is
     * answered only on them or their subdomains, over https.
     */
    public static final String[] PC_LOGIN_DOMAINS = {"travelportal.example", "travel-portal.example"};

    //登录设置自动登录（随机码）
    public static String USER_AUTHSING = "user_authsing";
    //密码登录接口
    public static String USERLOGIN = "userLogin";
    //验证码登录
    public static final String AUTHCODELOGIN = "authCodeLogin";
    //检查验证码
    public static final String VALIDEAUTHCODE = "valideAuthCode";
    public static final String UONLINE = "UOnline";
    //获取验证码
    public static final String SENDSMS = "sendSMS";
    //获取登录类型
    public static final String CONTROL_THIRD = "controlThirdParty";
    //绑定分享登录接口
    public static final String BIND_SHARE_LOGIN = "Bind_Share_Login";
    //分享登录接口
    public static final String SHARE_LOGIN = "Share_Login";
    //判断是否需要关联登录接口
    public static final String SHARE_LOGIN_RELATION = "Share_Login_Relation";
    //是否已绑定第三方登录
    public static final String GET_USER_SHARE_LIST = "Get_User_Share_List";
    //解除第三方绑定
    public static final String UNBIND_SHARE_LOGIN = "UnBind_Share_Login";
    //获取第三方登录列表
    public static final String GET_SHARE_LOGIN_LIST = "Get_Share_Login_List";
}
