/*
 * Gathers the string keys and the two integer tags that the hotel code refers to by name instead
 * of by literal. Every member is a static constant except WEIXIN_KEY, which is static but not
 * final.
 */
package com.na517.hotel.config;

public class Constants {
	
	public static final String IS_OPEN_OFFLINE = "is_open_offline";
	
	public static final String IS_LOCATION_SUCCESS = "is_location_success";
	
	/**
	 * HOTEL_BUY_MANUAL_SUBMIT and HOTEL_BUY_MANUAL differ only by a suffix, so each must keep its
	 * own value for any code comparing or looking up by key to tell them apart.
	 */
	public static final String HOTEL_BUY_MANUAL_SUBMIT = "hotel_buy_manual_submit";
	public static final String HOTEL_BUY_MANUAL = "hotel_buy_manual";
	public static final String IS_SELF_BOOK = "is_self_book";
	// 是否显示为地图
	public static final String IS_SHOW_MAP = "isShowMap";
	
	// 城市地理位置信息
	public static final String HOTEL_LOCATION_INFO = "hotel_location_info";
	public static final String HOTEL_BRAND = "hotel_brand";

	// 入住日期
	public static final String HOTEL_STAY_DATE = "hotel_stay_date";
	// 默认离店时间
	public static final String HOTEL_AWAY_DATE = "hotel_away_date";
	// 入住天数
    public static final String HOTEL_STAY_NUMBER = "hotel_away_number";
	// 房间数
	public static final String HOTEL_NIGHT_NUMBER = "hotel_night_number";
	// 信用卡信息
	public static final String HOTEL_CREDIT_CARD = "hotel_credit_card";
	// 入住城市的name
	public static final String HOTEL_STAY_CITY = "hotel_stay_city";
	// 入住城市的code
	public static final String HOTEL_STAY_CITY_CODE = "hotel_stay_city_code";
	// 入住城市的key
	public static final String HOTEL_STAY_CITY_KEY = "hotel_stay_city_key";
	// 入住城市的subway
	public static final String HOTEL_STAY_CITY_SUBWAY = "hotel_stay_city_subway";
	// 用户标准
	public static final String HOTEL_USER_STANDARD = "hotel_user_standard";
	// 酒店专用key lists
	public static final String HOTEL_SELECT_KEY_HISTORY = "hotel_select_key_history_new";

	// 自费 公务tag
	public final static int BUSINESS_TAG = 0;
	/**
	 * BUSINESS_TAG is 0 and PERSONAL_TAG is 1; code that tests a tag against one of them only
	 * works while the two values stay distinct.
	 */
	public final static int PERSONAL_TAG = 1;
	
	// 个人公务tag标识
	public static final String HOTEL_BUSINESS_OR_PERSONAL_TAG = "hotel_business_personal_tag";

	// 酒店列表返回数据
	public static final String HOTEL_LIST_REQ = "hotel_list_req";
	public static final String HOTEL_IS_LIST_ITEM = "hotel_is_list_item";

	public static final String HOTEL_LIST_ITEM = "hotel_list_item";

	/**
	 * The four filter keys share the hotel_filter_ prefix and differ only in their suffix, so a
	 * new filter key needs a value not already used here.
	 */
	public static final String HOTEL_FILTER_BRAND = "hotel_filter_brand";
	public static final String HOTEL_FILTER_DISTANCE = "hotel_filter_distance";
	public static final String HOTEL_FILTER_LOCATION_AREA = "hotel_filter_location_area";
	public static final String HOTEL_FILTER_FACILITIES_SERVICES = "hotel_filter_facilities_services";

	// 酒店详情返回结果
	public static final String HOTEL_DETAIL_RES = "hotel_detail_res";
	// 酒店信息返回结果
	public static final String HOTEL_ROOM_INFO = "hotel_room_info";
	// 渠道类型
	public static final String HOTEL_ORDER_CHANNELTYPE = "hotel_channelType";
	public static final String HOTEL_ORDER_EXTRAINFO = "hotel_orderExtraInfoKeyID";
	/**
	 * Not final, so any code can reassign it at runtime, and later readers see the last value
	 * written.
	 */
	public static String WEIXIN_KEY = "YOUR_WEIXIN_APP_ID";
	
	// 添加系统分组的相关数据
	public static final String HOTEL_GROUP_DATA = "hotel_group_data";
}
