package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 按价格计划查询下单参数（api/queryHotelPriceByPlanId）
 */
public class HotelCreatOrderParameter implements Serializable {
    public String hId;//酒店ID
    public String channelId;//渠道ID
    public String comId;//企业编号
    public String inDate;//入住日期
    public String outDate;//离店日期
    public String planId;//价格计划ID
    public String roomId;//房型ID
}
