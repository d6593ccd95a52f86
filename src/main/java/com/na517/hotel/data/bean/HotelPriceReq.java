package com.na517.hotel.data.bean;

import java.io.Serializable;

/***
 * ==============================================================================
 *
 * 酒店价格请求
 *
 * ==============================================================================
 */

public class HotelPriceReq implements Serializable{

    public String hId; //酒店ID
    /**
     * inDate and outDate are sent as set; this class does no format or ordering check between
     * them.
     */
    public String inDate; //入住日期
    public String outDate; //离店日期

    /**
     * 用户编号：下单人（兼容和查询别人的价格(1或不传则是查本人))
     */
    public String userNo;

    /**
     * 代订人
     */
    public String tmcId;

    /**
     * 公司id
     */
    public String comId;

    /**
     * 入住类型 类型：0-非红包价2-红包价
     */
    public int inType;

    /**
     * 标准房型返回类型
     * invoice
     * 0，不筛选发票功能
     * 2，只显示有票的
     * 3，只显示无票的
     */
    public int invoice;

    /**
     * 是否协议价：
     * true：是协议价 1
     * false ； 不显示协议价 0
     */
    public boolean isActual;
    /**
     * 报价来源
     */
    public boolean onlyWaitOne;

    /**
     * 行政区划号Code
     */
    public String code;
}
