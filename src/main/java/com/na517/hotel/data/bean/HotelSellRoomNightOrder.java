package com.na517.hotel.data.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * ==============================================================================
 * <p>
 * 酒店房间每一天的订单
 * <p>
 * ==============================================================================
 */

public class HotelSellRoomNightOrder implements Serializable {
    //主键
    @JSONField(name = "KeyID")
    public String KeyID;

    //HotelOrder Key
    @JSONField(name = "HotelSellPayOrderID")
    public String HotelSellPayOrderID;

    //入住日期
    @JSONField(name = "CheckInDate")
    public String CheckInDate;

    //房型ID    氪升关键字:酒店预定接口的24.6.2.房型信息
    @JSONField(name = "RoomID")
    public String RoomID;

    //房型名称
    @JSONField(name = "RoomName")
    public String RoomName;

    //房间同一天的标识符
    @JSONField(name = "RoomFlag")
    public String RoomFlag;
    //房类顺序就是这个订单最大值

    @JSONField(name = "RoomIndex")
    public int RoomIndex;

    //价格计划ID
    @JSONField(name = "RatePlanID")
    public String RatePlanID;

    //价格计划名称
    @JSONField(name = "RatePlanName")
    public String RatePlanName;

    //早餐名称
    @JSONField(name = "BreakfastName")
    public String BreakfastName;

    //房间一天所需要支付的钱
    @JSONField(name = "Price")
    public BigDecimal Price;

    //请覆写ToString()返回对像中一次成功确认中每晚的酒店条款描述，
    // 返回的每天的条款描述中需要包括：“x年x月x日：售价xxx元***酒店条款描述说明”，用‘#’来分隔，条款描述中不需要加入英文逗号，因为逗号是用来分隔房型的单天价格使用
    // 条款‘#’段落范例如下：
    // 2014-02-01：售价280元，包含2份早餐，取消政策：截止至入住前4天18:00前可免费取消，事后酒店扣除首夜房费50%的费用。#
    // 2014-02-02：售价280元，包含2份早餐，取消政策：截止至入住前3天18:00前可免费取消，事后酒店扣除首夜房费80%的费用。#
    // 2014-02-03：售价280元，包含2份早餐，取消政策：截止至入住前2天18:00前可免费取消，事后酒店扣除首夜房费80%的费用。#
    // 这里的房型每天的价格日期，早餐数量，各条款属性，是住客在填写表单时需要看到的对本订单的重要描述信息，酒店接口必须要保证这个本段落条款描述信息的完整性
    @JSONField(name = "Clause")
    public String Clause;

    //操作人名称
    @JSONField(name = "OperatorName")
    public String OperatorName;

    //操作人ID
    @JSONField(name = "OperatorID")
    public String OperatorID;

    //添加订单酒店人名称
    @JSONField(name = "AddName")
    public String AddName;

    //添加订单酒店人ID
    @JSONField(name = "AddID")
    public String AddID;

    //添加时间
    @JSONField(name = "AddTime")
    public String AddTime;

    //是否被删除
    @JSONField(name = "IsDelete")
    public int IsDelete;
}
