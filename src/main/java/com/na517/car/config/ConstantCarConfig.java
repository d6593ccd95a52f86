/*
 * Collects shared constants for the car module: trip and order-state codes, SharedPreferences
 * keys, platform IDs with arrays indexed by those IDs, Handler message IDs and polling delays. Its
 * one method, getComplainPhone, reads a JSON string cached under "custom_phones" and picks a phone
 * number by platform ID. Several fields are static but not final, so any code can change them for
 * the whole process.
 */
package com.na517.car.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.R;
import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;

/**
 * travelTypeNames and travelTypes have five entries with an empty string at index 3, which lines
 * up with the trip codes 0, 1, 2 and 4 defined here, since no code uses 3.
 */
public class ConstantCarConfig {

    public static final int UNKNOWN = -1;
    /**
     * 当前时间发车类型
     */
    public static final int CURRENT_CALL_CAR = 0;
    /**
     * 预约时间发车类型
     */
    public static final int APPINT_CALL_CAR = 1;

    /**
     * 接机订单类型
     */
    public static final int SHUTTLE_TO_CALL_CAR = 4;

    /**
     * 送机订单类型
     */
    public static final int SHUTTLE_FROM_CALL_CAR = 2;


    /**
     * 接送机下单默认接机距离
     */
    public static final int HAND_RECOMEND_LIMIT_DISTANCE = 1000;

    /**
     * 用车记录默认坐标精度
     */
    public static final float ACCURACY_BOUND = 100;
    /**
     * 默认详情界面自动缩放级别
     */
    public static int DEFAULT_GAODE_MAP_ZOOM_LEVEL = 16;

    /**
     * SP存储关键字
     */
    public static final String TIME_INFO = "timeInfo";
    /**
     * These strings are the stored keys themselves, so changing a value loses access to data
     * already saved under the old one.
     */
    public static final String ORDER_USER0_EXTRA_INFO = "orderUserExtraInfoDetail";
    public static final String STANDARD_INFO = "standardInfos";
    public static final String SELECT_CAR_TYPE = "selectedCarType";
    public static final String SELECT_PLATFORM = "selectedPlatform";
    public static final String CAR_TYPE = "carType";


    public static final String COST_CENTER_CHECK_RESULT = "costCenterCheckResult";
    public static final String COST_CENTER_DETAILS = "costCenterDetails";
    public static final String COST_CENTER_INFO = "costCenterInfos";


    /**
     * 出行类型名称
     */
    public static String[] travelTypeNames = new String[]{"实时叫车", "预约叫车", "预约接机", "", "预约送机"};

    /**
     * 出行类型名称
     */
    public static String[] travelTypes = new String[]{"马上叫车", "预约叫车", "预约接机", "", "预约送机"};

    /**
     * 车型名称
     */
    public static String[] carTypes = new String[]{"经济型", "舒适型", "商务型", "豪华型"};

    /**
     * 订单类型
     */
    public static final int TYPE_FILL_ADDRESS = 0;// 填写地址状态
    /**
     * TYPE_CALL_CAR (2) and TYPE_WAIT_CAR (3) carry the same trailing comment but are distinct
     * codes, so compare them by value and not by label.
     */
    public static final int TYPE_CREATE_ORDER = 1;// 创建订单
    public static final int TYPE_CALL_CAR = 2;// 等待状态
    public static final int TYPE_WAIT_CAR = 3;// 等待状态
    public static final int TYPE_IN_CAR = 4;// 正在用车状态
    public static final int TYPE_TRAVEL_DONE = 5;// 行程已完成状态
    public static final int TYPE_ORDER_LIST = 6;// 行程单列表

    /**
     * 管旅最多显示个数
     */
    public static int CAR_MANAGE_ORDER_MAX = 10;


    /**
     * 用户类型：公共用户、私密用户
     */
    public static final int USER_TYPE_PUTLIC = 1;
    /**
     * User-type codes start at 1, not 0.
     */
    public static final int USER_TYPE_PRIVATE = 2;

    /**
     * 企业表单配置
     */
    public final static String ENT_FORM_CONFIG = "EntFormConfig";
    /**
     * 配置车辆平台信息
     */
    public final static String CAR_PLATFORM_CONFIG = "carPlatformConfig";

    /**
     * 差旅我的获取用车帐户信息Intent KEY
     */
    public final static String CAR_ACCOUNT_INFO_KEY = "car_account_info";

    /**
     * 根据平台ID来判断平台
     */
    public static final int PLATFORM_TYPE_DIDI = 1;// 滴滴
    public static final int PLATFORM_TYPE_YIDAO = 2;// 易到
    public static final int PLATFORM_TYPE_SHENZHOU = 3;// 神州
    public static final int PLATFORM_TYPE_SHOUQI = 4;// 首汽
    public static final int PLATFORM_TYPE_CAOCAO = 5;// 曹操
    /**
     * Platform IDs run from 1 to 6. platformServiceTip has seven entries with a generic label at
     * index 0, so platformServiceTip[id] fits each ID directly, DDYX included. platformAvatarResId
     * has six entries in ID order starting with DIDI at index 0, one below its ID.
     */
    public static final int PLATFORM_TYPE_DDYX = 6;//滴滴易行

    /**
     * 平台客服热线
     */
    public static String[] platformServiceTip = new String[]{"客服热线", "滴滴客服", "易到客服", "神州客服", "首汽客服", "曹操客服", "滴滴客服"};

    /**
     * 平台的自定义图标
     */
    public static int[] platformAvatarResId = new int[]{R.drawable.car3_didi, R.drawable.car3_yidao, R.drawable.car3_shenzhou, R.drawable.car3_shouqi, R.drawable.car3_caocao,R.drawable.car3_ddyx};

    //司机默认好评率
    public static Double DEFAULT_DRIVER_SCORE = 4.5;

    /**
     * 等待服务单：等待接驾，司机已到达，行程中，行程已完成
     */
    public static final int DRIVING_STATUS_WAIT_DRIVER = 1;
    /**
     * Driving statuses run from 1 to 4.
     */
    public static final int DRIVING_STATUS_ARRIVE = 2;
    public static final int DRIVING_STATUS_ON_DRIVING = 3;
    public static final int DRIVING_STATUS_TRAVEL_DONE = 4;


    /**
     * Slot 0 is null, so each DRIVING_STATUS value from 1 to 4 indexes its title directly.
     */
    public static String[] drivingTitles = new String[]{null, "等待接驾", "司机已到达", "行程中", "行程已完成"};
    /**
     * These three values end in an underscore, so they read as prefixes for keys built by
     * appending more text.
     */
    public static final String OFF_RECOMEND_ADDRESS = "gateway_offRecAddress_";
    public static final String UP_RECOMEND_ADDRESS = "gateway_upRecAddress_";
    public static final String MANUL_RECOMEND_ADDRESS = "gateway_manulRecAddress_";

    //处理广播消息ID
    public static final int HANDLE_ORDER_INFO_MSG = 0x4003;
    //处理服务等待消息ID
    public static final int HANDLE_DRIVER_WAIT_MSG = 0x4004;

    //司机消息轮询间隔（长/短）
    public static final int HANDLE_ORDER_INFO_LONG_DELAY = 10 * 1000;
    /**
     * Both delays are in milliseconds: 10000 for the long interval and 5000 for the short one.
     */
    public static final int HANDLE_ORDER_INFO_SHORT_DELAY = 5 * 1000;

    /**
     * 等待服务单地图：缩放级别，预览缺省距离
     */
    public static final int PRIOR_MAP_DISTANCE = 200;

    /**
     * 获取投诉电话
     */
    public static String getComplainPhone(int platformid) {
        // Read with "" as the default, so a missing entry returns "" before any JSON parsing.
        String phones = new SPUtils(BaseApplication.getContext()).getValue("custom_phones", "");
        if (phones.isEmpty()) {
            return "";
        }
        JSONObject jsonObject = JSON.parseObject(phones);
        JSONArray paramArray = jsonObject.getJSONArray("paramList");
        // A missing or empty paramList also yields "".
        if (paramArray == null || paramArray.isEmpty()) {
            return "";
        }
        // The array order differs from the ID order: DIDI and DDYX share slot 0, CAOCAO uses 1,
        // SHENZHOU 2, SHOUQI 3 and YIDAO 4. For example, platformid 5 (CAOCAO) returns
        // paramList[1]. A list shorter than the slot needed makes getString throw instead of
        // returning "".
        switch (platformid) {
            case ConstantCarConfig.PLATFORM_TYPE_DIDI:
            case ConstantCarConfig.PLATFORM_TYPE_DDYX:
                return paramArray.getString(0);
            case ConstantCarConfig.PLATFORM_TYPE_CAOCAO:
                return paramArray.getString(1);
            case ConstantCarConfig.PLATFORM_TYPE_SHENZHOU:
                return paramArray.getString(2);
            case ConstantCarConfig.PLATFORM_TYPE_SHOUQI:
                return paramArray.getString(3);
            case ConstantCarConfig.PLATFORM_TYPE_YIDAO:
                return paramArray.getString(4);
            // Any other ID, UNKNOWN included, returns "".
            default:
                return "";
        }
    }


}
