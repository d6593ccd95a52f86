/*
 * Serializable list item whose public fields are read and written directly, with no accessors. The
 * first* fields describe the order's first flight leg for display. returnOrderInfo nests a second
 * order of similar shape that uses camelCase names, and it stays null unless it is set.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

/**
 * One order of the flight order list. A round trip carries its return order in returnOrderInfo.
 */
public class MTicketOrderInfoVo implements Serializable {
    public String orderid;
    public String keyid;
    public String relaOrderId;
    /** 订单类型：1/30/31/33/34 机票订单，2/32 退票单，3 改签单 */
    public int ordertype;
    public int orderstate;
    public String orderstatename;
    /** 1 国内机票，2 国际机票 */
    public int tickettype;
    /**
     * The amount arrives as a string, while the state and type codes are ints.
     */
    public String trademoney;
    public String passengers;
    public String airlinePicture;
    public String firstCarrierName;
    public String firstFlightNo;
    public String firstdepttime;
    public String firstarrtime;
    public String firstdeptcitych;
    public String firstarrcitych;
    /**
     * Null unless populated; when present, its fields use camelCase where the outer fields are
     * lowercase.
     */
    public ReturnOrderInfo returnOrderInfo;

    /**
     * 往返订单中关联的返程订单
     */
    public static class ReturnOrderInfo implements Serializable {
        public String orderId;
        public int orderState;
        public String orderStateName;
        public int orderType;
        public int ticketType;
        public String tradeMoney;
        public String passengers;
        public String firstCarrierName;
        public String firstFlightNo;
        public String firstDeptTime;
        public String firstArrTime;
        public String firstDeptCityCh;
        public String firstArrCityCh;
        /**
         * The outer class keeps its carrier image in airlinePicture instead.
         */
        public String firstShippingCompanyImage;
    }
}
