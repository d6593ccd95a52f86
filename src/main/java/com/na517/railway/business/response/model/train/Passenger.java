/*
 * Holds one passenger of a train order as a plain data object that fastjson reads and writes
 * directly: each instance field is public and carries @JSONField, so there are no getters, setters
 * or logic. Numeric codes sit beside a matching display string (idsType/idsTypeName,
 * seatType/seatTypeName, sex/sexName, isInsure/isInsureName), and neither value is derived from
 * the other here. Insurance lines nest as a list of InsureInfo. Cost-center data is split into
 * customer, project and dept groups of plain strings.
 */
package com.na517.railway.business.response.model.train;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so a Passenger can also go through Java object serialization; any InsureInfo
 * objects in insureInfo must then be serializable too for that to succeed.
 */
public class Passenger implements Serializable {

    /**
     * Pinned to 1L, so the serialized form stays readable across edits only while the field
     * changes remain compatible.
     */
    private static final long serialVersionUID = 1L;

    @JSONField(name = "keyID")
    public String keyID;

    @JSONField(name = "orderID")
    public String orderID;

    @JSONField(name = "userName")
    public String userName;

    @JSONField(name = "idsTypeName")
    public String idsTypeName;

    /**
     * Primitive int, so a payload without this key leaves it at 0. The same holds for every int
     * field in this class, which makes a missing value look the same as an explicit 0.
     */
    @JSONField(name = "idsType")
    public int idsType;

    @JSONField(name = "passengerType")
    public int passengerType;

    @JSONField(name = "ticketNo")
    public String ticketNo;

    @JSONField(name = "passengerTypeName")
    public String passengerTypeName;

    /**
     * Held as a double, while bxPrice further down is an int, so the two amounts use different
     * numeric types.
     */
    @JSONField(name = "price")
    public double price;

    @JSONField(name = "seatNo")
    public String seatNo;

    @JSONField(name = "seatTypeName")
    public String seatTypeName;

    @JSONField(name = "seatType")
    public int seatType;

    @JSONField(name = "ticketSeatType")
    public int ticketSeatType;

    @JSONField(name = "ticketSeatTypeName")
    public String ticketSeatTypeName;

    /**
     * The JSON key is spelled all lowercase, unlike the camelCase keys around it, and output uses
     * that exact spelling.
     */
    @JSONField(name = "isdelete")
    public int isdelete;

    @JSONField(name = "isSeniorExecutive") //是否是高管  1高管 0非高管
    public int isSeniorExecutive;
    /**
     * Kept as a String under the key a4; TrainOrder binds the same key a4 to its field
     * limitSameApply.
     */
    @JSONField(name = "a4") //是否超限申请单下单
    public String a4;

    @JSONField(name = "addTime")
    public String addTime;

    @JSONField(name = "ticketType")
    public int ticketType;

    @JSONField(name = "ticketTypeName")
    public String ticketTypeName;
    @JSONField(name = "isRelaApply")
    public int isRelaApply;// 是否有关联审批
    @JSONField(name = "overBookingReason")
    public String overBookingReason;//超标原因


    @JSONField(name = "phoneNumber")
    public String phoneNumber;

    @JSONField(name = "sex")
    public int sex;

    @JSONField(name = "sexName")
    public String sexName;

    /**
     * Cost-center IDs, names and numbers are each a single String rather than a list, so fastjson
     * copies them verbatim. The project and dept groups further down follow the same pattern.
     */
    @JSONField(name = "customerCostCenterIDs")
    public String customerCostCenterIDs;
    @JSONField(name = "customerCostCenterNames")
    public String customerCostCenterNames;

    @JSONField(name = "isOverStandard")
    public int isOverStandard;

    @JSONField(name = "birthDay")
    public String birthDay;

    /**
     * Stays null when the key is absent, so code iterating it needs a null check. isInsure and
     * isInsureName are not computed from this list here.
     */
    @JSONField(name = "insureInfo")
    public List<InsureInfo> insureInfo;

    @JSONField(name = "isInsure")
    public int isInsure;

    @JSONField(name = "isInsureName")
    public String isInsureName;


    @JSONField(name = "bxPrice")
    public int bxPrice;

    @JSONField(name = "applyOrderID")
    public String applyOrderID;

    @JSONField(name = "customerCostCenterNos")
    public String customerCostCenterNos;

    @JSONField(name = "staffNo")
    public String staffNo;
    @JSONField(name = "corpNo")
    public String corpNo;

    @JSONField(name = "deptNo")
    public String deptNo;

    @JSONField(name = "corpName")
    public String corpName;

    @JSONField(name = "deptName")
    public String deptName;

    /**
     * 是否可退款（是否经过改签）
     */
    @JSONField(name = "isRefund")
    public int isRefund;

    /**
     * serialize = false keeps this flag out of JSON output. Deserialization is not disabled, so an
     * incoming value can still set it. A newly constructed Passenger starts with true.
     */
    @JSONField(serialize = false)
    public boolean isChecked = true;

    @JSONField(name = "trainBox")
    public String trainBox;

    @JSONField(name = "remark")
    public String remark;

    // 乘客差额退款标识
    @JSONField(name = "differenceRefund")
    public int differenceRefund;

    @JSONField(name = "passengerFlag")
    public int passengerFlag;

    @JSONField(name = "overStandardDetail")
    public String overStandardDetail;

    @JSONField(name = "standardId")
    public String standardId;

    @JSONField(name = "userNo")
    public String userNo;

    @JSONField(name = "userIds")
    public String userIds;

    @JSONField(name = "areaCode")
    public String areaCode;

    @JSONField(name = "projectCostCenterIDs")
    public String projectCostCenterIDs;

    @JSONField(name = "projectCostCenterNames")
    public String projectCostCenterNames;

    @JSONField(name = "projectCostCenterNos")
    public String projectCostCenterNos;

    @JSONField(name = "projectSubjectrNames")
    public String projectSubjectrNames;

    @JSONField(name = "deptCostCenterIDs")
    public String deptCostCenterIDs;

    @JSONField(name = "deptCostCenterNames")
    public String deptCostCenterNames;

    @JSONField(name = "deptCostCenterNos")
    public String deptCostCenterNos;

    @JSONField(name = "deptSubjectrNames")
    public String deptSubjectrNames;

    @JSONField(name = "customerSubjectrNames")
    public String customerSubjectrNames;

    /**
     * Amounts and ratios for the project cost centers, again as plain strings. Nothing in this
     * class checks them against projectCostCenterIDs.
     */
    @JSONField(name = "projectCostCenterCostNums")
    public String projectCostCenterCostNums;

    @JSONField(name = "projectCostCenterCostRatios")
    public String projectCostCenterCostRatios;

    @JSONField(name = "deptCostCenterCostNums")
    public String deptCostCenterCostNums;

    @JSONField(name = "deptCostCenterCostRatios")
    public String deptCostCenterCostRatios;

    @JSONField(name = "customerCostCenterCostNums")
    public String customerCostCenterCostNums;

    /**
     * Last of the customer group; like the other cost-center strings it is stored unchanged, and
     * an absent key leaves it null.
     */
    @JSONField(name = "customerCostCenterCostRatios")
    public String customerCostCenterCostRatios;
}
