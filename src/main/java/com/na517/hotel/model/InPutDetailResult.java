/*
 * Order-entry details fetched by price plan: channel, remark choices, remark permission, bookable
 * room count and guarantee type, time and amount.
 */
package com.na517.hotel.model;

import com.na517.hotel.data.bean.MChannel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 按价格计划查询的下单信息
 */
public class InPutDetailResult implements Serializable {
    public MChannel channel;//渠道
    /**
     * LinkedHashMap keeps the remark groups in the order they were put in.
     */
    public LinkedHashMap<String, ArrayList<String>> remark;//备注选项
    public int remarkS;//是否可填写备注，1可以
    public int num;//可订房间数
    public int guaType;//担保类型
    public String holdTime;//担保时间
    public int guaMoney;//担保金额
}
