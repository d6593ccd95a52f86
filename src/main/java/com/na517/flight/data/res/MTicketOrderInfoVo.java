package com.na517.flight.data.res;

import java.io.Serializable;

public class MTicketOrderInfoVo implements Serializable {
    public ReturnOrderInfo returnOrderInfo;
    public String orderid;
    public int orderstate;
    public String firstdepttime;
    public String firstarrcitych;
    public String firstdeptcitych;
    public String airlinePicture;
    public int ordertype;
    public String keyid;
    public String relaOrderId;
    public String firstarrtime;

    /**
     * 往返订单中关联的返程订单
     */
    public static class ReturnOrderInfo implements Serializable {
        public String orderId;
        public int orderState;
        public int orderType;
        public String firstDeptTime;
        public String firstArrTime;
        public String firstDeptCityCh;
        public String firstArrCityCh;
        public String firstShippingCompanyImage;
    }
}
