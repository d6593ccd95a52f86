/*
 * One entry of TrainOrder's passengerList. It carries the seat, ticket type and price, along with
 * identity and contact data and organisation membership. It also holds the travel-standard result
 * with over-standard reasons, the linked application and insurance choices.
 */
package com.na517.railway.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class TrainPassenger implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Integer codes such as this one are primitives, so an unset code is sent as 0 rather than
     * left out.
     */
    @JSONField(name = "seatType")
    public int seatType;

    @JSONField(name = "price")
    public BigDecimal price;

    @JSONField(name = "ticketType")
    public int ticketType;

    @JSONField(name = "sex")
    public int sex;

    @JSONField(name = "birthDay")
    public String birthDay;

    @JSONField(name = "userName")
    public String userName;

    @JSONField(name = "idsType")
    public int idsType;

    @JSONField(name = "phoneNumber")
    public String phoneNumber;

    @JSONField(name = "areaCode")
    public String areaCode;

    /**
     * 人员userId
     */
    @JSONField(name = "userIds")
    public String userIds;

    /**
     * 工号
     */
    @JSONField(name = "staffNo")
    public String staffNo;

    /**
     * 人员类型
     */
    @JSONField(name = "passengerType")
    public int passengerType;

    /**
     * 租户简称
     */
    @JSONField(name = "tmcName")
    public String tmcName;

    /**
     * 租户ID
     */
    @JSONField(name = "tmcNo")
    public String tmcNo;

    /**
     * 公司名称
     */
    @JSONField(name = "corpName")
    public String corpName;

    /**
     * 公司ID
     */
    @JSONField(name = "corpNo")
    public String corpNo;

    /**
     * 部门名称
     */
    @JSONField(name = "deptName")
    public String deptName;

    /**
     * 部门ID
     */
    @JSONField(name = "deptNo")
    public String deptNo;

    /**
     * 是否高管特权人员
     */
    @JSONField(name = "isSeniorExecutive")
    public int isSeniorExecutive;

    /**
     * 标准标识
     */
    @JSONField(name = "standardId")
    public String standardId;

    /**
     * 免填信息 是否超标
     */
    @JSONField(name = "isOverStandard")
    public int isOverStandard;

    /**
     * 免填信息 超标原因
     */
    @JSONField(name = "overBookingReason")
    public String overBookingReason;

    /**
     * 免填信息 是否关联已有申请
     */
    @JSONField(name = "isRelaApply")
    public int isRelaApply;

    /**
     * 免填信息 是否投保
     */
    @JSONField(name = "isInsure")
    public int isInsure;

    /**
     * 免填信息 投保列表
     */
    @JSONField(name = "insureInfo")
    public List<TrainInsurance> insureInfo;

    /**
     * 超标说明
     */
    @JSONField(name = "overStandardDetail")
    public String overStandardDetail;


    /**
     * 超标说明
     */
    public String overStandardListDetail = "";

    /**
     * Starts as an empty string like overStandardListDetail, so readers get "" instead of null
     * until it is filled.
     */
    public String overStandardDetailDetail = "";

    /**
     * ids类型文字描述
     */
    public String idsTypeName;

    /**
     * 关联申请单id
     */
    public String applyOrderID;

    /**
     * 备注
     */
    @JSONField(name = "remark")
    public String remark;

    /**
     * Without annotations, a1 and a2 are sent under their own names. In TrainOrder, by contrast,
     * the "a1" key belongs to seatInformation.
     */
    public String a1;

    public String a2;

    @JSONField(name = "a4")
    public String a4;
    /**
     * These public fields have no annotation, yet fastjson still serializes them under their field
     * names.
     */
    public String idsNo;
    public String idsName;
    public String userNo;
    public String sameApplyLimit;
}
