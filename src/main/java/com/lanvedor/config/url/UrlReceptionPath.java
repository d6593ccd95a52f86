/*
 * Holds one absolute root address and short operation names for corporate hotel, meeting,
 * restaurant, vehicle and label records, each group with add, modify, remove and query variants.
 * The class only declares constants and nothing here joins the root to a name. Every field is
 * public static final, so each value is fixed at compile time and may be inlined into the code
 * that reads it.
 */
package com.lanvedor.config.url;

/**
 * Has no instance state; it is read only through its static fields.
 */
public class UrlReceptionPath {
    /**
     * Absolute https base that ends without a slash, and the operation names below also start
     * without one, so a slash belongs between them when they are joined.
     */
    public static final String RECEPTION_ROOT_PATH = "https://api.travel.example/receiveApproval/api";
    // 添加企业酒店信息
    public static final String ADD_HOTELINFO_MANAGE = "addHotelInfoManage";
    // 修改企业酒店信息
    public static final String MODIFY_HOTELINFO_MANAGE = "modifyHotelInfoManage";
    // 删除企业酒店信息
    public static final String REMOVE_HOTELINFO_MANAGE = "removeHotelInfoManage";
    // 查询企业酒店信息
    public static final String QUERY_HOTELINFO_MANAGE = "queryHotelInfoManage";

    // 添加企业会议信息
    public static final String ADD_MEETINGINFO_MANAGE = "addMeetingInfoManage";
    // 修改企业会议信息
    public static final String MODIFY_MEETINGINFO_MANAGE = "modifyMeetingInfoManage";
    // 删除企业会议信息
    public static final String REMOVE_MEETINGINFO_MANAGE = "removeMeetingInfoManage";
    // 查询企业会议信息
    public static final String QUERY_MEETINGINFO_MANAGE = "queryMeetingInfoManage";

    // 添加企业餐厅信息
    public static final String ADD_RESTAURANTINFO_MANAGE = "addRestaurantInfoManage";
    // 修改企业餐厅信息
    public static final String MODIFY_RESTAURANTINFO_MANAGE = "modifyRestaurantInfoManage";
    // 删除企业餐厅信息
    public static final String REMOVE_RESTAURANTINFO_MANAGE = "removeRestaurantInfoManage";
    // 查询企业餐厅信息
    public static final String QUERY_RESTAURANTINFO_MANAGE = "queryRestaurantInfoManage";

    // 添加企业用车信息
    public static final String ADD_VEHICLEINFO_MANAGE = "addVehicleInfoManage";
    // 修改企业用车信息
    public static final String MODIFY_VEHICLEINFO_MANAGE = "modifyVehicleInfoManage";
    // 删除企业用车信息
    public static final String REMOVE_VEHICLEINFO_MANAGE = "removeVehicleInfoManage";
    // 查询企业用车信息
    public static final String QUERY_VEHICLEINFO_MANAGE = "queryVehicleInfoManage";

    // 查询企业标签信息
    public static final String QUERY_LABEL_MANAGE = "queryLabelManage";
    // 添加企业标签信息
    public static final String ADD_LABEL_MANAGE = "addLabelManage";
    // 修改企业标签信息
    public static final String MODIFY_LABEL_MANAGE = "modifyLabelManage";
    // 删除企业标签信息
    public static final String REMOVE_LABEL_MANAGE = "removeLabelManage";
}
