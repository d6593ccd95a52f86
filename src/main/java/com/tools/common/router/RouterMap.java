/*
 * Fully qualified class names used as routing targets, read at runtime by name.
 */
package com.tools.common.router;

/**
 * The fields are public static and not final, so reassigning one changes every later route that
 * reads it.
 */
public class RouterMap {


    //首页
    public static String HOME_MAIN = "com.lanvedor.activity.TravelMainActivity";

    public static String FAVOR_HOTEL = "com.lanvedor.activity.hotel.HotelFavorActivity";


    //关联航旅账号
    public static String BIND_ACCOUNT = "com.lanvedor.activity.AddAccountActivity";

    public static String RAILWAY_SHARE = "com.lanvedor.activity.share.RailwayForwardOrderActivity";

    public static String REFUND_RAILWAY_SHARE = "com.lanvedor.activity.share.RailwayRefundOrderActivity";
    public static String ORDER_ENTRY_PAGE = "com.lanvedor.activity.OrderEntryActivity";

    public static String FLIGHT_ORDER_LIST_PAGE = "com.lanvedor.activity.flight.FlightOrderListActivity";
    public static String ACTIVITY_SELECT_APPROVAL = "com.lanvedor.activity.approval.SelectApprovalActivity";
    public static String APPROAL_COMMIT_PAGE = "com.lanvedor.activity.approval.ApprovalActivity";
    /**
     * CAR_COMPNENT and ROUTER_MANAGER name classes whose static methods are called by reflection,
     * not activities that are started.
     */
    public static String CAR_COMPNENT = "com.na517.car.CarComponent";

    public static String ROUTER_MANAGER = "com.lanvedor.utils.ComponentUtil";



}
