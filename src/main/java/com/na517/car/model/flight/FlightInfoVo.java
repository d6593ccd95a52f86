package com.na517.car.model.flight;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

/**
 * Func: 航班信息
 */
public class FlightInfoVo implements Serializable {
    /**
     * hTerminal and flightNo default to "" rather than null, so an absent terminal passes the
     * isEmpty checks in ShuttleModel.
     */
    public String hTerminal = "";  //航站楼号
    public String flightNo = "";  //  航班号
    public String deptportName;//  出发机场名称
    public String airportName;//   到达机场名称
    public String depCityName;//   出发城市名
    public String arrCityName;//  降落城市名
    /**
     * fastjson parses both dates with pattern yyyy-MM-dd HH:mm:ss. Text in another shape fails to
     * parse.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    public Date planDate;//计划起飞时间
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    public Date arrDate;//计划落地时间
    public String location;  //经纬度

    public String state;   //航班状态
    /**
     * "取消" = "3",
     * "计划" = "0",
     * "起飞" = "2",
     * "降落" = "4",
     * "延误" = "1";
     */
    public String airportId;

    public String depCode;  //出发城市3字码
    public String arrCode;  //降落城市3字码
    public String locationLa; //经度
    public String locationLo; //纬度
};
