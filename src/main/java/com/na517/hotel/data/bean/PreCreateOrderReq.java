package com.na517.hotel.data.bean;

import java.io.Serializable;

/**
 * 预下单请求（api/preCreateOrder）
 */
public class PreCreateOrderReq implements Serializable {
    public String hId;//酒店ID
    public String roomId;//房型ID
    public String bindN;//会员绑定号
    public String planId;//价格计划ID
    public String inDate;//入住日期
    public String outDate;//离店日期
    public String lastT;//最晚到店时间
    public int roomNum;//房间数
    public int num;//数量
    public double price;//价格
    public String baseHotelCode;//基础酒店编码
    public String baseRoomId;//基础房型ID
    public String entNo;//企业编号
    public String channelId;//渠道ID
}
