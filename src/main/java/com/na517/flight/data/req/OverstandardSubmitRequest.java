/*
 * Body for submitting an over-standard application for one order. The three detail strings and the
 * booking reason start as empty strings rather than null, so they are sent as "" even when a
 * caller never fills them. orderRelType defaults to 0, the flight case according to its comment.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class OverstandardSubmitRequest implements Serializable {
    @JSONField(name = "overBookingReason")
    public String OverBookingReason = "";
    @JSONField(name = "orderId")
    public String OrderId;
    //是否加急(0:否,1:是)
    @JSONField(name = "urgentType")
    public int UrgentType;
    /**
     * HandoverStaffID and HandoverStaffName have no JSONField, unlike the handoverPerson pair
     * below, so their JSON keys follow fastjson's default naming.
     */
    public String HandoverStaffID;
    public String HandoverStaffName;
    @JSONField(name = "handoverPersonID")
    public String handoverPersonID;
    @JSONField(name = "handoverPersonName")
    public String handoverPersonName;
    @JSONField(name = "overStandardDetail")
    public String OverStandardDetail = "";
    @JSONField(name = "overStandardListDetail")
    public String OverStandardListDetail = "";
    @JSONField(name = "overStandardDetailDetail")
    public String OverStandardDetailDetail = "";//新的超标class
    @JSONField(name = "fieldInfoList")
    public List<TemplateFieldInfo> FieldInfoList;
    @JSONField(name = "bookingUserStaffNo")
    public String BookingUserStaffNo;
    //0-机票 1-火车
    @JSONField(name = "orderRelType")
    public int orderRelType = 0;
}
