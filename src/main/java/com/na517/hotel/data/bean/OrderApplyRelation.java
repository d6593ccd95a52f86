/*
 * Holds one traveller attached to an order and appears as an element of the order's traveller
 * list, mapped by fastjson from the keys in its annotations. It pairs compliance and budget flags
 * with their display text and explanations, and adds identity, certificate, contact and audit data
 * for the person. The int flags read 0 when a key is absent.
 */
package com.na517.hotel.data.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * ==============================================================================
 * <p>
 * 出行人信息
 * <p>
 * ==============================================================================
 */

public class OrderApplyRelation implements Serializable {
    @JSONField(name = "KeyID")
    public String KeyID;//主键

    //关联的HotelSellPayOrder主键
    @JSONField(name = "HotelSellOrderID")
    public String HotelSellOrderID;

    //是否合规0-否，1-是
    @JSONField(name = "IsIllegal")
    public int IsIllegal;

    /**
     * Display text for IsIllegal. The two come from separate keys, so nothing here keeps them
     * consistent.
     */
    @JSONField(name = "IsIllegalDesc")
    public String IsIllegalDesc;

    //差标不规范说明
    @JSONField(name = "IllegalContent")
    public String IllegalContent;

    //差标不规范原因
    @JSONField(name = "IllegalReason")
    public String IllegalReason;

    //差标不规范单号
    @JSONField(name = "IllegalNO")
    public String IllegalNO;

    //是否超预算 0-否，1-是
    @JSONField(name = "IscostBudgeExceed")
    public int IscostBudgeExceed;

    /**
     * Display text for IscostBudgeExceed. It is read from its own key, independently of the int
     * flag.
     */
    @JSONField(name = "IscostBudgeExceedDesc")
    public String IscostBudgeExceedDesc;

    //超预算说明
    @JSONField(name = "CostBudgeExceedContent")
    public String CostBudgeExceedContent;

    //预算编号
    @JSONField(name = "ApplyNO")
    public String ApplyNO;

    //答复时的预算单号
    @JSONField(name = "MainApplyNO")
    public String MainApplyNO;

    //预算申请事由
    @JSONField(name = "ApplyReason")
    public String ApplyReason;

    //公司人员表ID，对应HF名字为StaffMNO
    @JSONField(name = "StaffNO")
    public String StaffNO;

    //出行人姓名
    @JSONField(name = "StaffName")
    public String StaffName;

    //客人性别，1-男，0-女
    @JSONField(name = "PassengerGender")
    public int PassengerGender;

    //电话
    @JSONField(name = "PassengerPhone")
    public String PassengerPhone;

    //证件号码
    @JSONField(name = "PassengerCertNum")
    public String PassengerCertNum;

    //乘机人证件类型
    @JSONField(name = "PassengerCertTypeID")
    public int PassengerCertTypeID;
    
    //出行人类别 0-员工，1-贵宾，2-非员工订单联系人，3-非员工乘机人
    @JSONField(name = "PassengerTypeID")
    public int PassengerTypeID;
    
    //人员来源  1-酒店PNT,2-航司PNT,3-平台人员表
    @JSONField(name = "PassengerSource")
    public int PassengerSource;

    //实际答复单号或单价标准
    @JSONField(name = "ActualStandard")
    public String ActualStandard;

    //员工个人订酒店默认设置单日预算
    @JSONField(name = "PersonRoomFee")
    public double PersonRoomFee;

    //第三方申请单号
    @JSONField(name = "OutApplyNo")
    public String OutApplyNo;

    //第三方员工号
    @JSONField(name = "OutStaffNo")
    public String OutStaffNo;

    //使用userNo
    @JSONField(name = "UserNo")
    public String UserNo;

    /**
     * These audit fields record who last operated on the record and who added it, as name and ID
     * strings.
     */
    @JSONField(name = "OperatorName")
    public String OperatorName;

    @JSONField(name = "OperatorID")
    public String OperatorID;

    /**
     * The creator's ID and name; AddTime and IsDelete below complete the audit data.
     */
    @JSONField(name = "AddID")
    public String AddID;

    @JSONField(name = "AddName")
    public String AddName;

    //添加时间
    @JSONField(name = "AddTime")
    public String AddTime;

    //是否删除
    @JSONField(name = "IsDelete")
    public int IsDelete;

    //(实际价格/标准价格)
    @JSONField(name = "ActualPriceStandard")
    public String ActualPriceStandard;
}
