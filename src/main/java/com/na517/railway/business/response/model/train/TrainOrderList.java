package com.na517.railway.business.response.model.train;

import java.io.Serializable;

/**
 * A row of the order list.
 */
public class TrainOrderList implements Serializable {

    private static final long serialVersionUID = 1L;

    public String orderID;
    public String refundOrderID;
    public String fromStation;
    public String arriveStation;
    public String fromTime;
    public String trainCode;
    public String trainType;
    public String passengerName;
    public String paperReceiver;// mentions 有改签 / 有退票 when the order has changes or refunds
    public int status;
    public String statusName;
}
