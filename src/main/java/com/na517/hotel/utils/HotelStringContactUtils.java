/*
 * Turns integer codes from rate plans and room data into the Chinese labels shown on hotel
 * screens. Each method is a switch or if chain over one code. A code that a method does not list
 * yields an empty string, except in cancleType, which falls back to the non-cancellable label.
 */
package com.na517.hotel.utils;

import com.na517.hotel.data.bean.RatePlan;

public class HotelStringContactUtils {
    /** 获取早餐内容描述 格式： 双早 */
    public static String breakFastContent(int breakfast) {
        String breakFastContent = "";
        // Codes 5 and 7, negative codes and codes above 8 have no case, so breakFastContent(5)
        // returns an empty string.
        switch (breakfast) {
            case 0:
                // 0不含早 1单早 2双早 3三早 4 四早 6 六早 8 八早
                breakFastContent = "不含早";
                break;
            case 1:
                breakFastContent = "单早";
                break;
            case 2:
                breakFastContent = "双早";
                break;
            case 3:
                breakFastContent = "三早";
                break;
            case 4:
                breakFastContent = "四早";
                break;
            case 6:
                breakFastContent = "六早";
                break;
            case 8:
                breakFastContent = "八早";
                break;
        }
        return breakFastContent;
    }

    /**
     * Returns an empty string whatever rate plan is passed.
     */
    public static String foreiContent(RatePlan ratePlanInfo) {
        return "";
    }

    /**
     * Only ratePlan.cancel values 1 and 2 produce a cancellable label.
     */
    public static String cancleType(RatePlan ratePlan) {
        String cancelType = "";
        switch (ratePlan.cancel) {
            case 1:
                cancelType = "免费取消";
                break;
            case 2:
                cancelType = "限时取消";
                break;
            case 3:
                cancelType = "不可取消";
                break;
            // An unknown code, e.g. 0, shows the same label as code 3.
            default:
                cancelType = "不可取消";
                break;
        }
        return cancelType;
    }

    public static String payStyle(RatePlan ratePlan) {
        String payStyle = "";
        // payType values 1, 2 and 3 each get a label; any other value, e.g. 0, returns an empty
        // string.
        if (ratePlan.payType == 1) {
            payStyle = "在线付";
        } else if (ratePlan.payType == 2) {
            payStyle = "到店付";
        } else if (ratePlan.payType == 3) {
            payStyle = "担保";
        }
        return payStyle;
    }

    /* 房间床型
     * 0不限 1双床 2大床 3单床 4为3床 5为4床 6为大/双床 7为大/单床 8为单/双床 9为圆床 10为水床 11为榻榻米 12为沙发床 13为宿舍床 14为墨菲床
     * 15日式床垫 100为其他床型*/
    public static String bedType(int bedTypeEnum) {
        String bedType = "";
        // Codes 16 to 99, negative codes and codes above 100 have no case, so bedType(20) returns
        // an empty string.
        switch (bedTypeEnum) {
            case 0:
                bedType = "不限";
                break;
            case 1:
                bedType = "双床";
                break;
            case 2:
                bedType = "大床";
                break;
            case 3:
                bedType = "单床";
                break;
            case 4:
                bedType = "3床";
                break;
            case 5:
                bedType = "4床";
                break;
            case 6:
                bedType = "大/双床";
                break;
            case 7:
                bedType = "大/单床";
                break;
            case 8:
                bedType = "单/双床";
                break;
            case 9:
                bedType = "圆床";
                break;
            case 10:
                bedType = "水床";
                break;
            case 11:
                bedType = "榻榻米";
                break;
            case 12:
                bedType = "沙发床";
                break;
            case 13:
                bedType = "宿舍床";
                break;
            case 14:
                bedType = "墨菲床";
                break;
            case 15:
                bedType = "日式床垫";
                break;
            case 100:
                bedType = "其他";
                break;
        }
        return bedType;
    }

    /** 获取无线上网信息 */
    public static String getWifiInfo(int Wifi){
        String wifiInfo = "";
        // Only 0 and 1 are mapped; getWifiInfo(2) returns an empty string.
        switch (Wifi)
        {
            case 0:
                wifiInfo = "无WIFI";
                break;
            case 1:
                wifiInfo = "WIFI";
                break;
        }
        return wifiInfo;
    }

    public static String getWindowInfo(int window){
        String windowInfo = "";
        // Only 0 and 1 are mapped; any other value returns an empty string.
        switch (window)
        {
            case 0:
                windowInfo = "无窗";
                break;
            case 1:
                windowInfo = "有窗";
                break;
        }
        return windowInfo;
    }
}
