package com.na517.car.model.request;

import java.io.Serializable;

/**
 * func: create the request model of calc car fee
 */
public class CarFeeReq implements Serializable {
    public double flat,flng; //起点
    public  String city;
    public  double tlat,tlng;//终点
    public int sourceType = 0;  //0-返回一个最优预估值  1-返回最小值和最大值
    /**
     * -1 means immediate here, while CallOrderDetailReq uses 0 for immediate.
     */
    public  int orderType;  //-1是即时 1是预约 2是接 3是送
    public String departuretime;//预约时间
}
