/*
 * A ticket order row: first-leg flight and cities, order state as an int code plus its name, and
 * the money as a string.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class MTicketOrderInfoVo implements Serializable {
    public String airlinePicture;
    public String firstCarrierName;
    public String firstFlightNo;
    public String firstarrcitych;
    public String firstarrtime;
    public String firstdeptcitych;
    public String firstdepttime;
    public String orderid;
    public int orderstate;
    public String orderstatename;
    public String passengers;
    /**
     * The linked return order sits in a nested object that stays null unless set, so check it
     * before reading.
     */
    public ReturnOrderInfo returnOrderInfo;
    public int tickettype;
    public String trademoney;

    /**
     * Mirrors most outer fields in camelCase names, but has firstShippingCompanyImage where the
     * outer class has airlinePicture, so copying between the two needs that mapping.
     */
    public static class ReturnOrderInfo implements Serializable {
        public String firstArrCityCh;
        public String firstArrTime;
        public String firstCarrierName;
        public String firstDeptCityCh;
        public String firstDeptTime;
        public String firstFlightNo;
        public String firstShippingCompanyImage;
        public String orderId;
        public int orderState;
        public String orderStateName;
        public String passengers;
        public int ticketType;
        public String tradeMoney;
    }
}
