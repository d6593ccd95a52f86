/*
 * Serializable payload for a booking-occupancy request. It bundles business and sub-business type
 * codes, order identifiers, a scene ID and a list of staff budget details, all as public mutable
 * fields, so the list is null unless it is set.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * ==============================================================================
 *
 * 预订申请返回
 *
 * ==============================================================================
 */

public class OccupyControlRes implements Serializable {

    public int businessType; //业务类型（3代表国际机票，5代表国内机票，） 酒店2401
    public int subBusinessType; //子业务类型
    public List<StaffBudgetDetailInfos> staffBudgetDetailInfos; //员工预算详细信息
    public int operateType; //操作类型 1-汇总 3-汇总
    public String orderID; //订单号
    public String originOrderID; //原始订单号 NA
    public int travelSceneId; //差旅场景
}
