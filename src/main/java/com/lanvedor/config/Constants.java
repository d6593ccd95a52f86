/*
 * Holds app-wide constants: preference key names for stored trip choices and login state, a
 * network domain fixed at class load, and fixed lookup arrays.
 */
package com.lanvedor.config;

import com.na517.lanvedor.R;

/**
 * 项目配置
 * 配置本地存储名称
 */
public class Constants {
    /**
     * Key names for saved departure and arrival cities; the train keys below are separate names,
     * so train choices are stored apart.
     */
    public static final String DEP_CITY_TAG = "departcity";
    public static final String ARR_CITY_TAG = "arrivecity";
    public static final String BUSINESS_OR_PERSONAL_TAG = "BusinessPersonalTag";//存1表示因私，存0表示因公

    public static final String DEP_TRAIN_CITY_TAG ="traindepartcity";//列车出发地
    public static final String ARR_TRAIN_CITY_TAG ="trainarrivecity" ;//列车到达地
    public static final String TRAIN_BUSINESS_OR_PERSONAL_TAG = "TrainBusinessPersonalTag";//存1表示因私，存0表示因公

    public static final String CLIENT_NAME = "client_name";

    /**
     * Values written under the business-or-personal keys: 0 for business, 1 for personal, matching
     * the notes beside those keys.
     */
    public static final int BUSINESS_TAG = 0;
    public static final int PERSONAL_TAG = 1;

    /**
     * 网络环境切换：1、2为内网，其余为外网
     */
    public static int switchNetEvn = 3;

    /**
     * Evaluated once when the class initializes, so changing switchNetEvn afterwards does not
     * change DOMAIN; 1 and 2 select the two internal hosts, any other value the external one.
     */
    public static final String DOMAIN = switchNetEvn == 1 ? "http://192.168.0.239" : (switchNetEvn == 2 ? "http://192.168.0.103" : "http://calendar.example");

    //配置微信appkey  APPID
    public static final String WEIXIN_APPKEY = "YOUR_WEIXIN_APP_ID";

    public static final int GUIDE_INTERFACE_VERSION = 7340;

    //    图片圆框白色背景
    public static int[] ROUND_SHAPE_IDS = {R.drawable.round_shape_dark_blue,
            R.drawable.round_shape_green, R.drawable.round_shape_light_blue,
            R.drawable.round_shape_orange, R.drawable.round_shape_red, R.drawable.round_shape_red};

    //短信验证码匹配规则
    public static final String REGX_FIND_AUTH_CODE = "[0-9]{4,6}";

    //联合登录步骤缓存
    public static String UNION_LOGIN_LIST = "union_login_list";


    /**
     * 判断注册完是否显示红点
     */
    public static String IS_SHOW_RED_DOT = "is_show_red_dot";
    public static String THIRD_LOGIN_TYPE = "third_login_type";
    public static String WEIXIN_BIND_SUCCESS = "third_login_bind_success";

    /**
     * Eleven seat class labels in fixed order, ending with a catch-all "other" label.
     */
    public static String [] TRAIN_SEAT_TYPE = {"商务座", "特等座", "一等座", "二等座", "高级软卧", "软卧", "硬卧", "软座", "硬座", "无座", "其他"} ;

}
