/*
 * Holds one train order as a flat data object for fastjson. It carries route and timing, numeric
 * status codes beside their display names, booking-user and operator details, supply, service and
 * buy department data, and the order's passengers. Several generic JSON keys (a1, a3, a4) are
 * bound to descriptive field names, so the wire key and the Java name differ. trainOrderExtend
 * nests a TrainOrderExtend with further order-level fields. The no-arg constructor is
 * package-private.
 */
package com.na517.railway.business.response.model.train;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so the nested TrainOrderExtend and Passenger objects it holds must also be
 * serializable when an instance is written with Java serialization.
 */
public class TrainOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "orderID")
    public String orderID;

    @JSONField(name = "fromStation")
    public String fromStation;

    @JSONField(name = "arriveStation")
    public String arriveStation;

    @JSONField(name = "fromTime")
    public String fromTime;

    @JSONField(name = "arriveTime")
    public String arriveTime;

    @JSONField(name = "travelTime")
    public String travelTime;

    @JSONField(name = "ticketNo")
    public String ticketNo;

    @JSONField(name = "passengerName")
    public String passengerName;

    /**
     * sumAmount, ticketSumAmount and serviceChargeAmount are doubles, while insureSumAmount and
     * supplyServiceChargeAmount are ints. No code here keeps sumAmount equal to any total of the
     * parts.
     */
    @JSONField(name = "sumAmount")
    public double sumAmount;

    /**
     * The numeric code and statusName travel as separate keys; neither is derived from the other
     * in this class, and a missing status reads as 0.
     */
    @JSONField(name = "status")
    public int status;

    @JSONField(name = "statusName")
    public String statusName;

    @JSONField(name = "isdelete")
    public int isdelete;

    @JSONField(name = "trainCode")
    public String trainCode;

    public String trainType;

    @JSONField(name = "tripType")
    public int tripType;

    @JSONField(name = "tripTypeName")
    public String tripTypeName;

    @JSONField(name = "processFlag")
    public int processFlag;

    @JSONField(name = "processFlagName")
    public String processFlagName;

    @JSONField(name = "addTime")
    public String addTime;

    @JSONField(name = "failureReason")
    public String failureReason;

    /**
     * 保险状态
     */
    @JSONField(name = "insureStatus")
    public int insureStatus;

    @JSONField(name = "insureStatusName")
    public String insureStatusName;
    /**
     * The wire key a4 fills limitSameApply, so a search by JSON key has to read the annotation
     * rather than the field name.
     */
    @JSONField(name = "a4")
    public String limitSameApply;

    /**
     * The JSON key a1 is read into chooseSeatInfo.
     */
    @JSONField(name = "a1")
    public String chooseSeatInfo;// 二代无票订单选座信息标记

    /**
     * Unlike its neighbours a1, a3 and a4, this key keeps its generic name as the field name.
     */
    @JSONField(name = "a2")
    public String a2;

    /**
     * The JSON key a3 maps here; the value is kept as a String, so no date parsing or validation
     * happens in this class.
     */
    @JSONField(name = "a3")
    public String payDeadLineTime;//选座订单支付截至时间

    @JSONField(name = "ticketSumAmount")
    public double ticketSumAmount;
    @JSONField(name = "serviceChargeAmount")
    public double serviceChargeAmount;

    @JSONField(name = "linkName")
    public String linkName;

    @JSONField(name = "linkPhone")
    public String linkPhone;

    @JSONField(name = "bookType")
    public int bookType;// 预定类型

    @JSONField(name = "bookingSource")
    public int bookingSource;

    @JSONField(name = "clearType")
    public int clearType;

    @JSONField(name = "clearTypeName")
    public String clearTypeName;


    @JSONField(name = "bookingUserName")
    public String bookingUserName;

    @JSONField(name = "bookingUserCorpNo")
    public String bookingUserCorpNo;

    @JSONField(name = "bookingUserCorpName")
    public String bookingUserCorpName;

    @JSONField(name = "bookingUserNo")
    public String bookingUserNo;

    @JSONField(name = "bookingStaffNo")
    public String bookingStaffNo;

    @JSONField(name = "bookingUserDeptNo")
    public String bookingUserDeptNo;

    @JSONField(name = "bookingUserDeptName")
    public String bookingUserDeptName;

    @JSONField(name = "bookingUserTMCNo")
    public String bookingUserTMCNo;

    @JSONField(name = "bookingUserTMCName")
    public String bookingUserTMCName;
    @JSONField(name = "operatorId")
    public String operatorId;

    @JSONField(name = "operatorName")
    public String operatorName;
    // 改签差额
    @JSONField(name = "differenceRefund")
    public int differenceRefund;
    public List<Passenger> passengerList;


    @JSONField(name = "retailOrderId")
    public String retailOrderId;// 零售单号

    @JSONField(name = "supplyDeptID")
    public int supplyDeptID;// 出票部门编号

    @JSONField(name = "supplyDeptName")
    public String supplyDeptName;// 出票部门名称

    @JSONField(name = "serviceDeptID")
    public int serviceDeptID;// 服务部门编号

    @JSONField(name = "serviceDeptIDName")
    public String serviceDeptIDName;// 服务部门名称

    @JSONField(name = "buyDeptID")
    public int buyDeptID;

    @JSONField(name = "buyDeptName")
    public String buyDeptName;

    @JSONField(name = "buyAccount")
    public String buyAccount;// 采购账号

    @JSONField(name = "buyPlatformStatus")
    public String buyPlatformStatus;// 采购平台订单状态

    @JSONField(name = "buyPlatformRemark")
    public String buyPlatformRemark;// 订单操作建议
    /**
     * Parsed from its own nested JSON object and left null when the key is missing, so callers
     * must check it before reading its fields.
     */
    @JSONField(name = "trainOrderExtend")
    public TrainOrderExtend trainOrderExtend;

    @JSONField(name = "supplementCount")
    public int supplementCount;

    @JSONField(name = "insureSumAmount")
    public int insureSumAmount;

    /**
     * Bound to the JSON key passengerList, so the passengers in a payload are read into this
     * field.
     */
    @JSONField(name = "passengerList")
    public List<Passenger> trainPassengerList;

    @JSONField(name = "supplyServiceChargeAmount")
    public int supplyServiceChargeAmount;

    @JSONField(name = "orderFlag")
    public int orderFlag;//取票标记

    @JSONField(name = "refundOrderID")
    public String refundOrderID;//退票原始单号

    /**
     * Package-private, so only classes in this package can create a TrainOrder with new.
     */
    TrainOrder() {}
}
